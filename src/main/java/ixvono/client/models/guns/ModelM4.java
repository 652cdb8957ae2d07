package ixvono.client.models.guns;

import ixvono.client.models.ModelMultipart;

/** Gun mesh; its geometry is art (see ModelMultipart). */
public class ModelM4 extends ModelMultipart {
}
