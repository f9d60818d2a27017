/** Stand-in of Minecraft's Packet, handled by a listener of type T. */
package net.minecraft.network.protocol;

public interface Packet<T> {}
