/*
 * Stand-in for the BLE mesh stack (com.talsarex.ble.mesh): a plain replacement holding only the
 * members the app calls. MeshService carries the app's messages to stand-in mesh nodes.
 */
package com.talsarex.ble.mesh.base.core.message.vendor.light;

import com.talsarex.ble.mesh.base.core.message.MeshMessage;
import com.talsarex.ble.mesh.base.core.message.Opcode;

public class SceneVendorModeGet extends MeshMessage {
    private LightVendorScene scene;

    public static SceneVendorModeGet createInstance(LightVendorScene scene) {
        SceneVendorModeGet message = new SceneVendorModeGet();
        message.scene = scene;
        message.destinationAddress = scene.getAddress();
        message.opcode = Opcode.VD_SCENE_GET.value;
        message.responseOpcode = Opcode.VD_SCENE_STATUS.value;
        message.ack = true;
        message.params = scene.toBytes();
        return message;
    }

    public LightVendorScene getScene() { return scene; }
}
