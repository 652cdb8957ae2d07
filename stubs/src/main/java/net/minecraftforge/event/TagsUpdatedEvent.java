// Stand-in for the host's class of this name: posted after the tags of the data packs were (re)loaded.
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.Event;

public class TagsUpdatedEvent extends Event {
}
