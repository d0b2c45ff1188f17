/*
 * Implements UserDataSource by forwarding each call to a cloud SDK object: an ArgBaseAuthProvider,
 * a register or reset-password manager paired with a phone provider, a WCloudUserManager, a share
 * manager or the message manager. Most methods build a fresh SDK object per call; the share and
 * register managers are created on first use and kept in fields, and the message manager is
 * fetched from its shared instance each time. Callbacks pass through unchanged except in the two
 * message-center fetches, which adapt HTTP results into ViewState values, and in
 * deleteShareDeviceGroup, which turns a local exception into a failure callback.
 */
package com.lanmenex.smartlife.data.repository.user.source;

import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.entity.MemberDetail;
import com.lanmenex.smartlife.sdk.ArgLoginManager;
import com.lanmenex.smartlife.sdk.ArgResetPasswordManager;
import com.lanmenex.smartlife.sdk.ArgUser;
import com.lanmenex.smartlife.sdk.WCloudRegisterManager;
import com.lanmenex.smartlife.sdk.login.ArgAuthorization;
import com.lanmenex.smartlife.sdk.login.ArgBaseAuthProvider;
import com.lanmenex.smartlife.sdk.login.ArgPhoneAuthProvider;
import com.lanmenex.smartlife.sdk.message.WCloudMessageManager;
import com.lanmenex.smartlife.sdk.message.entity.WCloudPushSwitchStatus;
import com.lanmenex.smartlife.sdk.message.entity.WCloudTaskLogList;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.AuthProviderListener;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.register.ArgPhoneRegisterProvider;
import com.lanmenex.smartlife.sdk.resetpassword.ArgPhoneResetPasswordProvider;
import com.lanmenex.smartlife.sdk.share.WCloudShareManager;
import com.lanmenex.smartlife.sdk.user.WCloudUserManager;
import com.lanmenex.smartlife.sdk.user.WCloudUserShareAndAcceptPlus;

import java.util.Map;

public class UserDataSourceImpl implements UserDataSource {

    /**
     * Refreshed from WCloudMessageManager.sharedInstance() on every getMessageManager call, so it
     * holds only the instance most recently returned there.
     */
    private WCloudMessageManager mMessageManager;
    /**
     * Created lazily by getRegisterManager and used only by the two authCodeVerify methods;
     * sendRegisterAuthCode and register build their own manager instead.
     */
    private WCloudRegisterManager mRegisterManager;

    @Override
    public void login(String countryCode, String mobile, String pwd, AuthProviderListener<ArgAuthorization> listener) {
        // Wraps the three credentials in a phone auth provider; ArgLoginManager.initialize() is
        // called on every login before the provider and listener are handed over.
        ArgPhoneAuthProvider provider = new ArgPhoneAuthProvider(countryCode, mobile, pwd);
        ArgLoginManager.initialize().login(provider, listener);
    }

    @Override
    public void logout(WCloudHttpCallback<Object> callback) {
        new ArgBaseAuthProvider().signOut(callback);
    }

    @Override
    public void deleteAccountCheck(WCloudHttpCallback<Object> callback) {
        new ArgBaseAuthProvider().deleteAccountCheck(callback);
    }

    @Override
    public void deleteAccount(String authCode, WCloudHttpCallback<Object> callback) {
        new ArgBaseAuthProvider().deleteAccount(authCode, callback);
    }

    @Override
    public void sendRegisterAuthCode(String countryCode, String mobile, WCloudHttpCallback<Object> callback) {
        // Uses a new manager and phone register provider for each request rather than the cached
        // mRegisterManager.
        WCloudRegisterManager manager = new WCloudRegisterManager();
        ArgPhoneRegisterProvider registerProvider = new ArgPhoneRegisterProvider();
        manager.fetchRegisterCode(countryCode, mobile, registerProvider, callback);
    }

    @Override
    public void sendDeleteAccountCode(String countryCode, String mobile, WCloudHttpCallback<Object> callback) {
        new ArgBaseAuthProvider().deleteAccountAuthCode(countryCode, mobile, callback);
    }

    @Override
    public void register(String mobile, String pwd, String smsCode, String countryCode, WCloudHttpCallback<Object> callback) {
        ArgPhoneRegisterProvider provider = new ArgPhoneRegisterProvider();
        WCloudRegisterManager registerManager = new WCloudRegisterManager();
        registerManager.registerNewer(smsCode, mobile, pwd, provider, callback);
    }

    @Override
    public void sendResetCode(String countryCode, String mobile, WCloudHttpCallback<Object> callback) {
        ArgPhoneResetPasswordProvider provider = new ArgPhoneResetPasswordProvider();
        ArgResetPasswordManager manager = new ArgResetPasswordManager();
        manager.fetchResetCode(countryCode, mobile, provider, callback);
    }

    @Override
    public void passwordResetByAuthCode(String mobile, String newPwd, String authCode, WCloudHttpCallback<Object> callback) {
        ArgPhoneResetPasswordProvider provider = new ArgPhoneResetPasswordProvider();
        ArgResetPasswordManager manager = new ArgResetPasswordManager();
        // The manager takes the auth code before the new password, so the arguments are reordered
        // from this method's (mobile, newPwd, authCode) signature.
        manager.passwordResetByAuthcode(mobile, authCode, newPwd, provider, callback);
    }

    @Override
    public void passwordReset(String mobile, String newPwd, String oldPwd, WCloudHttpCallback<Object> callback) {
        ArgPhoneResetPasswordProvider provider = new ArgPhoneResetPasswordProvider();
        ArgResetPasswordManager manager = new ArgResetPasswordManager();
        // Unlike the auth-code path, the arguments go over in this method's own order, with the
        // old password after the new one.
        manager.passwordReset(mobile, newPwd, oldPwd, provider, callback);
    }

    @Override
    public void fetchUserProfile(AuthProviderListener<ArgUser> listener) {
        new ArgBaseAuthProvider().fetchUserProfile(listener);
    }

    @Override
    public void updateUserNickName(String nickname, AuthProviderListener<ArgUser> listener) {
        ArgBaseAuthProvider provider = new ArgBaseAuthProvider();
        provider.updateUserNickName(nickname, listener);
    }

    @Override
    public void updateUserAvatar(String avatar, AuthProviderListener<ArgUser> listener) {
        ArgBaseAuthProvider provider = new ArgBaseAuthProvider();
        provider.updateUserAvatar(avatar, listener);
    }

    @Override
    public void fetchMyShareAndAcceptDevices(WCloudHttpCallback<WCloudUserShareAndAcceptPlus> callback) {
        WCloudUserManager userManager = new WCloudUserManager();
        userManager.fetchMyShareAndAcceptDevices(callback);
    }

    @Override
    public void deleteShareUser(String houseId, int userId, WCloudHttpCallback<Object> callback) {
        WCloudUserManager userManager = new WCloudUserManager();
        userManager.deleteShareUser(houseId, userId, callback);
    }

    @Override
    public void deleteShareDevice(String userId, String deviceId, WCloudHttpCallback<Object> callback) {
        WCloudUserManager userManager = new WCloudUserManager();
        userManager.deleteShareDevice(userId, deviceId, callback);
    }

    @Override
    public void shareDevice(String userId, String deviceId, WCloudHttpCallback<Object> callback) {
        getWCloudShareManager().shareDevice(userId, deviceId, callback);
    }

    @Override
    public void shareHouse(int houseId, String userId, WCloudHttpCallback<Object> callback) {
        getWCloudShareManager().shareHouse(houseId, userId, callback);
    }

    @Override
    public void shareRoom(int roomId, String userId, WCloudHttpCallback<Object> callback) {
        getWCloudShareManager().shareRoom(roomId, userId, callback);
    }

    @Override
    public void updateShareMemberNickName(MemberDetail memberDetail, String newNickName, WCloudHttpCallback<Object> callback) {
        // Unpacks the member's username and house id for the share manager; a null memberDetail
        // throws before any request is made, and the callback is never invoked.
        getWCloudShareManager().updateShareMemberNickName(newNickName,
                memberDetail.getUsername(),
                memberDetail.getHouseId(), callback);
    }

    @Override
    public void authCodeVerify4Register(String authCode, String mobile, WCloudHttpCallback<Object> callback) {
        getRegisterManager().authCodeVerify4Register(authCode, mobile, callback);
    }

    @Override
    public void authCodeVerify4Password(String authCode, String mobile, WCloudHttpCallback<Object> callback) {
        getRegisterManager().authCodeVerify4Password(authCode, mobile, callback);
    }

    @Override
    public void deleteShareDeviceGroup(String userId, String groupId, WCloudHttpCallback<Object> callback) {
        // The try covers both building the manager and making the request, so any exception thrown
        // synchronously there reaches the callback as a failure instead of propagating to the
        // caller.
        try {
            WCloudUserManager userManager = new WCloudUserManager();
            // groupId must be a decimal integer string: "42" is sent as 42, while "abc" or null
            // makes parseInt throw NumberFormatException.
            userManager.deleteShareDeviceGroup(userId, Integer.parseInt(groupId), callback);
        } catch (Exception e) {
            // Reports error code -1 together with the exception's message through the same failure
            // method a server error would use.
            callback.argHttpFailureCallback(new WCloudHTTPError(-1, e.getMessage()));
        }
    }

    @Override
    public void fetchMessageCenterTaskList(Map<String, Object> params, final OnViewStateCallback<WCloudTaskLogList> callback) {
        // Adapts the HTTP callback into a ViewState: a success payload becomes
        // ViewState.ofSuccess, and an error becomes ViewState.ofError with the HTTP error's code
        // and message, so the caller's single onCallback sees both outcomes.
        getMessageManager().fetchMessageCenterTaskList(params, new WCloudHttpCallback<WCloudTaskLogList>() {
            @Override
            public void argHttpSuccessCallback(WCloudTaskLogList msgCenterList) {
                callback.onCallback(ViewState.ofSuccess(msgCenterList));
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }

    @Override
    public void fetchMessageCenterPushSwitchStatus(Map<String, Object> params, final OnViewStateCallback<WCloudPushSwitchStatus> callback) {
        // Same adaptation as the task list, applied to the push switch status payload.
        getMessageManager().fetchMessageCenterPushSwitchStatus(params, new WCloudHttpCallback<WCloudPushSwitchStatus>() {
            @Override
            public void argHttpSuccessCallback(WCloudPushSwitchStatus statusBean) {
                callback.onCallback(ViewState.ofSuccess(statusBean));
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }

    @Override
    public void pushControl(Map<String, Object> params, WCloudHttpCallback<WCloudPushSwitchStatus.ControlListBean> callback) {
        // Unlike the two fetches above, this passes the caller's HTTP callback straight through
        // without ViewState wrapping.
        getMessageManager().pushControl(params, callback);
    }

    private WCloudShareManager mWCloudShareManager;

    /**
     * Creates one share manager on first use and returns that same instance for every later share
     * call on this object.
     */
    private WCloudShareManager getWCloudShareManager() {
        if (mWCloudShareManager == null) {
            mWCloudShareManager = new WCloudShareManager();
        }
        return mWCloudShareManager;
    }

    /**
     * Synchronized, so concurrent first calls end up with a single created manager; later calls
     * return the stored one.
     */
    private synchronized WCloudRegisterManager getRegisterManager() {
        if (mRegisterManager == null) {
            mRegisterManager = new WCloudRegisterManager();
        }
        return mRegisterManager;
    }

    private WCloudMessageManager getMessageManager() {
        // Assigns and returns in one expression, replacing the field with whatever
        // sharedInstance() returns on each call.
        return mMessageManager = WCloudMessageManager.sharedInstance();
    }
}
