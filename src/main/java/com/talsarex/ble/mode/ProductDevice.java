/*
 * Holds one BLE product's identity and connection data and passes it between Android components as
 * a Parcelable, with equality and hashing keyed by MAC address alone. The static checks classify a
 * device by its type string ("local_ble" versus anything else) and by its otherType code.
 * getDeviceId derives the id from the MAC for mesh products and otherwise returns the stored id.
 * Only part of the state crosses a Parcel: bleManager, homeId, reason, bleStatus and message are
 * not written, and the Parcel constructor's read order must mirror writeToParcel.
 */
package com.talsarex.ble.mode;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.talsarex.ble.gatt.manager.BaseBleManager;
import com.talsarex.ble.scanner.ScanResult;

import java.util.Objects;

public class ProductDevice implements Parcelable, Cloneable{

    /**
     * Reads fields in exactly the order writeToParcel writes them; retryTimes sits at both the
     * first and sixth positions, so the field ends up with the sixth value, and a change to either
     * method must be mirrored in the other.
     */
    protected ProductDevice(Parcel in) {
        retryTimes = in.readString();
        productKey = in.readString();
        macAddress = in.readString();
        mDeviceType = in.readString();
        token = in.readString();
        retryTimes = in.readString();
        version = in.readString();
        otherType = in.readString();
        mDeviceId = in.readString();
        connectGrade = in.readInt();
        actionConnect = in.readByte() != 0;
        bluetoothDevice = in.readParcelable(BluetoothDevice.class.getClassLoader());
        scanResult = in.readParcelable(ScanResult.class.getClassLoader());
    }

    public static final int GRADE_CLOSE = 3;

    public ProductDevice() {
    }

    public ProductDevice(String macAddress, String deviceType) {
        this.macAddress = macAddress;
        this.mDeviceType = deviceType;
    }

    public ProductDevice(String deviceId, String macAddress, String deviceType) {
        this.macAddress = macAddress;
        this.mDeviceId = deviceId;
        this.mDeviceType = deviceType;
    }

    /**
     * The MAC is taken from the device, so device must be non-null; scanResult may be null, and
     * getScanResult then returns null.
     */
    public ProductDevice(BluetoothDevice device, ScanResult scanResult) {
        this.bluetoothDevice = device;
        this.macAddress = device.getAddress();
        this.scanResult = scanResult;
    }

    /**
     * Any type other than "local_ble", including a null type, counts as mesh, so isMeshProduct and
     * isLocalBleProduct are opposites except for a null device, where both return false.
     */
    public static boolean isMeshProduct(ProductDevice productDevice) {
        if (productDevice == null) {
            return false;
        }
        return !TextUtils.equals("local_ble", productDevice.getDeviceType());
    }

    public static boolean isLocalBleProduct(ProductDevice productDevice) {
        if (productDevice == null) {
            return false;
        }
        return TextUtils.equals("local_ble", productDevice.getDeviceType());
    }

    /**
     * （单灯）是否是为 蓝牙独立设备
     *
     * @param productDevice 设备
     * @return 是否是为 蓝牙独立设备
     */
    public static boolean isLocalSingleBleProduct(ProductDevice productDevice) {
        if (productDevice == null) {
            return false;
        }
        // The otherType codes "2", "0" and "1" are compared as exact strings, so a null otherType
        // matches none of these three checks.
        return TextUtils.equals("2", productDevice.getOtherType());
    }

    /**
     * 是否是为 HF 蓝牙设备
     *
     * @param productDevice 设备
     * @return 是否是为 HF 蓝牙设备
     */
    public static boolean isHFBleProduct(ProductDevice productDevice) {
        if (productDevice == null) {
            return false;
        }
        return TextUtils.equals("0", productDevice.getOtherType());
    }

    /**
     * 是否是为 BK 蓝牙设备
     *
     * @param productDevice 设备
     * @return 是否是为 BK 蓝牙设备
     */
    public static boolean isBKBleProduct(ProductDevice productDevice) {
        if (productDevice == null) {
            return false;
        }
        return TextUtils.equals("1", productDevice.getOtherType());
    }

    public void setDeviceId(String deviceId) {
        this.mDeviceId = deviceId;
    }

    /**
     * For mesh products the id is the MAC without colons, e.g. "AA:BB:CC:DD:EE:FF" gives
     * "AABBCCDDEEFF", and a value passed to setDeviceId is not used; macAddress must then be
     * non-null or replace throws.
     */
    public String getDeviceId() {
        if (isMeshProduct(this)) {
            return macAddress.replace(":", "");
        }
        return mDeviceId;
    }

    private BaseBleManager bleManager;
    private ScanResult scanResult;
    private String macAddress;
    private boolean actionConnect;
    private String token;
    private BluetoothDevice bluetoothDevice;
    private String mDeviceType;
    private String retryTimes;
    private String productKey;
    private String homeId;
    /**
     * Holds the value passed to setProvision and returned by isProvision; it is parceled, unlike
     * reason and bleStatus.
     */
    private int connectGrade;
    private String version;
    private String otherType;
    /**
     * Integer.MIN_VALUE marks reason and bleStatus as unset; neither is parceled, so a device read
     * back from a Parcel has both at this value again.
     */
    private int reason = Integer.MIN_VALUE;
    private int bleStatus = Integer.MIN_VALUE;

    private String mDeviceId;

    public void setBleManager(BaseBleManager manager) {
        this.bleManager = manager;
    }

    public BaseBleManager getBleManager() {
        return bleManager;
    }

    public ScanResult getScanResult() {
        return scanResult;
    }

    public void setScanResult(ScanResult scanResult) {
        this.scanResult = scanResult;
    }

    public void setMacAddress(String address) {
        this.macAddress = address;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setActionConnect(boolean actionConnect) {
        this.actionConnect = actionConnect;
    }

    public boolean isActionConnect() {
        return actionConnect;
    }

    /**
     * Also overwrites macAddress from the device, so the argument must be non-null and any earlier
     * MAC is replaced.
     */
    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
        this.macAddress = bluetoothDevice.getAddress();
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public void setDeviceType(String deviceType) {
        this.mDeviceType = deviceType;
    }

    public String getDeviceType() {
        return mDeviceType;
    }

    public void setProvision(int isProvision) {
        this.connectGrade = isProvision;
    }

    public int isProvision() {
        return connectGrade;
    }

    public void setOtherType(String otherType) {
        this.otherType = otherType;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getOtherType() {
        return otherType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String accessToken) {
        this.token = accessToken;
    }

    public String getRetryTimes() {
        return retryTimes;
    }

    public void setRetryTimes(String retryTimes) {
        this.retryTimes = retryTimes;
    }

    public void setVersion(String deviceVersion) {
        this.version = deviceVersion;
    }

    public String getVersion() {
        return version;
    }

    /**
     * True when either the MAC or the device type is null or empty, the two fields that the type
     * checks and getDeviceId rely on.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(this.macAddress) || TextUtils.isEmpty(this.mDeviceType);
    }

    private String message;

    /**
     * Rebuilds instances through the protected Parcel constructor; a subclass declares its own
     * CREATOR to get its own type back.
     */
    public static final Creator<ProductDevice> CREATOR = new Creator<ProductDevice>() {
        @Override
        public ProductDevice createFromParcel(Parcel in) {
            return new ProductDevice(in);
        }

        @Override
        public ProductDevice[] newArray(int size) {
            return new ProductDevice[size];
        }
    };

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public int getBleStatus() {
        return bleStatus;
    }

    public void setBleStatus(int bleStatus) {
        this.bleStatus = bleStatus;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Identity is the MAC alone: two devices with the same MAC are equal whatever their type,
     * token or id, so a hash set or map holds one entry per MAC; hashCode uses the same field.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ProductDevice)) return false;
        ProductDevice that = (ProductDevice) o;
        return Objects.equals(macAddress, that.macAddress);
    }

    @Override
    public int hashCode() {
        return Objects.hash(macAddress);
    }

    /**
     * Object.clone copies fields shallowly, so the clone shares the BluetoothDevice, ScanResult
     * and manager references with this device.
     */
    @Override
    public ProductDevice clone() throws CloneNotSupportedException {
        return (ProductDevice) super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * This field order is the wire format read back by the Parcel constructor; ProductScanDevice
     * appends its own fields after this call.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(retryTimes);
        dest.writeString(productKey);
        dest.writeString(macAddress);
        dest.writeString(mDeviceType);
        dest.writeString(token);
        dest.writeString(retryTimes);
        dest.writeString(version);
        dest.writeString(otherType);
        dest.writeString(mDeviceId);
        dest.writeInt(connectGrade);
        dest.writeByte((byte) (actionConnect ? 1 : 0));
        dest.writeParcelable(bluetoothDevice, flags);
        dest.writeParcelable(scanResult, flags);
    }
}
