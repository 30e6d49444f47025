// Game stand-in: Minecraft is not served here (see README).
package net.minecraft.world.item;

public final class Items {
    public static final Item AIR = new Item("air");
    public static final Item BOOK = new Item("book");
    public static final Item EMERALD = new Item("emerald");
    public static final Item ENCHANTED_BOOK = new Item("enchanted_book");
    public static final Item NETHERITE_PICKAXE = new Item("netherite_pickaxe");

    private Items() {
    }
}
