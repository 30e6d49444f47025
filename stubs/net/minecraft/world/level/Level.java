// Game stand-in: Minecraft is not served here (see README).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.block.state.BlockState;

/** No server builds this world, so every block in it is air. */
public abstract class Level implements BlockGetter {
    private static final BlockState AIR = new BlockState("minecraft:air");
    private final RegistryAccess registryAccess;

    protected Level(RegistryAccess registryAccess) {
        this.registryAccess = registryAccess;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return AIR;
    }
}
