/*
 * Runs the showcase in a scene the test sets up on the first tick that has a level. The player
 * stands near three villagers, with a Creative Touch pickaxe in inventory slot 13 and a plain one
 * in hotbar slot 3. A replaced game mode opens an inventory screen after every useItemOn. The
 * recorded clicks and interactions must show that the plain pickaxe was picked up and placed, and
 * that the nearest villager was used.
 */
package dev.galvimex.creativetouch.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import dev.galvimex.creativetouch.CreativeTouch;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.main.Main;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The test plays the game's part: villagers in the level, items in the inventory, a screen on using the anvil. */
class ShowcaseRulesTest {
    /**
     * Makes prepare run only once; the listener keeps firing on every tick after the level
     * appears.
     */
    private boolean prepared;

    @Test
    void picksTheNearestVillagerAndThePlainPickaxe(@TempDir Path dir) throws Exception {
        System.setProperty("creativetouch.showcase", "true");
        NeoForge.EVENT_BUS.addListener(ClientTickEvent.Post.class, event -> {
            Minecraft mc = Minecraft.getInstance();
            // mc.level stays null until the loading ticks are over and the world has been joined.
            if (mc.level != null && !prepared) {
                prepared = true;
                prepare(mc);
            }
        });

        Main.main(new String[] {"--gameDir", dir.toString(), "--quickPlaySingleplayer", "showcase"});

        List<String> sent = Minecraft.getInstance().player.connection.sent;
        // Menu slot 22 (inventory 13) holds an enchanted pickaxe; the plain one is in hotbar 3, menu slot 39.
        int pickup = sent.indexOf("click 0 39 0 PICKUP");
        assertTrue(pickup >= 0, sent.toString());
        // The very next click must put the picked-up pickaxe down on slot 0, with no other click
        // in between.
        assertEquals("click 0 0 0 PICKUP", sent.get(pickup + 1));
        // The villagers stand at z 12.5, 3.5 and -3.5, and the player at z 5.6, giving distances
        // of 6.9, 2.1 and 9.1, so the one in block z 3 is nearest.
        assertTrue(sent.contains("interact VILLAGER at BlockPos[x=20, y=-44, z=3] MAIN_HAND"), sent.toString());
    }

    private static void prepare(Minecraft mc) {
        mc.player.setPos(20.5, -44, 5.6);
        for (double z : new double[] {12.5, 3.5, -3.5}) {
            // addEntity puts it in the level's entity list, where it can be found among the other
            // entities.
            Entity villager = new Entity(EntityType.VILLAGER, mc.level);
            villager.setPos(20.5, -44, z);
            mc.level.addEntity(villager);
        }
        ItemStack creativeTouch = new ItemStack(Items.NETHERITE_PICKAXE, 1);
        // A holder built by hand under the mod's key with an empty definition; this enchanted
        // pickaxe is the one that must be left alone.
        creativeTouch.enchant(new Holder<>(CreativeTouch.ENCHANTMENT, new Enchantment(new JsonObject())), 1);
        Inventory inventory = mc.player.getInventory();
        inventory.setItem(13, creativeTouch);
        inventory.setItem(3, new ItemStack(Items.NETHERITE_PICKAXE, 1));
        // Replaces the game mode created on joining: useItemOn still records through super, then
        // opens an inventory screen where using the anvil would open its own.
        mc.gameMode = new MultiPlayerGameMode(mc.player.connection) {
            @Override
            public void useItemOn(LocalPlayer player, InteractionHand hand, BlockHitResult hit) {
                super.useItemOn(player, hand, hit);
                // setScreen lays the screen out at the gui-scaled size, so its leftPos and topPos
                // are set before any click.
                mc.setScreen(new InventoryScreen(player));
            }
        };
    }
}
