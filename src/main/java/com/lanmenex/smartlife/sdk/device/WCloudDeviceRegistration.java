/*
 * Wraps the cloud device endpoints of NetworkManager's default service: binding, unbinding,
 * status, commands, pairing tokens, cloud lookup and virtual devices. Each request is an RxJava
 * call subscribed on the io scheduler, and its BaseObserver result or error is forwarded to a
 * WCloudHttpCallback. Three timed entry points wrap a two-argument overload in a callback that
 * re-issues the same request once a second after each failure, until the time limit passes or the
 * matching cancel method clears a per-instance flag. Pairing-token requests build a parameter map
 * that includes the device's current GMT offset, formatted by getShortTimeZoneId and
 * createGmtOffsetString. CommandParams assembles the cmd_type, device, product, user and payload
 * map that sendCommand posts.
 */
package com.lanmenex.smartlife.sdk.device;

import android.text.TextUtils;
import android.util.Log;

import com.lanmenex.smartlife.sdk.device.entity.ArgCreateDevice;
import com.lanmenex.smartlife.sdk.device.entity.ArgRegistrationCandidate;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCreateDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceBindResult;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceStatus;
import com.lanmenex.smartlife.sdk.device.entity.WCloudParingToken;
import com.lanmenex.smartlife.sdk.network.BaseObserver;
import com.lanmenex.smartlife.sdk.network.NetworkManager;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * 设备操作相关类
 */
public class WCloudDeviceRegistration {

    /**
     * Retry gate for fetchCandidateList: set true when a timed fetch starts and cleared by
     * cancelFetchCandidateList. It is one field per instance, so a cancel stops every pending
     * fetch retry on this object, and starting a new fetch re-opens the gate for any loop still
     * running.
     */
    private boolean isLooperCheckFetchCandidateList = false;

    /**
     * Same kind of gate for connectDeviceToService, cleared by cancelConnectDevice.
     */
    private boolean isLooperCheckConnDeviceToService = false;

    /**
     * Same kind of gate for connectSingleDeviceToService, cleared by cancelConnectSingleDevice.
     */
    private boolean isLooperCheckConnectSingleDeviceToService = false;

    /** 连接设备至服务
     *<li>失败时每秒重试一次，直到超过timeOut(秒)或被取消</li>
     * */
    public void connectDeviceToService(ArgRegistrationCandidate candidate,
                                       int timeOut,
                                       WCloudHttpCallback callback) {
        // A null callback ends the call with no request and no result, since the retry loop would
        // have nowhere to report.
        if (callback == null) {
            return;
        }
        // The start time is captured once and shared by every retry, because each retry passes the
        // same anonymous callback; the limit counts from the first attempt, not the latest.
        long currentTime = System.currentTimeMillis();
        isLooperCheckConnDeviceToService = true;
        connectDeviceToService(candidate, new WCloudHttpCallback<Object>() {
            @Override
            public void argHttpSuccessCallback(Object data) {
                callback.argHttpSuccessCallback(data);
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                // Elapsed time is truncated to whole seconds before the compare. With timeOut 5, a
                // failure at 4999 ms (4 s) still retries while one at 5000 ms (5 s) is forwarded;
                // a timeOut of 0 or less forwards the first failure.
                if ((System.currentTimeMillis() - currentTime) / 1000 < timeOut
                        && WCloudDeviceRegistration.this.isLooperCheckConnDeviceToService) {
                    try {
                        // The one-second wait blocks whichever thread delivered the failure; an
                        // interrupt only shortens it, and the retry below still runs.
                        Thread.sleep(1000);
                    } catch (InterruptedException exception) {
                        exception.printStackTrace();
                    }
                    // Passing this keeps the same start time and outer callback for the next
                    // attempt; the return keeps this failure from reaching the caller while a
                    // retry is pending.
                    connectDeviceToService(candidate, this);
                    return;
                }
                // Reached only after the limit passes or the cancel flag is cleared; the caller
                // then sees only the last error.
                callback.argHttpFailureCallback(error);
            }
        });
    }

    public void cancelConnectDevice() {
        // Takes effect at the next failure check: an attempt already in flight still completes,
        // and its success is still delivered.
        isLooperCheckConnDeviceToService = false;
    }

    /** 单个设备配网流
     *<li>失败时每秒重试一次，直到超过timeOut(秒)或被取消</li>
     * */
    public void connectSingleDeviceToService(ArgRegistrationCandidate candidate,
                                             int timeOut,
                                             WCloudHttpCallback callback) {
        if (callback == null) {
            return;
        }
        // Same retry scheme as connectDeviceToService, but with its own start time and its own
        // flag, so cancelling one flow does not stop the other.
        long currentTime = System.currentTimeMillis();
        isLooperCheckConnectSingleDeviceToService = true;
        connectSingleDeviceToService(candidate, new WCloudHttpCallback<Object>() {
            @Override
            public void argHttpSuccessCallback(Object data) {
                callback.argHttpSuccessCallback(data);
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                // Same whole-second check: with timeOut 3, a failure at 2999 ms retries and one at
                // 3000 ms is forwarded.
                if ((System.currentTimeMillis() - currentTime) / 1000 < timeOut
                        && WCloudDeviceRegistration.this.isLooperCheckConnectSingleDeviceToService) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException exception) {
                        exception.printStackTrace();
                    }
                    connectSingleDeviceToService(candidate, this);
                    return;
                }
                callback.argHttpFailureCallback(error);
            }
        });
    }

    public void cancelConnectSingleDevice() {
        // Clears only this flow's flag; a connectDeviceToService loop keeps retrying.
        isLooperCheckConnectSingleDeviceToService = false;
    }

    /** list available candidate
     *<li>失败时每秒重试一次，直到超过timeOut(秒)或被取消</li>
     * */
    public void fetchCandidateList(String productKey,
                                   int timeOut,
                                   WCloudHttpCallback callback) {
        if (callback == null) {
            return;
        }
        // The flag is raised before the first request, so a cancel issued while that request is
        // pending already prevents its retry.
        isLooperCheckFetchCandidateList = true;
        long currentTime = System.currentTimeMillis();
        fetchCandidateList(productKey, new WCloudHttpCallback<Object>() {
            @Override
            public void argHttpSuccessCallback(Object data) {
                callback.argHttpSuccessCallback(data);
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                // Same whole-second limit as the connect flows, gated here by
                // isLooperCheckFetchCandidateList.
                if ((System.currentTimeMillis() - currentTime) / 1000 < timeOut &&
                        WCloudDeviceRegistration.this.isLooperCheckFetchCandidateList) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException exception) {
                        exception.printStackTrace();
                    }
                    // Re-requests the same productKey with this callback, so the original start
                    // time still bounds the loop.
                    fetchCandidateList(productKey, this);
                    return;
                }
                callback.argHttpFailureCallback(error);
            }
        });
    }

    /** stop fetch available candidate */
    public void cancelFetchCandidateList() {
        // Like the other cancels, this only prevents further retries; it does not withdraw a
        // request already sent.
        isLooperCheckFetchCandidateList = false;
    }

    public void reigsterDevice(ArgCreateDevice device, WCloudHttpCallback callback) {}

    /** wcloud bind device to user
     *<li>内部异步调用</li>
     * */
    public void bindDevice(WCloudCreateDevice device, WCloudHttpCallback<WCloudDevice> callback){
        // A null callback or device returns at once with no request and no callback, so the caller
        // gets no error either.
        if (callback == null || device == null) {
            return;
        }
        // subscribeOn moves the request to the io scheduler and no observeOn follows, so the
        // callback runs off the caller's thread; UI work in it must be posted to the main thread.
        NetworkManager.getInstance().getDefaultService().bindDevice(device)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudDevice>() {
                    @Override
                    public void onSuccess(WCloudDevice data) {
                        callback.argHttpSuccessCallback(data);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.argHttpFailureCallback(error);
                    }
                });
    }

    /** device unbind user
     *<li>内部异步调用</li>
     * */
    public void unbindDevice(String deviceId, WCloudHttpCallback<Object> callback) {
        // Only the callback is checked; deviceId is passed on as given, null included.
        if (callback == null) {
            return;
        }
        NetworkManager.getInstance().getDefaultService().unbindDevice(deviceId)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        callback.argHttpSuccessCallback(data);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.argHttpFailureCallback(error);
                    }
                });
    }

    public void registerGateWayDevice(ArgCreateDevice device, WCloudHttpCallback callback) {}

    @Deprecated
    public void connectDeviceToService(ArgRegistrationCandidate candidate, WCloudHttpCallback callback) {}

    @Deprecated
    public void connectSingleDeviceToService(ArgRegistrationCandidate candidate, WCloudHttpCallback callback) {}

    @Deprecated
    public void startGateWayDeviceBinding(String gatewayId,
                                          String productKey,
                                          String userId,
                                          String token,
                                          WCloudHttpCallback callback) {}

    @Deprecated
    public void fetchCandidateList(String gatewayId, WCloudHttpCallback callback) {}

    @Deprecated
    public void deviceTimerZoneSetting(String userId, String devId, WCloudHttpCallback callback) {}

    /** send command to device
     *<li>内部异步调用</li>
     * */
    public void sendCommand(CommandParams params, WCloudHttpCallback<Object> callback) {
        // No null checks here: a null params throws NullPointerException on the calling thread
        // from toParams before any request is made, and a null callback fails only when a result
        // is delivered.
        NetworkManager.getInstance().getDefaultService().sendDeviceCommand(params.toParams())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        callback.argHttpSuccessCallback(data);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.argHttpFailureCallback(error);
                    }
                });
    }

    /** fetch device status
     *<li>内部异步调用</li>
     * */
    public void fetchDeviceStatus(String deviceId, WCloudHttpCallback<Object> callback) {
        // Delegates with no product key or token, so the status request carries only the device
        // id; the raw cast lets the Object-typed callback receive the WCloudDeviceStatus.
        fetchDeviceStatus(deviceId, null, null, (WCloudHttpCallback) callback);
    }
    /** fetch device status
     *<li>内部异步调用</li>
     * */
    public void fetchDeviceStatus(String deviceId,
                                  String productKey,
                                  String token,
                                  WCloudHttpCallback<WCloudDeviceStatus> callback) {
        Map<String, Object> params = new HashMap<>();
        // A null or empty productKey or token is left out of the map rather than sent as a blank
        // value; with both omitted, the map is empty.
        if (!TextUtils.isEmpty(productKey)) {
            params.put("product_key", productKey);
        }
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        NetworkManager.getInstance().getDefaultService().fetchDeviceStatus(deviceId, params)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudDeviceStatus>() {
                    @Override
                    public void onSuccess(WCloudDeviceStatus data) {
                        callback.argHttpSuccessCallback(data);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.argHttpFailureCallback(error);
                    }
                });
    }

    /** fetch device paring token
     *<li>内部异步调用</li>
     * */
    public void fetchDeviceParingToken(String prodKey,
                                       String pairingType,
                                       String region,
                                       WCloudHttpCallback<WCloudParingToken> callback) {
        // Fills in 5 for surviveLength (sent as expire_time) and the device's current GMT offset
        // as the time zone id.
        fetchDeviceParingToken(5, prodKey, pairingType, region, getShortTimeZoneId(), callback);
    }
    /** fetch device paring token
     *<li>内部异步调用</li>
     * */
    public void fetchDeviceParingToken(int surviveLength,
                                       String prodKey,
                                       String pairingType,
                                       String region,
                                       WCloudHttpCallback<WCloudParingToken> callback) {
        // Only the time zone is defaulted here, and it is computed at call time.
        fetchDeviceParingToken(surviveLength, prodKey, pairingType, region,
                getShortTimeZoneId(), callback);
    }
    /**get time zone id
     *<li>eg:GMT+08:00</li>
     */
    public String getShortTimeZoneId() {
        // getOffset at the present instant includes any daylight-saving shift in force now, so the
        // result can change across a DST switch; for example, 28800000 ms gives GMT+08:00.
        int timeZoneOffsetMillis = TimeZone.getDefault().getOffset(new Date().getTime());
        return createGmtOffsetString(true, true, timeZoneOffsetMillis);
    }

    public String createGmtOffsetString(boolean includeGmt,
                                        boolean includeMinuteSeparator, int offsetMillis) {
        // Integer division drops leftover seconds and milliseconds, and the sign is split off so
        // hours and minutes are formatted from a positive count. For example, -12600000 ms gives
        // -210 minutes, sign '-', then 03 and 30, giving GMT-03:30.
        int offsetMinutes = offsetMillis / 60000;
        char sign = '+';
        if (offsetMinutes < 0) {
            sign = '-';
            offsetMinutes = -offsetMinutes;
        }
        // Capacity 9 fits the form GMT+hh:mm; the builder grows if more is needed.
        StringBuilder builder = new StringBuilder(9);
        if (includeGmt) {
            builder.append("GMT");
        }
        builder.append(sign);
        // With both flags false, the 480-minute offset from the example above becomes +0800; the
        // sign is written in every form.
        appendNumber(builder, 2, offsetMinutes / 60);
        if (includeMinuteSeparator) {
            builder.append(':');
        }
        appendNumber(builder, 2, offsetMinutes % 60);
        return builder.toString();
    }

    /**
     * Left-pads value with zeros to count digits but never truncates: (2, 5) appends 05 and (2,
     * 123) appends 123. Callers here pass only non-negative values, so no minus sign enters the
     * padding.
     */
    private void appendNumber(StringBuilder builder, int count, int value) {
        String string = Integer.toString(value);
        for (int i = 0; i < count - string.length(); i++) {
            builder.append('0');
        }
        builder.append(string);
    }

    /** fetch device paring token
     *<li>内部异步调用</li>
     * @param timeZoneId eg:GMT+01:00
     * */
    public void fetchDeviceParingToken(int surviveLength,
                                       String prodKey,
                                       String pairingType,
                                       String region,
                                       String timeZoneId,
                                       WCloudHttpCallback<WCloudParingToken> callback) {
        Map<String, Object> params = new HashMap<>();
        // Values are put even when null; product_key marks this as the single-product form, where
        // the multi-device variant sends house_id instead.
        params.put("expire_time", surviveLength);
        params.put("paring_type", pairingType);
        params.put("region", region);
        params.put("time_zone_id", timeZoneId);
        params.put("product_key", prodKey);
        fetchDeviceParingToken(params, callback);
    }
    /** fetch multi device paring token
     *<li>内部异步调用</li>
     * */
    public void fetchMultiDeviceParingToken(int surviveLength,
                                            int houseId,
                                            String pairingType,
                                            String region,
                                            WCloudHttpCallback<WCloudParingToken> callback) {
        // Defaults the time zone as the single-device overload does; there is no default
        // surviveLength here.
        fetchMultiDeviceParingToken(surviveLength, houseId, pairingType, region,
                getShortTimeZoneId(), callback);
    }
    /** fetch multi device paring token
     *<li>内部异步调用</li>
     * @param timeZoneId eg:GMT+01:00
     * */
    public void fetchMultiDeviceParingToken(int surviveLength,
                                            int houseId,
                                            String pairingType,
                                            String region,
                                            String timeZoneId,
                                            WCloudHttpCallback<WCloudParingToken> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("expire_time", surviveLength);
        params.put("paring_type", pairingType);
        params.put("region", region);
        params.put("time_zone_id", timeZoneId);
        // house_id takes the place of product_key; both forms go through the same private request
        // method below.
        params.put("house_id", houseId);
        fetchDeviceParingToken(params, callback);
    }
    private void fetchDeviceParingToken(Map<String, Object> params,
                                        WCloudHttpCallback<WCloudParingToken> callback) {
        // Shared by both pairing-token variants; the map is sent as built and the callback
        // receives the data the observer gets.
        NetworkManager.getInstance().getDefaultService().fetchDeviceParingToken(params)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudParingToken>() {
                    @Override
                    public void onSuccess(WCloudParingToken data) {
                        callback.argHttpSuccessCallback(data);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.argHttpFailureCallback(error);
                    }
                });
    }

    /** checkDevInCloud
     *<li>内部异步调用</li>
     * */
    public void checkDeviceInCloud(String identifier, WCloudHttpCallback<WCloudDeviceBindResult> callback) {
        // Unlike bindDevice, neither identifier nor callback is checked before the request.
        NetworkManager.getInstance().getDefaultService().checkDeviceInCloud(identifier)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudDeviceBindResult>() {
                    @Override
                    public void onSuccess(WCloudDeviceBindResult data) {
                        callback.argHttpSuccessCallback(data);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.argHttpFailureCallback(error);
                    }
                });
    }

    /** 添加虚拟设备 */
    public void addVirtualDevice(String shareCode, WCloudHttpCallback<WCloudDevice> callback) {
        // A null callback or a null or empty share code returns silently, with no request and no
        // callback.
        if (callback == null || TextUtils.isEmpty(shareCode)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("share_code", shareCode);
        NetworkManager.getInstance().getDefaultService().addVirtualDevice(params)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudDevice>() {
                    @Override
                    public void onSuccess(WCloudDevice data) {
                        callback.argHttpSuccessCallback(data);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.argHttpFailureCallback(error);
                    }
                });
    }

    /**
     * Builds the body for a device command, which toParams wraps as cmd_type, device_id,
     * product_key, user_id and payload. The cmd constructors create a payload holding command,
     * timestamp, msg_id, device_id and the data map; the payload constructors store the caller's
     * map instead.
     */
    public static class CommandParams{
        /** 指令类型，1同步，2异步 */
        private final int cmdType;

        /** 设备id */
        private final String deviceId;

        /** productKey */
        private String productKey;

        /**
         * Set only through setUserId and sent as user_id; it is null when never set.
         */
        private String userId;

        /**
         * The payload constructors replace this with the caller's map, so it may be null; the cmd
         * constructors fill this default map instead.
         */
        private Map<String, Object> payload = new HashMap<>();

        /** 指令数据 */
        private final Map<String, Object> data = new HashMap<>();

        /** 异步指令构造器**/
        public CommandParams(String deviceId, int cmd) {
            // cmd_type 2 (asynchronous) with no product key; one can still be added later with
            // setProductKey.
            this(2, null, deviceId, cmd);
        }

        /** 异步指令构造器**/
        public CommandParams(String productKey, String deviceId, int cmd) {
            this(2, productKey, deviceId, cmd);
        }

        /** payload指令构造器**/
        public CommandParams(String deviceId, Map<String, Object> payload) {
            // Also asynchronous; the given payload is used as is, so command, msg_id and the data
            // map are not added.
            this(2, deviceId, payload);
        }

        /** 主构造器**/
        public CommandParams(int commandType,
                             String deviceId,
                             Map<String, Object> payload) {
            this.cmdType = commandType;
            this.deviceId = deviceId;
            // Stored by reference, not copied, so later changes to the caller's map appear in
            // toParams. data is not linked into this payload, so addProperty does not change what
            // is sent.
            this.payload = payload;
        }

        /** 主构造器**/
        public CommandParams(int commandType,
                             String productKey,
                             String deviceId,
                             int cmd) {
            this.cmdType = commandType;
            this.deviceId = deviceId;
            this.productKey = productKey;
            // 毫秒
            long currentTime = Calendar.getInstance().getTimeInMillis();
            //message id
            String msgId = "" + currentTime + (int) ((Math.random() * 9.0 + 1.0) * 10000.0);

            // The msg_id built above is the millisecond time followed by a five-digit random
            // number from 10000 to 99999: Math.random() in [0,1) becomes [1,10) through *9+1 and
            // then [10000,100000) through *10000. For example, time 123456 and random 0.5 give
            // 5.5*10000 = 55000, so msg_id is 12345655000.
            this.payload.put("command", cmd);
            // timestamp is sent as a string of the same millisecond value used in msg_id, while
            // command stays an int.
            this.payload.put("timestamp", ""+ currentTime);
            this.payload.put("msg_id", msgId);
            this.payload.put("device_id", deviceId);
            // The data map itself is nested, not a copy, so properties added later with
            // addProperty appear in the payload.
            this.payload.put("data", data);
        }

        /**
         * The setters return this so calls can be chained, e.g. new CommandParams(id,
         * cmd).setUserId(uid).addProperty(k, v).
         */
        public CommandParams setProductKey(String productKey) {
            this.productKey = productKey;
            return this;
        }

        public CommandParams setUserId(String uid) {
            this.userId = uid;
            return this;
        }

        /**
         * Writes into data, which is sent only when a cmd constructor nested it in the payload.
         */
        public CommandParams addProperty(String key, Object value) {
            data.put(key, value);
            return this;
        }

        public Map<String, Object> getData() { return data; }

        /**
         * Builds a fresh outer map on each call, but payload and data are shared by reference; a
         * null product key or user id is still put under its key.
         */
        public Map<String, Object> toParams() {
            Map<String, Object> params = new HashMap<>();
            params.put("cmd_type", cmdType);
            params.put("device_id", deviceId);
            params.put("product_key", productKey);
            params.put("user_id", userId);
            params.put("payload", payload);
            return params;
        }

        /**
         * Three outcomes: the msg_id text when present; an empty string when payload is null or
         * has no msg_id key, as with a caller payload; and null when msg_id maps to null, since
         * toString then throws and the exception is only logged.
         */
        public String getMessageId() {
            try {
                if (payload != null && payload.containsKey("msg_id")) {
                    return payload.get("msg_id").toString();
                } else {
                    return "";
                }
            } catch (Exception e) {
                Log.d("CommandParams","getMessageId: "+ e.getMessage());
            }
            return null;
        }
    }
}
