/*
 * Shows two toggle rows for a camera, image flip and indicator light, and keeps their icons in
 * step with the device. initView builds the two switch images and places them into the bound rows.
 * initData asks the view model for the current properties using the injected data.
 * initViewObservable applies both the bulk property map and the single values reported after a
 * toggle. Each click sends the opposite of the flag last recorded by setFlipSwitch or
 * setIndicator, so those flags decide what a tap requests.
 */
package com.lanmenex.smartlife.device.setting;

import com.alibaba.android.arouter.facade.annotation.Route;
import androidx.appcompat.widget.AppCompatImageView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.databinding.DeviceCameraFuncSettingActivityBinding;

import java.util.Map;

@Route(path = "/device/setting/camera/func")
public class DeviceCameraFuncSettingActivity extends BaseMvvmActivity<DeviceCameraFuncSettingViewModel, DeviceCameraFuncSettingActivityBinding> {
    private AppCompatImageView mFlipSwitch;
    private AppCompatImageView mLightSwitch;
    /**
     * The flags mirror the last state applied to each icon, and clicks send their negation. Before
     * any status arrives, a flip tap sends 1 and a light tap sends 0.
     */
    private boolean mFlipFlag = false, mLightFlag = true;
    private String deviceId;

    @Autowired(name = "data")
    DeviceDetail data;

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_camera_func_setting_activity;
    }

    @Override
    public void initView() {
        mFlipSwitch = new AppCompatImageView(this);
        mFlipSwitch.setImageResource(R.mipmap.ic_common_list_item_on);
        mLightSwitch = new AppCompatImageView(this);
        mLightSwitch.setImageResource(R.mipmap.ic_common_list_item_on);
        // Both icons start as on until a fetched status replaces them.
        mDataBinding.deviceFlip.setCustomDetailView(mFlipSwitch);
        mDataBinding.deviceLight.setCustomDetailView(mLightSwitch);
    }

    @Override
    public void initListener() {
        // Example: after setFlipSwitch(1), mFlipFlag is true, so a tap requests flip 0. The icon
        // changes only when the view model reports a result.
        mFlipSwitch.setOnClickListener(v -> mViewModel.setCameraFlipStatus(data, !mFlipFlag));
        mLightSwitch.setOnClickListener(v -> mViewModel.setCameraIndicatorStatus(data, !mLightFlag));
    }

    @Override
    public void initData() {
        deviceId = data.getDeviceId();
        mViewModel.setDeviceId(deviceId);
        mViewModel.getCameraFucStatus(data);
    }

    @Override
    protected void initViewObservable() {
        mViewModel.getCameraFuncStatus().observe(this, map -> {
            // An empty property map leaves both switches as they are.
            if (map.size() == 0) {
                return;
            }
            for (Map.Entry<String, Object> item : map.entrySet()) {
                switch (item.getKey()) {
                    case "basic_flip":
                        // Values are cast to Double, so 1.0 becomes 1. A value of any other type
                        // throws ClassCastException, and keys other than these two are ignored.
                        setFlipSwitch(((Double) item.getValue()).intValue());
                        break;
                    case "basic_indicator":
                        setIndicator(((Double) item.getValue()).intValue());
                        break;
                }
            }
        });
        // These streams carry a single 1 or 0 after a successful command and reuse the same
        // setters as the bulk map.
        mViewModel.getDeviceFlipStatus().observe(this, this::setFlipSwitch);
        mViewModel.getDeviceIndicatorStatus().observe(this, this::setIndicator);
    }

    public void setFlipSwitch(int flipSwitch) {
        // Only exactly 1 counts as on. Any other value, including 0, shows off.
        if (flipSwitch == 1) {
            mFlipSwitch.setImageResource(R.mipmap.ic_common_list_item_on);
            mFlipFlag = true;
        } else {
            mFlipSwitch.setImageResource(R.mipmap.ic_common_list_item_off);
            mFlipFlag = false;
        }
    }

    public void setIndicator(int lightSwitch) {
        if (lightSwitch == 1) {
            mLightSwitch.setImageResource(R.mipmap.ic_common_list_item_on);
            mLightFlag = true;
        } else {
            mLightSwitch.setImageResource(R.mipmap.ic_common_list_item_off);
            mLightFlag = false;
        }
    }
}
