// Game stand-in: Minecraft is not served here (see README).
package net.minecraft.client.gui.screens;

/** An overlay drawn over everything, such as the loading overlay at start. */
public class Overlay {
}
