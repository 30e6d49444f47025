// Game stand-in: Minecraft is not served here (see README).
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public final ClientPacketListener connection;

    public LocalPlayer(Level level, ClientPacketListener connection) {
        super(level);
        this.connection = connection;
    }

    /**
     * Only logs text to connection.sent; the game sends a swing packet.
     */
    public void swing(InteractionHand hand) {
        connection.sent.add("swing " + hand);
    }
}
