/*
 * Hosts the Bluetooth device screen as two routed fragments and starts scanning based on the
 * Bluetooth state. Route arguments are copied into the ViewModel once binding exists. When the
 * ViewModel reports Bluetooth off, a dialog offers to enable it; scanning starts either at once or
 * after the enable request returns RESULT_OK.
 */
package com.lanmenex.smartlife.device.bledevice;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.common.mvvm.BaseFragmentsActivity;
import com.lanmenex.smartlife.common.service.BleDeviceConnector;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.databinding.DeviceFragmentActivityBinding;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/device/ble")
public class BleDeviceActivity extends BaseFragmentsActivity<BleDeviceViewModel, DeviceFragmentActivityBinding> {

    @Autowired(name = "productKey")
    String productKey;

    @Autowired(name = "icon")
    String icon;

    private static final int REQUEST_CODE_OPEN_BLE = 0x10;

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_fragment_activity;
    }

    @Override
    protected boolean enableToolbar() {
        return false;
    }

    @Override
    protected void onDataBindingCreated() {
        // The copy happens here so productKey and icon are set before any device is saved, because
        // the ViewModel stamps both values on every stored record.
        super.onDataBindingCreated();

        // 传递数据到viewModel中
        mViewModel.productKey = productKey;
        mViewModel.icon = icon;

    }

    @Override
    protected void initViewObservable() {
        super.initViewObservable();

        // 蓝牙未开启时提示开启，已开启则开始扫描
        mViewModel.getBleEnableEvent().observe(this, enable -> {
            if (!enable) {
                // The confirm button asks the connector to enable Bluetooth with
                // REQUEST_CODE_OPEN_BLE, the same code onActivityResult checks below.
                MessageDialog.show(this, R.string.open_ble, 0, R.string.to_open)
                        .setConfirmClickListener(v -> BleDeviceConnector.getInstance().enableForActivity(BleDeviceActivity.this, REQUEST_CODE_OPEN_BLE));
            } else {
                mViewModel.scan();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 蓝牙开启成功后开始扫描
        if (requestCode == REQUEST_CODE_OPEN_BLE && resultCode == RESULT_OK) {
            // Reached only when the enable request returns RESULT_OK, so a refused or cancelled
            // request leaves scanning off.
            mViewModel.scan();
        }
    }

    @Override
    protected List<Fragment> initFragments() {
        // Position 0 is the scan list and position 1 is the device list. fetchProductInfo in the
        // ViewModel calls navigate(1), so keep this order in step with that index.
        List<Fragment> fragments = new ArrayList<>();
        // 蓝牙扫描列表Fragment
        fragments.add((Fragment) ARouter.getInstance().build("/device/ble_scan").navigation());
        // 蓝牙设备列表Fragment
        fragments.add((Fragment) ARouter.getInstance().build("/device/ble_device_list").withBoolean("singleBle", true).navigation());
        return fragments;
    }
}
