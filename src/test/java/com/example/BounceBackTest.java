/*
 * Drives a client and a server player through jumps to check that a Bounce Back stick gives a
 * boost only in mid-air and only once per airtime. A later bounce meets a cooldown, and that
 * cooldown survives a reload and a respawn.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.*;
import net.minecraft.server.level.*;
import org.junit.jupiter.api.*;
import net.minecraft.world.item.*;

class BounceBackTest extends HostTest {
	/**
	 * A release and then a press across two ticks, so each call is one fresh jump press rather
	 * than a key held down.
	 */
	static void press(Minecraft client) { client.options.keyJump.setDown(false); client.tick(); client.options.keyJump.setDown(true); client.tick(); }

	@Test void jumpInMidAirBouncesOncePerAirtime() {
		ItemStack stick = stack(Items.STICK, "uniqueenchants:bounce_back", 1); player.getInventory().setItem(0, stick); Minecraft client = new Minecraft(); client.join(player); client.player.getInventory().setItem(0, stick.copy());
		// A jump from the ground is an ordinary jump, so the server player receives no push.
		client.player.setOnGround(true); press(client); assertEquals(0, player.getDeltaMovement().y, "a jump from the ground sends nothing");
		// In mid-air the press gives both the server and the client player an upward speed of 0.42
		// and shows the overlay.
		client.player.setOnGround(false); press(client); assertEquals(0.42, player.getDeltaMovement().y, 1e-9); assertEquals(0.42, client.player.getDeltaMovement().y, 1e-9); assertEquals("Bounce Back!", overlay(player));
		player.setDeltaMovement(0, 0, 0); press(client); assertEquals(0, player.getDeltaMovement().y, "one bounce per airtime");
		// Landing resets the airtime, but the next mid-air press meets the cooldown instead of
		// bouncing.
		player.setOnGround(true); tick(1); player.setOnGround(false); press(client); assertEquals(0, player.getDeltaMovement().y); assertEquals("Bounce Back: 8s cooldown", overlay(player));
		// The player is reloaded from its saved data into a fresh ServerPlayer, and the cooldown
		// must come back unchanged.
		long cooldown = ((BounceBack.State)player).uniqueenchants$bounceCooldown(); assertEquals(cooldown, ((BounceBack.State)reload(player, new ServerPlayer(server, level, player.getGameProfile()))).uniqueenchants$bounceCooldown());
		// After a respawn, both the cooldown and the used flag must carry over.
		player.setOnGround(true); tick(1); BounceBack.State respawned = (BounceBack.State)server.getPlayerList().respawn(player, false);
		assertEquals(cooldown, respawned.uniqueenchants$bounceCooldown()); assertTrue(respawned.uniqueenchants$bounceUsed()); client.disconnect();
	}
}
