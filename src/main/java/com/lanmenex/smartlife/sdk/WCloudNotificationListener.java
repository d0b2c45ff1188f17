/*
 * Callback interface with one method, which receives a notification's fields as a String map.
 */
package com.lanmenex.smartlife.sdk;

import java.util.Map;

/**
 * 收到推送通知时的监听
 */
public interface WCloudNotificationListener {

    void onNotification(Map<String, String> msgMap);
}
