/*
 * Writes each OTA packet to a single-Bluetooth device through the OTA service's write
 * characteristic and passes the write result back to BaseOTA.
 */
package com.talsarex.ble.protocol.maiyuan;

import com.talsarex.ble.gatt.manager.BaseBleManager;
import com.talsarex.ble.gatt.manager.ComboGattManager;
import com.talsarex.ble.utils.BleConfig;

/**
 * 单蓝牙设备经 OTA 服务的写特征升级
 */
public class MYOtaManager extends BaseOTA {
    @Override
    protected void sendPacket(BaseBleManager manager, byte[] packet, int index, PacketCallback callback) {
        // Any other manager type fails the packet at once, which ends the transfer with onOTAFail.
        if (!(manager instanceof ComboGattManager)) {
            callback.onWritten(false);
            return;
        }
        manager.writeDataWithCallBack(packet, BleConfig.UUID_JIELIOTA_SERVICE, BleConfig.UUID_JIELIOTA_WRITE,
                (device, success) -> callback.onWritten(success));
    }
}
