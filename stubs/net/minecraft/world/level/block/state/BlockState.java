// Game stand-in: Minecraft is not served here (see README).
package net.minecraft.world.level.block.state;

public class BlockState extends BlockBehaviour.BlockStateBase {
    private final String block;

    public BlockState(String block) {
        this.block = block;
    }

    @Override
    public String toString() {
        return "Block{" + block + "}";
    }
}
