/** Stand-in of Minecraft's TagValueInput. */
package net.minecraft.world.level.storage;

import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.util.*;

public record TagValueInput(CompoundTag tag) implements ValueInput {
	/**
	 * The reporter and lookup are ignored.
	 */
	public static ValueInput create(ProblemReporter r, HolderLookup.Provider l, CompoundTag t) { return new TagValueInput(t); }
}
