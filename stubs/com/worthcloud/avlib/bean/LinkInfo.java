/* Stand-in for the WorthCloud camera/IoT SDK (served by no registry): only the members this app calls. */
package com.worthcloud.avlib.bean;

/** A link to one device: its id and the handle of the link. */
public class LinkInfo {
    private final String deviceId;
    private final long linkHandler;

    public LinkInfo(String deviceId, long linkHandler) {
        this.deviceId = deviceId;
        this.linkHandler = linkHandler;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public long getLinkHandler() {
        return linkHandler;
    }
}
