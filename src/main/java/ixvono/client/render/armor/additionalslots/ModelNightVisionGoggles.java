/*
 * Builds a head-worn goggle model under one head root: an 8x8x8 head box, an ON set of parts in
 * front of the eyes and an OFF set raised above them. After baking, the root becomes the main
 * part, which the base class poses from the parent's head each frame. The two sets are kept in
 * parallel arrays whose flags are flipped by an effect check on the entity.
 */
package ixvono.client.render.armor.additionalslots;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.effect.MobEffects;

public class ModelNightVisionGoggles extends TGAdditionalSlotModel {

	/**
	 * The two arrays are read pairwise by index, so they must stay the same length and match the
	 * names passed to addChild below.
	 */
	private static final String[] ON_PARTS = { "right", "left", "mount", "mid" };
	private static final String[] OFF_PARTS = { "right_off", "left_off", "mount_off", "mid_off" };

	private ModelPart root;
	private final ModelPart[] on = new ModelPart[ON_PARTS.length];
	private final ModelPart[] off = new ModelPart[OFF_PARTS.length];

	public ModelNightVisionGoggles() {
		super();
		textureWidth = 32;
		textureHeight = 32;

		// head_root
		TGSlotPart headRoot = part(0, 0);
		headRoot.setRotationPoint(0F, 0F, 0F);

		// head box
		TGSlotPart head = part(0, 0);
		head.addBox(-4F, -8F, -4F, 8, 8, 8);
		head.setRotationPoint(0F, 0F, 0F);
		head.mirror = true;
		headRoot.addChild("head", head);

		// ON state
		TGSlotPart right = part(0, 17);
		right.addBox(-1F, -1F, 0F, 2, 2, 4);
		right.setRotationPoint(-1.7F, -4F, -8F);
		right.mirror = true;
		// 0.7853982 is pi/4, a 45 degree turn about Z.
		setRotation(right, 0F, 0F, 0.7853982F);
		headRoot.addChild("right", right);

		TGSlotPart left = part(0, 17);
		left.addBox(-1F, -1F, 0F, 2, 2, 4);
		left.setRotationPoint(1.7F, -4F, -8F);
		left.mirror = true;
		setRotation(left, 0F, 0F, 0.7853982F);
		headRoot.addChild("left", left);

		TGSlotPart mount = part(13, 21);
		mount.addBox(-1F, 0F, 0F, 2, 1, 4);
		mount.setRotationPoint(0F, -5F, -6.5F);
		mount.mirror = true;
		setRotation(mount, 0.7853982F, 0F, 0F);
		headRoot.addChild("mount", mount);

		TGSlotPart mid = part(13, 17);
		mid.addBox(0F, 0F, 0F, 3, 1, 2);
		mid.setRotationPoint(-1.5F, -5F, -7F);
		mid.mirror = true;
		headRoot.addChild("mid", mid);

		// OFF state
		TGSlotPart rightOff = part(0, 17);
		rightOff.addBox(-1F, -1F, -2F, 2, 2, 4);
		rightOff.setRotationPoint(-1.7F, -9F, -5F);
		rightOff.mirror = true;
		setRotation(rightOff, -2.356194F, -0.5410521F, 0.6108652F);
		headRoot.addChild("right_off", rightOff);

		TGSlotPart leftOff = part(0, 17);
		leftOff.addBox(-1F, -1F, -2F, 2, 2, 4);
		leftOff.setRotationPoint(1.7F, -9F, -5F);
		leftOff.mirror = true;
		setRotation(leftOff, -2.356194F, -0.5410521F, 0.6108652F);
		headRoot.addChild("left_off", leftOff);

		TGSlotPart mountOff = part(13, 21);
		mountOff.addBox(-1F, 0F, -4F, 2, 1, 4);
		mountOff.setRotationPoint(0F, -6F, -3.5F);
		mountOff.mirror = true;
		setRotation(mountOff, -1.301251F, 0F, 0F);
		headRoot.addChild("mount_off", mountOff);

		TGSlotPart midOff = part(13, 17);
		midOff.addBox(-1F, 0F, -1F, 3, 1, 2);
		midOff.setRotationPoint(-0.5F, -10F, -5.5F);
		midOff.mirror = true;
		setRotation(midOff, 0.6108652F, 0F, 0F);
		headRoot.addChild("mid_off", midOff);

		addRoot("head_root", headRoot);
	}

	@Override
	public void bake(ModelPart root) {
		// Both sets are looked up inside the head root, where they were added as children. This
		// happens before super.bake, so mainPart() is non-null when the rest pose is captured.
		this.root = root.m_171324_("head_root");
		for (int i = 0; i < ON_PARTS.length; i++) {
			on[i] = this.root.m_171324_(ON_PARTS[i]);
			off[i] = this.root.m_171324_(OFF_PARTS[i]);
		}
		super.bake(root);
	}

	@Override
	public Attach attach() {
		return Attach.HEAD;
	}

	@Override
	protected ModelPart mainPart() {
		return root;
	}

	@Override
	public void setupAnim(PlayerModel<AbstractClientPlayer> parent, AbstractClientPlayer entity, float partialTicks) {
		// The base call poses the root per HEAD attachment. The loop then gives each ON part the
		// check's result and its OFF twin the opposite, so the two sets never share a value.
		super.setupAnim(parent, entity, partialTicks);
		boolean active = entity.m_21023_(MobEffects.f_19611_);
		for (int i = 0; i < on.length; i++) {
			on[i].f_104207_ = active;
			off[i].f_104207_ = !active;
		}
	}
}
