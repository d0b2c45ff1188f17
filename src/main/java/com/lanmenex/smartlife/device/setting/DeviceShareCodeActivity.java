/*
 * Fetches a share code for a device or a group through the view model and draws it as a QR bitmap.
 * When the fetch fails, an error panel replaces the tips and refresh text. The refresh link and
 * the error-panel refresh button both repeat the same fetch. A websocket refresh event of type 1
 * for this device sends the user to the main route and closes the screen.
 */
package com.lanmenex.smartlife.device.setting;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import androidx.core.util.Consumer;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.common.annotation.BindEventBus;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.utils.QRCodeUtil;
import com.lanmenex.smartlife.common.ws.WebsocketRefreshEvent;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.databinding.DeviceShareCodeActivityBinding;

import org.greenrobot.eventbus.Subscribe;

/**
 * 名称： 设备分享码界面
 */
@Route(path = "/device/share_code")
@BindEventBus
public class DeviceShareCodeActivity extends BaseMvvmActivity<DeviceSettingViewModel, DeviceShareCodeActivityBinding> implements View.OnClickListener {
    @Autowired
    String deviceId;
    @Autowired
    boolean isGroup = false;

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_share_code_activity;
    }

    @Override
    protected void initViewObservable() {
        // Success hides the error panel and shows the tips and refresh link. Error does the
        // reverse and leaves whatever bitmap was last drawn in the image view.
        mViewModel.getShareCode().observe(this, new Observer<ViewState<String>>() {
            @Override
            public void onChanged(ViewState<String> state) {
                state.onSuccess(new Consumer<String>() {
                    @Override
                    public void accept(String code) {
                        mDataBinding.llError.setVisibility(View.GONE);
                        mDataBinding.tvTips.setVisibility(View.VISIBLE);
                        mDataBinding.tvRefresh.setVisibility(View.VISIBLE);
                        // The code string is encoded into a 239 by 239 pixel bitmap, which
                        // replaces the previous image.
                        Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(code, 239, 239);
                        mDataBinding.ivDeviceShareCode.setImageBitmap(bitmap);
                    }
                }).onError(new Consumer<ViewState.Error<String>>() {
                    @Override
                    public void accept(ViewState.Error<String> error) {
                        mDataBinding.llError.setVisibility(View.VISIBLE);
                        mDataBinding.tvTips.setVisibility(View.GONE);
                        mDataBinding.tvRefresh.setVisibility(View.GONE);
                    }
                });
            }
        });


        // Loading visibility follows the view model's flag, so each fetch, including each refresh,
        // can show and hide it.
        mViewModel.getShowLoadingViewEvent().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean show) {
                toggleLoading(show);
            }
        });
    }

    @Override
    public void initView() {
        mTitleBar.setTitle(R.string.device_scan_share);
        mDataBinding.tvTips.setText(getString(R.string.device_share_code_valid_period, getString(R.string.app_name)));
    }

    @Override
    public void initListener() {
        mDataBinding.tvRefresh.setOnClickListener(this);
        mDataBinding.tvErrorRefresh.setOnClickListener(this);
    }

    /**
     * isGroup picks the group endpoint or the device endpoint, and deviceId is passed either way.
     * The result arrives through the getShareCode observer, not as a return value.
     */
    private void loadShareCode() {
        if (isGroup) {
            mViewModel.fetchGroupShareCode(deviceId);
        } else {
            mViewModel.fetchDeviceShareCode(deviceId);
        }
    }

    @Override
    public void initData() {
        loadShareCode();
    }

    @Override
    public void onClick(View v) {
        // Both refresh views lead to the same reload, and any other clicked view is ignored.
        if (v == mDataBinding.tvRefresh || v == mDataBinding.tvErrorRefresh) {
            loadShareCode();
        }
    }

    /**
     * Events for other devices are ignored. TextUtils.equals also treats two null ids as a match.
     */
    @Subscribe
    public void onEvent(WebsocketRefreshEvent event) {
        if (TextUtils.equals(deviceId, event.getDeviceId())) {
            // Only type 1 leaves the screen: it opens "/main/index" and then finishes this
            // activity. Every other type does nothing.
            if (event.getType() == 1) {
                ARouter.getInstance().build("/main/index").navigation();
                finish();
            }
        }
    }
}
