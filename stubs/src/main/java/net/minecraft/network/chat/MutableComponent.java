/** Stand-in of Minecraft's MutableComponent. */
package net.minecraft.network.chat;

public class MutableComponent implements Component {
	private String text;
	MutableComponent(String t) { text = t; }
	public MutableComponent append(Component c) { text += c.getString(); return this; }
	public String getString() { return text; }
	/**
	 * Compares flat text only, unlike Minecraft's style-aware equality.
	 */
	public boolean equals(Object o) { return o instanceof Component c && text.equals(c.getString()); }
	public int hashCode() { return text.hashCode(); }
	public String toString() { return text; }
}
