/** Stand-in of Fabric API's PlayerBlockBreakEvents. */
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.*;
import net.minecraft.core.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;

public class PlayerBlockBreakEvents {
	public static final Event<After> AFTER = new Event<>(After.class);
	public interface After { void afterBlockBreak(Level world, Player player, BlockPos pos, BlockState state, BlockEntity entity); }
}
