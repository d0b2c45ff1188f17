/*
 * Turns camera warning requests from the screen into parameter maps, sends them through
 * CameraWarnModel and publishes the replies as LiveData that the view observes. The two paged
 * fetches raise the shared loading flag before the request and clear it in the callback, then post
 * the whole ViewState, so observers receive both success and failure. The daily count posts only
 * successful results. Task log entries are also converted here into CameraWarnDetail rows with a
 * localized type label, start time and duration.
 */
package com.lanmenex.smartlife.device.video;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.huawei.secure.android.common.util.LogsUtil;
import com.lanmenex.smartlife.common.entity.CameraWarnDetail;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.common.utils.DateUtils;
import com.lanmenex.smartlife.common.widget.videoview.VideoView;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCameraWarnDailyCount;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCameraWarnInfo;
import com.lanmenex.smartlife.sdk.message.entity.WCloudTaskLogList;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CameraWarnViewModel extends BaseViewModel<CameraWarnModel> {

    private MutableLiveData<ViewState<WCloudCameraWarnInfo>> cameraWarnInfoEvent = new MutableLiveData<>();
    private MutableLiveData<WCloudCameraWarnDailyCount> cameraWarnDailyCountEvent = new MutableLiveData<>();
    private MutableLiveData<ViewState<WCloudTaskLogList>> taskLogListEvent = new MutableLiveData<>();

    public LiveData<ViewState<WCloudCameraWarnInfo>> getCameraWarnInfo() {
        return cameraWarnInfoEvent;
    }

    public LiveData<WCloudCameraWarnDailyCount> getCameraWarnDailyCount() {
        return cameraWarnDailyCountEvent;
    }

    public LiveData<ViewState<WCloudTaskLogList>> getTaskLogList() {
        return taskLogListEvent;
    }
    /**
     * Public and not set by the constructor; the view must assign it before setMute is called.
     */
    public VideoView mVideoView;
    public CameraWarnViewModel(Application application, CameraWarnModel model) {
        super(application, model);
    }


    public void setMute() {
        mVideoView.changeSoundTurn();
    }

    /**
     * Paged query of message-center task logs for one device; every argument goes into the map
     * under its own key, with page and number kept as integers.
     */
    public void fetchMessageCenterTaskList(String start_time,String end_time,String device_id,String task_type, int page, int number) {
        getShowLoadingViewEvent().postValue(true);
        Map<String, Object> map = new HashMap<>();
        map.put("start_time",start_time);
        map.put("end_time",end_time);
        map.put("page", page);
        map.put("number", number);
        map.put("task_type",task_type);
        map.put("device_id",device_id);
        mModel.fetchMessageCenterTaskList(map, new OnViewStateCallback<WCloudTaskLogList>() {
            @Override
            public void onCallback(ViewState<WCloudTaskLogList> viewState) {
                // Loading is cleared before the result is posted, whatever state the callback
                // carries.
                getShowLoadingViewEvent().postValue(false);
                taskLogListEvent.postValue(viewState);
            }
        });
    }

    /**
     * deviceId travels as a separate argument while the event type, time range and paging go into
     * the map; the event type key is spelled "even_type".
     */
    public void fetchCameraWarnInfo(String deviceId, String even_type, String start_time, String end_time, int page, int number) {
        getShowLoadingViewEvent().postValue(true);
        Map<String, Object> map = new HashMap<>();
        map.put("even_type", even_type);
        map.put("start_time",start_time);
        map.put("end_time",end_time);
        map.put("page", page);
        map.put("number", number);
        mModel.fetchCameraWarnInfo(deviceId, map, new OnViewStateCallback<WCloudCameraWarnInfo>() {
            @Override
            public void onCallback(ViewState<WCloudCameraWarnInfo> viewState) {
                getShowLoadingViewEvent().postValue(false);
                cameraWarnInfoEvent.postValue(viewState);
            }
        });
    }

    /**
     * No loading indicator here; on failure the error message is only logged, so observers of the
     * daily count keep their previous value.
     */
    public void getCameraWarnDailyNum(String deviceId, int days) {
        Map<String, Object> map = new HashMap<>();
        map.put("days", days);
        mModel.getCameraWarnDailyNum(deviceId, map, new WCloudHttpCallback<WCloudCameraWarnDailyCount>() {
            @Override
            public void argHttpSuccessCallback(WCloudCameraWarnDailyCount wCloudCameraWarnDailyCount) {
                cameraWarnDailyCountEvent.postValue(wCloudCameraWarnDailyCount);
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError wCloudHTTPError) {
                LogsUtil.d("CameraWarnDailyCount ===", wCloudHTTPError.getErrorMsg());
            }
        });
    }
    /**
     * Held as a field, so each call to convertCameraWarnListData appends to this same list and
     * returns that instance; rows from earlier calls stay in it.
     */
    private List<CameraWarnDetail> data = new ArrayList<>();
    /**
     * Each log entry must carry log content and an event message, and its start and end must parse
     * as longs, or the call throws.
     */
    public List<CameraWarnDetail> convertCameraWarnListData(List<WCloudTaskLogList.LogListBean> exception, Context context) {
        for (int i = 0; i < exception.size(); i++) {
            CameraWarnDetail bean = new CameraWarnDetail();
            String eventEnd = exception.get(i).getLog_content().getEvent_msg().getEvent_end();
            String eventStart = exception.get(i).getLog_content().getEvent_msg().getEvent_start();
            String videoUrl = exception.get(i).getLog_content().getEvent_msg().getVideo_url();
            String eventType = exception.get(i).getLog_content().getEvent_type();

            // Duration is the plain difference of the two parsed values, for example end 1000030
            // minus start 1000000 gives "30"; no unit conversion is applied.
            String eventDuration = String.valueOf(Long.valueOf(eventEnd) - Long.valueOf(eventStart));
            // Index 1 is the default, so any event type other than the three listed gets the same
            // label as "movement_detect"; a null event type makes the switch throw
            // NullPointerException.
            String typeText = context.getResources().getStringArray(R.array.camera_warn_notes_array)[1];
            switch (eventType) {
                case "movement_detect":
                    typeText = context.getResources().getStringArray(R.array.camera_warn_notes_array)[1];
                    break;
                case "voice_detect":
                    typeText = context.getResources().getStringArray(R.array.camera_warn_notes_array)[2];
                    break;
                case "cry_detect":
                    typeText = context.getResources().getStringArray(R.array.camera_warn_notes_array)[3];
                    break;
            }

            bean.setStartTime(DateUtils.timestampToTime(Long.valueOf(eventStart)));
            bean.setEventDuration(eventDuration);
            bean.setVideoUrl(videoUrl);
            bean.setVideoImage(exception.get(i).getLog_content().getEvent_msg().getVideo_image());
            bean.setType(typeText);
            // Every converted row starts with its play flag false, which the adapter shows with
            // its ic_warn_list_item_stop icon.
            bean.setPlay(false);
            data.add(bean);
        }
        return data;
    }
}
