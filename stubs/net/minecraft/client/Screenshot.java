// Game stand-in: Minecraft is not served here (see README).
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import net.minecraft.network.chat.Component;

public final class Screenshot {
    private Screenshot() {
    }

    /** Writes screenshots/NAME under the game directory: a blank PNG of the target's size, as nothing is rendered. */
    public static void grab(File gameDirectory, String name, RenderTarget target, Consumer<Component> messageConsumer) {
        File file = new File(gameDirectory, "screenshots/" + name);
        file.getParentFile().mkdirs();
        try {
            ImageIO.write(new BufferedImage(target.width, target.height, BufferedImage.TYPE_INT_RGB), "png", file);
            messageConsumer.accept(Component.literal("Saved screenshot as " + name));
        } catch (IOException e) {
            messageConsumer.accept(Component.literal("Couldn't save screenshot: " + e.getMessage()));
        }
    }
}
