/*
 * Implements the scene data source by calling the cloud scene and product managers and keeping a
 * local scene table, reached through AppDatabase, in step with them. Each mutating call writes to
 * the local table only after the server reports success, then forwards the server result to the
 * caller. Failures of mutating calls are forwarded unchanged. The two read calls refresh the table
 * on success. On failure they rebuild a response from the cached rows, so the caller still gets a
 * success when local data exists. Running a scene and product-feature lookups go straight to the
 * managers with no caching.
 */
package com.lanmenex.smartlife.data.repository.smart.source;

import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.SceneDetail;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.product.WCloudProductManager;
import com.lanmenex.smartlife.sdk.product.entity.WCloudDeviceFeatureParentInfo;
import com.lanmenex.smartlife.sdk.scene.WCloudSceneManager;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneAction;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneCondtion;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneCreateInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneDetailInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneListInfo;

import java.util.ArrayList;
import java.util.List;

public class SmartDataSourceImpl implements SmartDataSource {

    /**
     * Used only to obtain the AppDatabase instance inside each success or failure callback; no DAO
     * reference is kept between calls.
     */
    private Application mApplication;

    public SmartDataSourceImpl(Application application) {
        mApplication = application;
    }

    @Override
    public void createScene(WCloudSceneCreateInfo info, WCloudHttpCallback<Object> argHttpCallback) {
        WCloudSceneManager.initialize().createScene(info, new WCloudHttpCallback<WCloudSceneDetailInfo>() {
            @Override
            public void argHttpSuccessCallback(WCloudSceneDetailInfo wCloudSceneDetailInfo) {
                // The server's returned detail, not the submitted create info, is converted and
                // stored, so the cached row reflects what the server answered. The insert happens
                // before the caller is notified.
                SceneDetail detail = new SceneDetail().convert(wCloudSceneDetailInfo);
                AppDatabase.getInstance(mApplication).sceneDao().insertScene(detail);

                argHttpCallback.argHttpSuccessCallback(wCloudSceneDetailInfo);
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError e) {
                argHttpCallback.argHttpFailureCallback(e);
            }
        });
    }

    @Override
    public void updateScene(WCloudSceneDetailInfo sceneDetailInfo, WCloudHttpCallback<Object> argHttpCallback) {
        WCloudSceneManager.initialize().updateScene(sceneDetailInfo, new WCloudHttpCallback<Object>() {
            @Override
            public void argHttpSuccessCallback(Object o) {
                // Here the request object itself is cached, because the server's success value o
                // is an untyped Object. The local row therefore matches what was sent, and o is
                // handed back unchanged.
                SceneDetail detail = new SceneDetail().convert(sceneDetailInfo);
                AppDatabase.getInstance(mApplication).sceneDao().updateScene(detail);

                argHttpCallback.argHttpSuccessCallback(o);
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError e) {
                argHttpCallback.argHttpFailureCallback(e);
            }
        });
    }

    @Override
    public void enableScene(String sceneId, int enable, WCloudHttpCallback<Object> argHttpCallback) {
        WCloudSceneManager.initialize().enableScene(sceneId, enable, new WCloudHttpCallback<Object>() {
            @Override
            public void argHttpSuccessCallback(Object o) {
                // Only the enable flag of the row with this id changes locally, using the same
                // value that was sent to the server.
                AppDatabase.getInstance(mApplication).sceneDao().enableScene(sceneId, enable);

                argHttpCallback.argHttpSuccessCallback(o);
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError e) {
                argHttpCallback.argHttpFailureCallback(e);
            }
        });
    }

    @Override
    public void executeScene(String sceneId, WCloudHttpCallback<Object> callback) {
        // Running a scene changes no cached state, so the caller's callback is handed straight to
        // the manager.
        WCloudSceneManager.initialize().executeScene(sceneId, callback);
    }

    @Override
    public void deleteScene(String sceneId, WCloudHttpCallback<Object> argHttpCallback) {
        WCloudSceneManager.initialize().deleteScene(sceneId, new WCloudHttpCallback<Object>() {
            @Override
            public void argHttpSuccessCallback(Object o) {
                // The local row is removed only after the server confirms the delete, so a failed
                // delete leaves the cached scene in place.
                AppDatabase.getInstance(mApplication).sceneDao().deleteSceneById(sceneId);
                argHttpCallback.argHttpSuccessCallback(o);
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError e) {
                argHttpCallback.argHttpFailureCallback(e);
            }
        });
    }

    @Override
    public void fetchSceneList(int houseId, WCloudHttpCallback<WCloudSceneListInfo> argHttpCallback) {
        // The house id is sent as text built by concatenation; for example, 12 becomes "12". The
        // same int is used for the local lookup on failure.
        WCloudSceneManager.initialize().fetchSceneList(houseId + "", new WCloudHttpCallback<WCloudSceneListInfo>() {
            @Override
            public void argHttpSuccessCallback(WCloudSceneListInfo wCloudSceneListInfo) {
                // clear() is called before the null check. It therefore runs even when the
                // response or its scene list is null and nothing is inserted afterwards.
                AppDatabase.getInstance(mApplication).sceneDao().clear();

                if (wCloudSceneListInfo != null && wCloudSceneListInfo.getScene_list() != null) {
                    List<SceneDetail> list = new ArrayList<>();
                    for (WCloudSceneInfo info : wCloudSceneListInfo.getScene_list()) {
                        // Each entry uses basicInfoConvert, a different converter from the convert
                        // used for full detail responses. All rows are then written in one
                        // insertSceneList call.
                        list.add(new SceneDetail().basicInfoConvert(info));
                    }
                    AppDatabase.getInstance(mApplication).sceneDao().insertSceneList(list);
                }
                argHttpCallback.argHttpSuccessCallback(wCloudSceneListInfo);
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError e) {
                // On a network failure, the cached rows for this house stand in for the response.
                // The original error is forwarded only when that list is null or empty.
                List<SceneDetail> list = AppDatabase.getInstance(mApplication).sceneDao().loadAllSceneByHouseId(houseId);
                if (list != null && list.size() > 0) {
                    List<WCloudSceneInfo> infoList = new ArrayList<>();
                    for (SceneDetail detail : list) {
                        // Copies thirteen cached fields back into the wire type one by one. A
                        // field left out here stays unset in offline results.
                        WCloudSceneInfo info = new WCloudSceneInfo();

                        info.setUser_id(detail.getUserId());
                        info.setUpdate_time(detail.getUpdateTime());
                        info.setTask_id(detail.getTaskId());
                        info.setOrder(detail.getOrder());
                        info.setHouse_id(detail.getHouseId());
                        info.setHas_action(detail.getHasAction());
                        info.setGuide(detail.getGuide());
                        info.setEnable(detail.getEnable());
                        info.setCreate_time(detail.getCreateTime());
                        info.setBackground(detail.getBackground());
                        info.setType(detail.getType());
                        info.setScene_name(detail.getSceneName());
                        info.setAction_num(detail.getActionNum());

                        infoList.add(info);
                    }
                    WCloudSceneListInfo info = new WCloudSceneListInfo();
                    info.setScene_list(infoList);
                    // The caller receives a success carrying only scene_list, and nothing in it
                    // marks the data as cached.
                    argHttpCallback.argHttpSuccessCallback(info);
                } else {
                    argHttpCallback.argHttpFailureCallback(e);
                }
            }
        });
    }

    @Override
    public void fetchSceneDetailInfo(String sceneId, WCloudHttpCallback<WCloudSceneDetailInfo> argHttpCallback) {
        WCloudSceneManager.initialize().fetchSceneDetailInfo(sceneId, new WCloudHttpCallback<WCloudSceneDetailInfo>() {
            @Override
            public void argHttpSuccessCallback(WCloudSceneDetailInfo wCloudSceneDetailInfo) {
                // A successful detail fetch caches the fully converted detail through insertScene,
                // the same DAO call that createScene uses.
                SceneDetail detail = new SceneDetail().convert(wCloudSceneDetailInfo);
                AppDatabase.getInstance(mApplication).sceneDao().insertScene(detail);

                argHttpCallback.argHttpSuccessCallback(wCloudSceneDetailInfo);
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError e) {
                // This fallback mirrors fetchSceneList: a cached row becomes a success result, and
                // without one the original error is forwarded.
                SceneDetail detail = AppDatabase.getInstance(mApplication).sceneDao().loadSceneDetailById(sceneId);
                if (detail != null) {
                    // Only seven scalar fields are restored, so every other detail field keeps the
                    // default of a freshly constructed info in offline results.
                    WCloudSceneDetailInfo info = new WCloudSceneDetailInfo();
                    info.setHouse_id(detail.getHouseId());
                    info.setTask_id(detail.getTaskId());
                    info.setAction_num(detail.getActionNum());
                    info.setBackground(detail.getBackground());
                    info.setEnable(detail.getEnable());
                    info.setType(detail.getType());
                    info.setScene_name(detail.getSceneName());

                    // Conditions and actions are cached as JSON strings and parsed back with Gson
                    // TypeTokens for their element types. A null or empty string leaves the list
                    // unset rather than empty.
                    String condition_list = detail.getConditionList();
                    if (!TextUtils.isEmpty(condition_list)) {
                        info.setCondition_list(GsonUtils.fromJson(condition_list, new TypeToken<List<WCloudSceneCondtion>>() {
                        }.getType()));
                    }

                    String action_list = detail.getActionList();
                    if (!TextUtils.isEmpty(action_list)) {
                        info.setAction_list(GsonUtils.fromJson(action_list, new TypeToken<List<WCloudSceneAction>>() {
                        }.getType()));
                    }

                    argHttpCallback.argHttpSuccessCallback(info);
                } else {
                    argHttpCallback.argHttpFailureCallback(e);
                }
            }
        });
    }

    @Override
    public void fetchProductFeatures(String productId, WCloudHttpCallback<WCloudDeviceFeatureParentInfo> callback) {
        // Product features are not cached; the caller's callback goes straight to the product
        // manager.
        WCloudProductManager.initialize().fetchProductFeatures(productId, callback);
    }
}
