/*
 * Plays back the recordings stored on a camera's memory card for one chosen day. The device-status
 * query leads to the card-status and online-status observers, which link to the device. A
 * successful link fetches the recording list page by page into remoteFileList, draws it on the
 * time ruler and auto-plays one file. Dragging the ruler or picking a date maps a clock time to a
 * file and a millisecond offset in playVideo. The media event listener then reports file length,
 * play progress and end of file, which drive the progress bar, the ruler and the step to the next
 * file.
 */
package com.lanmenex.smartlife.device.video.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.huawei.secure.android.common.util.LogsUtil;
import com.worthcloud.avlib.basemedia.MediaControl;
import com.worthcloud.avlib.bean.LinkInfo;
import com.worthcloud.avlib.bean.PlaybackProgress;
import com.worthcloud.avlib.event.BaseEventCallback;
import com.worthcloud.avlib.event.EventCallBack;
import com.worthcloud.avlib.listener.ValueCallBack;
import com.worthcloud.net.ResultUtils;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.common.service.BackgroundThread;
import com.lanmenex.smartlife.common.service.ControlDelegateService;
import com.lanmenex.smartlife.common.utils.BackHandlerHelper;
import com.lanmenex.smartlife.common.utils.DateUtils;
import com.lanmenex.smartlife.common.widget.TimeRuleView;
import com.lanmenex.smartlife.common.widget.calendar.CalendarDialog;
import com.lanmenex.smartlife.common.widget.videoview.DeviceVideo;
import com.lanmenex.smartlife.common.widget.videoview.VideoPlayer;
import com.lanmenex.smartlife.common.widget.videoview.VideoPlayerListener;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.data.TFRemoteFileBean;
import com.lanmenex.smartlife.device.databinding.DeviceCameraCardPlayBackFragmentBinding;
import com.lanmenex.smartlife.device.video.CameraPlayBackActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CameraCardPlayBackFragment extends BaseMvvmFragment<CameraCardPlayBackViewModel, DeviceCameraCardPlayBackFragmentBinding> implements VideoPlayerListener, TimeRuleView.OnTimeChangedListener, CalendarDialog.OnChangeDateListener, ValueCallBack<LinkInfo> {

    CameraPlayBackActivity mActivity;
    private ControlDelegateService mControlDelegateService;
    private LinkInfo mLinkInfo;
    private RelativeLayout mFunctionContainer;
    private AppCompatImageView mIvScreenRecord, mFullLeftArrow;
    /**
     * One-based page of the recording list to request next; raised after each non-empty page and
     * reset to 1 when the date changes.
     */
    private int page = 1;
    private CalendarDialog mCalendarDialog;
    private List<String> mRecordCalendars = new ArrayList<>();

    private DeviceVideo deviceVideo;
    /**
     * Last ruler position in seconds, as given to timeRule.setCurrentTime and TFScrollView; it
     * keeps the ruler from moving back during playback and gives the replay point after a retry.
     */
    private int mNewTimeValue = 0;

    //最终时长
    private long fileTime;
    //时间戳偏移量
    private long progress;
    /**
     * Start of the playing file in seconds relative to the selected day's midnight; play time is
     * added to it to get the ruler position.
     */
    private int fileStartTime;
    /**
     * Seconds timestamp to seek to: midnight of a newly chosen date, or the point where a ruler
     * drag ended. It is 0 until either happens, so getPosition then falls back to the first file.
     */
    private long selTime;
    /**
     * Recordings of the selected day in the order the pages arrive, accumulated across pages; it
     * is cleared whenever a new date is queried.
     */
    private List<TFRemoteFileBean> remoteFileList = new ArrayList<>();
    private String mSelYear, mSelMonth, mSelDay;
    private TextView mTvQuality, mTvRecordTime, mTvFullRecordTime;
    /**
     * Set by changeDate and cleared by playVideo; while set, the list observer waits for the
     * terminating empty page and then plays at selTime instead of auto-playing.
     */
    private boolean mIsSelector = false;
    //设备密码
    private String devicePwd = "123456";
    //播放列表指针
    private int playIndex = 0;
    //失败次数
    private int count = 0;

    /**
     * Set by fail and cleared by success; nothing in this class reads it.
     */
    private boolean mIsFail = false;
    /**
     * Once a retry has been pressed, a later successful link replays at mNewTimeValue instead of
     * querying the file list again.
     */
    private boolean isRetry = false;
    /**
     * Makes the first-page auto-play happen only once per fragment.
     */
    private boolean isPlay = false;
    /**
     * Compared with "0" before linking; it is written from every entry of the card-status map.
     */
    private String mSDCardStatus = "0";   //SD卡状态    0：正常

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_camera_card_play_back_fragment;
    }

    @Override
    public void initView() {
        // The cast requires this fragment to be hosted by CameraPlayBackActivity; its device id,
        // detail, title bar and toolbar id are used throughout.
        mActivity = (CameraPlayBackActivity) getActivity();

        mControlDelegateService = ControlDelegateService.getInstance();
        deviceVideo = new DeviceVideo();

        mCalendarDialog = new CalendarDialog(getContext());
        mCalendarDialog.setChangeDateListener(this);

        // The media library's global event listener; it is removed again in onDestroy, in
        // onBackPressed and by the full-screen arrow when not in full screen.
        EventCallBack.getInstance().addCallbackListener(onEventListener);

        initTime();

        mIvScreenRecord = mDataBinding.videoView.findViewById(R.id.iv_screen_record);
        mTvQuality = mDataBinding.videoView.findViewById(R.id.tv_quality);
        mTvRecordTime = mDataBinding.videoView.findViewById(R.id.tv_record_time);
        mTvQuality.setVisibility(View.GONE);
        mIvScreenRecord.setVisibility(View.VISIBLE);


        mDataBinding.videoView.setListener(this);
        mDataBinding.videoView.setDeviceDetail(mActivity.getDeviceDetail());
        mDataBinding.videoView.setPlayerType(VideoPlayer.PlayerType.TF_VIDEO);
        mDataBinding.videoView.setListener(this);

        mDataBinding.timeRule.setOnTimeChangedListener(this);
        mFullLeftArrow = mDataBinding.videoView.videoPlayer.findViewById(R.id.iv_full_left_arrow);

        mFunctionContainer = mDataBinding.videoView.findViewById(R.id.rl_function_container);
        mRlRecord = mDataBinding.videoView.videoPlayer.findViewById(R.id.rl_full_record);
        mTvFullRecordTime = mDataBinding.videoView.videoPlayer.findViewById(R.id.tv_record_time_text);

        // The ViewModel is given the player, the video view and the context taken from this
        // binding.
        mViewModel.mVideoPlayer = mDataBinding.videoView.getVideoPlayer();
        mViewModel.mVideoView = mDataBinding.videoView;
        mViewModel.mContext = getContext();
        mMarginBottom = SizeUtils.dp2px(20.0f);
    }

    //初始化时间
    private void initTime() {
        // The date parts are kept as strings and later parsed with Integer.parseInt for the
        // calendar dialog, so DateUtils must return numeric text.
        mSelYear = DateUtils.getYear();
        mSelMonth = DateUtils.getMonth();
        mSelDay = DateUtils.getDay();

        // Only month and day are shown, as in "05-17".
        mDataBinding.tvTime.setText(mSelMonth + "-" + mSelDay);
    }

    @Override
    public void initListener() {
        /*日期*/
        mDataBinding.tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalendarDialog.show();
                // The dialog is opened at the date currently selected; the change comes back
                // through changeDate.
                mCalendarDialog.setYearMonthDay(Integer.parseInt(mSelYear),
                        Integer.parseInt(mSelMonth),
                        Integer.parseInt(mSelDay));
            }
        });

        //录屏
        mIvScreenRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recording is ignored while nothing is playing.
                if (!mViewModel.mVideoPlayer.getIsPlaying()) {
                    return;
                }
                mViewModel.videoRecording(mActivity);
            }
        });

        mFullLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In full screen the arrow restores the normal layout, the same steps as
                // onBackPressed and onPause; otherwise it only stops the background thread and
                // detaches the event listener.
                if (mDataBinding.videoView.videoPlayer != null && mDataBinding.videoView.videoPlayer.isFullScream()) {
                    mDataBinding.videoView.changeScreen();
                    mDataBinding.rlSelect.setVisibility(View.VISIBLE);
                    mDataBinding.timeRule.setVisibility(View.VISIBLE);
                    mFunctionContainer.setVisibility(View.VISIBLE);
                    mFullLeftArrow.setVisibility(View.GONE);
                    mActivity.setTitleBarVisibleOrGone(false);
                } else {
                    BackgroundThread.destroyThread();
                    EventCallBack.getInstance().removeListener(onEventListener);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Starts the chain: the ViewModel's answer fills the card-status and online-status
        // LiveData observed below.
        mViewModel.getDeviceStatus(mActivity.getCameraDeviceId());
    }

    @Override
    protected void initViewObservable() {
        mViewModel.getCameraSDCardStatus().observe(this, infoStatus -> {
            if (infoStatus.size() == 0) {
                return;
            }
            for (Map.Entry<String, String> entry : infoStatus.entrySet()) {
                String key = entry.getKey();
                // Every entry overwrites mSDCardStatus, so after the loop it holds the value of
                // the last entry visited.
                mSDCardStatus = entry.getValue();
                switch (key) {
                    case "sd_status":
                        // Status "4" shows the no-card layout and hides the ruler and date row;
                        // status "0" shows them and starts the page-1 file query. Other values
                        // change nothing.
                        if (entry.getValue().equals("4")) {   //SD卡状态为4
                            mDataBinding.rlWithoutCardContainer.setVisibility(View.VISIBLE);
                            mDataBinding.timeRule.setVisibility(View.GONE);
                            mDataBinding.llDate.setVisibility(View.GONE);
                        } else if (entry.getValue().equals("0")) {
                            mDataBinding.rlWithoutCardContainer.setVisibility(View.GONE);
                            mDataBinding.timeRule.setVisibility(View.VISIBLE);
                            mDataBinding.llDate.setVisibility(View.VISIBLE);
                            // The loading view is shown before the query is sent, so the wait for
                            // the list is visible.
                            mDataBinding.videoView.videoPlayer.setLoadViewVis(true); //1、先显示loading加载    再开始查询文件
                            mViewModel.getCardPlayBackFileList(mActivity.getCameraDeviceId(), page, mSelYear, mSelMonth, mSelDay);
                        }
                        break;
                }
            }
        });

        mViewModel.getDeviceOnlineStatus().observe(this, status -> {
            // Status 0 shows the offline error; any other status links to the device, but only
            // when the card status is "0".
            if (status == 0) {
                mActivity.runOnUiThread(() -> {
                    mDataBinding.videoView.showErrorLayout(getString(R.string.camera_offline), getString(R.string.camera_help));
                });
            } else {
                if (mSDCardStatus.equals("0")) {
                    //在线 查询录像文件
                    initLink();
                }
            }
        });

        //拿到所有回放文件
        mViewModel.getCardFileList().observe(this, remoteFiles -> {
            // A non-empty page is appended, the whole accumulated list is redrawn on the ruler and
            // the next page is requested. The loop ends only when a page comes back empty or null.
            if (remoteFiles != null && remoteFiles.size() != 0) {
                for (int i = 0; i < remoteFiles.size(); i++) {
                    TFRemoteFileBean remoteFileBean = new TFRemoteFileBean();
                    String file_name = ResultUtils.getStringFromResult(remoteFiles.get(i), "file_name");
                    String file_type = ResultUtils.getStringFromResult(remoteFiles.get(i), "file_type");
                    String file_start_time = ResultUtils.getStringFromResult(remoteFiles.get(i), "file_start_time");
                    String file_end_time = ResultUtils.getStringFromResult(remoteFiles.get(i), "file_end_time");

                    remoteFileBean.setFileName(file_name);
                    remoteFileBean.setRecordType(file_type);
                    remoteFileBean.setStartTime(file_start_time);
                    remoteFileBean.setEndTime(file_end_time);
                    remoteFileList.add(remoteFileBean);
                }

                //17. 拿到所有录像文件后 设置进度条
                List<TimeRuleView.TimePart> timeParts = new ArrayList<>();
                // Timestamp of 23:59:59 on the selected day; a file running past it is cut at that
                // point on the ruler, so a recording that crosses midnight is drawn only up to the
                // end of the day.
                long zeroCST = DateUtils.dataToTimestamp(new StringBuffer().append(DateUtils.getDate(mSelYear, mSelMonth, mSelDay)).append("23:59:59").toString());
                for (TFRemoteFileBean bean : remoteFileList) {
                    TimeRuleView.TimePart timePart = new TimeRuleView.TimePart();

                    // File times are in seconds and are multiplied by 1000 because
                    // DateUtils.getSeconds takes milliseconds.
                    timePart.startTime = DateUtils.getSeconds(bean.getStartTime() * 1000);
                    if (bean.getEndTime() >= zeroCST) {
                        timePart.endTime = DateUtils.getSeconds(zeroCST * 1000);
                    } else {
                        timePart.endTime = DateUtils.getSeconds(bean.getEndTime() * 1000);
                    }
                    timeParts.add(timePart);
                }
                mDataBinding.timeRule.setTimePartList(timeParts);


                //18. 第一次加载出来自动播放第一个
                if (remoteFileList.size() > 0 && !mIsSelector && !isPlay) {
                    LogsUtil.d("cardPlay ===", "查询结束后自动播放第一个文件");
                    // selTime is still 0 on the first load, so getPosition returns 0 and the first
                    // file plays from its start.
                    playVideo(DateUtils.timestampToTime(remoteFileList.get(getPosition(selTime)).getStartTime()));
                    mNewTimeValue = DateUtils.getSeconds(remoteFileList.get(getPosition(selTime)).getStartTime() * 1000);
                    mDataBinding.timeRule.setCurrentTime(mNewTimeValue);
                    isPlay = true;
                }

                // Paging continues until the server returns an empty page, which ends in one of
                // the branches below.
                page++;
                mViewModel.getCardPlayBackFileList(mActivity.getCameraDeviceId(), page, mSelYear, mSelMonth, mSelDay);
            }else if(page == 1){
                ToastUtils.showShort(R.string.camera_card_play_back_without_file);
            }
             else if (remoteFileList.size() > 0 && mIsSelector) {
                LogsUtil.d("test ===", "isSelector");
                mDataBinding.videoView.onVideoStop();
                // Converts selTime to an hour-minute-second string and then to seconds, the
                // ruler's unit.
                int time = DateUtils.formatTurnSecond(DateUtils.getHMS(selTime));
                mDataBinding.timeRule.setCurrentTime(time);
                playVideo(DateUtils.timestampToTime(remoteFileList.get(getPosition(selTime)).getStartTime()));
            }
        });

        mViewModel.getRecordCallbackTime().observe(this, time -> {
            mTvRecordTime.setText(time);
            mTvFullRecordTime.setText(time);
        });

        //录制按钮 处理
        mViewModel.getIsRecording().observe(this, aBoolean -> {
            // While recording, only one record indicator is visible: rl_full_record in full
            // screen, rl_record otherwise. Both are hidden when recording stops.
            if (aBoolean) {
                if (mDataBinding.videoView.isFullScream()) {
                    mRlRecord.setVisibility(View.VISIBLE);
                    mDataBinding.videoView.findViewById(R.id.rl_record).setVisibility(View.GONE);
                } else {
                    mDataBinding.videoView.findViewById(R.id.rl_record).setVisibility(View.VISIBLE);
                    mRlRecord.setVisibility(View.GONE);
                }
            } else {
                mDataBinding.videoView.findViewById(R.id.rl_record).setVisibility(View.GONE);
                mRlRecord.setVisibility(View.GONE);
            }
        });

        //录制完成 提示
        mViewModel.getCameraRecord().observe(this, cameraRecordBean ->
                ToastUtils.showShort(cameraRecordBean.getMsg()));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogsUtil.d("playbackFragment1 ===", Boolean.toString(hidden));
        // Hiding the fragment pauses the video and showing it continues playback without
        // reconnecting.
        if (hidden) {
            mDataBinding.videoView.onVideoPause();
        } else {
            mDataBinding.videoView.onVideoContinuePlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any recording in progress is stopped before the fragment pauses.
        mViewModel.onPauseStopRecord();
        LogsUtil.d("playbackFragment1 ===", "pause");

        // Leaves full screen on pause, with the same restore steps as the back arrow and
        // onBackPressed.
        if (mDataBinding.videoView.videoPlayer != null && mDataBinding.videoView.videoPlayer.isFullScream()) {
            mDataBinding.videoView.changeScreen();
            mDataBinding.rlSelect.setVisibility(View.VISIBLE);
            mDataBinding.timeRule.setVisibility(View.VISIBLE);
            mFunctionContainer.setVisibility(View.VISIBLE);
            mFullLeftArrow.setVisibility(View.GONE);
            mActivity.setTitleBarVisibleOrGone(false);
        }
    }

    private RelativeLayout mRlRecord;
    private int mMarginBottom;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the stream, then removes the link callback that initLink registered with
        // play(this) and the global event listener.
        mDataBinding.videoView.onVideoStop();
        ControlDelegateService.getInstance().getLinkDevice(mActivity.getCameraDeviceId()).removeValueCallback(this);
        EventCallBack.getInstance().removeListener(onEventListener);
    }

    @Override
    public void uploadImage(String path, String url) {

    }

    @Override
    public void cloudTerraceCtrl(int operation) {

    }

    @Override
    public void Screenshot(String path) {

    }

    @Override
    public void updateProgress(PlaybackProgress progress) {

    }

    @Override
    public void onPlaying() {

    }

    @Override
    public void onAudioStatus(boolean isMute) {

    }

    @Override
    public void onPlayComplete() {

    }

    @Override
    public void onLoading() {
    }

    @Override
    public void videoFpsInfo(int fps, int bitRate) {

    }

    //切换日期后重新查询录像文件
    @Override
    public void changeDate(String year, String month, String day) {
        // Resets the ruler value and marks a date selection, so the list observer plays at selTime
        // once all pages are in. selTime becomes midnight of the new day in seconds, because
        // dateToStamp returns milliseconds.
        mNewTimeValue = 0;
        mIsSelector = true;
        mSelYear = year;
        mSelMonth = month;
        mSelDay = day;
        selTime = DateUtils.dateToStamp(mSelYear + "-" + mSelMonth + "-" + mSelDay) / 1000L;
        mDataBinding.tvTime.setText(mSelMonth + "-" + mSelDay);
        // The list is cleared before page 1 is requested, so pages from the previous day are not
        // mixed in.
        remoteFileList.clear();
        page = 1;
        // Stops the current video and clears the list and the ruler before the new query is sent.
        getFileListBefore();
        mViewModel.getCardPlayBackFileList(mActivity.getCameraDeviceId(), page, mSelYear, mSelMonth, mSelDay);
    }

    @Override
    public boolean onBackPressed() {
        // In full screen, back only restores the normal layout and consumes the press. Otherwise
        // the background thread and the event listener are torn down and the press is passed on to
        // BackHandlerHelper.
        if (mDataBinding.videoView.videoPlayer != null && mDataBinding.videoView.videoPlayer.isFullScream()) {
            mDataBinding.videoView.changeScreen();
            mDataBinding.rlSelect.setVisibility(View.VISIBLE);
            mDataBinding.timeRule.setVisibility(View.VISIBLE);
            mFunctionContainer.setVisibility(View.VISIBLE);
            mFullLeftArrow.setVisibility(View.GONE);
            mActivity.setTitleBarVisibleOrGone(false);
            return true;
        }
        BackgroundThread.destroyThread();
        EventCallBack.getInstance().removeListener(onEventListener);
        return BackHandlerHelper.handleBackPress(this);
    }

    @Override
    public void onVideoPlayerClick(View v) {
        // Retry shows the loading view, drops the current stream and links again. With isRetry
        // set, success then replays at mNewTimeValue without querying the list again.
        if (v.getId() == R.id.btn_retry) {
            mDataBinding.videoView.videoPlayer.setLoadViewVis(true);
            mDataBinding.videoView.videoPlayer.videoPlayView.dleDeviceStream();
            isRetry = true; //重新拉流

            initLink();
        } else if (v.getId() == R.id.record_video) {
            mViewModel.videoRecording(mActivity);
        } else if (v.getId() == R.id.sound_turn) {
            mViewModel.setMute();
        } else if (v.getId() == R.id.screen_shot) {
            mDataBinding.videoView.videoPlayer.screenshot(false);
        }
    }

    @Override
    public void saveScreenshot() {

    }

    @Override
    public void videoError(int code) {
        // Every player error code leads to the same load-failed layout with a retry prompt.
        mDataBinding.videoView.showErrorLayout(getString(R.string.video_loading_fail), getString(R.string.retry_load));
    }

    @Override
    public void recordCallBack(int type, String path) {

    }

    @Override
    public void onStartChange() {

    }

    @Override
    public void changeScream(boolean isFullScreen) {
        // Full screen hides the date row, the ruler and the function bar and shows the back arrow;
        // the reverse is done where full screen is left.
        if (mActivity == null) {
            return;
        }
        mDataBinding.rlSelect.setVisibility(View.GONE);
        mDataBinding.timeRule.setVisibility(View.GONE);
        mFunctionContainer.setVisibility(View.GONE);
        mFullLeftArrow.setVisibility(View.VISIBLE);

        ViewGroup.LayoutParams params = mDataBinding.videoView.getLayoutParams();

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) params;
        // The full-screen height is the shorter screen side, so in landscape the video fills the
        // height; a 1080x2340 screen gives 1080.
        layoutParams.height = isFullScreen ? Math.min(ScreenUtils.getAppScreenHeight(), ScreenUtils.getScreenWidth()) : ViewGroup.LayoutParams.WRAP_CONTENT;
        // -1 removes the bottom constraint when leaving full screen, so the height can wrap the
        // content again.
        layoutParams.bottomToBottom = isFullScreen ? ConstraintLayout.LayoutParams.PARENT_ID : -1;
        mActivity.setTitleBarVisibleOrGone(true);

        // In normal mode the view sits 60dp below the activity's toolbar; in full screen it is
        // pinned to the parent's top.
        layoutParams.topMargin = isFullScreen ? 0 : getResources().getDimensionPixelOffset(R.dimen.dp_60);
        layoutParams.topToTop = isFullScreen ? ConstraintLayout.LayoutParams.PARENT_ID : mActivity.getToolBarId();

        LinearLayout llFunction = mDataBinding.videoView.videoPlayer.findViewById(R.id.ll_full_function_container);
        mDataBinding.videoView.videoPlayer.findViewById(R.id.ll_talk_to).setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
        mDataBinding.videoView.videoPlayer.findViewById(R.id.ll_show_pan_board).setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
        RelativeLayout.LayoutParams functionParams = (RelativeLayout.LayoutParams) llFunction.getLayoutParams();
        // The full-screen function bar keeps the 20dp bottom margin set in initView.
        functionParams.bottomMargin = mMarginBottom;
        llFunction.setLayoutParams(functionParams);
        mDataBinding.videoView.setLayoutParams(layoutParams);
    }

    @Override
    public void changeTime(int time) {

    }

    @Override
    public void onTimeChanged(int time) {
        // Playback is stopped while the ruler is dragged; playback restarts from
        // onTimeChangedFinish.
        mDataBinding.videoView.onVideoStop();
    }

    @Override
    public void onTimeChangedFinish(int time) {
        // The drop point in seconds becomes the ruler value and, joined to the selected date, the
        // seconds timestamp in selTime; playVideo then finds the file and the offset for that
        // time.
        mNewTimeValue = time;
        //停止 然后重新获取时间戳偏移量 播放相应文件
        selTime = DateUtils.dataToTimestamp(new StringBuffer().append(DateUtils.getDate(mSelYear, mSelMonth, mSelDay)).append(TimeRuleView.formatTimeHHmmss(time)).toString());
        playVideo(TimeRuleView.formatTimeHHmmss(time));
    }

    @Override
    protected boolean enableToolbar() {
        return false;
    }

    /**
     * Handles playback events from the media library by message code; events that arrive once the
     * activity is gone or finishing are dropped.
     */
    private BaseEventCallback.OnEventListener onEventListener = message -> {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        switch (message.getMessageCode()) {
            case 12309:
                // The dates in this message are appended to mRecordCalendars without removing
                // duplicates.
                List<String> times = (List<String>) message.getObject();
                LogUtils.d(TAG, "times size " + times.size());
                for (String time : times) {
                    String date = DateUtils.formatTime(time, "yyyy-MM-dd");
                    mRecordCalendars.add(date);
                }
                break;
            case 12311:
                mDataBinding.timeRule.clearTimePartList();
                ToastUtils.showShort(getString(R.string.camera_card_play_back_search_file_fail));
                break;
            case 12290:
                if (mDataBinding.videoView == null) {
                    return;
                }
                LogUtils.d(TAG, "播放文件时长：" + (long) message.getObject() + "---时间戳偏移量progress：" + progress);
                // The long carried by this message sets the progress bar's maximum. A seek to the
                // offset computed in playVideo is requested only when that offset is below it;
                // otherwise the bar stays at 0.
                fileTime = (long) message.getObject();

                //初始化进度条
                mDataBinding.videoView.setTfProgress(0);
                mDataBinding.videoView.setTfProgressMax((int) fileTime);

                //判断滑动时间是否大于文件总时长
                if (progress < fileTime) {
                    //跳转到偏移处
                    mDataBinding.videoView.changePlayPosition((int) progress);
                }
                break;
            case 330:
                if (mDataBinding.videoView == null) {
                    return;
                }
                // Any progress event marks the player as playing, but only P2P progress moves the
                // bar and the ruler.
                mDataBinding.videoView.videoPlayer.setIsPlaying(true);
                PlaybackProgress playbackProgress = (PlaybackProgress) message.getObject();
                if (MediaControl.AgreementType.P2P != playbackProgress.getAgreementType()) {
                    return;
                }
                // Play time arrives in milliseconds and is cut to whole seconds, so the bar moves
                // in steps of 1000.
                long playTime = playbackProgress.getPlayTime() / 1000;

                if (mDataBinding.videoView != null) {
                    // The bar is not updated while the user is dragging it.
                    if (!mDataBinding.videoView.getIsSeekBar()) {
                        mDataBinding.videoView.setTfProgress((int) playTime * 1000);
                    }
                }

                // The ruler only moves forward: with fileStartTime 3600 and play time 10 it goes
                // to 3610, but if a drag had already put it at 3700 the update is skipped.
                if ((int) (fileStartTime + playTime) < mNewTimeValue) {
                    return;
                }
                mDataBinding.timeRule.TFScrollView((int) (fileStartTime + playTime));
                mNewTimeValue = (int) (fileStartTime + playTime);
                break;
            case 12293:
                // Advances to the next file in the list; nextPlay does nothing after the last one,
                // so playback stops there.
                nextPlay(++playIndex);
                break;
            case 12289:
                //播放失败
                mDataBinding.videoView.videoPlayer.setIsPlaying(false);
                mDataBinding.videoView.showErrorLayout(getString(com.lanmenex.smartlife.common.R.string.video_loading_fail), getString(com.lanmenex.smartlife.common.R.string.retry_load));
                break;
            case 12294:
                mDataBinding.videoView.videoPlayer.setIsPlaying(false);
                // Marks the player as not playing and shows the loading view.
                mDataBinding.videoView.videoPlayer.setLoadViewVis(true);
                break;
            default:
                break;
        }
    };

    //设备连接成功
    @Override
    public void success(LinkInfo linkInfo) {
        LogUtils.d("cardPlay ===", "卡回放播放成功," + linkInfo.getDeviceId());
        mIsFail = false;
        count = 0;
        mLinkInfo = linkInfo;
        // A first link fetches the list from the current page; after a retry the list is kept and
        // playback resumes at the last ruler position.
        if (!isRetry) {
            //连接成功后去拿所有文件
            mViewModel.getCardPlayBackFileList(mActivity.getCameraDeviceId(), page, mSelYear, mSelMonth, mSelDay);
        } else {
            //如果重新拉流  要确定是否还存在录像文件 如果存在文件此时应该播放当前时间对应的摄像文件
            if (remoteFileList.size() > 0) {
                playVideo(TimeRuleView.formatTimeHHmmss(mNewTimeValue));
            } else {
                ToastUtils.showShort(R.string.camera_card_play_back_select_time_without);
            }
        }
    }

    //设备连接失败
    @Override
    public void fail(long i, String s) {
        // The first failure links again at once; the second one resets the counter and shows the
        // error layout for codes 8200, 8201 and 8196 only, so a failure run triggers at most one
        // automatic reconnect before the counter starts over.
        mIsFail = true;

        //如果重试第二次后依旧失败,遇到特定错误代码提示页面失败
        if (++count == 2) {
            count = 0;
            if (i == 8200 || i == 8201 || i == 8196) {
                getActivity().runOnUiThread(() -> {
                    mDataBinding.videoView.showErrorLayout(getActivity().getString(R.string.video_loading_fail), getActivity().getString(R.string.retry_load));
                });
            }
        } else {
            //重新连接
            initLink();
        }
    }

    //LinkDevice   Start...
    private void initLink() {
        // The link result comes back to success or fail on this fragment.
        mControlDelegateService.getLinkDevice(mActivity.getCameraDeviceId()).play(this);
    }

    private void playVideo(String time) {
        // Clears the date-selection flag and the offset. The time is "HH:mm:ss" text on the
        // selected day, turned into a seconds timestamp that is matched against each file's start
        // and end.
        if (TextUtils.isEmpty(time)) {
            return;
        }

        mIsSelector = false;
        boolean isHavingFile = false;

        progress = 0;

        //根据 year month day time 查找对应录像文件

        //2. playVideo
        long lastCSTTime = DateUtils.dataToTimestamp(new java.lang.StringBuffer().append(DateUtils.getDate(mSelYear, mSelMonth, mSelDay)).append(time).toString());

        // Without a file list, a toast is shown only while the fragment is still added.
        if (remoteFileList.size() <= 0) {
            if (isAdded()) {
                ToastUtils.showShort(R.string.camera_card_play_back_without_video);
            }
            return;
        }

        for (int i = 0; i < remoteFileList.size(); i++) {
            // playIndex follows the search, so after the break it points at the file found; the
            // UI-thread block and the next-file event read it from there.
            playIndex = i;

            TFRemoteFileBean bean = remoteFileList.get(i);
            long startTime = bean.getStartTime();
            long endTime = bean.getEndTime();

            // Both ends are inclusive, but a time on the boundary of two adjacent files plays the
            // later one.
            if (lastCSTTime >= startTime && lastCSTTime <= endTime
                    && (lastCSTTime < endTime || i + 1 >= remoteFileList.size() || remoteFileList.get(i + 1).getStartTime() != endTime)) {
                //该文件中包含该时间
                isHavingFile = true;

                //文件起始时间与播放偏移量
                // Seconds from the selected day's start: a file that began the day before starts
                // below 0, so the ruler (fileStartTime + play time) stays on the selected day.
                fileStartTime = (int) (startTime - DateUtils.dataToTimestamp(DateUtils.getDate(mSelYear, mSelMonth, mSelDay) + "00:00:00"));
                // Offset into the file in milliseconds: a file starting 10:00:00 played from
                // 10:02:30 gives 150 * 1000 = 150000.
                progress = (lastCSTTime - startTime) * 1000;

                // The stream is started on the UI thread, and the link handle is attached only
                // once a link has succeeded.
                mActivity.runOnUiThread(() -> {
                    TFRemoteFileBean fileBean = remoteFileList.get(playIndex);

                    deviceVideo.setDeviceUUID(mActivity.getCameraDeviceId());
                    deviceVideo.setDevicePwd(devicePwd);
                    deviceVideo.setFileName(fileBean.getFileName());
                    if (mLinkInfo != null) {
                        deviceVideo.setLinkHandler(mLinkInfo.getLinkHandler());  //设置linkhandler
                    }

                    mDataBinding.videoView.playByTF(deviceVideo);
                    mDataBinding.videoView.changeProgress((int) progress);
                    mDataBinding.videoView.setMute(MediaControl.AgreementType.P2P);
                });
                break;
            }
        }
        //搜索不到则提示
        if (!isHavingFile) {
            ToastUtils.showShort(R.string.camera_card_play_back_select_time_without);
        }
    }

    //自动播放下一个视频
    private void nextPlay(int playIndex) {
        // The index comes from the end-of-file event; past the end of the list nothing is played.
        if (remoteFileList.isEmpty()) {
            return;
        }

        if (playIndex < remoteFileList.size()) {
            // The old file is stopped and the ruler is moved to the next file's start. That start
            // is passed as "HH:mm:ss" to playVideo, which searches the list again from the top and
            // sets playIndex and fileStartTime anew.
            mDataBinding.videoView.videoPlayer.onVideoStop();
            //开始播放新的文件
            fileStartTime = DateUtils.getSeconds(remoteFileList.get(playIndex).getStartTime() * 1000);

            mDataBinding.timeRule.TFScrollView(fileStartTime);

            playVideo(TimeRuleView.formatTimeHHmmss(fileStartTime));
        }
    }

    /**
     * Returns the first file whose start-to-end range contains the seconds timestamp, both ends
     * inclusive; with no match or an empty list it returns 0, so callers always get an index into
     * a non-empty list.
     */
    private int getPosition(long time) {
        if (remoteFileList.isEmpty()) {
            return 0;
        }
        for (int i = 0; i < remoteFileList.size(); i++) {
            TFRemoteFileBean bean = remoteFileList.get(i);
            long startTime = bean.getStartTime();
            long endTime = bean.getEndTime();

            if (time >= startTime && time <= endTime) {
                //该视频中包含此时间,播放该视频
                return i;
            }
        }
        return 0;
    }

    //1.    查询列表之前的停止和清除记录
    public void getFileListBefore() {
        //查询列表前停止当前播放的视频    然后清除列表和进度条
        mDataBinding.videoView.onVideoStop();

        // Clears the list and the ruler's segments and puts the ruler at 0 before a new query.
        remoteFileList.clear();
        mDataBinding.timeRule.clearTimePartList();
        mDataBinding.timeRule.setCurrentTime(0);
    }
}
