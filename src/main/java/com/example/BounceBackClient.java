/*
 * Client side of the bounce. Each client tick, it sends one BouncePayload when the jump key is
 * first pressed while the player is in the air.
 */
package com.example;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public final class BounceBackClient implements ClientModInitializer {
   private static boolean wasDown;
   private static boolean wasGrounded;

   @Override public void onInitializeClient() { register(); }

   public static void register() {
      // Resets the edge-tracking flags when leaving a server, so state from one session does not
      // carry into the next.
      ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
         wasDown = false;
         wasGrounded = false;
      });
      ClientTickEvents.END_CLIENT_TICK.register(client -> {
         boolean down = client.options.keyJump.isDown();
         // Fires only on the tick the key goes down. It also needs the player to have been off the
         // ground on the previous tick, so the press that starts a normal jump does not bounce.
         // The server must accept the payload.
         if (down
            && !wasDown
            && client.player != null
            && client.gui.screen() == null
            && !client.player.onGround()
            && !wasGrounded
            && BounceBack.held(client.player)
            && ClientPlayNetworking.canSend(BouncePayload.TYPE)) {
            ClientPlayNetworking.send(new BouncePayload());
         }

         wasDown = down;
         wasGrounded = client.player != null && client.player.onGround();
      });
   }
}
