/** Stand-in of Minecraft's ProjectileItem. */
package net.minecraft.world.item;

public interface ProjectileItem {}
