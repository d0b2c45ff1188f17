/*
 * Runs the settings screen for one device, keyed by deviceId from the launching intent.
 * initViewObservable subscribes to the ViewModel's LiveData. The first non-null device detail runs
 * one-time setup: the use-period row, the share row, a firmware check and a basic-info fetch.
 * Later results for firmware, basic info, delete and share then update the binding. Clicks open
 * other screens through ARouter paths or attach a share dialog under SHARE_DIALOG_TAG, and
 * EventBus events either re-check firmware or close the screen when the device is removed. Nearly
 * every handler reads the cached deviceDetail, and several return early while it is still null.
 */
package com.lanmenex.smartlife.device.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Consumer;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.lanmenex.smartlife.blemesh.BleMeshManager;
import com.lanmenex.smartlife.common.annotation.BindEventBus;
import com.lanmenex.smartlife.common.event.DeviceFirmwareUpgradeEvent;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.service.BleDeviceConnector;
import com.lanmenex.smartlife.common.utils.ResUtil;
import com.lanmenex.smartlife.common.utils.ToastMeshUtils;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.common.ws.WebsocketRefreshEvent;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.entity.Product;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.databinding.DeviceSettingActivityBinding;
import com.lanmenex.smartlife.device.dialog.DeviceShareMeshDialog;
import com.lanmenex.smartlife.device.dialog.DeviceShareModeDialog;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceBasicInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceFirmwareInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudGroupDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudGroupInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/device/setting")
@BindEventBus
public class DeviceSettingActivity extends BaseMvvmActivity<DeviceSettingViewModel, DeviceSettingActivityBinding>
        implements View.OnClickListener {

    /**
     * These two product keys, together with the one below, mark the devices that show the
     * use-period row; the device observer compares each against DeviceDetail.getProductKey().
     */
    public static final String USE_PERIOD_PRODUCTKY = "WSs42e";

    public static final String USE_PERIOD_PRODUCTKY_TEST = "WSJDfN";

    /**
     * The same tag is used to add the share dialog and to find it again, so an attached dialog is
     * reused rather than stacked, and the share-success handler can dismiss it.
     */
    public static final String SHARE_DIALOG_TAG = "deviceShareMode";

    /**
     * Holds the first successful basic info; once set, the basic-info observer ignores all later
     * results.
     */
    private WCloudDeviceBasicInfo deviceBasicInfo;

    /**
     * This view and the two below are looked up by id in initView rather than through the binding,
     * so they are null until initView has run.
     */
    View lineDeviceBasicInfo;

    LinearLayout llDeviceUsePeriod;

    TextView tvUsePeriod;

    /**
     * Last result passed to checkFirmwareInfo(info); it becomes null after a failed fetch, which
     * makes the upgrade click omit the firmware URL and version extras.
     */
    private WCloudDeviceFirmwareInfo mFirmwareInfo;

    /**
     * Set after the first non-null device detail has run the one-time setup, so later emissions
     * only replace deviceDetail.
     */
    boolean deviceIsInit = false;

    String deviceId;

    /**
     * Latest device detail from the observer; null until the first non-null emission.
     */
    private DeviceDetail deviceDetail;

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_setting_activity;
    }

    @Override
    protected void initViewObservable() {
        mViewModel.getDeviceById(deviceId)
                .observe(this, deviceDetail -> {
                    if (deviceDetail == null) return;
                    if (!deviceIsInit) {
                        // Only the matching product keys show the use-period row and its divider
                        // and request the period, whose text arrives through getDeviceUsePeriod.
                        if (TextUtils.equals(USE_PERIOD_PRODUCTKY_TEST, deviceDetail.getProductKey())
                                || TextUtils.equals(USE_PERIOD_PRODUCTKY, deviceDetail.getProductKey())) {
                            llDeviceUsePeriod.setVisibility(View.VISIBLE);
                            lineDeviceBasicInfo.setVisibility(View.VISIBLE);
                            mViewModel.checkDeviceUsePeriod();
                        }
                    }
                    // Assigned before the one-time block because checkFirmwareInfo() returns early
                    // while deviceDetail is null.
                    DeviceSettingActivity.this.deviceDetail = (deviceDetail);
                    if (!deviceIsInit) {
                        // The share row is shown only when the current user owns the device; the
                        // basic-info observer may later show it again, disabled, for a device
                        // shared from someone else.
                        mDataBinding.llDeviceShare.setVisibility(TextUtils.equals(deviceDetail.getOwnerId(), mViewModel.getUserId()) ? View.VISIBLE : View.GONE);

                        checkFirmwareInfo();
                        mViewModel.fetchDeviceBasicInfo(deviceId);
                        deviceIsInit = true;
                    }
                });

        // The delete button is shown only when the house owner id equals the current user id.
        mViewModel.getHouseDetail()
                .observe(this, houseDetail -> mDataBinding.tvDeviceDelete.setVisibility(TextUtils.equals(houseDetail.getOwnerId(), houseDetail.getUserId()) ? View.VISIBLE : View.GONE));

        mViewModel.getBasicInfo()
                .observe(this, basicInfoViewState -> basicInfoViewState
                        .onSuccess(info -> {
                            // Only the first successful basic info is used; it is asked for once
                            // deviceDetail is known.
                            if (deviceBasicInfo != null) return;
                            // Basic info needs deviceDetail for the owner and master checks, so a
                            // result arriving first is dropped without being stored.
                            if (info == null || deviceDetail == null) return;

                            deviceBasicInfo = info;

                            // The group row appears only when groupMark is 1, the device is a
                            // master and the current user owns it.
                            if (deviceBasicInfo.getGroupMark() == 1 && deviceDetail.isMaster() && TextUtils.equals(deviceDetail.getOwnerId(), mViewModel.getUserId())) {
                                mDataBinding.llDeviceGroup.setVisibility(View.VISIBLE);
                                mDataBinding.lineDeviceGroup.setVisibility(View.VISIBLE);
                            }

                            // A non-empty owner means the device was shared to this user: the
                            // share row is shown but disabled, the arrow is hidden and the owner's
                            // name is displayed.
                            if (!TextUtils.isEmpty(deviceBasicInfo.getOwner())) {
                                mDataBinding.llDeviceShare.setVisibility(View.VISIBLE);
                                mDataBinding.arrowShare.setVisibility(View.INVISIBLE);
                                mDataBinding.tvShareFrom.setVisibility(View.VISIBLE);
                                mDataBinding.llDeviceShare.setEnabled(false);
                                mDataBinding.tvShareFrom.setText(
                                        getString(R.string.device_share_from, deviceBasicInfo.getOwner())
                                );
                            }
                        }));

        mViewModel.getDeleteDevice()
                .observe(this, deleteViewState ->
                        deleteViewState.onSuccess(deviceId -> {
                                    BleDeviceConnector.getInstance().removeDevice(deviceId);
                                    EventBus.getDefault().post(new WCloudGroupDevice());
                                    finish();
                                })
                                .onError(error -> ToastUtils.showShort(ResUtil.getErrorMessageByCode(getApplicationContext(), error.code)))
                );

        mViewModel.getShowLoadingViewEvent()
                .observe(this, this::toggleLoading);

        mViewModel.getPluginVersion()
                .observe(this, s -> mDataBinding.tvRNVersion.setText(s));

        mViewModel.getDeviceUsePeriod().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                tvUsePeriod.setText(s);
            }
        });

        // A failed fetch passes null, so checkFirmwareInfo clears mFirmwareInfo and, for mesh or
        // single-BLE devices, shows only the locally known version.
        mViewModel.getFirmwareInfo().observe(this, new Observer<ViewState<WCloudDeviceFirmwareInfo>>() {
            @Override
            public void onChanged(ViewState<WCloudDeviceFirmwareInfo> state) {
                state.onSuccess(new Consumer<WCloudDeviceFirmwareInfo>() {
                    @Override
                    public void accept(WCloudDeviceFirmwareInfo info) {
                        checkFirmwareInfo(info);
                    }
                }).onError(new Consumer<ViewState.Error<WCloudDeviceFirmwareInfo>>() {
                    @Override
                    public void accept(ViewState.Error<WCloudDeviceFirmwareInfo> error) {
                        checkFirmwareInfo(null);
                    }
                });
            }
        });

        mViewModel.getShareDevice().observe(this, state -> {
            state.onSuccess(new Consumer<Object>() {
                @Override
                public void accept(Object o) {
                    // Only a mesh share dialog attached under the shared tag is dismissed; the
                    // toast is shown in either case.
                    Object shown = getSupportFragmentManager().findFragmentByTag(SHARE_DIALOG_TAG);
                    if (shown instanceof DeviceShareMeshDialog && ((DeviceShareMeshDialog) shown).isAdded())
                        ((DeviceShareMeshDialog) shown).dismiss();
                    ToastMeshUtils.showCustomToast(
                            0,
                            getString(R.string.family_add_success)
                    );
                }
            })
                    .onError(error -> {
                        // The failure toast is skipped when the error object is null.
                        if (error != null) {
                            ToastMeshUtils.showCustomToast(
                                    1,
                                    getString(R.string.family_add_failed)
                            );
                        }
                    });
        });
    }

    /**
     * The result returns asynchronously through the getFirmwareInfo observer, which calls
     * checkFirmwareInfo(info).
     */
    private void checkFirmwareInfo() {
        if (mViewModel == null || deviceDetail == null) return;
        mViewModel.checkDevFirmwareVersion(deviceDetail.getProductKey());
    }

    @Override
    protected void onPause() {
        super.onPause();
        mViewModel.getFirmwareUpdate().removeObservers(this);
    }

    @Override
    public void initView() {
        mTitleBar.setTitle(R.string.device_setting);

        // The ViewModel receives the id here, before any of its requests can run.
        mViewModel.setDeviceId(deviceId);
        llDeviceUsePeriod = (LinearLayout) findViewById(R.id.ll_device_use_period);
        tvUsePeriod = (TextView) findViewById(R.id.device_use_period);
        lineDeviceBasicInfo = findViewById(R.id.line_device_basic_info);
    }

    @Override
    public void initListener() {
        mDataBinding.llDeviceBasicInfo.setOnClickListener(this);
        mDataBinding.tvDeviceDelete.setOnClickListener(this);
        mDataBinding.llDeviceShare.setOnClickListener(this);
        mDataBinding.llFirmwareUpgrade.setOnClickListener(v -> {
            // An empty version label means no firmware info has been shown yet, so the click does
            // nothing.
            if (TextUtils.isEmpty(mDataBinding.tvFirmwareVersion.getText().toString())) {
                return;
            }
            // BLE mesh and single-BLE devices go to the OTA screen. isUpdateEnable is 1 only while
            // the new-version mark is visible; without firmware info it is 0 and no URL or version
            // is passed.
            if (Product.isBleMeshProduct(deviceDetail.getDeviceType())
                    || Product.isSingleBleProduct(deviceDetail.getDeviceType())) {
                if (mFirmwareInfo == null) {
                    ARouter.getInstance()
                            .build("/device/ble_mesh_ota")
                            .withString("deviceId", deviceId)
                            .withInt("isUpdateEnable", 0)
                            .navigation();
                } else {
                    ARouter.getInstance()
                            .build("/device/ble_mesh_ota")
                            .withString("deviceId", deviceId)
                            .withInt("isUpdateEnable", mDataBinding.markNewVersion.getVisibility() == View.VISIBLE ? 1 : 0)
                            .withString("firmwareUrl", mFirmwareInfo.getAttachment_https_url())
                            .withString("lastedFirmware", mFirmwareInfo.getVersion())
                            .navigation();
                }
            } else {
                // Any other device type opens the generic upgrade screen, which receives the
                // product key instead of firmware details.
                ARouter.getInstance()
                        .build("/device/firmware_upgrade")
                        .withString("deviceId", deviceId)
                        .withString("productKey", deviceDetail.getProductKey())
                        .navigation();
            }
        });
        mDataBinding.llDeviceGroup.setOnClickListener(view -> {
            if (deviceDetail == null) return;
            ARouter.getInstance()
                    .build("/device/group_manager")
                    .withString("deviceId", deviceId)
                    .withString("productKey", deviceDetail.getProductKey())
                    .navigation();
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        if (v == mDataBinding.llDeviceBasicInfo) {
            // Nothing happens while the detail is unknown, because roomId comes from it.
            if (deviceDetail == null) return;
            ARouter.getInstance()
                    .build("/device/info")
                    .withString("deviceId", deviceId)
                    .withInt("roomId", deviceDetail.getRoomId())
                    .navigation();
        } else if (v == mDataBinding.tvDeviceDelete) {
            if (deviceDetail == null) return;
            // Deletion starts only after the dialog is confirmed; its result arrives through the
            // getDeleteDevice observer.
            MessageDialog.show(this, R.string.device_delete_tips, 0, R.string.common_define)
                    .setConfirmClickListener(dialog -> mViewModel.deleteDevice(deviceDetail));
        } else if (v == mDataBinding.llDeviceShare) {
            DialogFragment _dialog;
            // BLE mesh devices get the house-sharing dialog, and any other type gets the
            // share-mode dialog.
            if (Product.isBleMeshProduct(deviceDetail.getDeviceType())) {
                _dialog = getMeshBottomDialog();
            } else {
                _dialog = getBottomDialog();
            }
            if (_dialog == null) return;
            // No dialog is attached while the activity is finishing or while the same dialog is
            // already added.
            if (isFinishing()) return;
            if ((_dialog.isAdded())) return;

            // commitAllowingStateLoss keeps the commit from throwing if the activity state has
            // already been saved.
            getSupportFragmentManager().beginTransaction()
                    .add(_dialog, SHARE_DIALOG_TAG)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Decides whether a newer firmware exists and what version text to show, then enables the
     * upgrade row only for owners with a non-blank version label.
     */
    private void checkFirmwareInfo(WCloudDeviceFirmwareInfo info) {
        this.mFirmwareInfo = info;
        if (info != null && deviceDetail != null) {
            boolean hasUpdate = false;
            // Mesh or single-BLE devices ask the ViewModel to compare the cloud version with the
            // device; other types rely on updateAvailable being 1.
            if (Product.isMeshOrSingBleProduct(deviceDetail.getDeviceType())) {
                hasUpdate = mViewModel.comparedVersion(deviceDetail, mFirmwareInfo.getVersion());
            } else {
                hasUpdate = info.getUpdateAvailable() == 1 ? true : false;
            }

            // For example, an owner with updateAvailable 1 and update_status 0 sees the mark, but
            // update_status 1 hides it and replaces the version text below with the in-progress
            // string.
            mDataBinding.markNewVersion.setVisibility(
                    hasUpdate
                            && TextUtils.equals(deviceDetail.getOwnerId(), mViewModel.getUserId())
                            && info.getUpdate_status() != 1 ?
                            View.VISIBLE :
                            View.GONE
            );


            // The cloud's current version is preferred and the device detail's version is the
            // fallback; transVersion turns "1.2.0" into "V1.2.0".
            String current_version = TextUtils.isEmpty(info.getCurrent_version())
                    ? deviceDetail.getVersion()
                    : info.getCurrent_version();

            current_version = transVersion(current_version);

            if (TextUtils.equals(deviceDetail.getOwnerId(), mViewModel.getUserId())
                    && info.getUpdate_status() == 1) {
                current_version = getString(R.string.device_firmware_update_in_progress);
            }

            // Mesh and single-BLE devices always display the ViewModel's local version, ignoring
            // current_version.
            mDataBinding.tvFirmwareVersion.setText(
                    Product.isMeshOrSingBleProduct(deviceDetail.getDeviceType())
                    ? mViewModel.localVersion(deviceDetail)
                    : current_version
            );
            // The computed flag is stored on the same object that mFirmwareInfo now refers to.
            info.setUpdate(hasUpdate);
        } else {
            // Without firmware info, only mesh and single-BLE devices get text, from the local
            // version; other types keep whatever the label already showed.
            if (Product.isMeshOrSingBleProduct(deviceDetail.getDeviceType())) {
                mDataBinding.tvFirmwareVersion.setText(
                        mViewModel.localVersion(deviceDetail)
                );
            }
        }
        // The row is disabled for non-owners, for the "local_ble" type and when the label is
        // blank, and the arrow below follows the same three conditions.
        mDataBinding.llFirmwareUpgrade.setEnabled(
                !TextUtils.equals(deviceDetail.getOwnerId(), mViewModel.getUserId())
                || "local_ble".equalsIgnoreCase(deviceDetail.getDeviceType())
                || TextUtils.isEmpty(mDataBinding.tvFirmwareVersion.getText().toString().trim()) ?
                        false : true);
        mDataBinding.arrowFirmwareVersion.setVisibility(
                !TextUtils.equals(deviceDetail.getOwnerId(), mViewModel.getUserId())
                || "local_ble".equalsIgnoreCase(deviceDetail.getDeviceType())
                || TextUtils.isEmpty(mDataBinding.tvFirmwareVersion.getText().toString().trim()) ?
                        View.INVISIBLE : View.VISIBLE
        );
    }

    private String transVersion(String version) {
        // An empty or null version gives "" rather than a bare "V", which keeps the label blank
        // and the upgrade row disabled.
        if (TextUtils.isEmpty(version)) return "";

        return "V" + version;
    }

    public DeviceShareModeDialog getBottomDialog() {
        // Reuses the fragment already attached under the share tag, so repeated clicks do not
        // create a second instance.
        DeviceShareModeDialog dialog = (DeviceShareModeDialog) getSupportFragmentManager().findFragmentByTag(SHARE_DIALOG_TAG);
        if (dialog == null) {
            dialog = new DeviceShareModeDialog(this, new DeviceShareModeDialog.DialogCallback() {
                @Override
                public void onDialogCallback(int code) {
                    // Code 1 opens share by code; any other code opens share by account.
                    if (1 == code) {
                        ARouter.getInstance().build("/device/share_code").withString("deviceId", deviceId).navigation();
                    } else {
                        ARouter.getInstance().build("/device/share_by_account").withString("deviceId", deviceId).navigation();
                    }
                }
            });
        }
        return dialog;
    }

    public DeviceShareMeshDialog getMeshBottomDialog() {
        DeviceShareMeshDialog dialog = (DeviceShareMeshDialog) getSupportFragmentManager().findFragmentByTag(SHARE_DIALOG_TAG);
        if (dialog == null) {
            // The chosen house is handed to shareHouse, and its result reaches the getShareDevice
            // observer, which dismisses this dialog on success.
            dialog = new DeviceShareMeshDialog(this, house -> mViewModel.shareHouse(house));
        }
        return dialog;
    }

    /**
     * Any WCloudGroupInfo event closes this screen, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WCloudGroupInfo cloudGroupInfo) {
        finish();
    }

    /**
     * With no thread mode given, EventBus delivers this on the posting thread and only re-requests
     * the firmware check.
     */
    @Subscribe
    public void onEvent(DeviceFirmwareUpgradeEvent event) {
        checkFirmwareInfo();
    }

    /**
     * A type 1 refresh for this device removes it locally and returns to the main screen; events
     * for other devices, other types or an unknown detail are ignored.
     */
    @Subscribe
    public void onEvent(WebsocketRefreshEvent event) {
        if (deviceDetail != null) {
            if (TextUtils.equals(deviceDetail.getDeviceId(), event.getDeviceId())) {
                 if (event.getType() == 1) {
                    if (Product.isBleMeshProduct(deviceDetail.getDeviceType())) {
                        // For mesh devices the device id is used as the MAC to look up the mesh
                        // address; -1 means it is not in the mesh, so nothing is removed.
                        if (BleMeshManager.Companion.getInstance().getMeshInfo() != null) {
                            int address = BleMeshManager.Companion.getInstance().getMeshInfo()
                                    .getDeviceMessAddressByMacAddress(deviceDetail.getDeviceId());
                            if (address != -1)
                                BleMeshManager.Companion.getInstance().removeDevice(address);
                        }
                    } else
                        BleDeviceConnector.getInstance().removeDevice(deviceId, deviceDetail.isMaster());
                    ARouter.getInstance().build("/main/index").navigation();
                    finish();
                }
            }
        }
    }
}
