/** Stand-in of Minecraft's CompoundTag. */
package net.minecraft.nbt;

import java.util.*;

/**
 * Unlike Minecraft's hash-ordered compound, entries here keep insertion order, which also fixes
 * the order NbtIo writes them in.
 */
public final class CompoundTag extends LinkedHashMap<String, Tag> implements Tag {
	public void putByte(String k, byte v) { put(k, new ByteTag(v)); }
	public void putInt(String k, int v) { put(k, new IntTag(v)); }
	public void putLong(String k, long v) { put(k, new LongTag(v)); }
	public void putDouble(String k, double v) { put(k, new DoubleTag(v)); }
	public void putString(String k, String v) { put(k, new StringTag(v)); }
	public void putBoolean(String k, boolean v) { putByte(k, (byte) (v ? 1 : 0)); }
	public void putIntArray(String k, int[] v) { put(k, new IntArrayTag(v)); }
	private <T> Optional<T> as(String k, Class<T> c) { return Optional.ofNullable(get(k)).filter(c::isInstance).map(c::cast); }
	public Optional<String> getString(String k) { return as(k, StringTag.class).map(StringTag::value); }
	public Optional<Integer> getInt(String k) { return as(k, NumericTag.class).map(NumericTag::intValue); }
	public Optional<Long> getLong(String k) { return as(k, NumericTag.class).map(NumericTag::longValue); }
	public Optional<Double> getDouble(String k) { return as(k, NumericTag.class).map(NumericTag::doubleValue); }
	public Optional<Boolean> getBoolean(String k) { return as(k, NumericTag.class).map(n -> n.byteValue() != 0); }
	public Optional<CompoundTag> getCompound(String k) { return as(k, CompoundTag.class); }
	public CompoundTag getCompoundOrEmpty(String k) { return getCompound(k).orElseGet(CompoundTag::new); }
	public Optional<ListTag> getList(String k) { return as(k, ListTag.class); }
	public ListTag getListOrEmpty(String k) { return getList(k).orElseGet(ListTag::new); }
	public Optional<int[]> getIntArray(String k) { return as(k, IntArrayTag.class).map(IntArrayTag::value); }
	public boolean contains(String k) { return containsKey(k); }
	public CompoundTag copy() { CompoundTag c = new CompoundTag(); forEach((k, v) -> c.put(k, v.copy())); return c; }
	/**
	 * Unlike Minecraft's SNBT, keys and strings are not escaped.
	 */
	public String toString() { StringJoiner j = new StringJoiner(", ", "{", "}"); forEach((k, v) -> j.add(k + ": " + v)); return j.toString(); }
}
