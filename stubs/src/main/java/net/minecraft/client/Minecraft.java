/** Stand-in of Minecraft's client. */
package net.minecraft.client;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.*;
import net.fabricmc.fabric.api.client.networking.v1.*;
import net.fabricmc.loader.standin.*;
import net.minecraft.client.gui.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.player.*;
import net.minecraft.server.level.*;

public class Minecraft {
	private static Minecraft instance;
	public final Options options = new Options();
	public final Gui gui = new Gui();
	public LocalPlayer player;
	public Minecraft() { instance = this; FabricLauncher.startMain(); FabricLauncher.startClient(); }
	public static Minecraft getInstance() { return instance; }
	public ClientPacketListener getConnection() { return player == null ? null : player.connection; }
	public void join(ServerPlayer p) { disconnect(); player = new LocalPlayer(new ClientPacketListener(this, p)); }
	/**
	 * Only fires the end-tick event and advances no game state, unlike the real client tick.
	 */
	public void tick() { ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this); }
	public void disconnect() { if (player != null) ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.connection, this); player = null; }
}
