/** Stand-in of Minecraft's Registry. */
package net.minecraft.core;

import java.util.*;
import net.minecraft.resources.*;

public interface Registry<T> {
	Optional<Holder.Reference<T>> get(Identifier id);
	Identifier getKey(T value);
	default Holder.Reference<T> getOrThrow(ResourceKey<T> key) { return get(key.identifier()).orElseThrow(() -> new IllegalStateException("Missing element " + key)); }
	default T getValue(Identifier id) { return get(id).map(Holder::value).orElse(null); }
}
