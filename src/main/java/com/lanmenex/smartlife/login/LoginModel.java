/*
 * Handles the login screen's data work. It sends credentials through a UserRepository, and on
 * success resets the stored preferences but keeps the region and server location. It then stores
 * the token and user name, drops any cached product list, binds the account's uid through the
 * application, and finally reports success. It also switches the API server to a named entry from
 * the application's server list. A third method reads the country list from a JSON file bundled in
 * the app's assets.
 */
package com.lanmenex.smartlife.login;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.res.AssetManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.entity.ServerAppInfo;
import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.repository.data.AppDataRepository;
import com.lanmenex.smartlife.data.repository.data.SPUtils;
import com.lanmenex.smartlife.data.repository.user.UserRepository;
import com.lanmenex.smartlife.data.repository.user.source.UserDataSourceImpl;
import com.lanmenex.smartlife.login.data.Country;
import com.lanmenex.smartlife.sdk.WCloudSystemSettings;
import com.lanmenex.smartlife.sdk.login.ArgAuthorization;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.AuthProviderListener;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.product.WCloudProductManager;
import com.lanmenex.smartlife.sdk.utils.PreferencesUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LoginModel extends BaseModel {
    /**
     * Built once in the constructor over UserDataSourceImpl and the app-wide database instance,
     * and used by every login request this model makes.
     */
    private final UserRepository mRepository;

    public LoginModel(@NonNull Application application) {
        super(application);
        mRepository = new UserRepository(new UserDataSourceImpl(), AppDatabase.getInstance(application));
    }

    /**
     * The callback gets either a success state carrying the authorization or an error state
     * carrying the server's code and message.
     */
    public void login(String userName, String password, OnViewStateCallback<ArgAuthorization> callback) {
        mRepository.login(userName, password, new AuthProviderListener<ArgAuthorization>() {
            @Override
            public void argHttpSuccessCallback(ArgAuthorization t) {
                // Keep the region and server choice across the preference reset
                String countryRegion = AppDataRepository.getCountryRegion();
                int serverLocation = AppDataRepository.getServerLocation();
                // Resets the stored preferences so nothing from the earlier session survives; the
                // two values read just above are written straight back afterwards.
                SPUtils.get().clear();
                AppDataRepository.saveCountryRegion(countryRegion);
                AppDataRepository.saveServerLocation(serverLocation);

                saveTokenInfo(t).saveUserName(userName);
                // Drops both the in-memory product list and the persisted "product_list"
                // preferences, so no product data cached for the previous account remains.
                WCloudProductManager.argProductInfoList = null;
                PreferencesUtils.clearPreferences(SmartLifeApplication.getMainApplication(), "product_list");
                // The binding's outcome is only logged; success is reported to the caller below
                // whether binding succeeds or fails.
                SmartLifeApplication.getMainApplication().bindAccount(t.getUid(), new WCloudHttpCallback<String>() {
                    @Override
                    public void argHttpSuccessCallback(String t) {
                        LogUtils.d("alipush: bind success");
                    }

                    @Override
                    public void argHttpFailureCallback(WCloudHTTPError e) {
                        LogUtils.d("alipush: bind fail");
                    }
                });
                callback.onCallback(ViewState.ofSuccess(t));
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError e) {
                // Failures skip all of the state changes above, so stored preferences and cached
                // products stay as they were.
                callback.onCallback(ViewState.ofError(e.getErrorCode(), e.getErrorMsg()));
            }
        });

    }

    /**
     * Does nothing when the name is empty or the list is null. When no entry's server name
     * matches, the first entry is used; for example, with entries A and B and the name "C", entry
     * A is applied.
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

        // The settings object is changed in place and then applied again through
        // configSystemSetting. The application's APP_ID is kept in step with it, and the location
        // is saved so that login's preference reset carries it over.
        WCloudSystemSettings systemSettings = SmartLifeApplication.getMainApplication().argSessionManager.getSystemSettings();
        systemSettings.serviceLocation = WCloudSystemSettings.ServiceLocation.getByValue(appInfo.getServerField());
        systemSettings.appId = appInfo.getAppId();
        systemSettings.appKey = appInfo.getAppKey();
        systemSettings.appSecret = appInfo.getAppSecret();
        SmartLifeApplication.getMainApplication().argSessionManager.configSystemSetting(systemSettings);
        SmartLifeApplication.getMainApplication().APP_ID = appInfo.getAppId();

        AppDataRepository.saveServerLocation(systemSettings.serviceLocation.getValue());
    }

    /**
     * The JSON must be an object whose "list" key holds the country array. Any read or parse
     * exception returns the empty list created here, while valid JSON without that key returns
     * null.
     */
    public List<Country> getCountries() {
        AssetManager assetManager = mApplication.getResources().getAssets();
        List<Country> countries = new ArrayList<>();
        try {
            InputStream inputStream = assetManager.open("countries.json");
            String json = ConvertUtils.inputStream2String(inputStream, "utf-8");
            @SuppressLint("RestrictedApi")
            Map<String, List<Country>> map = GsonUtils.fromJson(json, new TypeToken<Map<String, List<Country>>>() {
            }.getType());
            countries = map.get("list");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return countries;
    }
}
