/*
 * Collects the Wi-Fi network and password a device should join, then either returns them to the
 * caller or forwards them to the next pairing screen. onCreated builds a WifiConnectivityHelper
 * tied to the lifecycle and an RxPermissions instance. initView requests fine location; once it is
 * granted, the helper checks the connection and its callback fills in the network name and the
 * password saved for that name. Every dialog opened here is tracked in one list so dismissDialog
 * can close them all, and permission subscriptions are held until onDestroy disposes them.
 */
package com.lanmenex.smartlife.device.configuration;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.StringRes;
import androidx.core.util.Consumer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.lanmenex.smartlife.common.annotation.BindEventBus;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.utils.WifiConnectivityHelper;
import com.lanmenex.smartlife.common.utils.WifiUtils;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.data.repository.data.SPUtils;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.data.ConfigurationParams;
import com.lanmenex.smartlife.device.databinding.DeviceSetWifiActivityBinding;
import com.lanmenex.smartlife.device.event.PopStackEvent;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/device/set_wifi")
@BindEventBus
public class SetWifiActivity extends BaseMvvmActivity<ConfigurationViewModel, DeviceSetWifiActivityBinding> {

    /**
     * Pairing parameters from the launch intent, used only in the branch that routes on to the
     * guide screen.
     */
    ConfigurationParams param;

    /**
     * When true, Next returns the entered credentials to the calling screen instead of navigating.
     */
    boolean autoFoundDevice;

    /**
     * When set and autoFoundDevice is false, Next routes to /device/connect with this device.
     */
    BluetoothDevice bluetoothDevice;

    private WifiConnectivityHelper mWifiConnectivityHelper;
    private RxPermissions mPermissions;

    /**
     * Stops a second permission request from starting while one is pending. It is reset by a
     * denial without "never ask again" and when the settings dialog opens, so a later call can ask
     * again.
     */
    private final AtomicBoolean isCheckPermission = new AtomicBoolean(false);
    private final List<Disposable> mDisposables = new ArrayList<>();
    private boolean gotoOpenLocation = false;
    /**
     * Every dialog shown here is added to this list. Each dialog removes itself on dismiss, and
     * dismissDialog closes and clears whatever remains.
     */
    private List<MessageDialog> mMessageDialog = new ArrayList<>();

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_set_wifi_activity;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        super.onCreated(savedInstanceState);
        mWifiConnectivityHelper = WifiConnectivityHelper.with(getApplication());
        mPermissions = new RxPermissions(this);

        // Registering the helper as a lifecycle observer ties it to this activity; onDestroy drops
        // its callback and unregisters it.
        getLifecycle().addObserver(mWifiConnectivityHelper);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        checkPermission();
    }

    @Override
    public void initListener() {
        mDataBinding.wifiChange.setOnClickListener(view -> mWifiConnectivityHelper.openWirelessSettings());
        mDataBinding.btnNext.setOnClickListener(view -> startConnectActivity());
    }

    @Override
    protected void initViewObservable() {
        // Runs with the helper's latest Wi-Fi state. While info reports isOpening, only the open
        // dialogs are closed. An unusable network clears both fields after checkWifiCanUse has
        // shown its dialog. A usable network shows its name and the password stored under that
        // name, which is empty if none was saved.
        mWifiConnectivityHelper.setCallback(info -> {
            dismissDialog();
            if (info != null && info.isOpening) {
                dismissDialog();
                return;
            }

            if (!checkWifiCanUse(info)) {
                mDataBinding.wifiName.setText("");
                mDataBinding.password.setTextEx("");
                return;
            }
            dismissDialog();
            mDataBinding.wifiName.setText(info.wifiName);
            String wifiPassword = SPUtils.get().getString(info.wifiName, "");
            mDataBinding.password.setTextEx(wifiPassword);
        });
    }

    @Override
    protected boolean enableToolbar() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void checkPermission() {
        // 判断相应的权限是否已经申请好了
        if (mPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            mWifiConnectivityHelper.checkWifiConnection();
            return;
        }

        // A request that is already in flight is not repeated.
        if (isCheckPermission.get() == Boolean.TRUE) {
            return;
        }
        isCheckPermission.set(true);
        // requestEachCombined gives one combined result. Granted checks Wi-Fi, a plain denial
        // re-arms the guard, and a permanent denial offers the app settings page.
        Disposable disposable = mPermissions.requestEachCombined(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(permission -> {
                    if (permission.granted) {
                        // All permissions are granted !
                        mWifiConnectivityHelper.checkWifiConnection();
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // Denied permission without ask never again
                        isCheckPermission.set(false);
                    } else {
                        // Denied permission with ask never again
                        // Need to go to the settings
                        openAppSettingsPage();
                    }
                });

        // Kept so onDestroy can dispose the subscription if the request is still pending.
        mDisposables.add(disposable);
    }

    /**
     * Closes other dialogs, then shows one whose cancel leaves via back press and whose confirm
     * opens this app's system details page.
     */
    private void openAppSettingsPage() {
        dismissDialog();
        isCheckPermission.set(false);
        MessageDialog dialog = MessageDialog.show(this,
                getString(R.string.permission_tips, getString(R.string.location)),
                "", "",
                getString(R.string.action_to_settings))
                .setCancelClickListener(dialog1 -> this.onBackPressed())
                .setConfirmClickListener(dialog1 -> {
                    gotoOpenLocation = true;
                    AppUtils.launchAppDetailsSettings();
                });
        dialog.setOnDismissListener(dialog1 -> {
            if (mMessageDialog.contains(dialog)) {
                mMessageDialog.remove(dialog);
            }
        });
        mMessageDialog.add(dialog);
    }

    /**
     * Runs three checks in order, shows at most one dialog and returns true only when none
     * applies: no usable Wi-Fi, a 5 GHz network, then a required GPS switch. A null info counts as
     * unavailable, so callers can dereference info after a true result.
     */
    private boolean checkWifiCanUse(WifiConnectivityHelper.LiveWifiInfo info) {
        if (info == null || !info.isAvailable) {
            // showTipDialog's confirm always passes "wifi_settings", so this consumer opens the
            // wireless settings.
            Consumer<String> callback = new Consumer<String>() {
                @Override
                public void accept(String arg) {
                    if (TextUtils.equals("wifi_settings", arg.toString())) {
                        mWifiConnectivityHelper.openWirelessSettings();
                    }
                }
            };
            showTipDialog(R.string.device_wifi_no_available, R.string.device_to_connect, callback);
            return false;
        }

        if (info.is5G) {
            // A null consumer makes the dialog's confirm open the wireless settings and its cancel
            // go back.
            showTipDialog(R.string.device_wifi_5g_tips, R.string.device_switch_wifi, null);
            return false;
        }

        if (info.gotoGpsSetting) {
            gotoGpsSettingDialog();
            return false;
        }

        return true;
    }

    /**
     * Confirm opens the system GPS settings; cancel finishes this activity.
     */
    private void gotoGpsSettingDialog() {
        MessageDialog dialog = MessageDialog.show(this,
                R.string.device_open_gps_permission,
                R.string.device_open_gps_permission_tips,
                R.string.cancel, R.string.action_to_settings
        ).setConfirmClickListener(dialog1 -> WifiUtils.gotoGpsSettings(this))
                .setCancelClickListener(dialog12 -> finish());

        dialog.setOnDismissListener(dialog1 -> {
            if (mMessageDialog.contains(dialog)) {
                mMessageDialog.remove(dialog);
            }
        });
        mMessageDialog.add(dialog);
    }

    /**
     * Builds a new params object holding only the entered network name and password, and also
     * stores that password under the network name. The auto-found and Bluetooth paths use it, so
     * they receive no other fields from param.
     */
    ConfigurationParams getParam() {
        ConfigurationParams params = new ConfigurationParams();
        params.setWifiName(mDataBinding.wifiName.getText().toString());
        params.setWifiPassword(mDataBinding.password.getTextEx());
        SPUtils.get().putString(params.getWifiName(),
                params.getWifiPassword());
        return params;
    }

    private void startConnectActivity() {
        // Name and password are read before any dialog appears, so the confirm callback uses what
        // was on screen when Next was tapped.
        String password = mDataBinding.password.getTextEx();
        String wifiName = mDataBinding.wifiName.getText().toString();

        if (!checkWifiCanUse(mWifiConnectivityHelper.getActiveWifiInfo())) {
            return;
        }

        // There are three outcomes in priority order. With autoFoundDevice the credentials go back
        // through setResult(1000) and the screen closes. With a Bluetooth device the flow goes to
        // /device/connect. Otherwise the credentials are written into param and the guide screen
        // opens, or nothing happens when param is null. The callback ignores its argument.
        Consumer<String> callback = new Consumer<String>() {
            @Override
            public void accept(String arg) {
                SPUtils.get().putString(wifiName, password);

                if (autoFoundDevice) {
                    Intent intent = new Intent();
                    intent.putExtra("param", getParam());
                    setResult(1000, intent);
                    finish();
                } else if (bluetoothDevice != null) {
                    ARouter.getInstance().build("/device/connect")
                            .withParcelable("param", getParam())
                            .withParcelable("bluetoothDevice", bluetoothDevice)
                            .navigation();
                } else {
                    if (param == null) {
                        return;
                    }
                    param.setWifiName(wifiName);
                    param.setWifiPassword(password);
                    ARouter.getInstance().build("/device/config_guide")
                            .withParcelable("param", param).navigation();
                }
            }
        };

        // An empty password needs confirmation first; because a consumer is supplied, cancelling
        // that dialog does nothing further.
        if (TextUtils.isEmpty(password)) {
            showTipDialog(R.string.device_wifi_without_password, R.string.common_action_carry_on, callback);
        } else {
            callback.accept("");
        }
    }

    private void showTipDialog(@StringRes int titleId, @StringRes int confirmText,
                               Consumer<String> confirm) {
        showTipDialog(titleId, confirmText, R.string.cancel, confirm);
    }

    private void showTipDialog(@StringRes int titleId, @StringRes int confirmText,
                               @StringRes int cancel, Consumer<String> confirm) {
        // Closing open dialogs first keeps only one tip dialog visible, and with cancelable off it
        // ends only through one of its buttons.
        dismissDialog();
        MessageDialog dialog = new MessageDialog.Builder()
                .setTitleText(getString(titleId))
                .setCancelText(getString(cancel))
                .setConfirmText(getString(confirmText))
                .setCancelable(false)
                .build()
                .setConfirmClickListener(v -> {
                    if (confirm != null) {
                        confirm.accept("wifi_settings");
                    } else {
                        mWifiConnectivityHelper.openWirelessSettings();
                    }
                }).setCancelClickListener(v -> {
                    if (confirm == null) {
                        onBackPressed();
                    }
                }).show(this);

        dialog.setOnDismissListener(dialog1 -> {
            if (mMessageDialog.contains(dialog)) {
                mMessageDialog.remove(dialog);
            }
        });
        mMessageDialog.add(dialog);
    }

    private void dismissDialog() {
        for (MessageDialog dialog : mMessageDialog) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        // Clearing afterwards empties the list whether or not the dismiss listeners already
        // removed the entries.
        mMessageDialog.clear();
    }


    private void dispose() {
        // Disposes only subscriptions that are still active; the list itself is not cleared.
        for (Disposable disposable : mDisposables) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PopStackEvent event) {
        if (event != null) {
            // Only pop state 0 closes this screen.
            if (event.getPopState() == 0) {
                finish();
            }
        }
    }

    protected Handler delayHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onDestroy() {
        // A null token removes every pending callback and message from the main-thread handler
        // before teardown.
        delayHandler.removeCallbacksAndMessages(null);
        dispose();
        mWifiConnectivityHelper.setCallback(null);
        getLifecycle().removeObserver(mWifiConnectivityHelper);
        super.onDestroy();
    }
}
