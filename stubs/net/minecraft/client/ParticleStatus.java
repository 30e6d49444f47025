// Game stand-in: Minecraft is not served here (see README).
package net.minecraft.client;

public enum ParticleStatus {
    ALL
}
