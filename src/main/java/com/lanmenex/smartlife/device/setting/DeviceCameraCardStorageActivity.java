/*
 * Shows SD card capacity for a camera and lets the user format the card. Route extras supply
 * whether a card is present, its total and used sizes as numeric strings, and the device id.
 * initView draws the storage bar from these once, and the title bar's right action opens a
 * confirmation that asks the view model to format. When the view model posts 0 after a successful
 * format, two observers update the labels, reset the bar to zero and hide the clear action.
 */
package com.lanmenex.smartlife.device.setting;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.view.View;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.databinding.DeviceCameraCardStorageActivityBinding;

@Route(path = "/device/setting/card/storage")
public class DeviceCameraCardStorageActivity
        extends BaseMvvmActivity<DeviceCameraCardStorageViewModel, DeviceCameraCardStorageActivityBinding> {

    @Autowired
    boolean haveCard;
    @Autowired
    String totalSize;
    @Autowired
    String usedSize;
    @Autowired
    String deviceId;

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_camera_card_storage_activity;
    }

    @Override
    public void initView() {
        if (haveCard) {
            // The clear action gets a title only when the used size is something other than the
            // text "0".
            if (!"0".equals(usedSize)) {
                mTitleBar.setRightTitle(R.string.device_camera_card_clear_title);
            }
            // Both sizes must be integer strings here, because Long.valueOf throws on null or
            // other text. Integer division drops the remainder, so a totalSize of "30000" gives
            // "29G".
            String totalS = getString(R.string.camera_card_total_storage_text, Long.valueOf(totalSize) / 1024 + "G");
            String usedS = getString(R.string.camera_card_used_storage_text, Long.valueOf(usedSize) / 1024 + "G");
            mDataBinding.rlEmpty.setVisibility(View.GONE);
            mDataBinding.tvStorage.setText(totalS);
            mDataBinding.tvUsed.setText(usedS);
            // The bar takes the raw values with no division, so its fill is usedSize over
            // totalSize.
            mDataBinding.svStorage.setMax(Float.valueOf(totalSize));
            mDataBinding.svStorage.setProgress(Float.valueOf(usedSize));
        } else {
            mDataBinding.rlEmpty.setVisibility(View.VISIBLE);
            mDataBinding.rlStorage.setVisibility(View.GONE);
        }

    }

    @Override
    public void initListener() {
        mTitleBar.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageDialog.show(DeviceCameraCardStorageActivity.this,
                        getString(R.string.device_camera_card_clear_tips))
                        .setConfirmClickListener(dialog -> {
                            mViewModel.cardFormat(deviceId);
                        });
            }
        });
        mViewModel.getFormatState().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // On a format result, the used label shows the posted value plus "G" without
                // dividing by 1024; with 0 it reads "0G".
                String totalS = getString(R.string.camera_card_total_storage_text, Long.valueOf(totalSize) / 1024 + "G");
                String usedS = integer + "G";
                mDataBinding.tvStorage.setText(totalS);
                mDataBinding.tvUsed.setText(usedS);
                mDataBinding.svStorage.setMax(Float.valueOf(totalSize));
                mDataBinding.svStorage.setProgress(Float.valueOf(integer));
            }
        });
    }

    @Override
    public void initData() {
        // Hands the injected id to the view model so it can look up the device record.
        mViewModel.setDeviceId(deviceId);
    }

    @Override
    protected void initViewObservable() {
        // This is a second observer on the same event. On 0 it also stores usedSize as "0", zeroes
        // the bar and hides the clear action so it can't be tapped again.
        mViewModel.getFormatState().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer errorCode) {
                if (errorCode == 0) {
                    usedSize = String.valueOf(errorCode);
                    mDataBinding.svStorage.setProgress(Float.valueOf(usedSize));
                    mTitleBar.getRightView().setVisibility(View.GONE);
                }
            }
        });
    }

}
