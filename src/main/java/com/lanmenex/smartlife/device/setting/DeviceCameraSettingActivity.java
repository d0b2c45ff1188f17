/*
 * Shows a camera device's settings screen and routes each row to a view-model call or another
 * route. The device record arrives in the injected data field; onResume takes deviceId from it and
 * asks the view model for firmware info, basic info, cloud-recording status and properties, so
 * these reload each time the screen returns to the front. Results come back through the LiveData
 * observers registered in initViewObservable, which write the shared fields (sleepFlag, volume,
 * haveCard, storage sizes, cloud status, deviceBasicInfo) that the click listeners later read. The
 * sleep switch sends a command instead of flipping itself; its icon follows the reported state.
 */
package com.lanmenex.smartlife.device.setting;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.util.Consumer;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lanmenex.smartlife.common.entity.FirmwareUpdateInfo;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.utils.DateUtils;
import com.lanmenex.smartlife.common.utils.ResUtil;
import com.lanmenex.smartlife.common.widget.dialog.CameraSoundSettingDialog;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.data.event.DeviceTopicMessage;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.databinding.DeviceCameraSettingActivityBinding;
import com.lanmenex.smartlife.device.dialog.DeviceShareModeDialog;
import com.lanmenex.smartlife.device.widget.UpdateProgressDialog;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCameraCloudStatus;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceBasicInfo;

import java.util.Map;
import java.util.Objects;

@Route(path = "/device/setting/camera")
public class DeviceCameraSettingActivity extends BaseMvvmActivity<DeviceCameraSettingViewModel, DeviceCameraSettingActivityBinding> {

    private static String BASIC_DEVICE_VOLUME = "basic_device_volume";
    public static final String SHARE_DIALOG_TAG = "deviceShareMode";
    /**
     * Filled from the Intent extras named userId and data; data must be non-null when initView and
     * onResume run, since both dereference it.
     */
    @Autowired
    String userId;
    // 附带的设备详情实体类
    @Autowired
    DeviceDetail data;

    // 设备id
    private String deviceId;
    // 设备基本信息
    private WCloudDeviceBasicInfo deviceBasicInfo;
    //睡眠开关
    private AppCompatImageView mSwitch;
    /**
     * Last sleep state reported by the device; the switch click sends its inverse, and only
     * setSleepSwitch changes it.
     */
    private boolean sleepFlag;
    private int volume;
    /**
     * Raw SD sizes from the sd_storage status entry, passed as strings to the card-storage screen;
     * null until such an entry has been parsed.
     */
    private String totalSize, usedSize;
    /**
     * Set true on sd_status 0 and false on sd_status 4, while other codes leave it as it was;
     * storage sizes are parsed only while it is true.
     */
    private boolean haveCard = false;
    //云录制状态
    private int mCameraCloudStatus = 0;

    // 设备升级弹窗
    private UpdateProgressDialog mUpdateProgressDialog;


    @Override
    protected int getContentLayoutId() {
        return R.layout.device_camera_setting_activity;
    }


    @Override
    public void initData() {

    }


    @Override
    public void initView() {
        // The sleep toggle is an image built in code and placed as the custom detail view of the
        // deviceSleep row, sized 45 by 21 dp through the row's extra layout params; it shows the
        // off image until a status arrives.
        mSwitch = new AppCompatImageView(DeviceCameraSettingActivity.this);
        ViewGroup.LayoutParams layoutParams = mDataBinding.deviceSleep.getExtraLayoutParams();
        layoutParams.width = SizeUtils.dp2px(45);
        layoutParams.height = SizeUtils.dp2px(21);
        mSwitch.setLayoutParams(layoutParams);
        mSwitch.setImageResource(R.mipmap.ic_common_list_item_off);
        mDataBinding.deviceSleep.setCustomDetailView(mSwitch);
        // Sharing is offered only when the device's owner id equals the current user's id.
        if (!TextUtils.equals(data.getOwnerId(), mViewModel.getUserId())) {
            mDataBinding.llDeviceShare.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        //设备详情
        mDataBinding.baseInfo.setOnClickListener(v -> {
            if (Objects.isNull(data)) {
                return;
            }
            ARouter.getInstance().build("/device/info")
                    .withString("deviceId", deviceId)
                    .withInt("roomId", data.getRoomId())
                    .navigation();
        });
        //设备重启
        mDataBinding.deviceReboot.setOnClickListener(v -> {
            MessageDialog.show(this, getString(R.string.device_camera_reboot_confirm)).setConfirmClickListener(dialog -> {
                mViewModel.controlDevice(deviceId, data.getProductKey(), 1);
            });
        });

        //sd卡存储
        mDataBinding.cameraCardStorage.setOnClickListener(v -> {
            // The storage screen gets the last parsed card state and sizes, which are still false
            // and null if no status has arrived yet.
            ARouter.getInstance().build("/device/setting/card/storage")
                    .withString("deviceId", deviceId)
                    .withBoolean("haveCard", haveCard)
                    .withString("totalSize", totalSize)
                    .withString("usedSize", usedSize)
                    .navigation();
        });
        // Only a status of exactly 1 blocks the tap; any other value asks for confirmation and
        // requests cloud recording, and a successful request re-queries the status.
        mDataBinding.cameraCloudStatus.setOnClickListener(v -> {
            if (mCameraCloudStatus == 1) {
                return;
            }
            MessageDialog.show(this, getString(R.string.device_camera_cloud_open_tips)).setConfirmClickListener(dialog -> {
                mViewModel.openCameraCloud(deviceId, DateUtils.dateToStamp("2023-12-31") / 1000);
            });
        });
        //报警提示音
        mDataBinding.controlCameraSound.setOnClickListener(v -> {
            // The dialog opens at the last known volume, taken from the basic_device_volume status
            // entry or the device-sound result; the chosen value is sent with the device record.
            CameraSoundSettingDialog.show(this, volume)
                    .setConfirmClickListener((dialog, value) -> {
                        mViewModel.controlDeviceSound(data, value);
                    })
                    .setCancelClickListener(dialog2 -> {
                        Log.d("soundSetting cancel===", "cancel......");
                    });
        });
        //功能设置
        mDataBinding.deviceFunc.setOnClickListener(v -> {
            ARouter.getInstance().build("/device/setting/camera/func")
                    .withSerializable("data", data)
                    .withString("deviceId", deviceId)
                    .navigation();
        });
        //动态预警
        mDataBinding.cameraWarnSetting.setOnClickListener(v -> {
            ARouter.getInstance().build("/device/setting/camera/warn").navigation();
        });
        // 意见反馈
        mDataBinding.deviceFeedback.setOnClickListener(v -> {
            ARouter.getInstance().build("/user/feedback").navigation();
        });
        // 固件升级
        mDataBinding.checkUpdate.setOnClickListener(v -> {
            // deviceBasicInfo is only set after the basic-info call succeeds with a non-null
            // result. A tap before that does nothing.
            if (Objects.isNull(deviceBasicInfo)) {
                return;
            }
            ARouter.getInstance().build("/device/firmware_upgrade")
                    .withString("deviceId", deviceId)
                    .withString("productKey", deviceBasicInfo.getProductKey())
                    .navigation();
        });

        //设备休眠  0-关闭 1-开启
        mSwitch.setOnClickListener(v -> {
            // Sends the opposite of the last reported state; the icon does not change here but
            // when the new state comes back through setSleepSwitch.
            mViewModel.controlDeviceSleep(data, !sleepFlag);
        });
        //删除设备
        mDataBinding.tvDeviceDelete.setOnClickListener(v -> {
            if (Objects.isNull(data)) {
                return;
            }
            MessageDialog.show(this, R.string.device_delete_tips, 0, R.string.common_define)
                    .setConfirmClickListener(dialog -> mViewModel.deleteDevice(data));
        });

        //分享设备
        mDataBinding.llDeviceShare.setOnClickListener(v -> {
            // getBottomDialog returns the fragment already registered under the share tag, or a
            // new one; isAdded keeps the same instance from being added twice, and
            // commitAllowingStateLoss lets the transaction run even after the activity's state has
            // been saved.
            DeviceShareModeDialog shareModeDialog = getBottomDialog();
            if (shareModeDialog == null) return;
            if (!isFinishing() && !shareModeDialog.isAdded()) {
                getSupportFragmentManager().beginTransaction().add(shareModeDialog, SHARE_DIALOG_TAG).commitAllowingStateLoss();
            }
        });

    }


    @Override
    protected void initViewObservable() {
        mViewModel.getShowLoadingViewEvent().observe(this, this::toggleLoading);
        // Each error event becomes a toast whose text ResUtil looks up from the error code.
        mViewModel.getShowErrorViewEvent().observe(this, e -> {
            ToastUtils.showShort(ResUtil.getErrorMessageByCode(getApplicationContext(), e.code));
        });

        //获取设备基本信息
        mViewModel.getBasicInfo().observe(this, new Observer<ViewState<WCloudDeviceBasicInfo>>() {
            @Override
            public void onChanged(ViewState<WCloudDeviceBasicInfo> deviceBasicInfoViewState) {
                // A null success value or an error leaves deviceBasicInfo unchanged, so the
                // firmware row keeps using the last info received.
                deviceBasicInfoViewState.onSuccess(new Consumer<WCloudDeviceBasicInfo>() {
                    @Override
                    public void accept(WCloudDeviceBasicInfo info) {
                        if (info == null) {
                            return;
                        }
                        deviceBasicInfo = info;
                    }
                }).onError(new Consumer<ViewState.Error<WCloudDeviceBasicInfo>>() {
                    @Override
                    public void accept(ViewState.Error<WCloudDeviceBasicInfo> error) {

                    }
                });
            }
        });
        //设备状态
        mViewModel.getStatus().observe(this, new Observer<Map<String, Object>>() {
            @Override
            public void onChanged(Map<String, Object> status) {
                // Entries are handled by key; numeric values must be Double instances, since they
                // are cast before intValue.
                if (status.size() == 0) {
                    return;
                }
                for (Map.Entry<String, Object> entryValue : status.entrySet()) {
                    String dpStatusKey = entryValue.getKey();
                    LogUtils.d("dpStatusKey ===", dpStatusKey);
                    switch (dpStatusKey) {
                        case "device_sleep"://睡眠开关 0-关闭 1-开启
                            setSleepSwitch(((Double) entryValue.getValue()).intValue());
                            break;
                        case "sd_status":
                            // Code 4 marks a missing card and shows the no-card text, and 0 marks
                            // a card present; other codes change nothing.
                            if (((Double) entryValue.getValue()).intValue() == 4) {
                                haveCard = false;
                                mDataBinding.cameraCardStorage.setDetail(R.string.device_camera_without_card);
                            } else if (((Double) entryValue.getValue()).intValue() == 0) {
                                haveCard = true;
                            }
                            break;
                        case "basic_device_volume"://音量
                            volume = ((Double) entryValue.getValue()).intValue();
                            break;
                    }
                    // Storage is parsed only if a card was already seen, so when sd_status comes
                    // later in the map's iteration this entry is skipped until the next update.
                    if (dpStatusKey.equals("sd_storage") && haveCard) {//SD卡容量
                        String[] sdStorage;
                        String value = (String) entryValue.getValue();
                        // Sizes are split on ';' or else '|': "30000;1200" gives total "30000" and
                        // used "1200", and the row shows 30000 / 1024 = 29, that is "29G", because
                        // integer division drops the remainder. A value with neither separator
                        // returns from onChanged, so later entries in the map go unhandled.
                        if (value.contains(";")) {
                            sdStorage = value.split(";");
                        } else if (value.contains("|")) {
                            sdStorage = value.split("\\|");
                        } else {
                            return;
                        }
                        totalSize = sdStorage[0];
                        usedSize = sdStorage[1];
                        mDataBinding.cameraCardStorage.setDetail(Integer.parseInt(totalSize) / 1024 + "G");
                    }
                }
            }
        });
        //固件升级
        mViewModel.getFirmwareUpdate().observe(this, message -> {
            checkFirmwareMessage(message);
        });
        mViewModel.getDeviceSound().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer value) {
                volume = value;
            }
        });

        mViewModel.getDeleteDevice().observe(this, new Observer<ViewState<String>>() {
            @Override
            public void onChanged(ViewState<String> stringViewState) {
                stringViewState.onSuccess(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        // Deleting the device sends the user back to the main index route.
                        ARouter.getInstance().build("/main/index").navigation();
                    }
                }).onError(new Consumer<ViewState.Error<String>>() {
                    @Override
                    public void accept(ViewState.Error<String> stringError) {
                        ToastUtils.showShort(ResUtil.getErrorMessageByCode(getApplicationContext(), stringError.code));
                    }
                });
            }
        });
        //云录制开通状态
        mViewModel.getCameraCloudStatus().observe(this, new Observer<ViewState<WCloudCameraCloudStatus>>() {
            @Override
            public void onChanged(ViewState<WCloudCameraCloudStatus> wCloudCameraCloudStatusViewState) {
                wCloudCameraCloudStatusViewState.onSuccess(new Consumer<WCloudCameraCloudStatus>() {
                    @Override
                    public void accept(WCloudCameraCloudStatus wCloudCameraCloudStatus) {
                        if (wCloudCameraCloudStatus == null) {
                            return;
                        }
                        // 0 shows the closed text and any other value the open text; the value is
                        // kept for the click guard on the cloud row.
                        mCameraCloudStatus = wCloudCameraCloudStatus.getVideo();
                        mDataBinding.cameraCloudStatus.setDetail(mCameraCloudStatus == 0 ?
                                getString(R.string.device_camera_cloud_close_status_text) :
                                getString(R.string.device_camera_cloud_open_status_text));
                    }
                }).onError(new Consumer<ViewState.Error<WCloudCameraCloudStatus>>() {
                    @Override
                    public void accept(ViewState.Error<WCloudCameraCloudStatus> wCloudCameraCloudStatusError) {

                    }
                });
            }
        });
        //开通状态
        mViewModel.getOpenCameraCloud().observe(this, new Observer<ViewState<Object>>() {
            @Override
            public void onChanged(ViewState<Object> objectViewState) {
                // After a successful opening the status is queried again, which lands in the
                // cloud-status observer above and refreshes the row.
                objectViewState.onSuccess(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        //查询状态
                        mViewModel.getCameraCloudStatus(deviceId);
                    }
                }).onError(new Consumer<ViewState.Error<Object>>() {
                    @Override
                    public void accept(ViewState.Error<Object> stringError) {
                        ToastUtils.showShort(ResUtil.getErrorMessageByCode(getApplicationContext(), stringError.code));
                    }
                });
            }
        });
        mViewModel.getHouseDetail().observe(this, new Observer<HouseDetail>() {
            @Override
            public void onChanged(HouseDetail houseDetail) {
                // Deletion is offered only when the house's owner id equals its user id.
                mDataBinding.tvDeviceDelete.setVisibility(TextUtils.equals(houseDetail.getOwnerId(), houseDetail.getUserId()) ? View.VISIBLE : View.GONE);
            }
        });
        mViewModel.getCameraSleepStatus().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                setSleepSwitch(integer);
            }
        });
    }

    /**
     * Maps a reported sleep value to the icon and sleepFlag: 1 is on, any other value is off.
     */
    public void setSleepSwitch(int integer) {
        if (integer == 1) {//开
            mSwitch.setImageResource(R.mipmap.ic_common_list_item_on);
            sleepFlag = true;
        } else {//关
            mSwitch.setImageResource(R.mipmap.ic_common_list_item_off);
            sleepFlag = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // deviceId is read from data on every resume and the four requests below run each time, so
        // values changed on other screens reload when the user returns.
        deviceId = data.getDeviceId();
        // 查询当前固件版本信息
        mViewModel.checkFirmwareInfo(deviceId);
        // 设备基本信息
        mViewModel.fetchDeviceBasicInfo(deviceId);
        //云录制
        mViewModel.getCameraCloudStatus(deviceId);
        //获取设备表单信息
        mViewModel.fetchDeviceProperties(data);
    }

    private void checkFirmwareMessage(DeviceTopicMessage<FirmwareUpdateInfo> message) {
        // A null message is ignored, and so is a message without data unless its command is
        // 300016, the only command let through without data.
        if (message == null || (message.getData() == null && message.getCommand() != 300016)) {
            return;
        }
        final int command = message.getCommand();
        LogUtils.w(GsonUtils.toJson(message));

        // Only commands 300015 through 300018 inclusive go further.
        if (command < 300015 || command > 300018) return;

        // A current version such as "1.2.3" is shown as "V1.2.3".
        if (message.getData() != null && !TextUtils.isEmpty(message.getData().getCurrentVersion()))
            mDataBinding.checkUpdate.setDetail("V" + message.getData().getCurrentVersion());
        LogUtils.d(GsonUtils.toJson(message));

        // getData() is non-null here, since only 300016 passes the first check without data. The
        // red dot (status 1) or the updating text (status 2) is shown only to the device owner;
        // other statuses leave the row as it is.
        if (command == 300015) {//检查固件版本
            int status = message.getData().getUpdateStatus();
            if (TextUtils.equals(data.getOwnerId(), mViewModel.getUserId())) {
                if (status == 1) {
                    mDataBinding.checkUpdate.setRedDotViewVisibility(View.VISIBLE);
                } else if (status == 2) {
                    mDataBinding.checkUpdate.setDetail(getString(R.string.device_setting_firmware_updating));
                }
            }
        }
    }

    /**
     * 更新进度UI展示
     */
    private void setUpdateProgress(int progress) {
        // Reuses the dialog while it is showing, otherwise opens a new one. Progress 0 to 100
        // updates the bar, anything above 100 (such as 101) marks success, -1 marks failure, and
        // other negatives only make sure the dialog is open.
        if (mUpdateProgressDialog == null || !mUpdateProgressDialog.isShowing()) {
            mUpdateProgressDialog = UpdateProgressDialog.show(this);
        }
        if (progress >= 0 && progress <= 100) {
            mUpdateProgressDialog.setProgress(progress);
        } else if (progress > 100) {
            mUpdateProgressDialog.success();
        } else if (progress == -1) {
            LogUtils.d("failure");
            updateFailure();
        }
    }

    /**
     * 升级失败显示
     */
    private void updateFailure() {
        // Like setUpdateProgress, reuses a showing dialog or opens one before switching it to the
        // failed state.
        if (mUpdateProgressDialog == null || !mUpdateProgressDialog.isShowing()) {
            mUpdateProgressDialog = UpdateProgressDialog.show(this);
        }
        mUpdateProgressDialog.failure();
    }

    public DeviceShareModeDialog getBottomDialog() {
        // Looks the dialog up by tag first so one still attached to the fragment manager is
        // reused; otherwise creates one whose callback routes type 1 to the share-code screen and
        // any other type to sharing by account, both with the current deviceId.
        DeviceShareModeDialog shareModeDialog = (DeviceShareModeDialog) getSupportFragmentManager().findFragmentByTag(SHARE_DIALOG_TAG);
        if (shareModeDialog != null) return shareModeDialog;
        return new DeviceShareModeDialog(this, new DeviceShareModeDialog.DialogCallback() {
            @Override
            public void onDialogCallback(int type) {
                if (type == 1) {
                    ARouter.getInstance().build("/device/share_code")
                            .withString("deviceId", deviceId).navigation();
                } else {
                    ARouter.getInstance().build("/device/share_by_account")
                            .withString("deviceId", deviceId)
                            .navigation();
                }
            }
        });
    }

}
