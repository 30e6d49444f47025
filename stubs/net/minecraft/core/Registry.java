// Game stand-in: Minecraft is not served here (see README).
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public final class Registry<T> {
    private final Map<ResourceKey<T>, Holder<T>> entries = new HashMap<>();

    /**
     * A repeated key overwrites here; the game's registry throws.
     */
    void register(ResourceKey<T> key, T value) {
        entries.put(key, new Holder<>(key, value));
    }

    public Optional<Holder<T>> get(ResourceKey<T> key) {
        return Optional.ofNullable(entries.get(key));
    }
}
