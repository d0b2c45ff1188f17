/*
 * Stand-in for the BLE mesh stack (com.talsarex.ble.mesh): a plain replacement holding only the
 * members the app calls. MeshService carries the app's messages to stand-in mesh nodes.
 */
package com.talsarex.ble.mesh.base.util;

import android.util.Log;

public class MeshLogger {
    private static final String TAG = "MeshStandIn";

    public static void d(String msg) { Log.d(TAG, String.valueOf(msg)); }
    public static void e(String msg) { Log.e(TAG, String.valueOf(msg)); }
    public static void log(String msg) { Log.i(TAG, String.valueOf(msg)); }
    public static void log(String msg, int level) { Log.println(level, TAG, String.valueOf(msg)); }
}
