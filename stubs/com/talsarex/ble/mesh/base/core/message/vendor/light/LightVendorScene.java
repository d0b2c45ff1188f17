/*
 * Stand-in for the BLE mesh stack (com.talsarex.ble.mesh): a plain replacement holding only the
 * members the app calls. MeshService carries the app's messages to stand-in mesh nodes.
 */
package com.talsarex.ble.mesh.base.core.message.vendor.light;

import java.nio.charset.StandardCharsets;

/** Vendor light scene payload: [tid, 0x04, sub-op (0x01 get, 0x02 set), scene text]. */
public class LightVendorScene {
    public static final byte TYPE_SCENE = 0x04;
    public static final byte OP_GET = 0x01;
    public static final byte OP_SET = 0x02;
    private static byte tid;
    private int address;
    private byte op;
    private String scene;

    public LightVendorScene() {
    }

    public LightVendorScene(int address, String scene) {
        this.address = address;
        this.scene = scene;
        this.op = OP_SET;
    }

    /** Asks the node for the parameters of one scene id. */
    public LightVendorScene getDetail(int address, String sceneId) {
        this.address = address;
        this.scene = sceneId;
        this.op = OP_GET;
        return this;
    }

    public int getAddress() { return address; }
    public byte getOp() { return op; }
    public String getScene() { return scene; }

    public byte[] toBytes() {
        byte[] text = scene == null ? new byte[0] : scene.getBytes(StandardCharsets.UTF_8);
        byte[] bytes = new byte[text.length + 3];
        bytes[0] = tid++;
        bytes[1] = TYPE_SCENE;
        bytes[2] = op;
        System.arraycopy(text, 0, bytes, 3, text.length);
        return bytes;
    }
}
