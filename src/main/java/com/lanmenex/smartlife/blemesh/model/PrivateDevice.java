/*
 * Known device kinds matched by the little-endian id in a UUID's first two bytes. filter scans
 * values() in order and returns the first match, or null.
 */
package com.lanmenex.smartlife.blemesh.model;

/**
 * 本厂 mesh 设备：设备 UUID 前两字节（小端）为厂商 ID
 */
public enum PrivateDevice {
    LIGHT(0x0211, "light");

    public final int cid;
    public final String name;

    PrivateDevice(int cid, String name) {
        this.cid = cid;
        this.name = name;
    }

    /**
     * @return UUID 属于本厂设备时返回对应项，否则 null
     */
    public static PrivateDevice filter(byte[] deviceUUID) {
        // A null or one-byte UUID returns null before any index is read.
        if (deviceUUID == null || deviceUUID.length < 2) return null;
        // Masking with 0xFF stops sign extension, and << binds tighter than |, so the bytes 0x11,
        // 0x02 combine to 0x0211.
        int cid = (deviceUUID[0] & 0xFF) | (deviceUUID[1] & 0xFF) << 8;
        for (PrivateDevice device : values()) {
            if (device.cid == cid) return device;
        }
        return null;
    }
}
