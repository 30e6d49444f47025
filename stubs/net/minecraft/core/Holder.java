// Game stand-in: Minecraft is not served here (see README).
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

/** A registered value and the key it stands under. */
public record Holder<T>(ResourceKey<T> key, T value) {
}
