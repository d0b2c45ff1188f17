/*
 * Shows one switch for each push type the server returns and reports each tap back. initData asks
 * the view model for the switch list. Each list that arrives rebuilds the container and tags every
 * switch with its message type. A single-switch update from the view model is matched to its view
 * by that tag.
 */
package com.lanmenex.smartlife.user.message;

import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.sdk.message.entity.WCloudPushSwitchStatus;
import com.lanmenex.smartlife.user.R;
import com.lanmenex.smartlife.user.databinding.UserMessageCenterSettingsActivityBinding;

/**
 * 消息推送设置: 服务器返回的每种推送一个开关
 */
@Route(path = "/user/message_center/settings")
public class UserMessageCenterSettingsActivity extends BaseMvvmActivity<UserMessageCenterSettingsViewModel, UserMessageCenterSettingsActivityBinding> {

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_message_center_settings_activity;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        mViewModel.fetchMessageCenterPushSwitchStatus();
    }

    @Override
    protected void initViewObservable() {
        mViewModel.getShowLoadingViewEvent().observe(this, this::toggleLoading);
        mViewModel.getShowErrorViewEvent().observe(this, error -> ToastUtils.showShort(error.message));
        mViewModel.switchStatus().observe(this, status -> {
            // The container is cleared first, so a new list replaces the old switches instead of
            // adding to them. A null status or null control list leaves the container empty.
            mDataBinding.switchContainer.removeAllViews();
            if (status == null || status.getControl_list() == null) return;
            for (WCloudPushSwitchStatus.ControlListBean bean : status.getControl_list()) {
                SwitchCompat item = new SwitchCompat(this);
                // The tag is the message type string. getSwitch below finds the view by the same
                // value, which findViewWithTag compares with equals.
                item.setTag(bean.getMsg_type());
                item.setText(bean.getName());
                // Only status 1 shows as on; any other value shows as off.
                item.setChecked(bean.getStatus() == 1);
                // 开关切换即上报, 以服务器返回的状态为准
                item.setOnClickListener(v -> mViewModel.pushControl(Integer.parseInt(bean.getMsg_type()), item.isChecked() ? 1 : 0));
                mDataBinding.switchContainer.addView(item, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        });
        mViewModel.getSwitch().observe(this, bean -> {
            // An update whose type has no switch in the current list is ignored.
            SwitchCompat item = mDataBinding.switchContainer.findViewWithTag(bean.getMsg_type());
            if (item != null) {
                item.setChecked(bean.getStatus() == 1);
            }
        });
    }
}
