/*
 * Base for view models that carry one model of type M and hand out four lazily created single-shot
 * events for the loading, empty, error and initial-loading views. Each getter creates its event on
 * the first call and stores it, so later calls return the same instance. getTopic builds a
 * messaging topic from the model's topic id and the application's APP_ID.
 */
package com.lanmenex.smartlife.common.mvvm.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.LogUtils;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.event.SingleLiveEvent;
import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.ViewState;

public abstract class BaseViewModel<M extends BaseModel> extends AndroidViewModel implements LifecycleObserver {

    protected final static String TAG = BaseViewModel.class.getSimpleName();

    public final M mModel;

    private SingleLiveEvent<Boolean> mShowLoadingViewEvent;
    private SingleLiveEvent<ViewState.Error<?>> mShowErrorViewEvent;
    private SingleLiveEvent<Boolean> mShowEmptyViewEvent;
    private SingleLiveEvent<Boolean> mShowInitLoadingViewEvent;

    public BaseViewModel(Application application, M model) {
        super(application);
        mModel = model;
    }

    public SingleLiveEvent<Boolean> getShowLoadingViewEvent() {
        // The assignment is what keeps the lazily created event; without it every call would
        // return a new instance that nobody observes.
        return mShowLoadingViewEvent = createSingleLiveData(mShowLoadingViewEvent);
    }

    public SingleLiveEvent<Boolean> getShowEmptyViewEvent() {
        return mShowEmptyViewEvent = createSingleLiveData(mShowEmptyViewEvent);
    }

    public SingleLiveEvent<ViewState.Error<?>> getShowErrorViewEvent() {
        return mShowErrorViewEvent = createSingleLiveData(mShowErrorViewEvent);
    }

    public SingleLiveEvent<Boolean> getShowInitLoadingViewEvent() {
        return mShowInitLoadingViewEvent = createSingleLiveData(mShowInitLoadingViewEvent);
    }

    protected String getTopic() {
        // Example: topic id "42" and APP_ID "abc" give "data_from_app/42_abc".
        String topic = "data_from_app/" + mModel.getTopicId() + "_" + SmartLifeApplication.getMainApplication().APP_ID;
        LogUtils.d(topic);
        return topic;
    }

    /**
     * Returns the argument unchanged when it is present, otherwise a new instance; callers must
     * store the result themselves, as the getters above do.
     */
    protected final <T> SingleLiveEvent<T> createSingleLiveData(SingleLiveEvent<T> data) {
        if (data == null)
            return new SingleLiveEvent<>();
        return data;
    }

    protected final <T> MutableLiveData<T> createLazyLiveData(MutableLiveData<T> data) {
        if (data == null)
            return new MutableLiveData<>();
        return data;
    }
}
