/*
 * Declares the device operations the app relies on: binding and unbinding, pairing tokens,
 * sharing, names, rooms and properties, firmware, commands, addresses, camera cloud and alarm
 * data, timers and thing configuration. Every method returns void and hands its result to the
 * callback passed last, so nothing is available when the call returns. Two callback styles are
 * mixed. OnViewStateCallback receives a wrapped ViewState, while WCloudHttpCallback gets separate
 * success and failure calls, so each method's callback type decides how its callers handle errors.
 */
package com.lanmenex.smartlife.data.repository.device.source;

import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.RoomDetail;
import com.lanmenex.smartlife.sdk.common.entity.WCloudListInfo;
import com.lanmenex.smartlife.sdk.device.WCloudDeviceRegistration;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCameraCloudBackInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCameraCloudStatus;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCameraWarnDailyCount;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCameraWarnInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCreateDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceBasicInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceBindResult;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceFirmwareInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceProperty;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceRequestInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceStatus;
import com.lanmenex.smartlife.sdk.device.entity.WCloudParingToken;
import com.lanmenex.smartlife.sdk.device.entity.address.ArgDevAddress;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public interface DeviceDataSource {

    void fetchDeviceShareCode(String deviceId, OnViewStateCallback<String> callback);

    /**
     * Takes type and productId as well as deviceId; status arrives through WCloudHttpCallback, so
     * a failure comes through its failure method rather than as an error ViewState.
     */
    void fetchDeviceStatus(String type,
                           String productId,
                           String deviceId,
                           WCloudHttpCallback<WCloudDeviceStatus> callback);

    void bindDevice(WCloudCreateDevice info, OnViewStateCallback<WCloudDevice> bindCallback);

    /**
     * Family-scoped token request; provisionMode and type are plain ints with no range stated
     * here, so any int compiles and only the implementation can reject a bad value.
     */
    void fetchMultiDeviceParingToken(int provisionMode,
                                     int type,
                                     String productId,
                                     String familyId,
                                     WCloudHttpCallback<WCloudParingToken> callback);

    /**
     * Single-device counterpart of fetchMultiDeviceParingToken; here type is a String rather than
     * an int, so one constant cannot serve both calls.
     */
    void fetchDeviceParingToken(String deviceId,
                                String type,
                                String productId,
                                WCloudHttpCallback<WCloudParingToken> callback);

    void checkDeviceInCloud(String deviceId, WCloudHttpCallback<WCloudDeviceBindResult> callback);

    /**
     * Overload taking the database entity instead of the bare id below, so an implementation has
     * the whole record to work with.
     */
    void unbindDevice(DeviceDetail device, OnViewStateCallback<String> callback);

    void unbindDevice(String deviceId, OnViewStateCallback<String> callback);

    /**
     * Sharing by account uses OnViewStateCallback, while sharing by code and group sharing use
     * WCloudHttpCallback; groups are addressed by an int id, devices by a String id.
     */
    void shareDeviceByAccount(String deviceId, String account, OnViewStateCallback<Object> callback);

    void shareDeviceByShareCode(String shareCode, WCloudHttpCallback<Object> callback);

    void shareGroupByAccount(int groupId, String account, WCloudHttpCallback<Object> callback);

    void fetchDeviceBasicInfo(String deviceId, OnViewStateCallback<WCloudDeviceBasicInfo> callback);

    void modifyDeviceName(DeviceDetail detail, String newName, OnViewStateCallback<WCloudDeviceBasicInfo> callback);

    void modifyDeviceVersion(String deviceId,
                             String version,
                             String uuid,
                             OnViewStateCallback<WCloudDeviceBasicInfo> callback);

    void addVirtualDeviceByShareCode(String shareCode, WCloudHttpCallback<WCloudDevice> callback);

    /**
     * Batch call: one list of request entries yields one WCloudListInfo of properties.
     */
    void fetchDeviceProperties(List<WCloudDeviceRequestInfo> request,
                               OnViewStateCallback<WCloudListInfo<WCloudDeviceProperty>> callback);

    /**
     * Moves several devices to a single room in one call; both arguments are local database
     * entities.
     */
    void modifyDeviceRoom(List<DeviceDetail> devices,
                          RoomDetail room,
                          OnViewStateCallback<Object> callback);

    /**
     * Takes an explicit url, whereas checkDevFirmwareVersion below takes the current version
     * string; both report WCloudDeviceFirmwareInfo.
     */
    void fetchDevFirmwareVersion(String url,
                                 String deviceId,
                                 OnViewStateCallback<WCloudDeviceFirmwareInfo> callback);

    void checkDevFirmwareVersion(String deviceId,
                                 String version,
                                 OnViewStateCallback<WCloudDeviceFirmwareInfo> callback);

    /**
     * Delivers the raw OkHttp ResponseBody, which holds an open stream; its receiver must read and
     * close it or the connection stays held.
     */
    void loadDevFirmware(String fileUrl,
                         OnViewStateCallback<ResponseBody> callback);

    void sendCommand(WCloudDeviceRegistration.CommandParams params,
                     WCloudHttpCallback<Object> callback);

    void getDevAddress(int type,
                       int parentId,
                       int depth,
                       OnViewStateCallback<ArgDevAddress> callback);

    /**
     * Parameters arrive as an untyped map, so key names and value types are checked only at run
     * time; the same holds for every Map argument in this interface.
     */
    void fetchCameraCloudBackInfo(Map<String, Object> params,
                                  OnViewStateCallback<WCloudCameraCloudBackInfo> callback);

    void fetchTimerList(String productId,
                        OnViewStateCallback<Object> callback);

    void getCameraCloudStatus(String deviceId,
                              OnViewStateCallback<WCloudCameraCloudStatus> callback);

    void openCameraCloud(Map<String, Object> params,
                         OnViewStateCallback<Object> callback);

    void handleTimer(String productId,
                     OnViewStateCallback<Object> callback);

    void fetchCameraWarnInfo(String product_id,
                             Map<String, Object> params,
                             OnViewStateCallback<WCloudCameraWarnInfo> callback);

    void getCameraWarnDailyNum(String product_id,
                               Map<String, Object> params,
                               WCloudHttpCallback<WCloudCameraWarnDailyCount> callback);

    void startDeviceFirmwareUpgrade(String deviceId,
                                    int isPlan,
                                    int upgradeType,
                                    OnViewStateCallback<Object> callback);

    /**
     * Thing report and configuration calls all answer through WCloudHttpCallback<Object>, so
     * success data is untyped and the caller must cast it.
     */
    void thingReport(Map<String, Object> report,
                     WCloudHttpCallback<Object> callback);

    void getThingBaseConfig(Map<String, Object> params,
                            WCloudHttpCallback<Object> callback);

    void createThingBaseConfig(Map<String, Object> params,
                               WCloudHttpCallback<Object> callback);

    /**
     * Update and delete address one configuration by its String id; get and create take only the
     * map.
     */
    void updateThingBaseConfigById(String configId,
                                   Map<String, Object> params,
                                   WCloudHttpCallback<Object> callback);

    void deleteThingBaseConfig(String configId,
                               WCloudHttpCallback<Object> callback);
}
