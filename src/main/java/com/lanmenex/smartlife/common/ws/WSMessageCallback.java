/*
 * Takes device push messages from a WebSocket listener and an MQTT topic listener, hands each one
 * to a five-thread pool, and parses them one at a time under a shared lock. Each parsed message is
 * matched to its stored device row and routed by command number. Status changes, offline notices
 * and firmware progress are written here, and all other commands go to WSMessageHandleModel. A
 * static queue of recent deviceId_msgId keys, filled by addMessageId and by checkAddMessageId,
 * lets a property report whose key is already present skip its switch-state update.
 */
package com.lanmenex.smartlife.common.ws;

import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.worthcloud.avlib.listener.OnTopicListener;
import com.lanmenex.smartlife.common.entity.FirmwareUpdateInfo;
import com.lanmenex.smartlife.common.service.ControlDelegateService;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.event.DeviceTopicMessage;
import com.lanmenex.smartlife.data.repository.data.AppDataRepository;
import com.lanmenex.smartlife.sdk.push.WCloudWebSocketPushHandler;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The constructor registers this instance as a topic listener, so one object receives both the
 * socket stream and the topic stream.
 */
public class WSMessageCallback extends WCloudWebSocketPushHandler.SimpleSocketListener implements OnTopicListener {
    /**
     * Eviction in addMessageId keeps at most 51 keys, oldest first out. With 51 keys stored,
     * adding another drops the oldest one.
     */
    private static ConcurrentLinkedQueue<String> sendMessageIdQueue = new ConcurrentLinkedQueue<>();

    /**
     * Callers use this to record a message they sent, so the matching report is later treated as
     * already seen. For example, "d1" and "abc" become the key "d1_abc".
     */
    public static void addMessageId (String deviceId, String uuid) {
        synchronized (WSMessageCallback.class) {
            addMessageId(createOnceMessageId(deviceId, uuid));
        }
    }

    private static void addMessageId (String messageId) {
        synchronized (WSMessageCallback.class) {
            if (TextUtils.isEmpty(messageId)) {
                return;
            }
            // The size is checked before the offer. At 51 keys, one is removed and one is added,
            // so the size stays at 51.
            if (sendMessageIdQueue.size() > 50) {
                sendMessageIdQueue.remove();
            }
            sendMessageIdQueue.offer(messageId);
        }
    }

    /**
     * Plain concatenation, so a null deviceId yields a key starting with "null_".
     */
    private static String createOnceMessageId (String deviceId, String uuid) {
        return deviceId + "_" + uuid;
    }

    public static void clearAllMessageId () {
        synchronized (WSMessageCallback.class) {
            if (sendMessageIdQueue.size() > 0) {
                sendMessageIdQueue.clear();
            }
        }
    }

    /**
     * Held by every pool task while it runs formatMessage, so database reads and writes for two
     * messages never interleave. Message order still depends on which thread takes the lock first.
     */
    private final Object _lock = new Object();
    private final Executor mExecutor;
    private final Application mApplication;
    private final AppDatabase mDatabase;
    private final WSMessageHandleModel messageHandleModel;

    public WSMessageCallback (Application application) {
        mApplication = application;
        mDatabase = AppDatabase.getInstance(application);
        mExecutor = Executors.newFixedThreadPool(5);
        // The simple class name is the registration key, and topic messages then arrive through
        // onTopicMessage.
        ControlDelegateService.getInstance().addTopicListener(WSMessageCallback.class.getSimpleName(), this);
        messageHandleModel = new WSMessageHandleModel(application);
    }

    @Override
    public <T> void onMessage (String text, T data) {
        // Parsing and database work run on the pool, not on the caller's thread.
        mExecutor.execute(() -> {
            synchronized (_lock) {
                LogUtils.d("接收到ws消息", text);
                formatMessage(text);
            }
        });
    }

    @Override
    public void onTopicMessage (String data) {
        mExecutor.execute(() -> {
            synchronized (_lock) {
                LogUtils.d("接收到MQTT消息", data);
                formatMessage(data);
            }
        });
    }

    @Override
    public <T> void onMessage (ByteBuffer buffer, T data) {

    }

    /**
     * 处理ws消息
     *
     * @param text 消息
     */
    private void formatMessage (String text) {
        try {
            // Any exception here or below, such as malformed JSON, is logged by the outer catch,
            // and the task simply ends.
            WebSocketMessage message = GsonUtils.fromJson(text, WebSocketMessage.class);
            // deviceDetail is null for an unknown device id. updateDeviceStatus returns early on
            // null, while the offline branch throws and ends in the outer catch.
            DeviceDetail deviceDetail = mDatabase.deviceDao().getDeviceById(message.getDeviceId());
            switch (message.getCommand()) {
                // 设备状态变更通知
                case 300014:
                    updateDeviceStatus(deviceDetail, message);
                    break;
                // 设备离线通知
                case 310007:
                    deviceDetail.setOnline("0");
                    LogUtils.e("device offline:" + deviceDetail.getDeviceId());
                    mDatabase.deviceDao().updateDevice(deviceDetail);
                    break;

                // 固件升级进度通知
                case 310004:
                    // The inner catch means a bad progress payload only skips the save.
                    try {
                        DeviceTopicMessage<FirmwareUpdateInfo> upgradeMessage = GsonUtils.fromJson(text,
                                new TypeToken<DeviceTopicMessage<FirmwareUpdateInfo>>() {
                                }.getType());
                        // A status of 100 is saved as 101, and every other value is saved
                        // unchanged. For example, 45 stays 45.
                        AppDataRepository.saveFirmwareUpgradeProgress(message.getDeviceId(),
                                (upgradeMessage.getData().getUpgradeStatus() == 100) ? 101 : upgradeMessage.getData().getUpgradeStatus());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    // A null data map is replaced with an empty map, so the handler always
                    // receives a map.
                    messageHandleModel.existMsgCommandRefreshData(deviceDetail, message.getCommand(), message.getMsgId(),
                            message.getData() == null ? new HashMap<>() : message.getData());
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
        }
    }

    private void updateDeviceStatus (DeviceDetail deviceDetail, WebSocketMessage message) {
        if (deviceDetail == null || message.getData() == null) return;

        boolean needUpdate = false;

        switch (message.getMethod()) {
            case "thing.base.status":
                // The raw address is normalised, and it is stored only when the result is
                // non-empty and differs from the saved mac.
                if (message.getData().containsKey("bd_addr")) {
                    String mac = null;
                    try {
                        mac = (String) message.getData().get("bd_addr");
                        String value = DeviceDetail.formatBleAddress(mac);
                        if (!TextUtils.isEmpty(value) && !TextUtils.equals(value, deviceDetail.getMac())) {
                            needUpdate = true;
                            deviceDetail.setMac(value);
                        } else {
                            LogUtils.d("蓝牙地址不存在或者相同" + mac);
                        }
                    } catch (Exception e) {
                        LogUtils.d(e);
                        e.printStackTrace();
                    }
                }
                break;
            case "thing.property.status":
            case "thing.property.report":
                // A property message marks the device online even when it is later skipped as a
                // duplicate.
                if (!deviceDetail.isOnline()) {
                    needUpdate = true;
                    deviceDetail.setOnline("1");
                    LogUtils.e("device online:" + deviceDetail.getDeviceId());
                }
                // A false result means the key is already queued, either sent by this app or
                // received before. Only the online change is then saved, and power_switch is
                // ignored.
                if (!checkAddMessageId(deviceDetail.getDeviceId(), message.getMsgId())) {
                    if (needUpdate) {
                        mDatabase.deviceDao().updateDevice(deviceDetail);
                    }
                    return;
                }
                if (message.getData().containsKey("power_switch")) {
                    Object status = message.getData().get("power_switch");
                    try {
                        int value = -1;
                        // "1" parses to 1, and a Double such as 1.0 becomes 1. Any other type
                        // leaves -1, which is still compared and stored.
                        if (status instanceof String) {
                            value = Integer.parseInt((String) status);
                        } else if (status instanceof Integer) {
                            value = (int) status;
                        } else if (status instanceof Double || status instanceof Float) {
                            value = ((Double) status).intValue();
                        }
                        if (value != deviceDetail.getSwitchStatus()) {
                            needUpdate = true;
                            deviceDetail.setSwitchStatus(value);
                        }
                    } catch (Exception e) {
                        LogUtils.d(e);
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
        // All changes from the branches above are saved in a single write.
        if (needUpdate) {
            mDatabase.deviceDao().updateDevice(deviceDetail);
        }
    }

    /**
     * The static synchronized method locks the class monitor, the same one the blocks above use,
     * so the contains check and the add happen atomically. An empty msgId is reported as new but
     * is not recorded.
     */
    synchronized static boolean checkAddMessageId (String deviceId, String messageId) {
        if (TextUtils.isEmpty(messageId)) {
            return true;
        }
        String onceMessageId = createOnceMessageId(deviceId, messageId);
        if (sendMessageIdQueue.contains(onceMessageId)) {
            LogUtils.e("主动发送的设备控制......或者有相同的msgId : " + onceMessageId);
            return false;
        } else {
            addMessageId(onceMessageId);
            return true;
        }
    }

    @Override
    public void onConnected () {
        super.onConnected();
        LogUtils.d("================= onConnected =================");
    }

    @Override
    public void onConnectFailed (Throwable cause) {
        super.onConnectFailed(cause);
        LogUtils.e("================= onConnectFailed =================", cause);
    }

    @Override
    public void onConnectActive (boolean isActive) {

    }
}
