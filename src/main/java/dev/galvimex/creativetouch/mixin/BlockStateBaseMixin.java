package dev.galvimex.creativetouch.mixin;

import dev.galvimex.creativetouch.CreativeTouch;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * A Creative Touch tool in the main hand breaks any block in one tick, bedrock's hardness of -1
 * included, on client and server alike.
 */
@Mixin(BlockBehaviour.BlockStateBase.class)
public abstract class BlockStateBaseMixin {
    @Inject(method = "getDestroyProgress", at = @At("HEAD"), cancellable = true)
    private void creativetouch$breakAtOnce(Player player, BlockGetter level, BlockPos pos,
            CallbackInfoReturnable<Float> cir) {
        if (CreativeTouch.matches(player)) {
            cir.setReturnValue(1.0F);
        }
    }
}
