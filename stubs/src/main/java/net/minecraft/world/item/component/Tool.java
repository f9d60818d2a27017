/** Stand-in of Minecraft's Tool component. */
package net.minecraft.world.item.component;

import java.util.*;
import net.minecraft.tags.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;

public record Tool(List<Rule> rules, float defaultMiningSpeed, int damagePerBlock, boolean canDestroyBlocksInCreative) {
	public boolean isCorrectForDrops(BlockState state) {
		for (Rule rule : rules) if (rule.correctForDrops().isPresent() && state.is(rule.blocks())) return rule.correctForDrops().get();
		return false;
	}

	public record Rule(TagKey<Block> blocks, Optional<Float> speed, Optional<Boolean> correctForDrops) {}
}
