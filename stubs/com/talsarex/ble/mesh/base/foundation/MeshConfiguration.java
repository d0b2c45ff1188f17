/*
 * Stand-in for the BLE mesh stack (com.talsarex.ble.mesh): a plain replacement holding only the
 * members the app calls. MeshService carries the app's messages to stand-in mesh nodes.
 */
package com.talsarex.ble.mesh.base.foundation;

import android.util.SparseArray;

public class MeshConfiguration {
    public int netKeyIndex;
    public byte[] networkKey;
    public SparseArray<byte[]> appKeyMap;
    public int ivIndex;
    public int sequenceNumber;
    public int localAddress;
    public SparseArray<byte[]> deviceKeyMap;
}
