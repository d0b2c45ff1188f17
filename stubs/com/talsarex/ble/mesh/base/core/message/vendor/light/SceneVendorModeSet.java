/*
 * Stand-in for the BLE mesh stack (com.talsarex.ble.mesh): a plain replacement holding only the
 * members the app calls. MeshService carries the app's messages to stand-in mesh nodes.
 */
package com.talsarex.ble.mesh.base.core.message.vendor.light;

import com.talsarex.ble.mesh.base.core.message.MeshMessage;
import com.talsarex.ble.mesh.base.core.message.Opcode;

public class SceneVendorModeSet extends MeshMessage {
    private LightVendorScene scene;

    public static SceneVendorModeSet createInstance(LightVendorScene scene) {
        SceneVendorModeSet message = new SceneVendorModeSet();
        message.scene = scene;
        message.destinationAddress = scene.getAddress();
        message.opcode = Opcode.VD_SCENE_SET.value;
        message.responseOpcode = Opcode.VD_SCENE_STATUS.value;
        message.ack = true;
        message.params = scene.toBytes();
        return message;
    }

    public LightVendorScene getScene() { return scene; }
}
