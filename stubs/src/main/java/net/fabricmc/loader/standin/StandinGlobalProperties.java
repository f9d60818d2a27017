/** Stand-in of Fabric Loader. */
package net.fabricmc.loader.standin;

import java.util.concurrent.ConcurrentHashMap;
import org.spongepowered.asm.service.*;

public class StandinGlobalProperties extends ConcurrentHashMap<IPropertyKey, Object> implements IGlobalPropertyService {
	record Key(String name) implements IPropertyKey {}
	public IPropertyKey resolveKey(String name) { return new Key(name); }
	public <T> T getProperty(IPropertyKey k) { return (T) get(k); }
	public void setProperty(IPropertyKey k, Object v) { if (v == null) remove(k); else put(k, v); }
	public <T> T getProperty(IPropertyKey k, T def) { return (T) getOrDefault(k, def); }
	public String getPropertyString(IPropertyKey k, String def) { return java.util.Objects.toString(get(k), def); }
}
