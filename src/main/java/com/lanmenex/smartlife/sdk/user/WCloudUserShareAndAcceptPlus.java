/*
 * Gathers four string-keyed maps of share data in one object: devices shared out, shares accepted,
 * groups shared out and groups accepted. Each map is read as a whole from its own JSON key.
 */
package com.lanmenex.smartlife.sdk.user;

import com.google.gson.annotations.SerializedName;
import java.util.Map;

/**
 * 我的分享与接受 (各项以设备 id / 群组 id / 分享者 uid 为键)
 */
public class WCloudUserShareAndAcceptPlus {

    /**
     * Any map whose key is absent from the JSON stays null rather than empty.
     */
    private Map<String, WCloudUserShareInfo> shared;
    private Map<String, WCloudUserAcceptInfo> accept;
    /**
     * Only the two group maps are renamed, to shared_group and accept_group; shared and accept use
     * the field names as keys.
     */
    @SerializedName("shared_group")
    private Map<String, WCloudGroupShareInfo> sharedGroup;
    /**
     * Values are WCloudSharedAccountInfo, each of which carries its own group list.
     */
    @SerializedName("accept_group")
    private Map<String, WCloudSharedAccountInfo> acceptGroup;

    public Map<String, WCloudUserShareInfo> getShared() {
        return shared;
    }

    public void setShared(Map<String, WCloudUserShareInfo> shared) {
        this.shared = shared;
    }

    public Map<String, WCloudUserAcceptInfo> getAccept() {
        return accept;
    }

    public void setAccept(Map<String, WCloudUserAcceptInfo> accept) {
        this.accept = accept;
    }

    public Map<String, WCloudGroupShareInfo> getSharedGroup() {
        return sharedGroup;
    }

    public void setSharedGroup(Map<String, WCloudGroupShareInfo> sharedGroup) {
        this.sharedGroup = sharedGroup;
    }

    public Map<String, WCloudSharedAccountInfo> getAcceptGroup() {
        return acceptGroup;
    }

    public void setAcceptGroup(Map<String, WCloudSharedAccountInfo> acceptGroup) {
        this.acceptGroup = acceptGroup;
    }
}
