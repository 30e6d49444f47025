// Game stand-in: Minecraft is not served here (see README).
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.Window;

import java.io.File;

import net.minecraft.client.gui.components.toasts.ToastComponent;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.RegistryAccess;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.lwjgl.glfw.GLFW;

/** The client: a real window and an unpaced tick loop. Nothing is rendered and no server runs. */
public class Minecraft {
    /**
     * A fixed count, unlike the game, where the loading overlay lasts until resources have
     * finished loading.
     */
    private static final int LOADING_TICKS = 5;
    private static Minecraft instance;

    public final Options options = new Options();
    public final File gameDirectory;
    public final MouseHandler mouseHandler = new MouseHandler();
    public ClientLevel level;
    public LocalPlayer player;
    public MultiPlayerGameMode gameMode;
    public Screen screen;
    private final Window window = new Window(854, 480, "Minecraft");
    private final RenderTarget mainRenderTarget = new RenderTarget();
    private final ToastComponent toasts = new ToastComponent();
    private Overlay overlay = new Overlay();
    private volatile boolean running = true;

    public Minecraft(File gameDirectory) {
        this.gameDirectory = gameDirectory;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    public RenderTarget getMainRenderTarget() {
        return mainRenderTarget;
    }

    public ToastComponent getToasts() {
        return toasts;
    }

    public Overlay getOverlay() {
        return overlay;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    /** Joins a world: an empty level with the datapacks' registries, a player with an empty inventory, and its connection. */
    public void joinWorld() {
        level = new ClientLevel(RegistryAccess.load(Minecraft.class.getClassLoader()));
        player = new LocalPlayer(level, new ClientPacketListener());
        gameMode = new MultiPlayerGameMode(player.connection);
    }

    /** Ticks until stop(): the loading overlay first, then the world, if one is named. */
    public void run(String quickPlayWorld) {
        // Each pass is one tick, posted at once with no wait and no frame drawn, unlike the game's
        // 20 ticks a second.
        for (int tick = 1; running && !window.shouldClose(); tick++) {
            GLFW.glfwPollEvents();
            window.setGuiScale(window.calculateScale(options.guiScale().get()));
            mainRenderTarget.resize(window.getWidth(), window.getHeight());
            if (tick == LOADING_TICKS) {
                overlay = null;
                if (quickPlayWorld != null) {
                    // joinWorld makes an empty level rather than loading the named world; the name
                    // only decides whether to join.
                    joinWorld();
                }
            }
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        }
        window.close();
    }

    public void stop() {
        running = false;
    }
}
