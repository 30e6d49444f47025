// Game stand-in: Minecraft is not served here (see README).
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;

public abstract class Screen {
    public int width;
    public int height;

    /** Sizes the screen to the gui-scaled window, then lays it out. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.width = width;
        this.height = height;
        init();
    }

    protected void init() {
    }
}
