// Game stand-in: Minecraft is not served here (see README).
package net.minecraft.world.item.enchantment;

import com.google.gson.JsonObject;

/** An enchantment as its data file defines it. */
public record Enchantment(JsonObject definition) {
}
