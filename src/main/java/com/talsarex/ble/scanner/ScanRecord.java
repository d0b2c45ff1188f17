/*
 * Parses a BLE advertising payload once, in the constructor, into a device name and a map from
 * manufacturer ID to data, and keeps the raw bytes too. A Parcel carries only the raw bytes, and
 * the reader parses them again.
 */
package com.talsarex.ble.scanner;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import java.nio.charset.StandardCharsets;

/**
 * 广播数据：保存原始字节，解析出设备名（AD 0x08/0x09）和厂商数据（AD 0xFF，前两字节为小端厂商 ID）
 */
public class ScanRecord implements Parcelable {
    private final byte[] bytes;
    private String deviceName;
    private final SparseArray<byte[]> manufacturerData = new SparseArray<>();

    public ScanRecord(byte[] bytes) {
        this.bytes = bytes;
        int pos = 0;
        while (bytes != null && pos < bytes.length) {
            int len = bytes[pos] & 0xFF;
            // Each structure is a length byte followed by that many bytes of type and data. A zero
            // length, or a structure that would run past the array, ends the walk; whatever was
            // parsed before it is kept.
            if (len == 0 || pos + len >= bytes.length) break;
            int type = bytes[pos + 1] & 0xFF;
            int start = pos + 2, dataLen = len - 1;
            if (type == 0x08 || type == 0x09) {
                deviceName = new String(bytes, start, dataLen, StandardCharsets.UTF_8);
            } else if (type == 0xFF && dataLen >= 2) {
                // The ID is little-endian: payload 34 12 AA gives ID 0x1234 and data {AA}. A
                // repeated ID replaces the earlier entry.
                int id = (bytes[start] & 0xFF) | ((bytes[start + 1] & 0xFF) << 8);
                byte[] data = new byte[dataLen - 2];
                System.arraycopy(bytes, start + 2, data, 0, data.length);
                manufacturerData.put(id, data);
            }
            pos += len + 1;
        }
    }

    protected ScanRecord(Parcel in) {
        this(in.createByteArray());
    }

    public byte[] getBytes() {
        return bytes;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public byte[] getManufacturerSpecificData(int manufacturerId) {
        return manufacturerData.get(manufacturerId);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(bytes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScanRecord> CREATOR = new Creator<ScanRecord>() {
        @Override
        public ScanRecord createFromParcel(Parcel in) {
            return new ScanRecord(in);
        }

        @Override
        public ScanRecord[] newArray(int size) {
            return new ScanRecord[size];
        }
    };
}
