/** Stand-in of Minecraft's TagValueOutput. */
package net.minecraft.world.level.storage;

import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.util.*;

public record TagValueOutput(CompoundTag buildResult) implements ValueOutput {
	public static TagValueOutput createWithoutContext(ProblemReporter r) { return new TagValueOutput(new CompoundTag()); }
	/**
	 * The lookup provider is ignored here.
	 */
	public static TagValueOutput createWithContext(ProblemReporter r, HolderLookup.Provider l) { return createWithoutContext(r); }
}
