package ixvono.blockentities;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import ixvono.TGBlockEntities;
import ixvono.TGEntities;
import ixvono.api.npc.ITurretMount;
import ixvono.blockentities.operation.ItemStackHandlerPlus;
import ixvono.entities.npcs.NPCTurret;
import ixvono.items.guns.GenericGun;
import ixvono.menu.TurretMenu;

/**
 * Block entity of a turret base: owned and redstone-switched like the machines. It holds the gun
 * (slot 0) and its ammo (slot 1) for the turret NPC it mounts, and repairs a destroyed turret
 * with energy. The crowbar leaves it alone (TGCrowbarEvents), since the turret standing on it is
 * an entity of its own.
 */
public class TurretBlockEntity extends BasicMachineBlockEntity implements MenuProvider, ITurretMount {

	public static final int SLOT_GUN = 0, SLOT_AMMO = 1, INV_SIZE = 2;
	public static final int MAX_POWER = 10000;
	/** Ticks and FE per tick to rebuild a destroyed turret. */
	public static final int REPAIR_TIME = 1200, REPAIR_POWER = 5;
	public static final int BUTTON_ANIMALS = 3, BUTTON_PVP = 4;
	private static final byte PVP_SETTINGS = 3;
	public static final int TIER = 1, ARMOR = 10;
	public static final ResourceLocation BASE_TEXTURE = new ResourceLocation("ixvono", "textures/block/turret_base.png");

	public boolean turretDeath = false;
	/** Ticks left until the destroyed turret is rebuilt. */
	public int repairTime = 0;
	@Nullable
	public NPCTurret mountedTurret;
	public boolean attackAnimals = false;
	public byte pvpSetting = NPCTurret.PVP_OFF;
	private Direction facing = Direction.UP;
	/** Rounds left of the ammo item last taken from slot 1. */
	private int rounds = 0;

	public TurretBlockEntity(BlockPos pos, BlockState state) {
		super(TGBlockEntities.TURRET.get(), pos, state, INV_SIZE, false, MAX_POWER);
		this.inventory = new ItemStackHandlerPlus(INV_SIZE) {
			@Override
			protected void onContentsChanged(int slot) {
				super.onContentsChanged(slot);
				TurretBlockEntity.this.setContentsChanged(true);
			}

			@Override
			protected boolean allowItemInSlot(int slot, ItemStack stack) {
				return TurretBlockEntity.this.isValidItem(slot, stack);
			}
		};
	}

	/** Slot 0 takes guns; slot 1 the ammo of the gun in slot 0. */
	public boolean isValidItem(int slot, ItemStack stack) {
		if (slot == SLOT_GUN) {
			return stack.m_41720_() instanceof GenericGun;
		}
		return slot == SLOT_AMMO && this.inventory.getStackInSlot(SLOT_GUN).m_41720_() instanceof GenericGun gun
				&& isAmmoFor(gun, stack.m_41720_());
	}

	private static boolean isAmmoFor(GenericGun gun, Item item) {
		return item == gun.getAmmoItem() || gun.getVariantKeyForAmmo(item) != null;
	}

	@Override
	public Component m_5446_() {
		return Component.m_237115_("ixvono.container.turret");
	}

	@Override
	public AbstractContainerMenu m_7208_(int id, Inventory playerInv, Player player) {
		return new TurretMenu(id, playerInv, this);
	}

	/** Runs on both sides: the server repairs and keeps the turret there, the client counts the repair time for the screen. */
	@Override
	public void tick() {
		super.tick();
		this.repairTime = this.turretDeath ? Math.max(0, this.totaltime - this.progress) : 0;
		if (this.f_58857_ != null && !this.f_58857_.f_46443_ && !this.turretDeath
				&& (this.mountedTurret == null || this.mountedTurret.m_213877_())) {
			this.spawnTurret(this.f_58857_, this.f_58858_);
		}
	}

	/** Places a new turret NPC on the base: above it, or below it when the base hangs from a ceiling. */
	public void spawnTurret(Level level, BlockPos pos) {
		NPCTurret turret = TGEntities.TURRET.get().create(level);
		double y = this.facing == Direction.DOWN ? pos.m_123342_() - turret.m_20206_() : pos.m_123342_() + 1;
		turret.setPos(pos.m_123341_() + 0.5D, y, pos.m_123343_() + 0.5D);
		this.setMountedTurret(turret);
		turret.setMount(this);
		level.m_7967_(turret);
	}

	public int getRepairTimeScaled(int pixels) {
		return this.turretDeath && this.totaltime > 0 ? this.progress * pixels / this.totaltime : 0;
	}

	public ResourceLocation getTurretBaseTexture() {
		return BASE_TEXTURE;
	}

	public void setFacing(Direction facing) {
		this.facing = facing;
	}

	@Override
	public Direction getFacing() {
		return this.facing;
	}

	@Override
	public ItemStack getWeapon() {
		return this.inventory.getStackInSlot(SLOT_GUN);
	}

	/**
	 * Spends one round for a shot, opening a new ammo item when the last one is used up (an item
	 * holds clip size / ammo count rounds of the gun). False when the redstone setting stops the
	 * turret or no ammo is left.
	 */
	@Override
	public boolean consumeAmmo() {
		if (!this.isRedstoneEnabled() || !(getWeapon().m_41720_() instanceof GenericGun gun)) {
			return false;
		}
		if (this.rounds <= 0) {
			ItemStack ammo = this.inventory.getStackInSlot(SLOT_AMMO);
			if (ammo.m_41619_() || !isAmmoFor(gun, ammo.m_41720_())) {
				return false;
			}
			this.inventory.extractWithoutCheck(SLOT_AMMO, 1, false);
			this.rounds = Math.max(1, gun.getClipsize() / Math.max(1, gun.getAmmoCount()));
		}
		this.rounds--;
		this.m_6596_();
		return true;
	}

	@Override
	public int getTurretTier() {
		return TIER;
	}

	@Override
	public int getTurretArmorValue() {
		return ARMOR;
	}

	@Override
	public byte getPvpSetting() {
		return this.pvpSetting;
	}

	@Override
	public UUID getOwner() {
		return this.owner;
	}

	@Override
	public boolean attackAnimals() {
		return this.attackAnimals;
	}

	/** The turret was destroyed: the repair starts on the next tick that redstone allows. */
	@Override
	public void onTurretDeath() {
		this.turretDeath = true;
		this.mountedTurret = null;
		this.setContentsChanged(true);
		this.needUpdate();
	}

	@Override
	public void setMountedTurret(NPCTurret turret) {
		this.mountedTurret = turret;
	}

	@Override
	public NPCTurret getMountedTurret() {
		return this.mountedTurret;
	}

	/** Drops gun and ammo and takes the turret away with the base. */
	@Override
	public void onBlockBreak() {
		super.onBlockBreak();
		if (this.mountedTurret != null) {
			this.mountedTurret.discard();
			this.mountedTurret = null;
		}
	}

	@Override
	public void buttonClicked(int id, Player ply, String data) {
		if (id == BUTTON_ANIMALS || id == BUTTON_PVP) {
			if (this.isUseableByPlayer(ply)) {
				if (id == BUTTON_ANIMALS) {
					this.attackAnimals = !this.attackAnimals;
				} else {
					this.pvpSetting = (byte) ((this.pvpSetting + 1) % PVP_SETTINGS);
				}
				this.needUpdate();
			}
		} else {
			super.buttonClicked(id, ply, data);
		}
	}

	@Override
	protected int getNeededPower() {
		return REPAIR_POWER;
	}

	/** The only operation is the repair of a destroyed turret. */
	@Override
	protected void checkAndStartOperation() {
		if (this.turretDeath) {
			this.totaltime = REPAIR_TIME;
		}
	}

	@Override
	protected void finishedOperation() {
		this.turretDeath = false;
		this.spawnTurret(this.f_58857_, this.f_58858_);
	}

	/** Repairing makes no sound. */
	@Override
	protected void playAmbientSound() {
	}

	@Override
	protected void m_183515_(CompoundTag tag) {
		super.m_183515_(tag);
		tag.m_128344_("facing", (byte) this.facing.ordinal());
		tag.m_128379_("turretDeath", this.turretDeath);
		tag.m_128379_("attackAnimals", this.attackAnimals);
		tag.m_128344_("pvp", this.pvpSetting);
		tag.m_128405_("rounds", this.rounds);
	}

	@Override
	public void m_142466_(CompoundTag tag) {
		super.m_142466_(tag);
		if (tag.m_128441_("facing")) {
			this.facing = Direction.values()[tag.getByte("facing")];
		}
		this.turretDeath = tag.m_128471_("turretDeath");
		this.attackAnimals = tag.m_128471_("attackAnimals");
		this.pvpSetting = tag.getByte("pvp");
		this.rounds = tag.m_128451_("rounds");
	}
}
