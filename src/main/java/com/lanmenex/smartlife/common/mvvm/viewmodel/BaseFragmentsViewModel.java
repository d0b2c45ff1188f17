/*
 * Tracks a zero-based navigation index in LiveData for hosts that switch between fragments;
 * navigate moves it by a step, and onBackPressed steps it down by one until it reaches zero.
 */
package com.lanmenex.smartlife.common.mvvm.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;

public abstract class BaseFragmentsViewModel<M extends BaseModel> extends BaseViewModel<M> {

    protected static final String TAG = BaseFragmentsViewModel.class.getSimpleName();

    private final MutableLiveData<Integer> mNavigate = new MutableLiveData<>();

    public BaseFragmentsViewModel(Application application, M model) {
        super(application, model);
        // setValue must run on the main thread, so this view model has to be built there.
        mNavigate.setValue(0);
    }

    public LiveData<Integer> getNavigate() {
        return mNavigate;
    }

    public boolean onBackPressed() {
        // Example: index 2 posts 1 and returns true, so the caller consumes the back press; at 0
        // it returns false.
        int index = mNavigate.getValue() == null ? 0 : mNavigate.getValue();
        if (index > 0) {
            mNavigate.postValue(index - 1);
            return true;
        }
        return false;
    }

    /**
     * 警告:可能由于线程切换的原因, 此函数不会立即完成跳转
     */
    public final void navigate(int increase) {
        if (increase == 0)
            return;
        int index = mNavigate.getValue() == null ? 0 : mNavigate.getValue();
        if (index == 0 && increase < 0)
            return;
        // The index comes from the current value, so two calls made before the first post is
        // dispatched both start from the same index.
        mNavigate.postValue(index + increase);
    }
}
