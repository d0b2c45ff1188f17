/* Stand-in for the WorthCloud camera/IoT SDK (served by no registry): only the members this app calls. */
package com.worthcloud.avlib.basemedia;

import com.worthcloud.avlib.listener.OnTopicListener;
import com.worthcloud.avlib.listener.ValueCallBack;
import com.worthcloud.avlib.bean.LinkInfo;

/**
 * Media and message-channel control. No camera or media server can be reached from here, so the
 * topic channel is never connected and device links always fail as "offline"; the results are
 * reported through the callers' listeners.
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

    private volatile boolean showLog;
    private volatile OnTopicListener topicListener;

    public static MediaControl getInstance() {
        return INSTANCE;
    }

    public void setIsShowLog(boolean showLog) {
        this.showLog = showLog;
    }

    /** Subscribes to a topic; the channel cannot connect, which is reported at once. */
    public void setTopic(String topic, String appId, OnTopicListener listener) {
        topicListener = listener;
        if (listener != null) {
            listener.onConnectActive(false);
        }
    }

    /** The channel is not connected, so the message is not delivered; the subscriber is told so. */
    public void sendMessageToTopic(String topic, String message) {
        OnTopicListener listener = topicListener;
        if (listener != null) {
            listener.onConnectActive(false);
        }
    }

    public void unInitialize() {
        topicListener = null;
    }

    /** Tries to link to a device; no device can be reached, so the callback gets an offline failure. */
    public void getLinkHandler(String deviceId, String accessKey, String secretKey, String userId,
                               boolean useMqtt, String listenTopic, String deviceTopic,
                               ValueCallBack<LinkInfo> callBack) {
        if (callBack != null) {
            callBack.fail(LINK_FAIL_OFFLINE, "device " + deviceId + " offline: not connected");
        }
    }

    /** No link is ever open, so there is nothing to close. */
    public void destroyLink(String deviceId) {
    }

    /** Intercom needs an open link; none exists, so nothing is sent. */
    public void p2pSetIntercom(String deviceId, boolean open) {
    }

    /** Closing the device's voice needs an open link; none exists, so nothing is sent. */
    public void p2pToDevieCloseVoice(String deviceId, int closeTime) {
    }

    /** No stream plays, so there is no audio to mute. */
    public void setMuteCtrl(boolean mute, AgreementType agreementType) {
    }
}
