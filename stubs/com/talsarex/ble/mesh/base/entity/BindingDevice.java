/*
 * Stand-in for the BLE mesh stack (com.talsarex.ble.mesh): a plain replacement holding only the
 * members the app calls. MeshService carries the app's messages to stand-in mesh nodes.
 */
package com.talsarex.ble.mesh.base.entity;

import com.talsarex.ble.mesh.base.core.access.BindingBearer;

public class BindingDevice {
    private final int meshAddress;
    private final byte[] deviceUUID;
    private final int appKeyIndex;
    private BindingBearer bearer = BindingBearer.GattOnly;
    private boolean defaultBound;
    private CompositionData compositionData;

    public BindingDevice(int meshAddress, byte[] deviceUUID, int appKeyIndex) {
        this.meshAddress = meshAddress;
        this.deviceUUID = deviceUUID;
        this.appKeyIndex = appKeyIndex;
    }

    public int getMeshAddress() { return meshAddress; }
    public byte[] getDeviceUUID() { return deviceUUID; }
    public int getAppKeyIndex() { return appKeyIndex; }
    public BindingBearer getBearer() { return bearer; }
    public void setBearer(BindingBearer bearer) { this.bearer = bearer; }
    public boolean isDefaultBound() { return defaultBound; }
    public void setDefaultBound(boolean defaultBound) { this.defaultBound = defaultBound; }
    public CompositionData getCompositionData() { return compositionData; }
    public void setCompositionData(CompositionData compositionData) { this.compositionData = compositionData; }
}
