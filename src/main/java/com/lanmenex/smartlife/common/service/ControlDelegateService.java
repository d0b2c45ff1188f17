/*
 * Process-wide singleton that initialises the media SDK, sends JSON messages on a per-user topic
 * and routes incoming topic messages. A message sent with a listener is stored in mTopicMessageMap
 * under its msg_id; when a message carrying that msg_id arrives, the entry is removed and only
 * that listener gets it, while any other message is checked for firmware-upgrade commands and then
 * handed to every listener in mTopicListeners. A connection change goes to both kinds of listener
 * and drops all pending replies. Work runs on a five-thread pool, with listener delivery on
 * mMainThreadExecutor, and one ControlLive per device id is cached, built from the stored
 * credentials.
 */
package com.lanmenex.smartlife.common.service;

import android.app.Application;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Pair;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.worthcloud.avlib.basemedia.MediaControl;
import com.worthcloud.avlib.listener.OnTopicListener;
import com.worthcloud.avlib.listener.OperateListener;
import com.worthcloud.base.WorthCloudSdk;
import com.worthcloud.net.ResultUtils;
import com.worthcloud.util.JsonUtils;
import com.lanmenex.smartlife.common.entity.FirmwareUpdateInfo;
import com.lanmenex.smartlife.data.event.DeviceTopicMessage;
import com.lanmenex.smartlife.data.repository.data.AppDataRepository;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ControlDelegateService implements OnTopicListener {

    private static volatile ControlDelegateService sInstance;
    static final String TAG = ControlDelegateService.class.getSimpleName();

    /**
     * Pending replies keyed by msg_id, each holding the sent message and the listener waiting for
     * its answer; an entry leaves on a matching reply or on any connection change.
     */
    private final ArrayMap<String, Pair<DeviceTopicMessage<?>, OnTopicListener>> mTopicMessageMap = new ArrayMap<>();
    /**
     * One ControlLive per device id, cleared by init and unInitialize so later lookups build fresh
     * links.
     */
    private final ArrayMap<String, ControlLive> mLiveDeviceMap = new ArrayMap<>();

    /**
     * Set by the SDK init callbacks and cleared by unInitialize; both send methods return early
     * while it is false.
     */
    boolean isInitialized = false;
    private String mUserId;
    private String mAppId;
    private String mAccessKey;
    private String mSecretKey;
    /**
     * Last state reported by onConnectActive; the string send refuses with -2 while it is false.
     */
    private volatile boolean isConnected;
    private final ArrayMap<String, OnTopicListener> mTopicListeners = new ArrayMap<>();

    /**
     * Also handed to every ControlLive from getLinkDevice, so link attempts and message sends
     * share these five threads.
     */
    private final Executor mExecutor = Executors.newFixedThreadPool(5);
    private final com.lanmenex.smartlife.common.utils.MainThreadExecutor mMainThreadExecutor = new com.lanmenex.smartlife.common.utils.MainThreadExecutor();

    private ControlDelegateService() {
    }

    public static ControlDelegateService getInstance() {
        if (sInstance == null) {
            synchronized (ControlDelegateService.class) {
                if (sInstance == null) {
                    sInstance = new ControlDelegateService();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns at once and the SDK work runs later on the pool; the credentials are stored
     * synchronously, so getTopic and getLinkDevice see the new values before the SDK has finished.
     */
    public synchronized void init(Application application, NotifyOptions options, OperateListener listener) {
        if (application == null || options == null) {
            throw new IllegalArgumentException("Application or NotifyOptions is null");
        }

        mTopicMessageMap.clear();
        mLiveDeviceMap.clear();

        mUserId = options.userId;
        mAppId = options.appId;
        mAccessKey = options.accessKey;
        mSecretKey = options.secretKey;

        // Takes this lock again because init's own lock is released once the task is queued;
        // unInitialize first tears down any earlier session so the new one starts clean.
        mExecutor.execute(() -> {
            synchronized (this) {
                unInitialize();
                if (isInitialized) return;
                MediaControl.getInstance().setIsShowLog(options.showLog);
                // The SDK user id is the current time in milliseconds, so each init presents a
                // fresh id, separate from mUserId, which names the topics.
                String sdkUserId = System.currentTimeMillis() + "";
                LogUtils.eTag(TAG, "初始化MQTT user id为：", sdkUserId);
                WorthCloudSdk.getInstance().initSdk(application, options.server,
                        sdkUserId, options.appId,
                        options.accessKey, options.secretKey, new OperateListener() {
                            @Override
                            public void success() {
                                // The topic is set only after success and only with a non-empty
                                // topicId; this service becomes the SDK's listener and so receives
                                // onTopicMessage and onConnectActive.
                                isInitialized = true;
                                LogUtils.dTag(TAG, "初始化成功");
                                if (!TextUtils.isEmpty(options.topicId)) {
                                    LogUtils.dTag(TAG, "初始化成功，去设置topic", options.topicId, options.appId);
                                    MediaControl.getInstance().setTopic(options.topicId, options.appId, ControlDelegateService.this);
                                }
                                if (listener != null)
                                    listener.success();
                            }

                            @Override
                            public void fail(long value) {
                                isInitialized = false;
                                if (listener != null)
                                    listener.fail(value);
                            }
                        });
                WorthCloudSdk.getInstance().isZh(application);
            }
        });

    }

    public boolean isConnected() {
        return isConnected;
    }

    /**
     * Cached links are dropped before the SDK teardown; ControlLive objects handed out earlier
     * stay with their holders but are no longer returned by getLinkDevice.
     */
    synchronized public void unInitialize() {
        if (isInitialized) {
            LogUtils.eTag(TAG, "unInitialize");
            mLiveDeviceMap.clear();
            MediaControl.getInstance().unInitialize();
            isInitialized = false;
        }
    }

    @Override
    public void onTopicMessage(String s) {
        LogUtils.wTag(TAG, "接收到一条消息", s);
        mExecutor.execute(() ->
        {
            // Serialises parsing with sends; the map is then read and changed on the main
            // thread under this lock again.
            synchronized (mTopicMessageMap) {
                try {
                    // 判断是否为同步指令回复
                    Map<String, Object> map = JsonUtils.jsonToMap(s);
                    String msgId = ResultUtils.getStringFromResult(map, "msg_id");

                    // The lookup and removal happen together under the lock, so a reply reaches
                    // its listener at most once; the listener itself is then called outside the
                    // lock.
                    mMainThreadExecutor.execute(() -> {
                        boolean isReply;
                        Pair<DeviceTopicMessage<?>, OnTopicListener> pair = null;
                        synchronized (mTopicMessageMap) {
                            isReply = mTopicMessageMap.indexOfKey(msgId) >= 0;
                            if (isReply) {
                                LogUtils.wTag(TAG, "手机端主动发起的一条消息回复", mTopicMessageMap.size());
                                pair = mTopicMessageMap.remove(msgId);
                                LogUtils.wTag(TAG, "移除本次消息回调", mTopicMessageMap.size());
                            }
                        }
                        if (isReply) {
                            if (pair != null && pair.second != null)
                                pair.second.onTopicMessage(s);
                        } else {
                            LogUtils.wTag(TAG, "服务器主动推送的一条消息");
                            try {
                                // Unmatched messages are read as firmware-upgrade messages:
                                // command 300016 stores progress 0 for the device, 300017 stores
                                // the upgrade status from its data, 300018 stores -1, and any
                                // other command stores nothing. Errors here are printed and do not
                                // stop delivery to the passive listeners.
                                DeviceTopicMessage<FirmwareUpdateInfo> deviceTopicMessageInfo = GsonUtils.fromJson(s, new TypeToken<DeviceTopicMessage<FirmwareUpdateInfo>>() {
                                }.getType());

                                if (deviceTopicMessageInfo != null) {
                                    if (deviceTopicMessageInfo.getCommand() == 300016 || deviceTopicMessageInfo.getCommand() == 300017 || deviceTopicMessageInfo.getCommand() == 300018) {
                                        if (deviceTopicMessageInfo.getCommand() == 300016) {
                                            AppDataRepository.saveFirmwareUpgradeProgress(deviceTopicMessageInfo.getDeviceId(), 0);
                                        } else if (deviceTopicMessageInfo.getCommand() == 300017) {
                                            AppDataRepository.saveFirmwareUpgradeProgress(deviceTopicMessageInfo.getDeviceId(), deviceTopicMessageInfo.getData().getUpgradeStatus());
                                        } else if (deviceTopicMessageInfo.getCommand() == 300018) {
                                            AppDataRepository.saveFirmwareUpgradeProgress(deviceTopicMessageInfo.getDeviceId(), -1);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Every passive listener receives every unmatched message, the
                            // firmware ones included.
                            for (Map.Entry<String, OnTopicListener> entry : mTopicListeners.entrySet()) {
                                OnTopicListener listener = entry.getValue();
                                listener.onTopicMessage(s);
                            }
                        }
                    });
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            }
        });

    }

    @Override
    public void onConnectActive(boolean active) {
        LogUtils.file("MQTT 连接状态:" + (active ? "连接" : "断开"));
        // Written before listeners are notified, so a listener calling isConnected sees the new
        // state.
        this.isConnected = active;
        synchronized (mTopicMessageMap) {
            for (Map.Entry<String, OnTopicListener> entry : mTopicListeners.entrySet()) {
                entry.getValue().onConnectActive(active);
            }
            // Each pending listener is told of the change and then all pending entries are
            // dropped; a reply that arrives after a reconnect finds no entry and is handled as a
            // server push.
            int size = mTopicMessageMap.size();
            for (int i = 0; i < size; i++) {
                Pair<DeviceTopicMessage<?>, OnTopicListener> pair = mTopicMessageMap.valueAt(i);
                if (pair != null && pair.second != null)
                    pair.second.onConnectActive(active);
            }
            mTopicMessageMap.clear();
        }
    }

    /**
     * A listener stored under an existing key replaces the earlier one; a null listener is
     * ignored.
     */
    public void addTopicListener(String key, OnTopicListener listener) {
        if (listener != null) {
            LogUtils.dTag(TAG, listener.getClass().getSimpleName() + "添加被动消息监听" + mTopicListeners.hashCode());
            mTopicListeners.put(key, listener);
        }
    }

    /**
     * Null or empty keys are ignored.
     */
    public void removeTopicListener(String key) {
        if (!TextUtils.isEmpty(key)) {
            LogUtils.dTag(TAG, key + "移除消息监听");
            mTopicListeners.remove(key);
        }
    }

    public void clear() {
        LogUtils.dTag(TAG, "移除所有消息监听");
        mTopicListeners.clear();
    }

    /**
     * Silently dropped while uninitialised and, unlike the string overload, not gated on
     * isConnected; the listener is stored before the message goes out so a quick reply can find
     * it.
     */
    public <T> void sendTopMessage(DeviceTopicMessage<T> message, OnTopicListener listener) {
        if (!isInitialized) {
            LogUtils.eTag(TAG, "SDK还未初始化");
            return;
        }
        mExecutor.execute(() -> {
            synchronized (mTopicMessageMap) {
                String topic = getTopic();
                if (topic == null) {
                    LogUtils.eTag(TAG, "没有主题...");
                    return;
                }
                if (mTopicMessageMap.indexOfKey(message.getMsgId()) <= 0) {
                    mTopicMessageMap.put(message.getMsgId(), Pair.create(message, listener));
                }
                String value = GsonUtils.toJson(message);
                MediaControl.getInstance().sendMessageToTopic(topic, value);
                LogUtils.dTag(TAG, "发送一条消息，有回调", topic, value);
            }
        });
    }

    /**
     * Returns -1 when uninitialised, -2 when disconnected, otherwise 0 once the send is queued; 0
     * does not promise a topic existed, since a missing topic is only logged later on the pool.
     */
    public int sendTopMessage(String message) {
        if (!isInitialized) {
            LogUtils.eTag(TAG, "SDK还未初始化");
            return -1;
        }
        if (!isConnected) {
            LogUtils.eTag(TAG, "MQTT断开");
            return -2;
        }
        mExecutor.execute(() -> {
            synchronized (mTopicMessageMap) {
                String topic = getTopic();
                if (topic == null) {
                    LogUtils.eTag(TAG, "没有主题...");
                    return;
                }
                MediaControl.getInstance().sendMessageToTopic(topic, message);
                LogUtils.dTag(TAG, "发送一条消息", topic, message);
            }
        });
        return 0;
    }

    /**
     * Built from mUserId and mAppId, e.g. user "u1" and app "a2" give "data_from_app/u1_a2"; null
     * when either is empty, which makes both sends log and drop the message.
     */
    private String getTopic() {
        if (TextUtils.isEmpty(mAppId) || TextUtils.isEmpty(mUserId)) {
            return null;
        }
        return String.format(Locale.getDefault(), "data_from_app/%s_%s", mUserId, mAppId);
    }

    /**
     * Returns the cached link or creates one with the current credentials; a link keeps the
     * credentials it was built with even if init later stores new ones.
     */
    public synchronized ControlLive getLinkDevice(String deviceId) {
        if (mLiveDeviceMap.containsKey(deviceId)) {
            ControlLive controlLive = mLiveDeviceMap.get(deviceId);
            if (controlLive != null) {
                return controlLive;
            }
        }
        ControlLive controlLive = new ControlLive(mExecutor, mUserId, mAppId,
                mAccessKey, mSecretKey, deviceId);
        mLiveDeviceMap.put(deviceId, controlLive);
        return controlLive;
    }

    /**
     * Values are copied from the Builder at build time, so later Builder changes do not affect an
     * options object already built.
     */
    public static class NotifyOptions {
        MediaControl.Server server;
        String userId;
        String appId;
        String accessKey;
        String secretKey;
        boolean showLog;
        String topicId;

        private NotifyOptions(Builder builder) {
            server = builder.server;
            userId = builder.userId;
            appId = builder.appId;
            accessKey = builder.accessKey;
            secretKey = builder.secretKey;
            showLog = builder.showLog;
            topicId = builder.topicId;
        }


        public static class Builder {
            String accessKey;
            String appId;
            String secretKey;
            MediaControl.Server server;
            String topicId;
            String userId;
            /**
             * showLog defaults to false; the other fields stay null unless set, and init does not
             * check them.
             */
            boolean showLog = false;

            public Builder setServer(MediaControl.Server server) {
                this.server = server;
                return this;
            }

            public Builder setUserId(String userId) {
                this.userId = userId;
                return this;
            }

            public Builder setAppId(String appId) {
                this.appId = appId;
                return this;
            }

            public Builder setAccessKey(String accessKey) {
                this.accessKey = accessKey;
                return this;
            }

            public Builder setSecretKey(String secretKey) {
                this.secretKey = secretKey;
                return this;
            }

            public Builder setShowLog(boolean showLog) {
                this.showLog = showLog;
                return this;
            }

            public Builder setTopicId(String topicId) {
                this.topicId = topicId;
                return this;
            }

            public NotifyOptions build() {
                return new NotifyOptions(this);
            }
        }
    }

}
