/** Stand-in of Fabric API's PayloadTypeRegistry. */
package net.fabricmc.fabric.api.networking.v1;

import java.util.*;
import net.minecraft.network.codec.*;
import net.minecraft.network.protocol.common.custom.*;
import net.minecraft.resources.*;

public class PayloadTypeRegistry {
	private static final PayloadTypeRegistry PLAY = new PayloadTypeRegistry();
	public final HashMap<Identifier, StreamCodec> codecs = new HashMap<>();
	public static PayloadTypeRegistry serverboundPlay() { return PLAY; }
	/**
	 * Registering an id again overwrites it here; Fabric throws instead.
	 */
	public void register(CustomPacketPayload.Type<?> type, StreamCodec<?, ?> codec) { codecs.put(type.id(), codec); }
}
