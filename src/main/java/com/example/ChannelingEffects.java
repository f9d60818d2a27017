/*
 * Calls lightning onto targets hit with channeling. Hits come either from a server player's direct
 * melee attack, or from a projectile that capture marked as channeling. Each bolt carries a weapon
 * snapshot through BoltState and a tag holding the owner's UUID, so owner can find the player
 * again when getCause is null. A projectile's State keeps its flag, its weapon snapshot, and the
 * set of targets it has already struck.
 */
package com.example;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public final class ChannelingEffects {
   public static final String TAG = "uniqueenchants_channeling";
   public static final String OWNER = "uniqueenchants_channeling_owner=";
   public static final String WEAPON = "uniqueenchants_channeling_weapon";
   public static final String LOOT_SAFE = "uniqueenchants_channeling_loot_safe";
   public static final ThreadLocal<LightningBolt> CURRENT = new ThreadLocal<>();

   public static boolean active(Projectile projectile) {
      // Besides the flag set by capture, an arrow counts as active if its weapon item has
      // channeling.
      return ((State)projectile).uniqueenchants$channeling()
         || projectile instanceof AbstractArrow arrow && arrow.getWeaponItem() != null && ItemActions.has(arrow.getWeaponItem(), "channeling");
   }

   /**
    * Falls back to the off-hand item when no weapon is given, and copies a single item. The
    * off-hand's enchantments are merged in. Container contents, bundle contents, and three
    * custom-data keys are removed from the copy.
    */
   public static ItemStack snapshot(ItemStack weapon, Player owner) {
      ItemStack stack = (weapon == null || weapon.isEmpty() ? owner.getOffhandItem() : weapon).copyWithCount(1);
      if (stack.isEmpty()) {
         return stack;
      } else {
         if (!owner.getOffhandItem().isEmpty()) {
            CombinedEnchantments.merge(stack, owner.getOffhandItem());
         }

         stack.remove(DataComponents.CONTAINER);
         stack.remove(DataComponents.BUNDLE_CONTENTS);
         CustomData.update(
            DataComponents.CUSTOM_DATA,
            stack,
            tag -> {
               tag.remove("uniqueenchants_owner");
               tag.remove("uniqueenchants_acquired");
               tag.remove("uniqueenchants_storage");
            }
         );
         return stack;
      }
   }

   /**
    * Sets the flag when the weapon, the owner's off-hand, or the arrow's weapon item has
    * channeling. A snapshot is stored only for player owners, and the arrow's own weapon item is
    * preferred over the weapon argument.
    */
   public static void capture(Projectile projectile, ItemStack weapon) {
      State state = (State)projectile;
      state.uniqueenchants$channeling(
         ItemActions.has(weapon, "channeling")
            || projectile.getOwner() instanceof Player owner && ItemActions.has(owner.getOffhandItem(), "channeling")
            || projectile instanceof AbstractArrow arrow && arrow.getWeaponItem() != null && ItemActions.has(arrow.getWeaponItem(), "channeling")
      );
      if (state.uniqueenchants$channeling() && projectile.getOwner() instanceof Player owner) {
         state.uniqueenchants$channelingWeapon(
            snapshot(projectile instanceof AbstractArrow arrow && arrow.getWeaponItem() != null ? arrow.getWeaponItem() : weapon, owner)
         );
      }
   }

   /**
    * Excludes the owner, spectators, allies, and any player the owner is not allowed to harm.
    */
   private static boolean permitted(ServerPlayer owner, Entity target) {
      return target != owner && !target.isSpectator() && !owner.isAlliedTo(target) && (!(target instanceof Player player) || owner.canHarmPlayer(player));
   }

   public static boolean allowed(ServerPlayer owner, Entity target) {
      return target.isAlive() && permitted(owner, target);
   }

   /**
    * Records which target UUIDs each damage source has already struck. Weak keys let an entry go
    * once its source object is no longer referenced.
    */
   private static final Map<DamageSource, Set<UUID>> meleeHits = new WeakHashMap<>();

   public static void melee(ServerLevel level, Entity target, DamageSource source, ItemStack weapon) {
      if (target instanceof LivingEntity && !target.isRemoved()) {
         // Only direct hits count: the attacker must be a server player who is also the direct
         // entity, with a player attack, mace smash, or spear damage type.
         if (!(source.getEntity() instanceof ServerPlayer owner)) return;
         if (source.getDirectEntity() != owner) return;
         if (!source.is(DamageTypes.PLAYER_ATTACK)
            && !source.is(DamageTypes.MACE_SMASH)
            && !source.is(DamageTypes.SPEAR)) return;
         if (!permitted(owner, target)) return;
         // The weapon recorded on the damage source takes priority over the argument.
         ItemStack actualWeapon = source.getWeaponItem();
         if (actualWeapon == null) {
            actualWeapon = weapon;
         }
         // Channeling on the off-hand item is enough even when the weapon lacks it.
         if ((actualWeapon == null || !ItemActions.has(actualWeapon, "channeling")) && !ItemActions.has(owner.getOffhandItem(), "channeling")) return;
         // Only one bolt per target for the same damage source
         if (!meleeHits.computeIfAbsent(source, k -> new HashSet<>()).add(target.getUUID())) return;
         summon(level, owner, target, snapshot(actualWeapon, owner));
      }
   }

   /**
    * Places the bolt at the target and sets the owner as its cause. The weapon snapshot and two
    * tags are attached before the bolt enters the level.
    */
   private static void summon(ServerLevel level, ServerPlayer owner, Entity target, ItemStack weapon) {
      LightningBolt lightning = new LightningBolt(EntityTypes.LIGHTNING_BOLT, level);
      lightning.setPos(target.position());
      lightning.setCause(owner);
      ((BoltState)lightning).uniqueenchants$lightningWeapon(weapon);
      lightning.addTag(TAG);
      lightning.addTag(OWNER + owner.getUUID());
      level.addFreshEntity(lightning);
      level.playSound(null, target, SoundEvents.TRIDENT_THUNDER.value(), SoundSource.PLAYERS, 5.0F, 1.0F);
   }

   /**
    * Returns true only when a bolt was summoned. The per-projectile UUID set means a projectile
    * strikes each target at most once.
    */
   public static boolean hit(Projectile projectile, Entity target) {
      if (!(projectile.level() instanceof ServerLevel level)) return false;
      if (!(projectile.getOwner() instanceof ServerPlayer owner)) return false;
      if (!active(projectile)) return false;
      if (!allowed(owner, target)) return false;
      if (!((State)projectile).uniqueenchants$channelingHits().add(target.getUUID().toString())) return false;
      ItemStack weapon = ((State)projectile).uniqueenchants$channelingWeapon();
      // An arrow captured without a snapshot builds one from its weapon item at hit time.
      if (weapon.isEmpty() && projectile instanceof AbstractArrow arrow) {
         weapon = snapshot(arrow.getWeaponItem(), owner);
      }

      summon(level, owner, target, weapon);
      return true;
   }

   /**
    * Uses the cause when it is set. Otherwise it reads the first owner tag with a parseable UUID
    * and looks that player up on the server. Tags with a malformed UUID are skipped.
    */
   public static ServerPlayer owner(LightningBolt lightning) {
      if (lightning.getCause() != null) {
         return lightning.getCause();
      } else if (!(lightning.level() instanceof ServerLevel level)) {
         return null;
      } else {
         for(String tag : lightning.entityTags()) {
            if (tag.startsWith(OWNER)) {
               try {
                  return level.getServer()
                     .getPlayerList()
                     .getPlayer(UUID.fromString(tag.substring(OWNER.length())));
               } catch (IllegalArgumentException ignored) {
               }
            }
         }

         return null;
      }
   }

   public interface BoltState {
      ItemStack uniqueenchants$lightningWeapon();

      void uniqueenchants$lightningWeapon(ItemStack weapon);
   }

   public interface State {
      boolean uniqueenchants$channeling();

      void uniqueenchants$channeling(boolean channeling);

      ItemStack uniqueenchants$channelingWeapon();

      void uniqueenchants$channelingWeapon(ItemStack weapon);

      Set<String> uniqueenchants$channelingHits();
   }
}
