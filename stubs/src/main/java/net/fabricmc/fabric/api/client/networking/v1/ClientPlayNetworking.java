/** Stand-in of Fabric API's ClientPlayNetworking. */
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.*;
import net.minecraft.client.*;
import net.minecraft.network.*;
import net.minecraft.network.protocol.common.custom.*;

public class ClientPlayNetworking {
	public static boolean canSend(CustomPacketPayload.Type<?> type) { return Minecraft.getInstance().getConnection() != null && PayloadTypeRegistry.serverboundPlay().codecs.containsKey(type.id()); }
	/**
	 * Hands a decoded copy straight to the server handler, instead of sending a packet as Fabric
	 * does.
	 */
	public static void send(CustomPacketPayload payload) {
		var codec = PayloadTypeRegistry.serverboundPlay().codecs.get(payload.type().id()); var buf = new RegistryFriendlyByteBuf(); codec.encode(buf, payload);
		ServerPlayNetworking.deliver(Minecraft.getInstance().getConnection().serverPlayer(), (CustomPacketPayload) codec.decode(buf));
	}
}
