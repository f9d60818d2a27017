/** Stand-in of Minecraft's KineticWeapon component (spears); the stand-in deals no spear damage. */
package net.minecraft.world.item.component;

import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;

public record KineticWeapon(int delayTicks) {
	public void damageEntities(ItemStack stack, int remaining, LivingEntity user, EquipmentSlot slot) {}
}
