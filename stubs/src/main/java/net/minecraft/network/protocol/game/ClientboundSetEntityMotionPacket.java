/** Stand-in of Minecraft's ClientboundSetEntityMotionPacket. */
package net.minecraft.network.protocol.game;

import net.minecraft.client.multiplayer.*;
import net.minecraft.network.protocol.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.phys.*;

public record ClientboundSetEntityMotionPacket(int id, Vec3 movement) implements Packet<ClientPacketListener> {
	public ClientboundSetEntityMotionPacket(Entity e) { this(e.getId(), e.getDeltaMovement()); }
}
