/*
 * Serves the register, reset-password and delete-account flows. Each request method hands its
 * arguments unchanged to a UserRepository, which reports back through the given callback. It also
 * carries the same server-switching routine as LoginModel: it picks a named server entry from the
 * application's list, applies its location and app credentials to the session settings, and saves
 * the location.
 */
package com.lanmenex.smartlife.login;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.entity.ServerAppInfo;
import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.repository.data.AppDataRepository;
import com.lanmenex.smartlife.data.repository.user.UserRepository;
import com.lanmenex.smartlife.data.repository.user.source.UserDataSourceImpl;
import com.lanmenex.smartlife.sdk.WCloudSystemSettings;

public class RegisterOrForgetModel extends BaseModel {

    /**
     * Created once per model in the constructor and shared by every request method below.
     */
    private UserRepository mUserRepository;
    public RegisterOrForgetModel(@NonNull Application application) {
        super(application);
        mUserRepository = new UserRepository(new UserDataSourceImpl(), AppDatabase.getInstance(application));
    }

    /**
     * No input checks happen here; each of these methods only forwards to the repository.
     */
    public void sendRegisterAuthCode(String userName, String code, OnViewStateCallback<Object> callback) {
        mUserRepository.sendRegisterAuthCode(userName, code, callback);
    }

    public void register(String userName, String code, String authCode, OnViewStateCallback<Object> callback) {
        mUserRepository.register(userName, code, authCode, callback);
    }

    public void sendResetCode(String userName, String code, OnViewStateCallback<Object> callback) {
        mUserRepository.sendResetCode(userName, code, callback);
    }

    public void sendDeleteAccountCode(String userName, String code, OnViewStateCallback<Object> callback) {
        mUserRepository.sendDeleteAccountCode(userName, code, callback);
    }

    public void passwordResetByAuthCode(String userName, String code, String password, OnViewStateCallback<Object> callback) {
        mUserRepository.passwordResetByAuthCode(userName, code, password, callback);
    }

    public void authCodeVerify4Register(String userName, String code, OnViewStateCallback<Object> callback) {
        mUserRepository.authCodeVerify4Register(userName, code, callback);
    }

    public void authCodeVerify4Password(String userName, String code, OnViewStateCallback<Object> callback) {
        mUserRepository.authCodeVerify4Password(userName, code, callback);
    }

    /**
     * Only the code is passed; the account to delete is not named in this call.
     */
    public void deleteAccount(String code,OnViewStateCallback<Object> callback){
        mUserRepository.deleteAccount(code,callback);
    }

    /**
     * Does nothing when the name is empty or the list is null. When no server name matches, the
     * first entry is applied; for example, the name "X" against entries A and B selects A.
     */
    public void changeAPIServer(String serverName){
        if(TextUtils.isEmpty(serverName)) return;
        if(SmartLifeApplication.getMainApplication().serverAppInfoList == null) return;

        ServerAppInfo appInfo = SmartLifeApplication.getMainApplication().serverAppInfoList.get(0);

        for (ServerAppInfo appInfoTemp : SmartLifeApplication.getMainApplication().serverAppInfoList) {
            if (TextUtils.equals(appInfoTemp.getServerName(), serverName)) {
                appInfo = appInfoTemp;
                break;
            }
        }

        // The settings are changed in place and then applied again through configSystemSetting.
        // The application's APP_ID is updated to match, so the new app id is used in both places.
        WCloudSystemSettings systemSettings = SmartLifeApplication.getMainApplication().argSessionManager.getSystemSettings();
        systemSettings.serviceLocation = WCloudSystemSettings.ServiceLocation.getByValue(appInfo.getServerField());
        systemSettings.appId = appInfo.getAppId();
        systemSettings.appKey = appInfo.getAppKey();
        systemSettings.appSecret = appInfo.getAppSecret();
        SmartLifeApplication.getMainApplication().argSessionManager.configSystemSetting(systemSettings);
        SmartLifeApplication.getMainApplication().APP_ID = appInfo.getAppId();

        // Saves the resolved location value, so the next read of the saved server location returns
        // this choice.
        AppDataRepository.saveServerLocation(systemSettings.serviceLocation.getValue());
    }
}
