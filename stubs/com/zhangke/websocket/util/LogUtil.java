/* Stand-in for zhangke's WebSocket library (served by no registry): only the members this app calls.
 * Writes straight to android.util.Log. */
package com.zhangke.websocket.util;

import android.util.Log;

public class LogUtil {

    private LogUtil() {
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
