/*
 * Talks to one device over ControlDelegateService topic messages to list, create, modify and
 * delete its timer tasks. Each request sets the loading flag and arms a 30-second main-thread
 * timeout. Replies come back through onMessage, either from the per-request listener or from the
 * listener registered in the constructor. onMessage sends list replies to the timer list LiveData
 * and action replies to the action-result LiveData, after checking the command code and the
 * deviceID. Any matching reply cancels every pending timeout, and every reply clears both loading
 * flags.
 */
package com.lanmenex.smartlife.device.timer;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.worthcloud.avlib.listener.OnTopicListener;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.common.service.ControlDelegateService;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.event.DeviceTopicMessage;
import com.lanmenex.smartlife.device.data.TimerEntity;
import com.lanmenex.smartlife.device.data.TimerTask;
import com.lanmenex.smartlife.device.data.TimerTaskList;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备定时功能
 */
public class TimerViewModel extends BaseViewModel<TimerModel> implements OnTopicListener {
    /**
     * Holds the latest task list for the current device. It is also written by the timeout, which
     * sets an empty list.
     */
    private MutableLiveData<List<TimerEntity>> mTimerList;
    private MutableLiveData<DeviceTopicMessage<TimerTask>> mTimerActionResult;
    /**
     * Must be set by the screen before requests are sent. It is both the target of outgoing
     * messages and the filter for incoming ones.
     */
    public String deviceID;

    private Handler mTimeoutHandler;
    /**
     * Command code shared by create, modify and delete, and by their replies.
     */
    private final int COMMON_TIMER_ACTION = 300010;// 设备命令:定时器任务
    private final int COMMON_TIMER_TASK_LIST = 300011;// 设备命令:定时器列表

    /**
     * Created lazily on the main looper, so the timeout runnables run on the UI thread. It is set
     * back to null in onCleared.
     */
    public Handler getTimeoutHandler() {
        if (mTimeoutHandler == null) {
            mTimeoutHandler = new Handler(Looper.getMainLooper());
        }
        return mTimeoutHandler;
    }

    public TimerViewModel(Application application, TimerModel model) {
        super(application, model);
        // Registered under the simple class name. onCleared removes it with the same key, so every
        // instance of this class shares one registration key.
        ControlDelegateService.getInstance().addTopicListener(getClass().getSimpleName(), this);
    }

    /**
     * 获取定时器列表
     */
    public MutableLiveData<List<TimerEntity>> getTimerList() {
        return mTimerList = createLazyLiveData(mTimerList);
    }

    /**
     * 操作的结果
     */
    public MutableLiveData<DeviceTopicMessage<TimerTask>> getTimerActionResult() {
        return mTimerActionResult = createLazyLiveData(mTimerActionResult);
    }

    /**
     * 拉取所有定时任务列表
     */
    public void sendGetTimerTaskList() {
        // Each call arms its own 30-second timeout. If no matching reply arrives by then, the list
        // is set to empty and both loading indicators are hidden.
        getTimeoutHandler().postDelayed(() -> {
            LogUtils.d("拉取定时列表超时");
            getTimerList().postValue(Collections.emptyList());
            getShowInitLoadingViewEvent().postValue(false);
            getShowLoadingViewEvent().postValue(false);
        }, 30000);
        LogUtils.d("正在拉取定时列表...");
        getShowLoadingViewEvent().postValue(true);
        DeviceTopicMessage<TimerTask> deviceTopicMessage = new DeviceTopicMessage<>(COMMON_TIMER_TASK_LIST, deviceID);
        ControlDelegateService.getInstance().sendTopMessage(deviceTopicMessage, new OnTopicListener() {

            @Override
            public void onTopicMessage(String message) {
                TimerViewModel.this.onMessage(message);
            }

            @Override
            public void onConnectActive(boolean isActive) {

            }
        });
    }

    /**
     * 创建定时任务
     */
    public void createTimer(TimerEntity timerEntity) {
        // Refuses a new timer when ten or more are already listed, matching the activity's check.
        // With no list loaded yet, the request goes through.
        if (getTimerList().getValue() != null && getTimerList().getValue().size() > 9) {
            getShowErrorViewEvent().postValue(ViewState.ofError(-1, "timer count exceed"));
            return;
        }
        sendTimerAction("set_timer_task", timerEntity);
    }

    /**
     * 修改任务
     */
    public void modifyTimer(TimerEntity timerEntity) {
        sendTimerAction("set_change_timer_task", timerEntity);
    }

    /**
     * 删除任务
     */
    public void deleteTimer(TimerEntity timerEntity) {
        // Deletion sends only the timer id rather than the whole entity. The message data becomes
        // {"set_del_timer_task": {"id": ...}}.
        Map<String, Object> params = new HashMap<>();
        params.put("id", timerEntity.getId());
        sendTimerAction("set_del_timer_task", params);
    }

    /**
     * 发送事件
     */
    private void sendTimerAction(String key, Object params) {
        getShowLoadingViewEvent().postValue(true);
        // The action map has exactly one key, the operation name, mapped to the payload. That key
        // is what tells create, modify and delete apart under the single command code.
        Map<String, Object> action = new HashMap<>();
        action.put(key, params);
        // This timeout only hides the loading indicator. A lost action reply does not clear or
        // reload the list.
        getTimeoutHandler().postDelayed(() -> {
            getShowLoadingViewEvent().postValue(false);
        }, 30000);
        DeviceTopicMessage<Map<String, Object>> deviceTopicMessage = new DeviceTopicMessage<Map<String, Object>>(COMMON_TIMER_ACTION, deviceID).setData(action);
        ControlDelegateService.getInstance().sendTopMessage(deviceTopicMessage, new OnTopicListener() {
            @Override
            public void onTopicMessage(String message) {
                TimerViewModel.this.onMessage(message);
            }

            @Override
            public void onConnectActive(boolean isActive) {

            }
        });
    }

    @Override
    public void onTopicMessage(String message) {
        onMessage(message);
    }

    /**
     * Parses the same JSON twice, once as a list reply and once as an action reply, each in its
     * own try. Only the parse whose command code and device id both match has any effect.
     */
    public void onMessage(String message) {
        LogUtils.d(message);
        try {
            DeviceTopicMessage<TimerTaskList> deviceTopicMessage = GsonUtils.fromJson(message, new TypeToken<DeviceTopicMessage<TimerTaskList>>() {
            }.getType());
            if (deviceTopicMessage.getCommand() == COMMON_TIMER_TASK_LIST && TextUtils.equals(deviceTopicMessage.getDeviceId(), deviceID)) {
                clearTimeOut();
                LogUtils.d("当前设备的定时器列表", deviceID);
                // A reply without data, or without a task list, shows as an empty list.
                mTimerList.postValue(deviceTopicMessage.getData() == null
                        || deviceTopicMessage.getData().getTaskList() == null ? Collections.emptyList() : deviceTopicMessage.getData().getTaskList());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            DeviceTopicMessage<TimerTask> deviceTopicMessage = GsonUtils.fromJson(message, new TypeToken<DeviceTopicMessage<TimerTask>>() {
            }.getType());
            if (deviceTopicMessage.getCommand() == COMMON_TIMER_ACTION && TextUtils.equals(deviceTopicMessage.getDeviceId(), deviceID)) {
                // Clears all pending callbacks on the handler, so a reply to one request also
                // cancels the timeouts of any other requests still outstanding.
                clearTimeOut();
                getTimerActionResult().postValue(deviceTopicMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // These run for every message, including replies for other devices or commands, so
        // unrelated traffic can hide a loading indicator early.
        getShowInitLoadingViewEvent().postValue(false);
        getShowLoadingViewEvent().postValue(false);
    }

    private void clearTimeOut() {
        if (mTimeoutHandler != null) {
            // Passing null removes every queued runnable on this handler, not just the newest
            // timeout.
            mTimeoutHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onConnectActive(boolean isActive) {

    }

    @Override
    protected void onCleared() {
        // Unregistering first stops new replies from arriving. Clearing the timeouts keeps them
        // from firing after the view model is gone.
        ControlDelegateService.getInstance().removeTopicListener(getClass().getSimpleName());
        super.onCleared();
        clearTimeOut();
        mTimeoutHandler = null;
    }
}
