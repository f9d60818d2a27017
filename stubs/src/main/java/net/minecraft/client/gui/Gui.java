/** Stand-in of Minecraft's Gui. */
package net.minecraft.client.gui;

import net.minecraft.client.gui.screens.*;
import net.minecraft.network.chat.*;

public class Gui {
	private Screen screen; private Component overlay;
	public Screen screen() { return screen; }
	/**
	 * The animate flag is ignored here.
	 */
	public void setOverlayMessage(Component m, boolean animate) { overlay = m; }
	public Component getOverlayMessage() { return overlay; }
}
