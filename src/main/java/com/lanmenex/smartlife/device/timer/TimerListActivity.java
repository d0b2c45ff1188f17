/*
 * Shows a device's timer tasks in a list, keeps the list in sync with TimerViewModel, and opens
 * the "/device/timer" settings screen to create or edit a timer. The device id comes in through
 * route injection and is copied into the view model before anything is observed. List replies,
 * action results and loading events all arrive as LiveData. Toggling a row's switch or tapping its
 * delete button calls the view model directly. Creating or editing goes through a separate screen,
 * and a RESULT_OK from that screen reloads the list.
 */
package com.lanmenex.smartlife.device.timer;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.common.databinding.LayoutListViewBinding;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.data.TimerEntity;
import com.lanmenex.smartlife.device.utils.TimerUtils;
import com.lanmenex.ui.button.switchbutton.SwitchButton;

@Route(path = "/device/timer_list")
public class TimerListActivity extends BaseMvvmActivity<TimerViewModel, LayoutListViewBinding> {
    /**
     * Package-private so the injector class can assign it. It may be null when the route was
     * opened without a "deviceId" extra.
     */
    String deviceId;

    private TimerAdapter mAdapter = new TimerAdapter();

    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_list_view;
    }

    @Override
    public void initView() {
        // The full-page loader stays up until the view model's init-loading event fires, which
        // happens on any device reply or on the 30-second timeout.
        showLoadingPage();
        mTitleBar.setRightTitle(R.string.family_menu_create);
        mDataBinding.list.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mDataBinding.list.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        // Only the cl_item row container is registered as a child click view, so tapping a row
        // opens the settings screen in edit mode for that entity.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            openTimerSettingsActivity(mAdapter.getItem(position));
        });
    }

    @Override
    public void initData() {
        mViewModel.sendGetTimerTaskList();
    }

    @Override
    protected void initViewObservable() {
        // The view model puts this id in every request and ignores replies for other devices, so
        // it must be set before any request is sent.
        mViewModel.deviceID = deviceId;
        mViewModel.getTimerList().observe(this, timerEntities -> {
            mAdapter.removeEmptyView();
            // A null or empty list swaps in the empty layout and sets its title text. The list
            // itself is still passed on, so old rows are cleared.
            if (timerEntities == null || timerEntities.isEmpty()) {
                mAdapter.setEmptyView(R.layout.layout_empty_view);
                TextView message = mAdapter.getEmptyLayout().findViewById(android.R.id.title);
                message.setText(R.string.device_delete_timer);
            }
            mAdapter.setNewInstance(timerEntities);
        });
        // The payload of an action result is not inspected; any create, modify or delete reply
        // simply triggers a fresh list request.
        mViewModel.getTimerActionResult().observe(this, timerTaskDeviceTopicMessage -> {
            mViewModel.sendGetTimerTaskList();
        });

        mViewModel.getShowInitLoadingViewEvent().observe(this, show -> {
            hideLoadingPage();
        });
        mViewModel.getShowLoadingViewEvent().observe(this, show -> {
            // While a loadingView already exists, show and hide events are ignored entirely.
            if (loadingView != null) {
                return;
            }
            if (show) {
                showLoading(true);
            } else {
                hideLoading();
            }
        });
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        // More than nine entries means ten or more, which is the cap. With ten timers the toast
        // appears and the settings screen does not open. The view model's createTimer uses the
        // same limit.
        if (mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() > 9) {
            ToastUtils.showShort(getString(R.string.device_timer_count));
            return;
        }
        openTimerSettingsActivity(null);
    }

    /**
     * A null entity opens the settings screen to create a timer, and a non-null one is passed as
     * "entity" for editing. Request code 99 is not checked when the result comes back.
     */
    private void openTimerSettingsActivity(TimerEntity timerEntity) {
        final Postcard postcard = ARouter.getInstance().build("/device/timer");
        postcard.withString("deviceId", deviceId);
        if (timerEntity != null) {
            postcard.withObject("entity", timerEntity);
        }
        postcard.navigation(this, 99);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d(requestCode, resultCode);
        // Any RESULT_OK, whatever the request code, reloads the list from the device.
        if (resultCode == RESULT_OK) {
            mViewModel.sendGetTimerTaskList();
        }
    }

    /**
     * Inner (non-static) class, so the row callbacks can reach the activity's mViewModel.
     */
    class TimerAdapter extends BaseQuickAdapter<TimerEntity, BaseViewHolder> {

        public TimerAdapter() {
            super(R.layout.device_timer_list_item);
            addChildClickViewIds(R.id.cl_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, TimerEntity entity) {
            holder.setText(R.id.tv_timer_time, entity.getExecuteTime());
            holder.setText(R.id.tv_timer_status, entity.isPowerSwitchOpen() ? R.string.status_on : R.string.status_off);
            holder.setText(R.id.tv_timer_week, TimerUtils.repeatFormat(getContext(), entity.getRepeat()));
            SwitchButton switchButton = holder.getView(R.id.switch_button);
            // Rows are recycled, so the old listener is removed before the switch state is set.
            // Otherwise the setup could fire a modify for a previously bound entity.
            switchButton.setOnCheckedChangeListener(null);
            // Only an enabled value of exactly 1 shows as on; 0 or any other value shows as off.
            switchButton.toggleImmediatelyNoEvent(entity.getEnabled() == 1);
            switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (mViewModel != null) {
                        // The bound entity is changed in place before it is sent, so the row keeps
                        // the new state even if the device never answers.
                        entity.setEnabled(isChecked ? 1 : 0);
                        mViewModel.modifyTimer(entity);
                    }
                }
            });
            holder.getView(R.id.btn_swipe_delete).setOnClickListener(v -> {
                if (mViewModel != null) {
                    // Deletion sends only the entity's id. The row stays until the action result
                    // triggers a list reload.
                    mViewModel.deleteTimer(entity);
                }
            });
        }
    }
}
