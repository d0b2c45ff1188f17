package com.lanmenex.smartlife.common.event;

/**
 * 设备固件有更新, 设备设置页重新检查固件信息 (EventBus)
 */
public class DeviceFirmwareUpgradeEvent {
}
