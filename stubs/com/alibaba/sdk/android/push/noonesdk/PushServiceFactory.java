/* Stand-in for the Alibaba Cloud push SDK (served by no registry): only the members this app calls. */
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

/**
 * Holds the one push service of the process. Nothing is sent anywhere: registering makes a
 * device id locally and bind/unbind only record the account in memory.
 */
public final class PushServiceFactory {

    private static String appKey;
    private static String appSecret;
    private static LocalPushService service;

    private PushServiceFactory() {
    }

    /** Keeps the app key and secret for the service. */
    public static synchronized void init(Context context, String key, String secret) {
        appKey = key;
        appSecret = secret;
    }

    public static synchronized CloudPushService getCloudPushService() {
        if (service == null) {
            service = new LocalPushService();
        }
        return service;
    }

    private static final class LocalPushService implements CloudPushService {
        private String deviceId;
        private String account;

        @Override
        public void register(Context context, CommonCallback callback) {
            String id;
            synchronized (this) {
                if (deviceId == null) {
                    deviceId = UUID.randomUUID().toString().replace("-", "");
                }
                id = deviceId;
            }
            // The callback runs at once on the calling thread here, while the real service answers
            // only after registering over the network.
            if (callback != null) {
                callback.onSuccess(id);
            }
        }

        @Override
        public void bindAccount(String newAccount, CommonCallback callback) {
            String error = null;
            synchronized (this) {
                if (deviceId == null) {
                    error = "device not registered";
                } else if (newAccount == null || newAccount.isEmpty()) {
                    error = "account is empty";
                } else {
                    account = newAccount;
                }
            }
            if (callback == null) return;
            if (error != null) {
                callback.onFailed("-1", error);
            } else {
                callback.onSuccess(newAccount);
            }
        }

        @Override
        public void unbindAccount(CommonCallback callback) {
            synchronized (this) {
                account = null;
            }
            if (callback != null) {
                callback.onSuccess("");
            }
        }
    }
}
