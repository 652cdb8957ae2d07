/*
 * Base for generator blocks, with a LIT state that starts off. Their block entity must be a
 * BasicGeneratorBlockEntity, which the inherited machine behaviour looks up and uses.
 */
package ixvono.blocks.machines;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

import ixvono.blockentities.BasicGeneratorBlockEntity;

/**
 * Generator block: a machine whose LIT state its block entity switches while it burns.
 */
public abstract class AbstractGeneratorBlock extends BasicMachine<BasicGeneratorBlockEntity> {

    /**
     * The game's standard lit property, so the usual "lit" state key is used.
     */
    public static final BooleanProperty LIT = BlockStateProperties.f_61443_;

    protected AbstractGeneratorBlock(Properties properties) {
        // getTile in BasicMachine yields only BasicGeneratorBlockEntity instances; anything else
        // at the position reads as null.
        super(properties, BasicGeneratorBlockEntity.class);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(LIT, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(LIT);
    }
}
