package com.lanmenex.smartlife.common.utils;

/**
 * 蓝牙 Mesh 流程中的提示, 与 ToastExUtils 同样: type 0 成功, 1 失败, 2 提示
 */
public class ToastMeshUtils {

    public static void showCustomToast(int type, CharSequence message) {
        // Delegates unchanged, with the same type codes and thread handling.
        ToastExUtils.showCustomToast(type, message);
    }
}
