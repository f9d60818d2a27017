/** Stand-in of Minecraft's BlocksAttacks component (a shield's blocking). */
package net.minecraft.world.item.component;

public record BlocksAttacks(float blockDelaySeconds) {}
