// Stand-in for Minecraft's player: stands at the origin of a level of one biome.
package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;

public class Player {
    public BlockPos blockPosition() {
        // Always the same position, unlike Minecraft, which returns the entity's own.
        return new BlockPos(0, 64, 0);
    }
}
