/*
 * Exposes the UUID of an NPC's owner; implementations may return null.
 */
package ixvono.api.npc;

import java.util.UUID;

import javax.annotation.Nullable;

public interface ITGOwnedNPC {
    @Nullable
    UUID getNPCOwnerUUID();
}
