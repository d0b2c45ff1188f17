package com.lanmenex.smartlife.common.service.multilink;

import android.app.Application;

import androidx.annotation.IntDef;

import com.blankj.utilcode.util.LogUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 配网请求客户端
 */
public class Client {

    private final Application mApplication;
    private String mToken;
    private String mDomain;
    private String mBaseHost;
    private Callback mCallback;


    /**
     * Forwards events to the user callback and logs steps and failures; mCallback may be null.
     */
    private final Callback mInnerCallback = new Callback() {

        @Override
        public void onStart(String traceId) {
            if (mCallback != null) {
                mCallback.onStart(traceId);
            }
        }

        @Override
        public void onStepNotify(String response) {
            LogUtils.d(response);
            if (mCallback != null) {
                mCallback.onStepNotify(response);
            }
        }

        @Override
        public void onFailed(int errorCode, String message) {
            LogUtils.d(errorCode, message);
            if (mCallback != null) {
                mCallback.onFailed(errorCode, message);
            }
        }
    };
    
    private Client(Application application) {
        this.mApplication = application;
    }

    public static Client with(Application application) {
        return new Client(application);
    }

    public Client setDomain(String domain, String baseHost) {
        mDomain = domain;
        mBaseHost = baseHost;
        return this;
    }

    public void setToken(String mToken) {
        this.mToken = mToken;
    }

    /**
     * The request is not sent; only onStart with an empty trace id is called, and callback must
     * not be null.
     */
    public void send(String type, String requestJson, Callback callback) {
        callback.onStart("");
    }

    public synchronized void onDestroy() {
    }

    /**
     * Source-only constraint on int arguments to the TYPE_ constants below.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {
            Client.TYPE_SMART,
            Client.TYPE_AP,
            Client.TYPE_GATEWAY,
            Client.TYPE_ZIG_BEE,
            Client.TYPE_BLE,
            Client.TYPE_BLE_LINKER,
            Client.TYPE_QR_CODE
    })
    public @interface Type {
    }


    /**
     * Values are distinct 1 to 7; the order in the IntDef list does not match the numbering.
     */
    public static final int TYPE_SMART = 1;
    public static final int TYPE_AP = 2;
    public static final int TYPE_BLE = 3;
    public static final int TYPE_GATEWAY = 4;
    public static final int TYPE_ZIG_BEE = 5;
    public static final int TYPE_QR_CODE = 6;
    public static final int TYPE_BLE_LINKER = 7;

    public static class Domain {
        private Domain() {
        }

        public static final String CN = "cn";
        public static final String EU = "eu";
        public static final String US = "us";
        public static final String ALL = "all";
    }

    public interface Callback {
        void onStart(String traceId);

        /**
         * socket推送的每一步的数据
         *
         * @param response 推送的数据
         */
        void onStepNotify(String response);

        /**
         * 请求失败
         */
        void onFailed(int errorCode, String message);
    }

}
