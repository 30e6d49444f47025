// Game stand-in: Minecraft is not served here (see README).
package net.minecraft.client;

/** The cursor position the game keeps, in screen coordinates. */
public class MouseHandler {
    private double xpos;
    private double ypos;
}
