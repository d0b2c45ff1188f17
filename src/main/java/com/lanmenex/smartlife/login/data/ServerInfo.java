/*
 * Describes one selectable server as an immutable trio of location, matching app config entry and
 * display text. The short constructor finds the config by scanning the application-wide
 * serverAppInfoList once, and the long one takes it as given.
 */
package com.lanmenex.smartlife.login.data;

import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.entity.ServerAppInfo;
import com.lanmenex.smartlife.sdk.WCloudSystemSettings;

/**
 * 服务器选择列表中的一项: 服务器位置、它在 app_server.json 中的配置和显示名称
 */
public class ServerInfo {

    private final WCloudSystemSettings.ServiceLocation type;
    private final ServerAppInfo serverAppInfo;
    private final String desp;

    /**
     * 配置取 app_server.json 中 serverField 与位置相同的一项
     */
    public ServerInfo(WCloudSystemSettings.ServiceLocation type, String desp) {
        // The result may be null, and later edits to the application list do not reach this
        // object.
        this(type, findServerAppInfo(type), desp);
    }

    public ServerInfo(WCloudSystemSettings.ServiceLocation type, ServerAppInfo serverAppInfo, String desp) {
        this.type = type;
        this.serverAppInfo = serverAppInfo;
        this.desp = desp;
    }

    /**
     * Returns the first entry whose server field equals type.getValue(), or null when the list is
     * null or nothing matches.
     */
    private static ServerAppInfo findServerAppInfo(WCloudSystemSettings.ServiceLocation type) {
        if (SmartLifeApplication.getMainApplication().serverAppInfoList == null) return null;
        for (ServerAppInfo appInfo : SmartLifeApplication.getMainApplication().serverAppInfoList) {
            if (appInfo.getServerField() == type.getValue()) {
                return appInfo;
            }
        }
        return null;
    }

    public WCloudSystemSettings.ServiceLocation getType() {
        return type;
    }

    public ServerAppInfo getServerAppInfo() {
        return serverAppInfo;
    }

    public String getDesp() {
        return desp;
    }
}
