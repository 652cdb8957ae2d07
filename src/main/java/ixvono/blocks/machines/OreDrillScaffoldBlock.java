/*
 * Multiblock structure block that adds a hidden boolean state beside the inherited FORMED flag,
 * and both start as false.
 */
package ixvono.blocks.machines;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class OreDrillScaffoldBlock extends MultiBlockStructureBlock {
    public static final BooleanProperty HIDDEN = BooleanProperty.m_61465_("hidden");

    public OreDrillScaffoldBlock(Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(MultiBlockMachineBlock.FORMED, false)
                .m_61124_(HIDDEN, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        // Calling super keeps the parent's properties, including FORMED, which the constructor
        // sets a default for and which would otherwise be missing from the state definition.
        super.m_7926_(pBuilder);
        pBuilder.m_61104_(HIDDEN);
    }
}
