/*
 * Sends BLE-layer messages to logcat under one tag at debug, error or info priority. Clearing the
 * public static enable flag silences every call, and a null message prints as "null".
 */
package com.talsarex.ble.utils;

import android.util.Log;

/**
 * BLE 层日志
 */
public class MeshLogger {
    private static final String TAG = "TalsarexBle";
    public static boolean enable = true;

    public static void d(String msg) {
        log(msg, Log.DEBUG);
    }

    public static void e(String msg) {
        log(msg, Log.ERROR);
    }

    public static void log(String msg) {
        log(msg, Log.INFO);
    }

    public static void log(String msg, int level) {
        if (enable) Log.println(level, TAG, String.valueOf(msg));
    }
}
