/*
 * Gives the rest of the app one entry point for device work, split between a local database of
 * DeviceDetail rows and a remote DeviceDataSource. Reads of cached devices go straight to the DAO,
 * either synchronously, through a callback, or as LiveData. Most remote operations are forwarded
 * unchanged, and some first pass their callback through createCallback or a JSON string through
 * jsonToMap from BaseRepository. The two sides meet in fetchDeviceProperties, which merges freshly
 * fetched properties into a house's cached rows, writes back only the rows that differ, then hands
 * the result to the caller. Timer calls use neither side and build a new WCloudDevice each time.
 */
package com.lanmenex.smartlife.data.repository.device;

import android.text.TextUtils;

import androidx.core.util.Consumer;
import androidx.lifecycle.LiveData;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.RoomDetail;
import com.lanmenex.smartlife.data.repository.BaseRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSource;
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
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class DeviceRepository extends BaseRepository {

    /**
     * Remote side; every network operation in this class goes through it except the two timer
     * methods.
     */
    private final DeviceDataSource mDataSource;
    /**
     * Local cache of device rows, reached only through deviceDao().
     */
    private final AppDatabase mDatabase;

    public DeviceRepository(DeviceDataSource dataSource, AppDatabase database) {
        mDataSource = dataSource;
        mDatabase = database;
    }

    /**
     * Synchronous DAO lookup; the result can be null when no row has this id.
     */
    public DeviceDetail getDeviceById(String deviceId) {
        return mDatabase.deviceDao().getDeviceById(deviceId);
    }

    /**
     * Does the same synchronous read and always reports success, even with a null detail, so
     * callers must check the value rather than wait for an error state.
     */
    public void getDeviceById(String deviceId, OnViewStateCallback<DeviceDetail> callback) {
        DeviceDetail detail = mDatabase.deviceDao().getDeviceById(deviceId);
        callback.onCallback(ViewState.ofSuccess(detail));
    }

    /**
     * Returns the DAO's LiveData, so observers follow later changes to the row instead of getting
     * a single snapshot.
     */
    public LiveData<DeviceDetail> getDevice(String deviceId) {
        return mDatabase.deviceDao().loadDeviceById(deviceId);
    }


    public void getDeviceAddress(int provinceId, int cityId, int districtId, OnViewStateCallback<ArgDevAddress> callback) {
        mDataSource.getDevAddress(provinceId, cityId, districtId, callback);
    }

    public void bindDevice(WCloudCreateDevice create, OnViewStateCallback<WCloudDevice> callback) {
        mDataSource.bindDevice(create, callback);
    }

    /**
     * Two unbind overloads: this one hands over the whole cached DeviceDetail, the next only the
     * id.
     */
    public void unbindDevice(DeviceDetail detail, OnViewStateCallback<String> callback) {
        mDataSource.unbindDevice(detail, callback);
    }

    public void unbindDevice(String deviceId, OnViewStateCallback<String> callback) {
        mDataSource.unbindDevice(deviceId, callback);
    }

    /**
     * This house-filtered list is the set of cached rows that fetchDeviceProperties reconciles.
     */
    public List<DeviceDetail> getDeviceList(int houseId) {
        return mDatabase.deviceDao().loadAllDevicesByHouseId(houseId);
    }

    public List<DeviceDetail> getCloudDeviceList(int houseId) {
        return mDatabase.deviceDao().loadCloudDevices(houseId);
    }

    /**
     * Batch write; fetchDeviceProperties calls it with only the rows it changed.
     */
    public void updateDeviceList(List<DeviceDetail> devices) {
        mDatabase.deviceDao().updateDevices(devices);
    }

    public void updateDevice(DeviceDetail detail) {
        mDatabase.deviceDao().updateDevice(detail);
    }

    public void modifyDeviceRoom(List<DeviceDetail> devices, RoomDetail room, OnViewStateCallback<Object> callback) {
        mDataSource.modifyDeviceRoom(devices, room, callback);
    }

    public void modifyDeviceName(DeviceDetail detail, String newName, OnViewStateCallback<WCloudDeviceBasicInfo> callback) {
        mDataSource.modifyDeviceName(detail, newName, callback);
    }

    /**
     * Sends the cached device name along with the new version, so the device must already be in
     * the local database; with no row, detail is null and getName() throws before any request is
     * made.
     */
    public void modifyDeviceVersion(String deviceId, String version, OnViewStateCallback<WCloudDeviceBasicInfo> callback) {
        DeviceDetail detail = getDeviceById(deviceId);
        mDataSource.modifyDeviceVersion(deviceId, detail.getName(), version, callback);
    }

    public void shareDeviceByAccount(String deviceId, String account, OnViewStateCallback<Object> callback) {
        mDataSource.shareDeviceByAccount(deviceId, account, callback);
    }

    public void fetchDeviceShareCode(String deviceId, OnViewStateCallback<String> callback) {
        mDataSource.fetchDeviceShareCode(deviceId, callback);
    }

    /**
     * This method and the next take a WCloudHttpCallback instead of an OnViewStateCallback and
     * pass it through as is.
     */
    public void shareDeviceByShareCode(String shareCode, WCloudHttpCallback<Object> callback) {
        mDataSource.shareDeviceByShareCode(shareCode, callback);
    }

    public void addVirtualDeviceByShareCode(String shareCode, WCloudHttpCallback<WCloudDevice> callback) {
        mDataSource.addVirtualDeviceByShareCode(shareCode, callback);
    }

    public void fetchDeviceBasicInfo(String deviceId, OnViewStateCallback<WCloudDeviceBasicInfo> callback) {
        mDataSource.fetchDeviceBasicInfo(deviceId, callback);
    }

    public void startDeviceFirmwareUpgrade(String deviceId, int version, int status, OnViewStateCallback<Object> callback) {
        mDataSource.startDeviceFirmwareUpgrade(deviceId, version, status, callback);
    }

    public void checkDeviceFirmwareVersion(String deviceId, String firmVersion, OnViewStateCallback<WCloudDeviceFirmwareInfo> callback) {
        mDataSource.checkDevFirmwareVersion(deviceId, firmVersion, callback);
    }

    public void fetchDeviceFirmwareVersion(String deviceId, String firmVersion, OnViewStateCallback<WCloudDeviceFirmwareInfo> callback) {
        mDataSource.fetchDevFirmwareVersion(deviceId, firmVersion, callback);
    }

    public void loadFirm(String url, OnViewStateCallback<ResponseBody> callback) {
        mDataSource.loadDevFirmware(url, callback);
    }

    /**
     * houseId picks which cached rows are reconciled, while devices is what gets requested
     * remotely; the two need not cover the same set.
     */
    public void fetchDeviceProperties(int houseId, List<WCloudDeviceRequestInfo> devices, OnViewStateCallback<WCloudListInfo<WCloudDeviceProperty>> callback) {
        mDataSource.fetchDeviceProperties(devices, new OnViewStateCallback<WCloudListInfo<WCloudDeviceProperty>>() {
            @Override
            public void onCallback(ViewState<WCloudListInfo<WCloudDeviceProperty>> wCloudGetDevPropResultInfoViewState) {
                // The consumer registered through onSuccess does the merge; failures are handled
                // by the Error check after it.
                wCloudGetDevPropResultInfoViewState.onSuccess(new Consumer<WCloudListInfo<WCloudDeviceProperty>>() {
                    @Override
                    public void accept(WCloudListInfo<WCloudDeviceProperty> propertyList) {
                        // Loaded when the response arrives, so the comparison uses the cache as it
                        // is at that moment.
                        List<DeviceDetail> deviceList = getDeviceList(houseId);
                        // If either list is null the merge is skipped, but the caller still
                        // receives the success state below.
                        if (propertyList.getList() != null && deviceList != null) {
                            List<DeviceDetail> changedList = new ArrayList<>(); // 发生变化的要保存到数据库
                            // 进行遍历判断是否发生变化
                            for (DeviceDetail detail : deviceList) {
                                // Each cached device is matched to a property by device id; the
                                // break stops at the first match, so a later duplicate for the
                                // same id is ignored, and a device with no matching property is
                                // neither changed nor saved.
                                for (WCloudDeviceProperty property : propertyList.getList()) {
                                    if (TextUtils.equals(detail.getDeviceId(), property.getDevice_id())) {
                                        // Starts true and is set to false on every difference
                                        // found; false is what puts the row into changedList.
                                        boolean statusChanged = true;
                                        if (property.getBase_info() != null) {
                                            // The BLE address is normalised with
                                            // DeviceDetail.formatBleAddress before comparing; as
                                            // with wifiMac and ip, an empty incoming value never
                                            // overwrites the cached one.
                                            String bleAddr = DeviceDetail.formatBleAddress(property.getBase_info().getBleAddress());
                                            if (!TextUtils.isEmpty(bleAddr) && !TextUtils.equals(detail.getMac(), bleAddr)) {
                                                detail.setMac(bleAddr);
                                                statusChanged = false;
                                            }
                                            String wifiMac = property.getBase_info().getWifiMac();
                                            if (!TextUtils.isEmpty(wifiMac) && !TextUtils.equals(detail.getWifiMac(), wifiMac)) {
                                                detail.setWifiMac(wifiMac);
                                                statusChanged = false;
                                            }
                                            String ip = property.getBase_info().getIp();
                                            if (!TextUtils.isEmpty(ip) && !TextUtils.equals(detail.getIp(), ip)) {
                                                detail.setIp(ip);
                                                statusChanged = false;
                                            }
                                        }
                                        // Only online_status 1 counts as online; every other value
                                        // is treated as offline by the power logic below.
                                        boolean online = false;
                                        if (property.getOnline_status() == 1) {
                                            online = true;
                                        }
                                        // The cached online field is a string, so the int is
                                        // compared in text form: a cached "0" with status 1
                                        // becomes "1" and marks the row changed.
                                        if (!TextUtils.equals(detail.getOnline(), property.getOnline_status() + "")) {
                                            LogUtils.d(detail.getName() + ":" + detail.getRoomName(), "在线状态发生改变:" + detail.getOnline() + "->" + property.getOnline_status());
                                            detail.setOnline(property.getOnline_status() + "");
                                            statusChanged = false;
                                        }
                                        boolean containsPower = false;
                                        Map<String, Object> status = property.getDp_status();
                                        if (status != null) {
                                            Object powerStatus = null;
                                            // power_switch wins; power_switch1 is read only when
                                            // power_switch is absent.
                                            if (status.containsKey("power_switch")) {
                                                containsPower = true;
                                                powerStatus = status.get("power_switch");
                                                // While offline, the reported value in the dp_status
                                                // map is replaced with the cached switch status, so
                                                // the property list handed to the caller shows the
                                                // last known state rather than the remote one.
                                                if (!online) {
                                                    status.put("power_switch", detail.getSwitchStatus());
                                                }
                                            } else if (status.containsKey("power_switch1")) {
                                                containsPower = true;
                                                powerStatus = status.get("power_switch1");
                                                if (!online) {
                                                    status.put("power_switch1", detail.getSwitchStatus());
                                                }
                                            }
                                            // The reported value is applied only when the device
                                            // is online and the value is a Double; 1.0 becomes 1
                                            // through intValue before comparing, and any other
                                            // type leaves the cached switch status alone.
                                            if (powerStatus instanceof Double && online) {
                                                int newPower = ((Double) powerStatus).intValue();
                                                if (newPower != detail.getSwitchStatus()) {
                                                    detail.setSwitchStatus(newPower);
                                                    statusChanged = false;
                                                }
                                            }
                                        }
                                        // A device whose dp_status is null or has neither power
                                        // key gets switch status -1 and is marked changed, so such
                                        // a device is written back on every refresh, even when -1
                                        // was already stored.
                                        if (!containsPower) {
                                            detail.setSwitchStatus(-1);
                                            statusChanged = false;
                                        }
                                        if (!statusChanged) {
                                            changedList.add(detail);
                                        }
                                        break;
                                    }
                                }
                            }
                            // A single batch update is issued, and only when at least one row
                            // differs.
                            if (!changedList.isEmpty()) {
                                LogUtils.w("推送过来的数据发生了变化，修改数据库, 修改" + changedList.size() + "条");
                                updateDeviceList(changedList);
                            }
                        }
                        // The same propertyList object is passed on, including any dp_status
                        // entries rewritten for offline devices; a null callback is allowed and
                        // simply skipped.
                        if (callback != null) {
                            callback.onCallback(ViewState.ofSuccess(propertyList));
                        }
                    }
                });
                // An Error state is forwarded unchanged; a state that is neither the success
                // handled above nor Error is not passed on from here.
                if (wCloudGetDevPropResultInfoViewState instanceof ViewState.Error && callback != null) {
                    callback.onCallback(wCloudGetDevPropResultInfoViewState);
                }
            }
        });
    }

    /**
     * Unlike the JSON overload below, this one converts the view-state callback with
     * createCallback before handing it over.
     */
    public void sendCommand(WCloudDeviceRegistration.CommandParams params, OnViewStateCallback<Object> callback) {
        mDataSource.sendCommand(params, createCallback(callback));
    }

    /**
     * params is expected to be a JSON object string; commandType is stored as the command's
     * product key.
     */
    public void sendCommand(String deviceId, String commandType, String params, WCloudHttpCallback<Object> callback) {
        try {
            // Parses with the Gson instance registered in GsonUtils under "MAP_GSON"; any
            // exception, such as malformed JSON, is caught and reported through
            // argHttpFailureCallback with code -1 and the exception message instead of being
            // thrown.
            Map<String, Object> map = (Map<String, Object>) GsonUtils.getGson("MAP_GSON").fromJson(params, new TypeToken<Map<String, Object>>() {
            }.getType());
            mDataSource.sendCommand(new WCloudDeviceRegistration.CommandParams(deviceId, map).setProductKey(commandType), callback);
        } catch (Exception e) {
            callback.argHttpFailureCallback(new WCloudHTTPError(-1, e.getMessage()));
        }
    }

    /**
     * Takes the product key and device secret explicitly alongside the id and passes the raw HTTP
     * callback through.
     */
    public void fetchDeviceStatus(String deviceId, String productKey, String deviceSecret, WCloudHttpCallback<WCloudDeviceStatus> callback) {
        mDataSource.fetchDeviceStatus(deviceId, productKey, deviceSecret, callback);
    }

    public void fetchDeviceParingToken(String productKey, String deviceSecret, String deviceId, WCloudHttpCallback<WCloudParingToken> callback) {
        mDataSource.fetchDeviceParingToken(productKey, deviceSecret, deviceId, callback);
    }

    public void checkDeviceInCloud(String deviceId, WCloudHttpCallback<WCloudDeviceBindResult> callback) {
        mDataSource.checkDeviceInCloud(deviceId, callback);
    }

    /**
     * Group sharing converts its callback with createCallback, while shareDeviceByAccount above
     * forwards its callback directly.
     */
    public void shareGroupByAccount(int groupId, String account, OnViewStateCallback<Object> callback) {
        mDataSource.shareGroupByAccount(groupId, account, createCallback(callback));
    }

    public void fetchCameraWarnInfo(String deviceId, Map<String, Object> params, OnViewStateCallback<WCloudCameraWarnInfo> callback) {
        mDataSource.fetchCameraWarnInfo(deviceId, params, callback);
    }

    public void fetchCameraCloudBackInfo(Map<String, Object> params, OnViewStateCallback<WCloudCameraCloudBackInfo> callback) {
        mDataSource.fetchCameraCloudBackInfo(params, callback);
    }

    /**
     * The only camera call here that takes a WCloudHttpCallback rather than an
     * OnViewStateCallback.
     */
    public void getCameraWarnDailyNum(String deviceId, Map<String, Object> params, WCloudHttpCallback<WCloudCameraWarnDailyCount> callback) {
        mDataSource.getCameraWarnDailyNum(deviceId, params, callback);
    }

    public void getCameraCloudStatus(String deviceId, OnViewStateCallback<WCloudCameraCloudStatus> callback) {
        mDataSource.getCameraCloudStatus(deviceId, callback);
    }

    public void openCameraCloud(Map<String, Object> params, OnViewStateCallback<Object> callback) {
        mDataSource.openCameraCloud(params, callback);
    }

    /**
     * Builds a fresh WCloudDevice per call, so no device object is shared between timer requests.
     */
    public void handleTimer(String timerParams, WCloudHttpCallback<Object> callback) {
        WCloudDevice device = new WCloudDevice();
        device.handleTimer(timerParams, callback);
    }

    /**
     * Same pattern as handleTimer; timerParams reaches WCloudDevice as the unparsed string.
     */
    public void fetchTimerList(String timerParams, WCloudHttpCallback<Object> callback) {
        WCloudDevice device = new WCloudDevice();
        device.fetchTimerList(timerParams, callback);
    }

    /**
     * Like fetchDeviceParingToken, but scoped to a house and room instead of a device id.
     */
    public void fetchMultiDeviceParingToken(int houseId, int roomId, String productKey, String deviceSecret, WCloudHttpCallback<WCloudParingToken> callback) {
        mDataSource.fetchMultiDeviceParingToken(houseId, roomId, productKey, deviceSecret, callback);
    }

    public void thingReport(Map<String, Object> params, WCloudHttpCallback<Object> callback) {
        mDataSource.thingReport(params, callback);
    }

    /**
     * The productKey string goes through jsonToMap like the JSON bodies below, so it must be in a
     * form that helper accepts.
     */
    public void getThingBaseConfig(String productKey, OnViewStateCallback<Object> callback) {
        mDataSource.getThingBaseConfig(jsonToMap(productKey), createCallback(callback));
    }

    /**
     * All four thing-config methods convert their callback with createCallback; create and update
     * also turn their JSON argument into a map first.
     */
    public void createThingBaseConfig(String json, OnViewStateCallback<Object> callback) {
        mDataSource.createThingBaseConfig(jsonToMap(json), createCallback(callback));
    }

    public void updateThingBaseConfigById(String id, String json, OnViewStateCallback<Object> callback) {
        mDataSource.updateThingBaseConfigById(id, jsonToMap(json), createCallback(callback));
    }

    /**
     * Delete needs only the id, so no JSON conversion is done.
     */
    public void deleteThingBaseConfig(String id, OnViewStateCallback<Object> callback) {
        mDataSource.deleteThingBaseConfig(id, createCallback(callback));
    }
}
