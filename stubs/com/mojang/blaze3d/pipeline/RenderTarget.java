// Game stand-in: Minecraft is not served here (see README).
package com.mojang.blaze3d.pipeline;

/** Only the size of the main framebuffer: the renderer is not rebuilt. */
public class RenderTarget {
    public int width;
    public int height;

    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
