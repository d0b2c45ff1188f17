/*
 * Names the three kinds of object a share can cover: a house, a room or a device.
 */
package com.lanmenex.smartlife.sdk.share;

/**
 * 分享的对象类型
 */
public enum WCloudShareType {
    HOUSE_SHARE,
    ROOM_SHARE,
    DEVICE_SHARE
}
