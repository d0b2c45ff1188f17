/*
 * Backs the manual scene edit screen. Create, update, fetch and delete go to SceneManualEditModel,
 * and each raises the inherited loading event before calling the model. Create and update unpack
 * their ViewState, posting success payloads to scene and relabelled errors to the error event.
 * Fetch and delete hand the raw ViewState to the view. House id and device list are read
 * synchronously from the model.
 */
package com.lanmenex.smartlife.smart.viewmodel;

import android.app.Application;

import androidx.core.util.Consumer;
import androidx.lifecycle.MutableLiveData;

import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.ViewState.Error;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneDetailInfo;
import com.lanmenex.smartlife.smart.R;
import com.lanmenex.smartlife.smart.model.SceneManualEditModel;

import java.util.List;

public class SceneManualEditViewModel extends BaseViewModel<SceneManualEditModel> {
    /**
     * Shared by create and update, so its observer reacts the same way to either success.
     */
    private final MutableLiveData<Object> scene = new MutableLiveData<>();
    private final MutableLiveData<ViewState<WCloudSceneDetailInfo>> sceneDetail = new MutableLiveData<>();
    /**
     * Raw delete result, read through getDeleteSceneResult.
     */
    private final MutableLiveData<ViewState<Object>> deleteScene = new MutableLiveData<>();

    public SceneManualEditViewModel(Application application, SceneManualEditModel model) {
        super(application, model);
    }

    public MutableLiveData<Object> getScene() {
        return scene;
    }

    public MutableLiveData<ViewState<WCloudSceneDetailInfo>> getSceneDetail() {
        return sceneDetail;
    }

    public MutableLiveData<ViewState<Object>> getDeleteSceneResult() {
        return deleteScene;
    }

    /**
     * Returned directly from the model, not through LiveData, so the caller gets the value
     * immediately.
     */
    public int getHouseId() {
        return mModel.getHouseId();
    }

    public List<DeviceDetail> getAllDeviceListByHouseId() {
        return mModel.getAllDeviceListByHouseId();
    }

    /**
     * The loading view is raised before the request and cleared in the onComplete handler. On
     * success the payload is posted to scene.
     */
    public void createScene(WCloudSceneDetailInfo sceneInfo) {
        getShowLoadingViewEvent().postValue(true);
        mModel.createScene(sceneInfo, new OnViewStateCallback<Object>() {
            @Override
            public void onCallback(ViewState<Object> result) {
                result.onSuccess(new Consumer() {
                            @Override
                            public void accept(Object o) {
                                scene.postValue(o);
                            }
                        })
                        .onError(new Consumer<Error<Object>>() {
                            @Override
                            public void accept(Error<Object> error) {
                                // The incoming message is always replaced. Code 21116 becomes
                                // scene_endless_loop, code 21117 becomes scene_name_repeat, and
                                // any other value, for example 0, falls back to scene_save_fail.
                                if (error.code == 21116) {
                                    error.message = getApplication().getString(R.string.scene_endless_loop);
                                } else if (error.code == 21117) {
                                    error.message = getApplication().getString(R.string.scene_name_repeat);
                                } else {
                                    error.message = getApplication().getString(R.string.scene_save_fail);
                                }
                                getShowErrorViewEvent().postValue(error);
                            }
                        })
                        .onComplete(new Consumer<Void>() {
                            @Override
                            public void accept(Void unused) {
                                getShowLoadingViewEvent().postValue(false);
                            }
                        });
            }
        });
    }

    /**
     * Same success path and error mapping as createScene. Only the model call differs, so the two
     * handlers must be changed together.
     */
    public void updateScene(WCloudSceneDetailInfo sceneInfo) {
        getShowLoadingViewEvent().postValue(true);
        mModel.updateScene(sceneInfo, new OnViewStateCallback<Object>() {
            @Override
            public void onCallback(ViewState<Object> result) {
                result.onSuccess(new Consumer() {
                            @Override
                            public void accept(Object o) {
                                scene.postValue(o);
                            }
                        })
                        .onError(new Consumer<Error<Object>>() {
                            @Override
                            public void accept(Error<Object> error) {
                                if (error.code == 21116) {
                                    error.message = getApplication().getString(R.string.scene_endless_loop);
                                } else if (error.code == 21117) {
                                    error.message = getApplication().getString(R.string.scene_name_repeat);
                                } else {
                                    error.message = getApplication().getString(R.string.scene_save_fail);
                                }
                                getShowErrorViewEvent().postValue(error);
                            }
                        })
                        .onComplete(new Consumer<Void>() {
                            @Override
                            public void accept(Void unused) {
                                getShowLoadingViewEvent().postValue(false);
                            }
                        });
            }
        });
    }

    /**
     * Success and failure both go to sceneDetail, so the shared error event is not used here.
     */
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

    /**
     * The outcome is published whole, so the observer has to check the ViewState before treating
     * the scene as deleted.
     */
    public void deleteScene(String sceneId) {
        getShowLoadingViewEvent().postValue(true);
        mModel.deleteScene(sceneId, new OnViewStateCallback<Object>() {
            @Override
            public void onCallback(ViewState<Object> result) {
                deleteScene.postValue(result);
                getShowLoadingViewEvent().postValue(false);
            }
        });
    }
}
