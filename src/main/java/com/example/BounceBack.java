/*
 * Server side of a mid-air jump. A client packet calls activate, which checks the player's state
 * and the enchantment in either hand, then sets an upward velocity. The player object must
 * implement State, which holds a once-per-airtime flag and a cooldown end time. A check at the end
 * of every server tick clears the flag for players standing on the ground.
 */
package com.example;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.Vec3;

public final class BounceBack {
   public static final ResourceKey<Enchantment> KEY = ResourceKey.create(
      Registries.ENCHANTMENT, Identifier.parse("uniqueenchants:bounce_back")
   );
   /**
    * Milliseconds, so 8 seconds.
    */
   public static final long COOLDOWN = 8000L;

   public static boolean held(Player player) {
      return RareEnchantments.has(player.getMainHandItem(), KEY) || RareEnchantments.has(player.getOffhandItem(), KEY);
   }

   /**
    * Clears the used flag only while on the ground, so one bounce is allowed per time in the air.
    */
   public static void grounded(Player player) {
      if (player.onGround()) {
         ((State)player).uniqueenchants$bounceUsed(false);
      }
   }

   public static void register() {
      PayloadTypeRegistry.serverboundPlay().register(BouncePayload.TYPE, BouncePayload.CODEC);
      ServerPlayNetworking.registerGlobalReceiver(BouncePayload.TYPE, (payload, context) -> activate(context.player()));
      ServerTickEvents.END_SERVER_TICK.register(server -> {
         for(ServerPlayer player : server.getPlayerList().getPlayers()) {
            grounded(player);
         }
      });
   }

   /**
    * Returns true only when a bounce was applied. The used flag is checked before the cooldown, so
    * the cooldown message only shows when a bounce would otherwise be allowed.
    */
   public static boolean activate(ServerPlayer player) {
      State state = (State)player;
      // Uses wall-clock milliseconds, so the cooldown runs in real time and not in game ticks.
      long now = System.currentTimeMillis();
      if (player.isAlive() && !player.isSpectator() && !player.onGround() && !player.isPassenger() && !player.isSleeping() && !player.isFallFlying() && !player.getAbilities().flying && !player.isInWater() && !player.isInLava() && !player.onClimbable() && held(player) && !state.uniqueenchants$bounceUsed()) {
         if (state.uniqueenchants$bounceCooldown() > now) {
            player.sendOverlayMessage(
               Component.literal("Bounce Back: " + (state.uniqueenchants$bounceCooldown() - now + 999L) / 1000L + "s cooldown")
            );
            return false;
         } else {
            Vec3 motion = player.getDeltaMovement();
            // Keeps the horizontal motion and replaces the vertical speed, including any downward
            // speed, with 0.42.
            player.setDeltaMovement(motion.x, 0.42, motion.z);
            // Sends the new motion to the player's own client so that it applies the velocity.
            player.connection.send(new ClientboundSetEntityMotionPacket(player));
            state.uniqueenchants$bounceUsed(true);
            state.uniqueenchants$bounceCooldown(now + COOLDOWN);
            player.level()
               .sendParticles(ParticleTypes.CLOUD, player.getX(), player.getY(), player.getZ(), 8, 0.2, 0.05, 0.2, 0.02);
            player.sendOverlayMessage(Component.literal("Bounce Back!"));
            return true;
         }
      } else {
         return false;
      }
   }

   public interface State {
      boolean uniqueenchants$bounceUsed();

      void uniqueenchants$bounceUsed(boolean used);

      long uniqueenchants$bounceCooldown();

      void uniqueenchants$bounceCooldown(long cooldown);
   }
}
