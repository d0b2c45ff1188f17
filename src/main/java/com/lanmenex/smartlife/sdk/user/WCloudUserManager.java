/*
 * Sends user-side requests: the list of devices shared by or to the user, removal of a share user
 * for a house, device or group, and a TanGe token. Each call subscribes on the IO scheduler and
 * forwards the outcome to the caller's callback through a BaseObserver. The three removal methods
 * build a map of username plus one scope id and pass it to the private map overload of
 * deleteShareUser, which owns the network call. The token fetch is static, and no instance state
 * is kept.
 */
package com.lanmenex.smartlife.sdk.user;

import com.lanmenex.smartlife.sdk.network.BaseObserver;
import com.lanmenex.smartlife.sdk.network.NetworkManager;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.user.entity.WCloudTanGeToken;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户管理接口类
 *
 */
public class WCloudUserManager {

    /**
     * 获取我授权分享以及授权我添加的设备列表
     */
    public void fetchMyShareAndAcceptDevices(WCloudHttpCallback<WCloudUserShareAndAcceptPlus> httpCallback) {
        // A null callback ends the call before any request is made.
        if (httpCallback == null) {
            return;
        }

        NetworkManager.getInstance()
                .getDefaultService()
                .fetchMyShareAndAcceptDevices()
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudUserShareAndAcceptPlus>() {
                    @Override
                    public void onSuccess(WCloudUserShareAndAcceptPlus o) {
                        httpCallback.argHttpSuccessCallback(o);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        httpCallback.argHttpFailureCallback(error);
                    }
                });
    }

    /**
     * 删除共享人
     *
     * @param username     授权用户的手机/邮箱
     * @param houseId      共享的家庭id
     * @param httpCallback 操作回调
     */
    public void deleteShareUser(String username, int houseId, WCloudHttpCallback<Object> httpCallback) {
        // username is not checked for emptiness here, unlike the share methods; a null or empty
        // name is sent as is.
        if (httpCallback == null) {
            return;
        }

        Map<String, Object> data = new HashMap<>();
        data.put("username", username);
        // houseId is sent even when 0.
        data.put("house_id", houseId);

        // The Map argument selects the private overload, which performs the request.
        this.deleteShareUser(data, httpCallback);
    }

    /**
     * 删除设备共享人
     * @param username 授权用户的手机/邮箱
     * @param deviceId 设备ID
     * @param httpCallback 回调
     */
    public void deleteShareDevice(String username, String deviceId, WCloudHttpCallback<Object> httpCallback) {
        if (httpCallback == null) {
            return;
        }

        Map<String, Object> data = new HashMap<>();
        data.put("username", username);
        // deviceId is not checked and is sent as given.
        data.put("device_id", deviceId);

        this.deleteShareUser(data, httpCallback);
    }

    /**
     * 删除设备组共享人
     * @param username 授权用户的手机/邮箱
     * @param groupId 设备组ID
     * @param httpCallback 回调
     */

    public void deleteShareDeviceGroup(String username, int groupId, WCloudHttpCallback<Object> httpCallback) {
        if (httpCallback == null) {
            return;
        }

        Map<String, Object> data = new HashMap<>();
        data.put("username", username);
        // groupId is sent as is, including 0.
        data.put("group_id", groupId);

        this.deleteShareUser(data, httpCallback);
    }

    /**
     * Removal path shared by the three public delete methods, all using one endpoint and told
     * apart only by which id key the map holds. The callback is used unchecked, so callers must
     * reject null first.
     */
    private void deleteShareUser(Map<String, Object> data, WCloudHttpCallback<Object> httpCallback) {
        NetworkManager.getInstance()
                .getDefaultService()
                .deleteShareUser(data)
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
     * 获取TanGe授权码
     * @param httpCallback 回调
     */
    public static void fetchTanGeAuth(WCloudHttpCallback<WCloudTanGeToken> httpCallback) {
        // Static, so it needs no manager instance; it runs the same subscribe-on-IO and
        // forward-to-callback steps as the instance methods.
        NetworkManager.getInstance()
                .getDefaultService()
                .fetchTanGeAuth()
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudTanGeToken>() {
                    @Override
                    public void onSuccess(WCloudTanGeToken o) {
                        httpCallback.argHttpSuccessCallback(o);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        httpCallback.argHttpFailureCallback(error);
                    }
                });
    }
}
