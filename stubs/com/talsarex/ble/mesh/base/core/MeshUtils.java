/*
 * Stand-in for the BLE mesh stack (com.talsarex.ble.mesh): a plain replacement holding only the
 * members the app calls. MeshService carries the app's messages to stand-in mesh nodes.
 */
package com.talsarex.ble.mesh.base.core;

import java.nio.ByteOrder;
import java.security.SecureRandom;

public class MeshUtils {
    public static final int UUID_MESH_PROVISION = 0x1827;
    public static final int UUID_MESH_PROXY = 0x1828;
    /** Seconds from 1970-01-01 back to the TAI epoch 2000-01-01 */
    private static final long TAI_OFFSET_SECOND = 946684800L;
    private static final SecureRandom RANDOM = new SecureRandom();

    public static byte[] generateRandom(int length) {
        byte[] data = new byte[length];
        RANDOM.nextBytes(data);
        return data;
    }

    /** Unicast addresses are 0x0001..0x7FFF. */
    public static boolean validUnicastAddress(int address) {
        return address > 0 && address <= 0x7FFF;
    }

    public static long getTaiTime() {
        return System.currentTimeMillis() / 1000 - TAI_OFFSET_SECOND;
    }

    /**
     * Service data (AD type 0x16) of the mesh provisioning (true) or proxy (false) service in an
     * advertisement, without the two UUID bytes; null if absent.
     */
    public static byte[] getMeshServiceData(byte[] scanRecord, boolean isProvisioningService) {
        if (scanRecord == null) return null;
        int uuid = isProvisioningService ? UUID_MESH_PROVISION : UUID_MESH_PROXY;
        int pos = 0;
        while (pos < scanRecord.length) {
            int len = scanRecord[pos] & 0xFF;
            if (len == 0 || pos + len >= scanRecord.length) break;
            int type = scanRecord[pos + 1] & 0xFF;
            if (type == 0x16 && len >= 3) {
                int serviceUuid = (scanRecord[pos + 2] & 0xFF) | (scanRecord[pos + 3] & 0xFF) << 8;
                if (serviceUuid == uuid) {
                    byte[] data = new byte[len - 3];
                    System.arraycopy(scanRecord, pos + 4, data, 0, data.length);
                    return data;
                }
            }
            pos += len + 1;
        }
        return null;
    }

    public static int bytes2Integer(byte[] buffer, int offset, int size, ByteOrder order) {
        int value = 0;
        for (int i = 0; i < size; i++) {
            int b = buffer[offset + i] & 0xFF;
            value |= order == ByteOrder.LITTLE_ENDIAN ? b << (8 * i) : b << (8 * (size - 1 - i));
        }
        return value;
    }
}
