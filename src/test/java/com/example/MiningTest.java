/*
 * Builds block layouts with fill, breaks one block through the game-mode break action, and counts
 * the blocks left with count to check the mining enchantments. fill and count walk inclusive
 * coordinate boxes. mine puts the tool in hotbar slot 0 and starts destroying the block at the
 * given face, so the face decides which plane an area break spreads in.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.*;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import org.junit.jupiter.api.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;

class MiningTest extends HostTest {
	void fill(Block block, int x1, int y1, int z1, int x2, int y2, int z2) { for (int x = x1; x <= x2; x++) for (int y = y1; y <= y2; y++) for (int z = z1; z <= z2; z++) level.setBlockAndUpdate(new BlockPos(x, y, z), block.defaultBlockState()); }
	int count(Block block, int x1, int y1, int z1, int x2, int y2, int z2) { int n = 0; for (int x = x1; x <= x2; x++) for (int y = y1; y <= y2; y++) for (int z = z1; z <= z2; z++) if (level.getBlockState(new BlockPos(x, y, z)).is(block)) n++; return n; }
	void mine(ItemStack tool, int x, int y, int z, Direction face) { player.getInventory().setItem(0, tool); player.gameMode.handleBlockBreakAction(new BlockPos(x, y, z), Action.START_DESTROY_BLOCK, face, 320, 0); }

	@Test void bigMineClearsTheSquareOnTheFaceHit() {
		fill(Blocks.STONE, -3, 0, -3, 3, 0, 3); fill(Blocks.BEDROCK, 1, 0, 1, 1, 0, 1); fill(Blocks.CHEST, -1, 0, 0, -1, 0, 0); ItemStack tool = stack(Items.DIAMOND_PICKAXE, "uniqueenchants:the_big_mine", 1);
		// Hit from above, level 1 clears the 3x3 around the block except the chest and bedrock, so
		// 7 blocks become air. The 7x7 floor had 49 - 2 = 47 stone and keeps 40.
		mine(tool, 0, 0, 0, Direction.UP); assertEquals(7, count(Blocks.AIR, -1, 0, -1, 1, 0, 1)); assertEquals(40, count(Blocks.STONE, -3, 0, -3, 3, 0, 3)); assertEquals(1, count(Blocks.CHEST, -1, 0, 0, -1, 0, 0) * count(Blocks.BEDROCK, 1, 0, 1, 1, 0, 1));
		// On a north face the square lies in the x-y plane at z 5, so all 9 blocks around (0, 8)
		// go and 49 - 9 = 40 stone remain.
		fill(Blocks.STONE, -3, 5, 5, 3, 11, 5); mine(tool, 0, 8, 5, Direction.NORTH); assertEquals(9, count(Blocks.AIR, -1, 7, 5, 1, 9, 5)); assertEquals(40, count(Blocks.STONE, -3, 5, 5, 3, 11, 5));
		// Level 4 takes ten layers of 10x10 into the block.
		fill(Blocks.STONE, -5, -20, -5, 6, -9, 6); mine(stack(Items.DIAMOND_PICKAXE, "uniqueenchants:the_big_mine", 4), 0, -9, 0, Direction.UP); assertEquals(1000, count(Blocks.AIR, -4, -18, -4, 5, -9, 5)); assertEquals(728, count(Blocks.STONE, -5, -20, -5, 6, -9, 6));
		// A pick without the enchantment breaks only the hit block, 49 - 1 = 48, and takes one
		// point of wear.
		ItemStack plain = new ItemStack(Items.DIAMOND_PICKAXE); fill(Blocks.STONE, -3, 20, -3, 3, 20, 3); mine(plain, 0, 20, 0, Direction.UP); assertEquals(48, count(Blocks.STONE, -3, 20, -3, 3, 20, 3)); assertEquals(1, plain.getDamageValue());
	}

	@Test void oreEchoSometimesBreaksOneMoreOreOfTheSameKind() {
		// Seeding the player's random fixes the rolls, so the echo count over 40 breaks is the
		// same on every run.
		ItemStack tool = stack(Items.DIAMOND_PICKAXE, "uniqueenchants:ore_echo", 3); player.getRandom().setSeed(7); int echoes = 0;
		for (int i = 0; i < 40; i++) {
			// There is iron ore on both sides of the mined ore; the stone above and the diamond
			// ore beside it check that only ore of the same kind echoes.
			fill(Blocks.IRON_ORE, -1, 0, 0, 1, 0, 0); fill(Blocks.STONE, 0, 1, 0, 0, 1, 0); fill(Blocks.DIAMOND_ORE, 0, 0, 1, 0, 0, 1); mine(tool, 0, 0, 0, Direction.UP);
			// Air in the row minus the mined block gives the echoes, at most one per break; the
			// other blocks must survive.
			int broken = count(Blocks.AIR, -1, 0, 0, 1, 0, 0) - 1; assertTrue(broken <= 1); echoes += broken; assertEquals(1, count(Blocks.STONE, 0, 1, 0, 0, 1, 0) * count(Blocks.DIAMOND_ORE, 0, 0, 1, 0, 0, 1));
		}
		// Some breaks echo, but not all of them.
		assertTrue(echoes > 0 && echoes < 40);
		// Neither stone nor a creative player's break echoes.
		for (int i = 0; i < 40; i++) { if (i == 20) player.setGameMode(GameType.CREATIVE); Block block = i < 20 ? Blocks.STONE : Blocks.IRON_ORE; fill(block, -1, 5, 0, 1, 5, 0); mine(tool, 0, 5, 0, Direction.UP); assertEquals(2, count(block, -1, 5, 0, 1, 5, 0)); }
	}

	@Test void protectedGearTakesNoWear() {
		ItemStack pick = stack(Items.DIAMOND_PICKAXE, "protection", 1); fill(Blocks.STONE, 0, 0, 0, 3, 0, 0);
		// Four breaks and a direct 5-point hurt leave the protection pick at zero damage, and each
		// block still breaks.
		for (int x = 0; x < 4; x++) mine(pick, x, 0, 0, Direction.UP); pick.hurtAndBreak(5, player, EquipmentSlot.MAINHAND); assertEquals(0, pick.getDamageValue()); assertEquals(0, count(Blocks.STONE, 0, 0, 0, 3, 0, 0));
	}
}
