package ixvono.util;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import ixvono.items.guns.GenericGunMeleeCharge;

/**
 * Block helpers of the mining tools.
 */
public final class BlockUtils {

    private BlockUtils() {
    }

    /**
     * The blocks an area break around {@code pos} takes: the square of the given radius in the
     * plane across {@code axis} (the axis of the face hit), limited to the blocks the tool can mine
     * there. Empty while the player sneaks or the tool has no ammo.
     *
     * @param includeCenter whether {@code pos} itself is listed
     */
    public static List<BlockPos> getBlockPlaneAroundAxisForMining(Level level, Player player, BlockPos pos,
            Direction.Axis axis, int radius, boolean includeCenter, GenericGunMeleeCharge gun, ItemStack stack) {
        List<BlockPos> blocks = new ArrayList<>();
        if (player.m_6144_() || gun.getAmmoLeft(stack) <= 0) {
            return blocks;
        }
        for (int i = -radius; i <= radius; i++) {
            for (int j = -radius; j <= radius; j++) {
                if (i == 0 && j == 0 && !includeCenter) continue;
                BlockPos p = switch (axis) {
                    case Y -> pos.m_7918_(i, 0, j);
                    case X -> pos.m_7918_(0, i, j);
                    default -> pos.m_7918_(i, j, 0);
                };
                if (gun.canMineInArea(level, p)) {
                    blocks.add(p);
                }
            }
        }
        return blocks;
    }
}
