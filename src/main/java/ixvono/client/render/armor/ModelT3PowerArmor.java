package ixvono.client.render.armor;

/** Worn armour model whose geometry is art that is not part of this tree: the biped parts have no boxes. */
public class ModelT3PowerArmor extends TGArmorModelBase {

    public ModelT3PowerArmor(int type) {
        this(type, 0f);
    }

    public ModelT3PowerArmor(int type, float scale) {
    }
}
