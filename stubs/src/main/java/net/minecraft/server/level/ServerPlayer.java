/** Stand-in of Minecraft's ServerPlayer. */
package net.minecraft.server.level;

import com.mojang.authlib.*;
import java.util.*;
import net.minecraft.network.chat.*;
import net.minecraft.network.protocol.game.*;
import net.minecraft.server.*;
import net.minecraft.server.network.*;
import net.minecraft.world.*;
import net.minecraft.world.level.*;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
	public final MinecraftServer server;
	public ServerGamePacketListenerImpl connection;
	public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
	private int containerCounter;

	public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) { super(level, profile); this.server = server; }

	@Override public ServerLevel level() { return (ServerLevel)super.level(); }
	public MinecraftServer getServer() { return server; }
	@Override protected GameType gameMode() { return gameMode.getGameModeForPlayer(); }
	public boolean setGameMode(GameType type) { return gameMode.changeGameModeForPlayer(type); }
	public void sendOverlayMessage(Component message) { connection.send(new ClientboundSetActionBarTextPacket(message)); }

	public void restoreFrom(ServerPlayer old, boolean all) {
		if (all) { for (int i = 0; i < getInventory().getContainerSize(); i++) getInventory().setItem(i, old.getInventory().getItem(i)); experienceLevel = old.experienceLevel; experienceProgress = old.experienceProgress; totalExperience = old.totalExperience; }
	}

	public OptionalInt openMenu(MenuProvider provider) {
		if (containerMenu != null) closeContainer(); containerCounter = containerCounter % 100 + 1;
		// Unlike Minecraft, a null menu still yields the counter instead of empty.
		containerMenu = provider.createMenu(containerCounter, getInventory(), this); return OptionalInt.of(containerCounter);
	}
	/**
	 * Minecraft resets to the inventory menu and tells the client; here it is nulled.
	 */
	public void closeContainer() { if (containerMenu != null) containerMenu.removed(this); containerMenu = null; }
}
