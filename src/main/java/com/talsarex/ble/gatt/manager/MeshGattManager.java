/*
 * Manages the GATT link to a Bluetooth mesh node and carries its provisioning, proxy,
 * online-status and OTA traffic. isRequiredSupported looks up and caches the characteristics,
 * taking the mesh-flex service when a standard provisioning or proxy service is missing. init then
 * requests an MTU of 517, enables notifications and writes the configuration descriptors. Every
 * notification is posted through notifyData onto the shared handler thread and delivered to
 * BleMultipleManager.notifyMeshData with the characteristic UUID. Outgoing traffic goes through
 * sendMeshData, which segments PDUs to the MTU, and through sendOTAData; the inherited writeData
 * methods do nothing. deviceDisconnected nulls every characteristic so the next discovery fills
 * them again.
 */
package com.talsarex.ble.gatt.manager;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.talsarex.ble.gatt.GattWriteCallback;
import com.talsarex.ble.gatt.OtaGattWriteCallback;
import com.talsarex.ble.mesh.base.core.ble.GattRequest;
import com.talsarex.ble.mode.ProductDevice;
import com.talsarex.ble.nrf.BleManager;
import com.talsarex.ble.utils.BleConfig;
import com.talsarex.ble.utils.MeshLogger;

import java.util.UUID;

public class MeshGattManager extends BaseBleManager {

    private BluetoothGattCharacteristic provisionInCharacteristic;
    private BluetoothGattCharacteristic provisionOutCharacteristic;

    private BluetoothGattCharacteristic proxyInCharacteristic;
    private BluetoothGattCharacteristic proxyOutCharacteristic;

    private BluetoothGattCharacteristic otaInCharacteristic;
    private BluetoothGattCharacteristic onlineOutCharacteristic;

    private BluetoothGattDescriptor provisionDesCharacteristic;
    private BluetoothGattDescriptor proxyDesCharacteristic;

    private final static int MTU_SIZE_DEFAULT = 23;
    /**
     * 517 is the largest ATT MTU; the value the device actually grants is stored in mtu and limits
     * each segment in sendMeshData.
     */
    private final static int MTU_SIZE_MAX = 517;

    private final Handler handler;

    public MeshGattManager(Context context, ProductDevice productDevice, BleMultipleManager multipleManager) {
        super(context, productDevice, multipleManager);
        HandlerThread handlerThread = multipleManager.getHandlerThread();
        handler = new Handler(handlerThread.getLooper());
    }

    @Override
    public boolean isRequiredSupported(BluetoothGatt gatt) {
        BluetoothGattService provisionService = gatt.getService(BleConfig.SERVICE_PROVISION);
        // Each lookup runs only while its field is still null, so repeated calls during one
        // connection keep the characteristics already cached.
        if (provisionService != null && provisionInCharacteristic == null) {
            provisionInCharacteristic = provisionService.getCharacteristic(BleConfig.CHARACTERISTIC_PB_IN);
            provisionOutCharacteristic = provisionService.getCharacteristic(BleConfig.CHARACTERISTIC_PB_OUT);
            provisionDesCharacteristic = provisionOutCharacteristic.getDescriptor(BleConfig.DESCRIPTOR_CFG_UUID);
        }
        BluetoothGattService proxyService = gatt.getService(BleConfig.SERVICE_PROXY);
        if (proxyService != null && proxyInCharacteristic == null) {
            proxyInCharacteristic = proxyService.getCharacteristic(BleConfig.CHARACTERISTIC_PROXY_IN);
            proxyOutCharacteristic = proxyService.getCharacteristic(BleConfig.CHARACTERISTIC_PROXY_OUT);
            proxyDesCharacteristic = proxyOutCharacteristic.getDescriptor(BleConfig.DESCRIPTOR_CFG_UUID);
        }
        BluetoothGattService onlineService = gatt.getService(BleConfig.SERVICE_ONLINE_STATUS);
        if (onlineService != null && onlineOutCharacteristic == null) {
            onlineOutCharacteristic = onlineService.getCharacteristic(BleConfig.CHARACTERISTIC_ONLINE_STATUS);
        }
        BluetoothGattService meshFlexService = gatt.getService(BleConfig.SERVICE_MESH_FLEX);
        // Mesh-flex is used only when the standard proxy service is absent and no proxy
        // characteristic is cached; it carries the proxy and provisioning characteristics under
        // the same UUIDs.
        if (proxyService == null && meshFlexService != null && proxyInCharacteristic == null) {
            proxyInCharacteristic = meshFlexService.getCharacteristic(BleConfig.CHARACTERISTIC_PROXY_IN);
            proxyOutCharacteristic = meshFlexService.getCharacteristic(BleConfig.CHARACTERISTIC_PROXY_OUT);
            proxyDesCharacteristic = proxyOutCharacteristic.getDescriptor(BleConfig.DESCRIPTOR_CFG_UUID);
        }
        if (provisionService == null && meshFlexService != null && provisionInCharacteristic == null) {
            provisionInCharacteristic = meshFlexService.getCharacteristic(BleConfig.CHARACTERISTIC_PB_IN);
            provisionOutCharacteristic = meshFlexService.getCharacteristic(BleConfig.CHARACTERISTIC_PB_OUT);
            provisionDesCharacteristic = provisionOutCharacteristic.getDescriptor(BleConfig.DESCRIPTOR_CFG_UUID);
        }

        BluetoothGattService otaService = gatt.getService(BleConfig.SERVICE_UUID_OTA);
        if (otaService != null && otaInCharacteristic == null) {
            otaInCharacteristic = otaService.getCharacteristic(BleConfig.CHARACTERISTIC_UUID_OTA);
        }
        return true;
    }

    @Override
    public void deviceDisconnected(BleManager bleManager) {
        // The MTU is reset to the 23-byte default, and every characteristic is cleared so the null
        // checks in isRequiredSupported allow a fresh lookup.
        overrideMtu(MTU_SIZE_DEFAULT);
        provisionInCharacteristic = null;
        provisionOutCharacteristic = null;
        proxyInCharacteristic = null;
        proxyOutCharacteristic = null;
        otaInCharacteristic = null;
        onlineOutCharacteristic = null;
        provisionDesCharacteristic = null;
        proxyDesCharacteristic = null;
    }

    @Override
    public void init() {
        requestMtu(MTU_SIZE_MAX).with((device, mtu) -> {
            this.mtu = mtu;
            MeshLogger.e("" + mtu);
        }).enqueue();
        if (onlineOutCharacteristic != null) {
            setNotificationCallback(onlineOutCharacteristic).with((device, data) -> {
                // The field is checked again because a late notification can arrive after
                // deviceDisconnected has cleared it.
                if (onlineOutCharacteristic == null) return;
                notifyData(onlineOutCharacteristic.getUuid(), data.getValue());
            });
            enableNotifications(onlineOutCharacteristic).setHandler(handler).enqueue();
        } else {
            MeshLogger.e("onlineOutCharacteristic is null ");
        }
        if (provisionOutCharacteristic != null) {
            setNotificationCallback(provisionOutCharacteristic).with((device, data) -> {
                if (provisionOutCharacteristic == null) return;
                notifyData(provisionOutCharacteristic.getUuid(), data.getValue());
            });
            enableNotifications(provisionOutCharacteristic).setHandler(handler).enqueue();
            // On the provisioning path the descriptors of both the proxy and provisioning services
            // are written; on the proxy path only the proxy one is written.
            writeCCCForPx();
            writeCCCForPv();
        }
        if (proxyOutCharacteristic != null) {
            setNotificationCallback(proxyOutCharacteristic).with((device, data) -> {
                if (proxyOutCharacteristic == null) return;
                notifyData(proxyOutCharacteristic.getUuid(), data.getValue());
            });
            enableNotifications(proxyOutCharacteristic).setHandler(handler).enqueue();
            writeCCCForPx();
        }
    }

    /**
     * These inherited write entry points have empty bodies; mesh traffic uses sendPvRequest,
     * sendProxyRequest, sendOTAData and sendMeshData.
     */
    @Override
    public void writeData(byte[] data) {

    }

    @Override
    public void writeDataWithCallBack(byte[] data, GattWriteCallback writeCallback) {

    }

    @Override
    public void writeDataWithCallBack(byte[] data, UUID serviceUuid, UUID characterUuid, GattWriteCallback writeCallback) {

    }

    @Override
    public void deviceReady(BleManager bleManager) {

    }

    /**
     * serviceUUID actually receives the UUID of the characteristic that notified. Posting to the
     * handler runs the listener on the shared handler thread.
     */
    void notifyData(UUID serviceUUID, byte[] data) {
        if (handler != null) {
            handler.post(() -> {
                BleMultipleManager.getInstance().notifyMeshData(mDevice, serviceUUID, data);
            });
        }
    }

    /**
     * Returns the maximum packet size for the current connection.
     *
     * @return maximum ATT packet size
     */
    public int getMaximumPacketSize() {
        // MTU minus the 3-byte ATT header
        return getMtu() - 3;
    }

    public void writeCCCForPx() {
        MeshLogger.e("write ccc in proxy service");
        // Writes only when both the descriptor and its characteristic were found; otherwise the
        // write is skipped and logged.
        if (proxyDesCharacteristic != null && proxyOutCharacteristic != null) {
            writeDescriptor(proxyDesCharacteristic, new byte[]{}).setHandler(handler).enqueue();
        } else {
            MeshLogger.e("UUID not find");
        }
    }

    public void writeCCCForPv() {
        MeshLogger.e("write ccc in provision service");
        if (provisionDesCharacteristic != null && provisionOutCharacteristic != null) {

            writeDescriptor(provisionDesCharacteristic, new byte[]{}).setHandler(handler).enqueue();
        } else {
            MeshLogger.e("UUID not find");
        }
    }

    public void enableOnlineStatus() {
        MeshLogger.e("enableOnlineStatus");
        if (onlineOutCharacteristic != null) {
            // The write type is switched to no-response before a single byte is written, so the
            // write does not wait for an acknowledgement from the device.
            onlineOutCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            byte[] data = {0x01};
            writeCharacteristic(onlineOutCharacteristic, data).setHandler(handler).enqueue();
        } else {
            MeshLogger.e("enableOnlineStatus is uuid null");
        }

    }

    /**
     * Sends the mesh provisioning PDU to the connected device.
     *
     * @param data PDU to be sent to the connected node
     */
    public void sendPvRequest(byte[] data) {

        if (provisionInCharacteristic != null) {
            // split() lets the library fragment a chunk further if it exceeds the MTU. then queues
            // a sleepTime pause, which spaces consecutive provisioning segments apart.
            writeCharacteristic(provisionInCharacteristic, data)
                    .setHandler(handler)
                    .split()
                    .fail((device, status) -> MeshLogger.e(""))
                    .done(device -> MeshLogger.e("sendPvRequest success"))
                    .then(device -> {
                        sleep(sleepTime).setHandler(handler).enqueue();
                    }).enqueue();
        }
    }

    /**
     * Sends the mesh proxy PDU to the connected node.
     *
     * @param data PDU to be sent to the connected device
     */
    public void sendProxyRequest(byte[] data) {

        if (proxyInCharacteristic != null) {
            // Unlike sendPvRequest this does not split, and after each write it queues a fixed 200
            // ms sleep before the next request.
            writeCharacteristic(proxyInCharacteristic, data)
                    .setHandler(handler)
                    .fail((device, status) -> MeshLogger.e(""))
                    .done(device -> MeshLogger.e("sendProxyRequest success"))
                    .then(device -> {
                        sleep(200).setHandler(handler).enqueue();
                    }).enqueue();
        } else {
            MeshLogger.e("sendProxyRequest\uff1auuid is null");
        }
    }

    /**
     * The callback is invoked without a null check and receives the request, so the caller can
     * match each result to its chunk.
     */
    public void sendOTAData(GattRequest request,OtaGattWriteCallback callback) {
        if (otaInCharacteristic != null) {
            writeCharacteristic(otaInCharacteristic, request.data)
                    .setHandler(handler)
                    .done(device -> {
                        callback.writeCallBack(mDevice,request, true);
                    })
                    .fail((device, status) -> {
                        callback.writeCallBack(mDevice,request, false);
                    })
                    .then(device -> {
                        sleep(sleepTime).setHandler(handler).enqueue();
                    })
                    .enqueue();
        } else {
            MeshLogger.e("sendOTAData uuid is null");
        }
    }

    /**
     * Sends the provisioning or proxy PDU to the connected node.
     *
     * @param pduType type of the PDU
     * @param data    PDU to be sent to the connected node
     */
    public void sendMeshData(final byte pduType, final byte[] data) {
        // getMtu() minus 3 gives the room per packet, and one byte of each packet holds the
        // SAR/type header. With an MTU of 23, maxLength is 20 and dataFieldLength is 19.
        final int maxLength = getMaximumPacketSize();
        // PDU type 3 marks a provisioning PDU
        boolean isProvisioningPDU = (pduType == 3);
        final int dataFieldLength = maxLength - 1;
        if (data.length > dataFieldLength) {
            // Example: 45 bytes gives count 3. The first packet is pduType|0x40 plus bytes 0–18,
            // and the second is pduType|0x80 plus bytes 19–37. The last is pduType|0xC0 plus bytes
            // 38–44, 8 bytes in all.
            final int count = (int) Math.ceil(data.length / (double) (dataFieldLength));

            for (int i = 0; i < count; i++) {
                final byte[] chunk;
                if (i != count - 1) {
                    // SAR bits: 0x40 first segment, 0x80 continuation, 0xC0 last segment
                    final byte sar;
                    if (i == 0)
                        sar = (byte) (pduType | 0x40);
                    else
                        sar = (byte) (pduType | 0x80);

                    chunk = new byte[maxLength];
                    chunk[0] = sar;
                    System.arraycopy(data, (i * dataFieldLength), chunk, 1, dataFieldLength);
                } else {
                    final byte sar = (byte) (pduType | 0xC0);
                    // The last segment is sized to the bytes that remain plus the header, not to
                    // maxLength.
                    chunk = new byte[data.length - (i * dataFieldLength) + 1];
                    chunk[0] = sar;
                    System.arraycopy(data, (i * dataFieldLength), chunk, 1, data.length - (i * dataFieldLength));
                }

                if (isProvisioningPDU)
                    sendPvRequest(chunk);
                else
                    sendProxyRequest(chunk);
            }
        } else {
            // Data of up to dataFieldLength bytes, including empty data, goes out as one packet
            // whose header is the plain pduType with no SAR bits; with an MTU of 23, 19 bytes
            // become a single 20-byte packet.
            final byte[] pdu = new byte[data.length + 1];
            pdu[0] = pduType;
            System.arraycopy(data, 0, pdu, 1, data.length);
            if (isProvisioningPDU)
                sendPvRequest(pdu);
            else
                sendProxyRequest(pdu);
        }
    }
}
