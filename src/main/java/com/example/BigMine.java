/*
 * Breaks a square of extra blocks around each block a player mines, when the item in their main
 * hand carries this enchantment. The block-break listener calls mine. mine takes the face saved by
 * rememberFace for that player, builds the area, and destroys each eligible block in it. The
 * thread-local flag is set while this runs, so the break events caused by those extra blocks do
 * not start another cascade. A break is also ignored while OreEcho reports itself active.
 */
package com.example;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.state.BlockState;

public final class BigMine {
   public static final ResourceKey<Enchantment> KEY = ResourceKey
      .create(Registries.ENCHANTMENT, Identifier.parse("uniqueenchants:the_big_mine"));
   /**
    * Entries are removed in mine on every break, and a saved face is only used when its position
    * equals the broken block, so an old face from another block is never applied.
    */
   private static final Map<ServerPlayer, Face> FACES = new WeakHashMap<>();
   /**
    * Is true only while mine is breaking the area. The finally block in mine removes it, which
    * puts it back to the initial false.
    */
   private static final ThreadLocal<Boolean> ACTIVE = ThreadLocal.withInitial(() -> false);

   public static boolean active() {
      return ACTIVE.get();
   }

   public static void rememberFace(ServerPlayer player, BlockPos pos, Direction face) {
      FACES.put(player, new Face(pos.immutable(), face));
   }

   /**
    * Maps the level to the side length of the square: 0 or less gives 1, 1 gives 3, 2 gives 5, and
    * 3 or more gives 10.
    */
   public static int size(int level) {
      return level <= 0 ? 1 : (level == 1 ? 3 : (level == 2 ? 5 : 10));
   }

   public static List<BlockPos> area(BlockPos origin, Direction face, int level) {
      int size = size(level);
      // Offsets run from start to start+size-1. For size 3 that is -1..1, centred on the origin.
      // For size 10 it is -4..5.
      int start = -((size - 1) / 2);
      // Only levels above 3 dig 10 layers deep. Level 4 gives 10*10*10 = 1000 positions, while
      // level 3 gives one 10x10 layer.
      int depth = level > 3 ? 10 : 1;
      List<BlockPos> positions = new ArrayList<>(size * size * depth);

      for(int layer = 0; layer < depth; ++layer) {
         // Each layer steps away from the mined face, into the block, by one position per layer.
         BlockPos center = origin.relative(face.getOpposite(), layer);

         for(int a = start; a < start + size; ++a) {
            for(int b = start; b < start + size; ++b) {
               // Spread the square across the plane perpendicular to the mined face
               BlockPos pos;
               switch (face.getAxis()) {
                  case X:
                     pos = center.offset(0, b, a);
                     break;
                  case Y:
                     pos = center.offset(a, 0, b);
                     break;
                  case Z:
                     pos = center.offset(a, b, 0);
                     break;
                  default:
                     throw new MatchException(null, null);
               }

               positions.add(pos);
            }
         }
      }

      return positions;
   }

   public static void register() {
      PlayerBlockBreakEvents.AFTER
         .register(
            (level, player, pos, state, blockEntity) -> {
               // The ACTIVE check keeps the blocks broken inside mine from starting their own
               // cascades.
               if (player instanceof ServerPlayer serverPlayer && !ACTIVE.get() && !OreEcho.active()) {
                  mine(serverPlayer, pos);
               }
            }
         );
   }

   private static void mine(ServerPlayer player, BlockPos origin) {
      // The face is removed before any other check, so it is used for at most one break.
      Face face = FACES.remove(player);
      ItemStack stack = player.getMainHandItem();
      if (!stack.isEmpty() && !player.isSpectator()) {
         Holder<Enchantment> enchantment = player.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(KEY);
         ItemStack effectiveStack = OffhandSupport.effective(stack, player);
         // The level comes from the stack that OffhandSupport.effective returns. The checks in the
         // loop still compare against the raw main-hand stack.
         int level = effectiveStack.getEnchantments().getLevel(enchantment);
         if (level > 0) {
            // Without a matching saved face, the face is worked out from the look direction. The
            // nearest axis is taken and then reversed, so it points back toward the player.
            Direction direction = face != null && face.position().equals(origin)
               ? face.direction()
               : Direction.getApproximateNearest(player.getLookAngle()).getOpposite();
            ServerLevel world = player.level();
            ACTIVE.set(true);

            try {
               for(BlockPos pos : area(origin, direction, level)) {
                  if (!pos.equals(origin)) {
                     // Stops the whole area at once if the tool breaks, is swapped for another
                     // stack object, or the player dies.
                     if (stack.isEmpty() || player.getMainHandItem() != stack || !player.isAlive()) {
                        return;
                     }

                     if (world.hasChunkAt(pos)
                        && world.getWorldBorder().isWithinBounds(pos)
                        && world.mayInteract(player, pos)
                        && !world.getServer().isUnderSpawnProtection(world, pos, player)) {
                        BlockState state = world.getBlockState(pos);
                        // Skips air, blocks that hold fluid, unbreakable blocks (negative destroy
                        // speed), and blocks with a block entity.
                        if (!state.isAir() && state.getFluidState().isEmpty() && state.getDestroySpeed(world, pos) >= 0.0F && world.getBlockEntity(pos) == null) {
                           player.gameMode.destroyBlock(pos);
                        }
                     }
                  }
               }
            } finally {
               ACTIVE.remove();
            }
         }
      }
   }

   private record Face(BlockPos position, Direction direction) {
   }
}
