/** Stand-in of Minecraft's RegionFile. */
package net.minecraft.world.level.chunk.storage;

import java.io.*;
import java.nio.*;
import java.nio.channels.*;
import java.nio.file.*;
import java.util.zip.*;
import net.minecraft.world.level.*;
import static java.nio.file.StandardOpenOption.*;

public class RegionFile implements AutoCloseable {
	private final FileChannel file;
	private final ByteBuffer header = ByteBuffer.allocate(8192);

	/**
	 * The info and externalDir arguments are ignored, so oversized chunks are not moved to
	 * external files as in Minecraft.
	 */
	public RegionFile(RegionStorageInfo info, Path path, Path externalDir, boolean sync) throws IOException {
		file = sync ? FileChannel.open(path, CREATE, READ, WRITE, DSYNC) : FileChannel.open(path, CREATE, READ, WRITE);
		if (file.read(header, 0) < 8192) file.write(header.clear(), 0);
	}

	private static int index(ChunkPos pos) { return ((pos.x() & 31) + (pos.z() & 31) * 32) * 4; }
	public boolean hasChunk(ChunkPos pos) { return header.getInt(index(pos)) != 0; }
	public void flush() throws IOException { file.force(true); }
	public void close() throws IOException { file.close(); }

	public DataInputStream getChunkDataInputStream(ChunkPos pos) throws IOException {
		int at = header.getInt(index(pos));
		if (at == 0) return null;
		ByteBuffer b = ByteBuffer.allocate((at & 255) * 4096);
		file.read(b, (at >>> 8) * 4096L);
		InputStream in = new ByteArrayInputStream(b.array(), 5, b.getInt(0) - 1);
		return switch (b.get(4)) { case 1 -> new DataInputStream(new GZIPInputStream(in)); case 2 -> new DataInputStream(new InflaterInputStream(in)); case 3 -> new DataInputStream(in); default -> null; };
	}

	public DataOutputStream getChunkDataOutputStream(ChunkPos pos) {
		return new DataOutputStream(new DeflaterOutputStream(new ByteArrayOutputStream() { public void close() throws IOException { save(index(pos), toByteArray()); } }));
	}

	private synchronized void save(int i, byte[] data) throws IOException {
		// New sectors always go at the end of the file, while Minecraft reuses freed sectors.
		int n = (data.length + 4100) / 4096, at = header.getInt(i), sector = (at & 255) >= n ? at >>> 8 : (int) Math.max(2, (file.size() + 4095) / 4096);
		if (n > 255) throw new IOException("Chunk too big for the stand-in (no .mcc files)");
		file.write(ByteBuffer.allocate(n * 4096).putInt(data.length + 1).put((byte) 2).put(data).clear(), sector * 4096L);
		header.putInt(i, sector << 8 | n).putInt(4096 + i, (int) (System.currentTimeMillis() / 1000));
		file.write(header.clear(), 0);
	}
}
