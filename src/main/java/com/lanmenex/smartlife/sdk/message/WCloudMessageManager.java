/*
 * Sends message-center requests to the cloud and hands each result to the caller's
 * WCloudHttpCallback. Each public method builds or takes a parameter map, gets an Observable from
 * the shared NetworkManager services and subscribes on the io scheduler. A BaseObserver then
 * passes success or failure on to the callback. The user message list goes through the default
 * service, while task logs, push switch status and push control go through the message service.
 * NetworkManager.init must therefore run first, because its service getters return null until
 * then. Only fetchUserMsgList keeps state: the last successful page stays in a field until
 * cleanPushMessage clears it.
 */
package com.lanmenex.smartlife.sdk.message;

import android.text.TextUtils;

import com.lanmenex.smartlife.sdk.message.entity.WCloudParentPushMessage;
import com.lanmenex.smartlife.sdk.message.entity.WCloudPushSwitchStatus;
import com.lanmenex.smartlife.sdk.message.entity.WCloudTaskLogList;
import com.lanmenex.smartlife.sdk.network.BaseObserver;
import com.lanmenex.smartlife.sdk.network.NetworkManager;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.entity.BaseResponse;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class WCloudMessageManager {

    /**
     * Last page returned by fetchUserMsgList; it is overwritten on each success and set to null by
     * cleanPushMessage.
     */
    private WCloudParentPushMessage WCloudPushMessage;

    private static WCloudMessageManager wCloudMessageManager;

    /**
     * Creates the shared manager on the first call and returns that same object on every later
     * call.
     */
    public static WCloudMessageManager sharedInstance() {
        if (wCloudMessageManager == null) {
            wCloudMessageManager = new WCloudMessageManager();
        }
        return wCloudMessageManager;
    }


    /**
     * 获取用户消息中心列表
     *
     * @param even_type  事件类型 可不传
     * @param start_time 开始时间 可不传
     * @param end_time   结束时间 可不传
     * @param page       当前页码
     * @param number     请求条数
     * @param callback   回调
     */
    public void fetchUserMsgList(String even_type, String start_time, String end_time,
                                 int page, int number, WCloudHttpCallback<WCloudParentPushMessage> callback) {
        // Without a callback the result could not be delivered, so the method returns silently and
        // sends no request.
        if (callback == null) {
            return;
        }
        // A zero page or page size also returns silently, and the caller then gets neither a
        // success nor a failure callback; negative values are not rejected and are sent as given.
        if (page == 0 || number == 0) {
            return;
        }
        // Optional filters are added only when not null or empty, so even_type = null, start_time
        // = null, end_time = null with page = 2 and number = 20 yields a map holding just page and
        // number.
        Map<String, Object> parammap = new HashMap<>();
        if (!TextUtils.isEmpty(even_type)) {
            parammap.put("even_type", even_type);
        }
        if (!TextUtils.isEmpty(start_time)) {
            parammap.put("start_time", start_time);
        }
        if (!TextUtils.isEmpty(end_time)) {
            parammap.put("end_time", end_time);
        }
        parammap.put("page", page);
        parammap.put("number", number);

        // This uses the default service, unlike the other methods here, which use the message
        // service.
        Observable<BaseResponse<WCloudParentPushMessage>> observable =
                NetworkManager.getInstance().getDefaultService()
                        .fetchUserMsgList(parammap);
        // subscribeOn(io) moves the request off the calling thread, and no observeOn is applied,
        // so callbacks are not switched to the main thread; UI code must post back itself.
        observable.subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudParentPushMessage>() {
                    @Override
                    public void onSuccess(WCloudParentPushMessage pushMessage) {
                        WCloudPushMessage = pushMessage;
                        callback.argHttpSuccessCallback(pushMessage);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.argHttpFailureCallback(error);
                    }
                });

    }

    /**
     * Drops the cached list page; the next successful fetchUserMsgList sets it again.
     */
    public void cleanPushMessage() {
        WCloudPushMessage = null;
    }

    /**
     * fetch task log list
     *
     * @param parammap task map
     * @param callback callback
     */
    public void fetchMessageCenterTaskList(Map<String, Object> parammap, WCloudHttpCallback<WCloudTaskLogList> callback) {
        // Unlike fetchUserMsgList, nothing is checked here: the caller's map goes to the message
        // service as given, and callback is called without a null test.
        Observable<BaseResponse<WCloudTaskLogList>> observable = NetworkManager
                .getInstance()
                .getMessageService()
                .fetchMessageCenterTaskList(parammap);
        observable
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudTaskLogList>() {
                    @Override
                    public void onSuccess(WCloudTaskLogList taskLogList) {
                        callback.argHttpSuccessCallback(taskLogList);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.argHttpFailureCallback(error);
                    }
                });

    }

    /**
     * fetch message push switch status
     *
     * @param parammap parammap
     * @param callback callback
     */
    public void fetchMessageCenterPushSwitchStatus(Map<String, Object> parammap, WCloudHttpCallback<WCloudPushSwitchStatus> callback) {
        // One request on the message service, whose decoded switch status is passed straight to
        // the callback.
        Observable<BaseResponse<WCloudPushSwitchStatus>> observable = NetworkManager.getInstance().getMessageService()
                .fetchMessageCenterPushSwitchStatus(parammap);
        observable.subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudPushSwitchStatus>() {
                    @Override
                    public void onSuccess(WCloudPushSwitchStatus pushSwitchStatus) {
                        callback.argHttpSuccessCallback(pushSwitchStatus);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.argHttpFailureCallback(error);
                    }
                });

    }

    /**
     * switch push message
     *
     * @param parammap parm map
     * @param callback callback
     */
    public void pushControl(Map<String, Object> parammap, WCloudHttpCallback<WCloudPushSwitchStatus.ControlListBean> callback) {
        // The success value is a single WCloudPushSwitchStatus.ControlListBean entry rather than
        // the full switch status returned by fetchMessageCenterPushSwitchStatus.
        Observable<BaseResponse<WCloudPushSwitchStatus.ControlListBean>> observable =
                NetworkManager.getInstance().getMessageService().pushControl(parammap);
        observable.subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudPushSwitchStatus.ControlListBean>() {
                    @Override
                    public void onSuccess(WCloudPushSwitchStatus.ControlListBean statusBean) {
                        callback.argHttpSuccessCallback(statusBean);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.argHttpFailureCallback(error);
                    }
                });

    }
}
