/** Stand-in of Minecraft's Direction. */
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

public enum Direction {
	DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);
	final int x, y, z;
	Direction(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }
	public Direction getOpposite() { return values()[ordinal() ^ 1]; }
	public Axis getAxis() { return x != 0 ? Axis.X : y != 0 ? Axis.Y : Axis.Z; }
	public static Direction getApproximateNearest(Vec3 v) {
		Direction r = NORTH; double best = Float.MIN_VALUE;
		for (Direction d : values()) { double dot = v.x * d.x + v.y * d.y + v.z * d.z; if (dot > best) { best = dot; r = d; } }
		return r;
	}
	public enum Axis { X, Y, Z }
}
