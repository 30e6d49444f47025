/*
 * Defines an enchantment, a subclass of class_1887, with a fixed level cap of 1 and a power window
 * that does not change with its argument.
 */
package dev.galvimex.creativetouch;

import net.minecraft.class_1304;
import net.minecraft.class_1886;
import net.minecraft.class_1887;

public final class CreativeTouchEnchantment extends class_1887 {
    /**
     * Package-private, so only code in this package can create an instance.
     */
    CreativeTouchEnchantment() {
        super(class_1887.class_1888.field_9088, class_1886.field_9069, new class_1304[]{class_1304.field_6173});
    }

    // Maximum enchantment level
    @Override
    public int method_8183() {
        return 1;
    }

    // Minimum enchanting power
    @Override
    public int method_8182(int power) {
        // The power argument is ignored, so every input gives the same window of 20 to 65.
        return 20;
    }

    // Maximum enchanting power
    @Override
    public int method_20742(int power) {
        return 65;
    }

    // Treasure-only enchantment
    @Override
    public boolean method_8193() {
        return true;
    }
}
