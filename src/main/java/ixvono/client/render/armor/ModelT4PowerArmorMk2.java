package ixvono.client.render.armor;

/** Worn armour model whose geometry is art that is not part of this tree: the biped parts have no boxes. */
public class ModelT4PowerArmorMk2 extends TGArmorModelBase {

    public ModelT4PowerArmorMk2(int type) {
        this(type, 0f);
    }

    public ModelT4PowerArmorMk2(int type, float scale) {
    }
}
