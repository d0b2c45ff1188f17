/*
 * Extends the scanned-device record with provisioning UI state, Wi-Fi credentials, provisioning
 * keys and product details, and extracts identifiers from the BLE advertisement. The advertised
 * name, taken from the scan record at construction, drives isBKModel and the "AZ" product key
 * split, while getDeviceUUID and getOtherWebProductKey parse raw advertisement bytes on demand.
 * getOtherWebProductKey also writes version, otherType and productKey into the parent, so those
 * fields reflect the advertisement only after it has run. Besides the parent's fields, only
 * timestamp, product name, icon, domain, platform and device name are parceled; the other fields
 * here start at defaults after unparceling.
 */
package com.talsarex.ble.mode;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.talsarex.ble.mesh.base.core.MeshUtils;
import com.talsarex.ble.scanner.ScanRecord;
import com.talsarex.ble.scanner.ScanResult;
import com.talsarex.ble.utils.MeshLogger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;

public class ProductScanDevice extends ProductDevice {

    /**
     * Values for setState; they name the provisioning states a device moves through in the UI.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_FAILED = 3;
    public static final int STATE_WAITING = 4;
    public static final int STATE_RETRY = 5;
    public static final int STATE_FAILED_FINISH = 6;

    public ProductScanDevice() {
    }

    public ProductScanDevice(String macAddress, String deviceType) {
        super(macAddress, deviceType);
    }

    /**
     * deviceName comes from the advertised name only when a scan record is present; otherwise it
     * stays null until setDeviceName is called.
     */
    public ProductScanDevice(BluetoothDevice device, ScanResult result) {
        super(device, result);
        if (result != null && result.getScanRecord() != null) {
            deviceName = result.getScanRecord().getDeviceName();
        }
    }

    /**
     * Reads the parent's fields first, then these six in the same order writeToParcel appends
     * them.
     */
    protected ProductScanDevice(Parcel in) {
        super(in);
        mTimestampNanos = in.readLong();
        productName = in.readString();
        productIcon = in.readString();
        domain = in.readString();
        product_platform = in.readString();
        deviceName = in.readString();
    }

    /**
     * Declared here so that unparceling yields a ProductScanDevice carrying the extra fields, not
     * a plain ProductDevice.
     */
    public static final Creator<ProductScanDevice> CREATOR = new Creator<ProductScanDevice>() {
        @Override
        public ProductScanDevice createFromParcel(Parcel in) {
            return new ProductScanDevice(in);
        }

        @Override
        public ProductScanDevice[] newArray(int size) {
            return new ProductScanDevice[size];
        }
    };

    /**
     * 获取广播包时间
     */
    private long mTimestampNanos;

    /**
     * 当前状态，取值见 State
     */
    private int state;

    /**
     * 是否选中
     */
    private boolean isSelected;

    /**
     * 错误码
     */
    private int errCode;

    /**
     * 提示信息
     */
    private String desc;

    /**
     * 连接wifi名称
     */
    private String wifiName;

    /**
     * 连接wifi密码
     */
    private String wifiPassword;

    /**
     * 设备名称(存的广播名称)
     */
    private String deviceName;

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public void setCpsData(String cpsData) {
        this.cpsData = cpsData;
    }

    /**
     * 设备key
     */
    private String deviceKey;

    /**
     * 设备的CPS数据
     */
    private String cpsData;


    /**
     * 产品名称
     */
    private String productName;

    /**
     * 产品图标
     */
    private String productIcon;

    /**
     * domain
     */
    private String domain;

    /**
     * product_platform
     */
    private String product_platform;

    public String getDeviceKey() {
        return deviceKey;
    }

    public String getCpsData() {
        return cpsData;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductIcon() {
        return productIcon;
    }

    public void setProductIcon(String productIcon) {
        this.productIcon = productIcon;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getProduct_platform() {
        return product_platform;
    }

    public void setProduct_platform(String product_platform) {
        this.product_platform = product_platform;
    }

    public long getmTimestampNanos() {
        return mTimestampNanos;
    }

    public void setmTimestampNanos(long mTimestampNanos) {
        this.mTimestampNanos = mTimestampNanos;
    }

    public int getState() {
        return state;
    }

    public void setMeshAddress(int meshAddress) {
        this.meshAddress = meshAddress;
    }

    public int getMeshAddress() {
        return meshAddress;
    }

    /**
     * 当前配网设备的mesh地址
     */
    private int meshAddress;

    /**
     * 配网deviceUUID
     */
    private byte[] deviceUUID;

    /**
     * Source-only marker for setState's argument; it declares no allowed values, so any int is
     * accepted.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }

    public void setState(@State int state) {
        this.state = state;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public int getErrCode() {
        return this.errCode;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
    }

    public String getWifiName() {
        return this.wifiName;
    }

    public String getWifiPassword() {
        return this.wifiPassword;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDeviceUUID(byte[] deviceUUID) {
        this.deviceUUID = deviceUUID;
    }

    /**
     * Lazily takes the first 16 bytes of the mesh service data in the raw advertisement and caches
     * them; if the data is missing or shorter than 16 bytes the result stays null and parsing is
     * tried again on the next call.
     */
    public byte[] getDeviceUUID() {
        // Without a scan result, only a value already set is returned.
        if (deviceUUID != null || getScanResult() == null) {
            return deviceUUID;
        }
        ScanRecord scanRecord = getScanResult().getScanRecord();
        if (deviceUUID == null && null != scanRecord && null != scanRecord.getBytes()) {
            byte[] meshServiceData = MeshUtils.getMeshServiceData(scanRecord.getBytes(), true);
            if (meshServiceData != null && meshServiceData.length >= 16) {
                // A fresh 16-byte array is allocated so the cached UUID has its own storage,
                // separate from the service data.
                this.deviceUUID = new byte[16];
                System.arraycopy(meshServiceData, 0, deviceUUID, 0, 16);
            }
        }
        return deviceUUID;
    }

    /**
     * 广播名以 "BK" 开头的是 BK 模组，走 BK 配网
     */
    public boolean isBKModel() {
        return deviceName != null && deviceName.startsWith("BK");
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * 获取web设备产品key，根据AZ名字截取
     *
     * @return 产品key，没有时为null
     */
    public String getWebProductKey() {
        String webPkey = null;
        if (null != deviceName && deviceName.startsWith("AZ")) {
            // Example: "AZ-XYZ-01" splits on '-' into "AZ", "XYZ" and "01" and returns "XYZ"; a
            // name starting with "AZ" but holding no '-' gives one element and null.
            String[] split = deviceName.split("-");
            if (split != null && split.length > 1) {
                webPkey = split[1];
            }
        }
        return webPkey;
    }

    /**
     * Picks a source by device: a mesh product with a scan result reads an id from the 0x211
     * manufacturer data; otherwise, a device named "ZDK" in any case (only reachable when its type
     * is "local_ble") reads version, an optional otherType and a product key from the 0xA29 data.
     * Any other case, too-short data or an id not flagged as such returns null.
     */
    public String getOtherWebProductKey() {
        String webPkey = null;
        if (isMeshProduct(this) && getScanResult() != null) {
            ScanRecord record = getScanResult().getScanRecord();
            if (record != null) {
                byte[] manufacturerSpecificData = record.getManufacturerSpecificData(0x211);
                if (null != manufacturerSpecificData && manufacturerSpecificData.length > 19) {
                    // Byte 18 packs the id: high nibble 0x1 marks it as an id and the low nibble
                    // is its length, so 0x15 means a 5-byte id at bytes 19 to 23, decoded with the
                    // platform default charset.
                    byte identificationType = manufacturerSpecificData[18];
                    int dataLength = identificationType & 0x0f;
                    boolean llDataType = ((identificationType & 0xf0) == 0x10);
                    if (llDataType) {
                        byte[] webId = Arrays.copyOfRange(manufacturerSpecificData, 19, dataLength + 19);
                        MeshLogger.e("webId: " + new String(webId));
                        return new String(webId);
                    }
                }
            }
        } else if ("ZDK".equalsIgnoreCase(deviceName)
                && getScanResult() != null) {
            ScanRecord record = getScanResult().getScanRecord();
            if (record != null) {
                byte[] manufacturerSpecificData = record.getManufacturerSpecificData(0xA29);
                // Layout: byte 1 holds major and minor nibbles and byte 0 the patch, so bytes 0x05
                // and 0x12 give "1.2.5"; byte 2 describes the id as byte 18 does in the mesh
                // layout, with the id starting at byte 3.
                if (null != manufacturerSpecificData && manufacturerSpecificData.length > 10) {
                    //版本号
                    String version = (manufacturerSpecificData[1] >> 4) + "." + (manufacturerSpecificData[1] & 0x0f) + "." + (manufacturerSpecificData[0] & 0xff);
                    Log.e("mVersion: ", version);
                    // The version is stored into the parent even when no product key is found
                    // afterwards.
                    setVersion(version);

                    byte identificationType = manufacturerSpecificData[2];
                    boolean llDataType = ((identificationType & 0xf0) == 0x10);
                    int dataLength = identificationType & 0x0f;

                    // The type byte follows the id: with byte 2 = 0x14 the id is bytes 3 to 6 and
                    // the type byte is byte 7; a type byte of 0x21 makes byte 8 the otherType,
                    // e.g. 2 gives "2", which isLocalSingleBleProduct then matches.
                    int typeIndex = dataLength + 3;
                    // The length nibble can place the type byte up to index 18, while the array is
                    // only known to exceed 10 bytes, so both indexes are checked before reading.
                    if (typeIndex < manufacturerSpecificData.length) {
                        int type = manufacturerSpecificData[typeIndex];
                        boolean dataType = ((type & 0xf0) == 0x20);
                        int mDeviceType = type & 0x0f;
                        if (dataType && mDeviceType == 1 && typeIndex + 1 < manufacturerSpecificData.length) {
                            setOtherType(String.valueOf(manufacturerSpecificData[typeIndex + 1]));
                        }
                    }
                    // The id is stored as productKey as well as returned, so getProductKey and
                    // toString show it afterwards.
                    if (llDataType) {
                        byte[] webId = Arrays.copyOfRange(manufacturerSpecificData, 3, dataLength + 3);
                        setProductKey(new String(webId));
                        return new String(webId);
                    }

                }


            }
        }
        return webPkey;
    }

    /**
     * Appends after the parent's fields; the Parcel constructor reads them back in this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(mTimestampNanos);
        dest.writeString(productName);
        dest.writeString(productIcon);
        dest.writeString(domain);
        dest.writeString(product_platform);
        dest.writeString(deviceName);
    }

    /**
     * productKey and token come through getters because those fields are private to the parent.
     */
    @Override
    public String toString() {
        return "ProductScanDevice{" +
                "productKey='" + getProductKey() + '\'' +
                ", productName='" + productName + '\'' +
                ", productIcon='" + productIcon + '\'' +
                ", domain='" + domain + '\'' +
                ", product_platform='" + product_platform + '\'' +
                ", mTimestampNanos=" + mTimestampNanos +
                ", state=" + state +
                ", isSelected=" + isSelected +
                ", errCode=" + errCode +
                ", token=" + getToken() +
                ", desc='" + desc + '\'' +
                ", wifiName='" + wifiName + '\'' +
                ", wifiPassword='" + wifiPassword + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", meshAddress=" + meshAddress +
                ", deviceUUID=" + Arrays.toString(deviceUUID) +
                ", deviceKey='" + deviceKey + '\'' +
                ", cpsData='" + cpsData + '\'' +
                "} ";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 产品配网类型
     *
     * @return 配网类型
     */
    public String getParingType() {


        // Returns "HBLE" for every scan device, whatever isBKModel or otherType report.
        return "HBLE";
    }
}
