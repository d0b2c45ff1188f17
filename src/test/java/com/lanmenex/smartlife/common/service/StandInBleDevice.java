/*
 * Builds a GATT peer for one BluetoothDevice. The constructor prepares the data service and
 * registers a connection interceptor on the device's shadow, which fires when the app connects.
 * The interceptor publishes the service, allows notifications on it, wraps the app's callback in
 * Forwarder and then reports the link. Forwarder passes the app's callbacks through unchanged,
 * except characteristic writes: it logs those into received and answers them by posting
 * notifications on the main looper 50 ms later.
 */
package com.lanmenex.smartlife.common.service;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import android.os.Handler;
import android.os.Looper;

import com.lanmenex.smartlife.common.service.factory.SimpleSplitFactory;
import com.talsarex.ble.utils.BleConfig;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in BLE device behind Robolectric's GATT shadow: it offers the data service (write and
 * notify characteristics), accepts the link when the app connects, answers every control frame
 * [0x00, len, data] written to it with the ack notification [0x00, 0x01, 0x00] and a status request
 * [0x01, ...] with its status JSON, framed in 20-byte status packets.
 */
public class StandInBleDevice {
    /**
     * 26 bytes in UTF-8. Split into 20-byte packets as SimpleSplitFactoryTest checks, it travels
     * as 16 payload bytes, then 10.
     */
    static final String STATUS = "{\"data\":{\"brightness\":80}}";
    /**
     * Accumulates every frame written to this device, in write order, for the whole life of the
     * object.
     */
    public final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private final BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(
            BleConfig.BLE_HF_WRITE_CHARACTERISTIC_UUID, BluetoothGattCharacteristic.PROPERTY_WRITE,
            BluetoothGattCharacteristic.PERMISSION_WRITE);
    private final BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(
            BleConfig.BLE_HF_NOTIFY_CHARACTERISTIC_UUID, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);

    public StandInBleDevice(BluetoothDevice device) {
        BluetoothGattService service = new BluetoothGattService(BleConfig.BLE_HF_SERVICE_UUID,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        // 0x2902 is the standard Client Characteristic Configuration descriptor, which a client
        // writes to turn notifications on.
        notify.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        // Runs when the app opens a GATT connection to this device.
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            shadowOf(gatt).addDiscoverableService(service);
            shadowOf(gatt).allowCharacteristicNotification(notify);
            BluetoothGattCallback app = shadowOf(gatt).getGattCallback();
            // The callback is swapped before notifyConnection, so the connection report and every
            // callback after it pass through Forwarder.
            shadowOf(gatt).setGattCallback(new Forwarder(app));
            shadowOf(gatt).notifyConnection(device.getAddress());
        });
    }

    private class Forwarder extends BluetoothGattCallback {
        private final BluetoothGattCallback app;
        /**
         * Replies go through the main looper, so they arrive only as a test advances that looper's
         * clock.
         */
        private final Handler air = new Handler(Looper.getMainLooper());

        Forwarder(BluetoothGattCallback app) {
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            app.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            app.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            app.onMtuChanged(gatt, mtu, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
            // The shadow keeps the bytes of the latest write, and they are logged before the
            // callback is forwarded. Only frames of at least 2 bytes that start with 0x00 or 0x01
            // get an answer; any other frame is only logged.
            byte[] frame = shadowOf(gatt).getLatestWrittenBytes();
            received.write(frame, 0, frame.length);
            app.onCharacteristicWrite(gatt, c, status);
            // the answer comes over the air a moment after the write
            if (frame.length >= 2 && frame[0] == 0x00) {
                air.postDelayed(() -> app.onCharacteristicChanged(gatt, notify, new byte[]{0x00, 0x01, 0x00}), 50);
            } else if (frame.length >= 2 && frame[0] == 0x01) {
                // Frames the status as command type 1 in 20-byte packets. Every packet is posted
                // with the same 50 ms delay, and a Handler runs messages due at the same time in
                // posting order, so the packets arrive in sequence.
                SimpleSplitFactory framing = new SimpleSplitFactory(20);
                framing.setCommandType(1);
                for (byte[] packet : framing.split(STATUS.getBytes(StandardCharsets.UTF_8), 0)) {
                    air.postDelayed(() -> app.onCharacteristicChanged(gatt, notify, packet), 50);
                }
            }
        }
    }
}
