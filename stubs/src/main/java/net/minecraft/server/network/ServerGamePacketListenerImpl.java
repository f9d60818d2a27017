/** Stand-in of Minecraft's ServerGamePacketListenerImpl. */
package net.minecraft.server.network;

import net.minecraft.client.*;
import net.minecraft.network.protocol.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;

public class ServerGamePacketListenerImpl {
	public final ServerPlayer player;
	public final java.util.List<Packet<?>> sent = new java.util.ArrayList<>();
	public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) { this.player = player; player.connection = this; }
	/**
	 * Sent packets are listed and handed straight to the local client.
	 */
	public void send(Packet<?> p) { sent.add(p); var mc = Minecraft.getInstance(); var c = mc == null ? null : mc.getConnection(); if (c != null && c.serverPlayer() == player) c.receive(p); }
}
