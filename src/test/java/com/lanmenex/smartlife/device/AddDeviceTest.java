package com.lanmenex.smartlife.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talsarex.ble.mesh.MeshService;
import com.talsarex.ble.mesh.StandInMeshNode;
import com.talsarex.ble.mesh.base.entity.CompositionData;
import com.talsarex.ble.mesh.base.util.Arrays;
import com.talsarex.ble.mode.ProductScanDevice;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lanmenex.smartlife.LoggedInApp;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.widget.SmartEditText;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.entity.BatchModifyDevice;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.RoomDetail;
import com.lanmenex.smartlife.data.repository.room.RoomRepository;
import com.lanmenex.smartlife.data.repository.room.source.RoomDataSourceImpl;
import com.lanmenex.smartlife.device.bledevice.BleDeviceActivity;
import com.lanmenex.smartlife.device.bledevice.batch.BleBatchProvisionActivity;
import com.lanmenex.smartlife.device.configuration.ConfigurationActivity;
import com.lanmenex.smartlife.device.configuration.GuideActivity;
import com.lanmenex.smartlife.device.configuration.ble.BleDeviceListActivity;
import com.lanmenex.smartlife.device.configuration.qr.CameraConnectGuideActivity;
import com.lanmenex.smartlife.device.data.ConfigurationParams;
import com.lanmenex.smartlife.device.list.DeviceListActivity;
import com.lanmenex.smartlife.device.list.fragment.ProductListFragment;
import com.lanmenex.smartlife.device.modify.BatchModifyActivity;
import com.lanmenex.smartlife.device.modify.ModifyActivity;
import com.lanmenex.smartlife.main.MainModel;
import com.lanmenex.smartlife.sdk.family.entity.WCloudRoomInfoList;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cloud.Cloud;
import cloud.CloudServer;

/**
 * Adding a device for a user logged in on the test server: the camera's QR guide, a Wi-Fi
 * configuration no device answers, and a new device put in a room and named.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SmartLifeApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AddDeviceTest {

    private CloudServer server;
    private SmartLifeApplication app;
    /** The application the screens run in (and ARouter starts them from). */
    private final Application ui = RuntimeEnvironment.getApplication();
    private int houseId;

    @Before
    public void logIn() throws Exception {
        server = LoggedInApp.startCloud();
        app = LoggedInApp.startOnTestServer();
        LoggedInApp.registerAndLogIn(server, LoggedInApp.PHONE, LoggedInApp.PASSWORD);
        houseId = LoggedInApp.createHouse("Home", "Living", "Bed");
        // Home starts the device SDK with the media server of the chosen region (on the application
        // the screens run in)
        ((SmartLifeApplication) RuntimeEnvironment.getApplication()).initWorthCloudSDK(null);
    }

    @After
    public void stop() {
        LoggedInApp.stop(server);
    }

    @Test
    public void cameraGuideShowsTheNetworkAsAQrCode() throws Exception {
        ConfigurationParams param = new ConfigurationParams("pk_cam", "Camera", "");
        param.setWifiName("home-net");
        param.setWifiPassword("pass-1234");
        Intent intent = new Intent(ui, CameraConnectGuideActivity.class).putExtra("param", param);
        CameraConnectGuideActivity activity = Robolectric.buildActivity(CameraConnectGuideActivity.class, intent).setup().get();
        idle();

        Bitmap qr = ((BitmapDrawable) activity.mDataBinding.icon.getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertTrue(text, text.contains("home-net") && text.contains("pass-1234"));
    }

    @Test
    public void wifiConfigurationThatNoDeviceAnswersEndsInFailure() {
        server.cloud().addProduct("Lights", "pk_bulb", "Bulb", "AP");
        ConfigurationParams param = new ConfigurationParams("pk_bulb", "Bulb", "");
        param.setParingType("AP");
        param.setPrototype(1);
        param.setWifiName("home-net");
        param.setWifiPassword("pass-1234");
        Intent intent = new Intent(ui, ConfigurationActivity.class).putExtra("param", param);
        ConfigurationActivity activity = Robolectric.buildActivity(ConfigurationActivity.class, intent).setup().get();
        // the pairing token comes from the cloud, then the countdown runs while no device registers
        await(() -> activity.mDataBinding.countDownText.getText().length() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertEquals(activity.getString(R.string.device_connect_fail), activity.mDataBinding.title.getText().toString());
        assertEquals(android.view.View.GONE, activity.mDataBinding.connectLayout.getVisibility());
    }

    // ---- helpers ----

    private String multiToken() throws InterruptedException {
        BlockingQueue<Object> results = new ArrayBlockingQueue<>(2);
        new com.lanmenex.smartlife.device.configuration.ConfigurationModel(app)
                .fetchMultiDeviceParingToken(2, "HBLE", "cn", state -> state.onSuccess(t -> results.offer(t.getToken())));
        return (String) take(results);
    }

    /** Rooms and devices of the house into the database, as the Home screen's refresh stores them. */
    private void refreshHouse() throws InterruptedException {
        BlockingQueue<Object> results = new ArrayBlockingQueue<>(2);
        new RoomRepository(new RoomDataSourceImpl(app), AppDatabase.getInstance(app))
                .fetchHouseAllRoomAndDevices(houseId, state -> state.onSuccess(results::offer));
        WCloudRoomInfoList list = (WCloudRoomInfoList) take(results);
        AppDatabase db = AppDatabase.getInstance(app);
        for (WCloudRoomInfoList.WCloudRoomInfo room : list.getRoomList()) {
            db.roomDao().insertRoom(new RoomDetail().convert(room));
        }
        for (WCloudDevice device : list.getDeviceList()) {
            DeviceDetail detail = new DeviceDetail().convert(device);
            detail.setHouseId(houseId);
            db.deviceDao().insertDevice(detail);
        }
    }

    private static Object take(BlockingQueue<Object> results) throws InterruptedException {
        long until = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < until) {
            Object r = results.poll(20, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            if (r != null) return r;
        }
        throw new AssertionError("no answer from the cloud stand-in");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (and lets OkHttp's threads answer) until the condition holds. */
    private static void await(BooleanSupplier condition) {
        long until = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > until) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
