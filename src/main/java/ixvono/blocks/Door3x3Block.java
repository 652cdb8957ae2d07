/*
 * Builds a 3x3 door standing in one vertical plane, made of nine cells of this block. The middle
 * cell is flagged MASTER and alone holds the block entity; every other cell finds it through fixed
 * offset tables, and each interaction on any cell is routed to it. Clicks toggle the door or open
 * its menu, redstone on any of the nine cells is combined into the master's POWERED, and breaking
 * any cell removes all nine and drops one item. OPEN is written to all nine cells when an opening
 * starts but only when a closing finishes, and the hangar types pass each change on to doors
 * placed beside them. canPlaceDoor checks a 3x3 space and placeDoor fills it.
 */
package ixvono.blocks;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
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
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;

import ixvono.TGBlockEntities;
import ixvono.TGItems;
import ixvono.TGSounds;
import ixvono.blockentities.Door3x3BlockEntity;

public class Door3x3Block extends BaseEntityBlock {
    /**
     * Both HANGAR types keep a full outline while open and pass open and close on to neighbouring
     * doors; METAL and NETHER use per-cell frame strips instead. Each type also picks its own
     * dropped item.
     */
    public enum DoorType {
        METAL,
        HANGAR_UP,
        HANGAR_DOWN,
        NETHER
    }

    /**
     * True only on the centre cell of the nine; only that cell gets a block entity and a ticker.
     */
    public static final BooleanProperty MASTER = BooleanProperty.m_61465_("master");
    /**
     * When true the door runs along the Z axis, with wings to north and south, and is thin in X;
     * when false it runs along X and is thin in Z.
     */
    public static final BooleanProperty ZPLANE = BooleanProperty.m_61465_("zplane");
    public static final BooleanProperty OPEN = BooleanProperty.m_61465_("open");
    public static final BooleanProperty POWERED = BooleanProperty.m_61465_("powered");

    /**
     * A closed cell is a slab from 0.375 to 0.625 across the thin axis, a quarter block thick and
     * centred; OPEN_SIZE is the quarter-block width of the frame strips an opened non-hangar door
     * keeps.
     */
    private static final double SIZE = 0.375D;
    private static final double OPEN_SIZE = 0.25D;
    private static final VoxelShape SHAPE_X = Shapes.m_83048_(SIZE, 0.0D, 0.0D, 1.0D - SIZE, 1.0D, 1.0D);
    private static final VoxelShape SHAPE_Z = Shapes.m_83048_(0.0D, 0.0D, SIZE, 1.0D, 1.0D, 1.0D - SIZE);
    private static final VoxelShape OPEN_X_TOP = Shapes.m_83048_(0.0D, 1.0D - OPEN_SIZE, SIZE, 1.0D, 1.0D, 1.0D - SIZE);
    private static final VoxelShape OPEN_Z_TOP = Shapes.m_83048_(SIZE, 1.0D - OPEN_SIZE, 0.0D, 1.0D - SIZE, 1.0D, 1.0D);
    private static final VoxelShape OPEN_X_BOTTOM = Shapes.m_83048_(0.0D, 0.0D, SIZE, 1.0D, OPEN_SIZE, 1.0D - SIZE);
    private static final VoxelShape OPEN_Z_BOTTOM = Shapes.m_83048_(SIZE, 0.0D, 0.0D, 1.0D - SIZE, OPEN_SIZE, 1.0D);
    private static final VoxelShape OPEN_Z_LEFT = Shapes.m_83048_(SIZE, 0.0D, 0.0D, 1.0D - SIZE, 1.0D, OPEN_SIZE);
    private static final VoxelShape OPEN_Z_RIGHT = Shapes.m_83048_(SIZE, 0.0D, 1.0D - OPEN_SIZE, 1.0D - SIZE, 1.0D, 1.0D);
    private static final VoxelShape OPEN_X_LEFT = Shapes.m_83048_(0.0D, 0.0D, SIZE, OPEN_SIZE, 1.0D, 1.0D - SIZE);
    private static final VoxelShape OPEN_X_RIGHT = Shapes.m_83048_(1.0D - OPEN_SIZE, 0.0D, SIZE, 1.0D, 1.0D, 1.0D - SIZE);

    /**
     * Offsets from the master to its eight neighbours in a Z-plane door: above, below, the two
     * sides, the lower corners, then the upper corners. The set is symmetric, so from any ring
     * cell the same table also reaches the master, and findMaster takes the first match in this
     * order.
     */
    private static final int[][] OFF_Z = {
            {0, 1, 0}, {0, -1, 0}, {0, 0, -1}, {0, 0, 1}, {0, -1, -1}, {0, -1, 1}, {0, 1, -1}, {0, 1, 1}
    };
    /**
     * Same layout as OFF_Z, with the sideways step taken along X.
     */
    private static final int[][] OFF_X = {
            {0, 1, 0}, {0, -1, 0}, {-1, 0, 0}, {1, 0, 0}, {-1, -1, 0}, {1, -1, 0}, {-1, 1, 0}, {1, 1, 0}
    };

    private final DoorType doorType;

    public Door3x3Block(Properties properties) {
        this(properties, DoorType.METAL);
    }

    public Door3x3Block(Properties properties, DoorType doorType) {
        super(properties);
        this.doorType = doorType;
        // Every cell starts closed, unpowered, not a master and in the X plane; placeDoor then
        // sets ZPLANE and marks the centre.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(MASTER, false)
                .m_61124_(ZPLANE, false)
                .m_61124_(OPEN, false)
                .m_61124_(POWERED, false));
    }

    public DoorType getDoorType() {
        return this.doorType;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(MASTER, ZPLANE, OPEN, POWERED);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        if (state.m_61143_(OPEN)) {
            return this.getOpenShape(state, level, pos);
        }
        // A Z-plane door is thin in X, which is why it uses SHAPE_X, and the reverse for an
        // X-plane door.
        return state.m_61143_(ZPLANE) ? SHAPE_X : SHAPE_Z;
    }

    /**
     * Collision is empty for every door type while OPEN, so entities pass through the whole
     * opening even where the outline still shows frame strips.
     */
    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        if (state.m_61143_(OPEN)) {
            return Door3x3OpenShape.collision();
        }
        return state.m_61143_(ZPLANE) ? SHAPE_X : SHAPE_Z;
    }

    /**
     * Example for a Z-plane metal door with its master at (10, 65, 20): (10, 66, 19) lies above
     * the master and gets the top strip, (10, 64, 21) has a larger Z and gets OPEN_Z_RIGHT, and
     * (10, 64, 20) matches no test and gets an empty outline, as the master does.
     */
    private VoxelShape getOpenShape(BlockState state, BlockGetter level, BlockPos pos) {
        boolean zplane = state.m_61143_(ZPLANE);

        if (this.doorType == DoorType.HANGAR_UP || this.doorType == DoorType.HANGAR_DOWN) {
            //hangar doors keep the full outline of their plane while open
            return Door3x3OpenShape.selection(zplane);
        }

        BlockPos master = this.findMaster(level, pos, state);
        // The top row is tested first, so the upper corners get the top strip rather than a side
        // strip.
        if (pos.m_123342_() > master.m_123342_()) {
            return zplane ? OPEN_Z_TOP : OPEN_X_TOP;
        }
        if (state.m_61143_(MASTER)) {
            return Shapes.m_83040_();
        }
        if (zplane) {
            if (pos.m_123343_() < master.m_123343_()) {
                return OPEN_Z_LEFT;
            }
            if (pos.m_123343_() > master.m_123343_()) {
                return OPEN_Z_RIGHT;
            }
        } else {
            if (pos.m_123341_() < master.m_123341_()) {
                return OPEN_X_LEFT;
            }
            if (pos.m_123341_() > master.m_123341_()) {
                return OPEN_X_RIGHT;
            }
        }
        return Shapes.m_83040_();
    }

    private static int[][] offsets(BlockState state) {
        return state.m_61143_(ZPLANE) ? OFF_Z : OFF_X;
    }

    /**
     * This returns the first MASTER of this block in the same plane among the eight plane
     * neighbours, in table order. If none is found it returns pos itself, so the result is not
     * always a MASTER.
     */
    public BlockPos findMaster(BlockGetter level, BlockPos pos, BlockState state) {
        if (state.m_61143_(MASTER)) {
            return pos;
        }
        // Only a cell of this same block, flagged MASTER and lying in the same plane, counts, so a
        // neighbouring door turned the other way is not taken as this cell's centre.
        for (int[] o : offsets(state)) {
            BlockPos candidate = pos.m_7918_(o[0], o[1], o[2]);
            BlockState candidateState = level.m_8055_(candidate);
            if (candidateState.m_60713_(this) && candidateState.m_61143_(MASTER) && candidateState.m_61143_(ZPLANE) == state.m_61143_(ZPLANE)) {
                return candidate;
            }
        }
        return pos;
    }

    public void updateDoor(Level level, BlockPos pos, boolean open) {
        BlockState state = level.m_8055_(pos);
        // Calls on a ring cell, or with the state the master already has, do nothing.
        if (!state.m_60713_(this) || !state.m_61143_(MASTER) || state.m_61143_(OPEN) == open) {
            return;
        }

        this.startTransition(level, pos, open);

        if (this.doorType == DoorType.HANGAR_UP || this.doorType == DoorType.HANGAR_DOWN) {
            // Side-by-side hangar doors have masters exactly three blocks apart, so each wing is
            // followed in steps of three until a position holds no master of this block, and every
            // master found starts its own transition toward the same state.
            Direction[] wings = wings(state.m_61143_(ZPLANE));
            for (Direction wing : wings) {
                BlockPos current = pos.m_5484_(wing, 3);
                while (level.m_8055_(current).m_60713_(this) && level.m_8055_(current).m_61143_(MASTER)) {
                    this.startTransition(level, current, open);
                    current = current.m_5484_(wing, 3);
                }
            }
        }
    }

    private void startTransition(Level level, BlockPos masterPos, boolean open) {
        BlockState state = level.m_8055_(masterPos);
        BlockEntity blockEntity = level.m_7702_(masterPos);
        // A master whose block entity is already in a transition is left alone, so repeated clicks
        // or signals neither restart it nor replay the sound.
        if (!state.m_60713_(this) || !state.m_61143_(MASTER) || !(blockEntity instanceof Door3x3BlockEntity door) || door.isTransitioning()) {
            return;
        }

        door.beginTransition(open);
        // Opening writes OPEN to all nine cells at once, so collision clears as the transition
        // starts; closing waits for finishTransition.
        if (open) {
            this.applyDoorState(level, masterPos, true);
        }
        level.m_5594_(null, masterPos, open ? TGSounds.TECHDOOR_OPEN.get() : TGSounds.TECHDOOR_CLOSE.get(), SoundSource.BLOCKS, 1.0F, 1.0F);
    }

    public void finishTransition(Level level, BlockPos masterPos, boolean open) {
        if (!open) {
            //opening was already applied when the transition started;
            //closing is applied once the transition has finished.
            this.applyDoorState(level, masterPos, false);
        }
        // The finish sound plays in both directions, at 0.8 volume.
        level.m_5594_(null, masterPos, TGSounds.TECHDOOR_STATE_FINISHED.get(), SoundSource.BLOCKS, 0.8F, 1.0F);
    }

    /**
     * Cells that are no longer this block are skipped by applyOpen, so a partly broken door is
     * updated as far as it still stands.
     */
    private void applyDoorState(Level level, BlockPos masterPos, boolean open) {
        BlockState state = level.m_8055_(masterPos);
        if (!state.m_60713_(this)) {
            return;
        }

        this.applyOpen(level, masterPos, open);
        for (int[] o : offsets(state)) {
            this.applyOpen(level, masterPos.m_7918_(o[0], o[1], o[2]), open);
        }
    }

    private void applyOpen(Level level, BlockPos pos, boolean open) {
        BlockState state = level.m_8055_(pos);
        if (state.m_60713_(this)) {
            // Flag 2 sends the change to clients without neighbour notifications, so toggling OPEN
            // does not start the redstone check in the neighbour-change handling.
            level.m_7731_(pos, state.m_61124_(OPEN, open), 2);
        }
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Any cell works as the handle, and all checks and actions below run only on the server.
        BlockPos masterPos = this.findMaster(level, pos, state);

        if (!level.f_46443_) {
            BlockEntity blockEntity = level.m_7702_(masterPos);
            if (blockEntity instanceof Door3x3BlockEntity door) {
                if (!door.isUseableByPlayer(player)) {
                    player.m_5661_(Component.m_237115_("ixvono.container.security.denied"), true);
                } else if (player.m_6144_() || player.m_21120_(hand).m_150930_(TGItems.CROWBAR.get())) {
                    NetworkHooks.openScreen((ServerPlayer) player, door, buf -> buf.m_130064_(masterPos));
                } else {
                    // Only door mode 0 toggles by hand; a click during a transition reaches
                    // startTransition and stops there.
                    if (door.getDoorMode() == 0) {
                        this.updateDoor(level, masterPos, !level.m_8055_(masterPos).m_61143_(OPEN));
                    }
                }
            }
        }
        // Reports success on the client and consume on the server, even when access was denied.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block sourceBlock, BlockPos sourcePos, boolean movedByPiston) {
        if (level.f_46443_) {
            return;
        }

        // A cell whose master is gone resolves to itself, which is not MASTER, so the check below
        // stops there.
        BlockPos masterPos = this.findMaster(level, pos, state);
        BlockState masterState = level.m_8055_(masterPos);
        if (!masterState.m_60713_(this) || !masterState.m_61143_(MASTER)) {
            return;
        }

        // Power on any of the nine cells powers the whole door.
        boolean powered = level.m_276867_(masterPos);
        for (int[] o : offsets(masterState)) {
            powered |= level.m_276867_(masterPos.m_7918_(o[0], o[1], o[2]));
        }

        // Only a change in the combined signal is stored and passed on, so repeated neighbour
        // updates at the same power do not call setSignal again.
        if (powered != masterState.m_61143_(POWERED)) {
            level.m_7731_(masterPos, masterState.m_61124_(POWERED, powered), 2);
            BlockEntity blockEntity = level.m_7702_(masterPos);
            if (blockEntity instanceof Door3x3BlockEntity door) {
                door.setSignal(powered);
                door.needUpdate();
            }
        }
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // The eight ring cells have no block entity, which is why everything is routed through
        // findMaster.
        return state.m_61143_(MASTER) ? new Door3x3BlockEntity(pos, state) : null;
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> blockEntityType) {
        if (!state.m_61143_(MASTER)) {
            return null;
        }
        // Client and server run separate tick methods of the block entity.
        return level.f_46443_
                ? m_152132_(blockEntityType, TGBlockEntities.DOOR3X3.get(), (tickLevel, tickPos, tickState, tickBlockEntity) -> Door3x3BlockEntity.clientTick(tickLevel, tickPos, tickState, (Door3x3BlockEntity) tickBlockEntity))
                : m_152132_(blockEntityType, TGBlockEntities.DOOR3X3.get(), (tickLevel, tickPos, tickState, tickBlockEntity) -> Door3x3BlockEntity.serverTick(tickLevel, tickPos, tickState, (Door3x3BlockEntity) tickBlockEntity));
    }

    /** Cells of this block whose removal is under way, so nested removals do not resolve a centre again. */
    private final Set<BlockPos> removing = new HashSet<>();

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // This runs only when the block is replaced by another block, not when just OPEN or
        // POWERED changes. Removing any cell removes all nine without drops. The centre is
        // resolved once, from the first cell removed; the nested removals of the other cells are
        // in the guard set and do nothing, so no cell beyond the door is reached.
        if (!state.m_60713_(newState.m_60734_()) && !level.f_46443_ && !this.removing.contains(pos)) {
            BlockPos masterPos = this.findMaster(level, pos, state);
            // The eight ring cells come first and the master last, so the master and its block
            // entity go last.
            List<BlockPos> cells = new ArrayList<>();
            for (int[] o : offsets(state)) {
                cells.add(masterPos.m_7918_(o[0], o[1], o[2]));
            }
            cells.add(masterPos);
            this.removing.addAll(cells);
            try {
                cells.forEach(cell -> this.breakLeaf(level, cell));
            } finally {
                // Clearing in finally keeps these positions from staying in the guard set if a
                // removal throws.
                this.removing.removeAll(cells);
            }
        }
        super.m_6810_(state, level, pos, newState, movedByPiston);
    }

    private void breakLeaf(Level level, BlockPos pos) {
        if (level.m_8055_(pos).m_60713_(this)) {
            // Removes without drops; the door's single item comes from the player-break handling
            // instead.
            level.m_7471_(pos, false);
        }
    }

    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        // Breaking any cell outside creative drops exactly one door item, at the master's
        // position, since the group removal drops nothing.
        if (!level.f_46443_ && !player.m_150110_().f_35937_) {
            Block.m_49840_(level, this.findMaster(level, pos, state), new ItemStack(this.getDoorItem()));
        }
        super.m_5707_(level, pos, state, player);
    }

    private Item getDoorItem() {
        return switch (this.doorType) {
            case METAL -> TGItems.DOOR3x3_ITEM.get();
            case HANGAR_UP -> TGItems.HANGAR_DOOR_UP_ITEM.get();
            case HANGAR_DOWN -> TGItems.HANGAR_DOOR_DOWN_ITEM.get();
            case NETHER -> TGItems.DOOR3x3_NETHER_ITEM.get();
        };
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        // A quarter turn swaps the plane; a half turn leaves the axis unchanged.
        return rotation == Rotation.CLOCKWISE_90 || rotation == Rotation.COUNTERCLOCKWISE_90
                ? state.m_61124_(ZPLANE, !state.m_61143_(ZPLANE))
                : state;
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // Mirroring never changes which horizontal axis the door runs along, so the state is
        // returned as is.
        return state;
    }

    /**
     * The two horizontal directions along the door's plane, used both to build it and to walk to
     * neighbouring hangar doors.
     */
    private static Direction[] wings(boolean zplane) {
        return zplane ? new Direction[]{Direction.NORTH, Direction.SOUTH} : new Direction[]{Direction.EAST, Direction.WEST};
    }

    public boolean canPlaceDoor(Level level, BlockPos origin, boolean zplane) {
        // origin is the bottom centre. All nine cells in the three columns, three high, must be
        // replaceable; it returns false at the first one that is not.
        BlockPos[] columns = {origin, origin.m_121945_(wings(zplane)[0]), origin.m_121945_(wings(zplane)[1])};
        for (BlockPos column : columns) {
            for (int y = 0; y < 3; y++) {
                if (!level.m_8055_(column.m_6630_(y)).m_247087_()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Writes all nine cells without checking them; canPlaceDoor tests the same area. Flag 3
     * notifies neighbours and sends each change to clients.
     */
    public void placeDoor(Level level, BlockPos bottomCenter, boolean zplane, Player player) {
        BlockState slave = this.m_49966_().m_61124_(ZPLANE, zplane);
        // The master is one above bottomCenter, the middle of the 3x3.
        BlockPos masterPos = bottomCenter.m_7494_();

        level.m_7731_(bottomCenter, slave, 3);
        // Because MASTER is set, this cell gets a Door3x3BlockEntity, which is read back below to
        // record the owner.
        level.m_7731_(masterPos, slave.m_61124_(MASTER, true), 3);
        level.m_7731_(bottomCenter.m_6630_(2), slave, 3);
        for (Direction wing : wings(zplane)) {
            BlockPos wingPos = bottomCenter.m_121945_(wing);
            for (int y = 0; y < 3; y++) {
                level.m_7731_(wingPos.m_6630_(y), slave, 3);
            }
        }

        BlockEntity blockEntity = level.m_7702_(masterPos);
        if (blockEntity instanceof Door3x3BlockEntity door) {
            door.setOwner(player);
        }
    }
}
