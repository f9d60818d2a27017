/** Stand-in of Minecraft's ServerboundPlayerActionPacket. */
package net.minecraft.network.protocol.game;

public class ServerboundPlayerActionPacket {
	public enum Action { START_DESTROY_BLOCK }
}
