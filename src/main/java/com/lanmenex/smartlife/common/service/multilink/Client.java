/*
 * Sends Wi-Fi credentials to a device in pairing mode over UDP. A Client is made with with() and
 * given a token and domain through setToken and setDomain. send then reports onStart at once and,
 * on a new thread, finds the current Wi-Fi gateway, sends a JSON configuration to it and waits for
 * one reply datagram. Every report goes through mInnerCallback, which logs and forwards to the
 * callback of the latest send call. onDestroy clears that callback and closes the socket to end
 * the wait.
 */
package com.lanmenex.smartlife.common.service.multilink;

import android.app.Application;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import androidx.annotation.IntDef;

import com.blankj.utilcode.util.LogUtils;

import org.json.JSONObject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

/**
 * 配网请求客户端
 */
public class Client {

    /**
     * UDP port on which a device in pairing mode, the gateway of its own hotspot, takes the network
     * configuration.
     */
    public static final int DEVICE_PORT = 48899;

    private final Application mApplication;
    private DatagramSocket mSocket;
    /**
     * Token and domain go into the JSON as they are; org.json's put with a null value drops the
     * key, so an unset token or domain is simply absent.
     */
    private String mToken;
    private String mDomain;
    private String mBaseHost;
    private Callback mCallback;


    /**
     * Reads mCallback at each event, so once onDestroy has cleared it nothing further is
     * forwarded, though events are still logged.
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
     * Sends the network (ssid, password) with the token and domain to the device whose hotspot the
     * phone has joined (the gateway of the current Wi-Fi), then waits for its answer until
     * onDestroy. onStart is called at once; the device's answer (its id, once it has joined the
     * network and registered) comes as a step; no device network or no device fails.
     */
    public void send(String ssid, String password, Callback callback) {
        mCallback = callback;
        // Called on the caller's thread with an empty trace id, before any network work.
        mInnerCallback.onStart("");
        new Thread(() -> {
            try {
                DhcpInfo dhcp = ((WifiManager) mApplication.getSystemService(Context.WIFI_SERVICE)).getDhcpInfo();
                if (dhcp == null || dhcp.gateway == 0) {
                    mInnerCallback.onFailed(-1, "no device network");
                    return;
                }
                int g = dhcp.gateway;
                // DhcpInfo keeps the IPv4 address with its first octet in the lowest byte: gateway
                // 0x0104A8C0 gives bytes C0, A8, 04, 01, that is 192.168.4.1.
                InetAddress device = InetAddress.getByAddress(new byte[]{(byte) g, (byte) (g >> 8), (byte) (g >> 16), (byte) (g >> 24)});
                // For example {"ssid":"Home","password":"pw","token":"t","domain":"eu"}, encoded
                // as UTF-8.
                byte[] config = new JSONObject().put("ssid", ssid).put("password", password)
                        .put("token", mToken).put("domain", mDomain).toString().getBytes(StandardCharsets.UTF_8);
                DatagramSocket socket = new DatagramSocket();
                // Inside the lambda "this" is the Client, so this block shares its lock with the
                // synchronized onDestroy, which then sees the socket.
                synchronized (this) {
                    mSocket = socket;
                }
                // Connecting limits the socket to the device's address and port, so datagrams from
                // any other sender are not received.
                socket.connect(device, DEVICE_PORT);
                socket.send(new DatagramPacket(config, config.length));
                // A reply longer than 1024 bytes is cut to the first 1024, as UDP drops the rest
                // of the datagram.
                DatagramPacket answer = new DatagramPacket(new byte[1024], 1024);
                // Blocks with no timeout until a reply arrives or the socket is closed; a close
                // from onDestroy throws here, and because the callback is already null that
                // failure is only logged.
                socket.receive(answer);
                mInnerCallback.onStepNotify(new String(answer.getData(), 0, answer.getLength(), StandardCharsets.UTF_8));
            } catch (Exception e) {
                // String.valueOf turns an exception without a message into the text "null"; every
                // failure uses error code -1.
                mInnerCallback.onFailed(-1, String.valueOf(e.getMessage()));
            }
        }).start();
    }

    /** Stops waiting for the device; nothing is reported after this. */
    public synchronized void onDestroy() {
        // Cleared before the close so the exception the close causes in the waiting thread is not
        // forwarded.
        mCallback = null;
        if (mSocket != null) {
            mSocket.close();
        }
    }

    /**
     * Source-only retention: the annotation lets lint check that int arguments are one of the
     * seven TYPE constants and leaves nothing at run time.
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

    /**
     * onStart runs on the thread that called send; onStepNotify and onFailed run on the worker
     * thread.
     */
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
