package com.lanmenex.smartlife.data.entity;

import java.io.Serializable;

/**
 * Device info of a single BLE device as stored in the cloud (sent as JSON in device_info).
 */
public class CloudBleDev implements Serializable {
    private String productKey;
    private String mac;
    private String token;
    private String version;

    /**
     * There are no setters, so values are fixed at construction; nulls are kept as given.
     */
    public CloudBleDev(String productKey, String mac, String token, String version) {
        this.productKey = productKey;
        this.mac = mac;
        this.token = token;
        this.version = version;
    }

    public String getProductKey() {
        return productKey;
    }

    public String getMac() {
        return mac;
    }

    public String getToken() {
        return token;
    }

    public String getVersion() {
        return version;
    }
}
