/*
 * Holds one scan hit: the device, its parsed advertising record, the signal strength and the
 * timestamp. It is built either from the platform's scan result or from a Parcel. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, so the two must
 * change together.
 */
package com.talsarex.ble.scanner;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一次扫描结果：设备、广播数据、信号强度和时间戳
 */
public class ScanResult implements Parcelable {
    private final BluetoothDevice device;
    private final ScanRecord scanRecord;
    private final int rssi;
    private final long timestampNanos;

    public ScanResult(BluetoothDevice device, ScanRecord scanRecord, int rssi, long timestampNanos) {
        this.device = device;
        this.scanRecord = scanRecord;
        this.rssi = rssi;
        this.timestampNanos = timestampNanos;
    }

    /**
     * 由系统扫描结果生成
     */
    public ScanResult(android.bluetooth.le.ScanResult result) {
        // The platform record's raw bytes are parsed anew by this package's ScanRecord, and a
        // result without a record keeps a null one.
        this(result.getDevice(), result.getScanRecord() == null ? null
                        : new ScanRecord(result.getScanRecord().getBytes()),
                result.getRssi(), result.getTimestampNanos());
    }

    protected ScanResult(Parcel in) {
        device = in.readParcelable(BluetoothDevice.class.getClassLoader());
        // A null record written by writeParcelable reads back as null here.
        scanRecord = in.readParcelable(ScanRecord.class.getClassLoader());
        rssi = in.readInt();
        timestampNanos = in.readLong();
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public ScanRecord getScanRecord() {
        return scanRecord;
    }

    public int getRssi() {
        return rssi;
    }

    public long getTimestampNanos() {
        return timestampNanos;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The device and the record go through their own Parcelable code, with the same flags.
        dest.writeParcelable(device, flags);
        dest.writeParcelable(scanRecord, flags);
        dest.writeInt(rssi);
        dest.writeLong(timestampNanos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScanResult> CREATOR = new Creator<ScanResult>() {
        @Override
        public ScanResult createFromParcel(Parcel in) {
            return new ScanResult(in);
        }

        @Override
        public ScanResult[] newArray(int size) {
            return new ScanResult[size];
        }
    };
}
