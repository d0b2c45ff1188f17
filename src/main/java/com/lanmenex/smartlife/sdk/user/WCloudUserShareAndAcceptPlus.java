package com.lanmenex.smartlife.sdk.user;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * 我的分享与接受
 */
public class WCloudUserShareAndAcceptPlus {

    private List<WCloudUserShareInfo> shared;
    private List<WCloudUserAcceptInfo> accept;
    @SerializedName("shared_group")
    private List<WCloudGroupShareInfo> sharedGroup;
    @SerializedName("accept_group")
    private List<WCloudGroupShareInfo> acceptGroup;

    public List<WCloudUserShareInfo> getShared() {
        return shared;
    }

    public void setShared(List<WCloudUserShareInfo> shared) {
        this.shared = shared;
    }

    public List<WCloudUserAcceptInfo> getAccept() {
        return accept;
    }

    public void setAccept(List<WCloudUserAcceptInfo> accept) {
        this.accept = accept;
    }

    public List<WCloudGroupShareInfo> getSharedGroup() {
        return sharedGroup;
    }

    public void setSharedGroup(List<WCloudGroupShareInfo> sharedGroup) {
        this.sharedGroup = sharedGroup;
    }

    public List<WCloudGroupShareInfo> getAcceptGroup() {
        return acceptGroup;
    }

    public void setAcceptGroup(List<WCloudGroupShareInfo> acceptGroup) {
        this.acceptGroup = acceptGroup;
    }
}
