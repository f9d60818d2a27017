/** Stand-in of Fabric API's ServerLifecycleEvents. */
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.*;
import net.minecraft.server.*;

public class ServerLifecycleEvents {
	public static final Event<ServerStarting> SERVER_STARTING = new Event<>(ServerStarting.class);
	public interface ServerStarting { void onServerStarting(MinecraftServer server); }
}
