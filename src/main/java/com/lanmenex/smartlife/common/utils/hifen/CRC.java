/*
 * Computes an 8-bit checksum over a byte array, bit by bit without a lookup table.
 */
package com.lanmenex.smartlife.common.utils.hifen;

/**
 * 校验码
 */
public class CRC {

    /**
     * CRC-8/MAXIM (多项式 x8+x5+x4+1, 反射, 初值 0)
     */
    public static byte crc8Maxim(byte[] data) {
        int crc = 0;
        for (byte b : data) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                // 0x8C is 0x31 with its bits reversed, as the reflected form needs because it
                // shifts right.
                crc = (crc & 0x01) != 0 ? (crc >>> 1) ^ 0x8C : crc >>> 1;
            }
        }
        return (byte) crc;
    }
}
