/*
 * Hooks ItemStack's use, durability, damage-source, crafting, tooltip, consumption, copy and count
 * paths and routes them through the mod's helpers. The use hooks (use, getUseDuration,
 * getUseAnimation, onUseTick, releaseUsing) read the string mode from ItemActions. Manual mending
 * comes before the mode, native spears keep their vanilla paths, and "normal" leaves vanilla
 * alone, while other modes cancel vanilla and hand off to ItemActions or its delegate. Infinite
 * consumables start InfinityCooldown instead of shrinking, and a stack on cooldown is refused.
 * Split and copy calls move the UniqueEnchants.moving counter up and down, while setCount and
 * shrink report a stack to UniqueEnchants.destroyed before it empties.
 */
package com.example.mixin;

import com.example.AttackWeaponSource;
import com.example.CombinedEnchantments;
import com.example.EndlessShulker;
import com.example.InfinityCooldown;
import com.example.ItemActions;
import com.example.ManualMending;
import com.example.OffhandSupport;
import com.example.OrbitalSword;
import com.example.ProtectedGear;
import com.example.UniqueEnchants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.KineticWeapon;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemStack.class)
public abstract class ItemStackMixin {
    /**
     * Passes the remaining use ticks through ItemActions before the kinetic
     * weapon component deals its damage.
     */
    @Redirect(method = "onUseTick", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/item/component/KineticWeapon;damageEntities(Lnet/minecraft/world/item/ItemStack;ILnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/entity/EquipmentSlot;)V"))
    private void boostedSpearDamage(KineticWeapon kinetic,
            ItemStack stack, int remaining, LivingEntity user, EquipmentSlot slot) {
        // Only the remaining-ticks argument is replaced, by ItemActions.spearDamageRemaining. The
        // stack, user and slot pass through unchanged.
        kinetic.damageEntities(stack, ItemActions.spearDamageRemaining(stack, remaining, user),
                user, slot);
    }

    @Inject(method = "processDurabilityChange", at = @At("HEAD"), cancellable = true)
    private void protectedGear(int amount, ServerLevel level, ServerPlayer player,
            CallbackInfoReturnable<Integer> cir) {
        // Only positive durability loss is blocked; zero or negative amounts still go through
        // vanilla. Returning 0 from HEAD means the protected stack takes no damage.
        if (amount > 0 && ProtectedGear.protects((ItemStack) (Object) this, player))
            cir.setReturnValue(0);
    }

    /** Records the attacking weapon on the damage source. */
    @Inject(method = "getDamageSource", at = @At("RETURN"))
    private void attackWeapon(LivingEntity attacker, CallbackInfoReturnable<DamageSource> cir) {
        // Players attack with their effective weapon, which may come from the offhand.
        ((AttackWeaponSource) cir.getReturnValue()).uniqueenchantsWeapon(
                attacker instanceof Player player
                        ? OffhandSupport.effective((ItemStack) (Object) this, player)
                        : (ItemStack) (Object) this);
    }

    @Inject(method = "onCraftedBy", at = @At("RETURN"))
    private void playerCrafted(Player player, int amount, CallbackInfo ci) {
        ItemStack self = (ItemStack) (Object) this;
        // This runs at RETURN, after vanilla's crafting handling, and only on the server thread. A
        // crafted stack with no enchantments is not activated.
        if (UniqueEnchants.onServerThread()
                && !EnchantmentHelper
                        .getEnchantmentsForCrafting(self).isEmpty())
            UniqueEnchants.activate(self);
    }

    /**
     * For combined enchantments, lists every included level and adds a line
     * for the combined effect in place of the plain enchantment line.
     */
    @Inject(method = "getTooltipLines", at = @At("RETURN"), cancellable = true)
    private void combinedTooltip(Item.TooltipContext context, Player player, TooltipFlag flag,
            CallbackInfoReturnable<List<Component>> cir) {
        ItemStack self = (ItemStack) (Object) this;
        Map<Holder<Enchantment>, SortedSet<Integer>> parts =
                CombinedEnchantments.parts(self);
        // When every enchantment has at most one recorded level, the vanilla tooltip is left
        // exactly as it was.
        if (parts.values().stream().noneMatch(levels -> levels.size() > 1)) return;
        // Works on a new list, so the list vanilla returned is never edited in place.
        List<Component> lines = new ArrayList<>(cir.getReturnValue());
        ItemEnchantments actual = EnchantmentHelper.getEnchantmentsForCrafting(self);
        parts.forEach((e, levels) -> {
            // Single-level entries keep their normal vanilla line.
            if (levels.size() < 2) return;
            // Drops the vanilla line for the stack's actual level by Component equality. For
            // recorded levels 1 and 2 with actual level 3, the lines become the level-1 name, the
            // level-2 name, then "Combined effect: " followed by the level-3 name.
            lines.removeIf(line -> line.equals(Enchantment.getFullname(e, actual.getLevel(e))));
            for (int level : levels) lines.add(Enchantment.getFullname(e, level));
            lines.add(Component.literal("Combined effect: ")
                    .append(Enchantment.getFullname(e, actual.getLevel(e))));
        });
        cir.setReturnValue(lines);
    }

    /**
     * Infinite consumables start their cooldown instead of being used up.
     */
    @Inject(method = "consume", at = @At("HEAD"), cancellable = true)
    private void infiniteConsumable(int amount, LivingEntity owner, CallbackInfo ci) {
        ItemStack self = (ItemStack) (Object) this;
        // Vanilla consumption runs for non-positive amounts, non-player owners and stacks without
        // the consumable component.
        if (amount <= 0 || !(owner instanceof Player player)
                || !self.has(DataComponents.CONSUMABLE)) return;
        if (InfinityCooldown.infinite(player, self)) {
            InfinityCooldown.start(player, self);
            // Cancelling at HEAD means the stack is not reduced; the cooldown takes the place of
            // using it up.
            ci.cancel();
        }
    }

    @Inject(method = "finishUsingItem", at = @At("HEAD"), cancellable = true)
    private void cooldownFinish(Level level, LivingEntity owner,
            CallbackInfoReturnable<ItemStack> cir) {
        ItemStack self = (ItemStack) (Object) this;
        // A consumable on cooldown finishes without any effect.
        if (owner instanceof Player player && self.has(DataComponents.CONSUMABLE)
                && InfinityCooldown.blocked(player, self))
            cir.setReturnValue(self);
    }

    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    private void use(Level level, Player player, InteractionHand hand,
            CallbackInfoReturnable<InteractionResult> cir) {
        // The checks run in order: endless shulker, then mending mode, then cooldown, then orbital
        // sword, then ItemActions.use. Sneaking bypasses the first two. SUCCESS is returned on
        // both sides, but only a ServerPlayer gets the shulker opened.
        if (!player.isShiftKeyDown() && EndlessShulker.enabled((ItemStack) (Object) this)) {
            if (player instanceof ServerPlayer sp)
                EndlessShulker.openItem(sp, (ItemStack) (Object) this);
            cir.setReturnValue(InteractionResult.SUCCESS);
            return;
        }
        if (!player.isShiftKeyDown()
                && ItemActions.mode((ItemStack) (Object) this).equals("mend")) {
            if (ManualMending.eligible((ItemStack) (Object) this, player)
                    && ManualMending.hasXp(player)) {
                // Using must start before CONSUME is returned, so that onUseTick can drive
                // ManualMending while the button is held.
                player.startUsingItem(hand);
                cir.setReturnValue(InteractionResult.CONSUME);
            } else cir.setReturnValue(InteractionResult.FAIL);
            return;
        }
        if (InfinityCooldown.blocked(player, (ItemStack) (Object) this)) {
            cir.setReturnValue(InteractionResult.FAIL);
            return;
        }
        // Orbital swords return without a result, so vanilla use runs for them instead of
        // ItemActions.use.
        if (OrbitalSword.is((ItemStack) (Object) this)) return;
        InteractionResult result = ItemActions.use((ItemStack) (Object) this, level, player, hand);
        // A null result from ItemActions.use leaves vanilla use to run.
        if (result != null) cir.setReturnValue(result);
    }

    @Inject(method = "getUseDuration", at = @At("HEAD"), cancellable = true)
    private void duration(LivingEntity user, CallbackInfoReturnable<Integer> cir) {
        // This single-argument eligibility check decides the duration, while use also checks the
        // player and their experience. 72000 ticks is an hour at 20 ticks per second.
        if (ManualMending.eligible((ItemStack) (Object) this)) {
            cir.setReturnValue(72000); // never self-release
            return;
        }
        // Native spears keep their own use duration.
        if (ItemActions.nativeSpearMode((ItemStack) (Object) this)) return;
        String mode = ItemActions.mode((ItemStack) (Object) this);
        // The "normal" and "fish" modes keep vanilla's duration; every other mode is held until
        // released.
        if (!mode.equals("normal") && !mode.equals("fish")) cir.setReturnValue(72000);
    }

    @Inject(method = "getUseAnimation", at = @At("HEAD"), cancellable = true)
    private void animation(CallbackInfoReturnable<ItemUseAnimation> cir) {
        // Native spears keep their own use animation.
        if (ItemActions.nativeSpearMode((ItemStack) (Object) this)) return;
        String mode = ItemActions.mode((ItemStack) (Object) this);
        // Modes other than block, throw and riptide keep vanilla's animation.
        if (mode.equals("block")) cir.setReturnValue(ItemUseAnimation.BLOCK);
        else if (mode.equals("throw") || mode.equals("riptide"))
            cir.setReturnValue(ItemUseAnimation.TRIDENT);
    }

    @Inject(method = "onUseTick", at = @At("HEAD"), cancellable = true)
    private void using(Level level, LivingEntity entity, int remaining, CallbackInfo ci) {
        ItemStack self = (ItemStack) (Object) this;
        // Active mending takes over the tick and cancels vanilla, so no mode handling runs.
        if (ManualMending.active(self)) {
            ManualMending.tick(self, entity, remaining);
            ci.cancel();
            return;
        }
        // Native spears keep their own working charge tick.
        if (ItemActions.nativeSpearMode(self)) {
            // This does not cancel, so vanilla's tick runs after tickSpear, and its kinetic damage
            // goes through boostedSpearDamage.
            ItemActions.tickSpear(self, level, entity, remaining);
            return;
        }
        if (!ItemActions.mode(self).equals("normal")) {
            var delegate = ItemActions.delegate(self);
            // A missing delegate still cancels vanilla, so the tick does nothing at all.
            if (delegate != null) delegate.onUseTick(level, entity, self, remaining);
            ci.cancel();
        }
    }

    @Inject(method = "releaseUsing", at = @At("HEAD"), cancellable = true)
    private void release(Level level, LivingEntity entity, int remaining, CallbackInfo ci) {
        ItemStack self = (ItemStack) (Object) this;
        // Native spears keep vanilla release handling.
        if (ItemActions.nativeSpearMode(self)) return;
        if (!ItemActions.mode(self).equals("normal")) {
            // For non-normal modes, releasing goes to ItemActions.release and vanilla release is
            // cancelled.
            ItemActions.release(self, level, entity, remaining);
            ci.cancel();
        }
    }

    @Inject(method = "useOnRelease", at = @At("HEAD"), cancellable = true)
    private void onRelease(CallbackInfoReturnable<Boolean> cir) {
        ItemStack self = (ItemStack) (Object) this;
        var delegate = ItemActions.delegate(self);
        // This ignores the mode: any stack with a delegate answers through it, and stacks without
        // one keep vanilla's answer.
        if (delegate != null) cir.setReturnValue(delegate.useOnRelease(self));
    }

    /**
     * Each call adds one at HEAD and takes one away at RETURN, so the counter is above zero only
     * while one of these calls is running. For split, HEAD adds 1, the inner copyWithCount adds 1
     * and then removes 1, and RETURN removes 1, leaving a net change of 0.
     */
    @Inject(method = {"split", "copyWithCount", "copyAndClear"}, at = {@At("HEAD"), @At("RETURN")})
    private void moving(CallbackInfoReturnable<ItemStack> cir) {
        // HEAD has no return value yet, so split's own copyWithCount counts in and out.
        if (UniqueEnchants.onServerThread()) UniqueEnchants.moving += cir.getReturnValue() == null ? 1 : -1;
    }

    @Inject(method = "setCount", at = @At("HEAD"))
    private void cleared(int count, CallbackInfo ci) {
        ItemStack self = (ItemStack) (Object) this;
        // The report comes before the count changes, while the stack still holds its contents.
        // Setting a count of 0 or below on an already empty stack is not reported.
        if (count <= 0 && !self.isEmpty()) UniqueEnchants.destroyed(self);
    }

    @Inject(method = "shrink", at = @At("HEAD"))
    private void consumed(int amount, CallbackInfo ci) {
        ItemStack self = (ItemStack) (Object) this;
        // With 3 items, shrinking by 3 or 5 reports the stack as destroyed, while shrinking by 2
        // does not.
        if (!self.isEmpty() && amount >= self.getCount())
            UniqueEnchants.destroyed(self);
    }

}
