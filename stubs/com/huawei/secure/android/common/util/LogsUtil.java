/* Stand-in for Huawei's secure-android-common library (served by no registry): only the members this app calls.
 * Writes straight to android.util.Log. */
package com.huawei.secure.android.common.util;

import android.util.Log;

public class LogsUtil {

    private LogsUtil() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
