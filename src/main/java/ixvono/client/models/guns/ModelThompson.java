package ixvono.client.models.guns;

import ixvono.client.models.ModelMultipart;

/** Gun mesh; its geometry is art (see ModelMultipart). */
public class ModelThompson extends ModelMultipart {
}
