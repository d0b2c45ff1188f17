/*
 * Sends debug, info and error messages to Android's Log under one fixed tag, so all of this output
 * can be filtered together.
 */
package com.lanmenex.smartlife.sdk.utils;

import android.util.Log;

/**
 * SDK 日志
 */
public class LogUtil {

    private static final String TAG = "WCloudSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
