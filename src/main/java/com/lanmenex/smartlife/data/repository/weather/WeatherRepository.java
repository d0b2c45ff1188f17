/*
 * Serves current weather for a coordinate, using a copy cached in a key-value store before falling
 * back to a network query. requsetWeatherNow reuses the stored JSON only when all four checks
 * pass: a save time exists, the app language equals the cached one, the copy is at most SAVE_TIMES
 * old, and the new point lies in a small box around the cached coordinates. Otherwise it asks the
 * WeatherDataSource and, on success, stores the save time, JSON and language before reporting.
 * getInstance must run first, since it opens the store.
 */
package com.lanmenex.smartlife.data.repository.weather;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.repository.BaseRepository;
import com.lanmenex.smartlife.data.repository.weather.source.WeatherDataSource;
import com.lanmenex.smartlife.sdk.WCloudSessionManager;
import com.lanmenex.smartlife.sdk.common.entity.WCloudWeatherInfo;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

public class WeatherRepository extends BaseRepository {

    /** 天气 */
    private static final String KEY_WEATHER = "weather";

    /**
     * 数据保存时长 2 小时
     */
    private static final long SAVE_TIMES = 30 * 60 * 1000 * 4;

    private static WeatherRepository mInstance;

    private SPUtils mSPUtil;

    private final WeatherDataSource weatherDataSource;

    /**
     * Creates the instance on the first call only, and later calls ignore the data source passed
     * in. The store is opened here because the public constructor leaves mSPUtil null.
     */
    public static WeatherRepository getInstance(WeatherDataSource weatherDataSource){
        if(mInstance == null){
            mInstance = new WeatherRepository(weatherDataSource);
        }
        if (mInstance.mSPUtil == null) {
            mInstance.mSPUtil = SPUtils.getInstance(KEY_WEATHER);
        }
        return mInstance;
    }

    public WeatherRepository(WeatherDataSource weatherDataSource) {
        this.weatherDataSource = weatherDataSource;
    }

    /**
     * 按照被区间，请求上次查询数据已经在被区间内
     *
     * @param lon      经度
     * @param lat      纬度
     * @param callback 回调
     */
    public void requsetWeatherNow(final double lon, final double lat, final OnViewStateCallback<WCloudWeatherInfo.HeWeather6Bean> callback) {

        // 获取缓存时间
        long saveTimes = mSPUtil.getLong("saveTimes");

        // 获取APP语言设置信息
        String lang = WCloudSessionManager.sharedInstance().systemSettings.languageType.getValue();

        // 缓存时间存在，且在多语言设置相同的情况下
        if (saveTimes != 0 && TextUtils.equals(lang, mSPUtil.getString("lang"))) {
            // Any exception while parsing, such as missing basic fields or non-numeric
            // coordinates, is caught below and leads to a fresh query rather than an error.
            String detail = mSPUtil.getString("detail");
            try {
                WCloudWeatherInfo.HeWeather6Bean newData = GsonUtils.fromJson(detail, WCloudWeatherInfo.HeWeather6Bean.class);
                double cachedLon = Double.parseDouble(newData.getBasic().getLon());
                double cachedLat = Double.parseDouble(newData.getBasic().getLat());
                // SAVE_TIMES is 30 * 60 * 1000 * 4 = 7,200,000 ms, which fits in int before
                // widening to long. Data saved 119 minutes ago passes this check, and data saved
                // 121 minutes ago does not.
                boolean cacheUsable = (System.currentTimeMillis() - saveTimes <= SAVE_TIMES) && inRange(lon, lat, cachedLon, cachedLat);
                if (cacheUsable) {
                    LogUtils.d("天气信息在有效时间和范围内");
                    callback.onCallback(ViewState.ofSuccess(newData));
                    return;
                }
            } catch (Exception e) {
                // gson解析失败需要重新查询天气
                e.printStackTrace();
            }
        }

        weatherDataSource.queryWeatherDetail(lon, lat, new WCloudHttpCallback<WCloudWeatherInfo.HeWeather6Bean>() {
            @Override
            public void argHttpSuccessCallback(WCloudWeatherInfo.HeWeather6Bean arg) {
                // The three keys are written together so the next call checks the language and age
                // that belong to this JSON. The failure path below leaves them as they were.
                mSPUtil.put("saveTimes", System.currentTimeMillis()); // 保存时间
                mSPUtil.put("detail", GsonUtils.toJson(arg)); // 解析对象
                mSPUtil.put("lang", WCloudSessionManager.sharedInstance().systemSettings.languageType.getValue()); // 缓存语言
                callback.onCallback(ViewState.ofSuccess(arg));
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError arg) {
                callback.onCallback(ViewState.ofError(arg.getErrorCode(), arg.getErrorMsg()));
            }
        });
    }

    // 在指定位置特定经度范围内即可
    private boolean inRange(double lon, double lat, double cachedLon, double cachedLat) {

        // 范围对应的角度
        double r = Math.sin(0.0003924030764401193);

        // 判断经度差异
        double lonOffset = r / Math.cos(cachedLat * Math.PI / 180);

        // Dividing by the cosine of the cached latitude widens the longitude window as latitude
        // grows, and the arcsine is then doubled and turned into degrees. If the quotient passes 1
        // near a pole, asin gives NaN, every comparison below is false, and the cache is rejected.
        lonOffset = 2 * Math.asin(lonOffset) * 180 / Math.PI;

        boolean lonInRange = lon >= cachedLon - lonOffset && lon <= cachedLon + lonOffset;
        if (lonInRange) {
            // 判断纬度差异
            return lat >= cachedLat - 0.04496608029593653 && lat <= cachedLat + 0.04496608029593653;
        }
        return false;
    }

}
