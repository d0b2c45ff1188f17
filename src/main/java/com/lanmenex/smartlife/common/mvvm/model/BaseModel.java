/*
 * Holds the session values a model needs (user name, user id, topic id, house id, server location
 * and login authorization) and passes each read and write to AppDataRepository; every save method
 * returns this so calls can be chained. The house id is also copied into a LiveData that is seeded
 * at construction and refreshed on each saveHouseId, and its reads and writes share one class-wide
 * lock.
 */
package com.lanmenex.smartlife.common.mvvm.model;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanmenex.smartlife.data.repository.data.AppDataRepository;
import com.lanmenex.smartlife.sdk.login.ArgAuthorization;

public abstract class BaseModel {

    protected static final String TAG = BaseModel.class.getSimpleName();

    protected final Application mApplication;

    /**
     * Seeded in the constructor and updated by saveHouseId; callers get it read-only through
     * getHouseIdLiveData.
     */
    protected MutableLiveData<Integer> mHouseIdLiveData = new MutableLiveData<>();

    public BaseModel(Application application) {
        mApplication = application;
        // postValue lets construction happen off the main thread; getValue stays null until the
        // posted value is dispatched.
        mHouseIdLiveData.postValue(getHouseId());
    }

    public String getUserName() {
        return AppDataRepository.getUserName();
    }

    public BaseModel saveUserName(String name) {
        AppDataRepository.saveUserName(name);
        return this;
    }

    public String getUserId() {
        return AppDataRepository.getUserId();
    }

    public BaseModel saveUserId(String userId) {
        AppDataRepository.saveUserId(userId);
        return this;
    }

    public String getTopicId() {
        return AppDataRepository.getTopicId();
    }

    public BaseModel saveTopicId(String topicId) {
        AppDataRepository.saveTopicId(topicId);
        return this;
    }

    public int getHouseId() {
        // Locks on BaseModel.class, so every model instance shares this one lock with saveHouseId.
        synchronized (BaseModel.class) {
            return AppDataRepository.getHouseId();
        }
    }

    public BaseModel saveHouseId(int houseId) {
        synchronized (BaseModel.class) {
            mHouseIdLiveData.postValue(houseId);
            AppDataRepository.saveHouseId(houseId);
            return this;
        }
    }

    public int getServerLocation() {
        return AppDataRepository.getServerLocation();
    }

    public BaseModel saveServerLocation(int location) {
        AppDataRepository.saveServerLocation(location);
        return this;
    }

    public ArgAuthorization getLoggedInAuthorization() {
        return AppDataRepository.getLoggedInAuthorization();
    }

    public final BaseModel saveTokenInfo(ArgAuthorization authorization) {
        AppDataRepository.saveTokenInfo(authorization);
        return this;
    }

    public LiveData<Integer> getHouseIdLiveData() {
        return mHouseIdLiveData;
    }
}
