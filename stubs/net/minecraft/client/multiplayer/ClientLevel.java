// Game stand-in: Minecraft is not served here (see README).
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final List<Entity> entities = new ArrayList<>();

    /**
     * Built from registries alone, unlike the game's ClientLevel, which also takes the connection
     * and dimension.
     */
    public ClientLevel(RegistryAccess registryAccess) {
        super(registryAccess);
    }

    public void addEntity(Entity entity) {
        entities.add(entity);
    }

    public Iterable<Entity> entitiesForRendering() {
        return entities;
    }
}
