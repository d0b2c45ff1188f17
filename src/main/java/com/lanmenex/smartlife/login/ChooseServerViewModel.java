/*
 * Serves server listing, selection and lookup to the choose-server screen by passing each call
 * straight to ChooseServerModel, which owns the resource reads, session updates and persisted
 * location.
 */
package com.lanmenex.smartlife.login;

import android.app.Activity;
import android.app.Application;

import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.login.data.ServerInfo;

import java.util.List;

public class ChooseServerViewModel extends BaseViewModel<ChooseServerModel> {

    public ChooseServerViewModel(Application application, ChooseServerModel model) {
        super(application, model);
    }

    public List<ServerInfo> getServerList(Activity activity, boolean isDebug) {
        return mModel.getServerList(activity, isDebug);
    }

    public void setCurrentServer(ServerInfo info) {
        mModel.setCurrentServer(info);
    }

    /**
     * Rebuilds the result from the stored location value on every call rather than caching it.
     */
    public ServerInfo getCurrentServer() {
        return mModel.getServerInfo();
    }

}
