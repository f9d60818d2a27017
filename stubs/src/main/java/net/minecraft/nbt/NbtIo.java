/** Stand-in of Minecraft's NbtIo. */
package net.minecraft.nbt;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

public final class NbtIo {
	private static final List<Class<?>> TYPES = List.of(ByteTag.class, ShortTag.class, IntTag.class, LongTag.class, FloatTag.class, DoubleTag.class, ByteArrayTag.class, StringTag.class, ListTag.class, CompoundTag.class, IntArrayTag.class, LongArrayTag.class);

	/**
	 * Unlike Minecraft, the accounter argument is ignored, so nothing is counted or limited.
	 */
	public static CompoundTag readCompressed(Path f, NbtAccounter a) throws IOException { try (var in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(Files.newInputStream(f))))) { return read(in); } }
	public static void writeCompressed(CompoundTag t, Path f) throws IOException { try (var o = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(Files.newOutputStream(f))))) { write(t, o); } }
	public static CompoundTag read(DataInput in) throws IOException { if (in.readByte() != 10) throw new IOException("Root tag must be a compound"); in.readUTF(); return (CompoundTag) read(in, 10); }
	public static void write(CompoundTag t, DataOutput o) throws IOException { o.writeByte(10); o.writeUTF(""); payload(t, o); }
	private static int id(Tag t) { return TYPES.indexOf(t.getClass()) + 1; }

	private static Tag read(DataInput in, int type) throws IOException {
		return switch (type) {
			case 1 -> new ByteTag(in.readByte());
			case 2 -> new ShortTag(in.readShort());
			case 3 -> new IntTag(in.readInt());
			case 4 -> new LongTag(in.readLong());
			case 5 -> new FloatTag(in.readFloat());
			case 6 -> new DoubleTag(in.readDouble());
			case 7 -> { byte[] a = new byte[in.readInt()]; in.readFully(a); yield new ByteArrayTag(a); }
			case 8 -> new StringTag(in.readUTF());
			case 9 -> { ListTag l = new ListTag(); int t = in.readByte(); for (int n = in.readInt(); n > 0; n--) l.add(read(in, t)); yield l; }
			case 10 -> { CompoundTag c = new CompoundTag(); for (int t; (t = in.readByte()) != 0; ) c.put(in.readUTF(), read(in, t)); yield c; }
			case 11 -> { int[] a = new int[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readInt(); yield new IntArrayTag(a); }
			case 12 -> { long[] a = new long[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readLong(); yield new LongArrayTag(a); }
			default -> throw new IOException("Bad tag type " + type);
		};
	}

	private static void payload(Tag t, DataOutput o) throws IOException {
		switch (t) {
			case ByteTag(byte v) -> o.writeByte(v);
			case ShortTag(short v) -> o.writeShort(v);
			case IntTag(int v) -> o.writeInt(v);
			case LongTag(long v) -> o.writeLong(v);
			case FloatTag(float v) -> o.writeFloat(v);
			case DoubleTag(double v) -> o.writeDouble(v);
			case ByteArrayTag(byte[] v) -> { o.writeInt(v.length); o.write(v); }
			case StringTag(String v) -> o.writeUTF(v);
			case ListTag l -> { o.writeByte(l.isEmpty() ? 0 : id(l.get(0))); o.writeInt(l.size()); for (Tag e : l) payload(e, o); }
			case CompoundTag c -> { for (var e : c.entrySet()) { o.writeByte(id(e.getValue())); o.writeUTF(e.getKey()); payload(e.getValue(), o); } o.writeByte(0); }
			case IntArrayTag(int[] v) -> { o.writeInt(v.length); for (int x : v) o.writeInt(x); }
			case LongArrayTag(long[] v) -> { o.writeInt(v.length); for (long x : v) o.writeLong(x); }
			default -> throw new IOException("Bad tag " + t);
		}
	}
}
