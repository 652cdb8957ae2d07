package ixvono.client.models.armor;

/** Worn beret model whose geometry is art that is not part of this tree: the biped parts have no boxes. */
public class ModelBeret extends TGModelBiped {
}
