/*
 * Robolectric tests that route to the weather detail screen the way the Home card does and then
 * read the screen's data binding. openDetail sends the ARouter navigation and builds the activity
 * from the intent the application recorded, so both tests hand the screen the same coordinates and
 * names. The first test clears the "weather" preferences and starts the test cloud server with two
 * places; the second writes a recent entry into those preferences without starting a server.
 * tearDown destroys the activity, and stops the server only in the test that started it.
 */
package com.lanmenex.smartlife.weather;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.lanmenex.smartlife.LoggedInApp;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.sdk.WCloudSessionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import cloud.CloudServer;

/**
 * The weather detail page as Home's weather card opens it: the weather service's answer (the cloud
 * stand-in's WeatherApi) for that place, or what WeatherRepository kept from the card's fetch there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SmartLifeApplication.class)
public class WeatherDetailActivityTest {

    private CloudServer server;
    private ActivityController<WeatherDetailActivity> controller;

    private WeatherDetailActivity openDetail(SmartLifeApplication app) {
        // FamilyMainViewModel.openWeatherDetail
        ARouter.getInstance().build("/weather/detail")
                .withDouble("lng", 113.9001)
                .withDouble("lat", 22.5002)
                .withString("city", "Shenzhen")
                .withString("district", "Nanshan")
                .navigation();
        // getNextStartedActivity returns the intent that ARouter's navigation started on the
        // application, so the extras reach the activity. setup() runs create, start and resume,
        // which lets the screen begin loading before the test returns.
        controller = Robolectric.buildActivity(WeatherDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        return controller.get();
    }

    @After
    public void tearDown() {
        // controller is set only by openDetail, and both tests call it, so it is non-null here.
        controller.pause().stop().destroy();
        // JUnit makes a new instance for each test, so server stays null in the test that never
        // starts the cloud.
        if (server != null) {
            LoggedInApp.stop(server);
        }
    }

    @Test
    public void detailShowsTheWeatherServiceAnswerForThatPlace() throws Exception {
        server = LoggedInApp.startCloud();
        SmartLifeApplication app = LoggedInApp.startOnTestServer();
        // Clears any kept weather so that no stored answer can replace the server's.
        SPUtils.getInstance("weather").clear();
        Map<String, String> now = new HashMap<>();
        now.put("cond_code", "305");
        now.put("cond_txt", "Light rain");
        now.put("tmp", "19");
        now.put("hum", "91");
        now.put("wind_dir", "N");
        now.put("wind_sc", "2");
        // The requested point 113.9001,22.5002 lies 0.0499 and 0.0298 degrees from this place, and
        // Beijing is far away. The test still expects the Nanshan values for that point.
        server.cloud().setWeather(113.95, 22.53, "Nanshan", "Shenzhen", now);
        server.cloud().setWeather(116.4, 39.9, "Dongcheng", "Beijing", new HashMap<>());

        WeatherDetailActivity activity = openDetail(app);
        // The answer arrives from a network call, so the test polls until the temperature shows
        // "19". The other fields are read only after that.
        LoggedInApp.waitUntil(() -> "19".contentEquals(activity.mDataBinding.weatherTemp.getText()));
        assertEquals("Light rain", activity.mDataBinding.weatherTempDesc.getText().toString());
        // The raw hum of 91 is shown with "%" appended. The wind joins wind_dir and wind_sc with a
        // space.
        assertEquals("91%", activity.mDataBinding.hum.getDetailText());
        assertEquals("N 2", activity.mDataBinding.wind.getDetailText());
    }

    @Test
    public void detailShowsTheWeatherKeptForThatPlace() {
        SmartLifeApplication app = LoggedInApp.startOnTestServer();
        // what the repository stored after the Home card's fetch a minute ago at 113.9,22.5
        SPUtils weather = SPUtils.getInstance("weather");
        // The entry is stamped one minute back and tagged with the app's current language. The
        // test relies on both to make the screen use it.
        weather.put("saveTimes", System.currentTimeMillis() - 60000);
        weather.put("lang", WCloudSessionManager.sharedInstance().systemSettings.languageType.getValue());
        weather.put("detail", "{\"basic\":{\"location\":\"Nanshan\",\"parent_city\":\"Shenzhen\",\"lon\":\"113.9\",\"lat\":\"22.5\"},"
                + "\"now\":{\"cond_code\":\"101\",\"cond_txt\":\"Cloudy\",\"fl\":\"27\",\"hum\":\"78\",\"tmp\":\"25\","
                + "\"vis\":\"16\",\"wind_dir\":\"SE\",\"wind_sc\":\"3\",\"wind_spd\":\"14\"},\"status\":\"ok\"}");

        WeatherDetailActivity activity = openDetail(app);
        // With no server to wait for, running the main looper's pending work is enough for the
        // kept values to reach the views.
        shadowOf(Looper.getMainLooper()).idle();

        // parent_city comes first, then location, separated by a space.
        assertEquals("Shenzhen Nanshan", activity.mDataBinding.weatherLocate.getText().toString());
        assertEquals("25", activity.mDataBinding.weatherTemp.getText().toString());
        assertEquals("Cloudy", activity.mDataBinding.weatherTempDesc.getText().toString());
        assertEquals("78%", activity.mDataBinding.hum.getDetailText());
        assertEquals("SE 3", activity.mDataBinding.wind.getDetailText());
    }
}
