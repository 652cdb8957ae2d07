// Stand-in for the host's class of this name: posted once on the Forge bus when the lights mod sets up its handlers.
package org.thinkingstudio.ryoamiclights.forge.api;

import net.minecraftforge.eventbus.api.Event;

public class DynamicLightsInitializerEvent extends Event {
}
