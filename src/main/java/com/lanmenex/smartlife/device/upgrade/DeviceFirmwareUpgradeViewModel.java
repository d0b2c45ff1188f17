/*
 * Drives a device firmware upgrade screen: it checks the firmware version through the model,
 * starts an upgrade, then follows its progress from two sources. Push messages arrive through a
 * web-socket listener registered in the constructor, and a 2-second polling loop asks the model
 * again while the device reports an update in progress. Both sources feed mFirmwareUpdate with an
 * OTA report whose update status 0 or -1 counts as finished, which deviceFirmwareUpdateEnd checks
 * to stop polling. onCleared unregisters the listener and drops pending polls.
 */
package com.lanmenex.smartlife.device.upgrade;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.entity.FirmwareUpdateInfo;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.event.DeviceTopicMessage;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceFirmwareInfo;
import com.lanmenex.smartlife.sdk.push.WCloudWebSocketPushHandler;

import java.nio.ByteBuffer;

public class DeviceFirmwareUpgradeViewModel extends BaseViewModel<DeviceFirmwareUpgradeModel> {

    /**
     * Latest OTA report for this device, from a push or built from a poll result; null until one
     * arrives and reset to null when an upgrade starts.
     */
    private final MutableLiveData<DeviceTopicMessage<FirmwareUpdateInfo>> mFirmwareUpdate = new MutableLiveData<>();
    private MutableLiveData<WCloudDeviceFirmwareInfo> firmwareInfo = new MutableLiveData<>();
    private LiveData<DeviceDetail> mDeviceDetail;
    /**
     * Main-thread handler used only for delayed polls; each scheduling clears its queue first, so
     * at most one poll is pending.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private final MutableLiveData<Boolean> startFirmwareUpgradeResult = new MutableLiveData<>();

    public DeviceFirmwareUpgradeViewModel(@NonNull Application application, DeviceFirmwareUpgradeModel model) {
        super(application, model);
        SmartLifeApplication.getMainApplication().addWebSocketListener(mSimpleSocketListener);
    }

    public LiveData<DeviceTopicMessage<FirmwareUpdateInfo>> getFirmwareUpdate() {
        return mFirmwareUpdate;
    }

    public MutableLiveData<WCloudDeviceFirmwareInfo> getFirmwareInfo() {
        return firmwareInfo;
    }

    public MutableLiveData<Boolean> getStartFirmwareUpgradeResult() {
        return startFirmwareUpgradeResult;
    }

    /**
     * Caches the LiveData from the first call; later calls return it whatever deviceId they pass,
     * and onWebsocketMessage filters pushes by its value.
     */
    public LiveData<DeviceDetail> getDeviceById(String deviceId) {
        if (mDeviceDetail == null) {
            mDeviceDetail = mModel.getDeviceById(deviceId);
        }
        return mDeviceDetail;
    }

    /**
     * Only text frames are handled; binary frames are ignored.
     */
    private final WCloudWebSocketPushHandler.SimpleSocketListener mSimpleSocketListener = new WCloudWebSocketPushHandler.SimpleSocketListener() {
        @Override
        public <T> void onMessage(String text, T payload) {
            try {
                onWebsocketMessage(text);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public <T> void onMessage(ByteBuffer bytes, T payload) {
        }
    };

    /**
     * Hides the loading view for any message that parses. Messages for another device are dropped
     * only once the device detail has loaded; before that, reports from any device pass. Parse and
     * other errors are logged and swallowed.
     */
    public void onWebsocketMessage(String text) {
        try {
            DeviceTopicMessage<FirmwareUpdateInfo> message = GsonUtils.fromJson(text, new TypeToken<DeviceTopicMessage<FirmwareUpdateInfo>>() {
            }.getType());
            getShowLoadingViewEvent().postValue(false);
            if (mDeviceDetail != null && mDeviceDetail.getValue() != null && !TextUtils.equals(mDeviceDetail.getValue().getDeviceId(), message.getDeviceId())) {
                return;
            }
            if (TextUtils.equals(message.getMethod(), "thing.ota.report")) {
                mFirmwareUpdate.postValue(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(e);
        }
    }

    /**
     * Clearing the queue keeps a single polling chain, so repeated calls restart the 2000 ms delay
     * instead of stacking polls.
     */
    public void retryCheckFirmwareUpgradeStatus(String deviceId, String deviceModelId) {
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (deviceFirmwareUpdateEnd(deviceId)) {
                    return;
                }
                checkDevFirmwareVersion(deviceId, deviceModelId, true);
            }
        }, 2000);
    }

    private boolean deviceFirmwareUpdateEnd(String deviceId) {
        return mFirmwareUpdate.getValue() != null
                && TextUtils.equals(mFirmwareUpdate.getValue().getMethod(), "thing.ota.report")
                && (mFirmwareUpdate.getValue().getData().getUpdateStatus() == 0 || mFirmwareUpdate.getValue().getData().getUpdateStatus() == -1)
                && TextUtils.equals(deviceId, mFirmwareUpdate.getValue().getDeviceId());
    }

    /**
     * With upgrading false the result goes to firmwareInfo and errors to the error view; with
     * upgrading true it is a silent poll whose errors just schedule another poll. Example:
     * update_status 1 schedules the next poll in 2 s; any other status with updateAvailable 2
     * posts a report with status 0, otherwise -1, and polling stops.
     */
    public void checkDevFirmwareVersion(final String deviceId, final String deviceModelId, final boolean upgrading) {
        mModel.checkDeviceFirmVersion(deviceId, deviceModelId, new OnViewStateCallback<WCloudDeviceFirmwareInfo>() {
            @Override
            public void onCallback(ViewState<WCloudDeviceFirmwareInfo> viewState) {
                viewState.onSuccess(new Consumer<WCloudDeviceFirmwareInfo>() {
                    @Override
                    public void accept(WCloudDeviceFirmwareInfo info) {
                        if (info != null) {
                            if (!upgrading) {
                                firmwareInfo.postValue(info);
                            }
                            if (info.getUpdate_status() == 1) {
                                retryCheckFirmwareUpgradeStatus(deviceId, deviceModelId);
                            } else {
                                if (upgrading) {
                                    if (deviceFirmwareUpdateEnd(deviceId)) {
                                        return;
                                    }
                                    // Builds a report shaped like a push so observers treat both
                                    // sources alike; skipped if a push already ended the upgrade.
                                    DeviceTopicMessage<FirmwareUpdateInfo> message = new DeviceTopicMessage<>(300014, deviceId);
                                    message.setMethod("thing.ota.report");
                                    FirmwareUpdateInfo updateInfo = new FirmwareUpdateInfo();
                                    updateInfo.setCurrentVersion(info.getCurrent_version());
                                    updateInfo.setUpdateVersion(info.getVersion());
                                    updateInfo.setUpdateStatus(info.getUpdateAvailable() == 2 ? 0 : -1);
                                    message.setData(updateInfo);
                                    mFirmwareUpdate.postValue(message);
                                }
                            }
                        }
                    }
                }).onError(new Consumer<ViewState.Error<WCloudDeviceFirmwareInfo>>() {
                    @Override
                    public void accept(ViewState.Error<WCloudDeviceFirmwareInfo> errorViewState) {
                        if (upgrading) {
                            retryCheckFirmwareUpgradeStatus(deviceId, deviceModelId);
                        } else {
                            getShowErrorViewEvent().postValue(errorViewState);
                        }
                    }
                });
            }
        });
    }

    /**
     * On success the old report is cleared so a terminal status from an earlier run cannot end
     * this one at once, then true is posted; on failure false.
     */
    public void startDeviceFirmwareUpgrade(String deviceId, int version) {
        getShowLoadingViewEvent().postValue(true);
        mModel.startDeviceFirmwareUpgrade(deviceId, version, new OnViewStateCallback<Object>() {
            @Override
            public void onCallback(ViewState<Object> viewState) {
                getShowLoadingViewEvent().postValue(false);
                viewState.onSuccess(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        mFirmwareUpdate.postValue(null);
                        startFirmwareUpgradeResult.postValue(true);
                    }
                }).onError(new Consumer<ViewState.Error<Object>>() {
                    @Override
                    public void accept(ViewState.Error<Object> error) {
                        startFirmwareUpgradeResult.postValue(false);
                    }
                });
            }
        });
    }

    @Override
    protected void onCleared() {
        // The application holds the listener, which holds this instance, so it must be
        // unregistered here along with any pending poll.
        SmartLifeApplication.getMainApplication().removeWebSocketListener(mSimpleSocketListener);
        mHandler.removeCallbacksAndMessages(null);
        super.onCleared();
    }
}
