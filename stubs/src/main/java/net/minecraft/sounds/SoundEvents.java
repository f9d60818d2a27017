/** Stand-in of Minecraft's SoundEvents. */
package net.minecraft.sounds;

import net.minecraft.core.*;
import net.minecraft.resources.*;

public final class SoundEvents {
	public static final Holder<SoundEvent> TRIDENT_THROW = sound("item.trident.throw");
	public static final Holder<SoundEvent> TRIDENT_RIPTIDE_1 = sound("item.trident.riptide_1");
	public static final Holder<SoundEvent> TRIDENT_THUNDER = sound("item.trident.thunder");

	/**
	 * Direct holders here, not registered references as in Minecraft.
	 */
	private static Holder<SoundEvent> sound(String id) { return Holder.direct(new SoundEvent(Identifier.parse(id))); }
}
