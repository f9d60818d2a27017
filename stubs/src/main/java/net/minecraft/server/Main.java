/** Stand-in of Minecraft's server Main. */
package net.minecraft.server;

import java.nio.file.*;
import net.fabricmc.loader.standin.*;
import org.slf4j.*;

public final class Main {
	public static void main(String[] args) throws Exception {
		Logger log = LoggerFactory.getLogger("Minecraft"); Path world = Path.of(args.length > 0 ? args[0] : "world"); Files.createDirectories(world);
		FabricLauncher.startMain(); org.spongepowered.asm.mixin.MixinEnvironment.getCurrentEnvironment().audit(); log.info("Starting server on {}", world.toAbsolutePath());
		MinecraftServer server = new MinecraftServer(world); server.startServer();
		// Unlike Minecraft's server, only twenty ticks run before stopping.
		for (int i = 0; i < 20; i++) server.tickServer();
		log.info("Stopping server"); server.stopServer();
	}
}
