/*
 * Replaces the anvil's result with a combine of both inputs' enchantments through
 * CombinedEnchantments, plus a dragon-egg recipe that adds the ban enchantment at level 1.
 * createResult builds the preview and sets the uniqueMerge and uniqueEgg flags. On the server,
 * mayPickup re-checks the inputs against the ledger, and onTake moves both inputs' claims onto the
 * taken stack, charges a level unless the merge is free and consumes the inputs. The flags are
 * cleared at the start of createResult and at the end of take, so validateTake and take act only
 * on an output this mixin built. Off the server thread the ledger checks are skipped.
 */
package com.example.mixin;

import com.example.BanEnchantment;
import com.example.CombinedEnchantments;
import com.example.Enchantable;
import com.example.ItemActions;
import com.example.UniqueEnchants;

import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AnvilMenu.class)
public abstract class AnvilMixin {
	/**
	 * The anvil's level cost; this mixin sets it to 0 or 1.
	 */
	@Shadow @Final private DataSlot cost;
	/**
	 * uniqueMerge is true while the output was built here; uniqueEgg marks the dragon-egg recipe.
	 */
	@Unique private boolean uniqueMerge, uniqueEgg;
	/**
	 * Token given to the preview in validateTake, so take can find the stack in the inventory when
	 * it receives an empty result.
	 */
	@Unique private String uniquePickupToken = "";

	@Inject(method = "mayPickup", at = @At("HEAD"), cancellable = true)
	private void validateTake(Player player, boolean hasItem, CallbackInfoReturnable<Boolean> cir) {
		AnvilMenu menu = (AnvilMenu)(Object)this;
		ItemStack base = menu.getSlot(0).getItem();
		ItemStack source = menu.getSlot(1).getItem();
		// Off the server thread only free merges are allowed without cost; ownership is checked on the server.
		if (!UniqueEnchants.onServerThread()) {
			// If this branch sets nothing, the vanilla pickup check decides.
			if (cost.get() == 0 && Enchantable.free(base, source))
				cir.setReturnValue(hasItem && !menu.getSlot(2).getItem().isEmpty());
			return;
		}
		// Outputs this mixin did not build are left to vanilla.
		if (!uniqueMerge) return;
		// The egg recipe is refused whenever the ledger reports ban#1 unavailable.
		if (uniqueEgg && !UniqueEnchants.LEDGER.available("uniqueenchants:ban#1")) {
			cir.setReturnValue(false);
			return;
		}
		// Re-check the current inputs against the ledger before allowing the take.
		Map<String, String> owners = UniqueEnchants.LEDGER.snapshot();
		if (CombinedEnchantments.overlaps(base, source)) {
			cir.setReturnValue(false);
			return;
		}
		// A claim owned by any token other than the input's own blocks the take: with base token
		// T, a claim owned by T passes and one owned by U refuses.
		for (ItemStack input : List.of(base, source))
			for (String claim : CombinedEnchantments.claims(input)) {
				String owner = owners.get(claim);
				if (owner != null && !owner.equals(UniqueEnchants.token(input))) {
					cir.setReturnValue(false);
					return;
				}
			}
		ItemStack preview = menu.getSlot(2).getItem();
		// Give the preview its identity so the taken stack can be found again.
		uniquePickupToken = UniqueEnchants.identify(preview);
		// Only a free non-egg merge is approved here; any other case falls through to the vanilla
		// cost check.
		if (!uniqueEgg && cost.get() == 0 && Enchantable.free(base, source))
			cir.setReturnValue(hasItem && !preview.isEmpty());
	}

	@Inject(method = "createResult", at = @At("HEAD"), cancellable = true)
	private void merge(CallbackInfo ci) {
		AnvilMenu menu = (AnvilMenu)(Object)this;
		// Flags are reset first, so every early return without cancel leaves vanilla in charge of
		// the result.
		uniqueMerge = false; uniqueEgg = false; uniquePickupToken = "";
		ItemStack base = menu.getSlot(0).getItem();
		ItemStack source = menu.getSlot(1).getItem();
		if (UniqueEnchants.onServerThread()) {
			// Generated enchantments are removed from both inputs before any claims are computed.
			UniqueEnchants.removeGeneratedEnchantments(base);
			UniqueEnchants.removeGeneratedEnchantments(source);
		}
		if (!base.isEmpty() && source.is(Items.DRAGON_EGG)) {
			Holder<Enchantment> ban = BanEnchantment.holder(((ItemCombinerAccessor)menu).uniqueenchantsPlayer().level());
			// An item that already has ban, or a server-side ledger that reports ban#1
			// unavailable, gives an empty output at cost 0.
			if (CombinedEnchantments.parts(base).containsKey(ban) || UniqueEnchants.onServerThread() && !UniqueEnchants.LEDGER.available("uniqueenchants:ban#1")) {
				cost.set(0); menu.getSlot(2).set(ItemStack.EMPTY); ci.cancel(); return;
			}
			// The output is always a single item; extra base items are handed back as a stripped
			// remainder in take.
			ItemStack result = base.copyWithCount(1);
			CombinedEnchantments.add(result, ban, 1);
			ItemActions.prepare(result);
			cost.set(1); menu.getSlot(2).set(result); uniqueMerge = true; uniqueEgg = true;
			menu.broadcastChanges(); ci.cancel();
			return;
		}
		// Empty inputs or a source without crafting enchantments go to the vanilla anvil.
		if (base.isEmpty() || source.isEmpty() || EnchantmentHelper.getEnchantmentsForCrafting(source).isEmpty()) return;
		// Only the server checks both inputs for overlapping or foreign-owned claims.
		if (UniqueEnchants.onServerThread()) {
			boolean duplicate = CombinedEnchantments.overlaps(base, source);
			Map<String, String> owners = UniqueEnchants.LEDGER.snapshot();
			for (ItemStack input : List.of(base, source))
				for (String claim : CombinedEnchantments.claims(input)) {
					String owner = owners.get(claim);
					if (owner != null && !owner.equals(UniqueEnchants.token(input))) duplicate = true;
				}
			if (duplicate) {
				cost.set(0); menu.getSlot(2).set(ItemStack.EMPTY); ci.cancel(); return;
			}
		}
		ItemStack result = base.copyWithCount(1);
		CombinedEnchantments.merge(result, source);
		ItemActions.prepare(result);
		// Free merges cost nothing; every other merge costs exactly one level.
		cost.set(Enchantable.free(base, source) ? 0 : 1);
		menu.getSlot(2).set(result);
		uniqueMerge = true;
		// Pushes the new output and cost to the client, since the vanilla result code that would
		// do so is cancelled.
		menu.broadcastChanges();
		ci.cancel();
	}

	@Inject(method = "onTake", at = @At("HEAD"), cancellable = true)
	private void take(Player player, ItemStack result, CallbackInfo ci) {
		if (!uniqueMerge) return;
		AnvilMenu menu = (AnvilMenu)(Object)this;
		// Computed before the slots are cleared, because free reads the current inputs.
		boolean eggRecipe = uniqueEgg, freeBook = !eggRecipe && Enchantable.free(menu.getSlot(0).getItem(), menu.getSlot(1).getItem());
		ItemStack received = result;
		// When result arrives empty, the first inventory stack carrying the preview's token is
		// taken as the received item.
		if (received.isEmpty() && !uniquePickupToken.isEmpty())
			for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
				ItemStack candidate = player.getInventory().getItem(i);
				if (!candidate.isEmpty() && uniquePickupToken.equals(UniqueEnchants.token(candidate))) { received = candidate; break; }
			}
		if (UniqueEnchants.onServerThread()) {
			if (received.isEmpty()) throw new IllegalStateException("Anvil output missing during ownership transfer");
			ItemStack base = menu.getSlot(0).getItem(), source = menu.getSlot(1).getItem();
			String baseId = UniqueEnchants.identify(base), sourceId = UniqueEnchants.identify(source);
			// Each input's claims are first recorded under that input's identity, so transfer has
			// ledger entries to move onto the output.
			for (String claim : CombinedEnchantments.claims(base)) UniqueEnchants.LEDGER.claim(claim, baseId);
			for (String claim : CombinedEnchantments.claims(source)) UniqueEnchants.LEDGER.claim(claim, sourceId);
			UniqueEnchants.identify(received);
			// Move the claims of both inputs onto the output.
			UniqueEnchants.transfer(base, received); UniqueEnchants.transfer(source, received); UniqueEnchants.activate(received);
			if (eggRecipe) UniqueEnchants.LEDGER.claim("uniqueenchants:ban#1", UniqueEnchants.token(received));
		}
		// Players with infinite materials and free merges pay nothing.
		if (!player.hasInfiniteMaterials() && !freeBook) player.giveExperienceLevels(-1);
		ItemStack base = menu.getSlot(0).getItem();
		// From a stacked base only one item is used; the rest go back without enchantments, added
		// actions or owner token, so they cannot duplicate claims.
		if (base.getCount() > 1) {
			// The leftover base items lose their enchantments and owner token.
			ItemStack remainder = base.copyWithCount(base.getCount() - 1);
			EnchantmentHelper.setEnchantments(remainder, ItemEnchantments.EMPTY);
			ItemActions.clearAdded(remainder);
			CustomData.update(DataComponents.CUSTOM_DATA, remainder, tag -> tag.remove("uniqueenchants_owner"));
			menu.getSlot(0).set(remainder);
		}
		else menu.getSlot(0).set(ItemStack.EMPTY);
		// The egg recipe consumes one egg from the stack; other recipes clear the whole source
		// slot.
		if (eggRecipe) {
			ItemStack eggs = menu.getSlot(1).getItem().copy();
			eggs.shrink(1);
			menu.getSlot(1).set(eggs);
		} else menu.getSlot(1).set(ItemStack.EMPTY);
		cost.set(0);
		uniqueMerge = false;
		uniqueEgg = false;
		// Cancelling skips the vanilla onTake, whose cost and slot handling the lines above
		// replace.
		ci.cancel();
	}
}
