/*
 * Single-method callback that receives the opened notification's message as one String.
 */
package com.lanmenex.smartlife.sdk;

/**
 * 点击推送通知时的监听，msg 为通知附带的 json
 */
public interface WCloudNotificationOpenListener {

    void onOpenNotification(String msg);
}
