/*
 * Lets the user share a device or a group with another account. The typed account goes to
 * DeviceSettingViewModel when the title bar's confirm action is tapped, and the shareDevice result
 * either shows a success toast and closes the screen or shows the error message. ARouter fills
 * deviceId and isGroup from the intent, and isGroup decides whether deviceId is treated as a group
 * id. While the screen is open, a matching websocket refresh event sends the user to the main
 * page.
 */
package com.lanmenex.smartlife.device.setting;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.common.annotation.BindEventBus;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.utils.ToastExUtils;
import com.lanmenex.smartlife.common.ws.WebsocketRefreshEvent;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.databinding.DeviceShareByAccountActivityBinding;

import org.greenrobot.eventbus.Subscribe;

@Route(path = "/device/share_by_account")
@BindEventBus
public class DeviceShareByAccountAcitvity extends BaseMvvmActivity<DeviceSettingViewModel, DeviceShareByAccountActivityBinding> {

    @Autowired
    String deviceId;

    @Autowired
    boolean isGroup = false;

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_share_by_account_activity;
    }

    @Override
    public void initView() {
        mTitleBar.setTitle(R.string.device_share);
        mTitleBar.setRightTitle(R.string.confirm);
        mDataBinding.etAccount.requestFocus();
        // Keeps the soft keyboard open so the focused account field can be typed into at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onRightClick(View view) {
        super.onRightClick(view);
        String account = mDataBinding.etAccount.getText().toString().trim();
        // A blank account is ignored without any message; for groups, deviceId carries the group
        // id, which must be numeric.
        if(!TextUtils.isEmpty(account)) {
            if(isGroup) {
                mViewModel.shareGroupByAccount(deviceId, account);
            } else {
                mViewModel.deviceShareByAccount(deviceId, account);
            }
        }
    }

    @Override
    protected void initViewObservable() {
        mViewModel.getShareDevice().observe(this, state -> state.onSuccess(object -> {
            ToastExUtils.showCustomToast(0, getString(R.string.device_share_success));
            finish();
        }).onError(error -> {
            if(error != null) {
                ToastExUtils.showCustomToast(1, error.message);
            }
        }));
        // Loading events from the view model's calls toggle the progress view.
        mViewModel.getShowLoadingViewEvent().observe(this, this::toggleLoading);
    }

    @Subscribe
    public void onEvent(WebsocketRefreshEvent event) {
        // Only events with this screen's id and type 1 send the user to the main page and close
        // this screen.
        if(TextUtils.equals(deviceId, event.getDeviceId()) && event.getType() == 1) {
            ARouter.getInstance().build("/main/index").navigation();
            finish();
        }
    }
}
