/** Stand-in of Minecraft's Identifier. */
package net.minecraft.resources;

public record Identifier(String getNamespace, String getPath) {
	public static Identifier withDefaultNamespace(String path) { return new Identifier("minecraft", path); }
	/**
	 * Unlike Minecraft, characters are not validated.
	 */
	public static Identifier parse(String id) { int colon = id.indexOf(':'); return colon < 0 ? withDefaultNamespace(id) : new Identifier(id.substring(0, colon), id.substring(colon + 1)); }
	@Override public String toString() { return getNamespace + ":" + getPath; }
}
