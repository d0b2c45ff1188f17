/*
 * Runs the timed BLE auto-scan page and hands the first found device to a routed screen. It shares
 * DeviceListViewModel with its host and receives scan results and the scan's end through that
 * model's LiveData. Network changes arrive through WifiConnectivityHelper and Bluetooth state
 * through BluetoothMonitorReceiver; these triggers start the scan when network and Bluetooth are
 * up, and otherwise show the permission page and stop the scan. When a timed scan ends with no
 * resolved device, a reused timeout dialog offers a retry or a return to the product list page.
 */
package com.lanmenex.smartlife.device.list.fragment;

import android.animation.Animator;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.annotation.BindEventBus;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.common.mvvm.viewmodel.CommonViewModel;
import com.lanmenex.smartlife.common.receiver.BluetoothMonitorReceiver;
import com.lanmenex.smartlife.common.service.BleDeviceConnector;
import com.lanmenex.smartlife.common.utils.WifiConnectivityHelper;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.databinding.DeviceAutoFoundFragmentBinding;
import com.lanmenex.smartlife.device.dialog.DeviceAutoFoundTimeoutDialog;
import com.lanmenex.smartlife.device.event.AutoScanBackEvent;
import com.lanmenex.smartlife.device.list.DeviceListViewModel;

import org.greenrobot.eventbus.Subscribe;

@Route(path = "/device/auto_found_list_fragment")
@BindEventBus
public class AutoFoundDeviceFragment extends BaseMvvmFragment<CommonViewModel, DeviceAutoFoundFragmentBinding> implements BluetoothMonitorReceiver.OnStateChangeListener {

    /**
     * Request code passed to enableForActivity when the Bluetooth row is tapped.
     */
    private static final int REQUEST_CODE_OPEN_BLE = 0X10;
    /**
     * Assigned in onAttach(Context); stopScan checks it for null before touching the scan.
     */
    DeviceListViewModel mRootViewModel;
    /**
     * Set on the first animation end and never reset, so the switch to looping from frame 45
     * happens once per fragment instance.
     */
    boolean isInitAni = false;
    private WifiConnectivityHelper mWifiConnectivityHelper;

    private final BluetoothMonitorReceiver mBluetoothMonitorReceiver = new BluetoothMonitorReceiver(this);
    private boolean isRegisterBle = false;
    /**
     * Becomes true when a found device has been handed to the next screen, not when scanning
     * starts. While it is true, later found devices are ignored and the network callback does not
     * restart the scan. showPermissionPage, AutoScanBackEvent and onDestroyView clear it.
     */
    private boolean isScanning = false;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Shared with the host screen, so page, scan and device state are the same ones its other
        // pages see.
        mRootViewModel = getRootViewModel(DeviceListViewModel.class);
        mWifiConnectivityHelper = WifiConnectivityHelper.with(SmartLifeApplication.getMainApplication());
        getLifecycle().addObserver(mWifiConnectivityHelper);
    }

    @Override
    protected void initViewObservable() {
        // Runs on each network change. It restarts the scan only when nothing has been handed off
        // yet and the auto-found page is current.
        mWifiConnectivityHelper.setCallback(wifiNetworkInfo -> {
            if (mRootViewModel.isNetworkAvailable() && mRootViewModel.bleEnable()) {
                if (!isScanning && mRootViewModel.getCurrentFragment() == DeviceListViewModel.PAGE_AUTO_FOUND_DEVICE_LIST) {
                    startAutoScan();
                }
            } else {
                showPermissionPage();
                stopScan();
            }
        });

        mRootViewModel.getScanFinish().observe(this, isFinish -> {
            if (isFinish) {
                stopScan();
                if (mRootViewModel.getBleDeviceList() == null || mRootViewModel.getBleDeviceList().size() == 0) {
                    // Created once and reused on later timeouts. CANCEL returns to the product
                    // list page; OK rescans, or shows the permission page if network or Bluetooth
                    // is down.
                    if (notFoundDeviceDialog == null) {
                        notFoundDeviceDialog = new DeviceAutoFoundTimeoutDialog(result -> {
                            if (result == DeviceAutoFoundTimeoutDialog.DialogResult.CANCEL) {
                                mRootViewModel.setCurrentFragment(DeviceListViewModel.PAGE_PRODUCT_LIST);
                            } else if (result == DeviceAutoFoundTimeoutDialog.DialogResult.OK) {
                                if (mRootViewModel.isNetworkAvailable() && mRootViewModel.bleEnable()) {
                                    startAutoScan();
                                } else {
                                    showPermissionPage();
                                }
                            }
                        });
                    }
                    notFoundDeviceDialog.show((AppCompatActivity) getActivity());
                }
            }
        });

        // Only the first device found while the auto-found page is current is routed, together
        // with the pairing type, as a parcelable.
        mRootViewModel.getFoundBleDevice().observe(this, scanDevice -> {
            if (mRootViewModel.getCurrentFragment() == DeviceListViewModel.PAGE_AUTO_FOUND_DEVICE_LIST && !isScanning) {
                isScanning = true;
                mDataBinding.aniDeviceAutoFound.setVisibility(View.INVISIBLE);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                stopScan();
                // Blur mask is raised before navigating so the host can dim behind the routed
                // screen.
                mRootViewModel.setShowBlurMask(true);
                ARouter.getInstance()
                        .build("/device/auto_found_list")
                        .withTransition(R.anim.dialog_bottom_enter, R.anim.dialog_bottom_exit)
                        .withString("paringType", "HBLE")
                        .withParcelable("scanDevice", scanDevice)
                        .navigation();
            }
        });

    }

    /**
     * Sent when the routed screen returns. It re-arms hand-off and switches the shared page back
     * to the product list.
     */
    @Subscribe
    public void onEvent(AutoScanBackEvent event) {
        isScanning = false;
        mRootViewModel.setCurrentFragment(DeviceListViewModel.PAGE_PRODUCT_LIST);
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.device_auto_found_fragment;
    }

    /**
     * The receiver is registered on attach and again for each new view; isRegisterBle pairs it
     * with the unregister in onDestroyView so it is never registered twice.
     */
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        registerBleReceiver();
    }

    /**
     * Listens for adapter state changes and ACL connect and disconnect events. The flag keeps the
     * receiver from being registered twice.
     */
    private void registerBleReceiver() {
        if (!isRegisterBle) {
            isRegisterBle = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            getContext().registerReceiver(mBluetoothMonitorReceiver, filter);
        }
    }

    @Override
    public void onStateChange(int types, int action) {
        // Only a STATE_ON value with a working network can start the scan, and only while the
        // auto-found page is current. Any other value, or no network, shows the permission page
        // and stops the scan.
        if (types == BluetoothAdapter.STATE_ON && mRootViewModel.isNetworkAvailable()) {
            if (mRootViewModel.getCurrentFragment() == DeviceListViewModel.PAGE_AUTO_FOUND_DEVICE_LIST) {
                startAutoScan();
            }
        } else {
            showPermissionPage();
            stopScan();
        }
    }

    @Override
    public void onDeviceStateChange(BluetoothDevice bluetoothDevice, boolean isOnline) {
        LogUtils.i("onDeviceStateChange :: " + bluetoothDevice.getAddress() + ", isConnected = " + isOnline);
    }

    /**
     * Becoming visible with both network and Bluetooth up starts the scan and returns. Becoming
     * visible without them shows the permission page and then stops the scan, as becoming hidden
     * does.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mRootViewModel.isNetworkAvailable() && mRootViewModel.bleEnable()) {
                startAutoScan();
                return;
            } else {
                showPermissionPage();
            }
        }
        stopScan();
    }

    @Override
    public void initView() {
        registerBleReceiver();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // Each row acts only while its resource is off: the network row opens wireless settings,
        // and the Bluetooth row asks to enable Bluetooth.
        mDataBinding.llNetwork.setOnClickListener(v -> {
            if (!mRootViewModel.isNetworkAvailable()) {
                mWifiConnectivityHelper.openWirelessSettings();
            }
        });

        mDataBinding.llBle.setOnClickListener(v -> {
            if (!mRootViewModel.bleEnable()) {
                BleDeviceConnector.getInstance().enableForActivity(requireActivity(), REQUEST_CODE_OPEN_BLE);
            }
        });
    }

    /**
     * Clears isScanning, swaps the scan page for the permission page and dismisses any open
     * timeout dialog. Each status text or tick is toggled from the current network and Bluetooth
     * state.
     */
    final void showPermissionPage() {
        isScanning = false;
        mDataBinding.llPermissionPage.setVisibility(View.VISIBLE);
        mDataBinding.clScanPage.setVisibility(View.GONE);
        if (notFoundDeviceDialog != null && notFoundDeviceDialog.isShowing()) {
            notFoundDeviceDialog.dismiss();
        }
        mDataBinding.tvNetworkStatus.setVisibility(mRootViewModel.isNetworkAvailable() ? View.GONE : View.VISIBLE);
        mDataBinding.ivNetworkPermissionOpened.setVisibility(mRootViewModel.isNetworkAvailable() ? View.VISIBLE : View.GONE);
        mDataBinding.tvBleStatus.setVisibility(mRootViewModel.bleEnable() ? View.GONE : View.VISIBLE);
        mDataBinding.ivBlePermissionOpened.setVisibility(mRootViewModel.bleEnable() ? View.VISIBLE : View.GONE);
    }

    private DeviceAutoFoundTimeoutDialog notFoundDeviceDialog;

    /**
     * Each call adds another animator listener; stopScan removes them all. startScanWithTime then
     * clears the shared lists and posts false on scanFinish.
     */
    final void startAutoScan() {
        // Start scan
        mDataBinding.llPermissionPage.setVisibility(View.GONE);
        mDataBinding.clScanPage.setVisibility(View.VISIBLE);
        mDataBinding.aniDeviceAutoFound.setVisibility(View.VISIBLE);
        mDataBinding.aniDeviceAutoFound.playAnimation();
        mDataBinding.aniDeviceAutoFound.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isInitAni) {
                    isInitAni = true;
                    // After the first full pass, playback repeats from frame 45 onward instead of
                    // restarting from the beginning.
                    mDataBinding.aniDeviceAutoFound.setMinFrame(45);
                    mDataBinding.aniDeviceAutoFound.loop(true);
                    mDataBinding.aniDeviceAutoFound.playAnimation();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mRootViewModel.startScanWithTime();
    }

    /**
     * Removing every animator listener keeps the listener added by the next startAutoScan from
     * stacking on earlier ones.
     */
    private void stopScan() {
        if (mRootViewModel != null) {
            mDataBinding.aniDeviceAutoFound.cancelAnimation();
            mDataBinding.aniDeviceAutoFound.removeAllAnimatorListeners();
            mRootViewModel.stopScan();
        }
    }

    /**
     * Detaches the network callback and observer, and unregisters the receiver while resetting its
     * flag, so initView can register it again on the next view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mWifiConnectivityHelper.setCallback(null);
        getLifecycle().removeObserver(mWifiConnectivityHelper);
        if (isRegisterBle) {
            requireContext().unregisterReceiver(mBluetoothMonitorReceiver);
            isRegisterBle = false;
        }
        isScanning = false;
        mDataBinding.aniDeviceAutoFound.clearAnimation();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The observer is removed in onDestroyView, so the helper made in onAttach never sees
        // ON_DESTROY; its network callback is released here.
        mWifiConnectivityHelper.unregisterReceiver();
    }
}
