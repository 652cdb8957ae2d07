package ixvono.client.models.armor;

import ixvono.client.models.ModelMultipart;

/** Shield mesh; its geometry is art (see ModelMultipart). */
public class ModelRiotShield extends ModelMultipart {
}
