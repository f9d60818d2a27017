/** Stand-in of Minecraft's MinecraftServer. */
package net.minecraft.server;

import java.nio.file.*;
import net.fabricmc.fabric.api.event.lifecycle.v1.*;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.server.players.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.storage.*;
import net.minecraft.world.scores.*;

public class MinecraftServer {
	private final Path worldRoot;
	private final PlayerList playerList = new PlayerList(this);
	private final Scoreboard scoreboard = new Scoreboard();
	private ServerLevel overworld;
	private Thread serverThread;

	public MinecraftServer(Path worldRoot) { this.worldRoot = worldRoot; }

	public Path getWorldPath(LevelResource resource) { return worldRoot.resolve(resource.id()).normalize(); }
	public boolean isSameThread() { return Thread.currentThread() == serverThread; }
	public ServerLevel overworld() { return overworld; }
	public PlayerList getPlayerList() { return playerList; }
	public Scoreboard getScoreboard() { return scoreboard; }
	/**
	 * Always false here; Minecraft checks the spawn-protection radius and operator status.
	 */
	public boolean isUnderSpawnProtection(ServerLevel level, BlockPos pos, Player player) { return false; }

	public void startServer() { serverThread = Thread.currentThread(); ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(this); overworld = new ServerLevel(this); }
	public void tickServer() { overworld.tick(); ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this); }
	public void stopServer() { serverThread = null; }
}
