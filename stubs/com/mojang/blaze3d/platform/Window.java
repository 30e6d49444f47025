// Game stand-in: Minecraft is not served here (see README).
package com.mojang.blaze3d.platform;

import org.lwjgl.glfw.Callbacks;
import org.lwjgl.glfw.GLFW;

/** A real GLFW window with no client API: nothing is drawn into it. */
public final class Window {
    private final long window;
    private int guiScale = 1;
    /** Kept up to date by GLFW on each resize, so that reading it costs no call to the display. */
    private int framebufferWidth;
    private int framebufferHeight;

    public Window(int width, int height, String title) {
        if (!GLFW.glfwInit()) {
            throw new IllegalStateException("GLFW could not start: no display? Run under xvfb-run -a");
        }
        GLFW.glfwDefaultWindowHints();
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        window = GLFW.glfwCreateWindow(width, height, title, 0L, 0L);
        if (window == 0L) {
            throw new IllegalStateException("GLFW could not open a window");
        }
        int[] initialWidth = new int[1];
        int[] initialHeight = new int[1];
        GLFW.glfwGetFramebufferSize(window, initialWidth, initialHeight);
        framebufferWidth = initialWidth[0];
        framebufferHeight = initialHeight[0];
        GLFW.glfwSetFramebufferSizeCallback(window, (handle, newWidth, newHeight) -> {
            framebufferWidth = newWidth;
            framebufferHeight = newHeight;
        });
    }

    public long getWindow() {
        return window;
    }

    /** Framebuffer width in pixels. */
    public int getWidth() {
        return framebufferWidth;
    }

    public int getHeight() {
        return framebufferHeight;
    }

    /** Window width in screen coordinates. */
    public int getScreenWidth() {
        int[] width = new int[1];
        GLFW.glfwGetWindowSize(window, width, null);
        return width[0];
    }

    public int getScreenHeight() {
        int[] height = new int[1];
        GLFW.glfwGetWindowSize(window, null, height);
        return height[0];
    }

    /** The given scale, or with 0 the largest one that keeps a 320x240 gui. */
    public int calculateScale(int guiScale) {
        int width = getWidth();
        int height = getHeight();
        int scale = 1;
        while (scale != guiScale && width / (scale + 1) >= 320 && height / (scale + 1) >= 240) {
            scale++;
        }
        return scale;
    }

    public void setGuiScale(int guiScale) {
        this.guiScale = guiScale;
    }

    public int getGuiScaledWidth() {
        return (int) Math.ceil((double) getWidth() / guiScale);
    }

    public int getGuiScaledHeight() {
        return (int) Math.ceil((double) getHeight() / guiScale);
    }

    public boolean shouldClose() {
        return GLFW.glfwWindowShouldClose(window);
    }

    public void close() {
        Callbacks.glfwFreeCallbacks(window);
        GLFW.glfwDestroyWindow(window);
        GLFW.glfwTerminate();
    }
}
