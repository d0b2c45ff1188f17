/*
 * Pairs one gateway device with a list of devices, with plain getters and setters; the list is
 * stored as given and either field stays null until set.
 */
package com.lanmenex.smartlife.sdk.device.entity;

import java.util.List;

public class ArgGateWayDetail {

    private List<WCloudDevice> devices;
    private WCloudDevice gateway;

    public List<WCloudDevice> getDevices() {
        return devices;
    }

    public void setDevices(List<WCloudDevice> devices) {
        this.devices = devices;
    }

    public WCloudDevice getGateway() {
        return gateway;
    }

    public void setGateway(WCloudDevice gateway) {
        this.gateway = gateway;
    }
}
