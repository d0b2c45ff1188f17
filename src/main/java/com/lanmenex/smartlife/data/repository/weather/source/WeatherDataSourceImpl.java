/*
 * Turns a coordinate pair into a weather query and reduces the response to one record.
 * queryWeatherDetail formats the position as "lon,lat" and calls the weather manager. It hands the
 * first HeWeather6 entry to the listener only when that entry's status is "ok", and every other
 * response reaches the listener's failure callback.
 */
package com.lanmenex.smartlife.data.repository.weather.source;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.lanmenex.smartlife.sdk.common.entity.WCloudWeatherInfo;
import com.lanmenex.smartlife.sdk.device.WCloudWeatherManager;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

import java.util.List;

public class WeatherDataSourceImpl implements WeatherDataSource {

    @Override
    public void queryWeatherDetail(double lon, double lat, final WCloudHttpCallback<WCloudWeatherInfo.HeWeather6Bean> listener) {
        // Longitude comes first, so lon 116.4 and lat 39.9 give "116.4,39.9".
        StringBuilder sb = new StringBuilder();
        sb.append(lon);
        sb.append(",");
        sb.append(lat);
        LogUtils.d("queryWeather::" + sb.toString());
        try {
            WCloudWeatherManager.getInstance().requsetWeatherNow(sb.toString(), "YOUR_WEATHER_API_KEY", new WCloudHttpCallback<WCloudWeatherInfo>() {
                @Override
                public void argHttpSuccessCallback(WCloudWeatherInfo arg) {
                    LogUtils.d("success: " + GsonUtils.toJson(arg));
                    // With a null listener the response is only logged.
                    if (listener != null) {
                        if (arg != null) {
                            List<WCloudWeatherInfo.HeWeather6Bean> heWeather6Bean = arg.getHeWeather6();
                            if (heWeather6Bean != null && heWeather6Bean.size() > 0) {
                                WCloudWeatherInfo.HeWeather6Bean weatherInfo = heWeather6Bean.get(0);
                                // A null response, a null or empty list, or a status other than
                                // "ok" all fall through to a failure with code -1 and an empty
                                // message.
                                if (TextUtils.equals(weatherInfo.getStatus(), "ok")) {
                                    listener.argHttpSuccessCallback(weatherInfo);
                                    return;
                                }
                            }
                        }
                        listener.argHttpFailureCallback(new WCloudHTTPError(-1, ""));
                    }
                }

                @Override
                public void argHttpFailureCallback(WCloudHTTPError arg) {
                    LogUtils.d("error: " + arg.getErrorMsg());
                    if (listener != null) {
                        listener.argHttpFailureCallback(arg);
                    }
                }
            });
        } catch (Exception exception) {
            // An exception thrown while starting the request is logged here and is not passed to
            // the listener.
            LogUtils.e(exception.toString());
            exception.printStackTrace();
        }
    }
}
