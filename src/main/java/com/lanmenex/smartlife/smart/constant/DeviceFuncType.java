/*
 * Maps the two device function kinds to the integer codes 1 and 2 and back, falling back to
 * CONDITION for codes it does not know.
 */
package com.lanmenex.smartlife.smart.constant;

public enum DeviceFuncType {
    CONDITION(1),   // 触发条件
    ACTION(2);      // 此操作

    private int value;
    DeviceFuncType(int val) {
        this.value = val;
    }

    public int getValue() {
        return value;
    }

    /**
     * Zero and any unmatched code, such as 5, give CONDITION; 2 gives ACTION.
     */
    public static DeviceFuncType getByValue(int value) {
        if (value == 0) {
            return CONDITION;
        }
        for (DeviceFuncType type: DeviceFuncType.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return CONDITION;
    }
}
