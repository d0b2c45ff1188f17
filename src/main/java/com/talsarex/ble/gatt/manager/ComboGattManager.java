/*
 * Manages the GATT link to a combo device that has a command service and an optional OTA service,
 * and runs a token-based authentication handshake for devices whose other type is "2". Discovery
 * comes first: isRequiredSupported caches the characteristics, init then negotiates the MTU and
 * subscribes to notifications, and deviceDisconnected clears the state for the next connection.
 * While an "2"-type device is not yet authenticated, its notifications go to parseData. parseData
 * answers with sendAuthCode, or on err_code 0 sets isAuth and reports the connection. All other
 * notifications and every write result are passed to BleMultipleManager, with each callback posted
 * on the shared handler thread.
 */
package com.talsarex.ble.gatt.manager;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talsarex.ble.gatt.GattWriteCallback;
import com.talsarex.ble.mode.ProductDevice;
import com.talsarex.ble.nrf.BleManager;
import com.talsarex.ble.nrf.utils.ParserUtils;
import com.talsarex.ble.protocol.maiyuan.LightPdu;
import com.talsarex.ble.utils.BleConfig;
import com.talsarex.ble.utils.MeshLogger;

import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

public class ComboGattManager extends BaseBleManager {
    private BluetoothGattCharacteristic writeCharacteristic;
    private BluetoothGattCharacteristic notifyCharacteristic;
    private BluetoothGattCharacteristic otaWriteCharacteristic;
    private BluetoothGattCharacteristic otaNotifyCharacteristic;
    /**
     * Used as maxMtu in both constructor branches, so init asks for 243 unless setMaxMcu changes
     * it first.
     */
    private static final int MTU_SIZE_MAX = 243;
    /**
     * Built on the looper of the multiple manager's shared HandlerThread, so notification and
     * write callbacks run there and not on the binder thread.
     */
    private final Handler handler;

    /**
     * Set true only by parseData on err_code 0 or by setAuth, and cleared on disconnect; while
     * false, notifications from "2"-type devices go to parseData.
     */
    private boolean isAuth = false;

    public void setAuth(boolean auth) {
        isAuth = auth;
    }

    public boolean isAuth() {
        return isAuth;
    }

    public ComboGattManager(Context context, ProductDevice productDevice, BleMultipleManager multipleManager) {
        super(context, productDevice, multipleManager);
        // Both branches pick the same MTU; the "2" type also sets sleepTime to 0, which removes
        // the pause that each write queues after itself.
        if ("2".equalsIgnoreCase(productDevice.getOtherType())) {
            maxMtu = MTU_SIZE_MAX;
            sleepTime = 0;
        } else {
            maxMtu = MTU_SIZE_MAX;
        }
        HandlerThread handlerThread = multipleManager.getHandlerThread();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Takes effect only if called before init, because init reads maxMtu when it requests the MTU.
     */
    public ComboGattManager setMaxMcu(int mcu) {
        this.maxMtu = mcu;
        return this;
    }

    @Override
    public boolean isRequiredSupported(BluetoothGatt gatt) {
        // Once both command characteristics are cached, service lookup is skipped;
        // deviceDisconnected clears them so the next connection looks them up again.
        if (writeCharacteristic != null && notifyCharacteristic != null) {
            return true;
        }

        BluetoothGattService otaService = gatt.getService(BleConfig.UUID_JIELIOTA_SERVICE);
        if (otaService != null) {
            otaWriteCharacteristic = otaService.getCharacteristic(BleConfig.UUID_JIELIOTA_WRITE);
            otaNotifyCharacteristic = otaService.getCharacteristic(BleConfig.UUID_JIELIOTA_NOTIFICATION);
        }

        BluetoothGattService comboService = gatt.getService(BleConfig.BLE_HF_SERVICE_UUID);
        if (comboService != null) {
            writeCharacteristic = comboService.getCharacteristic(BleConfig.BLE_HF_WRITE_CHARACTERISTIC_UUID);
            notifyCharacteristic = comboService.getCharacteristic(BleConfig.BLE_HF_NOTIFY_CHARACTERISTIC_UUID);
        }

        // Returns true whether or not either service was found, so any characteristic that is
        // absent stays null and init skips its subscription.
        return true;
    }

    @Override
    public void deviceDisconnected(BleManager bleManager) {
        // 23 is the default ATT MTU, so the next connection starts from the base size until init
        // negotiates again.
        overrideMtu(23);
        isAuth = false;
        notifyCharacteristic = null;
        writeCharacteristic = null;
    }

    @Override
    public void init() {
        String deviceName = mDevice.getBluetoothDevice().getName();
        if ((deviceName != null && !deviceName.startsWith("") && mDevice.isProvision() != 1) || ProductDevice.isLocalSingleBleProduct(mDevice)) {
            // The negotiated value replaces this.mtu, which the library uses to split the payloads
            // of later writes.
            requestMtu(maxMtu).with((device, mtu) -> this.mtu = mtu).enqueue();
        } else {
            requestMtu(23).with((device, mtu) -> this.mtu = mtu).enqueue();
        }
        if (notifyCharacteristic != null) {
            setNotificationCallback(notifyCharacteristic).with((device, data) -> {
                // Notifications that arrive before the base class marks the device ready are
                // logged and dropped, not queued.
                if (isDeviceReady) {
                    MeshLogger.e("notify:" + ParserUtils.parse(data.getValue()));
                    if ("2".equalsIgnoreCase(mDevice.getOtherType()) && !isAuth) {
                        parseData(data.getValue());
                    } else {
                        BleMultipleManager.getInstance().notifyBleData(mDevice, data.getValue());
                    }
                } else {
                    MeshLogger.e("notify: has not device ready");
                }
            }).setHandler(handler);
            enableNotifications(notifyCharacteristic)
                    .done(device -> MeshLogger.e("enableNotifications success:" + device.getAddress()))
                    .fail((device, status) -> MeshLogger.e("enableNotifications fail:" + device.getAddress()))
                    .enqueue();
        }
        if (otaNotifyCharacteristic != null) {
            setNotificationCallback(otaNotifyCharacteristic).with((device, data) -> {
                if (isDeviceReady) {
                    BleMultipleManager.getInstance().notifyBleData(mDevice, data.getValue());
                } else {
                    MeshLogger.e("notify: has not device ready");
                }
            }).setHandler(handler);
            enableNotifications(otaNotifyCharacteristic)
                    .done(device -> MeshLogger.e("enableNotifications success:" + device.getAddress()))
                    .fail((device, status) -> MeshLogger.e("enableNotifications fail:" + device.getAddress()))
                    .enqueue();
        }
    }

    public boolean isOnOTAStatus() {
        // True when the OTA notify characteristic was found but the command one was not, meaning
        // the connection has only the OTA service in use.
        return (otaNotifyCharacteristic != null && notifyCharacteristic == null);
    }

    /**
     * Starts the handshake for "2"-type devices only; the reply comes back as a notification and
     * is handled by parseData.
     */
    public void getToken() {
        if ("2".equalsIgnoreCase(mDevice.getOtherType())) {
            byte[] pdu = new LightPdu().getToken();
            MeshLogger.e("getToken");
            writeData(pdu);
        }
    }

    @Override
    public void writeData(byte[] data) {
        try {
            // split() lets the library cut data into MTU-sized packets, and done or fail fires
            // once for the whole payload. then queues a sleepTime pause so the next queued request
            // waits.
            writeCharacteristic(writeCharacteristic, data)
                    .split()
                    .setHandler(handler)
                    .done(device -> {
                        BleMultipleManager.getInstance().writeCallBack(mDevice, true);
                    })
                    .fail((device, status) -> {
                        BleMultipleManager.getInstance().writeCallBack(mDevice, false);
                    })
                    .then(device -> {
                        sleep(sleepTime).setHandler(handler).enqueue();
                    })
                    .enqueue();
        } catch (Exception e) {
            // A thrown exception is only printed, so neither writeCallBack result reaches
            // BleMultipleManager.
            e.printStackTrace();
        }
    }

    /**
     * Same write sequence as writeData, but the result goes to the caller's callback, which may be
     * null.
     */
    @Override
    public void writeDataWithCallBack(byte[] data, GattWriteCallback writeCallback) {
        try {
            writeCharacteristic(writeCharacteristic, data).setHandler(handler)
                    .split()
                    .with((device, data1) -> {
                        MeshLogger.e(String.valueOf(data1));
                    })
                    .done(device -> {
                        if (writeCallback != null) {
                            writeCallback.writeCallBack(mDevice, true);
                        }
                    })
                    .fail((device, status) -> {
                        if (writeCallback != null) {
                            writeCallback.writeCallBack(mDevice, false);
                        }
                    })
                    .then(device -> sleep(sleepTime).enqueue())
                    .enqueue();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void writeDataWithCallBack(byte[] data, UUID serviceUuid, UUID characterUuid, GattWriteCallback writeCallback) {
        // Picks the target by characteristic UUID alone, checking the OTA write characteristic
        // before the command one; serviceUuid is not used.
        BluetoothGattCharacteristic duCharacteristic = null;
        if (otaWriteCharacteristic != null && otaWriteCharacteristic.getUuid().equals(characterUuid)) {
            duCharacteristic = otaWriteCharacteristic;
        } else if (writeCharacteristic != null && writeCharacteristic.getUuid().equals(characterUuid)) {
            duCharacteristic = writeCharacteristic;
        }
        try {
            writeCharacteristic(duCharacteristic, data).setHandler(handler)
                    .split()
                    .with((device, data1) -> {
                        MeshLogger.e(String.valueOf(data1));
                    })
                    .done(device -> {
                        if (writeCallback != null) {
                            writeCallback.writeCallBack(mDevice, true);
                        }
                    })
                    .fail((device, status) -> {
                        if (writeCallback != null) {
                            writeCallback.writeCallBack(mDevice, false);
                        }
                    })
                    .then(device -> sleep(sleepTime).enqueue())
                    .enqueue();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deviceReady(BleManager bleManager) {

    }

    public void parseData(byte[] data) {
        // Frames shorter than 5 bytes are ignored. For longer ones the first two bytes are dropped
        // and the rest is read as a JSON object of strings in the platform default charset.
        if (data != null && data.length >= 5) {
            data = Arrays.copyOfRange(data, 2, data.length);
            String txt = new String(data);
            if (txt.isEmpty()) {
                return;
            }
            MeshLogger.e("parse data, length:" + txt.length());
            try {
                Gson gson = GsonUtils.getGson("MAP_GSON");
                Map<String, String> map = gson.fromJson(new String(data), new TypeToken<Map<String, String>>() {
                }.getType());
                String errCode = map.get("err_code");
                String token = map.get("token");
                String randCode = map.get("rand_code");
                String deviceId = map.get("device_id");
                if (deviceId != null) mDevice.setDeviceId(deviceId);
                // A rand_code with a token stores that token and sends the binding auth code; a
                // rand_code alone reuses the stored token and sends the bound auth code.
                if (randCode != null) {
                    if (token != null) mDevice.setToken(token);
                    sendAuthCode(randCode, token == null ? mDevice.getToken() : token, token != null);
                } else if (errCode != null) {
                    // A non-numeric err_code throws NumberFormatException, which the catch below
                    // only logs, so the link is neither marked authenticated nor dropped.
                    int st = Integer.parseInt(errCode);
                    if (st == 0) {
                        isAuth = true;
                        BleMultipleManager.getInstance().deviceConnectState(mDevice, true, false);
                    } else {
                        disconnect().enqueue();
                    }
                }
            } catch (Exception e) {
                MeshLogger.e(e.getMessage());
            }
        }
    }

    /**
     * The parameter isAuth hides the field of the same name and only chooses between the binding
     * and bound PDU.
     */
    private void sendAuthCode(String randCode, String token, boolean isAuth) {
        byte[] pdu;
        // Colons are stripped, so "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF". randCode must be a
        // decimal long and token a hex string, or a parse exception propagates to the catch in
        // parseData.
        String mac = mDevice.getMacAddress().replace(":", "");
        String pk = mDevice.getProductKey();
        if (isAuth) {
            pdu = new LightPdu().sendBindingAuthCode(mac, Long.parseLong(randCode), com.talsarex.ble.mesh.base.util.Arrays.hexToBytes(token), pk);
        } else {
            pdu = new LightPdu().sendBoundAuthCode(mac, Long.parseLong(randCode), com.talsarex.ble.mesh.base.util.Arrays.hexToBytes(token), pk);
        }
        writeData(pdu);
    }
}
