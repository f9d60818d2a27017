/** Stand-in of DataFixerUpper's Codec. */
package com.mojang.serialization;

import java.util.*;
import java.util.function.*;
import net.minecraft.nbt.*;

public interface Codec<A> {
	Codec<String> STRING = of(StringTag::new, t -> ((StringTag) t).value());
	Codec<Integer> INT = of(IntTag::new, t -> ((NumericTag) t).intValue());
	Tag encode(A v);
	A decode(Tag t);

	/**
	 * A tag of the wrong type throws here, whereas DataFixerUpper codecs return an error result.
	 */
	static <A> Codec<A> of(Function<A, Tag> e, Function<Tag, A> d) {
		return new Codec<>() { public Tag encode(A v) { return e.apply(v); } public A decode(Tag t) { return d.apply(t); } };
	}

	default Codec<List<A>> listOf() {
		return of(l -> { ListTag t = new ListTag(); for (A v : l) t.add(encode(v)); return t; }, t -> ((ListTag) t).stream().map(this::decode).toList());
	}
}
