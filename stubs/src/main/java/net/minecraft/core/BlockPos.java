/** Stand-in of Minecraft's BlockPos. */
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
	public static BlockPos containing(double x, double y, double z) { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
	public int getX() { return x; }
	public int getZ() { return z; }
	public BlockPos immutable() { return this; }
	public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }
	public BlockPos relative(Direction d) { return relative(d, 1); }
	public BlockPos relative(Direction d, int n) { return offset(d.x * n, d.y * n, d.z * n); }
}
