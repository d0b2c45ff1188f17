/*
 * Plain holder for one network key string and an array of application key strings; each setter
 * stores the reference it receives and each getter returns it.
 */
package com.lanmenex.smartlife.sdk.family.entity;

public class MeshConfigKey {

    private String   netKey;
    private String[] appKeys;

    public String getNetKey() {
        return netKey;
    }

    public void setNetKey(String netKey) {
        this.netKey = netKey;
    }

    public String[] getAppKeys() {
        return appKeys;
    }

    public void setAppKeys(String[] appKeys) {
        this.appKeys = appKeys;
    }
}
