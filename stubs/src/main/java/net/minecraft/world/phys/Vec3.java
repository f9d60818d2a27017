/** Stand-in of Minecraft's Vec3. */
package net.minecraft.world.phys;

public class Vec3 {
	public static final Vec3 ZERO = new Vec3(0, 0, 0);
	public final double x, y, z;
	public Vec3(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
	public Vec3 add(double dx, double dy, double dz) { return new Vec3(x + dx, y + dy, z + dz); }
	public Vec3 add(Vec3 v) { return add(v.x, v.y, v.z); }
	public Vec3 scale(double f) { return new Vec3(x * f, y * f, z * f); }
	public double length() { return Math.sqrt(x * x + y * y + z * z); }
	/**
	 * Compares with ==, not Double.compare as Minecraft does, so -0.0 equals 0.0 and NaN never
	 * matches.
	 */
	public boolean equals(Object o) { return o instanceof Vec3 v && v.x == x && v.y == y && v.z == z; }
	public int hashCode() { return java.util.Objects.hash(x, y, z); }
	public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
