/** Stand-in of Minecraft's TagKey. */
package net.minecraft.tags;

import com.google.gson.*;
import java.io.*;
import java.nio.charset.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, Identifier location) {
	private static final Map<String, Set<Identifier>> VALUES = new HashMap<>();

	public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, Identifier location) { return new TagKey<>(registry, location); }

	/**
	 * Not in Minecraft's TagKey: membership is read from the classpath tag JSON, and a missing
	 * file gives an empty tag.
	 */
	public boolean contains(Identifier id) { return VALUES.computeIfAbsent("data/" + location.getNamespace() + "/tags/" + registry.identifier().getPath() + "/" + location.getPath() + ".json", TagKey::read).contains(id); }

	private static Set<Identifier> read(String path) {
		Set<Identifier> values = new HashSet<>(); var in = ClassLoader.getSystemResourceAsStream(path); if (in == null) return values;
		try (var reader = new InputStreamReader(in, StandardCharsets.UTF_8)) { for (JsonElement entry : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values")) values.add(Identifier.parse(entry.getAsString())); }
		catch (IOException failure) { throw new IllegalStateException("Cannot read tag " + path, failure); }
		return values;
	}
}
