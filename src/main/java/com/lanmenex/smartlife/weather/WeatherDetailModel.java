/*
 * Wraps the weather repository for the detail screen. The repository comes from
 * WeatherRepository.getInstance, given a new remote data source. requestWeatherNow passes the
 * coordinates and the callback straight through, and results arrive only through that callback.
 */
package com.lanmenex.smartlife.weather;

import android.app.Application;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.repository.weather.WeatherRepository;
import com.lanmenex.smartlife.data.repository.weather.source.WeatherDataSourceImpl;
import com.lanmenex.smartlife.sdk.common.entity.WCloudWeatherInfo;

/**
 * 天气详情数据模型
 */
public class WeatherDetailModel extends BaseModel {

    private final WeatherRepository mWeatherRepository;

    public WeatherDetailModel(Application application) {
        super(application);
        mWeatherRepository = WeatherRepository.getInstance(new WeatherDataSourceImpl());
    }

    /**
     * 查询经纬度所在地的实时天气（有效时间和范围内取缓存）
     */
    public void requestWeatherNow(double lng, double lat, OnViewStateCallback<WCloudWeatherInfo.HeWeather6Bean> callback) {
        // Longitude comes before latitude here, the same order the view model uses.
        mWeatherRepository.requsetWeatherNow(lng, lat, callback);
    }
}
