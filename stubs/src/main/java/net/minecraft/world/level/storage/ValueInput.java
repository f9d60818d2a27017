/** Stand-in of Minecraft's ValueInput. */
package net.minecraft.world.level.storage;

import com.mojang.serialization.*;
import java.util.*;
import net.minecraft.nbt.*;

public interface ValueInput {
	CompoundTag tag();
	default long getLongOr(String k, long v) { return tag().getLong(k).orElse(v); }
	default boolean getBooleanOr(String k, boolean v) { return tag().getBoolean(k).orElse(v); }
	default int getIntOr(String k, int v) { return tag().getInt(k).orElse(v); }
	default String getStringOr(String k, String v) { return tag().getString(k).orElse(v); }
	default double getDoubleOr(String k, double v) { return tag().getDouble(k).orElse(v); }
	default <T> Optional<T> read(String k, Codec<T> c) { try { return Optional.ofNullable(tag().get(k)).map(c::decode); } catch (RuntimeException e) { return Optional.empty(); } }
}
