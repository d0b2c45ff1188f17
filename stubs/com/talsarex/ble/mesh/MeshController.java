/*
 * Stand-in for the BLE mesh stack (com.talsarex.ble.mesh): a plain replacement holding only the
 * members the app calls. MeshService carries the app's messages to stand-in mesh nodes.
 */
package com.talsarex.ble.mesh;

public class MeshController {
    public enum Mode {MODE_IDLE, MODE_SCAN, MODE_PROVISION, MODE_BIND, MODE_AUTO_CONNECT, MODE_OTA}
}
