package com.lanmenex.smartlife.common.event;

/**
 * 检查 App 更新 (EventBus)
 */
public class CheckUpgradeEvent {
}
