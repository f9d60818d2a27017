/** Stand-in of Minecraft's Scoreboard. */
package net.minecraft.world.scores;

import java.util.*;

public class Scoreboard {
	private final Map<String, PlayerTeam> teamsByPlayer = new HashMap<>();

	/**
	 * The team is not stored, while Minecraft registers it and rejects duplicate names.
	 */
	public PlayerTeam addPlayerTeam(String name) { return new PlayerTeam(name); }
	public boolean addPlayerToTeam(String player, PlayerTeam team) { teamsByPlayer.put(player, team); return true; }
	public PlayerTeam getPlayersTeam(String player) { return teamsByPlayer.get(player); }
}
