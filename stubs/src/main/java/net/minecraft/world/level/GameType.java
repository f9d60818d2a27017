/** Stand-in of Minecraft's GameType. */
package net.minecraft.world.level;

public enum GameType { SURVIVAL, CREATIVE, SPECTATOR }
