/*
 * Keeps a player's radiation-resistance attribute in step with the gas mask in the capability's
 * face slot. The handler returns early on the client, when the capability is absent, or when the
 * attribute is missing. At the START phase it reads slot 0 and updates a single modifier keyed by
 * ItemGasMask.UUID_RAD_RESIST_FACE.
 */
package ixvono.radiation;

import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import ixvono.TGRadiationSystem;
import ixvono.capabilities.TGExtendedPlayer;
import ixvono.items.additionalslots.ItemGasMask;

@Mod.EventBusSubscriber(modid = "ixvono")
public class RadiationEventHandler {
	
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		
		Player ply = event.player;
		if(ply.m_9236_().f_46443_) {
			return;
		}
		//first check for capability
		TGExtendedPlayer props = TGExtendedPlayer.get(ply);
		if(props==null) {
			return;
		}
		// Only the face-slot modifier is kept here, at START. Item radiation, sickness, lethal damage
		// and the loss on death run in TGRadiationEvents; TGCapabilityEvents syncs the level.
		if(event.phase==TickEvent.Phase.START) {
			updateFaceSlotRadResistance(ply, props);
		}
	}
	
	protected static void updateFaceSlotRadResistance(Player ply, TGExtendedPlayer props) {
		AttributeInstance attributeRadresistance = ply.m_21051_(TGRadiationSystem.RADIATION_RESISTANCE);
		
		if(attributeRadresistance==null) {
			return;
		}
		
		ItemStack face = props.tg_inventory.inventory.get(0); //face slot
		// Stays 0 for anything other than an ItemGasMask, and 0 means no modifier is wanted.
		float radresist = 0f;
		
		if(!face.m_41619_() && face.m_41720_() instanceof ItemGasMask) {
			radresist = ((ItemGasMask)(face.m_41720_())).getRadresist();
		}
		
		AttributeModifier current = attributeRadresistance.m_22111_(ItemGasMask.UUID_RAD_RESIST_FACE);
		
		// Example: a mask giving 0.5 whose modifier already holds 0.5 causes no change. If the
		// mask is then removed, radresist is 0 and 0.5 != 0, so the modifier is removed and not
		// re-added. Changing to a 0.8 mask removes the old modifier and adds 0.8.
		if(current!=null) {
			if(current.m_22218_()!=radresist){
				attributeRadresistance.m_22120_(ItemGasMask.UUID_RAD_RESIST_FACE);
				current=null;
			} 
		}
		if(current==null && radresist!=0f) {
			attributeRadresistance.m_22118_(new AttributeModifier(ItemGasMask.UUID_RAD_RESIST_FACE, "ixvono.radresist.faceslot", radresist, AttributeModifier.Operation.ADDITION));
		}	
	}
}
