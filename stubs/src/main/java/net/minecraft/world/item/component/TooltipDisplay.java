/** Stand-in of Minecraft's TooltipDisplay component. */
package net.minecraft.world.item.component;

import java.util.*;
import net.minecraft.core.component.*;

public record TooltipDisplay(boolean hideTooltip, SequencedSet<DataComponentType<?>> hiddenComponents) {
	public static final TooltipDisplay DEFAULT = new TooltipDisplay(false, new LinkedHashSet<>());

	public TooltipDisplay withHidden(DataComponentType<?> type, boolean hidden) {
		SequencedSet<DataComponentType<?>> set = new LinkedHashSet<>(hiddenComponents); if (hidden) set.add(type); else set.remove(type); return new TooltipDisplay(hideTooltip, set);
	}

	public boolean shows(DataComponentType<?> type) { return !hideTooltip && !hiddenComponents.contains(type); }
}
