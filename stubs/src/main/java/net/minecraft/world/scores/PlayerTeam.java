/** Stand-in of Minecraft's PlayerTeam. */
package net.minecraft.world.scores;

public class PlayerTeam {
	private final String name;
	/**
	 * Always true, while Minecraft lets it change.
	 */
	private final boolean allowFriendlyFire = true;

	public PlayerTeam(String name) { this.name = name; }
	public String getName() { return name; }
	public boolean isAllowFriendlyFire() { return allowFriendlyFire; }
}
