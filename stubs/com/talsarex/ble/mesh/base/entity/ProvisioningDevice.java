/*
 * Stand-in for the BLE mesh stack (com.talsarex.ble.mesh): a plain replacement holding only the
 * members the app calls. MeshService carries the app's messages to stand-in mesh nodes.
 */
package com.talsarex.ble.mesh.base.entity;

import android.bluetooth.BluetoothDevice;

import com.talsarex.ble.mesh.base.util.Arrays;

public class ProvisioningDevice {
    private final BluetoothDevice bluetoothDevice;
    private final byte[] deviceUUID;
    private int unicastAddress;
    private byte[] authValue;
    private boolean autoUseNoOOB = true;
    private byte[] deviceKey;
    private final DeviceCapability deviceCapability = new DeviceCapability();

    public ProvisioningDevice(BluetoothDevice bluetoothDevice, byte[] deviceUUID, int unicastAddress) {
        this.bluetoothDevice = bluetoothDevice;
        this.deviceUUID = deviceUUID;
        this.unicastAddress = unicastAddress;
    }

    public BluetoothDevice getBluetoothDevice() { return bluetoothDevice; }
    public byte[] getDeviceUUID() { return deviceUUID; }
    public int getUnicastAddress() { return unicastAddress; }
    public void setUnicastAddress(int unicastAddress) { this.unicastAddress = unicastAddress; }
    public byte[] getAuthValue() { return authValue; }
    public void setAuthValue(byte[] authValue) { this.authValue = authValue; }
    public boolean isAutoUseNoOOB() { return autoUseNoOOB; }
    public void setAutoUseNoOOB(boolean autoUseNoOOB) { this.autoUseNoOOB = autoUseNoOOB; }
    public byte[] getDeviceKey() { return deviceKey; }
    public void setDeviceKey(byte[] deviceKey) { this.deviceKey = deviceKey; }
    public DeviceCapability getDeviceCapability() { return deviceCapability; }

    @Override
    public String toString() {
        return "ProvisioningDevice{uuid=" + Arrays.bytesToHexString(deviceUUID) + ", address=" + unicastAddress + "}";
    }

    public static class DeviceCapability {
        public int eleNum = 1;

        public int getEleNum() { return eleNum; }
    }
}
