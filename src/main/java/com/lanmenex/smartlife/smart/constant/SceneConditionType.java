/*
 * Two condition modes, ALL and ANY, carrying the codes -1 and 1 that getType returns.
 */
package com.lanmenex.smartlife.smart.constant;

public enum SceneConditionType {
    ALL(-1), ANY(1);

    private int value;
    SceneConditionType(int type) {
        value = type;
    }

    public int getType() {
        return value;
    }
}
