package com.lanmenex.smartlife.rn.react;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.Utils;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.lanmenex.smartlife.LoggedInApp;
import com.lanmenex.smartlife.blemesh.BleMeshManager;
import com.lanmenex.smartlife.blemesh.MeshLight;
import com.lanmenex.smartlife.blemesh.model.MeshInfo;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.service.BleDeviceConnector;
import com.lanmenex.smartlife.common.service.ControlDelegateService;
import com.lanmenex.smartlife.common.service.StandInBleDevice;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.rn.react.modules.DeviceBridgeModule;
import com.lanmenex.smartlife.rn.react.modules.MobileBridgeModule;
import com.lanmenex.smartlife.rn.react.modules.NavigationBridgeModule;
import com.lanmenex.smartlife.rn.react.modules.service.AccSensorService;
import com.lanmenex.smartlife.rn.react.modules.service.GPSSpeedService;
import com.lanmenex.smartlife.rn.react.modules.service.RecordService;
import com.talsarex.ble.gatt.manager.BleMultipleManager;
import com.talsarex.ble.mesh.StandInMeshNode;
import com.talsarex.ble.mesh.base.util.Arrays;
import com.talsarex.ble.utils.BleConfig;
import com.worthcloud.avlib.basemedia.StandInCamera;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import cloud.CloudServer;

/** Bridge methods called as React Native calls them, from a panel shown over an app screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SmartLifeApplication.class, shadows = {ShadowArguments.class, ShadowReactContext.class})
public class BridgeModulesTest {
    private static final String BLE_MAC = "A4:C1:38:00:00:0A";
    private static final String MESH_MAC = "A4:C1:38:00:00:0B";
    private static final String MESH_ID = "A4C13800000B";

    private CloudServer server;
    private SmartLifeApplication app;
    private ReactApplicationContext reactContext;
    private ActivityController<AppCompatActivity> panel;
    private int houseId;

    @Before
    public void startPanelHost() throws Exception {
        server = LoggedInApp.startCloud();
        app = LoggedInApp.startOnTestServer();
        LoggedInApp.registerAndLogIn(server, LoggedInApp.PHONE, LoggedInApp.PASSWORD);
        houseId = LoggedInApp.createHouse("Home", "Living");
        server.cloud().addDevice(houseId, 0, "lamp1", "Lamp");
        DeviceDetail lamp = new DeviceDetail();
        lamp.setHouseId(houseId);
        lamp.setDeviceId("lamp1");
        lamp.setProductKey("pk-lamp1");
        lamp.setDeviceType("2");
        lamp.setOnline("1");
        lamp.setMac(BLE_MAC);
        AppDatabase.getInstance(app).deviceDao().insertDevice(lamp);
        // what ReactActivity sets up before React Native creates the modules
        PackageList.getInstance().setApplication(app);
        reactContext = new ReactApplicationContext(app);
        panel = Robolectric.buildActivity(AppCompatActivity.class).setup();
        reactContext.onHostResume(panel.get());
        ShadowReactContext.EMITTED.clear();
    }

    @After
    public void tearDown() {
        reactContext.onHostDestroy();
        BleDeviceConnector.getInstance().onTerminate();
        StandInCamera.removeAll();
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

    /** A DeviceBridgeModule as React Native starts it for the panel: initialised, then told that its host resumed. */
    private DeviceBridgeModule startedModule() {
        DeviceBridgeModule module = new DeviceBridgeModule(reactContext);
        module.initialize();
        reactContext.onHostResume(panel.get());
        return module;
    }

    /** Lets the BLE link work: the GATT queue's thread, and the clock for its pauses between writes. */
    private static boolean bleMoves() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        shadowOf(BleMultipleManager.getInstance().getHandlerThread().getLooper()).idle();
        return true;
    }

    /** As settled, while the BLE link works. */
    private static Object settledOverBle(java.util.function.Consumer<PromiseImpl> call) throws InterruptedException {
        Object[] answer = new Object[1];
        call.accept(new PromiseImpl(args -> answer[0] = args[0], args -> answer[0] = args));
        LoggedInApp.waitUntil(() -> bleMoves() && answer[0] != null);
        return answer[0];
    }

    private static boolean emitted(String event, String... parts) {
        return ShadowReactContext.EMITTED.stream().anyMatch(e -> e.startsWith(event + " ")
                && java.util.Arrays.stream(parts).allMatch(e::contains));
    }

    private static BluetoothAdapter bluetoothOn(SmartLifeApplication app) {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        return adapter;
    }

    /** The house's mesh with a stand-in light at 0x0005 in range, its proxy connected and logged in, and its device row. */
    private StandInMeshNode meshLightInRange() throws InterruptedException {
        bluetoothOn(app);
        BleMeshManager mesh = BleMeshManager.getInstance();
        mesh.startMeshService(false);
        MeshInfo meshInfo = mesh.initMeshInfoByHouseId(houseId);
        StandInMeshNode light = MeshLight.inRange(mesh, meshInfo, MESH_MAC, MESH_ID);
        MeshLight.connectProxy(MESH_MAC, MESH_ID);
        LoggedInApp.waitUntil(() -> bleMoves() && mesh.isProxyLogin());
        DeviceDetail row = new DeviceDetail();
        row.setHouseId(houseId);
        row.setDeviceId(MESH_ID);
        row.setProductKey("pk-mesh");
        row.setDeviceType("4");
        row.setOnline("1");
        AppDatabase.getInstance(app).deviceDao().insertDevice(row);
        return light;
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

    /** A native service's method called through the bridge, as a panel calls it; what its promise settled with. */
    private static String nativeService(MobileBridgeModule module, String name, String method) throws InterruptedException {
        return (String) settled(p -> module.callNativeService(JavaOnlyMap.of("name", name, "method", method), p));
    }

    /**
     * A panel starts the service; the host starts the one the bridge asked for as Android does (created,
     * then given its intent); the start promise settles once it runs. The service the host runs.
     */
    private static <T extends Service> T startNativeService(MobileBridgeModule module, String name, Class<T> type) throws InterruptedException {
        return startNativeService(module, name, type, JavaOnlyMap.of("interval", 100), 100L);
    }

    /** As startNativeService, with the panel's start options; the host is asked to run the service every interval ms. */
    private static <T extends Service> T startNativeService(MobileBridgeModule module, String name, Class<T> type,
            ReadableMap options, long interval) throws InterruptedException {
        Object[] answer = new Object[1];
        module.callNativeService(JavaOnlyMap.of("name", name, "method", "start", "options", options),
                new PromiseImpl(args -> answer[0] = args[0], args -> answer[0] = args));
        Intent intent = shadowOf(Utils.getApp()).getNextStartedService();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        assertEquals(interval, intent.getLongExtra("interval", 0));
        assertNull(answer[0]);
        // Robolectric's player decodes no file: the host gives the service's silent clip (assets/mute.mp3) its second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        T service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
        LoggedInApp.waitUntil(() -> answer[0] != null);
        assertTrue(String.valueOf(answer[0]), ((String) answer[0]).contains("\"code\":200"));
        return service;
    }

    /** A panel stops the service: the promise resolves and the host is asked to stop it. */
    private static void stopNativeService(MobileBridgeModule module, String name, Class<? extends Service> type) throws InterruptedException {
        assertTrue(nativeService(module, name, "stop").contains("\"code\":200"));
        assertEquals(type.getName(), shadowOf(Utils.getApp()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    @Config(shadows = ShadowMicrophoneRecorder.class)
    public void recorderServiceAskedItsPermissionStartsMeasuresTheMicrophoneAndStops() throws Exception {
        MobileBridgeModule module = new MobileBridgeModule(reactContext);
        String asked = (String) settled(p -> module.hasItemPermission(101, p));
        assertTrue(asked, asked.contains("never_ask_again"));
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        String granted = (String) settled(p -> module.hasItemPermission(101, p));
        assertTrue(granted, granted.contains("\"granted\""));

        startNativeService(module, "SoundDecibel", RecordService.class);
        ShadowMicrophoneRecorder.LEVEL = 1000;
        String decibel = nativeService(module, "SoundDecibel", "decibel");
        assertTrue(decibel, decibel.contains("\"db\":60"));

        stopNativeService(module, "SoundDecibel", RecordService.class);
        String after = nativeService(module, "SoundDecibel", "decibel");
        assertTrue(after, after.contains("\"db\":" + Integer.MIN_VALUE));
    }

    @Test
    public void accelerationServiceStartsReadsTheAccelerometerAndStops() throws Exception {
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
        MobileBridgeModule module = new MobileBridgeModule(reactContext);

        AccSensorService service = startNativeService(module, "GravityAcc", AccSensorService.class);
        ShadowSensorManager sensors = shadowOf((SensorManager) service.getSystemService(Context.SENSOR_SERVICE));
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, 0}).setTimestamp(1).build());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{3, 4, 0}).setTimestamp(2).build());
        String acc = nativeService(module, "GravityAcc", "acc");
        assertTrue(acc, acc.contains("\"acc\":0.05"));

        stopNativeService(module, "GravityAcc", AccSensorService.class);
        assertFalse(sensors.hasListener(service));
    }

    @Test
    @Config(shadows = ShadowGpsStatusLocationManager.class)
    public void gpsSpeedServiceStartsReadsTheSpeedOfAFixWithSatellitesAndStops() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MobileBridgeModule module = new MobileBridgeModule(reactContext);

        GPSSpeedService service = startNativeService(module, "GPSLocation", GPSSpeedService.class);
        ShadowGpsStatusLocationManager gps = Shadow.extract(service.getSystemService(Context.LOCATION_SERVICE));
        gps.simulateGnssStatus(new GnssStatus.Builder()
                .addSatellite(GnssStatus.CONSTELLATION_GPS, 12, 40, 45, 90, true, true, true, false, 0, false, 0).build());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(114.06);
        fix.setSpeed(5);
        gps.simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        String speed = nativeService(module, "GPSLocation", "speed");
        assertTrue(speed, speed.contains("\"speed\":18.0"));

        stopNativeService(module, "GPSLocation", GPSSpeedService.class);
        assertTrue(gps.getLocationUpdateListeners().isEmpty());
    }

    @Test
    @Config(shadows = {ShadowMicrophoneRecorder.class, ShadowGpsStatusLocationManager.class})
    public void nativeServicesStartedWithoutAnIntervalRunAtTheirDefaultIntervals() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
        MobileBridgeModule module = new MobileBridgeModule(reactContext);

        startNativeService(module, "GPSLocation", GPSSpeedService.class, JavaOnlyMap.of(), 1000L);
        stopNativeService(module, "GPSLocation", GPSSpeedService.class);
        startNativeService(module, "SoundDecibel", RecordService.class, JavaOnlyMap.of(), 1000L);
        stopNativeService(module, "SoundDecibel", RecordService.class);
        startNativeService(module, "GravityAcc", AccSensorService.class, JavaOnlyMap.of(), 100L);
        stopNativeService(module, "GravityAcc", AccSensorService.class);
    }

    @Test
    public void bleLinkConnectsTakesWrittenBytesAndControlsWithoutNetworkAndItsConnectPromiseSettlesOnDisconnect() throws Exception {
        StandInBleDevice lamp = new StandInBleDevice(bluetoothOn(app).getRemoteDevice(BLE_MAC));
        DeviceBridgeModule module = startedModule();
        settled(p -> module.fetchDevice("lamp1", p));

        Object[] connect = new Object[1];
        module.connectBleDevice("lamp1", BLE_MAC, BleConfig.BLE_HF_SERVICE_UUID.toString(),
                BleConfig.BLE_HF_WRITE_CHARACTERISTIC_UUID.toString(), new PromiseImpl(args -> connect[0] = args[0], args -> connect[0] = args));
        LoggedInApp.waitUntil(() -> bleMoves() && BleDeviceConnector.getInstance().getBleDeviceProxies().containsKey("lamp1"));
        String linked = ((ReadableMap) settled(p -> module.bleDeviceIsConnected("1", p))).getString("msg");
        assertEquals("{\"isConnected\":true}", linked);

        ReadableMap written = (ReadableMap) settledOverBle(p -> module.bleDeviceWriteData("lamp1", BleConfig.BLE_HF_SERVICE_UUID.toString(),
                BleConfig.BLE_HF_WRITE_CHARACTERISTIC_UUID.toString(), JavaOnlyArray.of(5, 16, 255), p));
        assertEquals(200, written.getInt("code"));
        assertArrayEquals(new byte[]{5, 16, (byte) 255}, lamp.received.toByteArray());

        ReadableMap on = (ReadableMap) settledOverBle(p -> module.bleControl("lamp1", "{\"power_switch\":1}", p));
        assertEquals(200, on.getInt("code"));
        // with no network, controlDevice takes the BLE link too
        shadowOf((ConnectivityManager) Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ReadableMap off = (ReadableMap) settledOverBle(p -> module.controlDevice("lamp1", "{\"power_switch\":0}", p));
        assertEquals(200, off.getInt("code"));
        assertEquals("\u0005\u0010\u00ff\u0000\u0012{\"power_switch\":1}\u0000\u0012{\"power_switch\":0}",
                new String(lamp.received.toByteArray(), StandardCharsets.ISO_8859_1));
        assertEquals(0, ((Number) server.cloud().dataPoint("lamp1", "power_switch")).intValue());

        assertNull(connect[0]);
        assertEquals(200, ((ReadableMap) settled(p -> module.disconnectBleDevice("lamp1", p))).getInt("code"));
        LoggedInApp.waitUntil(() -> bleMoves() && connect[0] != null);
        assertEquals(400, ((ReadableMap) connect[0]).getInt("code"));
        assertFalse(BleDeviceConnector.getInstance().isConnected("lamp1"));
        assertTrue(ShadowReactContext.EMITTED.toString(), emitted(DeviceBridgeModule.EVENT_NAME_NOTIFICATION_BLE_STATE,
                "\"name\":\"link\"", "\"deviceId\":\"lamp1\"", "\"state\":false"));
        assertEquals("{\"isConnected\":false}", ((ReadableMap) settled(p -> module.bleDeviceIsConnected("2", p))).getString("msg"));
        assertEquals(400, ((ReadableMap) settled(p -> module.bleDeviceWriteData("lamp1", BleConfig.BLE_HF_SERVICE_UUID.toString(),
                BleConfig.BLE_HF_WRITE_CHARACTERISTIC_UUID.toString(), JavaOnlyArray.of(1), p))).getInt("code"));
    }

    @Test
    public void meshLightIsSwitchedByBleControlAndControlDeviceAndACommandItCannotTakeResolvesAnError() throws Exception {
        StandInMeshNode light = meshLightInRange();
        DeviceBridgeModule module = startedModule();
        settled(p -> module.fetchDevice(MESH_ID, p));
        // a mesh light is reached through the house's proxy, never by a GATT link of its own
        assertEquals(400, ((ReadableMap) settled(p -> module.connectBleDevice(MESH_ID, MESH_MAC, "", "", p))).getInt("code"));

        String on = "{\"command\":300013,\"device_id\":\"" + MESH_ID + "\",\"data\":{\"power_switch\":1}}";
        String done = (String) settledOverBle(p -> module.bleControl(MESH_ID, on, p));
        assertTrue(done, done.contains("\"code\":200"));
        LoggedInApp.waitUntil(() -> bleMoves() && light.onOff == 1);

        ReadableMap off = (ReadableMap) settledOverBle(p -> module.controlDevice(MESH_ID, on.replace(":1}", ":0}"), p));
        assertEquals(200, off.getInt("code"));
        LoggedInApp.waitUntil(() -> bleMoves() && light.onOff == 0);

        String unknown = "{\"command\":300013,\"data\":{\"fan_speed\":2}}";
        String refused = (String) settledOverBle(p -> module.bleControl(MESH_ID, unknown, p));
        assertTrue(refused, refused.contains("\"code\":400"));
        assertEquals(400, ((ReadableMap) settledOverBle(p -> module.controlDevice(MESH_ID, unknown, p))).getInt("code"));

        // a scene whose status is lost (the light out of reach for it) does not hold back the next scene
        String scene = "{\"command\":300013,\"device_id\":\"" + MESH_ID + "\",\"data\":{\"scene_mode\":\"%s\"}}";
        com.talsarex.ble.mesh.MeshService.getInstance().clearNodesInRange();
        settledOverBle(p -> module.bleControl(MESH_ID, String.format(scene, "01a0b0c0"), p));
        com.talsarex.ble.mesh.MeshService.getInstance().addNodeInRange(light);
        settledOverBle(p -> module.bleControl(MESH_ID, String.format(scene, "02a0b0c0"), p));
        LoggedInApp.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return bleMoves() && "02a0b0c0".equals(light.scenes.get("02"));
        });
        assertEquals(null, light.scenes.get("01"));
    }

    @Test
    public void propertyFetchOfAnUnknownDeviceAndBleConnectOfAMeshLightResolveAnError() throws Exception {
        meshLightInRange();
        DeviceBridgeModule module = startedModule();
        settled(p -> module.fetchDevice("lamp1", p));

        ReadableMap unknown = (ReadableMap) settled(p -> module.sendTopicMessage(
                "{\"command\":300009,\"msg_id\":\"m1\",\"data\":[{\"device_id\":\"nobody\"}]}", p));
        assertEquals(400, unknown.getInt("code"));
        assertEquals("device info is empty!", unknown.getString("msg"));
        ReadableMap none = (ReadableMap) settled(p -> module.sendTopicMessage("{\"command\":300009,\"msg_id\":\"m2\",\"data\":[]}", p));
        assertEquals(400, none.getInt("code"));
        assertEquals("device info is empty!", none.getString("msg"));

        // the mesh light's panel: the light is reached through the house's proxy, never by a BLE controller link of its own
        DeviceBridgeModule lightPanel = startedModule();
        settled(p -> lightPanel.fetchDevice(MESH_ID, p));
        ReadableMap refused = (ReadableMap) settled(p -> lightPanel.connectBleController(MESH_ID, MESH_MAC, "", "", p));
        assertEquals(400, refused.getInt("code"));
        assertEquals("failure", refused.getString("msg"));
    }

    @Test
    public void sendTopicMessageCommandsAndFetchesThroughTheCloudAndOtherCommandsGoOverTheTopicChannel() throws Exception {
        DeviceBridgeModule module = startedModule();
        settled(p -> module.fetchDevice("lamp1", p));

        ReadableMap sent = (ReadableMap) settled(p -> module.sendTopicMessage(
                "{\"command\":300013,\"device_id\":\"lamp1\",\"data\":{\"power_switch\":1}}", p));
        assertEquals(200, sent.getInt("code"));
        assertEquals(1, ((Number) server.cloud().dataPoint("lamp1", "power_switch")).intValue());

        ReadableMap fetched = (ReadableMap) settled(p -> module.sendTopicMessage(
                "{\"command\":300009,\"msg_id\":\"m9\",\"data\":[{\"device_id\":\"lamp1\"}]}", p));
        assertEquals(200, fetched.getInt("code"));
        LoggedInApp.waitUntil(() -> emitted(DeviceBridgeModule.EVENT_NAME_NOTIFICATION_PROPERTY, "\"msg_id\":\"m9\"", "\"power_switch\":1"));

        // any other command goes to the device over the SDK's topic channel, which the Home tab opens
        StandInCamera.add("cam-1");
        app.initWorthCloudSDK(null);
        LoggedInApp.waitUntil(ControlDelegateService.getInstance()::isConnected);
        String queued = (String) settled(p -> module.sendTopicMessage("{\"command\":300011,\"device_id\":\"cam-1\",\"msg_id\":\"t1\"}", p));
        assertTrue(queued, queued.contains("\"code\":200"));
        LoggedInApp.waitUntil(() -> emitted(DeviceBridgeModule.EVENT_NAME_NOTIFICATION_PROPERTY, "\"msg_id\":\"t1\"", "cam-1"));
    }

    @Test
    public void reportToRemoteIsKeptByTheCloudAndFetchFromRemoteAnswersTheAskedDataPoints() throws Exception {
        DeviceBridgeModule module = startedModule();

        ReadableMap reported = (ReadableMap) settled(p -> module.reportToRemote(
                "{\"command\":300014,\"device_id\":\"lamp1\",\"msg_id\":\"r1\",\"data\":{\"brightness\":80,\"power_switch\":1}}", p));
        assertEquals(200, reported.getInt("code"));
        assertEquals(80, ((Number) server.cloud().dataPoint("lamp1", "brightness")).intValue());

        String fetched = (String) settled(p -> module.fetchFromRemote(
                "{\"command\":300009,\"msg_id\":\"f1\",\"data\":[{\"device_id\":\"lamp1\",\"dp_status\":[\"brightness\"]}]}", p));
        assertTrue(fetched, fetched.contains("\"msg_id\":\"f1\"") && fetched.contains("\"brightness\":80") && !fetched.contains("power_switch"));
        assertTrue(emitted(DeviceBridgeModule.EVENT_NAME_NOTIFICATION_PROPERTY, "\"msg_id\":\"f1\""));

        ReadableMap unknown = (ReadableMap) settled(p -> module.reportToRemote("{\"device_id\":\"nobody\",\"data\":{\"brightness\":1}}", p));
        assertEquals(40003, unknown.getInt("code"));
        ReadableMap wrongCommand = (ReadableMap) settled(p -> module.fetchFromRemote("{\"command\":300013,\"data\":[]}", p));
        assertEquals(300, wrongCommand.getInt("code"));
    }
}
