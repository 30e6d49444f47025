/*
 * Tests CreativeTouch.matches against players in levels built from registries, and tests the
 * mixin's head injection by calling it directly. Each stack is a netherite pickaxe: plain, with a
 * hand-made efficiency holder, or with the Creative Touch enchantment looked up in the level's
 * registry. JUnit builds a new instance for each test method, so the level and player fields, and
 * any inventory changes, never carry from one test to the next.
 */
package dev.galvimex.creativetouch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import dev.galvimex.creativetouch.mixin.BlockStateBaseMixin;

import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.BlockGetter;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Through a level whose registry holds the mod's own enchantment data. */
class CreativeTouchTest {
    /**
     * The registries come from what this class loader can see, which includes the mod's
     * enchantment data on the test classpath.
     */
    private final ClientLevel level = new ClientLevel(RegistryAccess.load(getClass().getClassLoader()));
    private final Player player = new Player(level);

    /**
     * A null enchantment gives a plain pickaxe; otherwise the stack carries that enchantment at
     * level 1.
     */
    private ItemStack pickaxe(Holder<Enchantment> enchantment) {
        ItemStack stack = new ItemStack(Items.NETHERITE_PICKAXE, 1);
        if (enchantment != null) {
            stack.enchant(enchantment, 1);
        }
        return stack;
    }

    private ItemStack creativeTouchPickaxe() {
        // orElseThrow fails the test at once if the registry lacks the mod's key, rather than
        // quietly building a plain pickaxe.
        return pickaxe(level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).get(CreativeTouch.ENCHANTMENT).orElseThrow());
    }

    @Test
    void matchesOnlyACreativeTouchToolInTheMainHand() {
        // A null player must give false rather than throw.
        assertFalse(CreativeTouch.matches(null));
        assertFalse(CreativeTouch.matches(player), "empty hand");
        player.getInventory().setItem(0, pickaxe(null));
        assertFalse(CreativeTouch.matches(player), "plain pickaxe");
        // A holder built by hand under another key with an empty definition, so an enchanted tool
        // alone must not be enough to match.
        player.getInventory().setItem(0, pickaxe(new Holder<>(ResourceKey.create(Registries.ENCHANTMENT,
                Identifier.fromNamespaceAndPath("minecraft", "efficiency")), new Enchantment(new JsonObject()))));
        assertFalse(CreativeTouch.matches(player), "another enchantment");
        player.getInventory().setItem(0, creativeTouchPickaxe());
        assertTrue(CreativeTouch.matches(player));
        // Slot 0 is no longer the selected hotbar slot, so the pickaxe there is no longer in the
        // main hand.
        player.getInventory().selected = 1;
        assertFalse(CreativeTouch.matches(player), "held in another slot than the selected one");
    }

    @Test
    void aLevelWithoutTheEnchantmentNeverMatches() {
        // A loader with no URLs and a null parent delegates only to the bootstrap loader, so it
        // cannot see the mod's data and this level's registry has no Creative Touch entry.
        Player elsewhere = new Player(new ClientLevel(RegistryAccess.load(new URLClassLoader(new URL[0], null))));
        // The stack is built in the test's own level, where the enchantment exists; only the
        // player's level differs.
        elsewhere.getInventory().setItem(0, creativeTouchPickaxe());
        assertFalse(CreativeTouch.matches(elsewhere));
    }

    @Test
    void theMixinBreaksAtOnceWithCreativeTouchOnly() throws Exception {
        // The injected method is private, so it is reached by reflection and run as a plain call,
        // with no class transformed by Mixin.
        Method head = BlockStateBaseMixin.class.getDeclaredMethod("creativetouch$breakAtOnce",
                Player.class, BlockGetter.class, BlockPos.class, CallbackInfoReturnable.class);
        head.setAccessible(true);
        // The mixin class is abstract, so an empty anonymous subclass gives an instance to invoke
        // on.
        BlockStateBaseMixin mixin = new BlockStateBaseMixin() { };

        player.getInventory().setItem(0, pickaxe(null));
        // The true argument makes the callback cancellable, which setReturnValue needs, since it
        // cancels the callback.
        CallbackInfoReturnable<Float> plain = new CallbackInfoReturnable<>("getDestroyProgress", true);
        head.invoke(mixin, player, level, new BlockPos(0, -60, 0), plain);
        // Not cancelled: the original getDestroyProgress would go on and compute the usual
        // progress.
        assertFalse(plain.isCancelled());

        player.getInventory().setItem(0, creativeTouchPickaxe());
        CallbackInfoReturnable<Float> enchanted = new CallbackInfoReturnable<>("getDestroyProgress", true);
        head.invoke(mixin, player, level, new BlockPos(0, -60, 0), enchanted);
        // setReturnValue also cancels, so the original method is skipped and 1.0, a full break in
        // one tick, is returned.
        assertTrue(enchanted.isCancelled());
        assertEquals(1.0F, enchanted.getReturnValue());
    }
}
