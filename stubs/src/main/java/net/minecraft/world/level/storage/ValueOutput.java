/** Stand-in of Minecraft's ValueOutput. */
package net.minecraft.world.level.storage;

import com.mojang.serialization.*;
import net.minecraft.nbt.*;

public interface ValueOutput {
	CompoundTag buildResult();
	default void putLong(String k, long v) { buildResult().putLong(k, v); }
	default void putBoolean(String k, boolean v) { buildResult().putBoolean(k, v); }
	default void putInt(String k, int v) { buildResult().putInt(k, v); }
	default void putString(String k, String v) { buildResult().putString(k, v); }
	default void putDouble(String k, double v) { buildResult().putDouble(k, v); }
	default <T> void store(String k, Codec<T> c, T v) { try { buildResult().put(k, c.encode(v)); } catch (RuntimeException skipped) { } }
}
