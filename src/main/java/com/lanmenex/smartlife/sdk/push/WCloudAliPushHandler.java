/*
 * Holds one process-wide handle to the Alibaba Cloud push service and wraps its registration and
 * account binding with the SDK's callback types. registerPushService must run first. It
 * initialises the push SDK with the app key and secret from the session's system settings and
 * stores the service that bindAccount and unbindAccount depend on. Vendor channel options set
 * through cloudPushOptions are read only when registration succeeds, so they must be set before
 * then to take effect.
 */
package com.lanmenex.smartlife.sdk.push;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.huawei.HuaWeiRegister;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.MeizuRegister;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.alibaba.sdk.android.push.register.OppoRegister;
import com.alibaba.sdk.android.push.register.VivoRegister;
import com.lanmenex.smartlife.sdk.WCloudSessionManager;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.push.entity.WCloudAliCloudPushOption;

public class WCloudAliPushHandler {

    /**
     * Created on the first sharedInstance call and reused afterwards.
     */
    private static WCloudAliPushHandler instance;
    /**
     * 用于初始化云推送通道
     */
    public CloudPushService pushService;

    /**
     * Stored by setNotificationCallback; nothing in this class reads it.
     */
    public WCloudNotificationCallback notificationCallback;

    /**
     * Vendor channel credentials; while null, only the main cloud channel is registered.
     */
    private WCloudAliCloudPushOption pushOption;

    public static WCloudAliPushHandler sharedInstance() {
        if (instance == null) {
            instance = new WCloudAliPushHandler();
        }
        return instance;
    }

    /**
     * 账号绑定
     *
     * @param account  应用自己的账号标识
     * @param callback callback
     */
    public void bindAccount(String account, WCloudHttpCallback callback) {
        // Until registerPushService has stored a service, this fails with code -1 instead of
        // calling the push SDK.
        if (pushService == null) {
            callback.argHttpFailureCallback(new WCloudHTTPError(-1, "服务未启动"));
            return;
        }
        pushService.bindAccount(account, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                callback.argHttpSuccessCallback(response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                // The SDK's error code string becomes the message, the numeric code is always -1,
                // and errorMessage is dropped.
                callback.argHttpFailureCallback(new WCloudHTTPError(-1, errorCode));
            }
        });
    }

    /**
     * 账号解绑
     *
     * @param callback callback
     */
    public void unbindAccount(CommonCallback callback) {
        if (pushService == null) {
            // Uses the caller's CommonCallback directly, so this failure arrives as the string
            // code "-1" rather than as a WCloudHTTPError.
            callback.onFailed("-1", "服务未启动");
            return;
        }
        pushService.unbindAccount(callback);
    }

    public void cloudPushOptions(WCloudAliCloudPushOption pushOption) {
        this.pushOption = pushOption;
    }

    /**
     * 注册推送服务
     *
     * @param application Application
     * @param callback    callback
     */
    public void registerPushService(Application application, WCloudHttpCallback callback) {
        if (callback == null) return;
        // Without system settings, registration is skipped with no callback at all, and
        // pushService keeps whatever value it had.
        if (WCloudSessionManager.sharedInstance().getSystemSettings() == null) return;
        PushServiceFactory.init(application,
                WCloudSessionManager.sharedInstance().getSystemSettings().pushAppKey,
                WCloudSessionManager.sharedInstance().getSystemSettings().pushAppSecret);
        pushService = PushServiceFactory.getCloudPushService();
        // Registration runs asynchronously, and its outcome reaches callback through the SDK's
        // CommonCallback.
        pushService.register(application, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.d("Init", "init cloudchannel success");
                // Xiaomi, OPPO and Meizu are registered only when both of their credentials are
                // non-empty. Huawei and Vivo take no credentials here and are registered whenever
                // options are set.
                if (pushOption != null) {
                    String xiaomiId = pushOption.getXiaomiId();
                    String xiaomiKey = pushOption.getXiaomiKey();
                    if (!TextUtils.isEmpty(xiaomiId) && !TextUtils.isEmpty(xiaomiKey)) {
                        //小米推送注册
                        MiPushRegister.register(application, xiaomiId, xiaomiKey);
                    }

                    //华为推送注册
                    HuaWeiRegister.register(application);

                    String oppo_appKey = pushOption.getOppo_appKey();
                    String oppo_appSecret = pushOption.getOppo_appSecret();
                    if (!TextUtils.isEmpty(oppo_appKey) && !TextUtils.isEmpty(oppo_appSecret)) {
                        //oppo推送通道注册
                        OppoRegister.register(application, oppo_appKey, oppo_appSecret);
                    }
                    //VIVO推送通道注册
                    VivoRegister.register(application);
                    String meizu_appId = pushOption.getMeizu_appId();
                    String meizu_appKey = pushOption.getMeizu_appKey();
                    if (!TextUtils.isEmpty(meizu_appId) && !TextUtils.isEmpty(meizu_appKey)) {
                        //魅族推送通道注册
                        MeizuRegister.register(application, meizu_appId, meizu_appKey);
                    }
                }
                // Success is reported after all the vendor registrations have been called,
                // carrying the SDK's response string.
                callback.argHttpSuccessCallback(response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                int errCode = -1;
                // Non-numeric codes keep the default: "1001" becomes 1001, while "abc" stays -1.
                try {
                    errCode = Integer.valueOf(errorCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.argHttpFailureCallback(new WCloudHTTPError(errCode, errorMessage));
                Log.d("Init", "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
    }

    public void setNotificationCallback(WCloudNotificationCallback callback) {
        this.notificationCallback = callback;
    }

}
