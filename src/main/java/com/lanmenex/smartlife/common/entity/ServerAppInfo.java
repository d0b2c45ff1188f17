/*
 * Plain bean for one server entry: a numeric server id, a display name, and the app id, key and
 * secret strings for that server. No field has a serialization-name annotation, so a reflective
 * JSON mapping must use the field names as keys. serverField stays 0 when unset.
 */
package com.lanmenex.smartlife.common.entity;

/**
 * 服务器配置 (assets/app_server.json 中的一项)
 */
public class ServerAppInfo {

    /**
     * 服务器编号, 1 为中国
     */
    private int serverField;
    private String serverName;
    private String appId;
    private String appKey;
    private String appSecret;

    public int getServerField() {
        return serverField;
    }

    public void setServerField(int serverField) {
        this.serverField = serverField;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }
}
