// Game stand-in: Minecraft is not served here (see README).
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.Packet;

/** The connection to the server, which is not rebuilt: what the client asks of it is recorded and changes nothing. */
public class ClientPacketListener {
    /** Each command, packet and action the client sent, in order. */
    public final List<String> sent = new ArrayList<>();

    public void sendCommand(String command) {
        sent.add("command " + command);
    }

    public void send(Packet packet) {
        sent.add("send " + packet);
    }
}
