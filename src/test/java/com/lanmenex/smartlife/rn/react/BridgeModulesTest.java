package com.lanmenex.smartlife.rn.react;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.lanmenex.smartlife.LoggedInApp;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.rn.react.modules.DeviceBridgeModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Bridge methods called as React Native calls them, from a panel shown over an app screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SmartLifeApplication.class)
public class BridgeModulesTest {

    private SmartLifeApplication app;
    private ReactApplicationContext reactContext;

    @Before
    public void startPanelHost() {
        app = LoggedInApp.startOnTestServer();
        // what ReactActivity sets up before React Native creates the modules
        PackageList.getInstance().setApplication(app);
        reactContext = new ReactApplicationContext(app);
        reactContext.onHostResume(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
    }

    @Test
    public void fetchDeviceResolvesWithTheStoredDevice() throws Exception {
        DeviceDetail lamp = new DeviceDetail();
        lamp.setHouseId(3);
        lamp.setDeviceId("lamp1");
        lamp.setDeviceType("2");
        lamp.setOnline("1");
        AppDatabase.getInstance(app).deviceDao().insertDevice(lamp);
        Object[] answer = new Object[1];

        new DeviceBridgeModule(reactContext).fetchDevice("lamp1",
                new PromiseImpl(args -> answer[0] = args[0], args -> answer[0] = args));

        long until = System.currentTimeMillis() + 5000;
        while (answer[0] == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        String json = (String) answer[0];
        assertTrue(json, json.contains("\"code\":200") && json.contains("lamp1"));
    }
}
