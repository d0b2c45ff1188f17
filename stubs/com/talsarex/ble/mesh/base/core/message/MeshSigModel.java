/*
 * Stand-in for the BLE mesh stack (com.talsarex.ble.mesh): a plain replacement holding only the
 * members the app calls. MeshService carries the app's messages to stand-in mesh nodes.
 */
package com.talsarex.ble.mesh.base.core.message;

public enum MeshSigModel {
    SIG_MD_G_ONOFF_S(0x1000), SIG_MD_G_LEVEL_S(0x1002), SIG_MD_TIME_S(0x1200), SIG_MD_SCHED_S(0x1206),
    SIG_MD_LIGHTNESS_S(0x1300), SIG_MD_LIGHT_CTL_S(0x1303), SIG_MD_LIGHT_CTL_TEMP_S(0x1306),
    SIG_MD_LIGHT_HSL_S(0x1307), SIG_MD_VENDOR_SERVER(0x00000211);

    public final int modelId;

    MeshSigModel(int modelId) {
        this.modelId = modelId;
    }

    /** Models a device subscribes to when it joins a group. */
    public static MeshSigModel[] getDefaultSubList() {
        return new MeshSigModel[]{SIG_MD_G_ONOFF_S, SIG_MD_LIGHTNESS_S, SIG_MD_LIGHT_CTL_S,
                SIG_MD_LIGHT_CTL_TEMP_S, SIG_MD_LIGHT_HSL_S, SIG_MD_VENDOR_SERVER};
    }
}
