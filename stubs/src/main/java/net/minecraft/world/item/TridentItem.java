/** Stand-in of Minecraft's TridentItem. */
package net.minecraft.world.item;

public class TridentItem extends Item implements ProjectileItem {
	public TridentItem(Properties properties) { super(properties); }
}
