/*
 * Models a cloud device as Gson fills it and also issues the network requests for that device.
 * Data methods take the shared default service from NetworkManager, build a request, and pass it
 * through the private request helper, which subscribes on the IO scheduler and forwards the
 * unwrapped result or a WCloudHTTPError to the caller's WCloudHttpCallback. Methods that send a
 * body build a fresh HashMap each call with snake_case keys. Some methods use this object's
 * deviceId field, while others take their own deviceId argument and ignore the field. The firmware
 * download bypasses the helper because its response is a raw stream, not a BaseResponse.
 */
package com.lanmenex.smartlife.sdk.device.entity;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.lanmenex.smartlife.sdk.WCloudSessionManager;
import com.lanmenex.smartlife.sdk.network.BaseObserver;
import com.lanmenex.smartlife.sdk.network.ThirdPartyObserver;
import com.lanmenex.smartlife.sdk.network.NetworkManager;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.network.entity.BaseResponse;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import java.util.HashMap;
import java.util.Map;
import okhttp3.ResponseBody;

/**
 * 云端设备，也提供单个设备的接口
 */
public class WCloudDevice {

    /**
     * The annotated fields map camelCase names to snake_case JSON keys; the unannotated ones read
     * keys equal to the field names.
     */
    @SerializedName("bind_time")
    private long bindTime;
    private String category;
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("device_type")
    private String deviceType;
    private String icon;
    private String label;
    private String model;
    private String name;
    /**
     * A String, not a boolean; its values come straight from the server.
     */
    private String online;
    @SerializedName("owner_id")
    private String ownerId;
    @SerializedName("product_key")
    private String productKey;
    @SerializedName("product_name")
    private String productName;
    /**
     * Primitive int, so a missing "switch_status" reads as 0.
     */
    @SerializedName("switch_status")
    private int switchStatus;
    private String ip;
    private String mac;
    private String version;
    /**
     * Holds JSON as text; it is not parsed here.
     */
    @SerializedName("node_json")
    private String nodeJson;
    @SerializedName("wifi_mac")
    private String wifiMac;
    @SerializedName("ble_token")
    private String bleToken;

    public long getBindTime() {
        return bindTime;
    }

    public void setBindTime(long bindTime) {
        this.bindTime = bindTime;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(int switchStatus) {
        this.switchStatus = switchStatus;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getNodeJson() {
        return nodeJson;
    }

    public void setNodeJson(String nodeJson) {
        this.nodeJson = nodeJson;
    }

    public String getWifiMac() {
        return wifiMac;
    }

    public void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }

    public String getBleToken() {
        return bleToken;
    }

    public void setBleToken(String bleToken) {
        this.bleToken = bleToken;
    }

    /**
     * 订阅接口并把结果交给 callback
     */
    private static <T> void request(Observable<BaseResponse<T>> observable, final WCloudHttpCallback<T> callback) {
        // No observeOn is applied, so both callbacks run off the main thread and UI work inside
        // them must switch threads itself. BaseObserver receives the BaseResponse and hands only
        // its payload of type T to onSuccess.
        observable.subscribeOn(Schedulers.io()).subscribe(new BaseObserver<T>() {
            @Override
            public void onSuccess(T t) {
                callback.argHttpSuccessCallback(t);
            }

            @Override
            public void onFailure(WCloudHTTPError error) {
                callback.argHttpFailureCallback(error);
            }
        });
    }

    /**
     * 设备生态 - 获取设备基础数据
     */
    public void fetchDeviceBasicInfo(WCloudHttpCallback<WCloudDeviceBasicInfo> callback) {
        // Uses this object's deviceId field, so it must be set, e.g. by Gson, before calling.
        request(NetworkManager.getInstance().getDefaultService().fetchDeviceBasicInfo(deviceId), callback);
    }

    /**
     * 修改设备名称
     */
    public void modifyDeviceInfo(String name, WCloudHttpCallback<WCloudDeviceBasicInfo> callback) {
        // The body has two keys, device_id from the field and the new name; it goes to the same
        // endpoint that modifyDeviceVersion uses.
        Map<String, Object> body = new HashMap<>();
        body.put("device_id", deviceId);
        body.put("name", name);
        request(NetworkManager.getInstance().getDefaultService().modifyDeviceInfo(body), callback);
    }

    /**
     * 上报设备的固件版本
     */
    public void modifyDeviceVersion(String deviceId, String name, String version, WCloudHttpCallback<WCloudDeviceBasicInfo> callback) {
        // The deviceId here is the argument, which shadows the field, so the version is reported
        // for whatever id is passed. It calls modifyDeviceInfo with a third key, version.
        Map<String, Object> body = new HashMap<>();
        body.put("device_id", deviceId);
        body.put("name", name);
        body.put("version", version);
        request(NetworkManager.getInstance().getDefaultService().modifyDeviceInfo(body), callback);
    }

    /**
     * 获取设备固件升级信息
     */
    public void checkDeviceFirmwareversion(String productKey, WCloudHttpCallback<WCloudDeviceFirmwareInfo> callback) {
        // The productKey argument is used, not the field of the same name, and is paired with this
        // object's deviceId.
        request(NetworkManager.getInstance().getDefaultService().checkDeviceFirmwareVersion(productKey, deviceId), callback);
    }

    /**
     * 设备开始固件升级
     */
    public void startDeviceFirmwareUpgrade(int version, int firmwarePlanId, WCloudHttpCallback<Object> callback) {
        // The body carries device_id and an int version; firmwarePlanId is passed to the service
        // separately, outside the body.
        Map<String, Object> body = new HashMap<>();
        body.put("device_id", deviceId);
        body.put("version", version);
        request(NetworkManager.getInstance().getDefaultService().startDeviceFirmwareUpgrade(firmwarePlanId, body), callback);
    }

    /**
     * 下载固件文件
     */
    public void downFirmwareStream(String fileUrl, final WCloudHttpCallback<ResponseBody> callback) {
        // Uses ThirdPartyObserver because downloadFileByUrl emits a raw ResponseBody, not a
        // BaseResponse. The callback receives the open body and, as with any OkHttp ResponseBody,
        // must close it after reading.
        NetworkManager.getInstance().getDefaultService().downloadFileByUrl(fileUrl)
                .subscribeOn(Schedulers.io())
                .subscribe(new ThirdPartyObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody body) {
                        callback.argHttpSuccessCallback(body);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.argHttpFailureCallback(error);
                    }
                });
    }

    /**
     * 摄像头 - 告警信息
     */
    public void fetchCameraWarnInfo(String deviceId, Map<String, Object> params, WCloudHttpCallback<WCloudCameraWarnInfo> callback) {
        // The deviceId argument shadows the field; params is passed through untouched as query
        // options.
        request(NetworkManager.getInstance().getDefaultService().fetchCameraWarnInfo(deviceId, params), callback);
    }

    /**
     * 摄像头 - 云录像信息
     */
    public void fetchCameraCloudBackInfo(Map<String, Object> params, WCloudHttpCallback<WCloudCameraCloudBackInfo> callback) {
        // The device is identified only through params; this object's deviceId is not added.
        request(NetworkManager.getInstance().getDefaultService().fetchCameraCloudBackInfo(params), callback);
    }

    /**
     * 摄像头 - 一段时间内每日的告警数量
     */
    public void getCameraWarnDailyNum(String deviceId, Map<String, Object> params, WCloudHttpCallback<WCloudCameraWarnDailyCount> callback) {
        // Again the deviceId argument is used rather than the field.
        request(NetworkManager.getInstance().getDefaultService().getCameraWarnDailyNum(deviceId, params), callback);
    }

    /**
     * 摄像头 - 云录像服务状态
     */
    public void getCameraCloudStatus(String deviceId, WCloudHttpCallback<WCloudCameraCloudStatus> callback) {
        // Only the passed deviceId is sent; the result is a WCloudCameraCloudStatus.
        request(NetworkManager.getInstance().getDefaultService().getCameraCloudStatus(deviceId), callback);
    }

    /**
     * 摄像头 - 免费开通云录像
     */
    public void openCameraCloud(Map<String, Object> params, WCloudHttpCallback<Object> callback) {
        // params is forwarded as is; this object adds no device id of its own.
        request(NetworkManager.getInstance().getDefaultService().openCameraCloud(params), callback);
    }

    /**
     * 设置定时，action 为定时内容的 json
     */
    public void handleTimer(String action, WCloudHttpCallback<Object> callback) {
        // The action JSON is parsed on the calling thread before any request starts, so malformed
        // JSON throws here instead of reaching the failure callback. With Gson's default number
        // handling, and unless GSON is configured otherwise, numbers become Double, so {"hour":8}
        // is sent back as 8.0.
        Map<String, Object> body = WCloudSessionManager.GSON.fromJson(action, new TypeToken<Map<String, Object>>() {
        }.getType());
        request(NetworkManager.getInstance().getDefaultService().handleTimer(body), callback);
    }

    /**
     * 设备的定时列表
     */
    public void fetchTimerList(String deviceId, WCloudHttpCallback<Object> callback) {
        // The result type is Object, so callers get whatever structure Gson builds from the
        // payload.
        request(NetworkManager.getInstance().getDefaultService().fetchTimerList(deviceId), callback);
    }
}
