/*
 * Edits or creates a device timer. It keeps the chosen hour and minute in hourMinSecond, the
 * chosen weekdays in repeatInWeek and the chosen on/off action in mCurSwitchInfo. onCreated fixes
 * edit mode from whether an entity was injected. initData then seeds the inputs from that entity,
 * or from the current clock with the action off. The time picker, the weekday list and the switch
 * dialog update these fields and their labels. Saving from the title bar's right button copies
 * them into a TimerEntity and sends it to the view model's modifyTimer or createTimer. Any timer
 * action result returns RESULT_OK and closes the screen.
 */
package com.lanmenex.smartlife.device.timer;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.widget.dialog.BottomListDialog;
import com.lanmenex.smartlife.common.widget.dialog.BottomListDialogV2;
import com.lanmenex.smartlife.common.widget.dialog.PickerDialog;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.data.TimerEntity;
import com.lanmenex.smartlife.device.databinding.DeviceTimerActivityBinding;
import com.lanmenex.smartlife.device.utils.TimerUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * 设备的定时器
 */

@Route(path = "/device/timer")
public class TimerActivity extends BaseMvvmActivity<TimerViewModel, DeviceTimerActivityBinding> {

    /**
     * Null means a new timer. onRightClick may later assign a freshly built entity here.
     */
    @Autowired(name = "entity")
    TimerEntity entity;//需要修改的定时器

    @Autowired(required = true)
    String deviceId;//设备ID
    /**
     * Index 0 holds the hour, 1 the minute and 2 the second. The second is only set when an
     * execute time has three parts, and it is never saved.
     */
    int[] hourMinSecond = new int[3];
    BottomListDialog dialog;
    private boolean isModify;

    private PickerDialog mPickerDialog;
    private final DialogAdapter mDialogAdapter = new DialogAdapter();
    private final WeekListAdapter weekListAdapter = new WeekListAdapter();
    //设备开/关机状态
    SwitchInfo mCurSwitchInfo;

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        super.onCreated(savedInstanceState);
        // Decided once, before any save. Assigning entity in onRightClick does not turn a new
        // timer into a modification.
        isModify = entity != null; // 修改定时
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_timer_activity;
    }

    @Override
    public void initView() {

        mTitleBar.setRightTitle(R.string.common_save);
        mDataBinding.rlSwitch.setVisibility(View.VISIBLE);

        mDataBinding.rvWeekList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // A label's position in this list is the weekday index stored in the repeat list.
        weekListAdapter.setNewInstance(Arrays.asList(getResources().getStringArray(R.array.camera_warn_calendar_week_array)));
        mDataBinding.rvWeekList.setAdapter(weekListAdapter);
    }

    @Override
    public void initListener() {
        mDataBinding.rlSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets a freshly built list, so the current row is found by comparing
                // values (1 on, 2 off) rather than object identity.
                BottomListDialogV2.<SwitchInfo>with(getString(R.string.switch_button), (adapter, holder, item, position) -> {
                    holder.setText(android.R.id.title, item.getSwitchValueDesp());
                    if (item != null) {
                        holder.itemView.setSelected(mCurSwitchInfo.getValue() == item.getValue());
                    }
                    // Every row except the last shows a divider.
                    holder.setVisible(R.id.line, position != adapter.getItemCount() - 1);
                    return null;
                }).setData(createSwitchInfoList())
                        .setOnItemClickListener((dialog, adapter, item, position) -> {
                            dialog.dismiss();
                            // The index maps to the same order as the dialog data: 0 is on, 1 is
                            // off.
                            mCurSwitchInfo = createSwitchInfoList().get(position);
                            mDataBinding.tvSwitchStatus.setText(mCurSwitchInfo.getSwitchValueDesp());
                            adapter.notifyDataSetChanged();
                            return null;
                        }).show(TimerActivity.this);

            }
        });

        mDataBinding.btnSetTime.setOnClickListener(v -> showPickerTime());
        weekListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A first tap stores true, and later taps flip the value. Deselected days stay in the
            // array as false.
            if (weekListAdapter.mSelectStatus.indexOfKey(position) != -1) {
                weekListAdapter.mSelectStatus.put(position, !weekListAdapter.mSelectStatus.get(position));
            } else {
                weekListAdapter.mSelectStatus.put(position, true);
            }
            // 必须要调用刷新,否则点击是没有效果的
            weekListAdapter.notifyDataSetChanged();
            if (repeatInWeek == null) {
                repeatInWeek = new ArrayList<>();
            }
            // The list is rebuilt from every true key. SparseBooleanArray keeps keys in ascending
            // order, so tapping index 3 and then 1 gives [1, 3].
            repeatInWeek.clear();
            for (int i = 0; i < weekListAdapter.mSelectStatus.size(); i++) {
                if (weekListAdapter.mSelectStatus.valueAt(i)) {
                    repeatInWeek.add(weekListAdapter.mSelectStatus.keyAt(i));
                }
            }
            mDataBinding.tvRepeatWeek.setText(TimerUtils.repeatFormat(this, repeatInWeek));
        });
    }

    @Override
    public void initData() {
        // The edit path needs a non-empty execute time. An entity without one takes the else
        // branch but is still saved through modifyTimer, because isModify looked only at entity.
        if (entity != null && !TextUtils.isEmpty(entity.getExecuteTime())) {
            try {
                // "7:05" splits to [7, 5]. A bad number or more than three parts throws and is
                // caught below, leaving any fields parsed before the failure.
                final String[] timeArray = entity.getExecuteTime().split(":");
                for (int i = 0; i < timeArray.length; i++) {
                    hourMinSecond[i] = Integer.parseInt(timeArray[i]);
                }
                // 初始化重复周索引
                List<Integer> repeat = entity.getRepeat();
                repeatInWeek = repeat;
                if (repeatInWeek != null) {
                    for (Integer week : repeatInWeek) {
                        weekListAdapter.mSelectStatus.put(week,true);
                    }
                    mDataBinding.tvRepeatWeek.setText(
                            TimerUtils.repeatFormat(this, repeatInWeek));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The switch state is applied even if time parsing failed, because it sits outside the
            // try block.
            mDataBinding.tvSwitchStatus.setText(
                    getString(entity.isPowerSwitchOpen() ? R.string.status_on : R.string.status_off));
            mCurSwitchInfo = entity.isPowerSwitchOpen() ? createSwitchInfoList().get(0) : createSwitchInfoList().get(1);
        } else {
            // A new timer starts at the current hour and minute, with the action off and no repeat
            // days.
            Calendar calendar = Calendar.getInstance();
            hourMinSecond[0] = calendar.get(Calendar.HOUR_OF_DAY);
            hourMinSecond[1] = calendar.get(Calendar.MINUTE);
            mCurSwitchInfo = createSwitchInfoList().get(1);
            mDataBinding.tvSwitchStatus.setText(getString(R.string.status_off));
            mDataBinding.tvRepeatWeek.setText(TimerUtils.repeatFormat(this, null));
        }

        // Hour 7 and minute 5 display as "7:05". That text is what gets saved later.
        updateTime(this.hourMinSecond[0], this.hourMinSecond[1]);
    }

    @Override
    protected void initViewObservable() {
        // The device id is passed to the view model before any save can run.
        mViewModel.deviceID = deviceId;
        mViewModel.getShowLoadingViewEvent().observe(this, loading -> {
            if (loading) {
                // Dismissing the loading dialog resets the flag to false. This hides it and lets
                // the save guard in onRightClick pass again.
                showLoading(true).setOnDismissListener(dialog -> {
                    mViewModel.getShowLoadingViewEvent().setValue(false);
                });
            } else {
                hideLoading();
            }
        });

        // Every posted value, whatever it holds, sets RESULT_OK and closes the screen.
        mViewModel.getTimerActionResult().observe(this, isOk -> {
            setResult(RESULT_OK);
            finish();
        });

        mViewModel.getShowErrorViewEvent().observe(this, new Observer<ViewState.Error<?>>() {
            @Override
            public void onChanged(ViewState.Error<?> error) {
                // Only error code -1 shows the timer-count toast. Other codes give no feedback
                // here.
                switch (error.code) {
                    case -1:
                        ToastUtils.showShort(getString(R.string.device_timer_count));
                        break;
                }
            }
        });
    }

    private void showSwitchDialog() {
    }


    //创建开关选项列表
    private List<SwitchInfo> createSwitchInfoList() {
        // Each call returns new objects: value 1 for on at index 0 and value 2 for off at index 1.
        // Callers rely on this order and these values, not on identity.
        List<SwitchInfo> switchInfoList = new ArrayList<>();
        TimerActivity.SwitchInfo switchInfo1 = new SwitchInfo();
        switchInfo1.setValue(1);
        switchInfo1.setSwitchValueDesp(getString(R.string.status_on));
        switchInfoList.add(switchInfo1);

        TimerActivity.SwitchInfo switchInfo2 = new SwitchInfo();
        switchInfo2.setValue(2);
        switchInfo2.setSwitchValueDesp(getString(R.string.status_off));
        switchInfoList.add(switchInfo2);
        return switchInfoList;
    }

    static class SwitchInfo {
        int value;
        String switchValueDesp;

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public String getSwitchValueDesp() {
            return switchValueDesp;
        }

        public void setSwitchValueDesp(String switchValueDesp) {
            this.switchValueDesp = switchValueDesp;
        }
    }

    /**
     * 恢复数据显示
     *
     * @param hour   时
     * @param minute 分
     */
    private void updateTime(int hour, int minute) {
        // The minute is zero-padded to two digits and the hour is not. createTimerEntity stores
        // this exact text as the execute time.
        final String time = hour + ":" + new DecimalFormat("00").format(minute);
        mDataBinding.tvTime.setText(time);
    }

    private void showPickerTime() {
        // Only a dialog that is currently showing is dismissed and dropped. Otherwise the cached
        // dialog is reused, and setTime applies only when a new dialog is built.
        hidePickerTime();
        if (mPickerDialog == null) {
            PickerDialog.Builder builder = new PickerDialog.Builder()
                    .setCyclic(true)
                    .setItemsVisibleCount(3)
                    .setShowFlag(Gravity.TOP)
                    .setDividerColor(Color.parseColor("#F6F7F8"))
                    .setDividerWidth(getResources().getDimensionPixelOffset(R.dimen.dp_1))
                    .setTextColorCenter(Color.parseColor("#555E63"))
                    .setTextColorOut(Color.parseColor("#ABB3B8"))
                    .setTextSize(23)
                    .setLineSpacingMultiplier(2.6f);
            builder.setTime(hourMinSecond[0], hourMinSecond[1], 0);
            builder.setTitle(getString(R.string.timing));
            mPickerDialog = builder.build();
        }
        // The listener is set again on every show. The picked second is logged but discarded.
        mPickerDialog.setOnTimerListener((hour, minute, second) -> {
            LogUtils.d(hour, minute, second);
            hourMinSecond[0] = hour;
            hourMinSecond[1] = minute;
            updateTime(this.hourMinSecond[0], this.hourMinSecond[1]);
        });
        mPickerDialog.show(this);
    }

    private void hidePickerTime() {
        if (mPickerDialog != null && mPickerDialog.isShowing()) {
            mPickerDialog.dismiss();
            mPickerDialog = null;
        }
    }

    @Override
    public void onRightClick(View view) {
        super.onRightClick(view);
        // Ignores the save while a request is loading, so one tap cannot send a second timer.
        if (mViewModel.getShowLoadingViewEvent().getValue() == Boolean.TRUE) return;
        // A new timer is built once from the current inputs. A later save while not modifying
        // refills that same object from the current inputs before it is sent.
        if (entity == null) {
            entity = createTimerEntity(new TimerEntity());
            entity.setEnabled(1);
        }
        // isModify, set at creation, picks modifyTimer or createTimer. Both receive the entity
        // refilled from the current inputs.
        if (isModify) {
            mViewModel.modifyTimer(createTimerEntity(entity));
        } else {
            mViewModel.createTimer(createTimerEntity(entity));
        }
    }

    /**
     * Overwrites the given object in place and returns it. No chosen weekday gives an empty repeat
     * list, the power switch is true only for value 1, and enabled is always 1.
     */
    private TimerEntity createTimerEntity(TimerEntity entity) {
        entity.setExecuteTime(mDataBinding.tvTime.getText().toString());
        entity.setRepeat(repeatInWeek == null ? Collections.emptyList() : repeatInWeek);
        entity.setPowerSwitch(mCurSwitchInfo != null && mCurSwitchInfo.value == 1);
        entity.setEnabled(1);
        return entity;
    }

    /**
     * Stays null until a weekday is tapped or an edited entity supplies its repeat list. A null
     * list is saved as an empty one.
     */
    private List<Integer> repeatInWeek;

    private static class WeekListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        /**
         * Maps adapter positions to selection. A missing key counts as unselected.
         */
        SparseBooleanArray mSelectStatus = new SparseBooleanArray();

        public WeekListAdapter() {
            super(R.layout.device_timer_week_list_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, String item) {
            holder.setText(R.id.tv_day, item);
            // The position is looked up from the item's value, so this assumes all weekday labels
            // differ.
            int position = getItemPosition(item);
            holder.itemView.setSelected(mSelectStatus.indexOfKey(position) != -1 && mSelectStatus.get(position));
        }
    }

    private static class DialogAdapter extends BottomListDialog.ListItemAdapter<String> {
        SparseBooleanArray mSelectStatus = new SparseBooleanArray();

        public DialogAdapter() {
            super(R.layout.device_timer_week_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, String item) {
            holder.setText(android.R.id.title, item);
            int position = getItemPosition(item);
            // Uses the same position-to-selection rule as the weekday list.
            holder.itemView.setSelected(mSelectStatus.indexOfKey(position) != -1 && mSelectStatus.get(position));
        }
    }
}
