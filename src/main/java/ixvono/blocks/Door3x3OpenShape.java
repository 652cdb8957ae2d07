package ixvono.blocks;

import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

//Shared shapes for an open Door3x3Block.
final class Door3x3OpenShape {
    /**
     * This is the same slab as Door3x3Block's closed shapes, 0.25 blocks thick and centred in the
     * cell.
     */
    private static final double SIZE = 0.375D;
    private static final VoxelShape X_PLANE = Shapes.m_83048_(SIZE, 0.0D, 0.0D, 1.0D - SIZE, 1.0D, 1.0D);
    private static final VoxelShape Z_PLANE = Shapes.m_83048_(0.0D, 0.0D, SIZE, 1.0D, 1.0D, 1.0D - SIZE);

    private Door3x3OpenShape() {
    }

    //Outline of an open hangar door.
    static VoxelShape selection(boolean zplane) {
        // These are the closed boxes, so a hangar door's outline does not change when it opens.
        return zplane ? X_PLANE : Z_PLANE;
    }

    //An open door has no collision.
    static VoxelShape collision() {
        return Shapes.m_83040_();
    }
}
