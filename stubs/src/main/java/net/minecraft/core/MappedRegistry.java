/** Stand-in of Minecraft's MappedRegistry. */
package net.minecraft.core;

import java.util.*;
import java.util.function.*;
import net.minecraft.resources.*;

public class MappedRegistry<T> implements Registry<T> {
	private final ResourceKey<? extends Registry<T>> key;
	private final Function<Identifier, T> loader;
	private final Map<Identifier, Holder.Reference<T>> byId = new HashMap<>();
	private final Map<T, Identifier> ids = new HashMap<>();

	public MappedRegistry(ResourceKey<? extends Registry<T>> key, Function<Identifier, T> loader) { this.key = key; this.loader = loader; }

	public synchronized Holder.Reference<T> register(Identifier id, T value) {
		Holder.Reference<T> holder = new Holder.Reference<>(ResourceKey.create(key, id), value); byId.put(id, holder); ids.put(value, id); return holder;
	}

	@Override public synchronized Optional<Holder.Reference<T>> get(Identifier id) {
		Holder.Reference<T> holder = byId.get(id);
		// Unlike Minecraft, an unknown id goes to the loader, and any non-null result is
		// registered here.
		if (holder == null) { T value = loader.apply(id); if (value != null) holder = register(id, value); }
		return Optional.ofNullable(holder);
	}

	@Override public synchronized Identifier getKey(T value) { return ids.get(value); }
}
