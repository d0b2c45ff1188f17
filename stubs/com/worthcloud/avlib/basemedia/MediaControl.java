/* Stand-in for the WorthCloud camera/IoT SDK (served by no registry): only the members this app calls. */
package com.worthcloud.avlib.basemedia;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.worthcloud.avlib.listener.OnTopicListener;
import com.worthcloud.avlib.listener.ValueCallBack;
import com.worthcloud.avlib.bean.LinkInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Media and message-channel control. The media server is the stand-in cameras (StandInCamera):
 * the topic channel connects once subscribed, and a message to a camera is answered by that camera
 * with the message's msg_id (a camera that is offline answers nothing, except that the status query
 * 300009 is answered from its last state with online_status 0). Device links open to online
 * cameras and fail as "offline" otherwise. Results arrive on the SDK's own thread.
 */
public class MediaControl {

    /** Error code reported when a device link cannot be made (device offline / not reachable). */
    public static final long LINK_FAIL_OFFLINE = 8200;

    /** Media server regions. */
    public enum Server {
        DEFAULT, DEBUG, DEVELOPMENT, FG, INDIA, EUROPE;

        /** The region's media server host; no server is reachable, so it is named by its region. */
        public String getServer() {
            return name().toLowerCase(java.util.Locale.ROOT);
        }
    }

    /** Transport protocols of a stream. */
    public enum AgreementType {
        P2P, RTMP
    }

    /** Kinds of playback. */
    public enum PlayType {
        REPLAY_TYPE
    }

    private static final MediaControl INSTANCE = new MediaControl();
    private static final Gson GSON = new Gson();

    private final ExecutorService sdkThread = Executors.newSingleThreadExecutor();
    private final AtomicLong nextHandle = new AtomicLong(1);
    /** deviceId -> handle of its open link. */
    private final Map<String, Long> links = new ConcurrentHashMap<>();
    private volatile boolean showLog;
    private volatile OnTopicListener topicListener;

    public static MediaControl getInstance() {
        return INSTANCE;
    }

    public void setIsShowLog(boolean showLog) {
        this.showLog = showLog;
    }

    /** Subscribes to a topic; the channel connects and this is reported on the SDK thread. */
    public void setTopic(String topic, String appId, OnTopicListener listener) {
        topicListener = listener;
        if (listener != null) {
            sdkThread.execute(() -> listener.onConnectActive(true));
        }
    }

    /** Carries the message to the camera it names; the camera's reply comes to the subscriber. */
    public void sendMessageToTopic(String topic, String message) {
        OnTopicListener listener = topicListener;
        if (listener == null) {
            return;
        }
        sdkThread.execute(() -> {
            Map<String, Object> reply = answer(message);
            if (reply != null) {
                listener.onTopicMessage(GSON.toJson(reply));
            }
        });
    }

    /** The reply of the camera the message is for, or null when none answers. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> answer(String message) {
        Map<String, Object> msg;
        try {
            msg = GSON.fromJson(message, new TypeToken<Map<String, Object>>() {
            }.getType());
        } catch (JsonParseException e) {
            return null;
        }
        if (msg == null || !(msg.get("command") instanceof Number)) {
            return null;
        }
        int command = ((Number) msg.get("command")).intValue();
        Object data = msg.get("data");
        String deviceId = (String) msg.get("device_id");
        if (deviceId == null && data instanceof List && !((List<?>) data).isEmpty()
                && ((List<?>) data).get(0) instanceof Map) {
            deviceId = (String) ((Map<String, Object>) ((List<?>) data).get(0)).get("device_id");
        }
        StandInCamera camera = StandInCamera.find(deviceId);
        if (camera == null || (!camera.online && command != 300009)) {
            return null;
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("command", command);
        reply.put("msg_id", msg.get("msg_id"));
        reply.put("device_id", deviceId);
        reply.put("timestamp", String.valueOf(System.currentTimeMillis()));
        reply.put("code", 0);
        switch (command) {
            case 300009: {
                // status query: the data points asked for (all when none named), as text
                Map<String, Object> all = camera.dataPoints();
                Map<String, Object> dpStatus = new LinkedHashMap<>();
                Object asked = data instanceof List && !((List<?>) data).isEmpty()
                        ? ((Map<String, Object>) ((List<?>) data).get(0)).get("dp_status") : null;
                for (Map.Entry<String, Object> e : all.entrySet()) {
                    if (!(asked instanceof List) || ((List<?>) asked).contains(e.getKey())) {
                        dpStatus.put(e.getKey(), String.valueOf(e.getValue()));
                    }
                }
                reply.put("online_status", camera.online ? 1 : 0);
                reply.put("data", statusList(deviceId, dpStatus));
                return reply;
            }
            case 300013: {
                // set properties: applied, then the new state is reported as 300014
                if (data instanceof Map) {
                    camera.apply((Map<String, Object>) data);
                }
                reply.put("command", 300014);
                reply.put("data", statusList(deviceId, camera.dataPoints()));
                return reply;
            }
            case 300025: {
                // card file list of a time range, paged
                Map<String, Object> q = data instanceof Map ? (Map<String, Object>) data : new LinkedHashMap<>();
                reply.put("sd_file_list", camera.cardFiles(number(q.get("start_date")), number(q.get("end_date")),
                        (int) number(q.get("current_page")), (int) number(q.get("quantity_per_page"))));
                return reply;
            }
            case 300011:
                // the device's timers
                reply.put("data", camera.timers());
                return reply;
            case 300010:
                // a timer task: set_timer_task, set_change_timer_task or set_del_timer_task
                reply.put("data", camera.timerAction(data instanceof Map ? (Map<String, Object>) data : new LinkedHashMap<>()));
                return reply;
            default:
                reply.put("code", 1);
                return reply;
        }
    }

    private static List<Object> statusList(String deviceId, Map<String, Object> dpStatus) {
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("device_id", deviceId);
        status.put("dp_status", dpStatus);
        List<Object> list = new ArrayList<>();
        list.add(status);
        return list;
    }

    private static long number(Object value) {
        if (value instanceof Number) return ((Number) value).longValue();
        try {
            return (long) Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void unInitialize() {
        topicListener = null;
        links.clear();
    }

    /** Links to an online stand-in camera; any other device fails as offline. */
    public void getLinkHandler(String deviceId, String accessKey, String secretKey, String userId,
                               boolean useMqtt, String listenTopic, String deviceTopic,
                               ValueCallBack<LinkInfo> callBack) {
        sdkThread.execute(() -> {
            StandInCamera camera = StandInCamera.find(deviceId);
            if (camera == null || !camera.online) {
                links.remove(deviceId);
                if (callBack != null) callBack.fail(LINK_FAIL_OFFLINE, "device " + deviceId + " offline: not connected");
                return;
            }
            long handle = links.computeIfAbsent(deviceId, k -> nextHandle.getAndIncrement());
            if (callBack != null) callBack.success(new LinkInfo(deviceId, handle));
        });
    }

    public void destroyLink(String deviceId) {
        links.remove(deviceId);
    }

    /** The camera a link handle leads to while the link is open and the camera online, else null. */
    public StandInCamera linked(long linkHandler, String deviceId) {
        Long handle = links.get(deviceId);
        StandInCamera camera = StandInCamera.find(deviceId);
        return handle != null && handle == linkHandler && camera != null && camera.online ? camera : null;
    }

    /** Intercom needs an open link; the stand-in camera has no speaker to play it on. */
    public void p2pSetIntercom(String deviceId, boolean open) {
    }

    /** Closing the device's voice needs an open link; the stand-in camera has no speaker. */
    public void p2pToDevieCloseVoice(String deviceId, int closeTime) {
    }

    /** The stand-in streams carry no sound, so there is nothing to mute. */
    public void setMuteCtrl(boolean mute, AgreementType agreementType) {
    }
}
