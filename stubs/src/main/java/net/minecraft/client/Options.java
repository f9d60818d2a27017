/** Stand-in of Minecraft's Options. */
package net.minecraft.client;

public class Options {
	public final KeyMapping keyJump = new KeyMapping();
}
