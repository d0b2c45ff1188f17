/*
 * Handles a tapped push notification: when its extras mention a device id, it routes to the main
 * index screen with that id and a flag marking a notification open; otherwise it relaunches the
 * app's launcher activity.
 */
package com.lanmenex.smartlife.common.push;

import android.content.Intent;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.blankj.utilcode.util.IntentUtils;
import com.worthcloud.net.ResultUtils;

import java.util.Map;

public class SecondActivity extends AndroidPopupActivity {

    @Override
    protected void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap) {
        // Checks the map's string form, so "device_id" appearing anywhere in any key or value
        // takes this branch.
        if (extraMap.toString().contains("device_id")) {
            String deviceId = ResultUtils.getStringFromResult(extraMap, "device_id");
            ARouter.getInstance().build("/main/index")
                    .withString("deviceId", deviceId)
                    .withBoolean("isSysNoticeOpen", true)
                    .navigation(this);
        } else {
            Intent intent = IntentUtils.getLaunchAppIntent(getPackageName());
            if (intent == null) {
                Log.e("AppUtils", "Didn't exist launcher activity.");
                return;
            }
            // CLEAR_TASK together with NEW_TASK replaces the app's existing task, so the launcher
            // activity starts fresh.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }
}
