/** Stand-in of Minecraft's ClientPacketListener. */
package net.minecraft.client.multiplayer;

import net.minecraft.client.*;
import net.minecraft.network.protocol.*;
import net.minecraft.server.level.*;
import net.minecraft.network.protocol.game.*;

public record ClientPacketListener(Minecraft minecraft, ServerPlayer serverPlayer) {
	public void receive(Packet<?> p) {
		// Unlike Minecraft, motion for other entity ids is ignored.
		if (p instanceof ClientboundSetEntityMotionPacket m && m.id() == serverPlayer.getId()) minecraft.player.setDeltaMovement(m.movement());
		if (p instanceof ClientboundSetActionBarTextPacket t) minecraft.gui.setOverlayMessage(t.text(), false);
	}
}
