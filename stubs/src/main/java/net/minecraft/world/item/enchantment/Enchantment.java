/** Stand-in of Minecraft's Enchantment. */
package net.minecraft.world.item.enchantment;

import java.util.*;
import java.util.stream.*;
import net.minecraft.core.*;
import net.minecraft.network.chat.*;

public record Enchantment(String name) {
	private static final String[] NUMERALS = {"I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X"};

	public static Component getFullname(Holder<Enchantment> enchantment, int level) {
		String words = Arrays.stream(enchantment.value().name().split("_")).map(w -> Character.toUpperCase(w.charAt(0)) + w.substring(1)).collect(Collectors.joining(" "));
		// Always appends a level; Minecraft omits it for single-level enchantments.
		return Component.literal(words + " " + (level >= 1 && level <= 10 ? NUMERALS[level - 1] : String.valueOf(level)));
	}
}
