/*
 * Backs the scene list screen. Remote actions go to IntelligentModel with a callback, and each
 * callback publishes its outcome into a LiveData field the view observes. The inherited loading,
 * init-loading and error events drive progress and error UI. Lookups of stored scene, device and
 * house data pass straight through to the model. Every result is delivered with postValue, so
 * callbacks may run on any thread and observers receive the value later on the main thread.
 */
package com.lanmenex.smartlife.smart.viewmodel;

import android.app.Application;

import androidx.core.util.Consumer;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.ViewState.Error;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.data.database.entity.SceneDetail;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneDetailInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneListInfo;
import com.lanmenex.smartlife.smart.model.IntelligentModel;

import java.util.List;

public class IntelligentViewModel extends BaseViewModel<IntelligentModel> {

    /**
     * Receives the whole ViewState of the list request, error included, so the observer decides
     * how to render each case.
     */
    private final MutableLiveData<ViewState<WCloudSceneListInfo>> sceneList = new MutableLiveData<>();
    /**
     * Holds the enable value that the caller passed to a successful enableScene call, not a value
     * read back from the server result.
     */
    private final MutableLiveData<Integer> scene = new MutableLiveData<>();
    private final MutableLiveData<ViewState<Object>> sceneExecute = new MutableLiveData<>();
    private final MutableLiveData<ViewState<WCloudSceneDetailInfo>> sceneDetail = new MutableLiveData<>();

    public IntelligentViewModel(Application application, IntelligentModel model) {
        super(application, model);
    }

    public MutableLiveData<ViewState<Object>> getSceneExecute() {
        return sceneExecute;
    }

    public MutableLiveData<ViewState<WCloudSceneDetailInfo>> getSceneDetail() {
        return sceneDetail;
    }

    /**
     * Returns the stored scene directly from the model, unlike the remote calls, which answer
     * through LiveData.
     */
    public SceneDetail loadDBSceneDetail(String sceneId) {
        return mModel.fetchSceneDetail(sceneId);
    }

    public List<DeviceDetail> getAllDeviceListByHouseId() {
        return mModel.getAllDeviceListByHouseId();
    }

    public LiveData<HouseDetail> getHouseDetail() {
        return mModel.getHouseDetail();
    }

    public MutableLiveData<Integer> getScene() {
        return scene;
    }

    public MutableLiveData<ViewState<WCloudSceneListInfo>> getSceneList() {
        return sceneList;
    }

    /**
     * Unlike the other remote actions, this never posts true to the loading event. Its callback
     * publishes the result and then clears the init-loading event instead.
     */
    public void fetchSceneList() {
        mModel.fetchSceneList(new OnViewStateCallback<WCloudSceneListInfo>() {
            @Override
            public void onCallback(ViewState<WCloudSceneListInfo> result) {
                sceneList.postValue(result);
                getShowInitLoadingViewEvent().postValue(false);
            }
        });
    }

    /**
     * 自动化开关
     */
    public void enableScene(String sceneId, int enable) {
        // The loading view is raised before the request and cleared in the onComplete handler. On
        // success, the argument itself (for example 1) is posted to scene. On failure, the error
        // goes to the shared error event and scene keeps its old value.
        getShowLoadingViewEvent().postValue(true);
        mModel.enableScene(sceneId, enable, new OnViewStateCallback<Object>() {
            @Override
            public void onCallback(ViewState<Object> result) {
                result.onSuccess(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        scene.postValue(enable);
                    }
                }).onError(new Consumer<Error<Object>>() {
                    @Override
                    public void accept(Error<Object> error) {
                        getShowErrorViewEvent().postValue(error);
                    }
                }).onComplete(new Consumer<Void>() {
                    @Override
                    public void accept(Void unused) {
                        getShowLoadingViewEvent().postValue(false);
                    }
                });
            }
        });
    }

    /**
     * Success and failure both go to sceneExecute unpacked, so the observer must check the
     * ViewState itself.
     */
    public void executeScene(String sceneId) {
        getShowLoadingViewEvent().postValue(true);
        mModel.executeScene(sceneId, new OnViewStateCallback<Object>() {
            @Override
            public void onCallback(ViewState<Object> result) {
                sceneExecute.postValue(result);
                getShowLoadingViewEvent().postValue(false);
            }
        });
    }

    public void fetchSceneDetailInfo(String sceneId) {
        getShowLoadingViewEvent().postValue(true);
        mModel.fetchSceneDetailInfo(sceneId, new OnViewStateCallback<WCloudSceneDetailInfo>() {
            @Override
            public void onCallback(ViewState<WCloudSceneDetailInfo> result) {
                sceneDetail.postValue(result);
                getShowLoadingViewEvent().postValue(false);
            }
        });
    }


    public void enterDetailPage(WCloudSceneInfo sceneInfo) {
        // A null scene is ignored without navigating. Otherwise the scene's task id is passed
        // under the sceneId key to the auto-detail route.
        if (sceneInfo != null) {
            ARouter.getInstance().build("/scene/auto_detail")
                    .withString("sceneId", sceneInfo.getTask_id())
                    .navigation();
        }
    }

}
