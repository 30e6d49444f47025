// Game stand-in: Minecraft is not served here (see README).
package net.minecraft.world.inventory;

public enum ClickType {
    PICKUP
}
