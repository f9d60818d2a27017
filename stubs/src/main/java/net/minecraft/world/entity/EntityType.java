/** Stand-in of Minecraft's EntityType. */
package net.minecraft.world.entity;

public record EntityType<T extends Entity>(String id, float width, float height) {}
