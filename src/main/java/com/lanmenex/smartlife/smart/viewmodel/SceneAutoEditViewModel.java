/*
 * Drives the automation edit screen. Create, update, enable, fetch and delete requests go to
 * SceneAutoEditModel, and each posts true to the inherited loading event before calling the model.
 * Create, update and enable unpack the ViewState themselves, sending success payloads to scene and
 * errors to the shared error event. Fetch and delete publish the raw ViewState for the view to
 * inspect. House id and device list lookups are returned synchronously from the model.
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
import com.lanmenex.smartlife.smart.model.SceneAutoEditModel;

import java.util.List;

public class SceneAutoEditViewModel extends BaseViewModel<SceneAutoEditModel> {
    /**
     * Receives the success payload of create, update and enable alike, so an observer cannot tell
     * from the value alone which request produced it.
     */
    private final MutableLiveData<Object> scene = new MutableLiveData<>();
    private final MutableLiveData<ViewState<WCloudSceneDetailInfo>> sceneDetail = new MutableLiveData<>();
    /**
     * Raw result of deleteScene, exposed through getDeleteSceneResult.
     */
    private final MutableLiveData<ViewState<Object>> deleteScene = new MutableLiveData<>();

    public SceneAutoEditViewModel(Application application, SceneAutoEditModel model) {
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

    public int getHouseId() {
        return mModel.getHouseId();
    }

    public List<DeviceDetail> getAllDeviceListByHouseId() {
        return mModel.getAllDeviceListByHouseId();
    }

    /**
     * Saves a new scene. The loading view is cleared in the onComplete handler, and failures are
     * relabelled with a localized message before reaching the view.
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
                                // Every branch overwrites error.message, so the text from the
                                // model never reaches the view. Code 21116 gets
                                // scene_endless_loop, code 21117 gets scene_name_repeat, and any
                                // other code, such as 500, gets scene_save_fail.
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
     * Follows the same flow and error mapping as createScene and differs only in the model call. A
     * change to the mapping has to be made in both handlers to keep them consistent.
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
     * On success, this posts the result payload to scene rather than the requested enable value.
     * Errors keep the message they arrived with, because no mapping is applied here.
     */
    public void enableScene(String sceneId, int enable) {
        getShowLoadingViewEvent().postValue(true);
        mModel.enableScene(sceneId, enable, new OnViewStateCallback<Object>() {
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
     * Posts the raw ViewState and clears loading in one step, so an error here is not routed to
     * the shared error event.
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
     * Success and failure both land in deleteScene. The observer must check the ViewState to know
     * whether the scene was removed, because no error is routed to the shared error event.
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
