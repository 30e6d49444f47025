// Game stand-in: Minecraft is not served here (see README).
package net.minecraft.world.level.block.state;

public abstract class BlockBehaviour {
    public abstract static class BlockStateBase {
    }
}
