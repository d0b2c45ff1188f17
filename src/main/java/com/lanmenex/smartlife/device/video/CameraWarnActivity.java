/*
 * Shows one camera's alarm events for a selected day as a paged list, with a type menu and a
 * calendar picker, and replays a chosen event's video in the embedded player. initView builds the
 * widgets and sets today's date, then initData requests page 1 through fetchMessageCenterTaskList.
 * The taskLogList observer fills the list, advances page and toggles the empty view. Picking a
 * date or a menu entry resets page to 1 and clears mData before fetching again, while load-more
 * fetches the next page from the same fields. Item clicks and the play button both go through
 * startPayer, and mItemDetail and mCurrentPosition track which row is marked as playing.
 */
package com.lanmenex.smartlife.device.video;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.util.Consumer;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.bar.TitleBar;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.worthcloud.avlib.basemedia.MediaControl;
import com.lanmenex.smartlife.common.entity.CameraWarnDetail;
import com.lanmenex.smartlife.common.entity.CameraWarnNotes;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.utils.DateUtils;
import com.lanmenex.smartlife.common.utils.ResUtil;
import com.lanmenex.smartlife.common.widget.calendar.CalendarDialog;
import com.lanmenex.smartlife.common.widget.videoview.NormalVideoPlayerListener;
import com.lanmenex.smartlife.common.widget.videoview.PlayVideo;
import com.lanmenex.smartlife.common.widget.videoview.VideoPlayer;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.databinding.DeviceCameraWarnActivityBinding;
import com.lanmenex.smartlife.device.utils.AudioFocusManager;
import com.lanmenex.smartlife.device.video.adapter.CameraWarnAdapter;
import com.lanmenex.smartlife.device.video.adapter.WarnNotesAdapter;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCameraWarnDailyCount;
import com.lanmenex.smartlife.sdk.message.entity.WCloudTaskLogList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 摄像头告警页面
 */
@Route(path = "/device/camera_warn")
public class CameraWarnActivity extends BaseMvvmActivity<CameraWarnViewModel, DeviceCameraWarnActivityBinding> implements NormalVideoPlayerListener, CalendarDialog.OnChangeDateListener {
    /**
     * Set from the "deviceId" intent extra by the ARouter injector; it is sent with every list and
     * daily-count request and used as the player's camera id.
     */
    @Autowired
    String deviceId;
    /**
     * Index i pairs with notesText[i] in addNotesData and with the event type that initRv chooses
     * for menu position i, so this array must be at least as long as the string array.
     */
    private int[] imgRes = {R.drawable.camera_warn_all_icon_selector, R.drawable.camera_warn_move_icon_selector, R.drawable.camera_warn_sound_icon_selector, R.drawable.camera_warn_cry_icon_selector};
    /**
     * Selected day as year-month-day joined by hyphens; it stays null until initData fills it with
     * the current date, and changeDate rebuilds it.
     */
    private String mSelTimeStr;
    /**
     * Year, month and day are parsed with Integer.parseInt when the calendar opens, so they must
     * hold plain digits.
     */
    private String mSelMonth;

    private String mSelDay;
    /**
     * 20 dp in pixels, applied as the full-function container's bottom margin on every screen
     * change.
     */
    private int mMarginBottom;
    private CameraWarnAdapter mAdapter;
    private String[] notesText;
    private PopupWindow notesPopup;
    private RecyclerView mRv;
    private List<CameraWarnNotes> notesData;
    private WarnNotesAdapter mNotesAdapter = new WarnNotesAdapter();
    /**
     * Rows shown by mAdapter; the error handler reads its size to decide whether to show the empty
     * view.
     */
    private List<CameraWarnDetail> mData;
    private CalendarDialog mCalendarDialog;
    private String mSelYear;

    /**
     * Empty for menu position 0, otherwise one of three detect type strings; only
     * fetchCameraWarnInfo reads it.
     */
    private String mEventType = "";
    /**
     * One-based page of the next request; it advances only after a page with entries, so a
     * load-more after an empty or failed response asks for the same page again.
     */
    private int page = 1;
    private int number = 20;
    /**
     * Stays empty until a non-empty page arrives, and the play button does nothing while it is
     * empty.
     */
    private String mCurrentVideoUrl="";
    /**
     * Becomes true once daily counts with at least one entry arrive; after that, opening the
     * calendar sends no new count request.
     */
    private boolean isGetDailyCount = false;
    /**
     * Adapter index of the last clicked row, starting at 0; it is used to clear that row's play
     * flag and to refresh it.
     */
    private int mCurrentPosition = 0;
    private CameraWarnDetail mItemDetail;
    private PlayVideo playVideo;
    private AppCompatImageView mIvPlayButton;
    private AppCompatImageView mWarnDownload;
    private RelativeLayout mFunctionContainer;
    /**
     * Set in onPause and never reset, so every resume after the first pause runs the reset in
     * onResume.
     */
    private boolean onPauseFlag = false;

    @Override
    protected boolean enableToolbar() {
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_camera_warn_activity;
    }

    @Override
    public void initView() {
        if (mDataBinding.toolBar instanceof TitleBar) {
            mTitleBar = mDataBinding.toolBar;
        }
        // Gives the view model a reference to the embedded video view.
        mViewModel.mVideoView = mDataBinding.videoView;
        playVideo = new PlayVideo();
        mAdapter = new CameraWarnAdapter();
        mTitleBar.setOnTitleBarListener(this);
        mTitleBar.getTitleView().setTextColor(getResources().getColor(R.color.color_E7E7E7));
        // 初始化按钮UI
        mIvPlayButton = (AppCompatImageView) mDataBinding.videoView.videoPlayer.findViewById(R.id.iv_play_button);
        mFunctionContainer = mDataBinding.videoView.findViewById(R.id.rl_function_container);
        mWarnDownload = (AppCompatImageView) mDataBinding.videoView.findViewById(R.id.iv_screen_download);
        // With this activity as listener, clicks, screen changes and completion come back to
        // onVideoPlayerClick, changeScream and onPlayComplete.
        mDataBinding.videoView.setPlayerType(VideoPlayer.PlayerType.CLOUD_ALARM);
        mDataBinding.videoView.setListener(this);
        // 初始化时间
        initTime();
        // 初始化告警类型文字
        notesText = getResources().getStringArray(R.array.camera_warn_notes_array);
        // The dialog is built once and reused, so the daily-count map set on it stays across
        // openings.
        mCalendarDialog = new CalendarDialog(this, 1);
        mCalendarDialog.setChangeDateListener(this);
        mWarnDownload.setVisibility(View.VISIBLE);
        mIvPlayButton.setVisibility(View.VISIBLE);
        // Only loading more is enabled; there is no pull-to-refresh.
        mDataBinding.refreshLayout.setEnableRefresh(false);
        mDataBinding.refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        mData = new ArrayList<>();
        // initRv runs after notesText is loaded, because addNotesData loops over that array.
        initLoadMore();
        initRv();
        mMarginBottom = SizeUtils.dp2px(20);
    }

    @Override
    public void initListener() {
        mDataBinding.llNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPopupWindow();
            }
        });
        mDataBinding.llDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog shows the current selection, and daily counts are requested only
                // until a non-empty count result has arrived.
                mCalendarDialog.show();
                //设置默认日期
                mCalendarDialog.setYearMonthDay(Integer.parseInt(mSelYear), Integer.parseInt(mSelMonth), Integer.parseInt(mSelDay));
                if (isGetDailyCount) {
                    return;
                }
                mViewModel.getCameraWarnDailyNum(deviceId, 6);
            }
        });
        // Marks the clicked row as playing, clears the previous row if it differs, then restarts
        // playback with the new row's video.
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            //播放视频
            mItemDetail = (CameraWarnDetail) adapter.getItem(position);
            // Example: previous row 2, click on row 5, list size 10, so row 5 becomes true and row
            // 2 false; clicking row 5 again only sets it true. If the list shrank so that 2 is no
            // longer below the size, the old row is not touched.
            if (mCurrentPosition != position && mCurrentPosition < adapter.getData().size()) {
                mItemDetail.setPlay(true);
                CameraWarnDetail preDetail = (CameraWarnDetail) adapter.getItem(mCurrentPosition);
                preDetail.setPlay(false);
            } else {
                mItemDetail.setPlay(true);
            }
            //记录当前点击item的位置
            mCurrentPosition = position;
            //取出视频地址
            mCurrentVideoUrl = mItemDetail.getVideoUrl();
            // The current video is stopped before the new one starts.
            mDataBinding.videoView.onVideoStop();
            // The video name is the current thread clock value in milliseconds, as a string.
            startPayer(mCurrentVideoUrl, String.valueOf(SystemClock.currentThreadTimeMillis()));
            mDataBinding.videoView.videoPlayer.showCtrl(false);
            // A full refresh repaints both the new and the previous row.
            mAdapter.notifyDataSetChanged();
        });
        //监听播放按钮
        mIvPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs both a video URL and a row chosen by an item click; the URL from a loaded
                // page alone is not enough, since only item clicks set mItemDetail.
                if (mCurrentVideoUrl.equals("")||mItemDetail==null){
                    return;
                }
                //更新状态
                mItemDetail.setPlay(true);
                mAdapter.notifyItemChanged(mCurrentPosition);
                startPayer(mCurrentVideoUrl, String.valueOf(SystemClock.currentThreadTimeMillis()));
            }
        });
    }

    @Override
    public void uploadImage(String url, String imgUrl) {

    }

    /**
     * The adapter is attached here, after initView created it, before the first request for the
     * selected day.
     */
    @Override
    public void initData() {
        mDataBinding.rvWarnList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mDataBinding.rvWarnList.setAdapter(mAdapter);
        if (TextUtils.isEmpty(mSelTimeStr)) {
            mSelTimeStr = DateUtils.getCurrentData();
        }
        fetchMessageCenterTaskList(mSelTimeStr, deviceId, page, number);
    }

    @Override
    protected void initViewObservable() {
        // A success result takes one of three branches: an empty page while the server total is
        // non-zero, no entries at all, or a page of entries.
        mViewModel.getTaskLogList().observe(this, new Observer<ViewState<WCloudTaskLogList>>() {
            @Override
            public void onChanged(ViewState<WCloudTaskLogList> wCloudTaskLogListViewState) {
                wCloudTaskLogListViewState
                        .onSuccess(new Consumer<WCloudTaskLogList>() {
                            @Override
                            public void accept(WCloudTaskLogList wCloudTaskLogList) {
                                if (wCloudTaskLogList == null) {
                                    return;
                                }
                                // 当前页没有数据，但服务器上还有数据
                                if (wCloudTaskLogList.getLog_list() != null && (wCloudTaskLogList.getLog_list().size() == 0) && wCloudTaskLogList.getTotal() != 0) {
                                    mDataBinding.refreshLayout.finishLoadMore(200);
                                    mAdapter.notifyDataSetChanged();
                                } else if (wCloudTaskLogList.getLog_list() == null || wCloudTaskLogList.getLog_list().size() == 0) {
                                    //显示空列表
                                    mAdapter.notifyDataSetChanged();
                                    mDataBinding.llEmpty.setVisibility(View.VISIBLE);
                                } else {
                                    int totalCount = wCloudTaskLogList.getTotal();
                                    mDataBinding.llEmpty.setVisibility(View.GONE);
                                    // page advances only here, so the next load-more asks for the
                                    // following page.
                                    page++;
                                    if (mAdapter != null) {
                                        mData = mViewModel.convertCameraWarnListData(wCloudTaskLogList.getLog_list(), getApplicationContext());
                                        // The view model appends each page to one list and returns
                                        // it, so earlier pages stay; mData.clear() on a new date or
                                        // filter empties that list.
                                        mAdapter.setNewInstance(mData);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    // Shows the server total for the day, not the number of rows
                                    // loaded so far.
                                    mDataBinding.tvNoteCount.setText(getString(R.string.camera_warn_notes_count_text, totalCount));
                                    //默认第一个视频
                                    mCurrentVideoUrl = wCloudTaskLogList.getLog_list().get(0).getLog_content().getEvent_msg().getVideo_url();
                                }
                            }
                        }).onError(new Consumer<ViewState.Error<WCloudTaskLogList>>() {
                            @Override
                            public void accept(ViewState.Error<WCloudTaskLogList> errorViewState) {
                                // Errors are shown only when nothing is loaded; rows from earlier
                                // pages stay on screen.
                                if (mData.size() == 0) {
                                    mDataBinding.llEmpty.setVisibility(View.VISIBLE);
                                    ToastUtils.showShort(ResUtil.getErrorMessageByCode(getApplicationContext(), errorViewState.code));
                                }
                            }
                        }).onComplete(v -> {
                    // Runs after success or error and closes the load-more footer after a 200 ms
                    // delay.
                    mDataBinding.refreshLayout.finishLoadMore(200);
                });
            }
        });
        mViewModel.getCameraWarnDailyCount().observe(this, new Observer<WCloudCameraWarnDailyCount>() {
            @Override
            public void onChanged(WCloudCameraWarnDailyCount wCloudCameraWarnDailyCount) {
                // An empty list leaves isGetDailyCount false, so the next calendar opening asks
                // again.
                if (wCloudCameraWarnDailyCount != null && wCloudCameraWarnDailyCount.getList().size() > 0) {
                    isGetDailyCount = true;
                    Map<String, Object> businessMap = new HashMap<>();
                    for (int i = 0; i < wCloudCameraWarnDailyCount.getList().size(); i++) {
                        // The map is keyed by date string; if a date repeats, HashMap keeps the
                        // later count.
                        businessMap.put(wCloudCameraWarnDailyCount.getList().get(i).getDate(), wCloudCameraWarnDailyCount.getList().get(i).getCnt());
                    }
                    //设置每日告警数量数据
                    mCalendarDialog.setBusinessMap(businessMap);

                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause stopped the video, so on return the current row is unmarked and the play button
        // shown again before audio focus is requested.
        if (onPauseFlag){
            if (mItemDetail != null) {
                mIvPlayButton.setVisibility(View.VISIBLE);
                mItemDetail.setPlay(false);
                mAdapter.notifyItemChanged(mCurrentPosition);
                // A new manager is made on each such resume, and onPause releases and clears it.
                audioFocusManager = new AudioFocusManager();
                if(audioFocusManager != null){
                    int audioFocus =  audioFocusManager.requestTheAudioFocus(new AudioFocusManager.AudioListener() {
                        @Override
                        public void pause() {

                        }

                        @Override
                        public void start() {

                        }

                    });
                    // Logs the result code returned by the focus request.
                    LogUtils.d("audioManager"+audioFocus);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback always stops on pause, and full screen is left so the title and function
        // container come back.
        mDataBinding.videoView.onVideoStop();
        onPauseFlag = true;
        if (mDataBinding.videoView.isFullScream()){
            mDataBinding.videoView.changeScreen();
            mTitleBar.getTitleView().setVisibility(View.VISIBLE);
            mFunctionContainer.setVisibility(View.VISIBLE);
        }
        if (audioFocusManager != null) {
            audioFocusManager.releaseTheAudioFocus();
            audioFocusManager = null;
        }
    }

    @Override
    public void onVideoPlayerClick(View v) {
        if (v.getId() == R.id.sound_turn) {
            // The mute toggle goes through the view model, while the screenshot is taken by the
            // player directly.
            mViewModel.setMute();
        } else if (v.getId() == R.id.screen_shot) {
            mDataBinding.videoView.videoPlayer.screenshot(false);
        }
    }

    @Override
    public void changeScream(boolean isFullScream) {
        // These views are hidden in full screen and shown again in normal mode.
        mFunctionContainer.setVisibility(isFullScream ? View.GONE : View.VISIBLE);
        mTitleBar.getTitleView().setVisibility(isFullScream ? View.GONE : View.VISIBLE);
        // Talk and record stay disabled in both modes, on every change.
        mDataBinding.videoView.videoPlayer.findViewById(R.id.talk_to).setEnabled(false);
        mDataBinding.videoView.videoPlayer.findViewById(R.id.record_video).setEnabled(false);
        // Full screen fills the parent from its top edge with no margin; normal mode wraps content
        // below the toolbar with a 60 dp top margin.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mDataBinding.videoView.getLayoutParams();
        layoutParams.height = isFullScream ? LinearLayout.LayoutParams.MATCH_PARENT : LinearLayout.LayoutParams.WRAP_CONTENT;//设置高度
        layoutParams.bottomToBottom = isFullScream ? ConstraintLayout.LayoutParams.PARENT_ID : ConstraintLayout.LayoutParams.UNSET;//设置底部约束;
        layoutParams.topMargin = isFullScream ? 0 : getResources().getDimensionPixelOffset(R.dimen.dp_60);//设置顶部边距;
        layoutParams.topToTop = isFullScream ? ConstraintLayout.LayoutParams.PARENT_ID : mDataBinding.toolBar.getId();//设置顶部约束
        LinearLayout linearLayout = (LinearLayout) mDataBinding.videoView.videoPlayer.findViewById(R.id.ll_full_function_container);
        mDataBinding.videoView.videoPlayer.findViewById(R.id.ll_talk_to).setVisibility(isFullScream ? View.GONE : View.VISIBLE);
        mDataBinding.videoView.videoPlayer.findViewById(R.id.ll_show_pan_board).setVisibility(isFullScream ? View.GONE : View.VISIBLE);
        mDataBinding.videoView.videoPlayer.findViewById(R.id.ll_record_video).setVisibility(isFullScream ? View.GONE : View.VISIBLE);
        // The bottom margin is set to mMarginBottom again in both modes.
        RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
        mLayoutParams.bottomMargin = mMarginBottom;
        linearLayout.setLayoutParams(mLayoutParams);
        // The edited params take effect only when set back on the view.
        mDataBinding.videoView.setLayoutParams(layoutParams);
    }

    @Override
    public void onPlayComplete() {
        // Expects mItemDetail to have been set by an item click; it unmarks that row and restores
        // the play button and the hidden views.
        mItemDetail.setPlay(false);
        mAdapter.notifyItemChanged(mCurrentPosition);
        mIvPlayButton.setImageResource(R.mipmap.ic_camera_play);
        mIvPlayButton.setVisibility(View.VISIBLE);
        mTitleBar.getTitleView().setVisibility(View.VISIBLE);
        mFunctionContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void changeDate(String y,String m,String d) {
        this.mSelYear = y;
        this.mSelMonth = m;
        this.mSelDay = d;
        this.mSelTimeStr = this.mSelYear +"-"+this.mSelMonth+"-"+this.mSelDay;
        mDataBinding.tvTime.setText(mSelMonth + "-" + mSelDay);
        page = 1;
        // Clearing before the fetch leaves no rows from the old day, and an error on the new day
        // then shows the empty view.
        mData.clear();
        //根据日期查询数据
        fetchMessageCenterTaskList(mSelTimeStr, deviceId, page, number);
    }

    @Override
    public void changeTime(int type) {

    }

    @Override
    public void defaultDate() {

    }

    @Override
    public void onBackPressed() {
        // Back first leaves full screen and closes the activity only when already in normal mode.
        if (mDataBinding.videoView.isFullScream()) {
            mDataBinding.videoView.changeScreen();
            mTitleBar.getTitleView().setVisibility(View.VISIBLE);
            mFunctionContainer.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }

    /**
     * Exists only between a resume after a pause and the next onPause.
     */
    private AudioFocusManager audioFocusManager;

    private void initPopupWindow() {
        // The popup is created once, on first tap, with mRv as content, the notes row width plus
        // 100 px as its width and a height of 500 px.
        if (notesPopup == null) {
            notesPopup = new PopupWindow(mRv, mDataBinding.llNotes.getWidth() + 100, 500);
            // 设置点击外部可消失
            notesPopup.setOutsideTouchable(true);
            // 设置空的背景
            notesPopup.setBackgroundDrawable(new BitmapDrawable());
            // 焦点必须获取
            notesPopup.setFocusable(true);

        }

        // Shown right below the notes row, with no offset.
        notesPopup.showAsDropDown(mDataBinding.llNotes, 0, 0);
    }

    /**
     * Builds the menu data and list once, with position 0 selected at first.
     */
    private void initRv() {
        if (notesData == null) {
            notesData = new ArrayList<>();
            addNotesData(0);
        }
        if (mRv == null) {
            mRv = new RecyclerView(getApplicationContext());
            mRv.setBackground(ContextCompat.getDrawable(this, R.drawable.camera_warn_notes_popwindow_bg));
            mRv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            mRv.setAdapter(mNotesAdapter);
            mNotesAdapter.setNewInstance(notesData);
            // A pick rebuilds the menu with the new selection, updates the label, resets page and
            // rows, stores the type, closes the popup and fetches again.
            mNotesAdapter.setOnItemClickListener((adapter, view1, position) -> {
                mData.clear();
                // notesData is cleared first because addNotesData appends a full set of entries.
                notesData.clear();
                addNotesData(position);
                mDataBinding.tvNoteType.setText(notesData.get(position).getNotesText());
                mNotesAdapter.notifyDataSetChanged();
                page = 1;
                //重新拉数据
                if (position == 0) {
                    mEventType = "";
                } else if (position == 1) {
                    mEventType = "movement_detect";
                } else if (position == 2) {
                    mEventType = "voice_detect";
                } else {
                    mEventType = "cry_detect";
                }
                notesPopup.dismiss();
                fetchMessageCenterTaskList(mSelTimeStr, deviceId, page, number);

            });
        }
    }

    /**
     * Appends one entry per notesText item, and only the entry at position is selected.
     */
    private void addNotesData(int position) {
        for (int i = 0; i < notesText.length; i++) {
            CameraWarnNotes notes = new CameraWarnNotes();
            notes.setNotesText(notesText[i]);
            notes.setImgRes(imgRes[i]);
            if (i == position) {
                notes.setSelected(true);
            } else {
                notes.setSelected(false);
            }
            notesData.add(notes);
        }
    }

    /**
     * 初始化当前时间
     */
    private void initTime() {
        // Only the parts are set here; mSelTimeStr is filled later by initData.
        mSelYear = DateUtils.getYear();
        mSelMonth = DateUtils.getMonth();
        mSelDay = DateUtils.getDay();
        mDataBinding.tvTime.setText(mSelMonth + "-" + mSelDay);
    }
    /**
     * 开始播放视频
     *
     * @param url
     * @param videoName
     */
    public void startPayer(String url, String videoName) {
        //初始化播放器
        playVideo.setPlayType(MediaControl.PlayType.REPLAY_TYPE);
        // Plays as a replay of the given URL, with this camera's id and video id 0.
        playVideo.setUrl(url);
        playVideo.setVideoName(videoName);
        playVideo.setCameraId(deviceId);
        playVideo.setVideoID(0);
        if (playVideo == null) {
            return;
        }
        // The play button is hidden once the player receives the video.
        mIvPlayButton.setVisibility(View.GONE);
        mDataBinding.videoView.setPlayer(playVideo, false);
    }

    /**
     * 查询对应的事件类型和日期时间戳
     *
     * @param time
     * @param page
     * @param number
     */
    public void fetchCameraWarnInfo(String time, int page, int number) {
        // Covers the whole day, from 00:00:00 to 23:59:59, in the format that
        // DateUtils.dataToTimestamp parses, and passes mEventType as well.
        String startTimeStamp = String.valueOf(DateUtils.dataToTimestamp(time + " 00:00:00"));
        String endTimeStamp = String.valueOf(DateUtils.dataToTimestamp(time + " 23:59:59"));
        mViewModel.fetchCameraWarnInfo(deviceId, mEventType, startTimeStamp, endTimeStamp, page, number);
    }

    public void fetchMessageCenterTaskList(String time, String deviceId, int page, int number) {
        // Uses the same whole-day window, with category "event", the page and the page size.
        String startTimeStamp = String.valueOf(DateUtils.dataToTimestamp(time + " 00:00:00"));
        String endTimeStamp = String.valueOf(DateUtils.dataToTimestamp(time + " 23:59:59"));
        mViewModel.fetchMessageCenterTaskList(startTimeStamp, endTimeStamp, deviceId, "event", page, number);
    }

    /**
     * 初始化刷新控件
     */
    private void initLoadMore() {
        // The listener reads the fields when it fires, so load-more follows the latest date and
        // page.
        mDataBinding.refreshLayout.setOnLoadMoreListener(refreshLayout -> fetchMessageCenterTaskList(mSelTimeStr, deviceId, page, number));
    }
}
