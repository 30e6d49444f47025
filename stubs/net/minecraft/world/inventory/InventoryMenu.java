// Game stand-in: Minecraft is not served here (see README).
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/** The player's own menu, in the game's slot order and places. */
public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu(Inventory inventory) {
        super(0);
        // No click changes state here, so the crafting grid and its result stay empty.
        Container crafting = slot -> ItemStack.EMPTY;
        slots.add(new Slot(crafting, 0, 154, 28));
        for (int row = 0; row < 2; row++) {
            for (int col = 0; col < 2; col++) {
                slots.add(new Slot(crafting, 1 + col + row * 2, 98 + col * 18, 18 + row * 18));
            }
        }
        // Armour, head first: inventory slots 39 down to 36.
        for (int i = 0; i < 4; i++) {
            slots.add(new Slot(inventory, 39 - i, 8, 8 + i * 18));
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                slots.add(new Slot(inventory, 9 + col + row * 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            slots.add(new Slot(inventory, col, 8 + col * 18, 142));
        }
        slots.add(new Slot(inventory, 40, 77, 62));
    }
}
