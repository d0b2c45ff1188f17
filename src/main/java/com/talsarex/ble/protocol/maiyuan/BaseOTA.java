/*
 * Sends a firmware image to a connected device one packet at a time, and builds the next packet
 * only after the subclass's sendPacket reports that the previous write finished. startOTA resets
 * the counters and bumps a session number. sendNext then recurses through the write callbacks
 * until the end packet succeeds or a write fails. Progress and the final result reach every
 * OnOTAListener through the main-thread handler.
 */
package com.talsarex.ble.protocol.maiyuan;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talsarex.ble.gatt.manager.BaseBleManager;
import com.talsarex.ble.gatt.manager.BleMultipleManager;
import com.talsarex.ble.utils.MeshLogger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 固件升级：固件按 16 字节分包，每包 [包序号(2, 小端), 数据(16, 不足补 0xFF), CRC16(2, 小端)]，
 * 最后发送结束包 [0x02, 0xFF, 总包数(2), ~总包数(2)]；每包写成功后再发下一包。
 * 子类决定经哪个 gatt 管理器、哪个特征写出。
 */
public abstract class BaseOTA {
    public static final int PACKET_DATA_SIZE = 16;
    /**
     * onOTAProgress 的 type：0 准备阶段，1 固件传输
     */
    public static final int TYPE_PREPARE = 0;
    public static final int TYPE_TRANSFER = 1;

    /**
     * Keyed by an owner object; adding again with the same key replaces the earlier listener.
     */
    private final Map<Object, OnOTAListener> listeners = new ConcurrentHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private byte[] firmware;
    private int packetIndex;
    private int packetCount;
    private volatile boolean running;
    /**
     * Incremented on every accepted startOTA, so write callbacks captured for an earlier transfer
     * can tell that they are stale.
     */
    private volatile int session;

    public void addOTAListener(Object target, OnOTAListener listener) {
        listeners.put(target, listener);
    }

    public void removeOTAListener(Object target) {
        listeners.remove(target);
    }

    /**
     * @param macAddress 已连接设备的 MAC
     * @param isSingle   是否单蓝牙设备
     */
    public void startOTA(String macAddress, boolean isSingle, Context context, byte[] firmware) {
        BaseBleManager manager = BleMultipleManager.getInstance().getConnectBleManagerByMac(macAddress);
        // On this early failure listeners get onOTAFail with no prepare progress, and a transfer
        // already running is not stopped.
        if (manager == null || !manager.isConnected() || firmware == null || firmware.length == 0) {
            MeshLogger.e("ota: device not connected or firmware empty");
            onFinish(false);
            return;
        }
        this.firmware = firmware;
        packetIndex = 0;
        // Ceiling division: a 33-byte image gives (33 + 15) / 16 = 3 data packets, and the last of
        // them holds one firmware byte and 15 padding bytes.
        packetCount = (firmware.length + PACKET_DATA_SIZE - 1) / PACKET_DATA_SIZE;
        session++;
        running = true;
        notifyProgress(TYPE_PREPARE, 100);
        sendNext(manager);
    }

    public void stopOTA() {
        // Only clears the flag; the pending write's callback then returns early, so listeners
        // receive neither onOTASuccess nor onOTAFail.
        running = false;
    }

    /**
     * 写出一包，写完后回调 callback
     */
    protected abstract void sendPacket(BaseBleManager manager, byte[] packet, int index, PacketCallback callback);

    protected interface PacketCallback {
        void onWritten(boolean success);
    }

    private void sendNext(BaseBleManager manager) {
        if (!running) return;
        // After the final data packet packetIndex equals packetCount, so this step sends the end
        // packet instead, with packetCount passed as its index.
        final boolean last = packetIndex == packetCount;
        final int current = session;
        byte[] packet = last ? endPacket(packetCount) : dataPacket(firmware, packetIndex);
        sendPacket(manager, packet, packetIndex, success -> {
            if (!running || current != session) return;
            if (!success) {
                running = false;
                onFinish(false);
            } else if (last) {
                running = false;
                onFinish(true);
            } else {
                packetIndex++;
                // Reported after each data packet; with 3 packets this gives 33, 66 and 100, so
                // 100 arrives before the end packet is acknowledged.
                notifyProgress(TYPE_TRANSFER, packetIndex * 100 / packetCount);
                sendNext(manager);
            }
        });
    }

    public static byte[] dataPacket(byte[] firmware, int index) {
        byte[] packet = new byte[PACKET_DATA_SIZE + 4];
        // Only the low 16 bits of index are stored, little-endian, so index 65536 is written as 0.
        packet[0] = (byte) index;
        packet[1] = (byte) (index >> 8);
        int offset = index * PACKET_DATA_SIZE;
        for (int i = 0; i < PACKET_DATA_SIZE; i++) {
            packet[i + 2] = offset + i < firmware.length ? firmware[offset + i] : (byte) 0xFF;
        }
        // The CRC covers the first 18 bytes, which are the two index bytes and the 16 data bytes,
        // and it is appended little-endian.
        int crc = crc16(packet, PACKET_DATA_SIZE + 2);
        packet[PACKET_DATA_SIZE + 2] = (byte) crc;
        packet[PACKET_DATA_SIZE + 3] = (byte) (crc >> 8);
        return packet;
    }

    public static byte[] endPacket(int count) {
        // The count and its bitwise complement are each stored as their low 16 bits,
        // little-endian, so a count of 3 gives 03 00 FC FF.
        return new byte[]{0x02, (byte) 0xFF, (byte) count, (byte) (count >> 8), (byte) ~count, (byte) (~count >> 8)};
    }

    /**
     * CRC-16/MODBUS
     */
    public static int crc16(byte[] data, int length) {
        int crc = 0xFFFF;
        for (int i = 0; i < length; i++) {
            crc ^= data[i] & 0xFF;
            for (int j = 0; j < 8; j++) {
                crc = (crc & 1) != 0 ? (crc >> 1) ^ 0xA001 : crc >> 1;
            }
        }
        return crc & 0xFFFF;
    }

    private void notifyProgress(int type, int progress) {
        handler.post(() -> {
            for (OnOTAListener listener : listeners.values()) listener.onOTAProgress(type, progress);
        });
    }

    private void onFinish(boolean success) {
        handler.post(() -> {
            for (OnOTAListener listener : listeners.values()) {
                if (success) listener.onOTASuccess();
                else listener.onOTAFail();
            }
        });
    }

    public abstract static class OnOTAListener {
        public void onOTAProgress(int type, int progress) {
        }

        public void onOTASuccess() {
        }

        public void onOTAFail() {
        }
    }
}
