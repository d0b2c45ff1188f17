/*
 * Sends sharing requests to the default network service. These add a share user, share a device,
 * house, room or group, rename a share member, fetch share codes and bind by code. Each public
 * method with a body first checks its callback and sometimes the username. It then builds a
 * string-keyed map of request fields and subscribes on the IO scheduler. A BaseObserver forwards
 * success or failure to the caller's callback. The group, house, room and three-argument device
 * shares go through the private share method. The other requests call their own endpoints, and no
 * state is kept between calls.
 */
package com.lanmenex.smartlife.sdk.share;

import android.text.TextUtils;

import com.lanmenex.smartlife.sdk.network.BaseObserver;
import com.lanmenex.smartlife.sdk.network.NetworkManager;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.share.entity.WCloudDeviceShareCode;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备分享接口类
 *
 */
public class WCloudShareManager {
    /**
     * 添加家庭分享用户
     *
     * @param houseId   被分享的家庭、房间或设备 id，随 type 而定
     * @param type      分享类型（家庭、房间、设备）
     * @param typeId    被分享用户的用户名
     * @param httpCallback 回调
     */
    public void createHouseShareQR(String houseId, WCloudShareType type, String typeId, WCloudHttpCallback<Object> httpCallback) {

        // Without a callback the method returns silently and sends no request.
        if (httpCallback == null) {
            return;
        }

        // At most one id key is added, picked by type; if type matches none of the three constants
        // (for example null), the map holds only username.
        Map<String, Object> data = new HashMap<>();

        // Example: ROOM_SHARE with houseId "12" and typeId "bob" sends {room_id: "12", username:
        // "bob"}; the id stays a String here, whereas shareRoom sends an int.
        if (type == WCloudShareType.HOUSE_SHARE) {
            data.put("house_id", houseId);
        } else if (type == WCloudShareType.ROOM_SHARE) {
            data.put("room_id", houseId);
        } else if (type == WCloudShareType.DEVICE_SHARE) {
            data.put("device_id", houseId);
        }

        // Unlike the share methods below, typeId is not checked for emptiness before it is sent.
        data.put("username", typeId);

        // subscribeOn moves the request onto the IO pool; nothing here switches to the main
        // thread, so callers should not assume which thread the callback runs on.
        NetworkManager.getInstance()
                .getDefaultService()
                .addHouseShareUser(data)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        httpCallback.argHttpSuccessCallback(o);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        httpCallback.argHttpFailureCallback(error);
                    }
                });
    }

    /**
     * 分享设备
     *
     * @param houseId 家庭id
     * @param roomId 房间id
     * @param deviceId 设备id
     * @param nickName 成员昵称
     * @param username 用户名
     * @param httpCallback 回调
     */
    public void shareDevice(int houseId, int roomId, String deviceId, String nickName, String username, WCloudHttpCallback<Object> httpCallback) {
        // Only username is required; a zero id or an empty string in the other arguments means
        // "not given" and leaves that key out.
        if (httpCallback == null || TextUtils.isEmpty(username)) {
            return;
        }

        Map<String, Object> data = new HashMap<>();
        data.put("username", username);
        // Example: houseId 0, roomId 5, deviceId "abc", nickName "" gives {username, device_id:
        // "abc", room_id: 5}.
        if (houseId != 0) {
            data.put("house_id", houseId);
        }
        if (!TextUtils.isEmpty(deviceId)) {
            data.put("device_id", deviceId);
        }

        if (roomId != 0) {
            data.put("room_id", roomId);
        }
        if (!TextUtils.isEmpty(nickName)) {
            data.put("share_nickname", nickName);
        }

        // Same share endpoint as the private share method, written out inline.
        NetworkManager.getInstance()
                .getDefaultService()
                .share(data)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        httpCallback.argHttpSuccessCallback(o);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        httpCallback.argHttpFailureCallback(error);
                    }
                });
    }

    /**
     * 分享设备
     *
     * @param deviceId 设备ID
     * @param authPhone 手机/邮箱
     * @param httpCallback 回调
     */
    public void shareDevice(String deviceId, String authPhone, WCloudHttpCallback<Object> httpCallback) {
        // deviceId is not checked, so a null or empty id is put into the map as it is.
        if (httpCallback == null || TextUtils.isEmpty(authPhone)) {
            return;
        }

        Map<String, Object> data = new HashMap<>();
        data.put("username", authPhone);
        data.put("device_id", deviceId);

        this.share(data, httpCallback);
    }

    /**
     * 分享家庭
     *
     * @param houseId 家庭id
     * @param authPhone 手机/邮箱
     * @param httpCallback 回调
     */
    public void shareHouse(int houseId, String authPhone, WCloudHttpCallback<Object> httpCallback) {

        if (httpCallback == null || TextUtils.isEmpty(authPhone)) {
            return;
        }

        Map<String, Object> data = new HashMap<>();
        data.put("username", authPhone);
        // houseId is sent even when it is 0, whereas the six-argument shareDevice leaves out zero
        // ids.
        data.put("house_id", houseId);

        this.share(data, httpCallback);
    }

    /**
     * 分享房间
     *
     * @param roomId 房间id
     * @param authPhone 手机/邮箱
     * @param httpCallback 回调
     */
    public void shareRoom(int roomId, String authPhone, WCloudHttpCallback<Object> httpCallback) {

        if (httpCallback == null || TextUtils.isEmpty(authPhone)) {
            return;
        }

        Map<String, Object> data = new HashMap<>();
        data.put("username", authPhone);
        // roomId is sent as is, including 0.
        data.put("room_id", roomId);

        this.share(data, httpCallback);
    }

    /**
     * 修改分享人名称
     *
     * @param nickName 人员昵称
     * @param authPhone 手机/邮箱
     * @param houseId 家庭id
     */
    public void updateShareMemberNickName(String nickName, String authPhone, int houseId, WCloudHttpCallback<Object> httpCallback) {

        // nickName is not checked and may be sent as null or empty.
        if (httpCallback == null || TextUtils.isEmpty(authPhone)) {
            return;
        }

        Map<String, Object> data = new HashMap<>();

        data.put("username", authPhone);
        data.put("share_nickname", nickName);
        data.put("house_id", houseId);

        // Nickname changes use their own endpoint, not share.
        NetworkManager.getInstance()
                .getDefaultService()
                .updateShareMemberNickName(data)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        httpCallback.argHttpSuccessCallback(o);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        httpCallback.argHttpFailureCallback(error);
                    }
                });
    }

    public void createHouseShareQR(String houseId, WCloudHttpCallback<Object> httpCallback) {
    }

    public void removeHouseShareUser(String authPhone, String houseId, WCloudHttpCallback<Object> httpCallback) {
    }

    public void shareHouse(String authPhone, WCloudHttpCallback<Object> httpCallback) {
    }

    /**
     * Common request path for the share wrappers. httpCallback is used in both observer methods
     * without a null check, so callers must have rejected a null callback first, as each wrapper
     * does.
     */
    private void share(Map<String, Object> data, WCloudHttpCallback<Object> httpCallback) {
        NetworkManager.getInstance()
                .getDefaultService()
                .share(data)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        httpCallback.argHttpSuccessCallback(o);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        httpCallback.argHttpFailureCallback(error);
                    }
                });
    }


    /**
     * 获取设备的分享码
     * @param houseId 家庭ID
     * @param deviceId 设备ID
     * @param httpCallback 回调
     */
    public void fetchDeviceShareCode(int houseId, String deviceId, WCloudHttpCallback<WCloudDeviceShareCode> httpCallback) {

        // Only the callback is required; both ids are optional.
        if (httpCallback == null) {
            return;
        }

        Map<String, Object> data = new HashMap<>();
        // Example: houseId 0 and deviceId "d1" send {device_id: "d1"}; with both absent an empty
        // map is sent.
        if (houseId != 0) {
            data.put("house_id", houseId);
        }
        if (!TextUtils.isEmpty(deviceId)) {
            data.put("device_id", deviceId);
        }

        NetworkManager.getInstance()
                .getDefaultService()
                .fetchDeviceShareCode(data)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudDeviceShareCode>() {
                    @Override
                    public void onSuccess(WCloudDeviceShareCode o) {
                        httpCallback.argHttpSuccessCallback(o);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        httpCallback.argHttpFailureCallback(error);
                    }
                });
    }

    /**
     * 通过分享码绑定设备
     * @param code 分享码
     * @param httpCallback 回调
     */
    public void deviceShareByCode(String code, WCloudHttpCallback<Object> httpCallback) {

        // code is passed straight to the service with no null or empty check.
        if (httpCallback == null) {
            return;
        }

        NetworkManager.getInstance()
                .getDefaultService()
                .deviceShareByCode(code)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        httpCallback.argHttpSuccessCallback(o);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        httpCallback.argHttpFailureCallback(error);
                    }
                });
    }

    /**
     * 分享设备组
     * @param authPhone 授权用户的手机/邮箱
     * @param groupId 设备组ID
     * @param httpCallback 回调
     */
    public void shareGroup(String authPhone, int groupId, WCloudHttpCallback<Object> httpCallback) {
        // The group share needs a non-empty authPhone; groupId is sent as is, including 0.
        if (httpCallback == null || TextUtils.isEmpty(authPhone)) {
            return;
        }

        Map<String, Object> data = new HashMap<>();

        data.put("username", authPhone);
        data.put("group_id", groupId);

        this.share(data, httpCallback);
    }

    /**
     * 获取设备组的分享码
     * @param groupId 设备组ID
     * @param httpCallback 回调
     */
    public void fetchGroupShareCode(int groupId, WCloudHttpCallback<WCloudDeviceShareCode> httpCallback) {
        if (httpCallback == null) {
            return;
        }

        Map<String, Object> data = new HashMap<>();

        // The group's code comes from the same fetchDeviceShareCode endpoint, with only group_id
        // set, and the result is typed as WCloudDeviceShareCode.
        data.put("group_id", groupId);

        NetworkManager.getInstance()
                .getDefaultService()
                .fetchDeviceShareCode(data)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudDeviceShareCode>() {
                    @Override
                    public void onSuccess(WCloudDeviceShareCode o) {
                        httpCallback.argHttpSuccessCallback(o);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        httpCallback.argHttpFailureCallback(error);
                    }
                });

    }
}
