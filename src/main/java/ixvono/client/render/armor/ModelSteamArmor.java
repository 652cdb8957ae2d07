package ixvono.client.render.armor;

/** Worn armour model whose geometry is art that is not part of this tree: the biped parts have no boxes. */
public class ModelSteamArmor extends TGArmorModelBase {

    public ModelSteamArmor(int type) {
        this(type, 0f);
    }

    public ModelSteamArmor(int type, float scale) {
    }
}
