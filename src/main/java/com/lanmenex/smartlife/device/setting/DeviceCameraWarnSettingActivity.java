/*
 * Camera alarm settings screen, reached through the ARouter path /device/setting/camera/warn.
 * initView builds four image views showing the on icon and installs each one as the custom detail
 * view of a row in the data-bound layout, and initListener then attaches a click listener to each.
 * initListener reads the fields set in initView, so initView must run first or those fields are
 * null.
 */
package com.lanmenex.smartlife.device.setting;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.databinding.DeviceCameraWarnSettingActivityBinding;

@Route(path = "/device/setting/camera/warn")
public class DeviceCameraWarnSettingActivity extends BaseMvvmActivity<DeviceCameraWarnSettingViewModel, DeviceCameraWarnSettingActivityBinding> {

    private AppCompatImageView mMoveWarnSwitch;
    private AppCompatImageView mCryWarnSwitch;
    private AppCompatImageView mSoundWarnSwitch;
    private AppCompatImageView mPushSwitch;

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_camera_warn_setting_activity;
    }

    @Override
    public void initView() {
        // Created in code rather than inflated, so each switch exists only inside the row it is
        // given to below.
        mMoveWarnSwitch = new AppCompatImageView(this);
        mCryWarnSwitch = new AppCompatImageView(this);
        mSoundWarnSwitch = new AppCompatImageView(this);
        mPushSwitch = new AppCompatImageView(this);

        // All four start with the on icon, and no device setting is read to choose it.
        mMoveWarnSwitch.setImageResource(R.mipmap.ic_common_list_item_on);
        mCryWarnSwitch.setImageResource(R.mipmap.ic_common_list_item_on);
        mSoundWarnSwitch.setImageResource(R.mipmap.ic_common_list_item_on);
        mPushSwitch.setImageResource(R.mipmap.ic_common_list_item_on);

        // Rows and switches pair up in order: move, cry, sound, then push.
        mDataBinding.moveWarn.setCustomDetailView(mMoveWarnSwitch);
        mDataBinding.cryWarn.setCustomDetailView(mCryWarnSwitch);
        mDataBinding.soundWarn.setCustomDetailView(mSoundWarnSwitch);
        mDataBinding.warnPush.setCustomDetailView(mPushSwitch);
    }

    @Override
    public void initListener() {
        mMoveWarnSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mCryWarnSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mSoundWarnSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mPushSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initViewObservable() {

    }
}
