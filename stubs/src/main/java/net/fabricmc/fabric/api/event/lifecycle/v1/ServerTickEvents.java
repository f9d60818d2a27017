/** Stand-in of Fabric API's ServerTickEvents. */
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.*;
import net.minecraft.server.*;

public class ServerTickEvents {
	public static final Event<EndTick> END_SERVER_TICK = new Event<>(EndTick.class);
	public interface EndTick { void onEndTick(MinecraftServer server); }
}
