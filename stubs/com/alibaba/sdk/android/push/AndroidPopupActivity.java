/* Stand-in for the Alibaba Cloud push SDK (served by no registry): only the members this app calls. */
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Activity opened from a system notification: reads the notice from the intent extras
 * ("title", "summary", every other extra goes into the extra map as text), hands it to
 * {@link #onSysNoticeOpened} and then closes itself.
 */
public abstract class AndroidPopupActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dispatchNotice(getIntent());
        finish();
    }

    private void dispatchNotice(Intent intent) {
        String title = null;
        String summary = null;
        Map<String, String> extraMap = new HashMap<>();
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                String text = value == null ? null : String.valueOf(value);
                if ("title".equals(key)) {
                    title = text;
                } else if ("summary".equals(key)) {
                    summary = text;
                } else {
                    extraMap.put(key, text);
                }
            }
        }
        onSysNoticeOpened(title, summary, extraMap);
    }

    /** Called with the opened notice; extraMap is never null. */
    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap);
}
