package ixvono.items.guns;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.Iterator;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.entity.PartEntity;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.fml.DistExecutor;

import ixvono.api.damagesystem.DeathType;
import ixvono.capabilities.TGExtendedPlayer;
import ixvono.client.TGClientAnimState;
import ixvono.damagesystem.TGDamageSource;
import ixvono.damagesystem.TGDamageTypes;

/**
 * A gun that is meant to be used as a pure melee weapon (i.e. gun handle/pistol grip).
 * 
 * <p>Ammo is consumed on hit.
 * 
 **/
public class GenericGunMelee extends GenericGun {

    /** Volume of the swing and block break sounds. */
    protected static final float MELEE_SOUND_VOLUME = 0.65F;

    /**
     * Minimum delay between two melee swing sounds, in ticks.
     */
    protected int swingSoundDelay = 5;


    public GenericGunMelee(String name) {
		super(name);
	}
	
	@Override
	public boolean isMeleeWeapon() {
		return true;
	}
	
	@Override
	public boolean suppressesPrimaryFire() {
		return true;
	}

	/**
     * For melee damage.
     * @param pwr Damage value when gun has ammo.
     * @param empty Damage value when gun is out of ammo.
     * @return This gun.
	 */
	public GenericGunMelee setMeleeDmg(float pwr, float empty) {
		this.meleeDamagePwr=pwr;
		this.meleeDamageEmpty=empty;
		return this;
	}

	/**
     * Setter for the minimum delay between two consecutive melee swing sounds.
     * @param ticks Ticks between swing sounds.
     * @return This gun.
     */
	public GenericGunMelee setSwingSoundDelay(int ticks) {
		this.swingSoundDelay = ticks;
		return this;
	}

	protected boolean hasCustomAnim = true;

	public GenericGunMelee setHasCustomAnim(boolean hasCustomAnim) {
		this.hasCustomAnim = hasCustomAnim;
		return this;
	}
	
	/**
	 * Rebuilt on every call, so the damage bonus follows the current ammo: meleeDamagePwr while
	 * loaded, meleeDamageEmpty once empty.
	 */
	public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
		Multimap<Attribute, AttributeModifier> multimap = HashMultimap.<Attribute, AttributeModifier>create();

		if (slot == EquipmentSlot.MAINHAND) {
        	float dmg;
        	if (getCurrentAmmo(stack)>0) {
        		dmg=meleeDamagePwr;
        	} else {
        		dmg=meleeDamageEmpty;
        	}
        	multimap.put(Attributes.f_22281_, new AttributeModifier(f_41374_, "Weapon modifier", dmg, AttributeModifier.Operation.ADDITION));
        	multimap.put(Attributes.f_22283_, new AttributeModifier(f_41375_, "Weapon modifier", -2.4, AttributeModifier.Operation.ADDITION));
        }

		return multimap;
	}//End attribute modifiers.
	
	/**
	 * False by default. Overriding it to true makes use-clicks on air and on living entities fire
	 * shootGunPrimary, and makes notifySelfOnFire true.
	 */
	protected boolean hasRangedAttack() {
		return false;
	}
    
	@Override
	protected boolean notifySelfOnFire() {
		return this.hasRangedAttack();
	}
	
	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		if (this.hasRangedAttack()) {
			ItemStack stack = player.m_21120_(hand);
			this.shootGunPrimary(stack, level, player, false, hand, null);
			return InteractionResultHolder.m_19100_(stack);
		} else {
			return super.m_7203_(level, player, hand);
		}
	}

	/**
	 * Right-clicking an entity with a gun that also has a ranged attack fires
	 * that attack; otherwise the default interaction is used.
	 */
	@Override
	public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
		// consumesLivingEntityInteraction returns its argument, so the entity interaction is taken
		// over only when there is a ranged attack.
		if (!MeleeInteractionPolicy.consumesLivingEntityInteraction(this.hasRangedAttack())) {
			return super.m_6880_(stack, player, target, hand);
		}
		this.shootGunPrimary(stack, player.m_9236_(), player, false, hand, null);

		return InteractionResult.m_19078_(player.m_9236_().f_46443_);
	}

	/**
     * Performs the melee attack with this gun's damage source on the server.
     * @return always true, so the default attack does not run.
	 */
	@Override
	public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) {
			
			if(entity.m_6097_()) {
				if (entity.m_7313_(player)) {
					return true;
				}
			
				if(!player.m_9236_().f_46443_) {
					/* based on the vanilla player attack *****************************************/
					
					float damage = (float)player.m_21133_(Attributes.f_22281_);
					float enchantBonus;

					if (entity instanceof LivingEntity) {
						enchantBonus = EnchantmentHelper.m_44833_(player.m_21205_(), ((LivingEntity)entity).m_6336_());
					} else {
						enchantBonus = EnchantmentHelper.m_44833_(player.m_21205_(), MobType.f_21640_);
					}

					float attackStrength = player.m_36403_(0.5F); 
					// Scales base damage by attackStrength. 1 keeps it whole; 0.5 gives 0.2 + 0.25 * 0.8
					// = 0.4 of it.
					damage *= 0.2F + attackStrength * attackStrength * 0.8F;
					enchantBonus *= attackStrength;
					player.m_36334_();

					if (damage > 0.0F || enchantBonus > 0.0F)
					{
						// Sprint knockback, the 1.5x bonus and sweeping all require attackStrength above 0.9.
						boolean fullyCharged = attackStrength > 0.9F;
						boolean sprintKnockback = false;
						int knockback = 0;
						knockback = knockback + EnchantmentHelper.m_44894_(player);

						if (player.m_20142_() && fullyCharged)
						{
							player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12314_, player.m_5720_(), 1.0F, 1.0F);
							// Each point of knockback adds 0.5 to the knockback strength below.
							++knockback;
							sprintKnockback = true;
						}

						boolean critical = fullyCharged && player.f_19789_ > 0.0F && !player.m_20096_() && !player.m_6147_() && !player.m_20069_() && !player.m_21023_(MobEffects.f_19610_) && !player.m_20159_() && entity instanceof LivingEntity && !player.m_20142_();
						if (critical)
						{
							damage *= 1.5F;
						}

						damage = damage + enchantBonus;
						boolean sweep = false;
						double walkDelta = player.f_19787_ - player.f_19867_;

						if (fullyCharged && !critical && !sprintKnockback && player.m_20096_() && walkDelta < player.m_6113_())
						{
							// Sweeping also needs ammo left, so an empty gun never sweeps.
							sweep = this.hasSwordSweep() && this.getAmmoLeft(stack)>0;
						}

						float healthBefore = 0.0F;
						boolean fireAspect = false;
						int fireLevel = EnchantmentHelper.m_44914_(player);

						if (entity instanceof LivingEntity) {
							healthBefore = ((LivingEntity)entity).m_21223_();

							if (fireLevel > 0 && !entity.m_6060_())
							{
								fireAspect = true;
								entity.m_20254_(1);
							}
						}

						// Velocity before the hit. For a ServerPlayer target it is restored after
						// the post-hit motion has been sent to that player's client.
						Vec3 motionBefore = entity.m_20184_();
						TGDamageSource damageSource = this.getMeleeDamageSource(player, stack); 
						boolean hurtSuccess = damageSource.dealTo(entity, damage);

						if (!hurtSuccess)
						{
							player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12315_, player.m_5720_(), 1.0F, 1.0F);

							if (fireAspect) {
								entity.m_20095_();
							}

							// A rejected hit still returns true, so the default attack never runs.
							// No ammo is spent.
							return true;
						}
						else
						{
							// Ammo goes before the sweep targets' damage sources are built. If
							// this hit spends the last round, sweep targets get the empty-gun
							// source: default death type and no penetration.
							this.consumeAmmoOnMeleeHit(player, stack);

							if (knockback > 0)
							{
								if (entity instanceof LivingEntity)
								{
									((LivingEntity)entity).m_147240_(knockback * 0.5F, Mth.m_14031_(player.m_146908_() * 0.017453292F), -Mth.m_14089_(player.m_146908_() * 0.017453292F));
								}
								else
								{
									entity.m_5997_(-Mth.m_14031_(player.m_146908_() * 0.017453292F) * knockback * 0.5F, 0.1D, Mth.m_14089_(player.m_146908_() * 0.017453292F) * knockback * 0.5F);
								}

								player.m_20256_(player.m_20184_().m_82542_(0.6D, 1.0D, 0.6D));
								player.m_6858_(false);
							}

							if (sweep)
							{
								// Sweep damage for secondary targets is 1 plus m_44821_ times the
								// main hit's final damage.
								float sweepDamage = 1.0F + EnchantmentHelper.m_44821_(player) * damage;
								List<LivingEntity> nearby = player.m_9236_().m_45976_(LivingEntity.class, entity.m_20191_().m_82377_(1.0D, 0.25D, 1.0D));
								Iterator<LivingEntity> iterator = nearby.iterator();

								while (iterator.hasNext())
								{
									LivingEntity sweepTarget = iterator.next();

									// The player, the main target and anything m_7307_ reports are
									// never swept.
									if (sweepTarget != player && sweepTarget != entity && !player.m_7307_(sweepTarget))
									{
										if (sweepTarget instanceof ArmorStand)
										{
											ArmorStand armorStand = (ArmorStand)sweepTarget;

											if (armorStand.m_31677_())
											{
												continue;
											}
										}

										if (player.m_20280_(sweepTarget) < 9.0D)
										{
											sweepTarget.m_147240_(0.4F, Mth.m_14031_(player.m_146908_() * 0.017453292F), -Mth.m_14089_(player.m_146908_() * 0.017453292F));
											
											TGDamageSource sweepDamageSource =  this.getMeleeDamageSource(player, stack);
											
											boolean nearHurtSuccess = sweepDamageSource.dealTo(sweepTarget, sweepDamage);
											if(nearHurtSuccess) {
												this.onMeleeHitTarget(stack, sweepTarget);
											}
										}
									}
								}

								this.doSweepAttackEffect(player);
							}
							
							// The main target's hook runs after those of the sweep targets.
							this.onMeleeHitTarget(stack, entity);

							// Sends the post-hit motion to the struck player, then restores the
							// server-side velocity to its pre-hit value.
							if (entity instanceof ServerPlayer && entity.f_19864_)
							{
								((ServerPlayer)entity).f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(entity));
								entity.f_19864_ = false;
								entity.m_20256_(motionBefore);
							}

							if (critical)
							{
								player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12313_, player.m_5720_(), 1.0F, 1.0F);
								player.m_5704_(entity);
							}

							if (!critical && !sweep)
							{
								if (fullyCharged)
								{
									player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12316_, player.m_5720_(), 1.0F, 1.0F);
								}
								else
								{
									player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12318_, player.m_5720_(), 1.0F, 1.0F);
								}
							}

							if (enchantBonus > 0.0F)
							{
								player.m_5700_(entity);
							}

							player.m_21335_(entity);

							if (entity instanceof LivingEntity)
							{
								EnchantmentHelper.m_44823_((LivingEntity)entity, player);
							}

							EnchantmentHelper.m_44896_(player, entity);
							ItemStack heldStack = player.m_21205_();
							Entity hurtTarget = entity;

							// For a multipart entity the living parent stands in when the held
							// item is damaged.
							if (entity instanceof PartEntity)
							{
								Entity parent = ((PartEntity<?>)entity).getParent();
								if (parent instanceof LivingEntity)
								{
									hurtTarget = parent;
								}
							}

							if (!heldStack.m_41619_() && hurtTarget instanceof LivingEntity)
							{
								// Copied before damaging, so the destroy event receives the stack
								// as it was before it broke.
								ItemStack beforeHitCopy = heldStack.m_41777_();
								heldStack.m_41640_((LivingEntity)hurtTarget, player);
								
								if (heldStack.m_41619_())
								{
									ForgeEventFactory.onPlayerDestroyItem(player, beforeHitCopy, InteractionHand.MAIN_HAND);
									player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
								}
							}


							if (entity instanceof LivingEntity)
							{
								float healthLost = healthBefore - ((LivingEntity)entity).m_21223_();
								// Health lost times ten, rounded, e.g. 3.45 lost gives 35.
								player.m_36222_(Stats.f_12928_, Math.round(healthLost * 10.0F));

								if (fireLevel > 0)
								{
									entity.m_20254_(fireLevel * 4);
								}

								if (player.m_9236_() instanceof ServerLevel && healthLost > 2.0F)
								{
									// Particle count is half the health lost, truncated: 7 lost
									// gives 3. No particles unless more than 2 was lost.
									int particleCount = (int)(healthLost * 0.5D);
									((ServerLevel)player.m_9236_()).m_8767_(ParticleTypes.f_123798_, entity.m_20185_(), entity.m_20227_(0.5D), entity.m_20189_(), particleCount, 0.1D, 0.0D, 0.1D, 0.2D);
								}
							}

							player.m_36399_(0.1F);
						
						}
					}//End player attack
				} else {
					// The client side only makes the m_36334_ call; all damage, ammo and sounds
					// are server side.
					player.m_36334_();
				}//END isClientSide
				
				
			}//END isAttackable
			
		// Always true, whether or not the entity could be attacked.
		return true;
	}
	
	/**
	 * Does the gun have sweep attack, plays effect when melee hit.
	 * 
	 */
	protected boolean hasSwordSweep() {
		return true;
	}

	/**
     * Spawns the sweep particle and plays the sweep sound on the server.
     * @param player Player using gun.
	 */
	protected void doSweepAttackEffect(Player player) {
        // Server only, so the sound is played once rather than again on the client.
        if (player.m_9236_().f_46443_) {
            return;
        }

        double dirX = -Mth.m_14031_(player.m_146908_() * 0.017453292F);
        double dirZ = Mth.m_14089_(player.m_146908_() * 0.017453292F);

        this.spawnSweepParticle(player.m_9236_(), player.m_20185_() + dirX, player.m_20186_() + player.m_20206_() * 0.8D, player.m_20189_() + dirZ, dirX, 0.0D, dirZ);
        playSweepSoundEffect(player);
	}

	/**
     * Plays the sweep sound.
     * @param player Player using gun.
	 */
	protected void playSweepSoundEffect(Player player) {
		player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12317_, player.m_5720_(), 1F, 1F);				
	}

	protected void spawnSweepParticle(Level world, double x, double y, double z, double sx, double sy, double sz) {
		// Does nothing here; subclasses override to show a sweep particle.
		return;
	}

	/**
     * Melee weapons deplete ammo by default. Override to disable behavior.
	 */
	protected void consumeAmmoOnMeleeHit(Player player, ItemStack stack) {
		// Creative players hit without spending ammo. m_6813_ tests the same flag as creative.
		if (player.m_150110_().f_35937_) {
			return;
		}
		this.useAmmo(stack, 1);				
	}

	/** Hook called for each entity hit by a melee attack. */
	protected void onMeleeHitTarget(ItemStack stack, Entity target) {
	}

	/**
     * @return Sound played when the gun is swung, or null for none.
     */
	protected SoundEvent getSwingSound() {
		return null;
	}

	/**
     * With ammo loaded, starts the swing animation on the client and plays the
     * swing sound on the server.
     * @param stack Gun item.
     * @param entity Player or monster swinging gun.
     * @return true to use custom animation (if gun has custom animations), else false.
     */
	public boolean onEntitySwing(ItemStack stack, LivingEntity entity) {
        // With no ammo there is no swing animation or sound, and false is returned.
        if (this.getCurrentAmmo(stack) <= 0) {
        	return false;
		}

		if (entity.m_9236_().f_46443_) {
			startSwingAnim(entity, stack);
		} else {
			playSwingSound(entity);
		}

		return this.hasCustomAnim;
	}

	/** Duration of the swing animation in milliseconds. */
	private static final long SWING_ANIM_MS = 250L;

	/**
     * Starts the client-side fire animation for the swinging hand unless one
     * is already running.
     */
	private static void startSwingAnim(LivingEntity entity, ItemStack stack) {
	    final int id = entity.m_19879_();
	    // Compares by reference with the off-hand stack to choose which hand's animation runs.
	    final boolean offHand = entity.m_21206_() == stack;
	    // The nested lambda runs only on the client, so client-only animation state is not touched
	    // on a server.
	    DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
	        if (!TGClientAnimState.isFiring(id, offHand)) {
	            TGClientAnimState.startFire(id, offHand, SWING_ANIM_MS);
	        }
	    });
	}

	private void playSwingSound(LivingEntity entity) {
		SoundEvent sound = this.getSwingSound();
		if (sound == null) {
			return;
		}

		boolean isAttack = true;
		if (entity instanceof Player) {
			Player player = (Player)entity;
			// No sound while f_36096_ is set and differs from f_36095_.
			if (player.f_36096_ != null && player.f_36096_ != player.f_36095_) {
				isAttack = false;
			} else {
				TGExtendedPlayer props = TGExtendedPlayer.get(player);
				if (props != null) {
					// A positive per-player counter suppresses the sound. Playing it re-arms the
					// counter with this gun's delay. Without props the sound always plays.
					if (props.swingSoundDelay > 0) {
						isAttack = false;
					} else {
						props.swingSoundDelay = this.swingSoundDelay;
					}
				}
			}
		}

		if (isAttack) {
			entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), sound, SoundSource.PLAYERS, MELEE_SOUND_VOLUME, 1.0F);
		}
	}

    /**
     * Subclasses may override if they need special melee functionality.
     */
	protected TGDamageSource getMeleeDamageSource(Player player, ItemStack stack) {
		Holder<DamageType> damageTypeHolder = player.m_9236_().m_9598_().m_175515_(Registries.f_268580_).m_246971_(TGDamageTypes.TG_MELEE);
		TGDamageSource dmgsrc = new TGDamageSource(damageTypeHolder, ixvono.api.damagesystem.DamageType.PHYSICAL, player, player);
        // Loaded hits get gore, this gun's penetration and knockback 1. Empty hits get the default
        // death type only.
        if (getCurrentAmmo(stack)>0) {
		    dmgsrc.setGoreChance(1F).setArmorPenetration(this.penetration).setKnockbackMultiplier(1F).setDeathType(DeathType.GORE);
        } else {
			dmgsrc.setDeathType(DeathType.DEFAULT);
        }
        return dmgsrc;
	}

	// --- Breaking/mining -----------------------------------------------------------

    /** Block tags this tool is effective against; null = not a breaking tool. */
    protected TagKey<Block> mineableTag = null;
    protected TagKey<Block> mineableTag2 = null;
    /** Dig speed on matching blocks while loaded; 1 when out of ammo. */
    protected float digSpeed = 1.0f;
    /** Harvest tier: 1=stone, 2=iron, 3=diamond. */
    protected int miningTier = 3;
    /** Area mining radius (blocks); 0 = single-block mining only. */
    protected int miningRadius = 0;
    /** Ammo consumed per block broken. */
    protected int miningAmmoConsumption = 1;

    /**
     * Per-thread flag, raised only while onBlockStartBreak breaks neighbours, so nested calls on
     * the same thread can see it.
     */
    private static final ThreadLocal<Boolean> AREA_BREAKING = ThreadLocal.withInitial(() -> Boolean.FALSE);

    /** Guard: the area loop calls destroyBlock, which re-enters m_6813_ — skip nested work for secondary blocks. */
    protected static boolean isAreaBreaking() {
        return AREA_BREAKING.get();
    }

    public GenericGunMelee setMining(TagKey<Block> blockType, TagKey<Block> blockType2, float diggingSpeed, int toolType, int miningRange) {
        this.mineableTag = blockType;
        this.mineableTag2 = blockType2;
        this.digSpeed = diggingSpeed;
        this.miningTier = toolType;
        this.miningRadius = miningRange;
        return this;
    }

    // --- Mining head upgrades --------------------------------------------------

    /** 0=standard, 1=obsidian, 2=carbon. */
    public int getMiningHeadLevel(ItemStack stack) {
        // A missing tag reads as 0. Stored values are clamped to 0..2.
        return Mth.m_14045_(stack.m_41784_().m_128451_("miningHead"), 0, 2);
    }

    public void setMiningHeadLevel(ItemStack stack, int level) {
        stack.m_41784_().m_128405_("miningHead", Mth.m_14045_(level, 0, 2));
    }

    /**
     * Flat bonus added on top of {@code digSpeed} per mining head level.
     */
    protected float getMiningHeadSpeedBonus(ItemStack stack) {
        int level = getMiningHeadLevel(stack);
        // A Chainsaw gains 3 per head level, others 2. A carbon head adds 6 or 4.
        return level * (this instanceof Chainsaw ? 3.0F : 2.0F);
    }

    /** Subclass hook: sound played per block broken. Return null for silence. */
    protected SoundEvent getBlockBreakSound() {
        return null;
    }

    /** True if the block has one of this tool's tags, or none of the vanilla tool tags. */
    protected boolean matchesTool(BlockState state) {
        if (mineableTag == null) return false;
        if (state.m_204336_(mineableTag)) return true;
        if (mineableTag2 != null && state.m_204336_(mineableTag2)) return true;
        // Fallback: a block with no vanilla tool tag counts as matching, even without either of
        // this tool's tags.
        return !hasVanillaToolTag(state);
    }

    /** Vanilla tool mineable block tags - excluded from matchesTool()'s fallback. */
    private static boolean hasVanillaToolTag(BlockState state) {
        return state.m_204336_(BlockTags.f_144282_) || state.m_204336_(BlockTags.f_144280_)
                || state.m_204336_(BlockTags.f_144283_) || state.m_204336_(BlockTags.f_144281_);
    }

    public float m_8102_(ItemStack stack, BlockState state) {
        // 1.0 is the speed when the tool gives no help: no mining tag, no ammo, or a non-matching
        // block.
        if (mineableTag == null || getCurrentAmmo(stack) <= 0 || !matchesTool(state)) {
            return 1.0F;
        }
        return digSpeed + getMiningHeadSpeedBonus(stack);
    }

    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) {
        if (mineableTag == null || getCurrentAmmo(stack) <= 0 || !matchesTool(state)) {
            return false;
        }
        // Head level adds to the tier. Tier 1 with a carbon head (2) passes the first check, which
        // needs 3.
        if (state.m_204336_(BlockTags.f_144284_)) return miningTier + getMiningHeadLevel(stack) >= 3;
        if (state.m_204336_(BlockTags.f_144285_)) return miningTier + getMiningHeadLevel(stack) >= 2;
        if (state.m_204336_(BlockTags.f_144286_)) return miningTier + getMiningHeadLevel(stack) >= 1;
        return true;
    }

    @Override
    protected void addMiningTooltip(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flagIn, boolean expanded) {
        if (mineableTag == null) return;
        int headLevel = getMiningHeadLevel(stack);
        String headName = headLevel == 2 ? "carbon" : (headLevel == 1 ? "obsidian" : "standard");
        tooltip.add(Component.m_237115_("ixvono.tooltip.mininghead").m_7220_(Component.m_237113_(": ")).m_7220_(Component.m_237115_("ixvono.mininghead." + headName).m_130940_(ChatFormatting.WHITE)).m_130940_(ChatFormatting.GRAY));
        if (expanded) {
            tooltip.add(Component.m_237115_("ixvono.tooltip.breakspeed").m_7220_(Component.m_237113_(": " + (digSpeed + getMiningHeadSpeedBonus(stack)))).m_130940_(ChatFormatting.GRAY));
            // Side of the square, e.g. radius 1 gives 3x3.
            int area = miningRadius * 2 + 1;
            tooltip.add(Component.m_237115_("ixvono.tooltip.miningradius").m_7220_(Component.m_237113_(": " + area + "x" + area)).m_130940_(ChatFormatting.GRAY));
        }
    }

    /** Server only: consumes ammo and plays the break sound; skipped for secondary blocks of an area break. */
    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miner) {
        // Neighbours broken during an area break pass here with the flag raised. They cost no ammo
        // and make no sound; only the centre block costs miningAmmoConsumption. Blocks whose
        // m_60800_ is 0 are also free.
        if (!level.f_46443_ && !isAreaBreaking() && state.m_60800_(level, pos) != 0.0f) {
            boolean creative = miner instanceof Player player && player.m_150110_().f_35937_;
            if (!creative) {
                useAmmo(stack, miningAmmoConsumption);
            }
            SoundEvent sound = getBlockBreakSound();
            if (sound != null) {
                level.m_5594_(null, pos, sound, SoundSource.BLOCKS, MELEE_SOUND_VOLUME, 1.0F);
            }
        }
        return true;
    }

    @Override
    public boolean m_6777_(BlockState state, Level level, BlockPos pos, Player player) {
        // Only guns set up with a mining tag return true here.
        return mineableTag != null;
    }

    /**
     * Area mining: breaking one block also breaks the neighbours within
     * {@code miningRadius} in the plane perpendicular to the face being hit.
     */
    public boolean onBlockStartBreak(ItemStack stack, BlockPos pos, Player player) {
        // Sneaking, a zero radius or the client side mean only the single block is broken.
        if (player.m_9236_().f_46443_ || miningRadius <= 0 || player.m_6144_()) return false;
        if (getCurrentAmmo(stack) <= 0) return false;
        if (!(player instanceof ServerPlayer mp)) return false;
        // Each neighbour break re-enters this method. The flag stops that from starting another
        // area break.
        if (isAreaBreaking()) return false;

        Level lvl = player.m_9236_();
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20252_(1f);
        // Recasts a 5-block ray only to learn which face is hit. A miss falls back to breaking a
        // single block.
        Vec3 end = eye.m_82549_(look.m_82490_(5d));
        BlockHitResult hit = lvl.m_45547_(
                new ClipContext(eye, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
        if (hit.m_6662_() != HitResult.Type.BLOCK) return false;

        // The axis of the hit face picks the plane. A Y face spreads over x and z, an X face over
        // y and z.
        Direction.Axis axis = hit.m_82434_().m_122434_();
        int r = miningRadius;
        AREA_BREAKING.set(Boolean.TRUE);
        try {
            for (int i = -r; i <= r; i++) {
                for (int j = -r; j <= r; j++) {
                    // The centre is skipped; the normal break that follows handles it.
                    if (i == 0 && j == 0) continue;
                    BlockPos check;
                    switch (axis) {
                        case Y: check = pos.m_7918_(i, 0, j); break;
                        case X: check = pos.m_7918_(0, i, j); break;
                        case Z:
                        default: check = pos.m_7918_(i, j, 0); break;
                    }
                    BlockState state = lvl.m_8055_(check);
                    // Skips block entities, air, blocks this tool doesn't match, and blocks whose
                    // m_60800_ is zero or negative.
                    if (lvl.m_7702_(check) != null || state.m_60795_() || !matchesTool(state)
                            || state.m_60800_(lvl, check) <= 0f) {
                        continue;
                    }
                    // Each neighbour goes through the player's own break path.
                    mp.f_8941_.m_9280_(check);
                }
            }
        } finally {
            // Lowered in finally, so an exception cannot leave later breaks on this thread
            // skipping ammo use.
            AREA_BREAKING.set(Boolean.FALSE);
        }
        // False lets the centre block break normally.
        return false;
    }
}
