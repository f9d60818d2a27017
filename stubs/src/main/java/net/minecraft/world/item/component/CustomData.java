/** Stand-in of Minecraft's CustomData. */
package net.minecraft.world.item.component;

import com.mojang.serialization.*;
import java.util.function.*;
import net.minecraft.core.component.*;
import net.minecraft.nbt.*;
import net.minecraft.world.item.*;

public final class CustomData {
	public static final CustomData EMPTY = new CustomData(new CompoundTag());
	public static final Codec<CustomData> CODEC = Codec.of(CustomData::copyTag, tag -> of((CompoundTag)tag));
	private final CompoundTag tag;

	private CustomData(CompoundTag tag) { this.tag = tag; }
	public static CustomData of(CompoundTag tag) { return new CustomData(tag.copy()); }
	public CompoundTag copyTag() { return tag.copy(); }

	public static void update(DataComponentType<CustomData> type, ItemStack stack, Consumer<CompoundTag> change) {
		CompoundTag tag = stack.getOrDefault(type, EMPTY).copyTag(); change.accept(tag);
		if (tag.isEmpty()) stack.remove(type); else stack.set(type, new CustomData(tag));
	}

	@Override public boolean equals(Object o) { return o instanceof CustomData other && tag.equals(other.tag); }
	@Override public int hashCode() { return tag.hashCode(); }
	@Override public String toString() { return tag.toString(); }
}
