/** Stand-in of Minecraft's PlayerList. */
package net.minecraft.server.players;

import java.util.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;
import net.minecraft.server.network.*;

public class PlayerList {
	private final MinecraftServer server;
	private final List<ServerPlayer> players = new ArrayList<>();

	public PlayerList(MinecraftServer server) { this.server = server; }
	public List<ServerPlayer> getPlayers() { return players; }
	public ServerPlayer getPlayer(UUID id) { for (ServerPlayer player : players) if (player.getUUID().equals(id)) return player; return null; }

	/**
	 * Unlike Minecraft, no network connection is taken and no login packets are sent here.
	 */
	public void placeNewPlayer(ServerPlayer player) { new ServerGamePacketListenerImpl(server, player); players.add(player); player.level().addFreshEntity(player); }

	public ServerPlayer respawn(ServerPlayer old, boolean keepAllPlayerData) {
		players.remove(old); old.level().removeEntity(old); ServerPlayer player = new ServerPlayer(server, old.level(), old.getGameProfile());
		player.restoreFrom(old, keepAllPlayerData); placeNewPlayer(player); return player;
	}
}
