// Game stand-in: Minecraft is not served here (see README).
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
}
