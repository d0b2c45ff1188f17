/*
 * Shows a paged list of notice messages for one selected day and one selected message type. A
 * calendar popup and a type dropdown act as the filters. Every query goes through
 * fetchMessageCenterTaskList, which asks the shared root view model for one page. Results arrive
 * through the root view model's LiveData observers, which either replace or extend the adapter's
 * rows and turn load-more on or off. The fields page, mSelTimeStr and mTaskId hold the current
 * filter state. Picking a new date or type resets page to 1 before fetching, while load-more asks
 * for page + 1.
 */
package com.lanmenex.smartlife.user.message.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.lanmenex.smartlife.common.entity.CameraWarnNotes;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.common.mvvm.viewmodel.CommonViewModel;
import com.lanmenex.smartlife.common.utils.DateUtils;
import com.lanmenex.smartlife.common.widget.calendar.CalendarDialog;
import com.lanmenex.smartlife.common.widget.popup.CalendarPopupWindow;
import com.lanmenex.smartlife.user.R;
import com.lanmenex.smartlife.user.databinding.UserOtherMessageFragmentBinding;
import com.lanmenex.smartlife.user.message.UserMessageCenterViewModel;
import com.lanmenex.smartlife.user.message.adapter.MessageNoticeAdapter;
import com.lanmenex.smartlife.user.message.adapter.MessageTypeAdapter;
import com.lanmenex.smartlife.user.message.data.MessageList;
import com.lanmenex.smartlife.user.message.data.MessageTypes;

/**
 * Implements the calendar's change listener so that a picked day reaches changeDate; defaultDate
 * and changeTime are left empty and do nothing.
 */
public class UserOtherMessageFragment extends BaseMvvmFragment<CommonViewModel, UserOtherMessageFragmentBinding>
        implements CalendarDialog.OnChangeDateListener {

    private CalendarPopupWindow mCalendarPopup;
    /**
     * The view model shared with the parent screen; both the message pages and the type menu are
     * published through it.
     */
    private UserMessageCenterViewModel mRootViewModel;
    private MessageNoticeAdapter mAdapter;
    /**
     * Created together with the fragment so the menu observer can fill it before the dropdown is
     * ever opened.
     */
    private MessageTypeAdapter mTypesAdapter = new MessageTypeAdapter();
    /**
     * The type list view, built once by initRv and reused by every dropdown after that.
     */
    private RecyclerView mRv;
    /**
     * Set back to null on dismiss, so the next open builds a new PopupWindow with a freshly
     * computed height.
     */
    private PopupWindow typesPopup;

    /**
     * Holds the last page number the server reported; load-more asks for page + 1, and any change
     * of filter resets it to 1.
     */
    private int page = 1;
    /**
     * Year, month and day are kept as strings, and the tvTime click parses them with
     * Integer.parseInt, so they must stay numeric.
     */
    private String mSelYear;
    private String mSelMonth;
    private String mSelDay;
    /**
     * Starts as an empty string until a type is picked, and is passed unchanged as the task id
     * filter.
     */
    private String mTaskId = "";
    /**
     * The day joined with dashes; fetchMessageCenterTaskList appends times of day to it to build
     * the query range.
     */
    private String mSelTimeStr;

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_other_message_fragment;
    }

    @Override
    public void initView() {
        // Taken first, because the observers and every fetch call through this view model.
        mRootViewModel = getRootViewModel(UserMessageCenterViewModel.class);
        initTime();

        mAdapter = new MessageNoticeAdapter();
        // Pull-to-refresh is off, so only the footer's load-more paging is used.
        mDataBinding.refreshLayout.setEnableRefresh(false);
        mDataBinding.refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        mCalendarPopup = new CalendarPopupWindow(getContext(), 2);

        mCalendarPopup.setChangeDateListener(this);
        // Closing the calendar, whether by picking a day or tapping outside, turns the time arrow
        // back to its closed position.
        mCalendarPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rotateBitmap(mDataBinding.tvTime, 0);
            }
        });

        initLoadMore();

        // Both arrows start at 0 degrees, which is the closed state; opening a popup turns its
        // arrow to 180.
        rotateBitmap(mDataBinding.tvTime, 0);
        rotateBitmap(mDataBinding.tvType, 0);
    }

    @Override
    public void initListener() {
        mDataBinding.tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotateBitmap(mDataBinding.tvTime, 180);
                mCalendarPopup.showPopupWindow(mDataBinding.tvTime);
                // Preselects the calendar with the current selection; a non-numeric field would
                // make parseInt throw NumberFormatException here.
                mCalendarPopup.setYearMonthDay(Integer.parseInt(mSelYear), Integer.parseInt(mSelMonth), Integer.parseInt(mSelDay));
            }
        });
        mDataBinding.tvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the dropdown is already showing, initPopupWindow returns early, but the arrow
                // is still set to 180.
                initPopupWindow();
                rotateBitmap(mDataBinding.tvType, 180);
            }
        });
        mDataBinding.tvSelectAction.setOnClickListener(v -> {
            // Each tap flips the action container between VISIBLE and GONE.
            mDataBinding.rlActionContainer.setVisibility(
                    mDataBinding.rlActionContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        });
    }

    @Override
    public void initData() {
        mDataBinding.rvOtherMessageList.setLayoutManager(new LinearLayoutManager(getContext()));
        mDataBinding.rvOtherMessageList.setAdapter(mAdapter);
        // Today's date string from DateUtils is used only when no day has been chosen yet.
        if (TextUtils.isEmpty(mSelTimeStr)) {
            mSelTimeStr = DateUtils.getCurrentData();
        }
        fetchMessageCenterTaskList(mSelTimeStr, mTaskId, page);
    }

    @Override
    protected void initViewObservable() {
        mRootViewModel.getNotifyMessage().observe(this, new Observer<MessageList>() {
            @Override
            public void onChanged(MessageList noticeMessage) {
                // A null result or a total of 0 swaps the list for the empty view and leaves the
                // adapter and page unchanged.
                if (noticeMessage == null || noticeMessage.getTotal() == 0) {
                    mDataBinding.refreshLayout.setVisibility(View.GONE);
                    mDataBinding.rlEmpty.setVisibility(View.VISIBLE);
                    return;
                }
                mDataBinding.refreshLayout.setVisibility(View.VISIBLE);
                mDataBinding.rlEmpty.setVisibility(View.GONE);
                // page follows the server's current page, so the next load-more asks for curPage +
                // 1.
                page = noticeMessage.getCurPage();
                if (page == 1) {
                    mAdapter.setNewInstance(noticeMessage.getData());
                } else {
                    // Example: curPage 3 with pageCount 10 and 30 rows means the response holds
                    // all three pages, so it replaces the list; with only 10 rows, those rows are
                    // appended.
                    if (noticeMessage.getCurPage() * noticeMessage.getPageCount() == noticeMessage.getData().size()) {
                        mAdapter.setNewInstance(noticeMessage.getData());
                    } else {
                        mAdapter.addData(noticeMessage.getData());
                    }
                }
                // Load-more stays enabled only while the response reports more pages; the footer
                // closes after a 200 ms delay.
                mDataBinding.refreshLayout.setEnableLoadMore(noticeMessage.hasMore());
                mDataBinding.refreshLayout.finishLoadMore(200);
            }
        });
        // The type menu is replaced as a whole whenever the root view model publishes a new menu.
        mRootViewModel.getNotifyMenuMessage().observe(this, types -> mTypesAdapter.setNewInstance(types.getData()));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mCalendarPopup.removeListener();
    }

    @Override
    public void changeDate(String year, String month, String day) {

        // Dismissing first runs the popup's dismiss listener, which resets the time arrow.
        mCalendarPopup.dismiss();
        mSelYear = year;
        mSelMonth = month;
        mSelDay = day;
        // The query string joins the parts with dashes, while the label below joins the same parts
        // with slashes.
        mSelTimeStr = mSelYear + "-" + mSelMonth + "-" + mSelDay;
        // 根据 mSelTimeStr 来定位查询数据
        mDataBinding.tvTime.setText(mSelYear + "/" + mSelMonth + "/" + mSelDay);
        // Resetting page to 1 makes the observer replace the list rather than append to it.
        page = 1;
        fetchMessageCenterTaskList(mSelTimeStr, mTaskId, page);
    }

    @Override
    public void defaultDate() {

    }

    @Override
    public void changeTime(int time) {

    }

    private void rotateBitmap(TextView v, int rotate) {
        // Decodes the arrow resource again on every call and sets the rotated copy as the view's
        // end compound drawable.
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_select_down_arrow);
        Matrix matrix = new Matrix();
        matrix.setScale(1, -1);
        matrix.setRotate(rotate);
        bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        Drawable bmpDw = new BitmapDrawable(getResources(), bm);
        v.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, bmpDw, null);
    }

    /**
     * Sets up the year, month, day and label only; mSelTimeStr stays unset here and is filled
     * later by initData.
     */
    private void initTime() {
        mSelYear = DateUtils.getYear();
        mSelMonth = DateUtils.getMonth();
        mSelDay = DateUtils.getDay();
        mDataBinding.tvTime.setText(mSelYear + "/" + mSelMonth + "/" + mSelDay);
    }

    private void initPopupWindow() {

        initRv();
        // The height is 49dp per item for one to four items, fixed at 245dp for five or more, plus
        // 16dp. Example: 3 items give 147dp + 16dp = 163dp, and an empty list gives 49dp + 16dp =
        // 65dp.
        int itemwidth = (int) getResources().getDimension(R.dimen.dp_49);
        int height = (int) getResources().getDimension(R.dimen.dp_49);
        int length = mTypesAdapter.getItemCount();
        if (length > 0) {
            if (length >= 5) {
                height = (int) getResources().getDimension(R.dimen.dp_245);
            } else {
                height = itemwidth * length;
            }
        }
        height += (int) getResources().getDimension(R.dimen.dp_16);
        // The popup is created only when null, and dismiss clears it, so a reopened dropdown uses
        // the current item count.
        if (typesPopup == null) {
            typesPopup = new PopupWindow(mRv, ViewGroup.LayoutParams.WRAP_CONTENT, height);
        }
        if (typesPopup.isShowing()) {
            return;
        }
        typesPopup.setOutsideTouchable(true);
        // A background drawable, together with outside-touchable and focusable, lets a tap outside
        // the popup or the back key close it.
        typesPopup.setBackgroundDrawable(new BitmapDrawable());
        typesPopup.setFocusable(true);
        typesPopup.showAsDropDown(mDataBinding.llType, 0, 0, Gravity.CENTER_HORIZONTAL);
        // On dismiss, the type arrow is reset and the popup reference is dropped so the next open
        // rebuilds it.
        typesPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rotateBitmap(mDataBinding.tvType, 0);
                typesPopup = null;
            }
        });
    }

    // 初始化消息类型列表
    private void initRv() {
        // Built only once, so the item click listener is also attached only once.
        if (mRv == null) {
            mRv = new RecyclerView(mDataBinding.getRoot().getContext());

            mRv.setBackground(ContextCompat.getDrawable(requireContext(), R.mipmap.bg_msg_type));
            mRv.setLayoutManager(new LinearLayoutManager(getContext()));
            mRv.setAdapter(mTypesAdapter);
            mTypesAdapter.setOnItemClickListener((adapter, view, position) -> {
                CameraWarnNotes item = mTypesAdapter.getItem(position);
                // Tapping the type that is already selected does nothing and triggers no refetch.
                if (item.isSelected()) return;
                page = 1;
                mDataBinding.tvType.setText(item.getNotesText());
                // The chosen type's device id becomes the task id filter for every later fetch and
                // load-more.
                mTaskId = item.getDeviceId();
                // All selection flags are cleared first, so exactly one type stays marked.
                for (CameraWarnNotes note : mTypesAdapter.getData()) {
                    note.setSelected(false);
                }
                item.setSelected(true);
                mTypesAdapter.notifyDataSetChanged();
                // to refresh
                typesPopup.dismiss();
                fetchMessageCenterTaskList(mSelTimeStr, mTaskId, page);
            });
        }
    }


    /**
     * The day is turned into timestamps for 00:00:00 through 23:59:59 and passed to the view
     * model as strings.
     */
    public void fetchMessageCenterTaskList(String selTimeStr, String taskId, int page) {
        long startTime = DateUtils.dataToTimestamp(selTimeStr + " 00:00:00");
        long endTime = DateUtils.dataToTimestamp(selTimeStr + " 23:59:59");
        // A new request-type object is built on every call and carries the current task id.
        MessageTypes types = new MessageTypes("task_id", "message");
        types.setTaskId(taskId);
        // The timestamps are sent as decimal strings; the page arrives later, through the
        // getNotifyMessage observer.
        this.mRootViewModel.fetchMessageCenterTaskList(
                String.valueOf(startTime),
                String.valueOf(endTime),
                types,
                page);
    }

    private void initLoadMore() {
        // Asks for one page past the last page the server reported, using the current filters;
        // page itself changes only when the response arrives.
        mDataBinding.refreshLayout.setOnLoadMoreListener(loadMore -> fetchMessageCenterTaskList(mSelTimeStr, mTaskId, page + 1));
    }
}
