/*
 * Wraps the scene endpoints of NetworkManager's scene service: create, update, enable, execute,
 * delete, list by family and fetch detail. The class holds no state, so every instance from
 * initialize behaves the same. Each method returns early on a null callback, subscribes the
 * request on the RxJava io scheduler, and forwards the BaseObserver success value or
 * WCloudHTTPError to the callback without changing it. Calls are independent and may overlap;
 * nothing here orders or cancels them, and nothing switches back to the main thread before the
 * callback.
 */
package com.lanmenex.smartlife.sdk.scene;

import com.lanmenex.smartlife.sdk.network.BaseObserver;
import com.lanmenex.smartlife.sdk.network.NetworkManager;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneCreateInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneDetailInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneListInfo;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class WCloudSceneManager {

    /**
     * Returns a new instance on every call rather than a shared one; with no fields, each instance
     * costs only an allocation.
     */
    public static WCloudSceneManager initialize() {
        return new WCloudSceneManager();
    }

    public void createScene(WCloudSceneCreateInfo info, WCloudHttpCallback<WCloudSceneDetailInfo> cb) {
        // Without a callback no request is sent; the same early return guards every method below.
        if (null == cb) return;

        // The create info is sent as given; on success the callback receives a
        // WCloudSceneDetailInfo, the type updateScene takes.
        NetworkManager.getInstance().getSceneService()
                .createScene(info)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudSceneDetailInfo>() {
                    @Override
                    public void onSuccess(WCloudSceneDetailInfo argSceneInfo) {
                        cb.argHttpSuccessCallback(argSceneInfo);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError e) {
                        cb.argHttpFailureCallback(e);
                    }
                });
    }

    public void updateScene(final WCloudSceneDetailInfo info, WCloudHttpCallback<Object> cb) {
        // info is dereferenced after this check, so a null info throws NullPointerException on the
        // caller's thread before any request is made.
        if (null == cb) return;

        // The task id read from info selects the scene, and the same info object is passed along
        // as the request content.
        NetworkManager.getInstance().getSceneService()
                .modifyScene(info.getTask_id(), info)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        cb.argHttpSuccessCallback(o);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError e) {
                        cb.argHttpFailureCallback(e);
                    }
                });
    }

    public void enableScene(String sceneId, int enable, WCloudHttpCallback<Object> cb) {
        if (null == cb) return;
        // The flag goes in a one-entry map, e.g. enable 1 gives {"enable": 1}; the int is sent as
        // given, with no check that it is 0 or 1.
        Map<String, Object> params = new HashMap<>();
        params.put("enable",enable);

        NetworkManager.getInstance().getSceneService()
                .enableScene(sceneId, params)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        cb.argHttpSuccessCallback(o);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError e) {
                        cb.argHttpFailureCallback(e);
                    }
                });
    }

    public void executeScene(String sceneId, WCloudHttpCallback<Object> cb) {
        if (null == cb) return;
        // Only the scene id is sent; success delivers whatever the service returns, typed as
        // Object.
        NetworkManager.getInstance().getSceneService()
                .executeScene(sceneId)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        cb.argHttpSuccessCallback(o);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError e) {
                        cb.argHttpFailureCallback(e);
                    }
                });
    }

    public void deleteScene(String sceneId, WCloudHttpCallback<Object> cb) {
        if (null == cb) return;
        // Only the scene id is sent; the outcome arrives through the callback like the other
        // calls.
        NetworkManager.getInstance().getSceneService()
                .deleteScene(sceneId)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        cb.argHttpSuccessCallback(o);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError e) {
                        cb.argHttpFailureCallback(e);
                    }
                });
    }

    public void fetchSceneList(String familyId, WCloudHttpCallback<WCloudSceneListInfo> cb) {
        if (null == cb) return;

        // Lists the scenes of one family; the WCloudSceneListInfo result is passed on as is.
        NetworkManager.getInstance().getSceneService()
                .fetchSceneList(familyId)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudSceneListInfo>() {
                    @Override
                    public void onSuccess(WCloudSceneListInfo sceneListInfo) {
                        cb.argHttpSuccessCallback(sceneListInfo);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError e) {
                        cb.argHttpFailureCallback(e);
                    }
                });
    }

    public void fetchSceneDetailInfo(String sceneId, WCloudHttpCallback<WCloudSceneDetailInfo> cb) {
        if (null == cb) return;

        // The result has the same type createScene yields and updateScene accepts.
        NetworkManager.getInstance().getSceneService()
                .fetchSceneDetail(sceneId)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudSceneDetailInfo>() {
                    @Override
                    public void onSuccess(WCloudSceneDetailInfo sceneDetailInfo) {
                        cb.argHttpSuccessCallback(sceneDetailInfo);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError e) {
                        cb.argHttpFailureCallback(e);
                    }
                });
    }
}
