/*
 * Holds a charge's settings (radius, length and fuse time) and its fuse countdown, changes them
 * through menu buttons and detonates when the countdown ends. The setters keep each value within
 * its bounds, and arm copies fuseTime into fuse and sets ARMED on the block state. serverTick
 * counts fuse down once per tick and calls detonate, which removes the charge, clears the tunnel
 * cells and then makes an explosion that breaks no blocks. All three settings and the running fuse
 * are saved and loaded, so an armed charge keeps counting after a reload.
 */
package ixvono.blockentities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import ixvono.TGBlockEntities;
import ixvono.blocks.machines.ExplosiveChargeBlock;
import ixvono.menu.ExplosiveChargeMenu;

/**
 * A planted charge. Once armed, by redstone or the "Detonate" button, its fuse burns down and it
 * blows a tunnel into the block it sits on: blastLength blocks deep, with every block closer than
 * blastRadius to the tunnel's axis, sparing unbreakable blocks.
 */
public class ExplosiveChargeBlockEntity extends BasicOwnedBlockEntity implements MenuProvider {

	/**
	 * Ids 10 to 16 form one unbroken range, which buttonClicked tests before it dispatches; any id
	 * outside that range goes to the superclass.
	 */
	public static final int BUTTON_DETONATE = 10;
	public static final int BUTTON_RADIUS_UP = 11, BUTTON_RADIUS_DOWN = 12;
	public static final int BUTTON_LENGTH_UP = 13, BUTTON_LENGTH_DOWN = 14;
	public static final int BUTTON_FUSE_UP = 15, BUTTON_FUSE_DOWN = 16;
	/** The fuse buttons step by a second. */
	public static final int FUSE_STEP = 20;
	public static final int MAX_FUSE = 600;

	/**
	 * The defaults lie inside the basic charge's limits: radius 2 of 3, length 3 of 6, and a fuse
	 * of 60 ticks, which is three seconds.
	 */
	protected int blastRadius = 2;
	protected int blastLength = 3;
	protected int fuseTime = 60;
	/** Ticks left of the burning fuse; -1 while unarmed. */
	protected int fuse = -1;

	public ExplosiveChargeBlockEntity(BlockPos pos, BlockState state) {
		super(TGBlockEntities.EXPLOSIVE_CHARGE.get(), pos, state, 0, false);
	}

	public boolean isAdvanced() {
		return this.m_58900_().m_60734_() instanceof ExplosiveChargeBlock block && block.isAdvanced();
	}

	/** The advanced charge blows wider and deeper tunnels. */
	public int getMaxRadius() {
		return this.isAdvanced() ? 5 : 3;
	}

	public int getMaxLength() {
		return this.isAdvanced() ? 12 : 6;
	}

	public int getBlastRadius() {
		return this.blastRadius;
	}

	public void setBlastRadius(int radius) {
		// Out-of-range values are clamped, so a radius-down click at 1 leaves the radius at 1, and
		// a radius-up click at the maximum changes nothing.
		this.blastRadius = Mth.m_14045_(radius, 1, this.getMaxRadius());
	}

	public int getBlastLength() {
		return this.blastLength;
	}

	public void setBlastLength(int length) {
		this.blastLength = Mth.m_14045_(length, 1, this.getMaxLength());
	}

	/** Fuse time in ticks. */
	public int getFuseTime() {
		return this.fuseTime;
	}

	public void setFuseTime(int ticks) {
		// The fuse time is bounded to 20..600 ticks, so it can never be shorter than one
		// FUSE_STEP.
		this.fuseTime = Mth.m_14045_(ticks, FUSE_STEP, MAX_FUSE);
	}

	public boolean isArmed() {
		return this.fuse >= 0;
	}

	/** Lights the fuse and shows the charge armed; an armed charge stays so. */
	public void arm() {
		// Without a level there is no state to mark armed, and returning here leaves fuse at -1.
		if (this.isArmed() || this.f_58857_ == null) {
			return;
		}
		this.fuse = this.fuseTime;
		// Flag 3 both notifies neighbours and sends the new ARMED state to clients.
		this.f_58857_.m_7731_(this.f_58858_, this.m_58900_().m_61124_(ExplosiveChargeBlock.ARMED, true), 3);
		this.needUpdate();
	}

	public static void serverTick(Level level, BlockPos pos, BlockState state, ExplosiveChargeBlockEntity charge) {
		// The fuse is decremented before the test, so with fuseTime 60 the charge goes off on the
		// 60th server tick after arming.
		if (charge.isArmed() && --charge.fuse <= 0) {
			charge.detonate();
		}
	}

	/** Removes the charge, blows the tunnel and makes the blast that hurts those near. */
	protected void detonate() {
		Level level = this.f_58857_;
		BlockPos pos = this.f_58858_;
		Direction into = this.m_58900_().m_61143_(ExplosiveChargeBlock.FACING);
		level.m_7471_(pos, false);
		// r is measured from the axis cell. blastRadius 1 gives r 0 and one cell per layer, while
		// blastRadius 2 gives r 1 and the five cells with a² + b² ≤ 1, a plus shape.
		int r = this.blastRadius - 1;
		// Layers start at distance 1, so clearing begins one block past the charge along FACING; a
		// length of 3 at radius 2 clears fifteen cells.
		for (int d = 1; d <= this.blastLength; d++) {
			BlockPos center = pos.m_5484_(into, d);
			for (int a = -r; a <= r; a++) {
				for (int b = -r; b <= r; b++) {
					if (a * a + b * b > r * r) {
						continue;
					}
					// a and b run along the two axes perpendicular to the tunnel, so each layer is
					// a flat disc across it.
					BlockPos target = switch (into.m_122434_()) {
					case X -> center.m_7918_(0, a, b);
					case Y -> center.m_7918_(a, 0, b);
					default -> center.m_7918_(a, b, 0);
					};
					BlockState state = level.m_8055_(target);
					// Air is skipped, and a negative destroy speed marks an unbreakable block,
					// which stays.
					if (!state.m_60795_() && state.m_60800_(level, target) >= 0) {
						level.m_7471_(target, false);
					}
				}
			}
		}
		// The explosion is centred on the charge's old cell with power blastRadius + 1; with
		// ExplosionInteraction.NONE it affects entities but breaks no further blocks.
		level.explode(null, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D,
				this.blastRadius + 1.0F, Level.ExplosionInteraction.NONE);
	}

	@Override
	public void buttonClicked(int id, Player ply, String data) {
		if (id < BUTTON_DETONATE || id > BUTTON_FUSE_DOWN) {
			super.buttonClicked(id, ply, data);
			return;
		}
		// Once the charge is armed, every button is ignored, a second Detonate included, so the
		// settings stay fixed while the fuse burns.
		if (this.isArmed() || !this.isUseableByPlayer(ply)) {
			return;
		}
		switch (id) {
		case BUTTON_DETONATE -> this.arm();
		case BUTTON_RADIUS_UP -> this.setBlastRadius(this.blastRadius + 1);
		case BUTTON_RADIUS_DOWN -> this.setBlastRadius(this.blastRadius - 1);
		case BUTTON_LENGTH_UP -> this.setBlastLength(this.blastLength + 1);
		case BUTTON_LENGTH_DOWN -> this.setBlastLength(this.blastLength - 1);
		case BUTTON_FUSE_UP -> this.setFuseTime(this.fuseTime + FUSE_STEP);
		// Given the range test above, only BUTTON_FUSE_DOWN can reach this branch.
		default -> this.setFuseTime(this.fuseTime - FUSE_STEP);
		}
		this.needUpdate();
	}

	@Override
	public Component m_5446_() {
		return Component.m_237115_(this.isAdvanced() ? "ixvono.container.explosive_charge_advanced" : "ixvono.container.explosive_charge");
	}

	@Override
	public AbstractContainerMenu m_7208_(int id, Inventory playerInv, Player player) {
		return new ExplosiveChargeMenu(id, playerInv, this);
	}

	@Override
	protected void m_183515_(CompoundTag tag) {
		super.m_183515_(tag);
		tag.m_128405_("blastRadius", this.blastRadius);
		tag.m_128405_("blastLength", this.blastLength);
		tag.m_128405_("fuseTime", this.fuseTime);
		tag.m_128405_("fuse", this.fuse);
	}

	@Override
	public void m_142466_(CompoundTag tag) {
		super.m_142466_(tag);
		this.blastRadius = tag.m_128451_("blastRadius");
		this.blastLength = tag.m_128451_("blastLength");
		this.fuseTime = tag.m_128451_("fuseTime");
		// A saved fuse of -1 loads as -1, so an unarmed charge stays unarmed.
		this.fuse = tag.m_128451_("fuse");
	}
}
