/*
 * Gives every projectile a copy of the weapon that fired it, a channeling flag and a set of hit
 * strings, all exposed through ChannelingEffects.State. When a projectile is spawned from a stack,
 * ChannelingEffects.capture receives it together with that stack. Each entity hit is handed to
 * ChannelingEffects.hit before vanilla handles the hit. All three values are written to save data
 * and read back, so they survive a reload.
 */
package com.example.mixin;

import com.example.ChannelingEffects;
import com.mojang.serialization.Codec;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Projectile.class)
public class ChannelingProjectileMixin implements ChannelingEffects.State {
    @Unique
    private ItemStack uniqueChannelingWeapon = ItemStack.EMPTY;
    @Unique
    private boolean uniqueChanneling;
    /**
     * The getter hands out this instance itself, so ChannelingEffects edits it in place. Load
     * clears and refills it rather than replacing it, which keeps that reference valid.
     */
    @Unique
    private final Set<String> uniqueChannelingHits = new HashSet<>();

    @Override public ItemStack uniqueenchants$channelingWeapon() {
        return uniqueChannelingWeapon;
    }

    @Override public void uniqueenchants$channelingWeapon(ItemStack item) {
        uniqueChannelingWeapon = item.copy();
    }

    @Override public boolean uniqueenchants$channeling() {
        return uniqueChanneling;
    }

    @Override public void uniqueenchants$channeling(boolean value) {
        uniqueChanneling = value;
    }

    @Override public Set<String> uniqueenchants$channelingHits() {
        return uniqueChannelingHits;
    }

    @Inject(method = "applyOnProjectileSpawned", at = @At("HEAD"))
    private void capture(ServerLevel level, ItemStack stack, CallbackInfo ci) {
        ChannelingEffects.capture((Projectile) (Object) this, stack);
    }

    @Inject(method = "onHit", at = @At("HEAD"))
    private void lightning(HitResult hit, CallbackInfo ci) {
        // Only entity hits are forwarded, and block hits pass straight to vanilla. HEAD runs this
        // before the vanilla hit logic.
        if (hit instanceof EntityHitResult entity)
            ChannelingEffects.hit((Projectile) (Object) this, entity.getEntity());
    }

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void save(ValueOutput out, CallbackInfo ci) {
        if (!uniqueChannelingWeapon.isEmpty())
            out.store(ChannelingEffects.WEAPON, ItemStack.CODEC, uniqueChannelingWeapon);
        // The flag and the hit list are written every time, even when false or empty. The set goes
        // out as a list, so its order is not kept, but no duplicates can appear.
        out.putBoolean("uniqueenchants_channeling", uniqueChanneling);
        out.store("uniqueenchants_channeling_hits", Codec.STRING.listOf(),
                List.copyOf(uniqueChannelingHits));
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void load(ValueInput in, CallbackInfo ci) {
        uniqueChannelingWeapon = in.read(ChannelingEffects.WEAPON, ItemStack.CODEC)
                .orElse(ItemStack.EMPTY);
        // Data saved without the flag loads as not channeling.
        uniqueChanneling = in.getBooleanOr("uniqueenchants_channeling", false);
        // Clearing first stops hits from before the load from surviving it. A missing key adds
        // nothing.
        uniqueChannelingHits.clear();
        uniqueChannelingHits.addAll(in.read("uniqueenchants_channeling_hits", Codec.STRING.listOf())
                .orElse(List.of()));
    }

}
