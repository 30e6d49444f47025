/*
 * Runs the client with a quick-play world but without the showcase property, then checks that
 * nothing was sent and no done file was written.
 */
package dev.galvimex.creativetouch.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ShowcaseDisabledTest {
    private int ticks;

    @Test
    void withoutThePropertyNothingIsSent(@TempDir Path dir) throws Exception {
        // Long enough for the whole script, had it been enabled.
        NeoForge.EVENT_BUS.addListener(ClientTickEvent.Post.class, event -> {
            // Without this, nothing calls stop and the loop runs until the window is closed.
            if (++ticks == 2000) {
                Minecraft.getInstance().stop();
            }
        });

        Main.main(new String[] {"--gameDir", dir.toString(), "--quickPlaySingleplayer", "showcase"});

        // An empty record means no command, packet or block action was issued at all.
        assertEquals(List.of(), Minecraft.getInstance().player.connection.sent);
        assertFalse(Files.exists(dir.resolve("showcase_done.txt")));
    }
}
