/** Stand-in of Minecraft's ContainerHelper. */
package net.minecraft.world;

import com.mojang.serialization.*;
import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.storage.*;

public class ContainerHelper {
	private static final Codec<ListTag> LIST = Codec.of(list -> list, tag -> (ListTag)tag);

	public static void saveAllItems(ValueOutput output, NonNullList<ItemStack> items) {
		ListTag list = new ListTag();
		for (int i = 0; i < items.size(); i++) if (!items.get(i).isEmpty()) try { CompoundTag tag = (CompoundTag)ItemStack.CODEC.encode(items.get(i)); tag.putByte("Slot", (byte)i); list.add(tag); } catch (RuntimeException skipped) {}
		output.store("Items", LIST, list);
	}
	public static void loadAllItems(ValueInput input, NonNullList<ItemStack> items) {
		for (var tag : input.read("Items", LIST).orElseGet(ListTag::new)) if (tag instanceof CompoundTag entry) try { items.set(entry.getInt("Slot").orElse(0) & 255, ItemStack.CODEC.decode(entry)); } catch (RuntimeException skipped) {}
	}
}
