/** Stand-in of Fabric API's ServerPlayNetworking. */
package net.fabricmc.fabric.api.networking.v1;

import java.util.*;
import net.minecraft.network.protocol.common.custom.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;

public class ServerPlayNetworking {
	private static final HashMap<Identifier, PlayPayloadHandler> RECEIVERS = new HashMap<>();
	public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) { return RECEIVERS.putIfAbsent(type.id(), handler) == null; }
	public static void deliver(ServerPlayer player, CustomPacketPayload payload) { var h = RECEIVERS.get(payload.type().id()); if (h != null) h.receive(payload, new Context(player)); }
	public interface PlayPayloadHandler<T extends CustomPacketPayload> { void receive(T payload, Context context); }
	/**
	 * Carries only the player; Fabric's context also gives the server and a response sender.
	 */
	public record Context(ServerPlayer player) {}
}
