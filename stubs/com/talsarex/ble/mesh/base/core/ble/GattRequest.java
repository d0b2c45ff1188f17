/*
 * Stand-in for the BLE mesh stack (com.talsarex.ble.mesh): a plain replacement holding only the
 * members the app calls. MeshService carries the app's messages to stand-in mesh nodes.
 */
package com.talsarex.ble.mesh.base.core.ble;

public class GattRequest {
    public byte[] data;
    public int tag;

    public static GattRequest newInstance(byte[] data, int tag) {
        GattRequest request = new GattRequest();
        request.data = data;
        request.tag = tag;
        return request;
    }
}
