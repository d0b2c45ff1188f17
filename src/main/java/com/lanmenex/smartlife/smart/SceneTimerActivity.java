/*
 * Lets the user pick a time of day and the weekdays it repeats on, then returns them as a timer
 * condition whose cron string encodes both. When started with an existing condition, initData
 * parses its cron back into minuteHour and the week selection. Otherwise it starts from the
 * current time with no repeat days. The time picker writes into minuteHour, and each weekday tap
 * toggles the adapter's selection map, from which repeatInWeek is rebuilt. The right title button
 * builds the condition from these two pieces of state and finishes with it as an OK result,
 * carrying the original position when editing.
 */
package com.lanmenex.smartlife.smart;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.widget.dialog.BottomListDialog;
import com.lanmenex.smartlife.common.widget.dialog.PickerDialog;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneCondtion;
import com.lanmenex.smartlife.smart.constant.DeviceFuncType;
import com.lanmenex.smartlife.smart.databinding.SmartTimerActivityBinding;
import com.lanmenex.smartlife.smart.utils.TimerUtils;
import com.lanmenex.smartlife.smart.viewmodel.SceneTimerViewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@Route(path = "/scene/scene_timer")
public class SceneTimerActivity extends BaseMvvmActivity<SceneTimerViewModel, SmartTimerActivityBinding> {

    @Override
    protected int getContentLayoutId() {
        return R.layout.smart_timer_activity;
    }

    /**
     * 选择时间
     */
    private PickerDialog mPickerDialog;
    /**
     * 例行日期
     */
    private final DialogAdapter mDialogAdapter = new DialogAdapter();
    private final WeekListAdapter weekListAdapter = new WeekListAdapter();

    /**
     * Injected from the launch Intent; null means a new timer, while non-null means this screen
     * edits that condition object in place.
     */
    WCloudSceneCondtion condition;
    /**
     * Index of the edited condition in the caller's list, echoed back in the result only when
     * condition is non-null.
     */
    int position;

    /**
     * Selected weekday indexes in ascending order; null or empty means no repeat.
     */
    private List<Integer> repeatInWeek;
    BottomListDialog bottomListDialog;

    /**
     * Index 0 holds the minute and index 1 the hour; the third slot is not read here.
     */
    int[] minuteHour = new int[3];


    @Override
    public void initView() {
        mTitleBar.setTitle(getString(R.string.timing));
        mTitleBar.setRightTitle(getString(R.string.next_step));

        mDataBinding.rvWeekList.setLayoutManager(new LinearLayoutManager(this,
                RecyclerView.HORIZONTAL, false));
        // Row positions of this list are the keys of the selection map, and those keys end up in
        // the cron day field.
        weekListAdapter.setNewInstance(Arrays.asList(getResources().getStringArray(R.array.camera_warn_calendar_week_array)));
        mDataBinding.rvWeekList.setAdapter(weekListAdapter);
    }

    @Override
    public void initListener() {
        mDataBinding.sceneTimer.setOnClickListener(view -> {
            showPickerTime();
        });


        weekListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Toggles the tapped day: an existing key flips and a missing key becomes
                // selected. Deselected days stay in the map with false.
                if (weekListAdapter.mSelectStatus.indexOfKey(position) != -1) {
                    boolean selected = weekListAdapter.mSelectStatus.get(position);
                    weekListAdapter.mSelectStatus.put(position, !selected);
                } else {
                    weekListAdapter.mSelectStatus.put(position, true);
                }
                weekListAdapter.notifyDataSetChanged();

                if (repeatInWeek == null) {
                    repeatInWeek = new ArrayList<>();
                }
                // Rebuilt from scratch on each tap. SparseBooleanArray keeps its keys sorted, so
                // tapping day 4 then day 1 gives [1, 4] whatever the tap order, and days set back
                // to false are skipped.
                repeatInWeek.clear();
                for (int i = 0; i < weekListAdapter.mSelectStatus.size(); i++) {
                    if (weekListAdapter.mSelectStatus.valueAt(i)) {
                        repeatInWeek.add(weekListAdapter.mSelectStatus.keyAt(i));
                    }
                }
                mDataBinding.tvRepeatWeek.setText(TimerUtils.repeatFormat(SceneTimerActivity.this, repeatInWeek));
            }
        });
    }

    @Override
    public void initData() {
        // With no condition, the time starts at the current hour and minute, and repeatInWeek is
        // still null, so the repeat label gets the no-repeat format.
        if (condition == null) {
            Calendar now = Calendar.getInstance();
            minuteHour[0] = now.get(Calendar.MINUTE); //分钟
            minuteHour[1] = now.get(Calendar.HOUR_OF_DAY);//时针
            mDataBinding.tvTime.setText(TimerUtils.hourSecondTrans(minuteHour[1], minuteHour[0]));
            mDataBinding.tvRepeatWeek.setText(TimerUtils.repeatFormat(this, repeatInWeek));
        } else if (!TextUtils.isEmpty(condition.getCron())) {
            // getTimer's array replaces minuteHour outright; the length check guards the indexing
            // here, and onRightClick repeats it before building a result.
            minuteHour = TimerUtils.getTimer(condition.getCron());
            if (minuteHour != null && minuteHour.length > 1) {
                mDataBinding.tvTime.setText(TimerUtils.hourSecondTrans(minuteHour[1], minuteHour[0]));
            }
            int[] weekData = TimerUtils.getWeekList(condition.getCron());
            if (weekData != null && weekData.length > 0) {
                repeatInWeek = new ArrayList<>();
                for (Integer i : weekData) {
                    repeatInWeek.add(i);
                    // Marking the parsed days in the adapter's map makes the rows render selected
                    // and lets later taps toggle them from the loaded state.
                    weekListAdapter.mSelectStatus.put(i, true);
                }
            }

            mDataBinding.tvRepeatWeek.setText(TimerUtils.repeatFormat(this, weekData));
        }
    }

    @Override
    protected void initViewObservable() {

    }

    @Override
    public void onRightClick(View view) {
        super.onRightClick(view);

        // No result is returned unless minuteHour holds both minute and hour.
        if (minuteHour == null || minuteHour.length < 2) {
            return;
        }

        Intent reqIntent = new Intent();
        // When editing, createTimerCondition updates the injected condition object itself; this
        // local name shadows the field, which the check below still reads.
        WCloudSceneCondtion condition = createTimerCondition();
        List<WCloudSceneCondtion> lists = new ArrayList<>();
        lists.add(condition);
        // The result carries the condition both alone and as a one-element list, plus the
        // CONDITION function type.
        reqIntent.putExtra("condition", condition);
        reqIntent.putExtra("conditionList", (Serializable) lists);
        if (this.condition != null) {
            reqIntent.putExtra("position", position);
        }
        reqIntent.putExtra("funcType", DeviceFuncType.CONDITION.getValue());
        setResult(Activity.RESULT_OK, reqIntent);
        finish();
    }

    private WCloudSceneCondtion createTimerCondition() {
        if (condition == null) {
            condition = new WCloudSceneCondtion();
        }
        StringBuilder repeatStr = new StringBuilder();
        // Repeat days are joined with commas, or a single * stands in the day field when none are
        // selected.
        if (repeatInWeek == null || repeatInWeek.size() == 0) {
            repeatStr.append("*");
        } else {
            for (Integer integer : repeatInWeek) {
                repeatStr.append(TextUtils.isEmpty(repeatStr) ? integer + "" : "," + integer);
            }
        }
        // The fields are a fixed 0, the minute, the hour, two wildcards and the day list. For
        // minuteHour {30, 7} and days [1, 3] this gives "0 30 7 * * 1,3" with is_loop 1; with no
        // days it gives "0 30 7 * * *" with is_loop 0.
        String corn = "0 " + minuteHour[0] + " " + minuteHour[1] + " * * " + repeatStr.toString();
        condition.setCron(corn);
        condition.setIs_loop(repeatInWeek == null || repeatInWeek.size() == 0 ? 0 : 1);
        condition.setType(2);
        return condition;
    }

    private void showPickerTime() {
        // Dismissing a visible dialog also drops it, so the builder below runs again with the
        // current minuteHour; a dialog that is not showing is reused.
        hidePickerTime();
        if (mPickerDialog == null) {
            mPickerDialog = new PickerDialog.Builder()
                    .setCyclic(true)
                    .setItemsVisibleCount(3)
                    .setShowFlag(Gravity.TOP)
                    .setDividerColor(Color.parseColor("#F6F7F8"))
                    .setDividerWidth(getResources().getDimensionPixelOffset(R.dimen.dp_1))
                    .setTextColorCenter(Color.parseColor("#555E63"))
                    .setTextColorOut(Color.parseColor("#ABB3B8"))
                    .setTextSize(23)
                    .setLineSpacingMultiplier(2.6f)
                    .setTime(minuteHour[1], minuteHour[0], 0)
                    .setTitle(getString(R.string.timing))
                    .build();
        }
        // Set on every show. A picked time goes into minuteHour first, so the cron and a newly
        // built picker both see it, and then the time label is refreshed.
        mPickerDialog.setOnTimerListener((hour, minute, second) -> {
            LogUtils.d(hour, minute, second);
            minuteHour[0] = minute;
            minuteHour[1] = hour;
            updateTime(hour, minute);
        });
        mPickerDialog.show(this);
    }

    private void hidePickerTime() {
        if (mPickerDialog != null && mPickerDialog.isShowing()) {
            mPickerDialog.dismiss();
            // Clearing the reference makes the next showPickerTime build a fresh dialog.
            mPickerDialog = null;
        }
    }


    private void updateTime(int hour, int minute) {
        mDataBinding.tvTime.setText(TimerUtils.hourSecondTrans(hour, minute));
    }


    /**
     * Week row adapter whose selection map is keyed by row position; convert finds that position
     * from the row's day text.
     */
    private static class WeekListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        SparseBooleanArray mSelectStatus = new SparseBooleanArray();

        public WeekListAdapter() {
            super(R.layout.device_timer_week_list_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, String entity) {
            holder.setText(R.id.tv_day, entity);
            int itemPosition = getItemPosition(entity);
            // A day shows as selected only when its key is present and true; a false entry left by
            // a deselect tap renders as unselected.
            boolean selected = mSelectStatus.indexOfKey(itemPosition) != -1 && mSelectStatus.get(itemPosition);
            holder.itemView.setSelected(selected);
        }
    }

    /**
     * Uses the same selection rendering as WeekListAdapter for rows of a bottom list dialog, with
     * the text placed in the android title view.
     */
    private static class DialogAdapter extends BottomListDialog.ListItemAdapter<String> {

        SparseBooleanArray mSelectStatus = new SparseBooleanArray();

        public DialogAdapter() {
            super(R.layout.smart_timer_week_item);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, String entity) {
            holder.setText(android.R.id.title, entity);
            int itemPosition = getItemPosition(entity);
            boolean selected = mSelectStatus.indexOfKey(itemPosition) != -1 && mSelectStatus.get(itemPosition);
            holder.itemView.setSelected(selected);
        }
    }

}
