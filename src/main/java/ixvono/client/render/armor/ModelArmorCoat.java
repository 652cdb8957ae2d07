package ixvono.client.render.armor;

/** Worn armour model whose geometry is art that is not part of this tree: the biped parts have no boxes. */
public class ModelArmorCoat extends TGArmorModelBase {

    public ModelArmorCoat(int type, float scale) {
    }
}
