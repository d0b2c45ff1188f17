/* Stand-in for the WorthCloud camera/IoT SDK (served by no registry): only the members this app calls. */
package com.worthcloud.util;

import android.util.Log;

/** Logging helper over android.util.Log. */
public class LogUtils {
    public static void logD(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
