/*
 * Carries the inputs for pairing a device: the Wi-Fi name and password to hand to it, the product
 * key, name and icon, a prototype number and a pairing-type code. It travels between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must agree on field order,
 * and CREATOR is how the platform rebuilds an instance from a Parcel. The string constants are the
 * intended values for the pairing type, but nothing in the class checks a value against them.
 */
package com.lanmenex.smartlife.device.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ConfigurationParams implements Parcelable {
    /**
     * Codes meant for paringType; setParingType takes any string, so these are conventions rather
     * than an enforced set.
     */
    public static final String PARING_TYPE_AP = "AP";
    public static final String PARING_TYPE_EZ = "EZ";
    public static final String PARING_TYPE_BLE = "BLE";
    public static final String PARING_TYPE_NO = "NO";

    public static final String PARING_TYPE_SC = "SC";
    public static final String PARING_TYPE_ZB = "ZB";
    public static final String PARING_TYPE_ZBN = "ZBN";
    public static final String PARING_TYPE_TKMESH = "TKMESH";
    public static final String PARING_TYPE_HBLE = "HBLE";
    public static final String PARING_TYPE_LOCAL_BLE = "LBLE";




    /**
     * 要设置的终端设备Wi-Fi名字
     */
    private String wifiName;

    /**
     * 要设置的终端设备Wi-Fi名字密码
     */
    private String wifiPassword;

    /**
     * 要配网的终端产品 key
     **/
    private String productKey;

    private String productName;

    private String icon;

    /**
     * An int, so it defaults to 0 rather than null when never set; the three-argument constructor
     * leaves it at 0.
     */
    private int prototype;

    /**
     * Holds one of the PARING_TYPE_* codes, or null until set; Parcel.writeString accepts null, so
     * a null value survives a round trip.
     */
    private String paringType;

    public ConfigurationParams() {
    }

    /**
     * Fills only the product fields and leaves Wi-Fi name, password and pairing type null and
     * prototype 0, for the setters to fill later.
     */
    public ConfigurationParams(String productKey, String productName, String icon) {
        this.productKey = productKey;
        this.productName = productName;
        this.icon = icon;
    }

    /**
     * Reads in exactly the order writeToParcel writes: five strings, one int, then one string.
     * Adding a field means putting it at the same position in both places, or every later value is
     * read from the wrong slot.
     */
    protected ConfigurationParams(Parcel in) {
        wifiName = in.readString();
        wifiPassword = in.readString();
        productKey = in.readString();
        productName = in.readString();
        icon = in.readString();
        prototype = in.readInt();
        paringType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(wifiName);
        dest.writeString(wifiPassword);
        dest.writeString(productKey);
        dest.writeString(productName);
        dest.writeString(icon);
        dest.writeInt(prototype);
        dest.writeString(paringType);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * The platform calls this to rebuild instances; newArray only allocates, and its entries start
     * null.
     */
    public static final Creator<ConfigurationParams> CREATOR = new Creator<ConfigurationParams>() {
        @Override
        public ConfigurationParams createFromParcel(Parcel in) {
            return new ConfigurationParams(in);
        }

        @Override
        public ConfigurationParams[] newArray(int size) {
            return new ConfigurationParams[size];
        }
    };

    public String getProductName() {
        return productName;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
    }

    public int getPrototype() {
        return prototype;
    }

    public void setPrototype(int prototype) {
        this.prototype = prototype;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getParingType() {
        return paringType;
    }

    public void setParingType(String paringType) {
        this.paringType = paringType;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
