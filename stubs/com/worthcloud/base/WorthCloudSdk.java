/* Stand-in for the WorthCloud camera/IoT SDK (served by no registry): only the members this app calls. */
package com.worthcloud.base;

import android.content.Context;

import com.worthcloud.avlib.basemedia.MediaControl;
import com.worthcloud.avlib.listener.OperateListener;

import java.util.Locale;

/** SDK entry point: keeps the account settings; connecting happens later through MediaControl. */
public class WorthCloudSdk {
    private static final WorthCloudSdk INSTANCE = new WorthCloudSdk();

    private MediaControl.Server server;
    private String userId;
    private String appId;
    private String accessKey;
    private String secretKey;

    public static WorthCloudSdk getInstance() {
        return INSTANCE;
    }

    /** Stores the settings (local setup only) and reports success. */
    public synchronized void initSdk(Context context, MediaControl.Server server, String userId, String appId,
                                     String accessKey, String secretKey, OperateListener listener) {
        this.server = server;
        this.userId = userId;
        this.appId = appId;
        this.accessKey = accessKey;
        this.secretKey = secretKey;
        if (listener != null) {
            listener.success();
        }
    }

    /** Whether the app's current language is Chinese. */
    public boolean isZh(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale != null && "zh".equals(locale.getLanguage());
    }
}
