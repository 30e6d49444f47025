// Game stand-in: Minecraft is not served here (see README).
package net.minecraft.client.gui.components.toasts;

/** The renderer is not rebuilt, so no toast is ever shown and there is nothing to clear. */
public class ToastComponent {
    public void clear() {
    }
}
