/*
 * Manages one device's peer link through the media SDK and fans the outcome out to registered
 * callbacks. linkDevice adds the caller's callback and queues an attempt on the shared executor;
 * mRealCallback records success or failure in mLinkState and mLinkInfo and replays the result to a
 * copy of the callback list through mMainThreadExecutor. Audio and mute calls do nothing unless
 * the link succeeded, and play reuses a stored LinkInfo or starts a link.
 */
package com.lanmenex.smartlife.common.service;

import android.text.TextUtils;

import androidx.annotation.IntDef;

import com.blankj.utilcode.util.LogUtils;
import com.worthcloud.avlib.basemedia.MediaControl;
import com.worthcloud.avlib.bean.LinkInfo;
import com.worthcloud.avlib.listener.ValueCallBack;
import com.lanmenex.smartlife.common.utils.MainThreadExecutor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.concurrent.Executor;

public class ControlLive {

    public static final int LINK_NORMAL_STATUS = 0;
    public static final int LINK_SUCCESS_STATUS = 1;
    public static final int LINK_LINKING_STATUS = 2;
    public static final int LINK_FAIL_STATUS = 3;

    private final String mUserId;
    private final String mAppId;
    private final String mAccessKey;
    private final String mSecretKey;
    private final String mDeviceId;
    private final MainThreadExecutor mMainThreadExecutor;
    private final Executor mService;
    private final Object _lock = new Object();
    /**
     * Moves from NORMAL to LINKING when an attempt starts, then to SUCCESS or FAIL from the SDK
     * callback; only LINKING blocks a new attempt.
     */
    @LinkState
    private int mLinkState = LINK_NORMAL_STATUS;
    private LinkInfo mLinkInfo;
    /**
     * Mirrors the last value passed to setMute while linked; it is not read back from the SDK.
     */
    private boolean isMute;

    private final ValueCallBack<LinkInfo> mRealCallback = new ValueCallBack<LinkInfo>() {

        @Override
        public void success(final LinkInfo linkInfo) {
            // State and info are written on whatever thread the SDK calls back on, before the
            // callbacks are dispatched.
            mLinkState = LINK_SUCCESS_STATUS;
            mLinkInfo = linkInfo;
            LogUtils.d("打洞成功", mDeviceId);
            mMainThreadExecutor.execute(() -> {
                // A copy of the list is iterated, so callbacks may be added or removed from other
                // threads meanwhile.
                for (ValueCallBack<LinkInfo> callBack : snapshotCallBacks()) {
                    if (callBack != null)
                        callBack.success(linkInfo);
                }
            });
        }

        @Override
        public void fail(final long errorCode, final String errorMsg) {
            LogUtils.d("打洞失败", mDeviceId);
            // Failure tears down the SDK link and clears mLinkInfo, so a later play starts a new
            // link instead of reusing stale info.
            destroyLink();
            mLinkState = LINK_FAIL_STATUS;
            mMainThreadExecutor.execute(() -> {
                for (ValueCallBack<LinkInfo> callBack : snapshotCallBacks()) {
                    if (callBack != null)
                        callBack.fail(errorCode, errorMsg);
                }
            });
        }
    };

    /**
     * Callbacks stay registered after a result, so each later success or failure is reported to
     * them again until they are removed.
     */
    private final ArrayList<ValueCallBack<LinkInfo>> mCallBackList = new ArrayList<>();

    ControlLive(Executor service, String userId, String appId, String accessKey, String secretKey, String deviceId) {
        this.mUserId = userId;
        this.mAppId = appId;
        this.mAccessKey = accessKey;
        this.mSecretKey = secretKey;
        this.mDeviceId = deviceId;
        this.mService = service;
        mMainThreadExecutor = new MainThreadExecutor();
        LogUtils.d("ControlLive init", deviceId);
    }

    /**
     * With an empty device id, key or user id nothing is registered or started; a callback already
     * in the list is not added twice.
     */
    public void linkDevice(boolean useMMQ, String topicListen, String topicSend, ValueCallBack<LinkInfo> callBack) {
        if (TextUtils.isEmpty(mDeviceId) || TextUtils.isEmpty(mAccessKey) || TextUtils.isEmpty(mSecretKey) || TextUtils.isEmpty(mUserId)) {
            LogUtils.e("DeviceId or AccessKey or SecretKey is empty");
            return;
        }
        synchronized (mCallBackList) {
            if (callBack != null && !mCallBackList.contains(callBack)) {
                mCallBackList.add(callBack);
            }
        }
        linkDevice(useMMQ);
    }

    public void linkDevice() {
        LogUtils.d("linkDevice not callback", mLinkState);
        // The cast picks the callback overload; a null callback registers nothing but still starts
        // an attempt.
        linkDevice(true, (ValueCallBack<LinkInfo>) null);
    }

    public void linkDevice(ValueCallBack<LinkInfo> callBack) {
        linkDevice(true, callBack);
    }

    public void linkDevice(boolean useMMQ, ValueCallBack<LinkInfo> callBack) {
        if (TextUtils.isEmpty(mDeviceId) || TextUtils.isEmpty(mAccessKey) || TextUtils.isEmpty(mSecretKey) || TextUtils.isEmpty(mUserId)) {
            LogUtils.e("DeviceId or AccessKey or SecretKey is empty");
            return;
        }
        synchronized (mCallBackList) {
            if (callBack != null && !mCallBackList.contains(callBack)) {
                mCallBackList.add(callBack);
            }
        }
        linkDevice(useMMQ);
    }

    private void linkDevice(boolean useMMQ) {
        mService.execute(() -> {
            synchronized (_lock) {
                // A request made while an attempt is in flight only adds its callback, and the
                // running attempt reports to it.
                if (LINK_LINKING_STATUS == mLinkState) {
                    LogUtils.d("正在打洞，不处理");
                    return;
                }
                mLinkState = LINK_LINKING_STATUS;
                LogUtils.d("test ===" + useMMQ, "linkDevice ===");
                // With useMMQ the SDK gets the listen and device topics, e.g. user "u1", app "a2"
                // and device "d3" give "app/u1_a2" and "dev/d3"; otherwise it gets false and empty
                // topics.
                if (useMMQ)
                    MediaControl.getInstance().getLinkHandler(mDeviceId, mAccessKey, mSecretKey, mUserId, true, getListenTopic(), getDeviceTopic(mDeviceId), mRealCallback);
                else
                    MediaControl.getInstance().getLinkHandler(mDeviceId, mAccessKey, mSecretKey, mUserId, false, "", "", mRealCallback);
            }
        });
    }

    public void startAudio() {
        startAudio(true);
    }

    public void startAudio(boolean value) {
        if (!TextUtils.isEmpty(mDeviceId) && mLinkState == LINK_SUCCESS_STATUS) {
            MediaControl.getInstance().p2pSetIntercom(mDeviceId, value);
        }
    }

    public void closeAudio() {
        closeAudio(false, 0);
    }

    /**
     * Sets intercom to value, then asks the device to close voice with closeTime; the no-argument
     * form passes false and 0.
     */
    public void closeAudio(boolean value, int closeTime) {
        if (!TextUtils.isEmpty(mDeviceId) && mLinkState == LINK_SUCCESS_STATUS) {
            MediaControl.getInstance().p2pSetIntercom(mDeviceId, value);
            MediaControl.getInstance().p2pToDevieCloseVoice(mDeviceId, closeTime);
        }
    }

    /**
     * A stored LinkInfo goes to the callback at once on the caller's thread, so callBack must be
     * non-null then; otherwise the callback is registered and a link started, with the result
     * arriving through the executor.
     */
    public void play(ValueCallBack<LinkInfo> callBack) {
        LinkInfo linkInfo = mLinkInfo;
        if (linkInfo == null) {
            linkDevice(callBack);
        } else {
            callBack.success(linkInfo);
        }
    }

    public void setMute(boolean isMute, MediaControl.AgreementType agreementType) {
        if (mLinkState != LINK_SUCCESS_STATUS)
            return;
        this.isMute = isMute;
        MediaControl.getInstance().setMuteCtrl(isMute, agreementType);
    }

    public boolean isMute() {
        return isMute;
    }

    public void destroyLink() {
        // Cleared first so play stops reusing the old link info.
        mLinkInfo = null;
        MediaControl.getInstance().destroyLink(mDeviceId);
    }

    public void removeValueCallback(ValueCallBack<LinkInfo> callback) {
        if (callback != null) {
            LogUtils.d("移除一次回调", callback.getClass().getPackage() + callback.getClass().getName());
            synchronized (mCallBackList) {
                this.mCallBackList.remove(callback);
            }
        }
    }

    public void removeAllValueCallback() {
        synchronized (mCallBackList) {
            this.mCallBackList.clear();
        }
    }

    /**
     * The copy is taken under the list lock so dispatch can iterate without holding it.
     */
    private ArrayList<ValueCallBack<LinkInfo>> snapshotCallBacks() {
        synchronized (mCallBackList) {
            return new ArrayList<>(mCallBackList);
        }
    }


    private String getListenTopic() {
        return "app/" + mUserId + "_" + mAppId;
    }

    private String getDeviceTopic(String devId) {
        return "dev/" + devId;
    }

    public boolean isLinkSuccess() {
        return mLinkState == LINK_SUCCESS_STATUS;
    }


    @IntDef({LINK_NORMAL_STATUS, LINK_LINKING_STATUS, LINK_FAIL_STATUS, LINK_SUCCESS_STATUS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LinkState {
    }
}
