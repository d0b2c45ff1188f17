/*
 * Stands in for a BLE pairing device in Robolectric tests. The constructor builds the HF service
 * and an advertisement and registers a connection interceptor. When the app connects, the
 * interceptor wraps the app's GATT callback in Air. Air forwards each callback to the app and also
 * acts as the device: it collects written packets into the shared config buffer. After the last
 * packet it calls configure, which runs tea and returns the reply. Replies reach the app as notify
 * changes, posted on the main looper.
 */
package com.lanmenex.smartlife.device;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import com.lanmenex.smartlife.common.utils.hifen.CRC;
import com.talsarex.ble.utils.BleConfig;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

import cloud.Cloud;

/**
 * Stand-in Wi-Fi-over-BLE (HBLE) device in pairing mode, behind Robolectric's GATT shadow: it
 * advertises the name "AZ-&lt;product key&gt;-01" and offers the HF data service. Once the app has
 * enabled its notifications it sends its id ("UUID:&lt;id&gt;"), then takes the network
 * configuration the app writes (packets [index, count, length, data] of a TEA-encrypted block:
 * SSID, password and "host&amp;token=..." each after its length, then a CRC-8) and answers
 * "config_success". With its network's password it joins the network and registers with the
 * cloud (Cloud.checkIn with that token); with another password it cannot join and never does.
 */
final class StandInHbleDevice {
    private static final String KEY = "hiflying12345678";
    private final Cloud cloud;
    private final String deviceId;
    private final String productKey;
    private final String ssid;
    private final String password;
    private final ByteArrayOutputStream config = new ByteArrayOutputStream();
    /** The configuration the app wrote, once it has come whole. */
    volatile String received;
    /**
     * The characteristic the app writes configuration packets to.
     */
    private final BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(
            BleConfig.BLE_HF_WRITE_CHARACTERISTIC_UUID, BluetoothGattCharacteristic.PROPERTY_WRITE,
            BluetoothGattCharacteristic.PERMISSION_WRITE);
    /**
     * The characteristic whose changes carry the device's replies to the app.
     */
    private final BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(
            BleConfig.BLE_HF_NOTIFY_CHARACTERISTIC_UUID, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);

    StandInHbleDevice(BluetoothAdapter adapter, String mac, Cloud cloud, String deviceId, String productKey,
                      String ssid, String password) {
        this.cloud = cloud;
        this.deviceId = deviceId;
        this.productKey = productKey;
        this.ssid = ssid;
        this.password = password;
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        BluetoothGattService service = new BluetoothGattService(BleConfig.BLE_HF_SERVICE_UUID,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        // 0x2902 is the standard client characteristic configuration descriptor, which the app
        // writes to enable notifications.
        notify.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        // This runs when the app connects. It installs the service, allows notifications and wraps
        // the app's callback before the connection is reported.
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            shadowOf(gatt).addDiscoverableService(service);
            shadowOf(gatt).allowCharacteristicNotification(notify);
            shadowOf(gatt).setGattCallback(new Air(shadowOf(gatt).getGattCallback()));
            shadowOf(gatt).notifyConnection(mac);
        });
        // For example, product key "X1" gives the 8-byte name "AZ-X1-01", a length byte of 9 and a
        // 13-byte advertisement.
        byte[] name = ("AZ-" + productKey + "-01").getBytes(StandardCharsets.US_ASCII);
        byte[] adv = new byte[5 + name.length];
        // Two advertising structures: a flags structure, then a complete-local-name structure
        // (type 0x09) whose length byte counts the type byte plus the name.
        System.arraycopy(new byte[]{0x02, 0x01, 0x06, (byte) (name.length + 1), 0x09}, 0, adv, 0, 5);
        System.arraycopy(name, 0, adv, 5, name.length);
        shadowOf(device).setName(new String(name, StandardCharsets.US_ASCII));
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, ScanRecord.parseFromBytes(adv), -50, 1L));
    }

    /** The packets' data put together, decrypted and checked; joins the network if it can. */
    private String configure() {
        byte[] plain = tea(config.toByteArray());
        // Reset before parsing so that the next configuration starts from an empty buffer.
        config.reset();
        ByteBuffer in = ByteBuffer.wrap(plain);
        String[] fields = new String[3];
        for (int i = 0; i < 3; i++) {
            // Each field is preceded by one length byte, masked so that lengths from 128 to 255 do
            // not read as negative.
            byte[] field = new byte[in.get() & 0xFF];
            in.get(field);
            fields[i] = new String(field, StandardCharsets.UTF_8);
        }
        // The CRC covers every byte from the start through the last field and is compared with the
        // byte right after it. With field lengths 4, 8 and 20 it covers 35 bytes and is read at
        // index 35.
        if (CRC.crc8Maxim(Arrays.copyOf(plain, in.position())) != in.get()) return "config_fail";
        // This is set only after the CRC check passes. It is volatile because the test reads it
        // from another thread.
        received = String.join("\n", fields);
        // 7 is the length of "&token=", so the token is everything after that marker.
        String token = fields[2].substring(fields[2].indexOf("&token=") + 7);
        if (ssid.equals(fields[0]) && password.equals(fields[1])) {
            cloud.checkIn(token, deviceId, productKey, "A4C1380000A1");
        }
        return "config_success";
    }

    /** TEA decryption (32 rounds, big-endian words), as the module's firmware does it. */
    private static byte[] tea(byte[] data) {
        ByteBuffer key = ByteBuffer.wrap(KEY.getBytes(StandardCharsets.US_ASCII));
        // The key's bytes are read as four big-endian ints.
        int[] k = {key.getInt(), key.getInt(), key.getInt(), key.getInt()};
        ByteBuffer in = ByteBuffer.wrap(data);
        ByteBuffer out = ByteBuffer.allocate(data.length);
        // Whole 8-byte blocks are decrypted. Any trailing bytes stay zero in the output.
        while (in.remaining() >= 8) {
            int v0 = in.getInt();
            int v1 = in.getInt();
            // Decryption runs the rounds in reverse: sum starts at 32 deltas (int overflow wraps)
            // and falls back to zero.
            int sum = 0x9E3779B9 * 32;
            for (int i = 0; i < 32; i++) {
                v1 -= ((v0 << 4) + k[2]) ^ (v0 + sum) ^ ((v0 >>> 5) + k[3]);
                v0 -= ((v1 << 4) + k[0]) ^ (v1 + sum) ^ ((v1 >>> 5) + k[1]);
                sum -= 0x9E3779B9;
            }
            out.putInt(v0).putInt(v1);
        }
        return out.array();
    }

    private class Air extends BluetoothGattCallback {
        private final BluetoothGattCallback app;
        /**
         * Replies are posted on the main looper, so they arrive only when the test lets that
         * looper run.
         */
        private final Handler air = new Handler(Looper.getMainLooper());

        Air(BluetoothGattCallback app) {
            this.app = app;
        }

        private void send(BluetoothGatt gatt, String text) {
            // The 100 ms delay delivers the reply after the current callback has returned, not
            // inside it.
            air.postDelayed(() -> app.onCharacteristicChanged(gatt, notify, text.getBytes(StandardCharsets.UTF_8)), 100);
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
            // The id is sent once the app's descriptor write, which enables notifications, has
            // been handled.
            send(gatt, "UUID:" + deviceId);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
            // Read before the app's callback runs, which may write the next packet and replace the
            // latest bytes.
            byte[] packet = shadowOf(gatt).getLatestWrittenBytes();
            app.onCharacteristicWrite(gatt, c, status);
            // Acknowledgements and packets shorter than the 3-byte header carry no configuration
            // data.
            if ("config_ack".equals(new String(packet, StandardCharsets.UTF_8)) || packet.length < 3) return;
            // Appends packet[2] data bytes that follow the header.
            config.write(packet, 3, packet[2]);
            // Index equals count only on the last packet, for example [3, 3, n, ...] for the third
            // of three.
            if (packet[0] == packet[1]) {
                send(gatt, configure());
            }
        }
    }
}
