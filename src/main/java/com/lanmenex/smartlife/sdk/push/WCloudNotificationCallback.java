/*
 * Listener that receives each notification's title, summary and string extras.
 */
package com.lanmenex.smartlife.sdk.push;

import java.util.Map;

/**
 * 推送通道收到通知的回调
 */
public interface WCloudNotificationCallback {

    void onNotification(String title, String summary, Map<String, String> extraMap);
}
