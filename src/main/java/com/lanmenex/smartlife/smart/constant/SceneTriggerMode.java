/*
 * Maps each scene kind to the integer used as the scene type, 1 to 4, which getValue() returns.
 */
package com.lanmenex.smartlife.smart.constant;

/**
 * 场景类型（场景列表和详情里的 type）
 */
public enum SceneTriggerMode {
    TRIGGER_MANUAL(1),            // 手动场景
    TRIGGER_AUTO(2),              // 自动化
    TRIGGER_AUTO_RECOMMEND(3),    // 推荐自动化
    TRIGGER_MANUAL_RECOMMEND(4);  // 推荐手动场景

    private int value;

    SceneTriggerMode(int val) {
        this.value = val;
    }

    public int getValue() {
        return value;
    }
}
