/*
 * Gives enchanted item stacks selectable actions and adds or removes the data components those
 * actions need. The chosen action is kept in the stack's custom data, and the list of offered
 * actions is cached per stack on each thread. use() cycles the action on sneak, or starts using
 * the item, and release() then throws the stack as a trident or performs a riptide spin. Kinetic
 * weapons in normal mode with riptide also spin by themselves while charged, and each player's
 * last spin tick is kept in per-side maps read by tickSpear, spearDamageRemaining and kineticSpin.
 * prepare() records which components it added as bit flags so clearAdded() can remove exactly
 * those.
 */
package com.example;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.entity.projectile.arrow.ThrownTrident;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ProjectileItem;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.KineticWeapon;
import net.minecraft.world.item.component.Tool;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.component.Weapon;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class ItemActions {
	/**
	 * Tick count of each player's last spear spin, held weakly so entries go once the player
	 * object is released; client and server keep separate maps so one side's spin does not put the
	 * other on cooldown.
	 */
	private static final Map<Player, Integer> SERVER_SPEAR_SPINS = new WeakHashMap<>();
	private static final Map<Player, Integer> CLIENT_SPEAR_SPINS = new WeakHashMap<>();
	private static Map<Player, Integer> spearSpins(Level level) { return level.isClientSide() ? CLIENT_SPEAR_SPINS : SERVER_SPEAR_SPINS; }
	/**
	 * Cache entry: enchants, stored and flags validate modes, while data validates selected; all
	 * checks use reference equality, so any new component instance causes a recompute.
	 */
	private record ModeCache(ItemEnchantments enchants, ItemEnchantments stored, int flags, List<String> modes, CustomData data, String selected) {}
	/**
	 * Each thread keeps its own map, so client and server threads never share entries and no
	 * locking is involved.
	 */
	private static final ThreadLocal<Map<ItemStack, ModeCache>> MODE_CACHE = ThreadLocal.withInitial(WeakHashMap::new);
	/**
	 * Ticks of continuous use before a riptide spear spins on its own.
	 */
	public static final int SPEAR_CHARGE = 10;
	/**
	 * Base ticks between automatic spins, scaled through EfficiencyEffects.cooldown before use.
	 */
	public static final int SPEAR_COOLDOWN = 30;

	/**
	 * A true result makes use() return null for kinetic weapons in normal or no_riptide mode.
	 */
	public static boolean nativeSpearMode(ItemStack stack) {
		if (!stack.has(DataComponents.KINETIC_WEAPON)) return false;
		String mode = mode(stack); return mode.equals("normal") || mode.equals("no_riptide");
	}

	/**
	 * On the client this runs only for the local player; other players' spins come from the
	 * server.
	 */
	public static void tickSpear(ItemStack stack, Level level, LivingEntity user, int remaining) {
		if (!(user instanceof Player player) || level.isClientSide() && !player.isLocalPlayer()) return;
		// The elapsed use time is duration minus remaining, e.g. 72000 - 71990 = 10 ticks, enough
		// for SPEAR_CHARGE; getUseItem must be this same stack instance.
		if (!stack.has(DataComponents.KINETIC_WEAPON) || !mode(stack).equals("normal") || !has(stack, "riptide") || !player.isUsingItem() || player.getUseItem() != stack || stack.getUseDuration(user) - remaining < SPEAR_CHARGE) return;
		Integer last = spearSpins(level).get(player); if (last != null && player.tickCount - last < EfficiencyEffects.cooldown(SPEAR_COOLDOWN, stack, player)) return;
		// The tick is stored only when spin() succeeds, so a failed spin is retried on the next
		// tick.
		if (spin(stack, level, player)) spearSpins(level).put(player, player.tickCount);
	}

	/**
	 * During a spin's cooldown, returns a remaining-ticks value that restarts the kinetic weapon's
	 * delay at the spin; otherwise returns remaining unchanged.
	 */
	public static int spearDamageRemaining(ItemStack stack, int remaining, LivingEntity user) {
		if (!(user instanceof Player player)) return remaining;
		if (!stack.has(DataComponents.KINETIC_WEAPON) || !mode(stack).equals("normal") || !has(stack, "riptide") || !player.isUsingItem() || player.getUseItem() != stack) return remaining;
		Integer last = spearSpins(player.level()).get(player); if (last == null || player.tickCount - last >= EfficiencyEffects.cooldown(SPEAR_COOLDOWN, stack, player)) return remaining;
		// Example: duration 72000, delay 10, spin 5 ticks ago gives 71985, i.e. 15 ticks elapsed,
		// delay plus 5; a negative tick difference is clamped to zero.
		KineticWeapon kinetic = stack.get(DataComponents.KINETIC_WEAPON); return stack.getUseDuration(user) - kinetic.delayTicks() - Math.max(0, player.tickCount - last);
	}

	public static void prepare(ItemStack stack) {
		// Read before any changes, so the final write at the end happens only if the flags really
		// changed.
		int legacyFlags = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getInt("uniqueenchants_added").orElse(0);
		// A tool component recorded as added (bit 2) whose speed is 4.0 is replaced by the 1.0
		// form that this method adds below.
		if ((legacyFlags & 2) != 0 && new Tool(List.of(), 4.0f, 1, true).equals(stack.get(DataComponents.TOOL))) stack.set(DataComponents.TOOL, new Tool(List.of(), 1.0f, 1, true));
		if (!EnchantmentHelper.getEnchantmentsForCrafting(stack).isEmpty()) {
			CompoundTag data = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
			// The original glint is recorded only once, otherwise the forced true set below would
			// overwrite it on the next call.
			if (!data.contains("uniqueenchants_display")) {
				Boolean previous = stack.get(DataComponents.ENCHANTMENT_GLINT_OVERRIDE);
				// Codes: 0 = remove the override, 1 = true, 2 = false; an absent override, or true
				// on an acquired stack, saves 0.
				int saved = previous == null || previous && UniqueEnchants.acquired(stack) ? 0 : previous ? 1 : 2;
				CustomData.update(DataComponents.CUSTOM_DATA, stack, t -> t.putInt("uniqueenchants_display", saved));
			}
			TooltipDisplay display = stack.getOrDefault(DataComponents.TOOLTIP_DISPLAY, TooltipDisplay.DEFAULT);
			// Shows the tooltip, hides the enchantments list only on enchanted books and always
			// shows stored enchantments.
			stack.set(DataComponents.TOOLTIP_DISPLAY, new TooltipDisplay(false, display.hiddenComponents()).withHidden(DataComponents.ENCHANTMENTS, stack.is(Items.ENCHANTED_BOOK)).withHidden(DataComponents.STORED_ENCHANTMENTS, false));
			stack.set(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true);
		}
		// Enchanted books get their stored enchantments copied into ENCHANTMENTS; clearAdded
		// removes them again.
		if (stack.is(Items.ENCHANTED_BOOK)) stack.set(DataComponents.ENCHANTMENTS, EnchantmentHelper.getEnchantmentsForCrafting(stack));
		updateBlocking(stack);
		// Only stacks with unbreaking, mending or dke:pillaring receive durability, tool and
		// weapon components.
		if (!has(stack, "unbreaking") && !has(stack, "mending") && !has(stack, "dke:pillaring")) return;
		// Bit flags of components added here: 1 = durability, 2 = tool, 4 = weapon
		int added = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getInt("uniqueenchants_added").orElse(0);
		// The previous max stack size is saved so it can be restored; the damageable stack is
		// limited to size 1 with 256 durability.
		if (!stack.has(DataComponents.MAX_DAMAGE)) { int oldSize = stack.getMaxStackSize(); CustomData.update(DataComponents.CUSTOM_DATA, stack, t -> t.putInt("uniqueenchants_stack_size", oldSize)); stack.set(DataComponents.MAX_STACK_SIZE, 1); stack.set(DataComponents.MAX_DAMAGE, 256); stack.set(DataComponents.DAMAGE, 0); added |= 1; }
		if (!stack.has(DataComponents.TOOL)) { stack.set(DataComponents.TOOL, new Tool(List.of(), 1.0f, 1, true)); added |= 2; }
		if (!stack.has(DataComponents.WEAPON)) { stack.set(DataComponents.WEAPON, new Weapon(1)); added |= 4; }
		// Skipping an unchanged write also keeps the same CUSTOM_DATA instance, which mode()
		// compares by reference.
		if (added != legacyFlags) { int flags = added; CustomData.update(DataComponents.CUSTOM_DATA, stack, t -> t.putInt("uniqueenchants_added", flags)); }
	}

	/**
	 * Adds the shield's blocking component while dke:kickback is in block mode, and removes it
	 * only if this method added it, so a blocking component already present is never removed.
	 */
	public static void updateBlocking(ItemStack stack) {
		boolean active = has(stack, "dke:kickback") && mode(stack).equals("block");
		boolean added = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getBoolean("uniqueenchants_added_blocking").orElse(false);
		if (active && !stack.has(DataComponents.BLOCKS_ATTACKS)) { stack.set(DataComponents.BLOCKS_ATTACKS, Items.SHIELD.getDefaultInstance().get(DataComponents.BLOCKS_ATTACKS)); CustomData.update(DataComponents.CUSTOM_DATA, stack, t -> t.putBoolean("uniqueenchants_added_blocking", true)); }
		else if (!active && added) { stack.remove(DataComponents.BLOCKS_ATTACKS); CustomData.update(DataComponents.CUSTOM_DATA, stack, t -> t.remove("uniqueenchants_added_blocking")); }
	}

	/**
	 * Undoes prepare() and updateBlocking(), restoring glint, stack size and removing only the
	 * components whose bits were recorded.
	 */
	public static void clearAdded(ItemStack stack) {
		// Copied before the edits below, so the saved glint code and the blocking marker are still
		// readable.
		CompoundTag displayData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
		if (displayData.getBoolean("uniqueenchants_added_blocking").orElse(false)) stack.remove(DataComponents.BLOCKS_ATTACKS);
		CustomData.update(DataComponents.CUSTOM_DATA, stack, t -> t.remove("uniqueenchants_added_blocking"));
		int previousGlint = displayData.getInt("uniqueenchants_display").orElse(0);
		// The override is also reset on acquired stacks with no saved code, where previousGlint
		// defaults to 0 and removes it.
		if (displayData.contains("uniqueenchants_display") || UniqueEnchants.acquired(stack)) {
			if (previousGlint == 0) stack.remove(DataComponents.ENCHANTMENT_GLINT_OVERRIDE);
			else stack.set(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, previousGlint == 1);
		}
		CustomData.update(DataComponents.CUSTOM_DATA, stack, t -> { t.remove("uniqueenchants_levels"); t.remove("uniqueenchants_display"); });
		// Re-read because the updates above replaced the custom data.
		CompoundTag data = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
		int added = data.getInt("uniqueenchants_added").orElse(0);
		// A missing saved size restores 64.
		if ((added & 1) != 0) { stack.remove(DataComponents.MAX_DAMAGE); stack.remove(DataComponents.DAMAGE); stack.set(DataComponents.MAX_STACK_SIZE, data.getInt("uniqueenchants_stack_size").orElse(64)); }
		if ((added & 2) != 0) stack.remove(DataComponents.TOOL);
		if ((added & 4) != 0) stack.remove(DataComponents.WEAPON);
		CustomData.update(DataComponents.CUSTOM_DATA, stack, t -> { t.remove("uniqueenchants_added"); t.remove("uniqueenchants_stack_size"); });
		if (stack.is(Items.ENCHANTED_BOOK)) stack.remove(DataComponents.ENCHANTMENTS);
	}

	/**
	 * Bare ids get the minecraft namespace: "riptide" becomes "minecraft:riptide", while
	 * "dke:kickback" is used as given.
	 */
	public static boolean has(ItemStack stack, String id) {
		return EnchantmentHelper.getEnchantmentsForCrafting(stack).keySet().stream().anyMatch(e -> UniqueEnchants.key(e).equals(id.contains(":") ? id : "minecraft:" + id));
	}

	/**
	 * Builds the ordered list of offered actions; duplicates are dropped with the first position
	 * kept, and normal is always included.
	 */
	public static List<String> modes(ItemStack stack) {
		ItemEnchantments enchants = stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY), stored = stack.getOrDefault(DataComponents.STORED_ENCHANTMENTS, ItemEnchantments.EMPTY);
		// These four components change which native modes apply without touching enchantments, so
		// they are part of the cache key.
		int flags = (stack.has(DataComponents.KINETIC_WEAPON) ? 1 : 0) | (stack.has(DataComponents.PIERCING_WEAPON) ? 2 : 0) | (stack.has(DataComponents.CONSUMABLE) ? 4 : 0) | (stack.has(DataComponents.DEATH_PROTECTION) ? 8 : 0);
		Map<ItemStack, ModeCache> cache = MODE_CACHE.get(); ModeCache cached = cache.get(stack);
		// A hit keeps the cached data and selected fields, so mode() can reuse its selection.
		if (cached != null && cached.enchants() == enchants && cached.stored() == stored && cached.flags() == flags) return cached.modes();
		List<String> modes = new ArrayList<>();
		if (stack.getItem() instanceof ProjectileWeaponItem || stack.getItem() instanceof ProjectileItem) modes.add("normal");
		if (stack.has(DataComponents.KINETIC_WEAPON) || stack.has(DataComponents.PIERCING_WEAPON)) modes.add("normal");
		if (stack.has(DataComponents.CONSUMABLE) || stack.has(DataComponents.DEATH_PROTECTION)) modes.add("normal");
		if (has(stack, "dke:kickback")) modes.add("block");
		if (has(stack, "lure") || has(stack, "luck_of_the_sea")) modes.add("fish");
		if (has(stack, "loyalty") || has(stack, "channeling") || has(stack, "impaling")) modes.add("throw");
		if (has(stack, "riptide")) modes.add("riptide");
		if (has(stack, "riptide") && stack.has(DataComponents.KINETIC_WEAPON)) modes.add("no_riptide");
		// Items with no native use get normal after their enchantment modes, so one of those modes
		// becomes the default.
		if (!modes.contains("normal")) modes.add("normal");
		if (has(stack, "mending")) modes.add("mend");
		if (!enchants.isEmpty() || !stored.isEmpty()) modes.add("throw");
		// Example: a stack with none of the checked item types or components, enchanted with
		// loyalty and mending, gives [throw, normal, mend]. The new entry has null data, which
		// forces mode() to recompute the selection.
		List<String> result = List.copyOf(new LinkedHashSet<>(modes)); cache.put(stack, new ModeCache(enchants, stored, flags, result, null, null)); return result;
	}
	public static String mode(ItemStack stack) {
		// modes() runs first, so the cache entry exists and matches the current enchantments.
		List<String> modes = modes(stack); CustomData data = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
		Map<ItemStack, ModeCache> cache = MODE_CACHE.get(); ModeCache cached = cache.get(stack); if (cached.data() == data) return cached.selected();
		String stored = data.copyTag().getString("uniqueenchants_action").orElse("");
		// Older saved action names map onto the current ones
		stored = switch (stored) { case "kast" -> "throw"; case "blok" -> "block"; case "fisk" -> "fish"; case "ingen_riptide" -> "no_riptide"; default -> stored; };
		// Falls back to the first offered mode when nothing is stored or the stored action is no
		// longer offered.
		String selected = modes.contains(stored) ? stored : modes.getFirst();
		cache.put(stack, new ModeCache(cached.enchants(), cached.stored(), cached.flags(), modes, data, selected)); return selected;
	}
	/**
	 * Fish mode hands use and release to the fishing rod; other modes return null.
	 */
	public static Item delegate(ItemStack stack) { return switch (mode(stack)) { case "fish" -> Items.FISHING_ROD; default -> null; }; }
	public static InteractionResult use(ItemStack stack, Level level, Player player, InteractionHand hand) {
		List<String> modes = modes(stack);
		// Cycles with wrap-around: with modes [throw, normal, mend] and mend selected, (2 + 1) % 3
		// = 0 gives throw. Only the server writes the choice, while both sides return SUCCESS.
		if (player.isShiftKeyDown() && modes.size() > 1) { String next = modes.get((modes.indexOf(mode(stack)) + 1) % modes.size()); if (!level.isClientSide()) { CustomData.update(DataComponents.CUSTOM_DATA, stack, t -> t.putString("uniqueenchants_action", next)); updateBlocking(stack); if (player instanceof ServerPlayer sp) sp.sendOverlayMessage(Component.literal("Action: " + switch (next) { case "throw" -> "Throw"; case "block" -> "Block"; case "fish" -> "Fish"; case "riptide" -> "Riptide"; case "no_riptide" -> "No Riptide"; case "mend" -> "Mend"; default -> "Normal"; })); } return InteractionResult.SUCCESS; }
		// Blocking is refreshed before use so the component matches the current mode.
		updateBlocking(stack); Item item = delegate(stack); if (item != null) return item.use(level, player, hand); if (nativeSpearMode(stack)) return null;
		if (!mode(stack).equals("throw") && !mode(stack).equals("riptide") && !mode(stack).equals("block")) return null;
		// Only throw, riptide and block reach here; using the item starts so release() later
		// receives the remaining ticks.
		player.startUsingItem(hand); return InteractionResult.CONSUME;
	}
	public static void release(ItemStack stack, Level level, LivingEntity entity, int remaining) {
		Item item = delegate(stack); if (item != null) { item.releaseUsing(stack, level, entity, remaining); return; }
		// Held ticks are counted from a fixed 72000-tick duration, and at least 10 are required.
		// Throw splits one item off the held stack, damages it by one point without breaking it,
		// and launches it as a trident at speed 2.5 that can be picked up.
		if (entity instanceof Player player && 72000 - remaining >= 10) { if (mode(stack).equals("riptide")) spin(stack, level, player, false); else if (mode(stack).equals("throw") && level instanceof ServerLevel sl) { stack.hurtWithoutBreaking(1, player); ItemStack thrown = stack.split(1); ThrownTrident trident = Projectile.spawnProjectileFromRotation(ThrownTrident::new, sl, thrown, player, 0, 2.5f, 1); trident.pickup = AbstractArrow.Pickup.ALLOWED; level.playSound(null, trident, SoundEvents.TRIDENT_THROW.value(), SoundSource.PLAYERS, 1, 1); } }
	}
	private static boolean spin(ItemStack stack, Level level, Player player) { return spin(stack, level, player, true); }
	private static boolean spin(ItemStack stack, Level level, Player player, boolean automaticSpear) {
		// Tridents need water or rain, and no spin starts while the player is riding.
		if (stack.is(Items.TRIDENT) && !player.isInWaterOrRain() || player.isPassenger()) return false;
		// Strength comes from riptide, and zero or less means no spin.
		float strength = EnchantmentHelper.getTridentSpinAttackStrength(stack, player);
		if (strength <= 0) return false; Vec3 motion = player.getLookAngle().scale(strength); player.push(motion.x, motion.y, motion.z);
		// A manual spin clears the automatic spin record, ending that cooldown.
		if (!automaticSpear) spearSpins(level).remove(player);
		// Spin attack lasting 20 ticks with 8 damage.
		player.startAutoSpinAttack(20, 8, stack);
		// Lifts a grounded player so the spin does not start on the ground.
		if (player.onGround()) player.move(MoverType.SELF, new Vec3(0, 1.2, 0));
		// Durability loss and sound happen only on the server, but true is returned on both sides,
		// so tickSpear records the tick on the client too.
		if (level instanceof ServerLevel) { stack.hurtAndBreak(1, player, player.getUsedItemHand()); level.playSound(null, player, SoundEvents.TRIDENT_RIPTIDE_1.value(), SoundSource.PLAYERS, 1, 1); }
		return true;
	}
	/**
	 * True for SPEAR_COOLDOWN ticks after a recorded spin; unlike tickSpear, the cooldown here is
	 * not scaled, and a negative difference gives false.
	 */
	public static boolean kineticSpin(Player player) { Integer last = spearSpins(player.level()).get(player); return last != null && player.tickCount - last >= 0 && player.tickCount - last < SPEAR_COOLDOWN; }
}
