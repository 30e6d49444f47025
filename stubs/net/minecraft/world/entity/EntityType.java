// Game stand-in: Minecraft is not served here (see README).
package net.minecraft.world.entity;

public enum EntityType {
    PLAYER, VILLAGER
}
