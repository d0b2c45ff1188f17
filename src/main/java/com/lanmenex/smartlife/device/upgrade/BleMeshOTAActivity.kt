/*
 * Runs a BLE mesh firmware upgrade for one device and shows its state. Intent extras give the
 * device id, target version, download URL and whether an upgrade is offered, and initData picks
 * the starting view from them. Tapping the operate button asks the view model to start the OTA.
 * After that, its otaProgress, otaStartProgress and otaComplete LiveData feed setUpdateProgress,
 * the one place that switches the layout between the version, progress and waiting views. A
 * 240-second CountDownTimer restarts on each upgrading or progress update and reports failure if
 * it runs out.
 */
package com.lanmenex.smartlife.device.upgrade

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.CountDownTimer
import android.util.Log
import android.view.View

import com.blankj.utilcode.util.ToastUtils
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity
import com.lanmenex.smartlife.common.utils.ToastExUtils
import com.lanmenex.smartlife.data.repository.data.AppDataRepository
import com.lanmenex.smartlife.device.R
import com.lanmenex.smartlife.device.databinding.DeviceFirmwareUpgradeActivityBinding

@Route(path = "/device/ble_mesh_ota")
class BleMeshOTAActivity : BaseMvvmActivity<BleMeshOTAViewModel, DeviceFirmwareUpgradeActivityBinding>(),
    View.OnClickListener {
    companion object {
        private const val CURRENT_VERSION_IS_NEWEST = 0
        private const val FIRMWARE_UPGRADEABLE = 1
        private const val FIRMWARE_UPGRADING = 2
        private const val FIRMWARE_UPGRADE_SUCCESS = 3
        private const val FIRMWARE_UPGRADE_FAIL = 4
        private const val FIRMWARE_UPGRADE_PROGRESS = 5
    }

    override fun getContentLayoutId(): Int {
        return R.layout.device_firmware_upgrade_activity
    }

    @JvmField
    var deviceId: String? = null

    @JvmField
    var lastedFirmware: String? = null

    @JvmField
    var firmwareUrl: String? = null

    /**
     * Only 1 offers an upgrade; 0, null or any other value shows the current version as newest.
     */
    @JvmField
    var isUpdateEnable: Int? = 0

    override fun initView() {
    }

    override fun initListener() {
        mDataBinding.tvOpreate.setOnClickListener(this)
        // When the bar reaches 100%, the layout moves to the waiting animation, which also
        // restarts the watchdog timer, while the device finishes the upgrade.
        mDataBinding.progressBar.setOnProgressChangeConverter { _, progress, _ ->
            if (progress == 100) {
                setUpdateProgress(FIRMWARE_UPGRADING, 0)
            }
            "$progress%"
        }
    }

    override fun onBackPressed() {
        // Closes the GATT connection before leaving, so an upgrade in progress is dropped with the
        // screen.
        mViewModel.backCloseGatt()
        finish()
    }

    override fun initData() {
        val version = lastedFirmware
        mDataBinding.tvServerVersion.text = getString(R.string.device_firmware_last_version, version)
        mDataBinding.tvVersion.text = getString(
            R.string.device_firmware_cur_version,
            deviceId?.let { mViewModel.getLocalVersion(it) })
        when (isUpdateEnable) {
            FIRMWARE_UPGRADEABLE -> {
                setUpdateProgress(FIRMWARE_UPGRADEABLE, 0)
            }
            else -> {
                setUpdateProgress(CURRENT_VERSION_IS_NEWEST, 0)
            }
        }
    }

    override fun initViewObservable() {
        mViewModel.otaProgress.observe(this, { progress -> setUpdateProgress(FIRMWARE_UPGRADE_PROGRESS, progress) })
        // otaStartProgress values are not shown; any emission just switches to the waiting
        // animation.
        mViewModel.otaStartProgress.observe(this, { progress -> setUpdateProgress(FIRMWARE_UPGRADING, progress) })
        mViewModel.otaComplete.observe(this, { isComplete ->
            if (isComplete) {
                setUpdateProgress(FIRMWARE_UPGRADE_SUCCESS, 0)
            } else {
                setUpdateProgress(FIRMWARE_UPGRADE_FAIL, 0)
            }
        })
    }

    /**
     * progress is only used in FIRMWARE_UPGRADE_PROGRESS; the other states ignore it.
     */
    private fun setUpdateProgress(status: Int, progress: Int) {
        when (status) {
            CURRENT_VERSION_IS_NEWEST -> {
                mDataBinding.llFirmwareVersion.visibility = View.VISIBLE
                mDataBinding.llUpgradeProgress.visibility = View.GONE
                mDataBinding.llFirmwareUpgrading.visibility = View.GONE
                mDataBinding.bottomMarginSpace.visibility = View.VISIBLE
                mDataBinding.tvServerVersion.visibility = View.GONE
                mDataBinding.tvStatus.setText(R.string.device_firmware_update_default_title)
                mDataBinding.tvOpreate.visibility = View.GONE
            }
            FIRMWARE_UPGRADEABLE -> {
                mDataBinding.llFirmwareVersion.visibility = View.VISIBLE
                mDataBinding.llUpgradeProgress.visibility = View.GONE
                mDataBinding.llFirmwareUpgrading.visibility = View.GONE
                mDataBinding.tvServerVersion.visibility = View.VISIBLE
                mDataBinding.tvStatus.setText(R.string.device_firmware_upgradeable)
                mDataBinding.tvOpreate.visibility = View.VISIBLE
            }
            FIRMWARE_UPGRADING -> {
                // Each call restarts the 240 s watchdog. With updates at 0 s and 30 s, failure is
                // reported only after 270 s with no further update.
                countDownTimer(true)
                mDataBinding.llFirmwareVersion.visibility = View.GONE
                mDataBinding.llUpgradeProgress.visibility = View.GONE
                mDataBinding.llFirmwareUpgrading.visibility = View.VISIBLE
                mDataBinding.aivUpgrading.animator(true)
            }
            FIRMWARE_UPGRADE_PROGRESS -> {
                countDownTimer(true)
                mDataBinding.llFirmwareVersion.visibility = View.GONE
                mDataBinding.llUpgradeProgress.visibility = View.VISIBLE
                mDataBinding.llFirmwareUpgrading.visibility = View.GONE
                mDataBinding.progressBar.setProgress(progress)
            }
            FIRMWARE_UPGRADE_SUCCESS -> {
                // Both success and failure store -1 for this device, so neither outcome leaves a
                // saved progress value.
                AppDataRepository.saveFirmwareUpgradeProgress(deviceId, -1)
                countDownTimer(false)
                mDataBinding.aivUpgrading.animator(false)
                mDataBinding.llFirmwareVersion.visibility = View.VISIBLE
                mDataBinding.llUpgradeProgress.visibility = View.GONE
                mDataBinding.llFirmwareUpgrading.visibility = View.GONE
                mDataBinding.bottomMarginSpace.visibility = View.VISIBLE
                mDataBinding.tvOpreate.visibility = View.GONE
                mDataBinding.tvServerVersion.visibility = View.GONE
                mDataBinding.tvStatus.setText(R.string.device_firmware_update_default_title)
                // After success, the current-version label shows the target version rather than a
                // value read back from the device.
                lastedFirmware?.let {
                    mDataBinding.tvVersion.text = getString(R.string.device_firmware_cur_version, it)
                }
                ToastExUtils.showCustomToast(0, getString(R.string.device_firmware_upgrade_success))
            }
            FIRMWARE_UPGRADE_FAIL -> {
                AppDataRepository.saveFirmwareUpgradeProgress(deviceId, -1)
                countDownTimer(false)
                mDataBinding.aivUpgrading.animator(false)
                mDataBinding.llFirmwareVersion.visibility = View.VISIBLE
                mDataBinding.llUpgradeProgress.visibility = View.GONE
                mDataBinding.llFirmwareUpgrading.visibility = View.GONE
                // Failure shows the operate button again so the user can retry.
                mDataBinding.tvOpreate.visibility = View.VISIBLE
                mDataBinding.tvStatus.setText(R.string.device_firmware_upgradeable)
                ToastExUtils.showCustomToast(1, getString(R.string.device_firmware_upgrade_fail))
            }
        }
    }

    private var countDownTimer: CountDownTimer? = null
    /**
     * The first call only creates the timer. Later calls cancel the running one and then either
     * start it again from the full 240 s or leave it stopped.
     */
    private fun countDownTimer(isStart: Boolean) {
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        } else {
            // the upgrade counts as failed when no update arrives within 240s
            countDownTimer = object : CountDownTimer(240 * 1000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    Log.e("tag", "当前时间timer: " + millisUntilFinished / 1000)
                }

                override fun onFinish() {
                    // A timeout goes through the normal failure path, which cancels this timer and
                    // resets the layout.
                    setUpdateProgress(FIRMWARE_UPGRADE_FAIL, 0)
                }
            }
        }
        if (isStart) {
            countDownTimer!!.start()
        } else {
            countDownTimer!!.cancel()
        }
    }

    /**
     * Cancelling here keeps onFinish from updating views after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        mDataBinding.aivUpgrading.animator(false)
        countDownTimer?.cancel()
    }

    override fun onClick(v: View) {
        if (v === mDataBinding.tvOpreate) {
            // If canOTAFlag returns false, no OTA starts and only a toast is shown; deviceId!!
            // throws when no device id was injected.
            if (mViewModel.canOTAFlag()) {
                mViewModel.firmwareOTA(deviceId!!, firmwareUrl, lastedFirmware)
                // Switches to the waiting view and starts the watchdog at once, before any
                // progress arrives.
                setUpdateProgress(FIRMWARE_UPGRADING, 0)
            } else {
                ToastUtils.showShort("无法升级")
            }
        }
    }
}
