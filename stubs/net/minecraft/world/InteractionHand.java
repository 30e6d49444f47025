// Game stand-in: Minecraft is not served here (see README).
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND
}
