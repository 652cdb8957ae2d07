// Stand-in for the host's class of this name: fired on the mod bus once the mod is constructed and registered.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {
}
