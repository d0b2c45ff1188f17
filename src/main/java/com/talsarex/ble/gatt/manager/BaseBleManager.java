/*
 * Serves as a BleManager base that binds itself to one ProductDevice and routes GATT lifecycle
 * events to abstract hooks for subclasses. The constructor registers this manager on the device,
 * where BConnectActionQueue reads it through getBleManager, and it also registers the observer.
 * The inner callback maps service checks to isRequiredSupported and initialization to init.
 * Readiness sets isDeviceReady before calling deviceReady, and invalidation clears it before
 * calling deviceDisconnected, so each hook sees the updated flag. Subclasses supply the write
 * operations.
 */
package com.talsarex.ble.gatt.manager;

import android.bluetooth.BluetoothGatt;
import android.content.Context;

import com.talsarex.ble.gatt.GattWriteCallback;
import com.talsarex.ble.mode.ProductDevice;
import com.talsarex.ble.nrf.BleManager;
import com.talsarex.ble.nrf.observer.ConnectionObserver;

import java.util.UUID;

public abstract class BaseBleManager extends BleManager {
    /**
     * 23 bytes is the default ATT MTU in Bluetooth LE.
     */
    public static final int MTU_SIZE_DEFAULT = 23;
    /**
     * getMtu returns this field, so it stays 23 unless a subclass assigns it.
     */
    protected int mtu = MTU_SIZE_DEFAULT;//实时MTU
    protected int maxMtu = MTU_SIZE_DEFAULT;
    protected long sleepTime = 200;

    protected boolean isDeviceReady = false;
    protected ProductDevice mDevice;
    protected ConnectionObserver mObserver;

    public BaseBleManager(Context context, ProductDevice productDevice,
                          ConnectionObserver connectionObserver) {
        super(context);
        // This sets a value on the passed device, so productDevice must not be null.
        productDevice.setBleManager(this);
        mDevice = productDevice;
        mObserver = connectionObserver;
        setConnectionObserver(connectionObserver);
    }

    @Override
    protected BleManagerGattCallback getGattCallback() {
        // A new callback instance is created on each call.
        return new ManagerGattCallback();
    }

    private class ManagerGattCallback extends BleManagerGattCallback {
        @Override
        protected boolean isRequiredServiceSupported(BluetoothGatt gatt) {
            return isRequiredSupported(gatt);
        }

        //断开回调，会置空所有服务
        @Override
        protected void onServicesInvalidated() {
            isDeviceReady = false;

            deviceDisconnected(BaseBleManager.this);
        }

        @Override
        protected void initialize() {
            init();
        }

        //设备就绪回调
        @Override
        protected void onDeviceReady() {
            isDeviceReady = true;

            deviceReady(BaseBleManager.this);
        }
    }

    @Override
    public int getMtu() {
        return mtu;
    }

    @Override
    protected boolean shouldClearCacheWhenDisconnected() {
        return false;
    }

    public abstract boolean isRequiredSupported(BluetoothGatt gatt);

    public abstract void init();

    public abstract void deviceReady(BleManager bleManager);

    public abstract void deviceDisconnected(BleManager bleManager);

    public abstract void writeData(byte[] src);

    public abstract void writeDataWithCallBack(byte[] src, GattWriteCallback callback);

    public abstract void writeDataWithCallBack(byte[] src, UUID serviceUuid, UUID charUuid,
                                               GattWriteCallback callback);
}
