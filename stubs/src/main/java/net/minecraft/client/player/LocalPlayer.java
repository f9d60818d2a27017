/** Stand-in of Minecraft's LocalPlayer. */
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.*;

public class LocalPlayer extends net.minecraft.world.entity.player.Player {
	public final ClientPacketListener connection;
	public LocalPlayer(ClientPacketListener c) { super(new ClientLevel(), c.serverPlayer().getGameProfile()); connection = c; }
	@Override public boolean isLocalPlayer() { return true; }
}
