/*
 * Drives the cloud firmware upgrade screen from three LiveData streams of its view model. The
 * firmware check fills in the versions and picks the version panel or the upgrading panel. A
 * successful upgrade start switches to the upgrading panel and asks the view model to recheck the
 * status. Each status message then moves the progress bar or ends the upgrade with a toast.
 * Tapping tvOpreate starts an upgrade with the id from the last firmware check.
 */
package com.lanmenex.smartlife.device.upgrade;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.lanmenex.smartlife.common.event.DeviceFirmwareUpgradeEvent;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.utils.ResUtil;
import com.lanmenex.smartlife.common.utils.ToastExUtils;
import com.lanmenex.smartlife.data.repository.data.AppDataRepository;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.databinding.DeviceFirmwareUpgradeActivityBinding;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceFirmwareInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * 设备固件升级 (云端 OTA): 检查最新固件, 开始升级, 显示进度直到成功或失败
 */
@Route(path = "/device/firmware_upgrade")
public class DeviceFirmwareUpgradeActivity extends BaseMvvmActivity<DeviceFirmwareUpgradeViewModel, DeviceFirmwareUpgradeActivityBinding>
        implements View.OnClickListener {

    /**
     * Package-private so DeviceFirmwareUpgradeActivity$$ARouter$$Autowired, in the same package,
     * can assign it from the Intent extra.
     */
    String deviceId;

    String productKey;

    /**
     * The last firmware check result; it is null until the first one arrives, and a tap on
     * tvOpreate is ignored until then.
     */
    private WCloudDeviceFirmwareInfo mFirmwareInfo;

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_firmware_upgrade_activity;
    }

    @Override
    public void initView() {
        mTitleBar.setTitle(R.string.device_firmware_upgrade);
    }

    @Override
    public void initListener() {
        mDataBinding.tvOpreate.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mViewModel.checkDevFirmwareVersion(deviceId, productKey, false);
    }

    @Override
    protected void initViewObservable() {
        mViewModel.getDeviceById(deviceId);
        mViewModel.getFirmwareInfo().observe(this, info -> {
            mFirmwareInfo = info;
            mDataBinding.tvVersion.setText(getString(R.string.device_firmware_cur_version, info.getCurrent_version()));
            mDataBinding.tvServerVersion.setText(getString(R.string.device_firmware_last_version, info.getVersion()));
            // update_status 1: 升级中 (轮询由 view model 发起); is_update 1: 有新版本
            if (info.getUpdate_status() == 1) {
                showUpgrading();
            } else {
                // Any value other than 1 is treated as no new version.
                showVersion(info.getUpdateAvailable() == 1);
            }
        });
        // A failed start keeps the current panel and only shows an error toast.
        mViewModel.getStartFirmwareUpgradeResult().observe(this, started -> {
            if (started) {
                showUpgrading();
                mViewModel.retryCheckFirmwareUpgradeStatus(deviceId, productKey);
            } else {
                ToastExUtils.showCustomToast(1, getString(R.string.device_firmware_upgrade_fail));
            }
        });
        mViewModel.getFirmwareUpdate().observe(this, message -> {
            if (message == null || message.getData() == null) return;
            // 0 ends in success and -1 in failure, while 1 to 100 is a percentage; any other
            // value, such as 101 or -2, is ignored. For example, 45 hides the version and spinner
            // panels and sets the bar to 45.
            int status = message.getData().getUpdateStatus();
            if (status == 0) {
                // 升级完成: 当前版本即为新版本
                AppDataRepository.saveFirmwareUpgradeProgress(deviceId, -1);
                mDataBinding.aivUpgrading.animator(false);
                // An empty version keeps the text set by the last firmware check.
                if (!TextUtils.isEmpty(message.getData().getCurrentVersion()))
                    mDataBinding.tvVersion.setText(getString(R.string.device_firmware_cur_version, message.getData().getCurrentVersion()));
                showVersion(false);
                ToastExUtils.showCustomToast(0, getString(R.string.device_firmware_upgrade_success));
                // Lets other screens know an upgrade finished; the event carries no data.
                EventBus.getDefault().post(new DeviceFirmwareUpgradeEvent());
            } else if (status == -1) {
                // Like success, failure stores -1 as the saved progress and stops the spinner,
                // then offers the upgrade again with the button visible.
                AppDataRepository.saveFirmwareUpgradeProgress(deviceId, -1);
                mDataBinding.aivUpgrading.animator(false);
                showVersion(true);
                ToastExUtils.showCustomToast(1, getString(R.string.device_firmware_upgrade_fail));
            } else if (status > 0 && status <= 100) {
                mDataBinding.llFirmwareVersion.setVisibility(View.GONE);
                mDataBinding.llFirmwareUpgrading.setVisibility(View.GONE);
                mDataBinding.llUpgradeProgress.setVisibility(View.VISIBLE);
                mDataBinding.progressBar.setProgress(status);
            }
        });
        mViewModel.getShowLoadingViewEvent().observe(this, this::toggleLoading);
        // Errors show up only as a short toast built from the error code; the panels stay as they
        // were.
        mViewModel.getShowErrorViewEvent().observe(this, e -> ToastUtils.showShort(ResUtil.getErrorMessageByCode(getApplicationContext(), e.code)));
    }

    /**
     * 显示版本信息; upgradeable 为 true 时显示新版本与升级按钮
     */
    private void showVersion(boolean upgradeable) {
        // showVersion and showUpgrading each leave exactly one of the three panels visible; the
        // progress branch in the status observer does the same inline.
        mDataBinding.llFirmwareVersion.setVisibility(View.VISIBLE);
        mDataBinding.llUpgradeProgress.setVisibility(View.GONE);
        mDataBinding.llFirmwareUpgrading.setVisibility(View.GONE);
        mDataBinding.tvServerVersion.setVisibility(upgradeable ? View.VISIBLE : View.GONE);
        mDataBinding.tvOpreate.setVisibility(upgradeable ? View.VISIBLE : View.GONE);
        mDataBinding.tvStatus.setText(upgradeable ? R.string.device_firmware_upgradeable : R.string.device_firmware_update_default_title);
    }

    private void showUpgrading() {
        mDataBinding.llFirmwareVersion.setVisibility(View.GONE);
        mDataBinding.llUpgradeProgress.setVisibility(View.GONE);
        mDataBinding.llFirmwareUpgrading.setVisibility(View.VISIBLE);
        mDataBinding.aivUpgrading.animator(true);
    }

    @Override
    public void onClick(View v) {
        if (v == mDataBinding.tvOpreate && mFirmwareInfo != null) {
            mViewModel.startDeviceFirmwareUpgrade(deviceId, mFirmwareInfo.getId());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the spinner animation so it does not keep running once the screen is gone.
        mDataBinding.aivUpgrading.animator(false);
    }
}
