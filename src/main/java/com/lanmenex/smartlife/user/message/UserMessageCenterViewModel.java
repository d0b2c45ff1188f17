/*
 * Loads one page of message-center logs and turns it into list data and filter-menu data for the
 * view. fetchMessageCenterTaskList builds the query from a MessageTypes descriptor and a page
 * number, then hands the response to convertNotifyMessage or convertCameraMessage according to the
 * task type. Each converter posts two LiveData values: a paged MessageList of entries and a filter
 * menu. The menu's first item stands for all types or all devices, and the current filter is
 * marked selected. Camera entries are first mapped to CameraWarnDetail rows by
 * convertCameraWarnListData.
 */
package com.lanmenex.smartlife.user.message;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.NetworkUtils;
import com.lanmenex.smartlife.common.entity.CameraWarnDetail;
import com.lanmenex.smartlife.common.entity.CameraWarnNotes;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.common.utils.DateUtils;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.sdk.message.entity.WCloudTaskLogList;
import com.lanmenex.smartlife.user.R;
import com.lanmenex.smartlife.user.message.data.MessageList;
import com.lanmenex.smartlife.user.message.data.MessageTypes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserMessageCenterViewModel extends BaseViewModel<UserMessageCenterModel> {

    /**
     * notifyMessage and notifyMenuMessage are filled only for the "message" task type, and
     * cameraMessage and cameraMenuMessage only for "event".
     */
    private final MutableLiveData<MessageList<WCloudTaskLogList.LogListBean>> notifyMessage = new MutableLiveData<>();

    private final MutableLiveData<MessageList<CameraWarnNotes>> notifyMenuMessage = new MutableLiveData<>();

    private final MutableLiveData<MessageList<CameraWarnDetail>> cameraMessage = new MutableLiveData<>();

    private final MutableLiveData<MessageList<CameraWarnNotes>> cameraMenuMessage = new MutableLiveData<>();

    public UserMessageCenterViewModel(@NonNull Application application, UserMessageCenterModel model) {
        super(application, model);
    }

    public LiveData<MessageList<CameraWarnDetail>> getCameraMessage() {
        return cameraMessage;
    }

    public LiveData<MessageList<CameraWarnNotes>> getCameraMenuMessage() {
        return cameraMenuMessage;
    }

    public LiveData<MessageList<WCloudTaskLogList.LogListBean>> getNotifyMessage() {
        return notifyMessage;
    }

    public LiveData<MessageList<CameraWarnNotes>> getNotifyMenuMessage() {
        return notifyMenuMessage;
    }

    /**
     * page is echoed into the result as curPage and the page size comes from messageTypes, so the
     * caller keeps the paging state.
     */
    public void fetchMessageCenterTaskList(String startTime, String endTime, MessageTypes messageTypes, int page) {
        getShowLoadingViewEvent().postValue(true);
        Map<String, Object> map = new HashMap<>();
        map.put("start_time", startTime);
        map.put("end_time", endTime);
        map.put("page", page);
        map.put("number", messageTypes.getPageCount());
        // The field name for the filter id comes from messageTypes, while its value is always
        // getTaskId(), so one method serves each descriptor.
        map.put(messageTypes.getKey(), messageTypes.getTaskId());
        map.put("task_type", messageTypes.getTaskType());
        mModel.fetchMessageCenterTaskList(map, new OnViewStateCallback<WCloudTaskLogList>() {
            @Override
            public void onCallback(ViewState<WCloudTaskLogList> value) {

                // Loading is hidden as soon as any response arrives, before the result is
                // dispatched, and the completion handler posts false again.
                getShowLoadingViewEvent().postValue(false);

                value.onSuccess((Consumer<WCloudTaskLogList>) list -> {

                    // On success, a task type other than "message" or "event" posts nothing.
                    if (TextUtils.equals(messageTypes.getTaskType(), "message")) {
                        convertNotifyMessage(messageTypes, list, page);
                    } else if (TextUtils.equals(messageTypes.getTaskType(), "event")) {
                        convertCameraMessage(messageTypes, list, page);
                    }


                }).onError(error -> getShowErrorViewEvent().postValue(error))
                        .onComplete(unused -> {
                            getShowLoadingViewEvent().postValue(false);
                            // When the device is offline at completion, the two list LiveData
                            // receive null while the menu LiveData keep their last values, so
                            // observers must handle a null MessageList.
                            if (!NetworkUtils.isConnected()) {
                                notifyMessage.postValue(null);
                                cameraMessage.postValue(null);
                            }
                        });

            }
        });
    }

    /**
     * Builds the type filter menu and the paged notification list from one response, passing the
     * log entries through unchanged.
     */
    private void convertNotifyMessage(MessageTypes messageTypes, WCloudTaskLogList list, int page) {

        MessageList<CameraWarnNotes> menuMessageList = new MessageList<>(messageTypes);
        List<CameraWarnNotes> taskList = new ArrayList<>();
        CameraWarnNotes notes = new CameraWarnNotes();
        notes.setDeviceId("");
        notes.setNotesText(getApplication().getString(R.string.user_message_center_all_type_text));
        // The catch-all entry has an empty id and is selected only when the current task id is
        // also empty; a null task id leaves it unselected.
        notes.setSelected("".equalsIgnoreCase(messageTypes.getTaskId()));
        taskList.add(notes);

        // Either level of the type list may be null, in which case the menu holds only the
        // catch-all entry.
        if (list.getLog_type_list() != null && list.getLog_type_list().getTask_type_list() != null) {
            for (WCloudTaskLogList.LogTypeListBean.TaskTypeListBean bean : list.getLog_type_list().getTask_type_list()) {
                CameraWarnNotes note = new CameraWarnNotes();
                note.setNotesText(bean.getTask_name());
                note.setDeviceId(bean.getTask_id());
                // Example: a task id of "t2" with server types t1 and t2 gives the entries all, t1
                // and t2, with only t2 selected.
                note.setSelected(TextUtils.equals(bean.getTask_id(), messageTypes.getTaskId()));
                taskList.add(note);
            }
        }

        menuMessageList.setData(taskList);

        MessageList<WCloudTaskLogList.LogListBean> result = new MessageList<>(messageTypes);
        result.setTotal(list.getTotal());
        result.setPageCount(messageTypes.getPageCount());
        result.setCurPage(page);
        result.setData(list.getLog_list());
        notifyMenuMessage.postValue(menuMessageList);
        notifyMessage.postValue(result);
    }

    /**
     * The camera counterpart of convertNotifyMessage: entries are converted to CameraWarnDetail,
     * and the menu lists devices, matching each device id against getTaskId().
     */
    private void convertCameraMessage(MessageTypes messageTypes, WCloudTaskLogList list, int page) {

        MessageList<CameraWarnDetail> cameraWarnDetailMessageList = new MessageList<>(messageTypes);
        cameraWarnDetailMessageList.setTotal(list.getTotal());
        cameraWarnDetailMessageList.setPageCount(messageTypes.getPageCount());
        cameraWarnDetailMessageList.setCurPage(page);
        cameraWarnDetailMessageList.setData(convertCameraWarnListData(list.getLog_list()));

        MessageList<CameraWarnNotes> cameraWarnNotesMessageList = new MessageList<>(messageTypes);

        List<CameraWarnNotes> deviceList = new ArrayList<>();
        CameraWarnNotes notes = new CameraWarnNotes();
        notes.setDeviceId("");
        notes.setNotesText(getApplication().getString(R.string.user_message_center_all_device_text));
        notes.setSelected("".equalsIgnoreCase(messageTypes.getTaskId()));
        deviceList.add(notes);

        // Without a device type list, the menu has only the all-devices entry.
        if (list.getLog_type_list() != null && list.getLog_type_list().getDevice_type_list() != null) {
            for (WCloudTaskLogList.LogTypeListBean.DeviceTypeListBean bean : list.getLog_type_list().getDevice_type_list()) {
                CameraWarnNotes note = new CameraWarnNotes();
                note.setNotesText(bean.getDevice_name());
                note.setDeviceId(bean.getDevice_id());
                note.setSelected(TextUtils.equals(bean.getDevice_id(), messageTypes.getTaskId()));
                deviceList.add(note);
            }
        }
        cameraWarnNotesMessageList.setData(deviceList);
        cameraMenuMessage.postValue(cameraWarnNotesMessageList);
        cameraMessage.postValue(cameraWarnDetailMessageList);
    }

    /**
     * Maps each log entry, in order, to a CameraWarnDetail. The list and each entry's log content
     * must be non-null because both are dereferenced. A missing event message yields empty video
     * and image URLs, and a missing event type yields an empty type.
     */
    public List<CameraWarnDetail> convertCameraWarnListData(List<WCloudTaskLogList.LogListBean> list) {
        List<CameraWarnDetail> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // create_time is reformatted by DateUtils.getHMS into the start time.
            String startTime = DateUtils.getHMS(list.get(i).getCreate_time());

            WCloudTaskLogList.LogListBean.LogContentBean.EventMsgBean event_msg = list.get(i).getLog_content().getEvent_msg();

            String videoUrl = "";
            if (event_msg == null) {
                videoUrl = "";
            } else {
                videoUrl = list.get(i).getLog_content().getEvent_msg().getVideo_url();
            }
            String imageUrl = "";
            if (list.get(i).getLog_content().getEvent_msg() == null) {
                imageUrl = "";
            } else {
                imageUrl = list.get(i).getLog_content().getEvent_msg().getVideo_image();
            }
            String type = "";
            if (list.get(i).getLog_content().getEvent_type() != null) {
                type = list.get(i).getLog_content().getEvent_type();
            } else {
                type = "";
            }
            // Device id, name and message content are copied without null checks, so they may be
            // null on the detail.
            String deviceId = list.get(i).getDevice_id();
            String deviceName = list.get(i).getDevice_name();
            String content = list.get(i).getMessage_content();

            CameraWarnDetail detail = new CameraWarnDetail();
            detail.setStartTime(startTime);
            detail.setVideoUrl(videoUrl);
            detail.setVideoImage(imageUrl);
            detail.setDeviceId(deviceId);
            detail.setType(type);
            detail.setDeviceName(deviceName);
            detail.setContent(content);
            // Every row starts in the not-playing state.
            detail.setPlay(false);

            result.add(detail);
        }
        return result;
    }
}
