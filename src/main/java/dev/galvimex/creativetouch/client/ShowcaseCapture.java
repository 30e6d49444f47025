/*
 * Runs a scripted client session when the creativetouch.showcase system property is true. It
 * builds a mine scene with server commands, mines ore, obsidian and bedrock, runs a
 * vanilla-versus-Creative-Touch timing comparison, and opens inventory, anvil and villager trade
 * screens. It takes screenshots throughout, then writes a status marker and stops the client. The
 * schedule is built once, on the first tick the world is ready, as a list of steps whose absolute
 * ticks accumulate from per-step delays. Each later client tick runs the step whose tick equals
 * the number of ticks since readiness. All state is static and only touched from the tick handler
 * and the steps it runs.
 */
package dev.galvimex.creativetouch.client;

import com.mojang.blaze3d.platform.Window;
import com.mojang.logging.LogUtils;

import dev.galvimex.creativetouch.CreativeTouch;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.CameraType;
import net.minecraft.client.CloudStatus;
import net.minecraft.client.GraphicsStatus;
import net.minecraft.client.Minecraft;
import net.minecraft.client.MouseHandler;
import net.minecraft.client.ParticleStatus;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.game.ServerboundSetCarriedItemPacket;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;

/**
 * Scripted showcase driver, enabled with -Dcreativetouch.showcase=true.
 *
 * Everything is scheduled on the client-tick loop: it builds a scene with
 * commands, performs the mining, anvil and villager sequences, takes
 * screenshots, writes a completion marker and stops the client.
 */
@EventBusSubscriber(modid = CreativeTouch.MOD_ID, value = Dist.CLIENT)
public final class ShowcaseCapture {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Read once when the class loads; when false the tick handler returns at once, so no other
     * method in this class ever runs.
     */
    private static final boolean ENABLED = Boolean.getBoolean("creativetouch.showcase");
    private static final int TARGET_W = 1920;
    private static final int TARGET_H = 1080;
    /**
     * Together with the 400-tick limit in the handler, resizing is attempted on ticks 5, 10, ...,
     * 395, which is 79 attempts.
     */
    private static final int RESIZE_CADENCE = 5;
    /** Number of ticks the vanilla control pickaxe keeps mining before its screenshot. */
    private static final int COMPARE_TICKS = 135;

    /**
     * tick is an absolute count of ticks since the world became ready, not a delay; step() turns
     * delays into these absolute values.
     */
    private record Step(int tick, Runnable action) {}

    /**
     * While the script is built, cursor holds the tick of the most recently scheduled step, so
     * after building it is the last tick of the whole run.
     */
    private static List<Step> script;
    private static int cursor;
    /**
     * The value -1 means the world has not yet been seen ready. 0 marks the tick the script was
     * built, and later ticks count up from there to match Step.tick.
     */
    private static int readyTicks = -1;
    /**
     * Counts every tick since the handler first ran, including loading ticks, and drives both the
     * timeout and the resize window.
     */
    private static int totalTicks;
    /**
     * Set once by finish(); after that the handler ignores all further ticks, even if the client
     * takes a while to stop.
     */
    private static boolean done;

    private ShowcaseCapture() {
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        // Guards everything else, so a disabled or finished run costs one check per tick.
        if (!ENABLED || done) return;
        Minecraft mc = Minecraft.getInstance();
        totalTicks++;
        // At the normal 20 client ticks per second, 30000 ticks is 25 minutes. The run then ends
        // with status TIMEOUT instead of OK.
        if (totalTicks > 30000) {
            finish(mc, "TIMEOUT");
            return;
        }
        // Periodically push the framebuffer towards 1920x1080 during the first ticks.
        if (totalTicks % RESIZE_CADENCE == 0 && totalTicks < 400) {
            forceResolution(mc);
        }
        // Resizing above runs before this check, so the window can reach 1920x1080 while the world
        // is still loading. Steps only run with a level, a player and no overlay such as a loading
        // screen.
        if (mc.level == null || mc.player == null || mc.getOverlay() != null) {
            return;
        }
        // On the first ready tick only the script is built. Step ticks start at 1, so the first
        // step can run on the next tick at the earliest.
        if (readyTicks < 0) {
            LOGGER.info("[ct-showcase] world ready; framebuffer {}x{}",
                    mc.getWindow().getWidth(), mc.getWindow().getHeight());
            buildScript(mc);
            readyTicks = 0;
            return;
        }
        readyTicks++;
        // Linear scan on every tick; step() makes ticks strictly increasing, so at most one step
        // matches a given readyTicks.
        for (Step step : script) {
            if (step.tick == readyTicks) {
                try {
                    step.action.run();
                } catch (Throwable t) {
                    // A failing step is logged and skipped; later steps still run on their own
                    // ticks.
                    LOGGER.error("[ct-showcase] step {} failed", step.tick, t);
                }
            }
        }
    }

    /**
     * Resizes the window so that the framebuffer becomes TARGET_W x TARGET_H,
     * accounting for the ratio between framebuffer pixels and screen coordinates.
     */
    private static void forceResolution(Minecraft mc) {
        try {
            Window w = mc.getWindow();
            int fbW = w.getWidth();
            int fbH = w.getHeight();
            // Already at the target size, so nothing is requested and no log line is written.
            if (fbW == TARGET_W && fbH == TARGET_H) {
                return;
            }
            // Clamped to 1 so a zero screen size cannot cause a division by zero below.
            int scW = Math.max(1, w.getScreenWidth());
            int scH = Math.max(1, w.getScreenHeight());
            // Framebuffer pixels per screen unit. For example, a 3840x2160 framebuffer on a
            // 1920x1080 screen gives 2.0, so the request is 960x540 screen units.
            double sx = (double) fbW / scW;
            double sy = (double) fbH / scH;
            long handle = w.getWindow();
            // Restoring first takes the window out of a maximised or minimised state, so the
            // explicit size request can apply.
            GLFW.glfwRestoreWindow(handle);
            GLFW.glfwSetWindowSize(handle, (int) Math.round(TARGET_W / sx), (int) Math.round(TARGET_H / sy));
            LOGGER.info("[ct-showcase] resize: fb {}x{} screen {}x{} -> asking for {}x{}",
                    fbW, fbH, scW, scH,
                    (int) Math.round(TARGET_W / sx), (int) Math.round(TARGET_H / sy));
        } catch (Throwable t) {
            LOGGER.warn("[ct-showcase] resize failed", t);
        }
    }

    /**
     * Every call to step() below appends in order, with the delay counted from the previous step.
     * Inserting or lengthening a step shifts every later step by the same amount.
     */
    private static void buildScript(Minecraft mc) {
        script = new ArrayList<>();
        cursor = 0;

        // Hiding the GUI here keeps it hidden for all screenshots until the tooltip section turns
        // it back on.
        step(10, () -> {
            // Settings.
            mc.options.pauseOnLostFocus = false;
            mc.options.hideGui = true;
            mc.options.graphicsMode().set(GraphicsStatus.FANCY);
            mc.options.ambientOcclusion().set(true);
            mc.options.cloudStatus().set(CloudStatus.FANCY);
            mc.options.entityShadows().set(true);
            mc.options.particles().set(ParticleStatus.ALL);
            mc.options.renderDistance().set(16);
            mc.options.simulationDistance().set(12);
            mc.options.mipmapLevels().set(4);
            mc.options.biomeBlendRadius().set(3);
            mc.options.gamma().set(1.0);
            mc.options.fov().set(75);
            mc.options.guiScale().set(3);
            mc.options.bobView().set(false);
            mc.options.screenEffectScale().set(0.0);
            mc.options.setCameraType(CameraType.THIRD_PERSON_BACK);
        });
        // These commands, and all others, go to the server as chat commands from the player, so
        // they assume the player may run them.
        step(6, () -> {
            // Stable world state: no time, weather, mobs or fire, and no stray entities.
            cmd(mc, "gamemode creative");
            cmd(mc, "difficulty peaceful");
            cmd(mc, "gamerule doDaylightCycle false");
            cmd(mc, "gamerule doWeatherCycle false");
            cmd(mc, "gamerule doMobSpawning false");
            cmd(mc, "gamerule doFireTick false");
            cmd(mc, "gamerule randomTickSpeed 0");
            cmd(mc, "gamerule mobGriefing false");
            cmd(mc, "gamerule doTileDrops true");
            cmd(mc, "gamerule sendCommandFeedback false");
            cmd(mc, "gamerule announceAdvancements false");
            cmd(mc, "weather clear");
            // With the daylight cycle off, time 18000 keeps the sky at midnight for every shot.
            cmd(mc, "time set 18000");
            cmd(mc, "kill @e[type=!minecraft:player]");
        });
        // A yaw of -90 faces +x, down the corridor the build commands carve out.
        step(4, () -> cmd(mc, "tp @s 20.5 -30.0 31.5 -90 0"));

        // Each build command is its own step, 2 ticks apart, in list order. Later commands
        // overwrite blocks placed by earlier ones.
        for (String command : buildCommands()) {
            step(2, () -> cmd(mc, command));
        }
        // Logs one ore block of the face and the obsidian control block, as a check that the build
        // commands were applied.
        step(40, () -> LOGGER.info("[ct-showcase] set built; face = {} / panel = {}",
            mc.level.getBlockState(new BlockPos(30, -44, 4)),
            mc.level.getBlockState(new BlockPos(20, -43, 33))));

        step(6, () -> {
            // Survival player kept alive and fed for the whole run.
            cmd(mc, "clear @s");
            cmd(mc, "gamemode survival");
            // Long, hidden effects keep the player alive and fed through lava-floored rooms and
            // long mining sequences.
            cmd(mc, "effect give @s minecraft:resistance 99999 255 true");
            cmd(mc, "effect give @s minecraft:fire_resistance 99999 1 true");
            cmd(mc, "effect give @s minecraft:saturation 99999 1 true");
        });
        // Hotbar 0: Creative Touch pickaxe, hotbar 1: plain control pickaxe,
        // hotbar 3: plain pickaxe for the anvil, hotbar 4: enchanted book,
        // hotbar 5: Creative Touch pickaxe with other enchantments.
        step(4, () -> {
            // Slot 1 stays unenchanted as the vanilla control, and slot 3 as the plain pickaxe for
            // the anvil.
            cmd(mc, "item replace entity @s hotbar.0 with minecraft:netherite_pickaxe");
            cmd(mc, "item replace entity @s hotbar.1 with minecraft:netherite_pickaxe");
            cmd(mc, "item replace entity @s hotbar.3 with minecraft:netherite_pickaxe");
        });
        step(4, () -> {
            // /enchant acts on the held item, so the slot is selected first. select() also tells
            // the server so both sides agree on the held item.
            select(mc, 0);
            cmd(mc, "enchant @s creativetouch:creative_touch");
        });
        step(4, () -> {
            LOGGER.info("[ct-showcase] slot0 = {}", mc.player.getInventory().getItem(0));
            LOGGER.info("[ct-showcase] matches(player) = {}", CreativeTouch.matches(mc.player));
            // Uses item component syntax for a book storing Creative Touch at level 1; hotbar 4 is
            // later moved into the anvil.
            cmd(mc, "item replace entity @s hotbar.4 with "
                + "minecraft:enchanted_book[minecraft:stored_enchantments="
                + "{levels:{\"creativetouch:creative_touch\":1}}]");
        });
        step(4, () -> LOGGER.info("[ct-showcase] book slot = {}", mc.player.getInventory().getItem(4)));
        step(4, () -> cmd(mc, "item replace entity @s hotbar.5 with minecraft:netherite_pickaxe"));
        step(4, () -> {
            // Slot 5 gets Creative Touch first, then ordinary enchantments over the next two
            // steps, to show them stacked on one pickaxe.
            select(mc, 5);
            cmd(mc, "enchant @s creativetouch:creative_touch");
        });
        step(4, () -> {
            cmd(mc, "enchant @s minecraft:efficiency 5");
            cmd(mc, "enchant @s minecraft:fortune 3");
        });
        step(4, () -> {
            cmd(mc, "enchant @s minecraft:unbreaking 3");
            cmd(mc, "enchant @s minecraft:mending");
        });
        step(4, () -> LOGGER.info("[ct-showcase] kitted pickaxe = {}",
            mc.player.getInventory().getItem(5)));

        // ── Mining the ore face ──
        step(10, () -> {
            // Standing at x 27.5 facing +x, the ore face at x 30 onward is hit on its west side,
            // which matches the sweeps below.
            select(mc, 0);
            cmd(mc, "tp @s 27.5 -44.0 6.3 -90 4");
            mc.options.setCameraType(CameraType.THIRD_PERSON_BACK);
        });
        // One column (x 30) times three rows times three z values is 9 blocks, at 5 ticks each, 45
        // ticks.
        sweep(mc, 30, 30, 3, 5, -44, -42, Direction.WEST, 5);
        step(3, () -> shot(mc, "s01_mine_face_break"));
        // Two columns give 18 blocks at 3 ticks each, 54 ticks.
        sweep(mc, 31, 32, 3, 5, -44, -42, Direction.WEST, 3);
        step(3, () -> shot(mc, "s02_mine_alcove_drops"));

        // Second pass further into the tunnel.
        step(6, () -> cmd(mc, "tp @s 30.5 -44.0 6.3 -90 4"));
        // Three columns give 27 blocks at 3 ticks each, 81 ticks. The teleport above moves the
        // player closer so the deeper blocks stay in reach.
        sweep(mc, 33, 35, 3, 5, -44, -42, Direction.WEST, 3);
        step(3, () -> shot(mc, "s03_deep_tunnel_action"));

        // ── Tunnel views ──
        step(6, () -> {
            // Spectator mode gives a free first-person camera. The lanterns go into cells that the
            // sweeps above cleared.
            cmd(mc, "gamemode spectator");
            mc.options.setCameraType(CameraType.FIRST_PERSON);
            cmd(mc, "setblock 31 -42 3 minecraft:lantern[hanging=true]");
            cmd(mc, "setblock 34 -42 3 minecraft:lantern[hanging=true]");
        });
        step(8, () -> cmd(mc, "tp @s 26.6 -42.7 4.5 -90 2"));
        step(10, () -> shot(mc, "s04_tunnel_view"));

        step(8, () -> cmd(mc, "tp @s 35.4 -44.0 4.6 90 0"));
        step(10, () -> shot(mc, "s05_tunnel_looking_back"));

        step(8, () -> cmd(mc, "tp @s 3.0 -42.2 5.5 -90 3"));
        step(12, () -> shot(mc, "s06_mine_corridor_wide"));

        step(8, () -> cmd(mc, "tp @s 22.5 -41.8 6.7 -68 10"));
        step(10, () -> shot(mc, "s07_corridor_angled"));

        // ── Obsidian: vanilla control versus Creative Touch ──
        step(6, () -> {
            // Back in survival for block breaking; dropped items from the ore sweeps are removed
            // so they do not clutter the comparison.
            cmd(mc, "gamemode survival");
            mc.options.setCameraType(CameraType.THIRD_PERSON_BACK);
            cmd(mc, "kill @e[type=minecraft:item]");
        });
        step(8, () -> {
            select(mc, 1);
            cmd(mc, "tp @s 18.5 -44.0 31.5 -90 3");
        });
        // Lies inside the obsidian panel filled at x 20..22, y -44..-40, z 29..35.
        BlockPos control = new BlockPos(20, -43, 33);
        step(10, () -> mc.gameMode.startDestroyBlock(control, Direction.WEST));
        // Each iteration is a 1-tick step, so the control pickaxe mines for 135 consecutive ticks.
        // Swinging on every sixth iteration (0, 6, ..., 132) gives 23 arm swings.
        for (int i = 0; i < COMPARE_TICKS; i++) {
            boolean swing = i % 6 == 0;
            step(1, () -> {
                mc.gameMode.continueDestroyBlock(control, Direction.WEST);
                if (swing) {
                    mc.player.swing(InteractionHand.MAIN_HAND);
                }
            });
        }
        // Taken one tick after the last mining tick, to show how far the vanilla pickaxe got in
        // that time.
        step(1, () -> shot(mc, "s08_vanilla_still_cracking"));
        step(2, () -> {
            // Stops the destroy progress so it does not carry over into the next pass.
            mc.gameMode.stopDestroyBlock();
            LOGGER.info("[ct-showcase] control block after {} ticks = {}",
                COMPARE_TICKS, mc.level.getBlockState(control));
        });
        // Restore the obsidian wall and clear any drops before the mod pass.
        step(6, () -> {
            // Same fill as the build commands, so the control block is restored before the
            // enchanted pass.
            cmd(mc, "fill 20 -44 29 22 -40 35 minecraft:obsidian");
            cmd(mc, "kill @e[type=minecraft:item]");
        });
        step(8, () -> {
            select(mc, 0);
            cmd(mc, "tp @s 18.5 -44.0 31.5 -90 3");
        });
        // 27 blocks at 5 ticks each is 135 ticks, the same length as the control pass, which the
        // following screenshot name refers to.
        sweep(mc, 20, 22, 32, 34, -44, -42, Direction.WEST, 5);
        step(3, () -> shot(mc, "s09_creativetouch_same_clock"));
        step(6, () -> shot(mc, "s10_obsidian_opening"));

        // ── Views of the obsidian cut ──
        step(6, () -> {
            cmd(mc, "gamemode spectator");
            mc.options.setCameraType(CameraType.FIRST_PERSON);
            cmd(mc, "tp @s 16.0 -43.2 29.0 -48 4");
        });
        step(12, () -> shot(mc, "s11_obsidian_cut_angle"));
        step(8, () -> cmd(mc, "tp @s 17.2 -43.3 33.6 -80 12"));
        step(10, () -> shot(mc, "s12_obsidian_drops_closeup"));
        step(8, () -> cmd(mc, "tp @s 26.0 -42.5 29.5 45 3"));
        step(10, () -> shot(mc, "s13_looking_back_through_cut"));

        // ── Bedrock cut ──
        step(6, () -> {
            // Facing yaw 90 (-x) from x 9.6, the bedrock wall at x 6..8 is hit on its east side.
            cmd(mc, "gamemode survival");
            mc.options.setCameraType(CameraType.THIRD_PERSON_BACK);
            select(mc, 0);
            cmd(mc, "tp @s 9.6 -44.0 33.0 90 3");
        });
        // With EAST, sweep visits x 8, then 7, then 6, nearest first. 27 blocks at 4 ticks each is
        // 108 ticks.
        sweep(mc, 6, 8, 34, 36, -44, -42, Direction.EAST, 4);
        step(3, () -> shot(mc, "s14_bedrock_cut"));

        // Bedrock cut, outside (third person) and inside (first person).
        step(10, () -> cmd(mc, "tp @s 8.6 -44.0 35.0 90 2"));
        step(10, () -> shot(mc, "s15_standing_at_bedrock_hole"));
        step(6, () -> {
            cmd(mc, "gamemode spectator");
            mc.options.setCameraType(CameraType.FIRST_PERSON);
            cmd(mc, "tp @s 11.8 -43.0 35.0 88 4");
        });
        step(12, () -> shot(mc, "s16_bedrock_doorway"));

        // ── Tooltips and anvil ──
        step(6, () -> {
            cmd(mc, "gamemode survival");
            // Clears the effects so they are not shown in the inventory screen.
            cmd(mc, "effect clear @s");
            cmd(mc, "tp @s 20.5 -44.0 5.6 0 0");
            // The anvil is at z 7, just south of the player, who faces yaw 0 (+z) after the
            // teleport.
            cmd(mc, "setblock 20 -44 7 minecraft:anvil[facing=east]");
            select(mc, 0);
        });
        step(6, () -> {
            // inventory.13, .15 and .22 are player inventory indexes 22, 24 and 31. The player
            // inventory menu shows them at the same slot indexes that are hovered below.
            cmd(mc, "item replace entity @s inventory.13 from entity @s hotbar.0");
            cmd(mc, "item replace entity @s inventory.15 from entity @s hotbar.4");
            cmd(mc, "item replace entity @s inventory.22 from entity @s hotbar.5");
        });
        step(10, () -> {
            // The GUI must be visible for the inventory screen and tooltips to render.
            mc.options.hideGui = false;
            mc.setScreen(new InventoryScreen(mc.player));
        });
        // The cursor is placed a few ticks before pair() so the tooltip is showing when the
        // screenshots are taken.
        step(8, () -> hoverContainerSlot(mc, 22));
        pair(mc, "s17_pickaxe_tooltip");
        step(6, () -> hoverContainerSlot(mc, 24));
        pair(mc, "s18_book_tooltip");
        step(6, () -> hoverContainerSlot(mc, 31));
        pair(mc, "s18b_stacked_with_other_enchantments");
        step(4, () -> {
            mc.setScreen(null);
            mc.options.hideGui = false;
        });

        // Open the anvil, put the plain pickaxe in the first input and the book in the second.
        step(8, () -> select(mc, 3));
        step(6, () -> openBlock(mc, new BlockPos(20, -44, 7), Direction.UP));
        step(12, () -> {
            LOGGER.info("[ct-showcase] screen after anvil use = {}", mc.screen);
            // plainOnly skips the enchanted pickaxes also in the inventory, so only the
            // unenchanted one goes into the first input, slot 0.
            moveToSlot(mc, Items.NETHERITE_PICKAXE, 0, true);
        });
        step(8, () -> moveToSlot(mc, Items.ENCHANTED_BOOK, 1));
        // Slot 1 is the second anvil input and slot 2 is its output.
        step(12, () -> hoverContainerSlot(mc, 1));
        pair(mc, "s19_anvil_book_onto_pickaxe");
        step(8, () -> hoverContainerSlot(mc, 2));
        pair(mc, "s20_anvil_result");
        step(6, () -> {
            mc.setScreen(null);
            mc.options.hideGui = false;
        });

        // ── Librarian trade for the enchanted book ──
        step(6, () -> {
            // Exactly the single offer's price: 24 emeralds plus one book.
            cmd(mc, "item replace entity @s hotbar.6 with minecraft:emerald 24");
            cmd(mc, "item replace entity @s hotbar.7 with minecraft:book 1");
            // NoAI keeps the villager in place, and a zero price multiplier with zero demand keeps
            // the price at 24 emeralds.
            cmd(mc, "summon minecraft:villager 20.5 -44 3.5 {NoAI:1b,Silent:1b,PersistenceRequired:1b,"
                + "VillagerData:{profession:\"minecraft:librarian\",level:5,type:\"minecraft:plains\"},"
                + "Offers:{Recipes:[{buy:{id:\"minecraft:emerald\",count:24},"
                + "buyB:{id:\"minecraft:book\",count:1},"
                + "sell:{id:\"minecraft:enchanted_book\",count:1,components:{"
                + "\"minecraft:stored_enchantments\":{levels:{"
                + "\"creativetouch:creative_touch\":1}}}},"
                + "maxUses:16,uses:0,xp:30,priceMultiplier:0.0f,specialPrice:0,demand:0,rewardExp:1b}]}}");
            // Yaw 180 faces -z, toward the villager at z 3.5.
            cmd(mc, "tp @s 20.5 -44.0 5.6 180 2");
        });
        // The 14-tick wait gives the summoned villager time to reach the client, which
        // interactVillager needs to find it.
        step(14, () -> interactVillager(mc));
        step(10, () -> {
            LOGGER.info("[ct-showcase] screen after villager = {}", mc.screen);
            // The whole 24-emerald stack goes into the first payment slot; the book follows into
            // the second.
            moveToSlot(mc, Items.EMERALD, 0);
        });
        step(8, () -> moveToSlot(mc, Items.BOOK, 1));
        step(12, () -> hoverContainerSlot(mc, 2));
        pair(mc, "s21_villager_trade");
        step(10, () -> mc.setScreen(null));

        // Twenty ticks after closing the trade screen the run ends with status OK.
        step(20, () -> finish(mc, "OK"));
        // cursor now equals the tick of the finish step, so this logs the run length in ticks
        // after readiness.
        LOGGER.info("[ct-showcase] script built, {} steps, last tick {}", script.size(), cursor);
    }

    /**
     * Order matters: each room is first encased in deepslate and then carved, and later blocks
     * overwrite earlier ones.
     */
    private static String[] buildCommands() {
        List<String> c = new ArrayList<>();
        c.add("fill -1 -47 1 60 -37 9 minecraft:deepslate");
        // Carves the corridor at x 1..29, y -44..-40, z 3..7 inside the deepslate block. The ore
        // face starts at x 30, just past the end.
        c.add("fill 1 -44 3 29 -40 7 minecraft:air");
        c.add("fill 1 -44 5 29 -44 5 minecraft:rail");

        // Ore face at the end of the corridor.
        c.add("setblock 30 -43 3 minecraft:deepslate_diamond_ore");
        c.add("setblock 30 -43 4 minecraft:deepslate_diamond_ore");
        c.add("setblock 31 -43 4 minecraft:deepslate_diamond_ore");
        c.add("setblock 31 -44 3 minecraft:deepslate_diamond_ore");
        c.add("setblock 30 -42 5 minecraft:deepslate_gold_ore");
        c.add("setblock 31 -42 5 minecraft:deepslate_gold_ore");
        c.add("setblock 30 -44 5 minecraft:deepslate_redstone_ore");
        c.add("setblock 32 -43 5 minecraft:deepslate_lapis_ore");
        c.add("setblock 32 -44 4 minecraft:deepslate_coal_ore");
        c.add("setblock 33 -43 3 minecraft:deepslate_diamond_ore");
        c.add("setblock 34 -42 4 minecraft:deepslate_emerald_ore");
        c.add("setblock 34 -44 5 minecraft:deepslate_gold_ore");
        c.add("setblock 35 -43 4 minecraft:deepslate_diamond_ore");
        c.add("setblock 35 -42 3 minecraft:deepslate_redstone_ore");

        // ── Corridor (x 1..29, z 3..7) ──
        c.add("setblock 20 -43 2 minecraft:deepslate_coal_ore");
        c.add("setblock 15 -42 8 minecraft:deepslate_iron_ore");
        c.add("setblock 10 -43 2 minecraft:deepslate_copper_ore");
        c.add("setblock 24 -44 8 minecraft:deepslate_gold_ore");
        c.add("setblock 8 -41 8 minecraft:deepslate_lapis_ore");

        // Fence posts with a plank beam across the corridor.
        for (int x : new int[]{6, 12, 18}) {
            // Posts stand against both corridor walls up to y -41, and the plank beam fills the
            // top carved layer at y -40.
            c.add("fill " + x + " -44 3 " + x + " -41 3 minecraft:oak_fence");
            c.add("fill " + x + " -44 7 " + x + " -41 7 minecraft:oak_fence");
            c.add("fill " + x + " -40 3 " + x + " -40 7 minecraft:oak_planks");
        }
        // Hanging lanterns down the middle of the corridor.
        for (int x : new int[]{3, 9, 15, 21, 25, 29}) {
            c.add("setblock " + x + " -40 5 minecraft:lantern[hanging=true]");
        }
        c.add("setblock 26 -39 4 minecraft:glowstone");
        c.add("setblock 28 -39 6 minecraft:glowstone");

        // ── Corridor dressing ──
        c.add("setblock 8 -42 3 minecraft:wall_torch[facing=south]");
        c.add("setblock 16 -42 7 minecraft:wall_torch[facing=north]");
        c.add("setblock 22 -42 3 minecraft:wall_torch[facing=south]");
        c.add("setblock 2 -44 3 minecraft:barrel[facing=up]");
        c.add("setblock 2 -44 7 minecraft:crafting_table");
        c.add("setblock 4 -44 7 minecraft:chest[facing=west]");
        c.add("setblock 11 -41 4 minecraft:cobweb");
        c.add("setblock 12 -42 6 minecraft:cobweb");
        c.add("setblock 13 -44 3 minecraft:oak_planks");
        c.add("setblock 13 -43 3 minecraft:oak_planks");
        c.add("summon minecraft:chest_minecart 8.5 -44 5.5");

        // ── Room 2: the bedrock wall and the obsidian wall ──
        c.add("fill -1 -47 20 56 -37 42 minecraft:deepslate");
        c.add("fill 1 -44 22 54 -40 40 minecraft:air");
        // The bedrock wall spans the full room depth, so the bedrock sweep at x 6..8 cuts a
        // doorway through it.
        c.add("fill 6 -44 22 8 -40 40 minecraft:bedrock");
        c.add("fill 1 -45 22 5 -45 40 minecraft:calcite");
        c.add("fill 1 -39 23 5 -39 39 minecraft:glowstone");
        c.add("fill 9 -45 22 19 -45 40 minecraft:deepslate_bricks");
        // The lava strips replace parts of the floor layer at y -45, not the walkable space.
        c.add("fill 10 -45 23 15 -45 23 minecraft:lava");
        c.add("fill 10 -45 39 15 -45 39 minecraft:lava");
        // Deepslate brick wall with an obsidian panel framed by chiseled deepslate.
        c.add("fill 20 -44 22 22 -40 40 minecraft:deepslate_bricks");
        // Overwrites the middle of the brick wall. The chiseled columns at z 28 and z 36 then
        // frame the panel on the x 20 face.
        c.add("fill 20 -44 29 22 -40 35 minecraft:obsidian");
        c.add("fill 20 -44 28 20 -40 28 minecraft:chiseled_deepslate");
        c.add("fill 20 -44 36 20 -40 36 minecraft:chiseled_deepslate");
        c.add("fill 23 -45 22 38 -45 40 minecraft:calcite");
        c.add("fill 23 -39 24 34 -39 38 minecraft:glowstone");
        // Chain-hung lanterns.
        for (int[] p : new int[][]{{19,26},{19,29},{19,35},{19,38},{13,25},{13,31},{13,37},{16,28},{16,34},{10,31}}) {
            c.add("setblock " + p[0] + " -40 " + p[1] + " minecraft:chain");
            c.add("setblock " + p[0] + " -41 " + p[1] + " minecraft:lantern[hanging=true]");
        }
        c.add("setblock 12 -39 27 minecraft:glowstone");
        c.add("setblock 12 -39 35 minecraft:glowstone");
        c.add("setblock 16 -39 31 minecraft:glowstone");
        c.add("setblock 9 -44 24 minecraft:barrel[facing=up]");
        c.add("setblock 9 -44 38 minecraft:crafting_table");
        for (int z : new int[]{31, 38}) {
            c.add("setblock 9 -40 " + z + " minecraft:chain");
            c.add("setblock 9 -41 " + z + " minecraft:lantern[hanging=true]");
        }
        return c.toArray(new String[0]);
    }

    /** Schedules one swing and break start per block of the given box, one block every {@code spacing} ticks. */
    private static void sweep(Minecraft mc, int x0, int x1, int z0, int z1,
            int y0, int y1, Direction face, int spacing) {
        // When hitting the east face the columns are visited from high x to low x.
        int lo = Math.min(x0, x1);
        int hi = Math.max(x0, x1);
        for (int i = lo; i <= hi; i++) {
            // Mirrors the index for the east face. For lo 6 and hi 8, i = 6, 7, 8 gives x = 8, 7,
            // 6.
            int x = face == Direction.EAST ? hi + lo - i : i;
            // Top rows first.
            for (int y = Math.max(y0, y1); y >= Math.min(y0, y1); y--) {
                for (int z = Math.min(z0, z1); z <= Math.max(z0, z1); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    // Each block gets only one startDestroyBlock call, with no
                    // continueDestroyBlock ticks as in the control pass. The swing is the arm
                    // animation.
                    step(spacing, () -> {
                        mc.player.swing(InteractionHand.MAIN_HAND);
                        mc.gameMode.startDestroyBlock(pos, face);
                    });
                }
            }
        }
    }

    /** Takes a screenshot with the HUD and one without it. */
    private static void pair(Minecraft mc, String name) {
        // Takes 18 ticks in total. Toasts are cleared before each shot so notifications do not
        // cover the screen.
        step(6, () -> {
            mc.options.hideGui = false;
            mc.getToasts().clear();
        });
        step(2, () -> shot(mc, name + "_hud"));
        step(4, () -> {
            mc.options.hideGui = true;
            mc.getToasts().clear();
        });
        step(4, () -> shot(mc, name + "_clean"));
        // Leaves the GUI visible so the open screen keeps showing between pairs.
        step(2, () -> mc.options.hideGui = false);
    }

    private static void select(Minecraft mc, int slot) {
        // Changes the client's held slot and sends the packet, so the server's held item matches
        // the client's.
        mc.player.getInventory().selected = slot;
        mc.player.connection.send(new ServerboundSetCarriedItemPacket(slot));
    }

    /** Right-clicks the given face of a block with the main hand. */
    private static void openBlock(Minecraft mc, BlockPos pos, Direction face) {
        // Aims at the centre of the clicked face. For the anvil at 20, -44, 7 with UP this is
        // (20.5, -43.0, 7.5).
        Vec3 hit = Vec3.atCenterOf(pos).add(face.getStepX() * 0.5, face.getStepY() * 0.5,
            face.getStepZ() * 0.5);
        mc.gameMode.useItemOn(mc.player, InteractionHand.MAIN_HAND,
            new BlockHitResult(hit, face, pos, false));
    }

    /** Interacts with the nearest rendered villager. */
    private static void interactVillager(Minecraft mc) {
        Entity best = null;
        double bestDist = Double.MAX_VALUE;
        // Only entities the client is rendering are considered; the closest villager by squared
        // distance wins.
        for (Entity e : mc.level.entitiesForRendering()) {
            if (e.getType() == EntityType.VILLAGER) {
                double d = e.distanceToSqr(mc.player);
                if (d < bestDist) {
                    bestDist = d;
                    best = e;
                }
            }
        }
        // If no villager is present yet, no interaction is sent and the step simply logs.
        if (best == null) {
            LOGGER.warn("[ct-showcase] no villager found");
            return;
        }
        LOGGER.info("[ct-showcase] interacting with villager at {} (dist^2 {})",
            best.blockPosition(), bestDist);
        mc.gameMode.interact(mc.player, best, InteractionHand.MAIN_HAND);
    }

    /** Moves the first matching stack from slot 3 onwards into the target slot. */
    private static void moveToSlot(Minecraft mc, Item item, int targetSlot) {
        // Not skipping enchanted stacks fits the emeralds and the plain book, which cannot be
        // enchanted.
        moveToSlot(mc, item, targetSlot, false);
    }

    /** Moves the first matching stack into the target slot, optionally skipping enchanted stacks. */
    private static void moveToSlot(Minecraft mc, Item item, int targetSlot,
            boolean plainOnly) {
        if (mc.screen instanceof AbstractContainerScreen<?> screen) {
            var menu = screen.getMenu();
            // Starting at 3 skips menu slots 0 to 2, which are the two inputs and the result in
            // both the anvil and the merchant menus, so the target slots are never used as
            // sources.
            for (int i = 3; i < menu.slots.size(); i++) {
                ItemStack s = menu.slots.get(i).getItem();
                if (!s.is(item) || (plainOnly && s.isEnchanted())) continue;
                // Pick the stack up, then put it down in the target slot.
                mc.gameMode.handleInventoryMouseClick(menu.containerId, i, 0,
                    ClickType.PICKUP, mc.player);
                mc.gameMode.handleInventoryMouseClick(menu.containerId, targetSlot, 0,
                    ClickType.PICKUP, mc.player);
                LOGGER.info("[ct-showcase] moved {} from slot {} to {}", item, i, targetSlot);
                return;
            }
            // No stack matched, so nothing was clicked and the screen is left unchanged.
            LOGGER.warn("[ct-showcase] moveToSlot: {} not found", item);
        } else {
            LOGGER.warn("[ct-showcase] moveToSlot: no container screen open");
        }
    }

    /** Moves the cursor over the centre of a slot of the open container screen. */
    private static void hoverContainerSlot(Minecraft mc, int slotIndex) {
        if (mc.screen instanceof AbstractContainerScreen<?> screen) {
            // Out-of-range indexes return without moving the cursor.
            if (slotIndex >= screen.getMenu().slots.size()) {
                LOGGER.warn("[ct-showcase] hoverContainerSlot: slot {} out of range", slotIndex);
                return;
            }
            Slot slot = screen.getMenu().slots.get(slotIndex);
            // leftPos/topPos are not public; read them reflectively and fall back to 0.
            int left = 0;
            int top = 0;
            try {
                var fl = AbstractContainerScreen.class.getDeclaredField("leftPos");
                var ft = AbstractContainerScreen.class.getDeclaredField("topPos");
                fl.setAccessible(true);
                ft.setAccessible(true);
                left = fl.getInt(screen);
                top = ft.getInt(screen);
            } catch (Throwable t) {
                LOGGER.warn("[ct-showcase] could not read leftPos/topPos", t);
            }
            // Centre of the 16px slot.
            Window win = mc.getWindow();
            // slot.x and slot.y are relative to the container origin, and 8 is half of a 16-pixel
            // slot.
            double guiX = left + slot.x + 8;
            double guiY = top + slot.y + 8;
            LOGGER.info("[ct-showcase] hover slot {} -> gui {},{} (origin {},{})",
                slotIndex, guiX, guiY, left, top);
            // GUI coordinates converted to screen coordinates.
            setMouse(mc,
                guiX * win.getScreenWidth() / win.getGuiScaledWidth(),
                guiY * win.getScreenHeight() / win.getGuiScaledHeight());
        } else {
            LOGGER.warn("[ct-showcase] hoverContainerSlot: no container screen");
        }
    }

    private static void setMouse(Minecraft mc, double x, double y) {
        // Move the OS cursor and also set MouseHandler's stored position directly.
        try {
            // Moves the OS cursor, given in screen coordinates.
            GLFW.glfwSetCursorPos(mc.getWindow().getWindow(), x, y);
        } catch (Throwable ignored) {
            // The stored position below is set regardless.
        }
        try {
            // The stored position is written directly, so it changes even when the OS cursor move
            // above throws.
            var fx = MouseHandler.class.getDeclaredField("xpos");
            var fy = MouseHandler.class.getDeclaredField("ypos");
            fx.setAccessible(true);
            fy.setAccessible(true);
            fx.setDouble(mc.mouseHandler, x);
            fy.setDouble(mc.mouseHandler, y);
        } catch (Throwable t) {
            LOGGER.warn("[ct-showcase] could not move the virtual cursor", t);
        }
    }

    private static void step(int delay, Runnable action) {
        // Delays below 1 become 1, so tick values strictly increase and no two steps share a tick.
        // For example, delays 10, 6, 0 give ticks 10, 16, 17.
        cursor += Math.max(1, delay);
        script.add(new Step(cursor, action));
    }

    private static void cmd(Minecraft mc, String command) {
        // Sends the command to the server as the player.
        mc.player.connection.sendCommand(command);
    }

    private static void shot(Minecraft mc, String name) {
        Window w = mc.getWindow();
        LOGGER.info("[ct-showcase] shot {} at {}x{}", name, w.getWidth(), w.getHeight());
        // Saves name.png through the vanilla screenshot helper under the game directory; the
        // result message callback is ignored.
        Screenshot.grab(mc.gameDirectory, name + ".png", mc.getMainRenderTarget(), c -> {
        });
    }

    private static void finish(Minecraft mc, String status) {
        // Set first, so the tick handler stops running steps even if the marker write fails or
        // stopping takes time.
        done = true;
        LOGGER.info("[ct-showcase] finishing: {}", status);
        try {
            // The marker holds OK or TIMEOUT; a write failure is logged and the client still
            // stops.
            Files.writeString(mc.gameDirectory.toPath().resolve("showcase_done.txt"), status);
        } catch (IOException e) {
            LOGGER.error("[ct-showcase] marker write failed", e);
        }
        mc.stop();
    }
}
