package com.example;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;

public final class PlayerHomes {
	/** When each player was last hit in combat; the homes feature that reads it is not in this code. */
	private static final Map<UUID, Long> LAST_HIT = new ConcurrentHashMap<>();

	public static void combatHit(ServerPlayer player) { LAST_HIT.put(player.getUUID(), System.currentTimeMillis()); }
}
