/*
 * Starts the client with the showcase on but no quick-play world, so no level ever appears, and
 * checks that the showcase writes TIMEOUT and stops the client.
 */
package dev.galvimex.creativetouch.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.client.main.Main;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ShowcaseTimeoutTest {
    @Test
    void withoutAWorldItGivesUpAfter30000TicksAndStopsTheClient(@TempDir Path dir) throws Exception {
        System.setProperty("creativetouch.showcase", "true");
        AtomicInteger ticks = new AtomicInteger();
        NeoForge.EVENT_BUS.addListener(ClientTickEvent.Post.class, event -> ticks.incrementAndGet());

        // Without --quickPlaySingleplayer, run never joins a world and mc.level stays null.
        Main.main(new String[] {"--gameDir", dir.toString()});

        assertEquals("TIMEOUT", Files.readString(dir.resolve("showcase_done.txt")));
        // The count includes the tick on which the showcase calls stop: stop only clears running,
        // and the loop checks it before the next tick.
        assertEquals(30001, ticks.get());
    }
}
