/*
 * Sends device-group requests to NetworkManager's default service: create, rename, change members,
 * delete, list members, remove a device, send commands and look up product keys. Each method
 * builds a parameter map or path arguments, subscribes the RxJava request on the io scheduler and
 * forwards the BaseObserver result or error to a WCloudHttpCallback. The two list lookups unwrap
 * WCloudListInfo before returning, and they treat a missing body differently. Group commands take
 * either a raw payload with a cmd_type of 1 (synchronous) or 2 (asynchronous), or a CommandParams
 * from WCloudDeviceRegistration.
 */
package com.lanmenex.smartlife.sdk.device;

import android.text.TextUtils;

import com.lanmenex.smartlife.sdk.common.entity.WCloudListInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudGroupDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudGroupInfo;
import com.lanmenex.smartlife.sdk.network.BaseObserver;
import com.lanmenex.smartlife.sdk.network.NetworkManager;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 群组设备api
 */
public class WCloudGroupManager {
    /** 创建一个分区组
     *<li>内部异步调用</li>
     * */
    public void createGroup(int houseId, String groupName,
                            List<WCloudDevice> devices,
                            WCloudHttpCallback<WCloudGroupInfo> callback) {

        // Delegates without a mesh MAC, so no mesh_mac key is sent.
        createGroup(houseId, groupName, null, devices, callback);
    }
    /** 创建一个分区组
     *<li>内部异步调用</li>
     * */
    public void createGroup(int houseId, String groupName, String meshMac,
                            List<WCloudDevice> devices,
                            WCloudHttpCallback<WCloudGroupInfo> callback) {
        // The callback and name are not checked; a null groupName is put under group_name as is.
        Map<String, Object> params = new HashMap<>();
        params.put("house_id", houseId);
        params.put("group_name", groupName);
        // A null or empty meshMac is omitted rather than sent blank.
        if (!TextUtils.isEmpty(meshMac)) {
            params.put("mesh_mac", meshMac);
        }
        // A null list leaves out the devices key altogether, while an empty list sends an empty
        // devices array. Each device is reduced to its device_id and product_key, and a null
        // element throws before any request is made.
        if (devices != null) {
            List<Map<String, String>> devMaps = new ArrayList<>();
            for (WCloudDevice device : devices) {
                Map<String, String> devMap = new HashMap<>();
                devMap.put("device_id", device.getDeviceId());
                devMap.put("product_key", device.getProductKey());
                devMaps.add(devMap);
            }
            params.put("devices", devMaps);
        }
        // The request runs on the io scheduler with no observeOn, so the callback runs off the
        // caller's thread, as in every method here.
        NetworkManager.getInstance().getDefaultService().createGroup(params)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudGroupInfo>() {
                    @Override
                    public void onSuccess(WCloudGroupInfo data) {
                        callback.argHttpSuccessCallback(data);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.argHttpFailureCallback(error);
                    }
                });
    }

    /** 获取指定设备所在的组
     *<li>内部异步调用</li>
     * */
    public void fetchDeviceInGroups(String deviceId, WCloudHttpCallback<List<WCloudGroupInfo>> callback) {
        NetworkManager.getInstance().getDefaultService().fetchDeviceInGroups(deviceId)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudListInfo<WCloudGroupInfo>>() {
                    @Override
                    public void onSuccess(WCloudListInfo<WCloudGroupInfo> data) {
                        // A response without a body is reported as a DATA_ERROR failure; otherwise
                        // only the inner list is passed on, not the WCloudListInfo wrapper.
                        if (data != null) {
                            callback.argHttpSuccessCallback(data.getList());
                        } else {
                            callback.argHttpFailureCallback(new WCloudHTTPError(
                                    WCloudHTTPError.ErrorType.DATA_ERROR.getErrorCode(),
                                    WCloudHTTPError.ErrorType.DATA_ERROR.getErrorMsg()));
                        }

                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.argHttpFailureCallback(error);
                    }
                });
    }

    /** 修改组名
     *<li>内部异步调用</li>
     * */
    public void updateGroupName(int groupId, String groupName, WCloudHttpCallback<Object> callback) {
        Map<String, Object> params = new HashMap<>();
        // Only the new name goes in the body; the group id is passed to the service as its own
        // argument.
        params.put("group_name", groupName);
        NetworkManager.getInstance().getDefaultService().updateGroupName(groupId, params)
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

    /** 分区组设备修改
     *<li>内部异步调用</li>
     * */
    public void updateGroupDevices(int groupId, List<WCloudGroupDevice> devices, WCloudHttpCallback<Object> callback) {
        Map<String, Object> params = new HashMap<>();
        // A null list is sent as an empty devices list instead of being omitted, so the devices
        // key is always present.
        params.put("devices", devices != null ? devices : Collections.emptyList());
        NetworkManager.getInstance().getDefaultService().updateGroupDevices(groupId, params)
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

    /** 删除指定分区组
     *<li>内部异步调用</li>
     * */
    public void deleteGroup(int groupId, WCloudHttpCallback<Object> callback) {
        // Only the group id is sent, with no body; the callback receives the result typed as
        // Object.
        NetworkManager.getInstance().getDefaultService().deleteGroup(groupId)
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

    /** 获取指定分区组下设备
     *<li>内部异步调用</li>
     * */
    public void fetchGroupDevices(int groupId, WCloudHttpCallback<WCloudGroupInfo> callback) {
        // The whole WCloudGroupInfo is delivered, not a bare device list.
        NetworkManager.getInstance().getDefaultService().fetchGroupDevices(groupId)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudGroupInfo>() {
                    @Override
                    public void onSuccess(WCloudGroupInfo data) {
                        callback.argHttpSuccessCallback(data);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.argHttpFailureCallback(error);
                    }
                });
    }

    /** 设备退出组
     *<li>内部异步调用</li>
     * */
    public void exitGroup(int groupId, String deviceId, WCloudHttpCallback<Object> callback) {
        // Both ids are passed as separate arguments and no body is built.
        NetworkManager.getInstance().getDefaultService().exitGroup(groupId, deviceId)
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

    /** 异步发送指令至分区组
     *<li>内部异步调用</li>
     * */
    public void asyncGroupSendCommand(int groupId, Map<String, Object> payload, WCloudHttpCallback<Object> callback) {
        // cmd_type 2: 异步
        groupSendCommand(groupId, 2, payload, callback);
    }

    /** 同步发送指令至分区组
     *<li>内部异步调用</li>
     * */
    public void syncGroupSendCommand(int groupId, Map<String, Object> payload, WCloudHttpCallback<Object> callback) {
        // cmd_type 1: 同步
        groupSendCommand(groupId, 1, payload, callback);
    }

    /** 发送指令至分区组
     *<li>内部异步调用</li>
     * @param groupId 分区组id
     * @param cmdType 1:同步 2:异步
     * @param payload 业务数据
     * */
    public void groupSendCommand(int groupId, int cmdType,
                                 Map<String, Object> payload, WCloudHttpCallback<Object> callback) {
        // payload is put as given, null included and not copied; cmd_type and payload alone make
        // up the body.
        Map<String, Object> params = new HashMap<>();
        params.put("cmd_type", cmdType);
        params.put("payload", payload);
        NetworkManager.getInstance().getDefaultService().groupSendCommand(groupId, params)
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

    /** 使用CommandParams发送指令至分区组 **/
    public void groupSendCommand(int groupId, WCloudDeviceRegistration.CommandParams commandParams, WCloudHttpCallback<Object> callback) {
        // The full CommandParams body goes out, so its cmd_type, device_id, product_key and
        // user_id travel with the payload; cmd_type comes from the CommandParams rather than from
        // an argument.
        NetworkManager.getInstance().getDefaultService().groupSendCommand(groupId, commandParams.toParams())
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

    /** 查询分区组相关的productKey列表
     *<li>内部异步调用</li>
     * */
    public void fetchGroupProductKeys(String productKey, WCloudHttpCallback<List<String>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("product_key", productKey);
        NetworkManager.getInstance().getDefaultService().fetchGroupProductKeys(productKey)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudListInfo<String>>() {
                    @Override
                    public void onSuccess(WCloudListInfo<String> data) {
                        // A missing body yields an empty list through the success path, unlike
                        // fetchDeviceInGroups, which reports DATA_ERROR in that case.
                        callback.argHttpSuccessCallback(data != null ? data.getList(): Collections.emptyList());
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.argHttpFailureCallback(error);
                    }
                });
    }
}
