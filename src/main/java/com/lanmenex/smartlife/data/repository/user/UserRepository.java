/*
 * Exposes account, profile, sharing and message-center operations to the presentation layer by
 * delegating to a UserDataSource, and for a few calls it also updates the AppDatabase once the
 * server succeeds. Many methods pass the view's OnViewStateCallback through createCallback from
 * the base repository. Others wrap the server callback inline so they can change local tables
 * before mapping the outcome to ViewState.ofSuccess, or to ViewState.ofError with the error's code
 * and message. Registration bypasses the data source and calls WCloudRegisterManager directly.
 * Local tables are changed only in success callbacks, so failed requests leave cached data as it
 * was.
 */
package com.lanmenex.smartlife.data.repository.user;

import androidx.lifecycle.LiveData;

import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.MemberDetail;
import com.lanmenex.smartlife.data.database.entity.UserDetail;
import com.lanmenex.smartlife.data.repository.BaseRepository;
import com.lanmenex.smartlife.data.repository.user.source.UserDataSource;
import com.lanmenex.smartlife.sdk.ArgUser;
import com.lanmenex.smartlife.sdk.WCloudRegisterManager;
import com.lanmenex.smartlife.sdk.login.ArgAuthorization;
import com.lanmenex.smartlife.sdk.message.entity.WCloudPushSwitchStatus;
import com.lanmenex.smartlife.sdk.message.entity.WCloudTaskLogList;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.AuthProviderListener;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.register.ArgPhoneRegisterProvider;
import com.lanmenex.smartlife.sdk.user.WCloudUserShareAndAcceptPlus;

import java.util.Map;

public class UserRepository extends BaseRepository {

    /**
     * Remote calls go through mDataSource. mDatabase is touched only in success callbacks that
     * keep the device, user or member tables in step with the server.
     */
    private final UserDataSource mDataSource;
    private final AppDatabase mDatabase;

    public UserRepository(UserDataSource dataSource, AppDatabase database) {
        mDataSource = dataSource;
        mDatabase = database;
    }

    public void login(String account, String password, AuthProviderListener<ArgAuthorization> listener) {
        // The third argument is always an empty string here. The listener receives the raw
        // authorization result with no ViewState mapping.
        mDataSource.login(account, password, "", listener);
    }

    public void sendRegisterAuthCode(String account, String areaCode, OnViewStateCallback<Object> callback) {
        mDataSource.sendRegisterAuthCode(account, areaCode, createCallback(callback));
    }

    public void register(String account, String password, String code, OnViewStateCallback<Object> callback) {
        // A fresh provider and manager are built for each call. The verification code is passed
        // first, ahead of account and password, in registerNewer's parameter order.
        ArgPhoneRegisterProvider provider = new ArgPhoneRegisterProvider();
        new WCloudRegisterManager().registerNewer(code, account, password, provider, createCallback(callback));
    }

    public void sendDeleteAccountCode(String account, String areaCode, OnViewStateCallback<Object> callback) {
        mDataSource.sendDeleteAccountCode(account, areaCode, createCallback(callback));
    }

    public void sendResetCode(String account, String areaCode, OnViewStateCallback<Object> callback) {
        mDataSource.sendResetCode(account, areaCode, createCallback(callback));
    }

    public void passwordResetByAuthCode(String account, String password, String code, OnViewStateCallback<Object> callback) {
        mDataSource.passwordResetByAuthCode(account, password, code, createCallback(callback));
    }

    public void passwordResetByOldPassword(String oldPassword, String newPassword, String account, OnViewStateCallback<Object> callback) {
        // Forwards the old password, new password and account, in that order, to the data source's
        // passwordReset.
        mDataSource.passwordReset(oldPassword, newPassword, account, createCallback(callback));
    }

    public void logout(OnViewStateCallback<Object> callback) {
        mDataSource.logout(new WCloudHttpCallback<Object>() {
            @Override
            public void argHttpSuccessCallback(Object o) {
                // Cached devices are dropped only after the server confirms the logout, and the
                // clear runs before the view callback is invoked.
                mDatabase.deviceDao().clear();
                callback.onCallback(ViewState.ofSuccess(o));
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError e) {
                callback.onCallback(ViewState.ofError(e.getErrorCode(), e.getErrorMsg()));
            }
        });
    }

    public void deleteAccountCheck(OnViewStateCallback<Object> callback) {
        // The result is mapped to ViewState inline, with no change to local tables.
        mDataSource.deleteAccountCheck(new WCloudHttpCallback<Object>() {
            @Override
            public void argHttpSuccessCallback(Object o) {
                callback.onCallback(ViewState.ofSuccess(o));
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError e) {
                callback.onCallback(ViewState.ofError(e.getErrorCode(), e.getErrorMsg()));
            }
        });
    }

    public void deleteAccount(String code, OnViewStateCallback<Object> callback) {
        // Unlike logout, no local table is cleared when the account deletion succeeds; the code is
        // sent as given.
        mDataSource.deleteAccount(code, new WCloudHttpCallback<Object>() {
            @Override
            public void argHttpSuccessCallback(Object o) {
                callback.onCallback(ViewState.ofSuccess(o));
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError e) {
                callback.onCallback(ViewState.ofError(e.getErrorCode(), e.getErrorMsg()));
            }
        });
    }

    public void fetchUserProfile(AuthProviderListener<ArgUser> callback) {
        mDataSource.fetchUserProfile(new AuthProviderListener<ArgUser>() {
            @Override
            public void argHttpSuccessCallback(ArgUser argUser) {
                // The clear and the insert of the converted user run inside one database
                // transaction, so they take effect together.
                mDatabase.runInTransaction(() -> {
                    mDatabase.userDao().clear();
                    mDatabase.userDao().insertUser(new UserDetail().convert(argUser));
                });

                // Unlike most methods here, this listener may be null. The profile is still
                // cached, so a caller can refresh the database without listening for the result.
                if (callback != null) {
                    callback.argHttpSuccessCallback(argUser);
                }
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError e) {
                if (callback != null) {
                    callback.argHttpFailureCallback(e);
                }
            }
        });
    }

    public LiveData<UserDetail> queryUserInfo(String account) {
        // Returns the DAO's LiveData directly, so observers can pick up the row that
        // fetchUserProfile writes.
        return mDatabase.userDao().queryUserInfo(account);
    }

    public void updateUserNickName(String nickName, AuthProviderListener<ArgUser> listener) {
        mDataSource.updateUserNickName(nickName, listener);
    }

    public void updateUserAvatar(String avatar, AuthProviderListener<ArgUser> listener) {
        mDataSource.updateUserAvatar(avatar, listener);
    }

    public void fetchMyShareAndAcceptDevices(WCloudHttpCallback<WCloudUserShareAndAcceptPlus> callback) {
        mDataSource.fetchMyShareAndAcceptDevices(callback);
    }

    public void deleteShareUser(MemberDetail detail, OnViewStateCallback<Object> callback) {
        // The server request identifies the member by username and house id. On success, the same
        // MemberDetail object is deleted from the local member table.
        mDataSource.deleteShareUser(detail.getUsername(), detail.getHouseId(), new WCloudHttpCallback<Object>() {
            @Override
            public void argHttpSuccessCallback(Object o) {
                mDatabase.memberDao().delete(detail);
                callback.onCallback(ViewState.ofSuccess(o));
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError e) {
                callback.onCallback(ViewState.ofError(e.getErrorCode(), e.getErrorMsg()));
            }
        });
    }

    public void deleteShareDevice(String deviceId, String account, OnViewStateCallback<Object> callback) {
        // Only the server is updated; no local table is changed for a removed device share.
        mDataSource.deleteShareDevice(deviceId, account, new WCloudHttpCallback<Object>() {
            @Override
            public void argHttpSuccessCallback(Object o) {
                callback.onCallback(ViewState.ofSuccess(o));
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError e) {
                callback.onCallback(ViewState.ofError(e.getErrorCode(), e.getErrorMsg()));
            }
        });
    }

    public void shareDevice(String account, String deviceId, OnViewStateCallback<Object> callback) {
        // The device, house and room sharing calls differ only in the id they send; none of them
        // touches the database.
        mDataSource.shareDevice(account, deviceId, createCallback(callback));
    }

    public void shareHouse(int houseId, String account, OnViewStateCallback<Object> callback) {
        mDataSource.shareHouse(houseId, account, createCallback(callback));
    }

    public void shareRoom(int areaId, String account, OnViewStateCallback<Object> callback) {
        mDataSource.shareRoom(areaId, account, createCallback(callback));
    }

    public void updateShareMemberNickName(MemberDetail detail, String nickName, OnViewStateCallback<Object> callback) {
        mDataSource.updateShareMemberNickName(detail, nickName, new WCloudHttpCallback<Object>() {
            @Override
            public void argHttpSuccessCallback(Object o) {
                // The passed-in detail is changed before the update, so after success the caller's
                // MemberDetail also carries the new nickname.
                detail.setShareNickName(nickName);
                mDatabase.memberDao().update(detail);
                callback.onCallback(ViewState.ofSuccess(o));
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError e) {
                callback.onCallback(ViewState.ofError(e.getErrorCode(), e.getErrorMsg()));
            }
        });
    }

    public void authCodeVerify4Register(String account, String authCode, OnViewStateCallback<Object> callback) {
        mDataSource.authCodeVerify4Register(account, authCode, createCallback(callback));
    }

    public void authCodeVerify4Password(String account, String authCode, OnViewStateCallback<Object> callback) {
        mDataSource.authCodeVerify4Password(account, authCode, createCallback(callback));
    }

    public void deleteShareDeviceGroup(String subDomain, String deviceMQTT, OnViewStateCallback<Object> callback) {
        mDataSource.deleteShareDeviceGroup(subDomain, deviceMQTT, createCallback(callback));
    }

    public void fetchMessageCenterTaskList(Map<String, Object> map, OnViewStateCallback<WCloudTaskLogList> callback) {
        // These two hand the OnViewStateCallback to the data source directly, so any ViewState
        // mapping happens there. pushControl below goes through createCallback instead.
        mDataSource.fetchMessageCenterTaskList(map, callback);
    }

    public void fetchMessageCenterPushSwitchStatus(Map<String, Object> map, OnViewStateCallback<WCloudPushSwitchStatus> callback) {
        mDataSource.fetchMessageCenterPushSwitchStatus(map, callback);
    }

    public void pushControl(Map<String, Object> map, OnViewStateCallback<WCloudPushSwitchStatus.ControlListBean> callback) {
        mDataSource.pushControl(map, createCallback(callback));
    }
}
