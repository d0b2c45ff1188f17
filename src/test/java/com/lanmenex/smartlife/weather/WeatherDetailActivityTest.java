package com.lanmenex.smartlife.weather;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.lanmenex.smartlife.LoggedInApp;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.sdk.WCloudSessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The weather detail page as Home's weather card opens it. The weather service (heweather, https)
 * has no stand-in: the page shows what WeatherRepository kept from the card's fetch at that place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SmartLifeApplication.class)
public class WeatherDetailActivityTest {

    @Test
    public void detailShowsTheWeatherKeptForThatPlace() {
        SmartLifeApplication app = LoggedInApp.startOnTestServer();
        // what the repository stored after the Home card's fetch a minute ago at 113.9,22.5
        SPUtils weather = SPUtils.getInstance("weather");
        weather.put("saveTimes", System.currentTimeMillis() - 60000);
        weather.put("lang", WCloudSessionManager.sharedInstance().systemSettings.languageType.getValue());
        weather.put("detail", "{\"basic\":{\"location\":\"Nanshan\",\"parent_city\":\"Shenzhen\",\"lon\":\"113.9\",\"lat\":\"22.5\"},"
                + "\"now\":{\"cond_code\":\"101\",\"cond_txt\":\"Cloudy\",\"fl\":\"27\",\"hum\":\"78\",\"tmp\":\"25\","
                + "\"vis\":\"16\",\"wind_dir\":\"SE\",\"wind_sc\":\"3\",\"wind_spd\":\"14\"},\"status\":\"ok\"}");

        // FamilyMainViewModel.openWeatherDetail
        ARouter.getInstance().build("/weather/detail")
                .withDouble("lng", 113.9001)
                .withDouble("lat", 22.5002)
                .withString("city", "Shenzhen")
                .withString("district", "Nanshan")
                .navigation();
        WeatherDetailActivity activity = Robolectric.buildActivity(WeatherDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Shenzhen Nanshan", activity.mDataBinding.weatherLocate.getText().toString());
        assertEquals("25", activity.mDataBinding.weatherTemp.getText().toString());
        assertEquals("Cloudy", activity.mDataBinding.weatherTempDesc.getText().toString());
        assertEquals("78%", activity.mDataBinding.hum.getDetailText());
        assertEquals("SE 3", activity.mDataBinding.wind.getDetailText());
    }
}
