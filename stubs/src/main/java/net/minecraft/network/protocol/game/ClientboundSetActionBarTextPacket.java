/** Stand-in of Minecraft's ClientboundSetActionBarTextPacket. */
package net.minecraft.network.protocol.game;

import net.minecraft.client.multiplayer.*;
import net.minecraft.network.chat.*;
import net.minecraft.network.protocol.*;

public record ClientboundSetActionBarTextPacket(Component text) implements Packet<ClientPacketListener> {}
