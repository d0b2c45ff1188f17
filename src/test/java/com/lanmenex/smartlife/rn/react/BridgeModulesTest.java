package com.lanmenex.smartlife.rn.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.Utils;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.lanmenex.smartlife.LoggedInApp;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.rn.react.modules.DeviceBridgeModule;
import com.lanmenex.smartlife.rn.react.modules.MobileBridgeModule;
import com.lanmenex.smartlife.rn.react.modules.NavigationBridgeModule;
import com.lanmenex.smartlife.rn.react.modules.service.RecordService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cloud.CloudServer;

/** Bridge methods called as React Native calls them, from a panel shown over an app screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SmartLifeApplication.class, shadows = ShadowArguments.class)
public class BridgeModulesTest {

    private CloudServer server;
    private SmartLifeApplication app;
    private ReactApplicationContext reactContext;
    private ActivityController<AppCompatActivity> panel;

    @Before
    public void startPanelHost() throws Exception {
        server = LoggedInApp.startCloud();
        app = LoggedInApp.startOnTestServer();
        LoggedInApp.registerAndLogIn(server, LoggedInApp.PHONE, LoggedInApp.PASSWORD);
        int houseId = LoggedInApp.createHouse("Home", "Living");
        server.cloud().addDevice(houseId, 0, "lamp1", "Lamp");
        DeviceDetail lamp = new DeviceDetail();
        lamp.setHouseId(houseId);
        lamp.setDeviceId("lamp1");
        lamp.setProductKey("pk-lamp1");
        lamp.setDeviceType("2");
        lamp.setOnline("1");
        AppDatabase.getInstance(app).deviceDao().insertDevice(lamp);
        // what ReactActivity sets up before React Native creates the modules
        PackageList.getInstance().setApplication(app);
        reactContext = new ReactApplicationContext(app);
        panel = Robolectric.buildActivity(AppCompatActivity.class).setup();
        reactContext.onHostResume(panel.get());
    }

    @After
    public void tearDown() {
        if (!panel.get().isDestroyed()) {
            panel.pause().stop().destroy();
        }
        LoggedInApp.stop(server);
    }

    /** What the promise was resolved with (the arguments of a rejection), once it is. */
    private static Object settled(java.util.function.Consumer<PromiseImpl> call) throws InterruptedException {
        Object[] answer = new Object[1];
        call.accept(new PromiseImpl(args -> answer[0] = args[0], args -> answer[0] = args));
        LoggedInApp.waitUntil(() -> answer[0] != null);
        return answer[0];
    }

    /** What a Callback pair was called with: the success's first argument, or "error code msg". */
    private static Object called(java.util.function.BiConsumer<com.facebook.react.bridge.Callback, com.facebook.react.bridge.Callback> call)
            throws InterruptedException {
        Object[] answer = new Object[1];
        call.accept(args -> answer[0] = args[0], args -> answer[0] = "error " + args[0] + " " + args[1]);
        LoggedInApp.waitUntil(() -> answer[0] != null);
        return answer[0];
    }

    private Intent started() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void fetchDeviceResolvesWithTheStoredDevice() throws Exception {
        String json = (String) settled(p -> new DeviceBridgeModule(reactContext).fetchDevice("lamp1", p));
        assertTrue(json, json.contains("\"code\":200") && json.contains("lamp1"));
    }

    @Test
    public void controlDeviceThroughTheCloudResolvesAndAFailedControlResolvesWithTheCloudsError() throws Exception {
        DeviceBridgeModule module = new DeviceBridgeModule(reactContext);
        String command = "{\"command\":300013,\"data\":{\"power_switch\":1}}";

        ReadableMap done = (ReadableMap) settled(p -> module.controlDevice("lamp1", command, p));
        assertEquals(200, done.getInt("code"));
        assertEquals(1, ((Number) server.cloud().dataPoint("lamp1", "power_switch")).intValue());

        server.cloud().device("lamp1").online = "0";
        ReadableMap failed = (ReadableMap) settled(p -> module.controlDevice("lamp1", command, p));
        assertEquals(40000, failed.getInt("code"));
        assertEquals("device offline", failed.getString("msg"));
    }

    @Test
    public void timersAreCreatedAndFetchedThroughTheCloudAndCreateTimerOpensTheNativeList() throws Exception {
        DeviceBridgeModule module = new DeviceBridgeModule(reactContext);
        String timer = "{\"device_id\":\"lamp1\",\"data\":{\"method\":\"add\",\"timeType\":\"day\","
                + "\"executeTime\":\"07:30:00\",\"repeat\":[1,2,3],\"enabled\":1,\"port\":{\"powerSwitch\":1}}}";

        String created = (String) called((ok, err) -> module.handleTimer(timer, ok, err));
        assertTrue(created, created.contains("\"id\":") && created.contains("07:30:00"));
        String list = (String) called((ok, err) -> module.fetchTimerList("lamp1", ok, err));
        assertTrue(list, list.contains("07:30:00"));
        assertEquals("error 40000 no timer 999", called((ok, err) -> module.handleTimer(
                "{\"device_id\":\"lamp1\",\"data\":{\"method\":\"delete\",\"id\":999}}", ok, err)));

        module.createTimer("lamp1", JavaOnlyMap.of("switchKey", "power_switch"), null, null);
        Intent list2 = started();
        assertEquals("com.lanmenex.smartlife.device.timer.TimerListActivity", list2.getComponent().getClassName());
        assertEquals("lamp1", list2.getStringExtra("deviceId"));
        assertEquals("power_switch", list2.getStringExtra("switchKey"));
    }

    @Test
    public void pushPageOpensANativeRouteWithItsExtrasAndBackPageClosesThePanel() throws Exception {
        NavigationBridgeModule module = new NavigationBridgeModule(reactContext);

        module.PushPage("/weather/detail", JavaOnlyMap.of("city", "Shenzhen", "lat", 22));
        Intent page = started();
        assertEquals("com.lanmenex.smartlife.weather.WeatherDetailActivity", page.getComponent().getClassName());
        assertEquals("Shenzhen", page.getStringExtra("city"));
        assertEquals(22, page.getIntExtra("lat", 0));

        module.BackPage(null);
        LoggedInApp.waitUntil(panel.get()::isFinishing);
    }

    @Test
    public void nativeServiceStartsTheRecorderServiceAndItsPermissionIsAnswered() throws Exception {
        MobileBridgeModule module = new MobileBridgeModule(reactContext);

        module.callNativeService(JavaOnlyMap.of("name", "SoundDecibel", "method", "start",
                "options", JavaOnlyMap.of("interval", 500)), new PromiseImpl(args -> { }, args -> { }));
        Intent service = shadowOf(Utils.getApp()).getNextStartedService();
        assertEquals(RecordService.class.getName(), service.getComponent().getClassName());
        assertEquals(500L, service.getLongExtra("interval", 0));

        String asked = (String) settled(p -> module.hasItemPermission(101, p));
        assertTrue(asked, asked.contains("never_ask_again"));
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        String granted = (String) settled(p -> module.hasItemPermission(101, p));
        assertTrue(granted, granted.contains("\"granted\""));
    }
}
