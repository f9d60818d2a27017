/*
 * Lets a lightning bolt carry a copy of the weapon behind it, saved with the entity whenever it is
 * not empty. Bolts tagged as Channeling change how they strike: each tick they mark nearby dropped
 * items as loot-safe, and the redirected thunder-hit call decides per target whether the hit
 * happens at all. Items are always spared. Players are spared when the bolt has no owner. When
 * there is an owner, ChannelingEffects.allowed decides. Every hit that does go through runs with
 * the bolt published in ChannelingEffects.CURRENT, and the earlier value is put back afterwards.
 */
package com.example.mixin;

import com.example.ChannelingEffects;
import com.example.PlayerHomes;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LightningBolt.class)
public class ChannelingLightningMixin implements ChannelingEffects.BoltState {
    /**
     * The stored stack is a copy taken by the setter, so later changes to the caller's stack do
     * not reach it. EMPTY means no weapon, and save writes nothing in that case.
     */
    @Unique
    private ItemStack uniqueLightningWeapon = ItemStack.EMPTY;

    @Override public ItemStack uniqueenchants$lightningWeapon() {
        return uniqueLightningWeapon;
    }

    @Override public void uniqueenchants$lightningWeapon(ItemStack item) {
        uniqueLightningWeapon = item.copy();
    }

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void save(ValueOutput out, CallbackInfo ci) {
        // Skipping the key for an empty weapon still round-trips, because load falls back to EMPTY
        // when the key is absent.
        if (!uniqueLightningWeapon.isEmpty())
            out.store(ChannelingEffects.WEAPON, ItemStack.CODEC, uniqueLightningWeapon);
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void load(ValueInput in, CallbackInfo ci) {
        uniqueLightningWeapon = in.read(ChannelingEffects.WEAPON, ItemStack.CODEC)
                .orElse(ItemStack.EMPTY);
    }

    // Tags dropped items around a Channeling strike as loot-safe on the server.
    @Inject(method = "tick", at = @At("HEAD"))
    private void protectNearbyLoot(CallbackInfo ci) {
        LightningBolt bolt = (LightningBolt) (Object) this;
        // Untagged bolts keep vanilla behaviour, and only server-side levels have their items
        // tagged.
        if (!bolt.entityTags().contains(ChannelingEffects.TAG)) return;
        if (!(bolt.level() instanceof ServerLevel level)) return;
        // The bolt's box grows by 4 blocks on each horizontal side and by 10 above and below, so
        // items scattered by the strike are covered too.
        var nearby = level.getEntitiesOfClass(ItemEntity.class,
                bolt.getBoundingBox().inflate(4.0, 10.0, 4.0));
        for (var item : nearby)
            item.addTag(ChannelingEffects.LOOT_SAFE);
    }

    @Redirect(method = "tick", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/entity/Entity;thunderHit(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/entity/LightningBolt;)V"))
    private void protectPlayers(Entity target,
            ServerLevel level, LightningBolt bolt) {
        // An untagged bolt skips all of this and goes straight to the plain thunder hit below.
        if (bolt.entityTags().contains(ChannelingEffects.TAG)) {
            // Items struck by a Channeling bolt are only tagged, never hit.
            if (target instanceof ItemEntity) {
                target.addTag(ChannelingEffects.LOOT_SAFE);
                return;
            }
            // The target is marked loot-safe even when one of the checks below then spares it.
            target.addTag(ChannelingEffects.LOOT_SAFE);
            var owner = ChannelingEffects.owner(bolt);
            // Without an owner only players are spared, and every other entity is struck normally.
            if (owner == null) {
                if (target instanceof Player) return;
            } else {
                // With an owner, a disallowed target is spared. A player who will be hit is first
                // reported to PlayerHomes.combatHit.
                if (!ChannelingEffects.allowed(owner, target)) return;
                if (target instanceof ServerPlayer hit) PlayerHomes.combatHit(hit);
            }
        }
        // Keeps the outer value so a nested redirected hit restores it instead of clearing it
        // while the outer hit is still running.
        LightningBolt previous = ChannelingEffects.CURRENT.get();
        ChannelingEffects.CURRENT.set(bolt);
        try {
            target.thunderHit(level, bolt);
        } finally {
            // With no outer bolt the slot is removed rather than set to null.
            if (previous == null) ChannelingEffects.CURRENT.remove();
            else ChannelingEffects.CURRENT.set(previous);
        }
    }

}
