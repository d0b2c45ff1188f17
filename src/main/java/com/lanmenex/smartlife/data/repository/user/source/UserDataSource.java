/*
 * Declares the account, sharing and message-center operations that the data layer offers its
 * callers. No method returns a value; each reports its outcome through the callback or listener
 * passed as its last argument, so callers handle results there. Login and profile calls use
 * AuthProviderListener, the two message-center fetches use OnViewStateCallback, and the rest use
 * WCloudHttpCallback typed to the payload they deliver.
 */
package com.lanmenex.smartlife.data.repository.user.source;

import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.database.entity.MemberDetail;
import com.lanmenex.smartlife.sdk.ArgUser;
import com.lanmenex.smartlife.sdk.login.ArgAuthorization;
import com.lanmenex.smartlife.sdk.message.entity.WCloudPushSwitchStatus;
import com.lanmenex.smartlife.sdk.message.entity.WCloudTaskLogList;
import com.lanmenex.smartlife.sdk.network.callback.AuthProviderListener;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.user.WCloudUserShareAndAcceptPlus;

import java.util.Map;

public interface UserDataSource {

    /**
     * Of all the methods here, only this one yields an ArgAuthorization, through its listener; the
     * country code is passed apart from the mobile number.
     */
    void login(String countryCode, String mobile, String pwd,
               AuthProviderListener<ArgAuthorization> listener);

    void logout(WCloudHttpCallback<Object> callback);

    void deleteAccountCheck(WCloudHttpCallback<Object> callback);

    void deleteAccount(String authCode, WCloudHttpCallback<Object> callback);

    void sendRegisterAuthCode(String countryCode, String mobile, WCloudHttpCallback<Object> callback);

    void sendDeleteAccountCode(String countryCode, String mobile, WCloudHttpCallback<Object> callback);

    void register(String mobile, String pwd, String smsCode, String countryCode, WCloudHttpCallback<Object> callback);

    void sendResetCode(String countryCode, String mobile, WCloudHttpCallback<Object> callback);

    void passwordResetByAuthCode(String mobile, String newPwd, String authCode, WCloudHttpCallback<Object> callback);

    void passwordReset(String mobile, String newPwd, String oldPwd, WCloudHttpCallback<Object> callback);

    /**
     * The three profile methods share AuthProviderListener<ArgUser>, so each reports its result as
     * an ArgUser.
     */
    void fetchUserProfile(AuthProviderListener<ArgUser> listener);

    void updateUserNickName(String nickname, AuthProviderListener<ArgUser> listener);

    void updateUserAvatar(String avatar, AuthProviderListener<ArgUser> listener);

    void fetchMyShareAndAcceptDevices(WCloudHttpCallback<WCloudUserShareAndAcceptPlus> callback);

    /**
     * Identifier types vary across the sharing methods: here houseId is a String and userId an
     * int, while shareHouse takes an int houseId and a String userId, so callers must convert for
     * each method.
     */
    void deleteShareUser(String houseId, int userId, WCloudHttpCallback<Object> callback);

    void deleteShareDevice(String deviceId, String userId, WCloudHttpCallback<Object> callback);

    void shareDevice(String deviceId, String userId, WCloudHttpCallback<Object> callback);

    void shareHouse(int houseId, String userId, WCloudHttpCallback<Object> callback);

    void shareRoom(int roomId, String userId, WCloudHttpCallback<Object> callback);

    void updateShareMemberNickName(MemberDetail memberDetail, String newNickName, WCloudHttpCallback<Object> callback);

    void authCodeVerify4Register(String authCode, String mobile, WCloudHttpCallback<Object> callback);

    void authCodeVerify4Password(String authCode, String mobile, WCloudHttpCallback<Object> callback);

    /**
     * groupId arrives as a String; the implementation parses it to an int and reports a parse
     * failure through the callback's failure path.
     */
    void deleteShareDeviceGroup(String userId, String groupId, WCloudHttpCallback<Object> callback);

    /**
     * The message-center fetches take their request fields as a free-form map and report through
     * OnViewStateCallback rather than an HTTP callback.
     */
    void fetchMessageCenterTaskList(Map<String, Object> params, OnViewStateCallback<WCloudTaskLogList> callback);

    void fetchMessageCenterPushSwitchStatus(Map<String, Object> params, OnViewStateCallback<WCloudPushSwitchStatus> callback);

    void pushControl(Map<String, Object> params, WCloudHttpCallback<WCloudPushSwitchStatus.ControlListBean> callback);
}
