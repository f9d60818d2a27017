package com.example;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.UUID;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;

import org.slf4j.LoggerFactory;

/**
 * A shulker box with Infinity opens its own store, kept in the world root as
 * "uniqueenchants-storage/<id>.dat" in the game's item-list layout, which WorldIndex walks.
 */
public final class EndlessShulker {
	public static boolean enabled(ItemStack stack) { return stack.is(Items.SHULKER_BOX) && ItemActions.has(stack, "infinity"); }

	/** The store id names a file, so it must be a UUID; otherwise a new one is made. */
	private static String storage(ItemStack stack) {
		String id = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getString("uniqueenchants_storage").orElse("");
		try { UUID.fromString(id); return id; } catch (IllegalArgumentException invalid) { String fresh = UUID.randomUUID().toString(); CustomData.update(DataComponents.CUSTOM_DATA, stack, t -> t.putString("uniqueenchants_storage", fresh)); return fresh; }
	}

	public static void openItem(ServerPlayer player, ItemStack stack) {
		Path file = UniqueEnchants.root().resolve("uniqueenchants-storage").resolve(storage(stack) + ".dat"); SimpleContainer container = new SimpleContainer(27);
		// An unreadable store is not opened, so closing the menu cannot overwrite it with nothing.
		try { if (Files.exists(file)) ContainerHelper.loadAllItems(TagValueInput.create(ProblemReporter.DISCARDING, player.level().registryAccess(), NbtIo.readCompressed(file, NbtAccounter.unlimitedHeap())), container.getItems()); }
		catch (IOException failure) { LoggerFactory.getLogger("uniqueenchants").error("Cannot read Endless Shulker {}", file, failure); return; }
		player.openMenu(new SimpleMenuProvider((id, inventory, p) -> new ChestMenu(MenuType.GENERIC_9x3, id, inventory, container, 3) {
			// The box itself goes back to the player: in its own store nothing could open it again.
			@Override public void removed(Player who) { super.removed(who); for (int slot = 0; slot < container.getContainerSize(); slot++) if (enabled(container.getItem(slot)) && file.endsWith(storage(container.getItem(slot)) + ".dat")) who.getInventory().placeItemBackInInventory(container.removeItemNoUpdate(slot)); save(player, file, container); }
		}, stack.getHoverName()));
	}

	/** Written to a temp sibling and moved over, so a failed write keeps the old contents. */
	private static void save(ServerPlayer player, Path file, SimpleContainer container) {
		TagValueOutput out = TagValueOutput.createWithContext(ProblemReporter.DISCARDING, player.level().registryAccess()); ContainerHelper.saveAllItems(out, container.getItems());
		try { Files.createDirectories(file.getParent()); Path temp = file.resolveSibling(file.getFileName() + ".tmp"); NbtIo.writeCompressed(out.buildResult(), temp); Files.move(temp, file, StandardCopyOption.REPLACE_EXISTING); }
		catch (IOException failure) { LoggerFactory.getLogger("uniqueenchants").error("Cannot save Endless Shulker {}", file, failure); }
	}
}
