package ixvono.blocks.machines;

import java.util.EnumMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.PipeBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.capabilities.ForgeCapabilities;

import ixvono.TGBlockEntities;
import ixvono.blockentities.PowerConduitBlockEntity;

/**
 * Power conduit that connects to any energy-holding neighbour. The shape grows an arm
 * toward every connected neighbour, tracked with the {@link PipeBlock#f_55154_} directional
 * booleans in the block state.
 *
 * <p>Neighbour detection is non-targeted: {@link #connectsTo} returns true whenever the
 * neighbour exposes {@link ForgeCapabilities#ENERGY} on the face pointing back at us.</p>
 */
public class PowerConduitBlock extends BaseEntityBlock {

    /** Single tight cube for the bare core (no neighbours). Per-side arms are joined onto it. */
    private static final VoxelShape CORE = m_49796_(5.0D, 5.0D, 5.0D, 11.0D, 11.0D, 11.0D);
    /**
     * Arm boxes are in sixteenths of a block. Each one fills the gap from the core (5 to 11) out
     * to one face. For example, DOWN spans y 0 to 5 and UP spans y 11 to 16.
     */
    private static final Map<Direction, VoxelShape> ARMS = new EnumMap<>(Direction.class);
    static {
        ARMS.put(Direction.DOWN,  m_49796_(5.0D,  0.0D,  5.0D, 11.0D,  5.0D, 11.0D));
        ARMS.put(Direction.UP,    m_49796_(5.0D, 11.0D,  5.0D, 11.0D, 16.0D, 11.0D));
        ARMS.put(Direction.NORTH, m_49796_(5.0D,  5.0D,  0.0D, 11.0D, 11.0D,  5.0D));
        ARMS.put(Direction.SOUTH, m_49796_(5.0D,  5.0D, 11.0D, 11.0D, 11.0D, 16.0D));
        ARMS.put(Direction.WEST,  m_49796_(0.0D,  5.0D,  5.0D,  5.0D, 11.0D, 11.0D));
        ARMS.put(Direction.EAST,  m_49796_(11.0D, 5.0D,  5.0D, 16.0D, 11.0D, 11.0D));
    }

    public PowerConduitBlock(Properties properties) {
        super(properties);
        BlockState defaults = this.f_49792_.m_61090_();
        // Every directional flag starts false, so a default state shows only CORE. Each of these
        // properties must also be added in m_7926_.
        for (BooleanProperty prop : PipeBlock.f_55154_.values()) {
            defaults = defaults.m_61124_(prop, Boolean.FALSE);
        }
        this.m_49959_(defaults);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        for (BooleanProperty prop : PipeBlock.f_55154_.values()) {
            builder.m_61104_(prop);
        }
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // Starts from CORE and joins one arm per true flag. With no flags set the result is the
        // 6x6x6 cube; with all six set it is a cross touching every face.
        VoxelShape shape = CORE;
        for (java.util.Map.Entry<Direction, BooleanProperty> entry : PipeBlock.f_55154_.entrySet()) {
            if (state.m_61143_(entry.getValue())) {
                shape = Shapes.m_83110_(shape, ARMS.get(entry.getKey()));
            }
        }
        return shape;
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        // Placement probes all six neighbours at once. Later changes go through m_7417_ one face
        // at a time.
        return computeState(this.m_49966_(), ctx.m_43725_(), ctx.m_8083_());
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState,
                              LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Re-probe only the face that just changed; other arms keep their connection bits.
        return state.m_61124_(PipeBlock.f_55154_.get(direction), connectsTo(level, neighborPos, direction));
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new PowerConduitBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level world, BlockState state, BlockEntityType<T> type) {
        // No ticker when world.f_46443_ is set.
        if (world.f_46443_) return null;
        return m_152132_(type, TGBlockEntities.POWER_CONDUIT.get(), (lvl, pos, st, be) -> be.tick());
    }

    /**
     * Re-evaluate every directional boolean for the conduit at {@code pos} and store the
     * new state if anything changed.
     */
    public static void refreshConnections(Level level, BlockPos pos, BlockState state) {
        // Does nothing when level.f_46443_ is set or the given state is not a conduit, so conduit
        // flags are never written onto another block.
        if (level.f_46443_ || !(state.m_60734_() instanceof PowerConduitBlock)) return;
        BlockState updated = computeState(state, level, pos);
        // This is a reference comparison. The write with flags 3 happens only when computeState
        // produced a different state object, so unchanged connections cause no block update.
        if (updated != state) {
            level.m_7731_(pos, updated, 3);
        }
    }

    private static BlockState computeState(BlockState state, LevelAccessor level, BlockPos pos) {
        BlockState result = state;
        for (java.util.Map.Entry<Direction, BooleanProperty> entry : PipeBlock.f_55154_.entrySet()) {
            Direction dir = entry.getKey();
            result = result.m_61124_(entry.getValue(),
                    connectsTo(level, pos.m_121945_(dir), dir));
        }
        return result;
    }

    /**
     * Universal connection rule: if the neighbour has a live block entity exposing
     * {@link ForgeCapabilities#ENERGY} on its {@code dir.getOpposite()} face, the arm bridges
     * to it.
     */
    private static boolean connectsTo(LevelAccessor level, BlockPos neighborPos, Direction dir) {
        BlockEntity be = level.m_7702_(neighborPos);
        // A neighbour with no block entity, or one whose m_58901_() is true, never connects, even
        // if it still answers for the capability.
        if (be == null || be.m_58901_()) return false;
        return be.getCapability(ForgeCapabilities.ENERGY, dir.m_122424_()).isPresent();
    }
}
