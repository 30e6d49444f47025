// Game stand-in: Minecraft is not served here (see README).
package net.minecraft.network.protocol;

public interface Packet {
}
