/** Stand-in of Minecraft's ListTag. */
package net.minecraft.nbt;

import java.util.ArrayList;

public final class ListTag extends ArrayList<Tag> implements Tag {
	public ListTag copy() { ListTag c = new ListTag(); for (Tag t : this) c.add(t.copy()); return c; }
}
