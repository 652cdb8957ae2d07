package ixvono.blocks;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/**
 * Block with one variant per constant of T (block state "type"), where the variants are camos.
 * Its item keeps the variant in the stack's BlockStateTag, so placing it places that variant.
 */
public class GenericBlockMetaEnumCamoChangeable<T extends Enum<T> & StringRepresentable> extends Block {

	/**
	 * Hands the type property to m_7926_, which the Block constructor runs before any field of
	 * this class is set.
	 */
	private static EnumProperty<?> pendingType;

	protected final String name;
	protected final EnumProperty<T> typeProperty;
	private final T[] types;

	@SuppressWarnings("unchecked")
	public GenericBlockMetaEnumCamoChangeable(String name, Class<T> clazz, Properties properties) {
		super(withType(properties, clazz));
		this.name = name;
		this.typeProperty = (EnumProperty<T>) pendingType;
		this.types = clazz.getEnumConstants();
	}

	private static <E extends Enum<E> & StringRepresentable> Properties withType(Properties properties, Class<E> clazz) {
		pendingType = EnumProperty.create("type", clazz);
		return properties;
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(pendingType);
	}

	@Nullable
	@Override
	public BlockState m_5573_(BlockPlaceContext context) {
		return this.m_49966_().m_61124_(this.typeProperty, this.getTypeFromStack(context.getItemInHand()));
	}

	public int getCamoCount() {
		return this.types.length;
	}

	/** The stack's variant; the first one when the stack names none or an unknown one. */
	public T getTypeFromStack(ItemStack stack) {
		CompoundTag tag = stack.m_41783_();
		if (tag != null && tag.m_128441_("BlockStateTag")) {
			String type = tag.m_128469_("BlockStateTag").m_128461_("type");
			for (T t : this.types) {
				if (t.m_7912_().equals(type)) {
					return t;
				}
			}
		}
		return this.types[0];
	}

	public void setTypeForStack(ItemStack stack, T type) {
		CompoundTag state = stack.m_41784_().m_128469_("BlockStateTag");
		state.m_128359_("type", type.m_7912_());
		stack.m_41784_().m_128365_("BlockStateTag", state);
	}

	/** The next variant, or the previous one when back is set, wrapping around. */
	public T switchCamo(T current, boolean back) {
		int n = this.types.length;
		return this.types[(current.ordinal() + (back ? n - 1 : 1)) % n];
	}

	public int getCurrentCamoIndex(T type) {
		return type.ordinal();
	}

	public Component getCurrentCamoName(T type) {
		return Component.m_237115_("block.ixvono." + this.name + "." + type.m_7912_());
	}
}
