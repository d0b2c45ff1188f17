/*
 * Shows one camera's cloud recordings for a chosen day on a time ruler and plays them back as an
 * HLS stream. On start it asks the view model for the cloud-storage status. If storage is on, it
 * fetches that day's segments; otherwise it offers to open the service and then fetches. The
 * segment observer clips segments to the day, draws them on the ruler and starts playVideo, which
 * finds the segment holding a clock time and hands its playlist URL to the player. SDK events then
 * move the ruler with playback progress and chain to the next segment. Shared state: mTimes,
 * mPlayIndex, scrollTime and lastPlayTime.
 */
package com.lanmenex.smartlife.device.video.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.huawei.secure.android.common.util.LogsUtil;
import com.worthcloud.avlib.basemedia.MediaControl;
import com.worthcloud.avlib.bean.EventMessage;
import com.worthcloud.avlib.bean.PlaybackProgress;
import com.worthcloud.avlib.event.BaseEventCallback;
import com.worthcloud.avlib.event.EventCallBack;
import com.worthcloud.util.LogUtils;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.common.service.BackgroundThread;
import com.lanmenex.smartlife.common.utils.BackHandlerHelper;
import com.lanmenex.smartlife.common.utils.DateUtils;
import com.lanmenex.smartlife.common.utils.ResUtil;
import com.lanmenex.smartlife.common.widget.TimeRuleView;
import com.lanmenex.smartlife.common.widget.calendar.CalendarDialog;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.common.widget.videoview.PlayVideo;
import com.lanmenex.smartlife.common.widget.videoview.VideoPlayer;
import com.lanmenex.smartlife.common.widget.videoview.VideoPlayerListener;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.databinding.DeviceCameraCloudPlayBackFragmentBinding;
import com.lanmenex.smartlife.device.video.CameraPlayBackActivity;
import com.lanmenex.smartlife.sdk.WCloudSessionManager;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCameraCloudBackInfo;
import com.lanmenex.smartlife.sdk.utils.WCloudSystemUtils;

import java.util.ArrayList;
import java.util.List;

public class CameraCloudPlayBackFragment extends BaseMvvmFragment<CameraCloudPlayBackViewModel, DeviceCameraCloudPlayBackFragmentBinding>
        implements TimeRuleView.OnTimeChangedListener, VideoPlayerListener, CalendarDialog.OnChangeDateListener {
    /**
     * Host activity, cast in initView; it supplies the device id, the device detail, the toolbar
     * id and title-bar visibility.
     */
    CameraPlayBackActivity mActivity;
    private CalendarDialog mCalendarDialog;

    /**
     * 回放类
     */
    private PlayVideo playVideo;
    /**
     * Index into mTimes of the segment now playing; set by playVideo and advanced by the
     * end-of-playback event.
     */
    private int mPlayIndex;
    /**
     * Selected day as strings; initTime fills them and changeDate replaces them. They are parsed
     * with Integer.parseInt when the calendar opens, so they must stay numeric.
     */
    private String mSelYear, mSelMonth, mSelDay;
    /**
     * Current ruler position of playback, in the same unit DateUtils.getSeconds returns. Retry
     * replays from it, and progress events grow it.
     */
    private int scrollTime;

    private String mDeviceId;
    private AppCompatImageView mIvScreenRecord;
    private TextView mTvRecordTime;
    /**
     * Last progress time seen, in seconds. Zero means no baseline yet, and playVideo resets it for
     * each new stream.
     */
    private long lastPlayTime = 0;

    /**
     * Segments of the selected day as returned by the server, with start and end times as numeric
     * strings in seconds.
     */
    private List<WCloudCameraCloudBackInfo.TimesBean> mTimes;

    /**
     * Day bounds from DateUtils.dataToTimestamp, compared directly with segment times, so they
     * share the segments' unit.
     */
    private long mStartTime;
    private long mEndTime;

    /**
     * Query part of the playlist URL from the last playback info; playVideo refuses to play while
     * it is empty.
     */
    private String mPlayUrl = "";

    /**
     * Ruler position of the chosen segment's start, clipped to the day start.
     */
    private int fileStartTime;

    private RelativeLayout mFunctionContainer;
    private AppCompatImageView mFullLeftArrow;
    private int mMarginBottom;
    private RelativeLayout mRlRecord;
    private TextView mTvFullRecordTime;
    private long mSelectTime = 0;

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_camera_cloud_play_back_fragment;
    }

    @Override
    public void initView() {
        playVideo = new PlayVideo();
        mActivity = (CameraPlayBackActivity) getActivity();

        mCalendarDialog = new CalendarDialog(getContext());
        mCalendarDialog.setChangeDateListener(this);

        // This registration is undone on the back and left-arrow exit paths, and in
        // onDestroy.
        EventCallBack.getInstance().addCallbackListener(onEventListener);

        // The record button inside the player is forced visible for cloud playback.
        mDataBinding.videoView.findViewById(R.id.iv_screen_record).setVisibility(View.VISIBLE);

        mDataBinding.timeRule.setOnTimeChangedListener(this);
        mDataBinding.videoView.setPlayerType(VideoPlayer.PlayerType.CLOUD_PLAYBACK);
        mDataBinding.videoView.setListener(this);
        mDataBinding.videoView.setDeviceDetail(mActivity.getDeviceDetail());

        mIvScreenRecord = mDataBinding.videoView.findViewById(R.id.iv_screen_record);
        mTvRecordTime = mDataBinding.videoView.findViewById(R.id.tv_record_time);
        mFunctionContainer = mDataBinding.videoView.findViewById(R.id.rl_function_container);

        // The view model drives recording and mute through these references, so they must be set
        // before any listener can fire.
        mViewModel.mVideoPlayer = mDataBinding.videoView.getVideoPlayer();
        mViewModel.mVideoView = mDataBinding.videoView;
        mViewModel.mContext = getContext();

        initTime();
        // Bottom margin, 20 dp converted to pixels, applied to the full-screen function bar in
        // changeScream.
        mMarginBottom = SizeUtils.dp2px(20);
        mFullLeftArrow = mDataBinding.videoView.videoPlayer.findViewById(R.id.iv_full_left_arrow);
        mRlRecord = mDataBinding.videoView.videoPlayer.findViewById(R.id.rl_full_record);
        mTvFullRecordTime = mDataBinding.videoView.videoPlayer.findViewById(R.id.tv_record_time_text);
    }

    @Override
    public void initListener() {
        mDataBinding.tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCalendarDialog.show();
                mCalendarDialog.setIsPlayBackSelect(false);
                mCalendarDialog.setYearMonthDay(Integer.parseInt(mSelYear), Integer.parseInt(mSelMonth), Integer.parseInt(mSelDay));
            }
        });

        mIvScreenRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recording is only started while a stream is actually playing.
                if (!mViewModel.mVideoPlayer.getIsPlaying()) return;
                mViewModel.videoRecording(mActivity);
            }
        });

        mFullLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In full screen the arrow restores the normal layout, as onBackPressed and
                // onPause do; otherwise it tears down the background thread and the SDK listener.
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
        mDeviceId = mActivity.getCameraDeviceId();
        mViewModel.getCameraCloudStatus(mDeviceId);
    }

    @Override
    protected void initViewObservable() {
        mViewModel.getCameraCloudPlayBackInfo().observe(this, result -> {
            result.onSuccess(info -> {
                        if (info != null) {
                            mPlayUrl = info.getPlay_url();
                            mTimes = info.getTimes();
                            // With no segments, the ruler is cleared and the loading view hidden;
                            // the toast is skipped once the fragment is detached.
                            if (mTimes.size() == 0 || mTimes.isEmpty()) {
                                mDataBinding.timeRule.clearTimePartList();
                                mDataBinding.videoView.videoPlayer.setLoadViewVis(false);
                                if (isAdded()) {
                                    ToastUtils.showShort(R.string.camera_card_play_back_without_video);
                                }
                            } else {

                                List<TimeRuleView.TimePart> mTimePartList = new ArrayList<>();
                                for (int i = 0; i < mTimes.size(); i++) {
                                    String startTime = mTimes.get(i).getStart_time();
                                    String endTime = mTimes.get(i).getEnd_time();
                                    // Segments with a missing start or end are skipped here and in
                                    // playVideo.
                                    if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) continue;

                                    long start = Long.parseLong(startTime);
                                    long end = Long.parseLong(endTime);

                                    // Segments are clipped to the selected day. For example, a
                                    // segment from 23:50 the previous day to 00:20 is drawn from
                                    // 00:00 to 00:20.
                                    if (mStartTime > start) {
                                        start = mStartTime;
                                    }
                                    if (mEndTime < end) {
                                        end = mEndTime;
                                    }

                                    TimeRuleView.TimePart part = new TimeRuleView.TimePart();
                                    part.startTime = DateUtils.getSeconds(start * 1000);
                                    part.endTime = DateUtils.getSeconds(end * 1000);
                                    mTimePartList.add(part);
                                }
                                if (mTimePartList.size() > 0) {
                                    mDataBinding.timeRule.clearTimePartList();
                                    mDataBinding.timeRule.setTimePartList(mTimePartList);
                                    // Without a preset selection, playback starts at the first
                                    // drawn segment.
                                    if (mSelectTime > 0) {
                                        scrollTime = DateUtils.getSeconds(mSelectTime * 1000);
                                    } else {
                                        scrollTime = mTimePartList.get(0).startTime;
                                    }
                                    mPlayIndex = 0;
                                    // Autoplay only happens while the fragment is attached and
                                    // visible to the user; the ruler is still drawn either way.
                                    if (getActivity() != null && getUserVisibleHint()) {
                                        playVideo(TimeRuleView.formatTimeHHmmss(scrollTime));
                                        mDataBinding.timeRule.setCurrentTime(scrollTime);
                                    }
                                }
                            }
                        }
                    })
                    .onError(e -> {
                        ToastUtils.showShort(ResUtil.getErrorMessageByCode(getContext(), e.code));
                    })
                    .onComplete(v -> {
                        // Runs after success or error, so the loading view is always dismissed.
                        mViewModel.getShowLoadingViewEvent().postValue(false);
                    });
        });

        mViewModel.getRecordCallbackTime().observe(this, time -> {
            mTvRecordTime.setText(time);
            mTvFullRecordTime.setText(time);
        });

        mViewModel.getIsRecording().observe(this, isRecording -> {
            if (isRecording) {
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

        mViewModel.getCameraRecord().observe(this, (result) -> {
            ToastUtils.showShort(result.getMsg());
        });

        mViewModel.getCameraCloudStatus().observe(this, result -> {
            result.onSuccess(data -> {
                if (data == null) return;
                // A video flag of 1 means cloud storage is active, and the whole selected day is
                // requested. Any other value shows a dialog whose confirm button opens the
                // service. The open-result observer below then performs the same fetch.
                if (data.getVideo() == 1) {
                    mViewModel.fetchCameraCloudBackInfo(mDeviceId, mSelYear + "-" + mSelMonth + "-" + mSelDay + " 00:00:00",
                            mSelYear + "-" + mSelMonth + "-" + mSelDay + " 23:59:59");
                } else {
                    MessageDialog.show(mActivity, getString(R.string.device_camera_cloud_open_tips))
                            .setConfirmClickListener((dialog)-> mViewModel.openCameraCloud(mDeviceId, DateUtils.dateToStamp("2023-12-31")/1000L));
                }
            }).onError(e -> {

            });
        });

        mViewModel.getOpenCameraCloud().observe(this, result -> {
            result.onSuccess(data -> {
                mViewModel.fetchCameraCloudBackInfo(mDeviceId, mSelYear + "-" + mSelMonth + "-" + mSelDay + " 00:00:00",
                        mSelYear + "-" + mSelMonth + "-" + mSelDay + " 23:59:59");
            }).onError(e -> {
                ToastUtils.showShort(ResUtil.getErrorMessageByCode(getContext(), e.code));
            });
        });
    }

    /**
     * Sdk回调监听
     */
    private BaseEventCallback.OnEventListener onEventListener = new BaseEventCallback.OnEventListener() {
        @Override
        public void onEvent(EventMessage msg) {
            // SDK events can arrive after the activity has gone or while it is finishing; they are
            // dropped then.
            if (getActivity() == null || getActivity().isFinishing()) return;
            LogsUtil.d("event message code:", String.valueOf(msg.getMessageCode()));
            switch (msg.getMessageCode()) {
                // playback finished, continue with the next segment
                case 13: {
                    // The pre-increment both stores the next index and passes it, so nextPlay
                    // reads the same index from either place.
                    nextPlay(++mPlayIndex);
                    break;
                }
                // playback progress
                case 330: {
                    PlaybackProgress playbackProgress = (PlaybackProgress) msg.getObject();
                    // Only RTMP progress is used. The first nonzero report sets the baseline, and
                    // later ones add their increase to scrollTime. Reports that do not move
                    // forward are ignored. For example, 5000, 6000 and 8000 ms give 5, 6 and 8 s,
                    // and scrollTime grows by 1 and then 2.
                    if (MediaControl.AgreementType.RTMP != playbackProgress.getAgreementType()) break;
                    long playCurrentTime = playbackProgress.getPlayTime() / 1000;
                    if (playCurrentTime == 0) break;
                    if (lastPlayTime != 0L) {
                        if (lastPlayTime >= playCurrentTime) break;
                        long diff = playCurrentTime - lastPlayTime;
                        scrollTime += diff;
                    }
                    lastPlayTime = playCurrentTime;
                    mDataBinding.timeRule.TFScrollView(scrollTime);
                    break;
                }
            }
        }
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogsUtil.d("playbackFragment2 ===", Boolean.toString(hidden));
        if (hidden) {
            // Hiding the fragment pauses the stream, and showing it again resumes it.
            mDataBinding.videoView.onVideoPause();
        } else {
            mDataBinding.videoView.onVideoContinuePlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any recording is stopped, and full screen is left, so the fragment never resumes in the
        // landscape layout.
        mViewModel.onPauseStopRecord();
        LogsUtil.d("playbackFragment2 ===", "pause");
        if (mDataBinding.videoView.videoPlayer != null && mDataBinding.videoView.videoPlayer.isFullScream()) {
            mDataBinding.videoView.changeScreen();
            mDataBinding.rlSelect.setVisibility(View.VISIBLE);
            mDataBinding.timeRule.setVisibility(View.VISIBLE);
            mFunctionContainer.setVisibility(View.VISIBLE);
            mFullLeftArrow.setVisibility(View.GONE);
            mActivity.setTitleBarVisibleOrGone(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The stream is stopped before the SDK listener is removed.
        mDataBinding.videoView.onVideoStop();
        EventCallBack.getInstance().removeListener(onEventListener);
    }

    /**
     * Empty VideoPlayerListener callbacks; this fragment ignores them.
     */
    @Override
    public void onAudioStatus(boolean isOn) {

    }

    @Override
    public void recordCallBack(int result, String path) {

    }

    @Override
    public void saveScreenshot() {

    }

    @Override
    public void changeTime(int position) {

    }

    @Override
    public void uploadImage(String type, String path) {

    }

    @Override
    public void cloudTerraceCtrl(int type) {

    }

    @Override
    public void videoFpsInfo(int fps, int kbps) {

    }

    @Override
    public void updateProgress(PlaybackProgress playbackProgress) {

    }

    /**
     * Ignored while the ruler is dragged; only the end of a drag, in onTimeChangedFinish, starts
     * playback.
     */
    @Override
    public void onTimeChanged(int position) {

    }

    @Override
    public void onTimeChangedFinish(int position) {
        // scrollTime is set before playing so that a later retry uses the dropped position.
        scrollTime = position;
        this.playVideo(TimeRuleView.formatTimeHHmmss(position));
    }

    @Override
    public void onVideoPlayerClick(View view) {
        // Retry replays from the last known scrollTime and moves the ruler back to it.
        if (view.getId() == R.id.btn_retry) {
            playVideo(TimeRuleView.formatTimeHHmmss(scrollTime));
            mDataBinding.timeRule.setCurrentTime(scrollTime);
        } else if (view.getId() == R.id.record_video) {
            mViewModel.videoRecording(mActivity);
        } else if (view.getId() == R.id.sound_turn) {
            mViewModel.setMute();
        } else if (view.getId() == R.id.screen_shot) {
            mDataBinding.videoView.videoPlayer.screenshot(false);
        }
    }

    @Override
    public void Screenshot(String url) {

    }

    @Override
    public void onPlayComplete() {

    }

    @Override
    public void videoError(int type) {
        // The error layout offers the retry button handled in onVideoPlayerClick.
        mDataBinding.videoView.showErrorLayout(getString(R.string.video_loading_fail), getString(R.string.retry_load));
    }

    @Override
    public void onStartChange() {

    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onPlaying() {

    }

    @Override
    public void defaultDate() {

    }

    /**
     * Hides the day picker, ruler and controls and shows the full-screen arrow whatever the flag
     * is. Restoring them is left to onBackPressed, the arrow click and onPause.
     */
    @Override
    public void changeScream(boolean isFullScreen) {
        if (mActivity == null) return;
        mDataBinding.rlSelect.setVisibility(View.GONE);
        mDataBinding.timeRule.setVisibility(View.GONE);
        mFunctionContainer.setVisibility(View.GONE);
        mFullLeftArrow.setVisibility(View.VISIBLE);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mDataBinding.videoView.getLayoutParams();
        // In full screen the height is the shorter screen side, and the view is pinned to the
        // parent's top and bottom. Otherwise it wraps its content, sits below the toolbar and has
        // a top margin.
        layoutParams.height = isFullScreen ? Math.min(ScreenUtils.getAppScreenHeight(), ScreenUtils.getScreenWidth()) : ConstraintLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.bottomToBottom = isFullScreen ? ConstraintLayout.LayoutParams.PARENT_ID : ConstraintLayout.LayoutParams.UNSET;
        mActivity.setTitleBarVisibleOrGone(true);
        layoutParams.topMargin = isFullScreen ?
                0 :
                getResources().getDimensionPixelOffset(R.dimen.dp_60);
        layoutParams.topToTop = isFullScreen ? ConstraintLayout.LayoutParams.PARENT_ID : mActivity.getToolBarId();

        LinearLayout functionLayout = mDataBinding.videoView.videoPlayer.findViewById(R.id.ll_full_function_container);
        // Talk and pan-board controls are hidden in full screen and shown otherwise.
        mDataBinding.videoView.videoPlayer.findViewById(R.id.ll_talk_to).setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
        mDataBinding.videoView.videoPlayer.findViewById(R.id.ll_show_pan_board).setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) functionLayout.getLayoutParams();
        layoutParams1.bottomMargin = mMarginBottom;
        functionLayout.setLayoutParams(layoutParams1);
        mDataBinding.videoView.setLayoutParams(layoutParams);
    }

    @Override
    public void changeDate(String year, String month, String day) {
        // Playback stops and the old segments are dropped before the new day is fetched, so no
        // stale segment can be played.
        mDataBinding.videoView.onVideoStop();
        if (mTimes != null) {
            mTimes.clear();
        }

        mSelYear = year;
        mSelMonth = month;
        mSelDay = day;
        mDataBinding.tvTime.setText(mSelMonth + "-" + mSelDay);
        // Day bounds are recomputed so the clipping in the segment observer uses the new day.
        mStartTime = DateUtils.dataToTimestamp(mSelYear + "-" + mSelMonth + "-" + mSelDay + " 00:00:00");
        mEndTime = DateUtils.dataToTimestamp(mSelYear + "-" + mSelMonth + "-" + mSelDay + " 23:59:59");
        mViewModel.fetchCameraCloudBackInfo(mDeviceId, mSelYear + "-" + mSelMonth + "-" + mSelDay + " 00:00:00",
                mSelYear + "-" + mSelMonth + "-" + mSelDay + " 23:59:59");
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back press when it only leaves full screen; otherwise child
        // fragments get a chance via BackHandlerHelper.
        if (mDataBinding.videoView.videoPlayer != null && mDataBinding.videoView.videoPlayer.isFullScream()) {
            mDataBinding.videoView.changeScreen();
            mDataBinding.rlSelect.setVisibility(View.VISIBLE);
            mDataBinding.timeRule.setVisibility(View.VISIBLE);
            mFunctionContainer.setVisibility(View.VISIBLE);
            mFullLeftArrow.setVisibility(View.GONE);
            mActivity.setTitleBarVisibleOrGone(false);
            return true;
        } else {
            BackgroundThread.destroyThread();
            EventCallBack.getInstance().removeListener(onEventListener);
            return BackHandlerHelper.handleBackPress(this);
        }
    }

    /**
     * Defaults the selection to today and computes today's start and end bounds.
     */
    private void initTime() {
        mSelYear = DateUtils.getYear();
        mSelMonth = DateUtils.getMonth();
        mSelDay = DateUtils.getDay();
        mStartTime = DateUtils.dataToTimestamp(DateUtils.getCurrentData() + " 00:00:00");
        mEndTime = DateUtils.dataToTimestamp(DateUtils.getCurrentData() + " 23:59:59");
        mDataBinding.tvTime.setText(mSelMonth + "-" + mSelDay);
    }

    private void nextPlay(int playIndex) {
        // Past the last segment, playback simply stops with no wraparound.
        if (mTimes.isEmpty() || playIndex >= mTimes.size()) {
            LogUtils.logD(TAG, "playIndex >= mRemoteFiles.size()");
            return;
        }
        mDataBinding.videoView.videoPlayer.onVideoStop();
        String startTime = mTimes.get(mPlayIndex).getStart_time();
        if (!TextUtils.isEmpty(startTime)) {
            int start = DateUtils.getSeconds(Long.parseLong(startTime) * 1000);
            // The player is stopped even when the fragment is not visible, but the next segment
            // only starts while it is visible.
            if (mActivity == null || !getUserVisibleHint()) return;
            playVideo(TimeRuleView.formatTimeHHmmss(start));
            mDataBinding.timeRule.setCurrentTime(start);
        }
    }

    private void playVideo(String time) {
        // The selected day and the clock time are combined into one timestamp in the same unit as
        // the segment times, so they can be compared directly.
        Long startTime = DateUtils.dataToTimestamp(DateUtils.getDate(mSelYear, mSelMonth, mSelDay) + time);
        mDataBinding.videoView.onVideoStop();
        lastPlayTime = 0;
        // The old stream stops and the progress baseline is cleared before these checks, so a
        // failed lookup still leaves the player stopped.
        if (TextUtils.isEmpty(mPlayUrl) || mActivity.getDeviceDetail() == null || mTimes == null || mTimes.isEmpty()) return;

        int index = -1;
        for (int i = 0; i < mTimes.size(); i++) {
            // index counts every element, including skipped ones, so it always equals i and is a
            // valid mTimes index.
            index++;
            String start = mTimes.get(i).getStart_time();
            String end = mTimes.get(i).getEnd_time();
            if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) continue;

            long startValue = Long.parseLong(start);
            long endValue = Long.parseLong(end);
            long endTime = DateUtils.dataToTimestamp(mSelYear + "-" + mSelMonth + "-" + mSelDay + " 23:59:59");
            // A segment matches when its start is at or before the time and its end is after it.
            if (startTime >= startValue && startTime < endValue) {
                mPlayIndex = index;
                fileStartTime = DateUtils.getSeconds(Math.max(startValue, mStartTime) * 1000);
                // The stream runs from the segment's own start to the end of the day, not from the
                // requested time. For example, a drop at 10:12 inside a 10:00–10:30 segment plays
                // from 10:00. The ruler and scrollTime jump back to fileStartTime to match.
                String url = WCloudSystemUtils.userServiceBaseUrl(WCloudSessionManager.sharedInstance().getSystemSettings()) +
                        "api/v0/playlist.m3u8?" +
                        mPlayUrl +
                        "&start_time=" + start +
                        "&end_time=" + endTime;
                scrollTime = fileStartTime;
                mDataBinding.timeRule.TFScrollView(fileStartTime);
                playVideo.setPlayType(MediaControl.PlayType.REPLAY_TYPE);
                playVideo.setUrl(url);
                playVideo.setCameraId(mActivity.getDeviceDetail().getDeviceId());
                playVideo.setVideoID(0);
                mDataBinding.videoView.setPlayer(playVideo, false);
                mDataBinding.videoView.setMute(MediaControl.AgreementType.RTMP);
                return;
            }
        }

        // Reached when no segment contains the requested time, such as a gap between recordings.
        ToastUtils.showShort(R.string.camera_card_play_back_without_video);
    }
}
