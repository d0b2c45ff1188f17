/*
 * Keeps one shared manager that caches devices in a map keyed by device id and holds at most one
 * WCloudDeviceListener. It also sends device-status, thing-report and thing-base-config requests
 * through the message service of NetworkManager. The cache is set with configMutableDevices, or
 * created lazily by addDevice, and is read by getDevices and getDevice. Every network method
 * subscribes on the RxJava io scheduler without observeOn and relays results directly to the
 * caller's WCloudHttpCallback. The thing-base-config methods are static and do not touch the cache
 * or listener.
 */
package com.lanmenex.smartlife.sdk.device;

import android.text.TextUtils;

import com.lanmenex.smartlife.sdk.WCloudDeviceListener;
import com.lanmenex.smartlife.sdk.common.entity.WCloudListInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceProperty;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceRequestInfo;
import com.lanmenex.smartlife.sdk.network.BaseObserver;
import com.lanmenex.smartlife.sdk.network.NetworkManager;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WCloudDeviceManager {
    private static WCloudDeviceManager wCloudDeviceManager = null;

    public WCloudDeviceListener deviceListener;
    private Map<String, WCloudDevice> deviceHashMap;

    /**
     * Creates the instance on first call and returns that same object on every later call.
     */
    public static WCloudDeviceManager sharedInstance() {
        if (wCloudDeviceManager == null) {
            wCloudDeviceManager = new WCloudDeviceManager();
        }
        return wCloudDeviceManager;
    }

    final public static String PROPERTY_CHANGE_REPORT   = "thing.service.device.property.report";
    final public static String PROPERTY_CHANGE_ALARM    = "thing.service.device.property.alarm";
    final public static String DEVICE_UPGRADE_REPORT    = "thing.service.device.upgrade.report";
    final public static String REGISTER                 = "thing.service.device.register";
    final public static String UNREGISTER               = "thing.service.device.unregister.push.app";

    /**
     * Returns silently, with no callback and no request, when the callback is null or the list is
     * null or empty. Otherwise the whole list is sent under the single key "list".
     */
    public void fetchDevicesPropertyStatus(List<WCloudDeviceRequestInfo> list, final WCloudHttpCallback<WCloudListInfo<WCloudDeviceProperty>> wCloudHttpCallback) {
        if(wCloudHttpCallback == null){return;}
        if(list == null || list.size() == 0){return;}
        Map<String,Object> parameters = new HashMap<>();
        parameters.put("list",list);
        NetworkManager.getInstance().getMessageService().fetchDevicesStatus(parameters).subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudListInfo<WCloudDeviceProperty>>() {
                    @Override
                    public void onSuccess(WCloudListInfo<WCloudDeviceProperty> deviceStatusNetWorkInfo) {
                        wCloudHttpCallback.argHttpSuccessCallback(deviceStatusNetWorkInfo);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        wCloudHttpCallback.argHttpFailureCallback(error);
                    }
                });
    }
    /**
     * Keeps the caller's map by reference rather than copying it, so later addDevice and
     * removeDevice calls change the caller's map too. Passing null clears the cache.
     */
    public void configMutableDevices(Map<String, WCloudDevice> wCloudDeviceMap) {
        this.deviceHashMap = wCloudDeviceMap;
    }

    /**
     * Only one listener is held; adding a second one replaces the first.
     */
    public void addDeviceListener(WCloudDeviceListener deviceListener) {
        this.deviceListener = deviceListener;
    }

    public void removeDeviceListener() {
        this.deviceListener = null;
    }

    /**
     * Returns null, not an empty list, before any map has been configured or any device added.
     * Otherwise it returns a new list copied while holding the map's monitor, so later map changes
     * do not alter the returned list.
     */
    public List<WCloudDevice> getDevices() {
        if (deviceHashMap == null) {
            return null;
        }
        synchronized (deviceHashMap) {
            return new ArrayList<>(deviceHashMap.values());
        }
    }

    /**
     * Creates a HashMap on first use when none was configured. The device is keyed by
     * getDeviceId(), so adding a device whose id is already present replaces the older entry.
     */
    public void addDevice(WCloudDevice device) {
        if (device == null) {
            return;
        }
        if (deviceHashMap == null) {
            deviceHashMap = new HashMap<>();
        }
        deviceHashMap.put(device.getDeviceId(), device);
    }

    /**
     * Scans the entries and removes the first whose key equals deviceId, then stops. Nothing
     * happens when the map is absent or no key matches.
     */
    public void removeDevice(String deviceId) {
        if (deviceHashMap == null) {
            return;
        }

        Iterator<Map.Entry<String, WCloudDevice>> it = deviceHashMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, WCloudDevice> next = it.next();
            if (next.getKey().equals(deviceId)) {
                it.remove();
                break;
            }
        }
    }

    /**
     * Returns null for an unset map or an empty deviceId. A direct key lookup is tried first; if
     * it misses, every entry is scanned for a device whose own getDeviceId() matches.
     */
    public WCloudDevice getDevice(String deviceId) {
        if (deviceHashMap == null) {
            return null;
        }

        if (TextUtils.isEmpty(deviceId)) {
            return null;
        }

        WCloudDevice device = deviceHashMap.get(deviceId);
        if(device == null) {
            // fall back to matching on the device's own id when the map key differs
            for(Map.Entry<String, WCloudDevice> entry : deviceHashMap.entrySet()) {
                // The loop has no break, so if several entries match, the last one visited wins,
                // in HashMap iteration order.
                if(entry.getValue() != null && TextUtils.equals(entry.getValue().getDeviceId(), deviceId)) {
                    device = entry.getValue();
                }
            }
        }
        return device;
    }

    /**
     * The parameters map is forwarded unchanged, and the callback is not null-checked here.
     */
    public void thingReport(Map<String,Object> parameters, final WCloudHttpCallback<Object> callback) {
        NetworkManager.getInstance().getMessageService().thingReport(parameters).subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object wCloudBaseInfo) {
                        callback.argHttpSuccessCallback(wCloudBaseInfo);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.argHttpFailureCallback(error);
                    }
                });
    }

    /**
     * Static, so it can be called without sharedInstance(). It sends the given parameters to fetch
     * the thing base config and relays the raw Object result.
     */
    public static void getThingBaseConfig(Map<String,Object> parameters, final WCloudHttpCallback<Object> callback) {
        NetworkManager.getInstance().getMessageService().getThingBaseConfig(parameters).subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object wCloudBaseInfo) {
                        callback.argHttpSuccessCallback(wCloudBaseInfo);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.argHttpFailureCallback(error);
                    }
                });
    }

    /**
     * Static; posts the given parameters to create a thing base config and relays the raw result
     * or the WCloudHTTPError.
     */
    public static void createThingBaseConfig(Map<String,Object> parameters, final WCloudHttpCallback<Object> callback) {
        NetworkManager.getInstance().getMessageService().createThingBaseConfig(parameters).subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object wCloudBaseInfo) {
                        callback.argHttpSuccessCallback(wCloudBaseInfo);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.argHttpFailureCallback(error);
                    }
                });
    }

    /**
     * Static; the id selects which config to update, and the parameters map carries the new
     * values.
     */
    public static void updateThingBaseConfigById(String id, Map<String,Object> parameters, final WCloudHttpCallback<Object> callback) {
        NetworkManager.getInstance().getMessageService().updateThingBaseConfigById(id, parameters).subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object wCloudBaseInfo) {
                        callback.argHttpSuccessCallback(wCloudBaseInfo);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.argHttpFailureCallback(error);
                    }
                });
    }

    /**
     * Static; deletes the config with this id, sending no other parameters.
     */
    public static void deleteThingBaseConfig(String id, final WCloudHttpCallback<Object> callback) {
        NetworkManager.getInstance().getMessageService().deleteThingBaseConfig(id).subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object wCloudBaseInfo) {
                        callback.argHttpSuccessCallback(wCloudBaseInfo);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.argHttpFailureCallback(error);
                    }
                });
    }
}
