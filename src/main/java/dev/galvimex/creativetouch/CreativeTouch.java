/*
 * Reports whether a player's main-hand item carries the mod's enchantment, resolving that
 * enchantment by key in the player's level registry on each call.
 */
package dev.galvimex.creativetouch;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.neoforged.fml.common.Mod;

@Mod(CreativeTouch.MOD_ID)
public final class CreativeTouch {
    public static final String MOD_ID = "creativetouch";

    /**
     * A key rather than the enchantment itself; matches resolves it against the current level's
     * registry.
     */
    public static final ResourceKey<Enchantment> ENCHANTMENT =
            ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath(MOD_ID, "creative_touch"));

    public static boolean matches(Player player) {
        if (player == null) {
            return false;
        }

        ItemStack itemInHand = player.getMainHandItem();

        // Cheap checks come first: an empty or unenchanted item returns false before any registry
        // lookup.
        if (itemInHand.isEmpty() || !itemInHand.isEnchanted()) {
            return false;
        }

        Registry<Enchantment> enchantmentRegistry = player.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        // If the key is absent from the registry, the holder is null and matches returns false
        // instead of throwing.
        Holder<Enchantment> creativeTouchEnchantment = enchantmentRegistry.get(ENCHANTMENT).orElse(null);

        return creativeTouchEnchantment != null && itemInHand.getEnchantmentLevel(creativeTouchEnchantment) > 0;
    }
}
