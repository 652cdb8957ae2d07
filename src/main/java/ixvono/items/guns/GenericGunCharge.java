package ixvono.items.guns;

import java.util.function.Supplier;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.PacketDistributor;

import ixvono.api.guns.IChargeableItem;
import ixvono.capabilities.TGExtendedPlayer;
import ixvono.client.audio.TGChargeSoundInstance;
import ixvono.network.PacketPlayChargeSound;
import ixvono.network.SpawnParticleOnEntityMessage;
import ixvono.network.TGPackets;

/**
 * A gun charged by holding the use key. Releasing it fires one shot whose damage follows the
 * charge (the share of the full charge time held) and which costs up to the full charge's ammo.
 * A gun that may fire while charging (a spin-up) fires on the trigger instead, and the release
 * fires nothing.
 */
public class GenericGunCharge extends GenericGun implements IChargeableItem {

	/** Longest a use can run; the charge counts the ticks it ran. */
	private static final int USE_DURATION = 72000;

	/** Ticks to a full charge. */
	protected float fullChargeTime = 20f;
	protected int ammoPerFullCharge = 1;
	protected Supplier<SoundEvent> chargeSound;
	/** Effect on the shooter while charging, or null. */
	protected String chargeFX;
	/** Projectile of a charged shot; null fires the gun's own with the charged damage. */
	protected TGChargedProjectileFactory chargedProjectile;

	public GenericGunCharge(String name) {
		super(name);
	}

	public GenericGunCharge setCharge(float fullChargeTime, int ammoPerFullCharge, Supplier<SoundEvent> chargeSound, String chargeFX) {
		this.fullChargeTime = fullChargeTime;
		this.ammoPerFullCharge = Math.max(1, ammoPerFullCharge);
		this.chargeSound = chargeSound;
		this.chargeFX = chargeFX;
		return this;
	}

	public GenericGunCharge setChargedProjectile(TGChargedProjectileFactory chargedProjectile) {
		this.chargedProjectile = chargedProjectile;
		return this;
	}

	@Override
	public float getFullChargeTime() {
		return fullChargeTime;
	}

	/** Whether the trigger fires while the charge runs (the release then fires nothing). */
	public boolean canFireWhileCharging() {
		return false;
	}

	/** Whether the use key charges the gun. */
	public boolean hasRightClickAction() {
		return true;
	}

	@Override
	public int m_8105_(ItemStack stack) {
		return USE_DURATION;
	}

	/**
	 * Starts the charge of a loaded gun outside safemode: the charge sound follows the shooter on
	 * every client, and the charge effect shows while the charge runs.
	 */
	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.m_21120_(hand);
		TGExtendedPlayer ext = TGExtendedPlayer.get(player);
		if (!hasRightClickAction() || getCurrentAmmo(stack) <= 0 || (ext != null && ext.enableSafemode)) {
			return InteractionResultHolder.m_19100_(stack);
		}
		player.m_6672_(hand);
		if (level.f_46443_) {
			if (chargeSound != null) {
				DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> TGChargeSoundInstance.start(chargeSound.get(), player, stack, 1f, 1f));
			}
		} else {
			if (chargeSound != null) {
				TGPackets.CHANNEL.send(PacketDistributor.TRACKING_ENTITY.with(() -> player),
						new PacketPlayChargeSound(player, chargeSound.get(), 1f, 1f));
			}
			if (chargeFX != null) {
				TGPackets.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
						new SpawnParticleOnEntityMessage(player, chargeFX, 0f, 0f, 0f, false,
								SpawnParticleOnEntityMessage.COND_CHARGING_WEAPON));
			}
		}
		return InteractionResultHolder.m_19096_(stack);
	}

	/** Server side: the charged shot on release. */
	@Override
	public void releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
		if (level.f_46443_ || canFireWhileCharging() || !(entity instanceof Player player)) return;
		TGExtendedPlayer ext = TGExtendedPlayer.get(player);
		int ammoLeft = getCurrentAmmo(stack);
		float charge = Math.min(1f, (USE_DURATION - timeLeft) / fullChargeTime);
		if (charge <= 0f || ammoLeft <= 0 || (ext != null && ext.enableSafemode)) return;
		int cost = Math.min(ammoLeft, Math.max(1, Math.round(charge * ammoPerFullCharge)));
		useAmmo(stack, cost);
		InteractionHand hand = player.m_7655_();
		float shotDamage = damage * charge;
		fireProjectiles(level, player, stack, 1f, false, hand, null, pos -> chargedProjectile == null
				? createProjectile(level, player, stack, shotDamage, pos)
				: chargedProjectile.create(this, level, player, shotDamage, speed, 0, damageDropStart, damageDropEnd, 1f, 0f,
						penetration, false, pos, MUZZLE_Y_OFFSET, charge, cost));
		// The shooter's client did not animate this shot itself.
		onFired(level, player, stack, hand, true);
	}
}
