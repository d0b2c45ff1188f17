/*
 * Stand-in for the BLE mesh stack (com.talsarex.ble.mesh): a plain replacement holding only the
 * members the app calls. MeshService carries the app's messages to stand-in mesh nodes.
 */
package com.talsarex.ble.mesh.base.core.message.config;

public enum ConfigStatus {
    SUCCESS(0x00), INVALID_ADDRESS(0x01), INVALID_MODEL(0x02), CANNOT_UPDATE(0x0B), UNSPECIFIED_ERROR(0x10);

    public final byte code;

    ConfigStatus(int code) {
        this.code = (byte) code;
    }
}
