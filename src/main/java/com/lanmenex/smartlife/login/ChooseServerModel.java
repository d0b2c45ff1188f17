/*
 * Builds the list of selectable cloud servers, applies a chosen one to the app-wide session
 * settings, and rebuilds the current choice from the stored location value. getServerList pairs
 * fixed location constants with display names taken by position from a string array.
 * setCurrentServer writes the picked server's key, secret and app ID into shared application
 * state, then persists its location value. getServerInfo reads that value back and matches it
 * against the application's server list.
 */
package com.lanmenex.smartlife.login;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.MetaDataUtils;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.entity.ServerAppInfo;
import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.repository.data.AppDataRepository;
import com.lanmenex.smartlife.login.data.ServerInfo;
import com.lanmenex.smartlife.sdk.WCloudSystemSettings;

import java.util.ArrayList;
import java.util.List;

public class ChooseServerModel extends BaseModel {

    public ChooseServerModel(Application application) {
        super(application);
    }

    /**
     * Display names come by index from login_server_list, so the array must hold at least four
     * entries, and five when the test entry is added, or the indexing throws. The test server is
     * appended last, and only in debug or when the manifest metadata "channel" equals "cn_tst".
     */
    public List<ServerInfo> getServerList(Activity activity, boolean isDebug) {
        List<ServerInfo> list = new ArrayList<>();
        String[] serverList = activity.getResources().getStringArray(R.array.login_server_list);
        list.add(new ServerInfo(WCloudSystemSettings.ServiceLocation.CN, serverList[0]));
        list.add(new ServerInfo(WCloudSystemSettings.ServiceLocation.US, serverList[1]));
        list.add(new ServerInfo(WCloudSystemSettings.ServiceLocation.EU, serverList[2]));
        list.add(new ServerInfo(WCloudSystemSettings.ServiceLocation.INDIA, serverList[3]));
        String channel = MetaDataUtils.getMetaDataInApp("channel");
        if (isDebug || TextUtils.equals("cn_tst", channel)) {
            list.add(new ServerInfo(WCloudSystemSettings.ServiceLocation.CN_TEST, serverList[4]));
        }
        return list;
    }

    public void setCurrentServer(ServerInfo info) {
        // A null info, type or app info makes the call a silent no-op, leaving the current
        // settings and stored location unchanged.
        if (info == null || info.getType() == null || info.getServerAppInfo() == null) {
            return;
        }
        WCloudSystemSettings.ServiceLocation type = info.getType();
        // The shared settings object is changed in place and then passed back through
        // configSystemSetting so the session manager applies it. The location is stored only after
        // that and after APP_ID is set.
        WCloudSystemSettings systemSettings = SmartLifeApplication.getMainApplication().argSessionManager.getSystemSettings();
        systemSettings.serviceLocation = type;
        systemSettings.appKey = info.getServerAppInfo().getAppKey();
        systemSettings.appSecret = info.getServerAppInfo().getAppSecret();
        SmartLifeApplication.getMainApplication().argSessionManager.configSystemSetting(systemSettings);
        SmartLifeApplication.getMainApplication().APP_ID = info.getServerAppInfo().getAppId();

        saveServerLocation(info.getType().getValue());
    }

    public ServerInfo getServerInfo() {
        // Starts from an empty ServerAppInfo, so when no entry matches, the result is built from
        // that object's default fields.
        ServerAppInfo serverAppInfo = new ServerAppInfo();
        int serverLocationValue = AppDataRepository.getServerLocation();
        List<ServerAppInfo> serverAppInfos = SmartLifeApplication.getMainApplication().serverAppInfoList;
        // There is no break, so when several entries match, the last one wins. A stored value of 0
        // matches the entry whose server field is 1; for example, stored 0 with fields {2, 1}
        // selects the second entry.
        for (ServerAppInfo appInfo : serverAppInfos) {
            if (serverLocationValue == 0 && appInfo.getServerField() == 1) {
                serverAppInfo = appInfo;
            } else if (serverLocationValue != 0 && serverLocationValue == appInfo.getServerField()){
                serverAppInfo = appInfo;
            }
        }

        String[] serverList = mApplication.getResources().getStringArray(R.array.login_server_list);
        String serverName = serverList[0];
        // Maps the entry's server name to the same array positions used by getServerList; an
        // unrecognised name keeps the first display name.
        switch (serverAppInfo.getServerName()) {
            case "CN":
                serverName = serverList[0];
                break;
            case "US":
                serverName = serverList[1];
                break;
            case "EUR":
                serverName = serverList[2];
                break;
            case "INDIA":
                serverName = serverList[3];
                break;
            case "CN_TEST":
                serverName = serverList[4];
                break;
            default:
                break;
        }
        // The location comes from the entry's numeric server field, not from its name, so the two
        // lookups are independent.
        WCloudSystemSettings.ServiceLocation serviceLocation = WCloudSystemSettings.ServiceLocation.getByValue(serverAppInfo.getServerField());

        return new ServerInfo(serviceLocation, serverAppInfo, serverName);
    }

}
