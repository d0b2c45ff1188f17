/* Stand-in for zhangke's WebSocket library (served by no registry): only the members this app calls. */
package com.zhangke.websocket.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

public class PermissionUtil {

    private PermissionUtil() {
    }

    /** True when this app process holds the given permission. */
    public static boolean checkPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }
}
