/** Stand-in of Fabric API's Event. */
package net.fabricmc.fabric.api.event;

import java.lang.reflect.*;
import java.util.ArrayList;

public class Event<T> {
	private final ArrayList<T> listeners = new ArrayList<>();
	private final T invoker;
	/**
	 * Returns null whatever the listeners return, unlike Fabric's invokers, which are built by a
	 * factory.
	 */
	public Event(Class<T> type) { invoker = (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, (p, m, a) -> { for (T l : listeners) try { m.invoke(l, a); } catch (InvocationTargetException e) { throw e.getCause(); } return null; }); }
	public T invoker() { return invoker; }
	public void register(T l) { listeners.add(l); }
}
