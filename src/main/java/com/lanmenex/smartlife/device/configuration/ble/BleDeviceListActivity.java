/*
 * Hosts the batch BLE network-setup flow as two routed fragments: the scan page and the device
 * list page, which receives param. When the view model reports whether Bluetooth is on, it either
 * asks the user to enable Bluetooth or starts a scan. The system's answer to the enable request
 * comes back through onActivityResult under REQUEST_CODE_OPEN_BLE. The activity also listens for
 * PopStackEvent on the main thread so that other pages can close it.
 */
package com.lanmenex.smartlife.device.configuration.ble;

import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.common.annotation.BindEventBus;
import com.lanmenex.smartlife.common.mvvm.BaseFragmentsActivity;
import com.lanmenex.smartlife.common.service.BleDeviceConnector;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.data.ConfigurationParams;
import com.lanmenex.smartlife.device.databinding.DeviceFragmentActivityBinding;
import com.lanmenex.smartlife.device.event.PopStackEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 批量蓝牙配网
 */
@Route(path = "/device/scan_ble_device_list")
@BindEventBus
public class BleDeviceListActivity extends BaseFragmentsActivity<BleDeviceListViewModel, DeviceFragmentActivityBinding> {

    @Autowired
    String productKey;
    @Autowired
    String icon;
    @Autowired
    ConfigurationParams param;

    /**
     * Marks the Bluetooth-enable request, so onActivityResult can tell its result apart from other
     * results this activity receives.
     */
    private static final int REQUEST_CODE_OPEN_BLE = 0x10;

    @Override
    protected boolean enableToolbar() {
        return false;
    }

    @Override
    protected List<Fragment> initFragments() {
        List<Fragment> list = new ArrayList<>();
        // The list page gets param as a Parcelable argument under "param", the key its injector
        // reads back from getArguments().
        list.add((Fragment) ARouter.getInstance().build("/device/scan_ble").navigation());
        list.add((Fragment) ARouter.getInstance().build("/device/show_ble_device_list").withParcelable("param",param).navigation());
        return list;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_fragment_activity;
    }

    @Override
    protected void onDataBindingCreated() {
        super.onDataBindingCreated();
        // The view model receives the same ConfigurationParams that was injected from the
        // launching Intent, and it may be null if the extra was absent.
        mViewModel.param = param;
    }

    @Override
    protected void initViewObservable() {
        super.initViewObservable();
        // false shows a dialog where cancel closes the activity and confirm asks
        // BleDeviceConnector to enable Bluetooth with REQUEST_CODE_OPEN_BLE. true starts scanning
        // at once.
        mViewModel.getBleEnableEvent().observe(this, aBoolean -> {
            if (!aBoolean) {
                MessageDialog.show(this, R.string.open_ble, 0, R.string.to_open)
                        .setCancelClickListener(dialog -> finish())
                        .setConfirmClickListener(dialog -> BleDeviceConnector.getInstance().enableForActivity(this, REQUEST_CODE_OPEN_BLE));
            } else {
                mViewModel.scan();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Bluetooth-enable request is handled. RESULT_OK starts the scan, and any other
        // result code closes the page, because scanning cannot proceed without Bluetooth.
        if (requestCode == REQUEST_CODE_OPEN_BLE) {
            if (resultCode == RESULT_OK) {
                mViewModel.scan();
            } else {
                finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PopStackEvent event) {
        if (event == null) return;
        // Pop states 0 and 1 close this activity, and any other pop state is ignored.
        if (event.getPopState() == 0 || event.getPopState() == 1) {
            finish();
        }
    }
}
