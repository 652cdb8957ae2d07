package ixvono.items.armor;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import ixvono.api.damagesystem.DamageType;
import ixvono.api.tginventory.ITGSpecialSlot;
import ixvono.capabilities.TGExtendedPlayer;
import ixvono.client.armor.TGArmorClientExtensions;
import ixvono.damagesystem.TGDamageSource;

/**
 * An Ixvono armour piece. Its armour value, per damage kind, absorbs a share of each hit (see
 * items/armors/TGArmorEventHandler); its bonuses feed the worn-armour effects. A piece is never
 * destroyed: once spent (one durability point left) it protects and helps no more until repaired
 * on the repair bench.
 */
public class GenericArmor extends ArmorItem {

    /** Armour value that absorbs a whole hit: each point takes 4 %, like a vanilla armour point. */
    public static final float ARMOR_FULL_ABSORB = 25f;

    protected final float armorValue;
    private final EnumMap<DamageType, Float> armorModifiers = new EnumMap<>(DamageType.class);
    private final EnumMap<TGArmorBonus, Float> bonuses = new EnumMap<>(TGArmorBonus.class);
    private final List<Supplier<ItemStack>> repairMats = new ArrayList<>();
    @Nullable
    private ResourceLocation armorModelKey;

    /**
     * @param material gives the vanilla armour points shown on the armour bar and the durability
     * @param armorValue the Ixvono armour value against {@link DamageType#PHYSICAL}
     */
    public GenericArmor(ArmorMaterial material, ArmorItem.Type type, float armorValue) {
        super(material, type, new Item.Properties());
        this.armorValue = armorValue;
    }

    /** Scales the armour value against one damage kind (1 when not set). */
    public GenericArmor setArmorModifier(DamageType type, float modifier) {
        armorModifiers.put(type, modifier);
        return this;
    }

    public GenericArmor setBonus(TGArmorBonus type, float value) {
        bonuses.put(type, value);
        return this;
    }

    /** One stack per material; the bench takes each stack's count. */
    public GenericArmor addRepairMat(Supplier<ItemStack> mat) {
        repairMats.add(mat);
        return this;
    }

    public GenericArmor setArmorModelKey(ResourceLocation key) {
        this.armorModelKey = key;
        return this;
    }

    /** Key of the worn 3D model, or null to render the plain vanilla armour model. */
    @Nullable
    public ResourceLocation getArmorModelKey() {
        return armorModelKey;
    }

    public boolean canRepairOnRepairBench(ItemStack stack) {
        return !repairMats.isEmpty();
    }

    public List<ItemStack> getRepairMats(ItemStack stack) {
        List<ItemStack> mats = new ArrayList<>();
        for (Supplier<ItemStack> mat : repairMats) {
            mats.add(mat.get());
        }
        return mats;
    }

    protected static boolean isSpent(ItemStack stack) {
        return ArmorDurabilityPolicy.isSpent(stack.m_41773_(), stack.m_41776_());
    }

    /** The armour value of this piece against a damage kind; 0 once spent. */
    public float getArmorValue(ItemStack stack, DamageType type) {
        return isSpent(stack) ? 0f : armorValue * armorModifiers.getOrDefault(type, 1f);
    }

    /**
     * Share of a hit this piece absorbs: its armour value against the source's kind, less the
     * source's armour penetration, at 4 % a point. The pieces' shares are summed and capped at 1
     * by the caller.
     */
    public float getAbsorbRatio(LivingEntity entity, ItemStack stack, TGDamageSource source) {
        float value = getArmorValue(stack, source.getDamageType()) - source.getArmorPenetration();
        return Math.max(0f, value) / ARMOR_FULL_ABSORB;
    }

    /** Vanilla armour points this piece adds to the wearer's armour attribute. */
    public int getArmorDisplay(ItemStack stack) {
        return this.getDefense();
    }

    /**
     * Wears the piece by {@code amount}, stopping at its last point (spent). Creative players'
     * armour is not worn.
     */
    public void damageArmor(LivingEntity entity, ItemStack stack, int amount) {
        if (entity instanceof Player p && p.m_150110_().f_35937_) {
            return;
        }
        int damage = stack.m_41773_();
        int max = stack.m_41776_();
        if (amount <= 0 || !stack.m_41763_() || ArmorDurabilityPolicy.isSpent(damage, max)) {
            return;
        }
        stack.m_41721_(ArmorDurabilityPolicy.becomesSpent(damage, max, amount) ? max - 1 : damage + amount);
    }

    /** Vanilla armour wear is replaced by {@link #damageArmor}, so the vanilla path wears nothing. */
    @Override
    public <T extends LivingEntity> int damageItem(ItemStack stack, int amount, T entity, Consumer<T> onBroken) {
        return 0;
    }

    /**
     * This piece's bonus of a type; 0 once spent. {@code consume} marks a use of the bonus, which
     * costs power on powered armour.
     */
    public float getBonus(TGArmorBonus type, ItemStack stack, boolean consume, Player player) {
        return isSpent(stack) ? 0f : bonuses.getOrDefault(type, 0f);
    }

    public static boolean isWearingIxvonoArmor(Player player) {
        for (ItemStack stack : player.m_150109_().f_35975_) {
            if (stack.m_41720_() instanceof GenericArmor) {
                return true;
            }
        }
        return false;
    }

    /** Sum of a bonus over the worn armour pieces and the gear in the special slots. */
    public static float getArmorBonusForPlayer(Player player, TGArmorBonus type, boolean consume) {
        float bonus = 0f;
        for (ItemStack stack : player.m_150109_().f_35975_) {
            if (stack.m_41720_() instanceof GenericArmor armor) {
                bonus += armor.getBonus(type, stack, consume, player);
            }
        }
        return bonus + getSpecialSlotBonusForPlayer(player, type, consume);
    }

    /** Sum of a bonus over the gear in the face, back and hand slots (0 to 2). */
    public static float getSpecialSlotBonusForPlayer(Player player, TGArmorBonus type, boolean consume) {
        TGExtendedPlayer props = TGExtendedPlayer.get(player);
        if (props == null) {
            return 0f;
        }
        float bonus = 0f;
        for (int i = 0; i < 3; i++) {
            ItemStack stack = props.tg_inventory.m_8020_(i);
            if (!stack.m_41619_() && stack.m_41720_() instanceof ITGSpecialSlot item) {
                bonus += item.getBonus(type, stack, consume, player);
            }
        }
        return bonus;
    }

    /** An armour value with the share of a hit it absorbs, e.g. "12.5 (50%)"; the scale is the same for every kind. */
    public static String formatAV(float value, DamageType type) {
        return String.format(Locale.ROOT, "%.1f (%d%%)", value, Math.round(Math.min(1f, value / ARMOR_FULL_ABSORB) * 100));
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // The inventory and hand render goes through IxvonoBEWLR, the worn model through TGArmorModels.
        consumer.accept(TGArmorClientExtensions.INSTANCE);
    }
}
