/** Stand-in of Minecraft's ItemEnchantments. */
package net.minecraft.world.item.enchantment;

import com.mojang.serialization.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.nbt.*;
import net.minecraft.resources.*;

public record ItemEnchantments(Map<Holder<Enchantment>, Integer> levels) {
	public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());
	public static final Codec<ItemEnchantments> CODEC = Codec.of(e -> {
		CompoundTag tag = new CompoundTag(); e.levels.forEach((h, level) -> tag.putInt(h.unwrapKey().orElseThrow().identifier().toString(), level)); return tag;
	}, tag -> {
		Mutable mutable = new Mutable(EMPTY);
		for (var entry : ((CompoundTag)tag).entrySet()) mutable.set(RegistryAccess.INSTANCE.lookupOrThrow(Registries.ENCHANTMENT).get(Identifier.parse(entry.getKey())).orElseThrow(), ((NumericTag)entry.getValue()).intValue());
		return mutable.toImmutable();
	});

	public int getLevel(Holder<Enchantment> enchantment) { return levels.getOrDefault(enchantment, 0); }
	public Set<Holder<Enchantment>> keySet() { return Collections.unmodifiableSet(levels.keySet()); }
	public boolean isEmpty() { return levels.isEmpty(); }

	public static final class Mutable {
		private final Map<Holder<Enchantment>, Integer> levels;

		public Mutable(ItemEnchantments enchantments) { levels = new LinkedHashMap<>(enchantments.levels); }
		public void set(Holder<Enchantment> enchantment, int level) { if (level <= 0) levels.remove(enchantment); else levels.put(enchantment, Math.min(level, 255)); }
		public ItemEnchantments toImmutable() { return levels.isEmpty() ? EMPTY : new ItemEnchantments(new LinkedHashMap<>(levels)); }
	}
}
