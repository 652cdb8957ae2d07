/*
 * Handles a mounted charge whose block state stores the direction of its supporting block and
 * whether it is armed; the block entity is ticked through ExplosiveChargeBlockEntity.serverTick
 * when f_46443_ is false. Placement sets FACING from the clicked face, records a placing player as
 * owner and plays a plant sound chosen by the advanced flag. An unarmed charge opens its screen
 * for permitted players. A neighbour update either removes the charge once its support is gone or
 * arms it when redstone power arrives. Collision uses one of six thin plates, chosen by FACING.
 */
package ixvono.blocks.machines;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;

import ixvono.TGBlockEntities;
import ixvono.TGSounds;
import ixvono.blockentities.ExplosiveChargeBlockEntity;

public class ExplosiveChargeBlock extends BaseEntityBlock {

    public static final DirectionProperty FACING = BlockStateProperties.f_61372_;
    public static final BooleanProperty ARMED = BooleanProperty.m_61465_("armed");
    /**
     * Chooses only between the two plant sounds; the one-argument constructor passes false.
     */
    private final boolean advanced;

    //VoxelShapes
    private static final VoxelShape[] SHAPES = {
            Shapes.m_83048_(0.125, 0.0, 0.125, 0.875, 0.3125, 0.875),
            Shapes.m_83048_(0.125, 0.6875, 0.125, 0.875, 1.0, 0.875),
            Shapes.m_83048_(0.125, 0.125, 0.0, 0.875, 0.875, 0.3125),
            Shapes.m_83048_(0.125, 0.125, 0.6875, 0.875, 0.875, 1.0),
            Shapes.m_83048_(0.0, 0.125, 0.125, 0.3125, 0.875, 0.875),
            Shapes.m_83048_(0.6875, 0.125, 0.125, 1.0, 0.875, 0.875)
    };

    public ExplosiveChargeBlock(Properties properties) {
        this(properties, false);
    }

    public ExplosiveChargeBlock(Properties properties, boolean advanced) {
        super(properties);
        this.advanced = advanced;
        // The default state faces NORTH and is unarmed; both properties have to be the ones added
        // to the state definition in the builder override for this default to be valid.
        this.m_49959_(f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(ARMED, false));
    }

    public boolean isAdvanced() { return advanced; }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, ARMED);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The index that FACING yields must stay aligned with the order of SHAPES: entries 0 and 1
        // are 5/16-thick plates at the bottom and top, entries 2 and 3 lie along z, and entries 4
        // and 5 lie along x.
        return SHAPES[state.m_61143_(FACING).m_122411_()];
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Attach to the surface that was clicked — face opposite to clicked side
        return this.m_49966_().m_61124_(FACING, context.m_43719_().m_122424_());
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new ExplosiveChargeBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Unlike the other machines' instance tick(), this calls a static helper that also gets
        // the level, position and state.
        return level.f_46443_ ? null : m_152132_(type, TGBlockEntities.EXPLOSIVE_CHARGE.get(),
                (blockLevel, blockPos, blockState, entity) ->
                        ExplosiveChargeBlockEntity.serverTick(blockLevel, blockPos, blockState, entity));
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.m_6402_(level, pos, state, placer, stack);
        BlockEntity be = level.m_7702_(pos);
        // An owner is recorded only for player placers; a null or non-player placer leaves
        // ownership as the block entity starts.
        if (be instanceof ExplosiveChargeBlockEntity charge && placer instanceof Player player) {
            charge.setOwner(player);
        }
        // The plant sound plays only when f_46443_ is false, and no player is passed to be
        // excluded from hearing it.
        if (!level.f_46443_) {
            SoundEvent sound = advanced ? TGSounds.C4_PLANT.get() : TGSounds.TNT_PLANT.get();
            level.m_5594_(null, pos, sound, SoundSource.BLOCKS, 1.0f, 1.0f);
        }
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Armed charges cannot be opened
        if (level.f_46443_ || state.m_61143_(ARMED)) {
            // An armed charge returns the same result as an ordinary click; it just opens nothing.
            return InteractionResult.m_19078_(level.f_46443_);
        }

        BlockEntity be = level.m_7702_(pos);
        if (be instanceof ExplosiveChargeBlockEntity charge) {
            if (charge.isUseableByPlayer(player)) {
                // The block position goes into the open buffer so the other side can find this
                // charge's block entity.
                NetworkHooks.openScreen((ServerPlayer) player, charge, buf -> buf.m_130064_(pos));
            } else {
                player.m_5661_(Component.m_237115_("ixvono.container.security.denied"), true);
            }
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block neighbor, BlockPos neighborPos, boolean moving) {
        super.m_6861_(state, level, pos, neighbor, neighborPos, moving);
        if (level.f_46443_) return;

        // Placement stored the opposite of the clicked face, so the neighbour in the FACING
        // direction is the block the charge is mounted on.
        Direction attachedFace = state.m_61143_(FACING);
        // Pop off if the attachment face is gone
        if (level.m_46859_(pos.m_121945_(attachedFace))) {
            // Resources drop before the block is removed, and the return skips the arming check
            // for a charge that is gone.
            this.m_49950_(state, level, pos);
            level.m_7471_(pos, false);
            return;
        }

        // Arm when the block receives redstone power
        if (!state.m_61143_(ARMED) && level.m_276867_(pos)) {
            // Guarded by the ARMED state, so arm() is not reached again once the state shows the
            // charge as armed, even under repeated updates while powered.
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof ExplosiveChargeBlockEntity charge) {
                charge.arm();
            }
        }
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        // Rotation only turns FACING; ARMED is kept as it was.
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // Mirroring likewise changes only FACING.
        return state.m_61124_(FACING, mirror.m_54848_(state.m_61143_(FACING)));
    }
}
