/*
 * Turns one weather request into three LiveData signals for the detail screen: loading on, then
 * the result or the error, then loading off. Every update uses postValue, so the repository
 * callback may run on any thread.
 */
package com.lanmenex.smartlife.weather;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.sdk.common.entity.WCloudWeatherInfo;

/**
 * 天气详情ViewModel
 */
public class WeatherDetailViewModel extends BaseViewModel<WeatherDetailModel> {

    /**
     * Holds the last result, so an observer that attaches again, for example after rotation,
     * receives it again.
     */
    private final MutableLiveData<WCloudWeatherInfo.HeWeather6Bean> weatherEvent = new MutableLiveData<>();

    public WeatherDetailViewModel(Application application, WeatherDetailModel model) {
        super(application, model);
    }

    public MutableLiveData<WCloudWeatherInfo.HeWeather6Bean> getWeatherEvent() {
        return weatherEvent;
    }

    public void requestWeather(double lng, double lat) {
        // The loading flag is cleared only in onComplete, not in the success or error branch.
        getShowLoadingViewEvent().postValue(true);
        mModel.requestWeatherNow(lng, lat, state -> state
                .onSuccess(weatherEvent::postValue)
                .onError(error -> getShowErrorViewEvent().postValue(error))
                .onComplete(v -> getShowLoadingViewEvent().postValue(false)));
    }
}
