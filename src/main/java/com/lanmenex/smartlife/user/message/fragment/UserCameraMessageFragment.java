/*
 * Shows camera warning messages for one day, optionally narrowed to one device, as a paged list
 * with load-more. The date comes from a calendar popup and the device from a popup list filled by
 * the view model's camera menu data. Either change resets to page 1 and calls
 * fetchMessageCenterTaskList, which turns the date into a whole-day timestamp range and asks the
 * shared view model for that page. Results arrive through the camera message LiveData, whose
 * observer shows the empty view, replaces or appends items, and enables or disables load-more.
 */
package com.lanmenex.smartlife.user.message.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.lanmenex.smartlife.common.entity.CameraWarnDetail;
import com.lanmenex.smartlife.common.entity.CameraWarnNotes;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.common.mvvm.viewmodel.CommonViewModel;
import com.lanmenex.smartlife.common.mvvm.viewmodel.ViewModelFactory;
import com.lanmenex.smartlife.common.utils.DateUtils;
import com.lanmenex.smartlife.common.widget.calendar.CalendarDialog;
import com.lanmenex.smartlife.common.widget.popup.CalendarPopupWindow;
import com.lanmenex.smartlife.user.R;
import com.lanmenex.smartlife.user.databinding.UserCameraMessageFragmentBinding;
import com.lanmenex.smartlife.user.message.UserMessageCenterViewModel;
import com.lanmenex.smartlife.user.message.adapter.MessageCameraWarnAdapter;
import com.lanmenex.smartlife.user.message.adapter.WarnNotesAdapter;
import com.lanmenex.smartlife.user.message.data.MessageTypes;

import java.util.ArrayList;
import java.util.List;

public class UserCameraMessageFragment extends BaseMvvmFragment<CommonViewModel, UserCameraMessageFragmentBinding> implements CalendarDialog.OnChangeDateListener {
    /**
     * The date parts are strings from DateUtils or the calendar. mSelTimeStr is the year-month-day
     * form used in queries, set to the current date in initData or rebuilt on each date change.
     */
    private String mSelYear, mSelMonth, mSelDay, mSelTimeStr;

    private MessageCameraWarnAdapter mAdapter;
    /**
     * page is overwritten from every response's current page and reset to 1 when the filters
     * change; number is passed as the page size.
     */
    private int page = 1, number = 20;
    private List<CameraWarnDetail> mData = new ArrayList<>();
    private CalendarDialog mCalendarDialog;
    private CalendarPopupWindow mCalendarPopup;
    private UserMessageCenterViewModel mRootViewModel;

    private RecyclerView mRv;
    private WarnNotesAdapter mDevicesAdapter = new WarnNotesAdapter();
    /**
     * Built when the device label is tapped and set back to null on dismiss, so each opening is
     * sized for the current item count.
     */
    private PopupWindow devicesPopup;
    /**
     * Starts empty and is replaced by the picked device's id. It is sent as the task id in every
     * query.
     */
    private String mDeviceId = "";

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_camera_message_fragment;
    }

    @Override
    public void initView() {
        // This view model receives the list requests and exposes both LiveData streams observed in
        // initViewObservable, so it must be set before anything fetches or observes.
        mRootViewModel = getRootViewModel(ViewModelFactory.getInstance(requireActivity().getApplication()), UserMessageCenterViewModel.class);
        // initTime fills the date fields that the time label's click handler later parses as
        // integers.
        initTime();
        initLoadMore();

        // Created here because initListener attaches its item click listener to it and initData
        // puts it on the list.
        mAdapter = new MessageCameraWarnAdapter(getContext());

        // Pull-to-refresh is off, so the layout is used only for load-more.
        mDataBinding.refreshLayout.setEnableRefresh(false);
        mDataBinding.refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));

        mCalendarPopup = new CalendarPopupWindow(getContext(), 2);
        mCalendarPopup.setChangeDateListener(this);
        mCalendarPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rotateBitmap(mDataBinding.tvTime, 0);
            }
        });


        rotateBitmap(mDataBinding.tvTime, 0);
        rotateBitmap(mDataBinding.tvDevice, 0);
    }

    @Override
    public void initListener() {
        mDataBinding.tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow turns 180 degrees while the calendar is open. The calendar is moved to
                // the selected date, so the date fields must hold numeric strings.
                rotateBitmap(mDataBinding.tvTime, 180);
                mCalendarPopup.showPopupWindow(mDataBinding.tvTime);
                mCalendarPopup.setYearMonthDay(Integer.parseInt(mSelYear), Integer.parseInt(mSelMonth), Integer.parseInt(mSelDay));
            }
        });

        mDataBinding.tvDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDevicesPopup();
                rotateBitmap(mDataBinding.tvDevice, 180);
            }
        });

        // Open the warning video player for the tapped message
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            CameraWarnDetail item = (CameraWarnDetail) adapter.getItem(position);
            ARouter.getInstance()
                    .build("/user/camera_warn_play")
                    .withString("videoUrl", item.getVideoUrl())
                    .withString("deviceId", item.getDeviceId())
                    .navigation();
        });
    }

    @Override
    public void initData() {
        mDataBinding.rvCameraMessageList.setLayoutManager(new LinearLayoutManager(getContext()));
        mDataBinding.rvCameraMessageList.setAdapter(mAdapter);

        // The date string is filled only when empty, so a date picked earlier is kept if initData
        // runs again. The first load uses the current date and the empty device id.
        if (TextUtils.isEmpty(mSelTimeStr)) {
            mSelTimeStr = DateUtils.getCurrentData();
        }
        fetchMessageCenterTaskList(mSelTimeStr, mDeviceId, page, number);
    }

    @Override
    protected void initViewObservable() {
        mRootViewModel.getCameraMessage()
                .observe(this, warnMessage -> {

                    // A null response or a total of 0 hides the list and shows the empty view, and
                    // page is left unchanged.
                    if (warnMessage == null || warnMessage.getTotal() == 0) {
                        mDataBinding.refreshLayout.setVisibility(View.GONE);
                        mDataBinding.rlEmpty.setVisibility(View.VISIBLE);
                        return;
                    }

                    mDataBinding.refreshLayout.setVisibility(View.VISIBLE);
                    mDataBinding.rlEmpty.setVisibility(View.GONE);

                    page = warnMessage.getCurPage();
                    if (page == 1) {
                        mAdapter.setNewInstance(warnMessage.getData());
                    } else if (warnMessage.getCurPage() * warnMessage.getPageCount() == warnMessage.getData().size()) {
                        mAdapter.setNewInstance(warnMessage.getData());
                    } else {
                        mAdapter.addData(warnMessage.getData());
                    }

                    // Load-more stays enabled only while the response reports more pages. The
                    // footer closes after a 200 ms delay.
                    mDataBinding.refreshLayout.setEnableLoadMore(warnMessage.hasMore());
                    mDataBinding.refreshLayout.finishLoadMore(200);
                });

        // Menu data replaces the device list; the popup height is computed from this count the
        // next time the popup opens.
        mRootViewModel.getCameraMenuMessage()
                .observe(this, cameraWarnNotes -> mDevicesAdapter.setNewInstance(cameraWarnNotes.getData()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCalendarPopup.removeListener();
    }


    @Override
    public void defaultDate() {

    }

    @Override
    public void changeDate(String year, String month, String day) {
        mCalendarPopup.dismiss();
        mSelYear = year;
        mSelMonth = month;
        mSelDay = day;

        mSelTimeStr = mSelYear + "-" + mSelMonth + "-" + mSelDay;

        mDataBinding.tvTime.setText(mSelYear + "/" + mSelMonth + "/" + mSelDay);
        page = 1;
        fetchMessageCenterTaskList(mSelTimeStr, mDeviceId, 1, number);
    }

    @Override
    public void changeTime(int type) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Sets the down-arrow icon, rotated by the given number of degrees, as the label's end
     * drawable. The bitmap is decoded again on every call.
     */
    private void rotateBitmap(TextView tv, int rotate) {
        Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_select_down_arrow);
        Matrix matrix = new Matrix();
        matrix.setScale(1f, -1f);
        matrix.setRotate(rotate);
        Bitmap bm2 = Bitmap.createBitmap(bitmap1, 0, 0, bitmap1.getWidth(), bitmap1.getHeight(), matrix, true);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bm2);
        tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
    }

    private void initTime() {
        mSelYear = DateUtils.getYear();
        mSelMonth = DateUtils.getMonth();
        mSelDay = DateUtils.getDay();
        mDataBinding.tvTime.setText(mSelYear + "/" + mSelMonth + "/" + mSelDay);
    }

    private void initDevicesPopup() {
        initRv();
        // With no items the height is one dp_49 row, with one to four items it is count times
        // dp_49, and with five or more it is capped at dp_245. For example, 3 items give 3 ×
        // dp_49.
        int itemCount = mDevicesAdapter.getItemCount();
        int max = (int) (getContext().getResources().getDimension(R.dimen.dp_245));
        int min = (int) (getContext().getResources().getDimension(R.dimen.dp_49));
        // itemCount is reused as the popup list height
        if (itemCount <= 0) {
            itemCount = min;
        } else if (itemCount >= 5) {
            itemCount = max;
        } else {
            itemCount = itemCount * min;
        }

        // Width -2 is WRAP_CONTENT. The height, which is the list height plus dp_16, is fixed when
        // the popup is built.
        if (devicesPopup == null) {
            devicesPopup = new PopupWindow(mRv,
                    -2,
                    itemCount + ((int) getResources().getDimension(R.dimen.dp_16)));
        }

        if (devicesPopup.isShowing()) return;

        devicesPopup.setOutsideTouchable(true);
        devicesPopup.setBackgroundDrawable(new BitmapDrawable());
        devicesPopup.setFocusable(true);
        devicesPopup.showAsDropDown(mDataBinding.tvDevice, 0, 0);
        // Dismissing turns the arrow back and drops the popup, so the next tap builds a new one
        // with a fresh height.
        devicesPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rotateBitmap(mDataBinding.tvDevice, 0);
                devicesPopup = null;
            }
        });
    }

    /**
     * The RecyclerView and its click handling are created only once and reused as the content of
     * every rebuilt popup.
     */
    private void initRv() {
        if (mRv == null) {
            mRv = new RecyclerView(requireContext());
            mRv.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.bg_msg_type));
            mRv.setLayoutManager(new LinearLayoutManager(getContext()));
            mRv.setAdapter(mDevicesAdapter);

            mDevicesAdapter.setOnItemClickListener((adapter, view, position) -> {
                CameraWarnNotes item = mDevicesAdapter.getItem(position);
                if (item.isSelected()) return;

                RefreshState state = mDataBinding.refreshLayout.getState();
                LogUtils.e("state ======", state);
                // A pick is ignored while the list is loading or refreshing, so a new filter is
                // not applied during a page request.
                if (state != RefreshState.Loading && state != RefreshState.Refreshing) {
                    page = 1;
                    mDataBinding.tvDevice.setText(item.getNotesText());
                    mDeviceId = item.getDeviceId();
                    // Earlier selections are cleared, so only the picked item stays marked
                    // selected.
                    for (CameraWarnNotes note : mDevicesAdapter.getData()) {
                        note.setSelected(false);
                    }
                    item.setSelected(true);
                    // The whole list is redrawn because every note's flag may have changed. The
                    // popup then closes and page 1 is fetched for the picked device.
                    mDevicesAdapter.notifyDataSetChanged();
                    devicesPopup.dismiss();

                    fetchMessageCenterTaskList(mSelTimeStr, item.getDeviceId(), page, number);
                }
            });
        }
    }

    /**
     * Turns the date string into a timestamp range from 00:00:00 to 23:59:59 of that day. It wraps
     * the device id as the task id of a device_id/event MessageTypes filter and passes both, with
     * pageNo, to the view model. The date must be a form that DateUtils.dataToTimestamp parses
     * once the time is appended, and the result comes back through the camera message LiveData.
     */
    public void fetchMessageCenterTaskList(String date, String deviceId, int pageNo, int page_size) {
        String startTime = String.valueOf(DateUtils.dataToTimestamp(date + " 00:00:00"));
        String endTime = String.valueOf(DateUtils.dataToTimestamp(date + " 23:59:59"));
        MessageTypes types = new MessageTypes("device_id", "event");
        types.setTaskId(deviceId);
        mRootViewModel.fetchMessageCenterTaskList(startTime, endTime, types, pageNo);
    }

    private void initLoadMore() {
        // Each load-more asks for the page after the last one reported, using the current date and
        // device filter.
        mDataBinding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            fetchMessageCenterTaskList(mSelTimeStr, mDeviceId, page + 1, number);
        });

    }
}
