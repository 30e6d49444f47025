// Game stand-in: Minecraft is not served here (see README).
package net.minecraft.client.multiplayer;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.phys.BlockHitResult;

/** The player's actions go to the connection's record; no world state changes. */
public class MultiPlayerGameMode {
    private final ClientPacketListener connection;

    public MultiPlayerGameMode(ClientPacketListener connection) {
        this.connection = connection;
    }

    /**
     * Each method only appends a line to the connection's record, while the game's versions also
     * send packets and update the level or open menu.
     */
    public void startDestroyBlock(BlockPos pos, Direction face) {
        connection.sent.add("startDestroyBlock " + pos + " " + face);
    }

    public void continueDestroyBlock(BlockPos pos, Direction face) {
        connection.sent.add("continueDestroyBlock " + pos + " " + face);
    }

    public void stopDestroyBlock() {
        connection.sent.add("stopDestroyBlock");
    }

    public void useItemOn(LocalPlayer player, InteractionHand hand, BlockHitResult hit) {
        connection.sent.add("useItemOn " + hand + " " + hit);
    }

    public void interact(Player player, Entity entity, InteractionHand hand) {
        connection.sent.add("interact " + entity.getType() + " at " + entity.blockPosition() + " " + hand);
    }

    public void handleInventoryMouseClick(int containerId, int slot, int button, ClickType type, Player player) {
        connection.sent.add("click " + containerId + " " + slot + " " + button + " " + type);
    }
}
