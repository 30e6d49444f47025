/*
 * Runs the whole client through Main with the showcase property set and a quick-play world, then
 * checks what the run left behind. It expects the done file to read OK, no failed step in stderr,
 * and exactly 28 screenshots, all 1920x1080. It then checks the order of the actions in the
 * connection's sent list, which records each command, packet and block action as it is issued.
 */
package dev.galvimex.creativetouch.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The whole showcase, started as the README starts it. */
class ShowcaseCaptureTest {
    @Test
    void runsToTheEndWithItsScreenshotsAndActionsInOrder(@TempDir Path dir) throws Exception {
        System.setProperty("creativetouch.showcase", "true");
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Everything written to stderr during the run goes to this buffer, so it can be searched
        // for failures afterwards; autoflush pushes each print straight into it.
        System.setErr(new PrintStream(log, true));
        try {
            Main.main(new String[] {"--gameDir", dir.toString(), "--quickPlaySingleplayer", "showcase"});
        } finally {
            // Restored and replayed even if main throws, so the run's log still shows in the test
            // output.
            System.setErr(err);
            err.print(log);
        }

        assertEquals("OK", Files.readString(dir.resolve("showcase_done.txt")));
        assertFalse(log.toString().contains(" failed"), "a step failed");
        File[] shots = dir.resolve("screenshots").toFile().listFiles();
        // The grab takes the main render target's size, so by each screenshot the window must have
        // been brought from its starting 854x480 to 1920x1080.
        assertEquals(28, shots.length);
        for (File shot : shots) {
            BufferedImage image = ImageIO.read(shot);
            assertEquals(1920, image.getWidth(), shot.getName());
            assertEquals(1080, image.getHeight(), shot.getName());
        }

        List<String> sent = Minecraft.getInstance().player.connection.sent;
        int selected = sent.indexOf("send ServerboundSetCarriedItemPacket[slot=0]");
        // The enchant command must come right after selecting hotbar slot 0, so the item in the
        // main hand is the one enchanted.
        assertEquals("command enchant @s creativetouch:creative_touch", sent.get(selected + 1));
        List<String> obsidianSweep = new ArrayList<>();
        // A 3x3x3 cube swept with x outermost, y going down from -42 and z innermost, each start
        // on the west face, giving the 27 expected starts.
        for (int x = 20; x <= 22; x++) {
            for (int y = -42; y >= -44; y--) {
                for (int z = 32; z <= 34; z++) {
                    obsidianSweep.add("startDestroyBlock " + new BlockPos(x, y, z) + " WEST");
                }
            }
        }
        List<String> starts = sent.stream().filter(s -> s.startsWith("startDestroyBlock")).toList();
        // indexOfSubList needs all 27 as one unbroken run among all the starts, with nothing else
        // started between them.
        assertTrue(Collections.indexOfSubList(starts, obsidianSweep) >= 0, "the 27 obsidian blocks in order");
        // A total over the whole run, not only the obsidian.
        assertEquals(135, sent.stream().filter(s -> s.startsWith("continueDestroyBlock")).count());
    }
}
