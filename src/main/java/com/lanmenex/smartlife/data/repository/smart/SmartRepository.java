/*
 * Wraps the scene data source for the view layer, turning each SDK success or failure callback
 * into a ViewState delivered through OnViewStateCallback. A failure carries the error's code and
 * message. Before a scene is created or updated, its timer conditions (type 2) have their cron
 * rewritten from local time to UTC. When scene details come back, those conditions are rewritten
 * from UTC to local time, so the cloud holds UTC while callers see local time. The remaining
 * methods pass their arguments straight through.
 */
package com.lanmenex.smartlife.data.repository.smart;

import android.text.TextUtils;

import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.entity.TimerLocalTransUTCInfo;
import com.lanmenex.smartlife.data.repository.BaseRepository;
import com.lanmenex.smartlife.data.repository.smart.source.SmartDataSource;
import com.lanmenex.smartlife.data.utils.TimeDataUtil;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.product.entity.WCloudDeviceFeatureParentInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneCondtion;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneCreateInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneDetailInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneListInfo;

import java.util.List;

public class SmartRepository extends BaseRepository {
    /**
     * Set once in the constructor; every network request in this class is delegated to it.
     */
    private final SmartDataSource mDataSource;


    public SmartRepository(SmartDataSource dataSource) {
        this.mDataSource = dataSource;
    }

    public void createScene(WCloudSceneCreateInfo createInfo,
                            OnViewStateCallback<Object> callback) {
        // The cron strings are edited in place on the passed createInfo, so the caller's object
        // holds UTC times after this call returns, whether or not the request later succeeds.
        if (createInfo.getCondition_list() != null) {
            for (WCloudSceneCondtion condtion : createInfo.getCondition_list()) {
                //TYPE 2为定时
                int type = condtion.getType();
                if (type == 2) {
                    StringBuilder weekList_utc = new StringBuilder();
                    // Index 1 of the parsed time goes to the converter before index 0, with 0 as
                    // the last argument. updateScene and the reverse conversion in
                    // fetchSceneDetailInfo use the same order, so a change here must be made in
                    // all three.
                    int[] time = TimeDataUtil.getTimer(condtion.getCron());
                    int[] weekList = TimeDataUtil.getWeekList(condtion.getCron());
                    // A cron from which the helper cannot read at least two time values is sent
                    // unchanged.
                    if (time != null && time.length >= 2) {
                        TimerLocalTransUTCInfo timerBean = TimeDataUtil.
                                getUTCFromLocalTime_(weekList, time[1], time[0], 0);
                        // With no weekdays the day-of-week field becomes "*", so the rebuilt cron
                        // reads "0 <time> * * *" and fires every day. In this case the converted
                        // week list is not used.
                        if (weekList == null || weekList.length == 0) {
                            weekList_utc.append("*");
                            condtion.setCron("0" + " " + timerBean.getTime() + " * * " + weekList_utc.toString());
                            continue;
                        }
                        // The converted weekdays are joined with commas, and the first one goes in
                        // bare because the builder is still empty. For example, days 1 and 3 give
                        // "1,3", so the cron becomes "0 <time> * * 1,3".
                        if (timerBean != null && timerBean.getWeekList() != null) {
                            for (Integer weekUTC : timerBean.getWeekList()) {
                                weekList_utc.append( TextUtils.isEmpty(weekList_utc) ? weekUTC + "" :
                                        "," + weekUTC);
                            }
                        }
                        //只处理 好 重复 和 时间部分，其他不作处理
                        condtion.setCron("0" + " " + timerBean.getTime() + " * * " + weekList_utc.toString());
                    }
                }
            }
        }
        // Both the result and the error are wrapped as they arrive; no further processing happens
        // after the request.
        mDataSource.createScene(createInfo, new WCloudHttpCallback<Object>() {
            @Override
            public void argHttpSuccessCallback(Object result) {
                callback.onCallback(ViewState.ofSuccess(result));
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }

    public void updateScene(WCloudSceneDetailInfo info,
                            OnViewStateCallback<Object> callback) {
        // Applies the same in-place local-to-UTC rewrite as createScene to the detail object
        // before it is sent. A change to the cron format in one of these methods needs the same
        // change in the other and the inverse change in fetchSceneDetailInfo.
        if (info.getCondition_list() != null) {
            for (WCloudSceneCondtion condtion : info.getCondition_list()) {
                //TYPE 2为定时
                int type = condtion.getType();
                if (type == 2) {
                    StringBuilder weekList_utc = new StringBuilder();
                    int[] time = TimeDataUtil.getTimer(condtion.getCron());
                    int[] weekList = TimeDataUtil.getWeekList(condtion.getCron());
                    if (time != null && time.length >= 2) {
                        // The time indexes are passed in the same order as in createScene: index 1
                        // first, then index 0, then 0.
                        TimerLocalTransUTCInfo timerBean = TimeDataUtil.getUTCFromLocalTime_(weekList, time[1], time[0], 0);
                        // Again, an empty or missing weekday list yields "*", meaning every day,
                        // and the loop moves on to the next condition.
                        if (weekList == null || weekList.length == 0) {
                            weekList_utc.append("*");
                            condtion.setCron("0" + " " + timerBean.getTime() + " * * " + weekList_utc.toString());
                            continue;
                        }
                        if (timerBean != null && timerBean.getWeekList() != null) {
                            for (Integer weekUTC : timerBean.getWeekList()) {
                                weekList_utc.append(TextUtils.isEmpty(weekList_utc) ? weekUTC + "" :
                                        "," + weekUTC);
                            }
                        }
                        //只处理 好 重复 和 时间部分，其他不作处理
                        condtion.setCron("0" + " " + timerBean.getTime() + " * * " + weekList_utc.toString());
                    }
                }
            }
        }

        mDataSource.updateScene(info, new WCloudHttpCallback<Object>() {
            @Override
            public void argHttpSuccessCallback(Object result) {
                callback.onCallback(ViewState.ofSuccess(result));
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }

    public void enableScene(String sceneId, int enable,
                            OnViewStateCallback<Object> callback) {
        // The enable value is passed through unchanged; this layer does not check or convert it.
        mDataSource.enableScene(sceneId, enable, new WCloudHttpCallback<Object>() {
            @Override
            public void argHttpSuccessCallback(Object result) {
                callback.onCallback(ViewState.ofSuccess(result));
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }

    public void executeScene(String sceneId,
                             OnViewStateCallback<Object> callback) {
        // The scene is executed purely by id; the success payload is handed on as received.
        mDataSource.executeScene(sceneId, new WCloudHttpCallback<Object>() {
            @Override
            public void argHttpSuccessCallback(Object data) {
                callback.onCallback(ViewState.ofSuccess(data));
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }

    public void deleteScene(String sceneId,
                            OnViewStateCallback<Object> callback) {
        // Deletion only relays the cloud outcome; this repository keeps no local copy of scenes to
        // update.
        mDataSource.deleteScene(sceneId, new WCloudHttpCallback<Object>() {
            @Override
            public void argHttpSuccessCallback(Object data) {
                callback.onCallback(ViewState.ofSuccess(data));
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }

    public void fetchSceneList(int houseId,
                               OnViewStateCallback<WCloudSceneListInfo> callback) {
        // The scene list is passed on as received. Unlike fetchSceneDetailInfo, no cron conversion
        // is applied here.
        mDataSource.fetchSceneList(houseId, new WCloudHttpCallback<WCloudSceneListInfo>() {
            @Override
            public void argHttpSuccessCallback(WCloudSceneListInfo data) {
                callback.onCallback(ViewState.ofSuccess(data));
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }

    public void fetchSceneDetailInfo(String sceneId,
                                     OnViewStateCallback<WCloudSceneDetailInfo> callback) {
        // Timer crons from the server are converted with getLocalTimeFromUTC_, and data is changed
        // in place before the success state is posted, so the detail the caller receives carries
        // local times.
        mDataSource.fetchSceneDetailInfo(sceneId, new WCloudHttpCallback<WCloudSceneDetailInfo>() {
            @Override
            public void argHttpSuccessCallback(WCloudSceneDetailInfo data) {

                // 时间
                List<WCloudSceneCondtion> conditionList = data.getCondition_list();
                if (conditionList != null) {
                    for (WCloudSceneCondtion condtion : conditionList) {
                        //TYPE 2为定时
                        int type = condtion.getType();
                        if (type == 2) {
                            StringBuilder weekList_utc = new StringBuilder();
                            int[] time = TimeDataUtil.getTimer(condtion.getCron());
                            int[] weekList = TimeDataUtil.getWeekList(condtion.getCron());
                            if (time != null && time.length >= 2) {
                                // The weekList_utc builder here collects the weekdays from the
                                // UTC-to-local conversion. Without weekdays the cron again becomes
                                // "0 <time> * * *".
                                TimerLocalTransUTCInfo timerBean = TimeDataUtil.getLocalTimeFromUTC_(weekList, time[1], time[0], 0);
                                if (weekList == null || weekList.length == 0) {
                                    weekList_utc.append("*");
                                    condtion.setCron("0" + " " + timerBean.getTime() + " * * " + weekList_utc.toString());
                                    continue;
                                }
                                if (timerBean != null && timerBean.getWeekList() != null) {
                                    for (Integer weekUTC : timerBean.getWeekList()) {
                                        weekList_utc.append(TextUtils.isEmpty(weekList_utc) ? weekUTC + "" :
                                                (","+weekUTC));
                                    }
                                }
                                //只处理 好 重复 和 时间部分，其他不作处理
                                condtion.setCron("0" + " " + timerBean.getTime() + " * * " + weekList_utc.toString());
                            }
                        }
                    }
                }
                // This line is also reached when the condition list is null or holds no timer
                // conditions; data is then passed on unchanged.
                callback.onCallback(ViewState.ofSuccess(data));
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }


    public void fetchProductFeatures(String productKey,
                                     OnViewStateCallback<WCloudDeviceFeatureParentInfo> callback) {
        // A plain pass-through keyed by product key; the feature data is wrapped without changes.
        mDataSource.fetchProductFeatures(productKey, new WCloudHttpCallback<WCloudDeviceFeatureParentInfo>() {
            @Override
            public void argHttpSuccessCallback(WCloudDeviceFeatureParentInfo data) {
                callback.onCallback(ViewState.ofSuccess(data));
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }
}
