package com.lanmenex.smartlife.data.repository.weather.source;

import com.lanmenex.smartlife.sdk.common.entity.WCloudWeatherInfo;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

/**
 * 天气数据接口
 */
public interface WeatherDataSource {

    /**
     * 查询经纬度所在地的实时天气
     */
    void queryWeatherDetail(double lon, double lat, WCloudHttpCallback<WCloudWeatherInfo.HeWeather6Bean> listener);
}
