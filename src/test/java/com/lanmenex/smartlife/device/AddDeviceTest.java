package com.lanmenex.smartlife.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lanmenex.smartlife.LoggedInApp;
import com.lanmenex.smartlife.blemesh.BleMeshManager;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.ws.WSMessageCallback;
import com.lanmenex.smartlife.sdk.push.WCloudWebSocketPushHandler;
import com.lanmenex.smartlife.common.mvvm.viewmodel.ViewModelFactory;
import com.lanmenex.smartlife.common.widget.SmartEditText;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.RoomDetail;
import com.lanmenex.smartlife.data.repository.room.RoomRepository;
import com.lanmenex.smartlife.data.repository.room.source.RoomDataSourceImpl;
import com.lanmenex.smartlife.device.bledevice.BleDeviceActivity;
import com.lanmenex.smartlife.device.bledevice.fragment.BleDeviceListFragment;
import com.lanmenex.smartlife.device.configuration.ConfigurationActivity;
import com.lanmenex.smartlife.device.configuration.GuideActivity;
import com.lanmenex.smartlife.device.configuration.SetWifiActivity;
import com.lanmenex.smartlife.device.configuration.ble.BleDeviceListActivity;
import com.lanmenex.smartlife.device.configuration.qr.CameraConnectGuideActivity;
import com.lanmenex.smartlife.device.data.ConfigurationParams;
import com.lanmenex.smartlife.device.databinding.DeviceBleListFragmentBinding;
import com.lanmenex.smartlife.device.list.DeviceListActivity;
import com.lanmenex.smartlife.device.list.fragment.ProductListFragment;
import com.lanmenex.smartlife.device.modify.BatchModifyActivity;
import com.lanmenex.smartlife.device.modify.ModifyActivity;
import com.lanmenex.smartlife.device.modify.fragments.ModifyNameFragmentFragment;
import com.lanmenex.smartlife.device.modify.fragments.ModifyRoomFragmentFragment;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;
import com.lanmenex.smartlife.sdk.family.entity.WCloudRoomInfoList;
import com.talsarex.ble.gatt.manager.BleMultipleManager;
import com.talsarex.ble.mode.ProductScanDevice;
import com.talsarex.ble.mesh.MeshService;
import com.talsarex.ble.mesh.StandInMeshNode;
import com.talsarex.ble.mesh.base.entity.CompositionData;
import com.talsarex.ble.mesh.base.util.Arrays;
import com.talsarex.ble.scan.ScanManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import cloud.Cloud;
import cloud.CloudServer;

/**
 * Adding a device for a user logged in on the test server: the product catalogue, the camera's QR
 * guide, a Wi-Fi device configured through its hotspot (and the wrong password, no device), a BLE
 * device found by a scan, and a new device put in a room and named.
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
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void logIn() throws Exception {
        // a new process has no view model factory yet; the one kept from an earlier test would make
        // the view models on that test's application (its Wi-Fi, its server)
        ReflectionHelpers.setStaticField(ViewModelFactory.class, "sInstance", null);
        server = LoggedInApp.startCloud();
        app = LoggedInApp.startOnTestServer();
        String uid = LoggedInApp.registerAndLogIn(server, LoggedInApp.PHONE, LoggedInApp.PASSWORD);
        houseId = LoggedInApp.createHouse("Home", "Living", "Bed");
        // the main screen under the add-device screens holds the cloud's push connection
        app.initWebSocketPush(new WSMessageCallback(app));
        LoggedInApp.waitUntil(() -> server.cloud().pushConnected(uid));
        // Home starts the device SDK with the media server of the chosen region (on the application
        // the screens run in)
        ((SmartLifeApplication) RuntimeEnvironment.getApplication()).initWorthCloudSDK(null);
    }

    @After
    public void stop() {
        // no screen of this test keeps observing the app's singletons in the next one
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
        ScanManager.getInstance().forceStopScan();
        MeshService.getInstance().clearNodesInRange();
        WCloudWebSocketPushHandler.sharedInstance().disConnect();
        LoggedInApp.stop(server);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cameraGuideShowsTheNetworkAsAQrCode() throws Exception {
        ConfigurationParams param = new ConfigurationParams("pk_cam", "Camera", "");
        param.setWifiName("home-net");
        param.setWifiPassword("pass-1234");
        Intent intent = new Intent(ui, CameraConnectGuideActivity.class).putExtra("param", param);
        CameraConnectGuideActivity activity = start(CameraConnectGuideActivity.class, intent);

        // read from the screen as the camera sees it, with the tips and buttons around the code
        Bitmap qr = LoggedInApp.render(activity);
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertTrue(text, text.contains("home-net") && text.contains("pass-1234"));
    }

    @Test
    public void wifiDeviceTakesTheNetworkAndIsBoundToTheHouse() throws Exception {
        server.cloud().addProduct("Lights", "pk_bulb", "Bulb", "AP");
        joinWifi("home-net", true);
        try (StandInWifiDevice ignored = new StandInWifiDevice(server.cloud(), "wifi-1", "pk_bulb", "home-net", "pass-1234")) {
            // as the catalogue opens a product of pairing type AP
            ConfigurationParams param = new ConfigurationParams("pk_bulb", "Bulb", "");
            param.setParingType("AP");
            ARouter.getInstance().build("/device/set_wifi").withParcelable("param", param).navigation();
            passWifiStepAndGuide("pass-1234");
            next(ConfigurationActivity.class);
            // the device answers, the cloud has it, the app binds it and opens its room and name
            LoggedInApp.waitUntil(() -> server.cloud().device("wifi-1") != null);
            Intent modify = nextIntent();
            assertEquals(ModifyActivity.class.getName(), modify.getComponent().getClassName());
            assertEquals("wifi-1", modify.getStringExtra("deviceId"));
        }
        Cloud.Device bound = server.cloud().device("wifi-1");
        assertEquals(houseId, bound.houseId);
        assertEquals("pk_bulb", bound.productKey);
        assertEquals("Bulb", bound.name);
        // the main screen, as the app opens it: Home lists the new device by its name
        ARouter.getInstance().build("/main/index").navigation();
        com.lanmenex.smartlife.main.MainActivity main = next(com.lanmenex.smartlife.main.MainActivity.class);
        // the connectivity state the system hands Home's new receiver (a sticky broadcast on a device)
        ui.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        LoggedInApp.waitUntil(() -> {
            RecyclerView home = LoggedInApp.homeDeviceList(main.getSupportFragmentManager());
            if (home == null || ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) home.getAdapter()).getData().size() != 1) return false;
            LoggedInApp.layOut(home);
            return "Bulb".equals(text(home, 0, android.R.id.title));
        });
    }

    @Test
    public void wifiConfigurationWithTheWrongPasswordEndsInFailure() throws Exception {
        joinWifi("home-net", true);
        try (StandInWifiDevice ignored = new StandInWifiDevice(server.cloud(), "wifi-2", "pk_bulb", "home-net", "pass-1234")) {
            ConfigurationActivity activity = configure("wrong-pass");
            // the device cannot join the network and never answers: the countdown ends the pairing
            LoggedInApp.waitUntil(() -> activity.mDataBinding.countDownText.getText().length() > 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
            assertEquals(activity.getString(R.string.device_connect_fail), activity.mDataBinding.title.getText().toString());
            assertEquals(View.GONE, activity.mDataBinding.connectLayout.getVisibility());
        }
        assertEquals(null, server.cloud().device("wifi-2"));
    }

    @Test
    public void wifiConfigurationWithNoDeviceToAnswerEndsInFailure() throws Exception {
        // on the home network, not on a device's hotspot: no device to send the network to
        joinWifi("home-net", false);
        ConfigurationActivity activity = configure("pass-1234");
        LoggedInApp.waitUntil(() -> activity.getString(R.string.device_connect_fail)
                .equals(activity.mDataBinding.title.getText().toString()));
        assertEquals(View.GONE, activity.mDataBinding.connectLayout.getVisibility());
    }

    @Test
    public void catalogueListsProductsByCategoryAndRoutesByPairingType() throws Exception {
        server.cloud().addProduct("Lights", "pk_bulb", "Bulb", "AP");
        server.cloud().addProduct("Sensors", "pk_door", "Door sensor", "BLE");
        // Home's "+" opens the catalogue by its route
        ARouter.getInstance().build("/device/list").navigation();
        DeviceListActivity activity = next(DeviceListActivity.class);
        // (the loading page stands in the list's place until the catalogue answers)
        LoggedInApp.waitUntil(() -> catalogue(activity) != null && catalogue(activity).findViewById(R.id.menu) != null
                && ((RecyclerView) catalogue(activity).findViewById(R.id.menu)).getAdapter().getItemCount() == 2);
        RecyclerView menu = catalogue(activity).findViewById(R.id.menu);
        RecyclerView grid = catalogue(activity).findViewById(R.id.list);
        LoggedInApp.layOut(catalogue(activity));
        // the first category: its header, then its product
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("Bulb", text(grid, 1, android.R.id.title));
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent wifi = nextIntent();
        assertEquals(SetWifiActivity.class.getName(), wifi.getComponent().getClassName());
        ConfigurationParams param = wifi.getParcelableExtra("param");
        assertEquals("pk_bulb", param.getProductKey());
        assertEquals("AP", param.getParingType());

        menu.findViewHolderForAdapterPosition(1).itemView.performClick();
        LoggedInApp.layOut(catalogue(activity));
        assertEquals("Door sensor", text(grid, 1, android.R.id.title));
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent mesh = nextIntent();
        assertEquals(BleDeviceListActivity.class.getName(), mesh.getComponent().getClassName());
        assertEquals("TKMESH", ((ConfigurationParams) mesh.getParcelableExtra("param")).getParingType());
    }

    @Test
    public void catalogueOpensEmptyWhileTheCloudListsNoProducts() throws Exception {
        // the cloud's catalogue has no product yet
        ARouter.getInstance().build("/device/list").navigation();
        DeviceListActivity activity = next(DeviceListActivity.class);
        // the loading page gives way once the catalogue has answered: no category, no product
        LoggedInApp.waitUntil(() -> catalogue(activity) != null && catalogue(activity).findViewById(R.id.menu) != null);
        idle();
        assertEquals(0, ((RecyclerView) catalogue(activity).findViewById(R.id.menu)).getAdapter().getItemCount());
        assertEquals(0, ((RecyclerView) catalogue(activity).findViewById(R.id.list)).getAdapter().getItemCount());
    }

    @Test
    public void catalogueProductWithoutPairingTypeGoesThroughTheGuideToTheScan() throws Exception {
        // a product the cloud lists with no pairing type
        server.cloud().addProduct("Plugs", "pk_plug", "Plug");
        joinWifi("home-net", false);
        ARouter.getInstance().build("/device/list").navigation();
        DeviceListActivity activity = next(DeviceListActivity.class);
        LoggedInApp.waitUntil(() -> catalogue(activity) != null && catalogue(activity).findViewById(R.id.menu) != null
                && ((RecyclerView) catalogue(activity).findViewById(R.id.menu)).getAdapter().getItemCount() == 1);
        RecyclerView grid = catalogue(activity).findViewById(R.id.list);
        LoggedInApp.layOut(catalogue(activity));
        assertEquals("Plug", text(grid, 1, android.R.id.title));
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        passWifiStepAndGuide("pass-1234");
        // with no type to go by, the guide takes its default route: the HBLE scan
        Intent scan = nextIntent();
        assertEquals(BleDeviceListActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("HBLE", ((ConfigurationParams) scan.getParcelableExtra("param")).getParingType());
    }

    @Test
    public void bleDeviceFoundByTheScanIsStoredThenPutInARoomAndNamed() throws Exception {
        server.cloud().addProduct("Lights", "pk_strip", "Strip", "LBLE");
        refreshHouse();
        shadowOf(ui).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // a local BLE device advertising its name: the prefix, then its product key
        byte[] name = "hi_pk_strip".getBytes(StandardCharsets.US_ASCII);
        byte[] adv = new byte[5 + name.length];
        System.arraycopy(new byte[]{0x02, 0x01, 0x06, (byte) (name.length + 1), 0x09}, 0, adv, 0, 5);
        System.arraycopy(name, 0, adv, 5, name.length);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(adapter.getRemoteDevice("A4:C1:38:00:00:21"),
                ScanRecord.parseFromBytes(adv), -50, 1L));

        ARouter.getInstance().build("/device/ble").withString("productKey", "pk_strip")
                .withString("paringType", "LBLE").navigation();
        BleDeviceActivity activity = next(BleDeviceActivity.class);
        // one scan lasts 10 s, then the found devices are looked up in the catalogue
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        LoggedInApp.waitUntil(() -> page(activity, BleDeviceListFragment.class) != null
                && ((RecyclerView) page(activity, BleDeviceListFragment.class).findViewById(R.id.list)).getAdapter().getItemCount() == 1);
        RecyclerView found = page(activity, BleDeviceListFragment.class).findViewById(R.id.list);
        LoggedInApp.layOut(found);
        found.findViewHolderForAdapterPosition(0).itemView.performClick();

        ModifyActivity modify = next(ModifyActivity.class);
        pickRoomAndName(modify, "Bed", "Desk strip");
        DeviceDetail stored = AppDatabase.getInstance(app).deviceDao().getDeviceById("A4:C1:38:00:00:21");
        assertEquals("local_ble", stored.getDeviceType());
        assertEquals("pk_strip", stored.getProductKey());
        assertEquals("Desk strip", stored.getName());
        assertEquals("Bed", stored.getRoomName());
        assertEquals(houseId, stored.getHouseId());
    }

    @Test
    public void pairedDeviceIsPutInARoomAndRenamedInTheCloud() throws Exception {
        server.cloud().addProduct("Lights", "pk_bulb", "Bulb", "AP");
        // a device registered with a token of the house: the cloud tells the house (350010), the app stores its row
        assertTrue(server.cloud().checkIn(multiToken(), "dev-1", "pk_bulb", "A4C138000011"));

        // as the configuration screen opens it once the device is bound; its pages fill from that row
        ARouter.getInstance().build("/device/connect_modify").withString("deviceId", "dev-1").navigation();
        ModifyActivity activity = next(ModifyActivity.class);
        pickRoomAndName(activity, "Bed", "Desk lamp");
        Cloud.Device device = server.cloud().device("dev-1");
        assertEquals("Desk lamp", device.name);
        assertEquals("Bed", server.cloud().room(device.roomId).name);
        DeviceDetail stored = AppDatabase.getInstance(app).deviceDao().getDeviceById("dev-1");
        assertEquals("Desk lamp", stored.getName());
        assertEquals(device.roomId, stored.getRoomId());
    }

    @Test
    public void twoMeshDevicesAreProvisionedInOneBatch() throws Exception {
        server.cloud().addProduct("Lights", "pk_mesh", "Mesh light", "BLE").icon = "http://127.0.0.1/mesh.png";
        shadowOf(ui).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // the house's mesh network, as the app starts it for the current house
        BleMultipleManager.getInstance().init(ui);
        BleMeshManager mesh = BleMeshManager.getInstance();
        mesh.initMeshService(ui);
        mesh.startMeshService(false);
        mesh.initMeshInfoByHouseId(houseId);
        // two unprovisioned lights (on/off, time, lightness servers) advertising their UUID and product key
        byte[] cps = Arrays.hexToBytes("1102010001000000000000000300" + "0010" + "0013" + "0012");
        for (int i = 1; i <= 2; i++) {
            MeshService.getInstance().addNodeInRange(new StandInMeshNode(advertiseMeshLight(adapter, i), meshUuid(i), CompositionData.from(cps)));
        }

        // as the catalogue opens a product of pairing type BLE
        Class<? extends Fragment> provisionList = com.lanmenex.smartlife.device.configuration.ble.BleDeviceListFragment.class;
        ConfigurationParams param = new ConfigurationParams();
        param.setParingType("TKMESH");
        ARouter.getInstance().build("/device/scan_ble_device_list").withParcelable("param", param).navigation();
        BleDeviceListActivity activity = next(BleDeviceListActivity.class);
        // the scan lasts 13 s, then the found devices are looked up in the catalogue
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        LoggedInApp.waitUntil(() -> page(activity, provisionList) != null
                && ((RecyclerView) page(activity, provisionList).findViewById(R.id.list)).getAdapter().getItemCount() == 2);
        View page = page(activity, provisionList);
        RecyclerView found = page.findViewById(R.id.list);
        LoggedInApp.layOut(found);
        // the first is chosen already: choose the second too, then provision both
        found.findViewHolderForAdapterPosition(1).itemView.performClick();
        page.findViewById(R.id.next_button).performClick();
        Looper bleThread = BleMultipleManager.getInstance().getHandlerThread().getLooper();
        LoggedInApp.waitUntil(() -> {
            // the batch goes on to the next device after a second
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            shadowOf(bleThread).idle();
            return server.cloud().device("A4C138000031") != null && server.cloud().device("A4C138000032") != null;
        });
        assertEquals(houseId, server.cloud().device("A4C138000031").houseId);
        assertEquals(houseId, server.cloud().device("A4C138000032").houseId);
        assertEquals("pk_mesh", server.cloud().device("A4C138000032").productKey);

        // once both are done, "next" opens the batch edit: each device named and put in a room
        Fragment listPage = activity.getSupportFragmentManager().getFragments().stream()
                .filter(provisionList::isInstance).findFirst().get();
        LoggedInApp.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            shadowOf(bleThread).idle();
            return (int) ReflectionHelpers.getField(listPage, "mCurState") == 3;
        });
        page.findViewById(R.id.next_button).performClick();
        BatchModifyActivity batch = next(BatchModifyActivity.class);
        settle();
        String[][] edits = {{"A4C138000031", "Hall light", "Living"}, {"A4C138000032", "Bed light", "Bed"}};
        RecyclerView rows = batch.findViewById(R.id.list);
        for (int i = 0; i < 2; i++) {
            LoggedInApp.layOut(rows);
            String id = ((BatchModifyActivity.ModifyDeviceAdapter) rows.getAdapter()).getItem(i).getDeviceId();
            String[] edit = id.equals(edits[0][0]) ? edits[0] : edits[1];
            rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.btn_modify_name).performClick();
            idle();
            View nameDialog = page(batch, DialogFragment.class);
            ((TextView) nameDialog.findViewById(android.R.id.edit)).setText(edit[1]);
            nameDialog.findViewById(com.lanmenex.smartlife.common.R.id.btn_confirm).performClick();
            int row = i;
            LoggedInApp.waitUntil(() -> {
                idle();
                LoggedInApp.layOut(rows);
                return edit[1].equals(text(rows, row, android.R.id.title)) && page(batch, DialogFragment.class) == null;
            });
            rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.btn_modify_room).performClick();
            idle();
            RecyclerView roomList = page(batch, DialogFragment.class).findViewById(android.R.id.list);
            LoggedInApp.layOut(roomList);
            for (int r = 0; r < roomList.getAdapter().getItemCount(); r++) {
                if (edit[2].equals(text(roomList, r, android.R.id.title))) {
                    roomList.findViewHolderForAdapterPosition(r).itemView.performClick();
                    break;
                }
            }
            LoggedInApp.waitUntil(() -> {
                idle();
                LoggedInApp.layOut(rows);
                return edit[2].equals(text(rows, row, R.id.room_name));
            });
        }
        batch.findViewById(R.id.btn_next).performClick();
        idle();
        assertTrue(batch.isFinishing());
        // the names and rooms are the cloud's, and the rows Home's list reads (the cloud's pushes refreshed them),
        // mesh devices as the cloud answers them (device type 4: Home switches them over the mesh)
        for (String[] edit : edits) {
            Cloud.Device device = server.cloud().device(edit[0]);
            assertEquals(edit[1], device.name);
            assertEquals(edit[2], server.cloud().room(device.roomId).name);
            LoggedInApp.waitUntil(() -> {
                DeviceDetail stored = AppDatabase.getInstance(app).deviceDao().getDeviceById(edit[0]);
                return edit[1].equals(stored.getName()) && device.roomId == stored.getRoomId() && houseId == stored.getHouseId()
                        && "4".equals(stored.getDeviceType());
            });
        }
    }

    @Test
    public void wifiOverBleDeviceTakesTheNetworkOverGattAndIsBoundToTheHouse() throws Exception {
        server.cloud().addProduct("Plugs", "pk_hble", "Plug", "HBLE");
        StandInHbleDevice device = new StandInHbleDevice(bluetoothOn(), "A4:C1:38:00:00:A1", server.cloud(),
                "hble-1", "pk_hble", "home-net", "pass-1234");
        View page = provisionOverBle("pass-1234", device, Duration.ofMillis(500));
        // the HF controller wrote the network and the house's pairing token; the device checked in with it
        assertTrue(device.received, device.received.startsWith("home-net\npass-1234\ncn&token="));
        assertEquals(houseId, server.cloud().device("hble-1").houseId);
        assertEquals("pk_hble", server.cloud().device("hble-1").productKey);
        // "next" goes on to naming it, and Home's refresh stores its row
        assertEquals(ui.getString(R.string.next_step), ((TextView) page.findViewById(R.id.next_button)).getText().toString());
        page.findViewById(R.id.next_button).performClick();
        Intent batch = nextIntent();
        assertEquals(BatchModifyActivity.class.getName(), batch.getComponent().getClassName());
        // the row the cloud's push (350010) has the app store
        LoggedInApp.waitUntil(() -> AppDatabase.getInstance(app).deviceDao().getDeviceById("hble-1") != null);
        DeviceDetail stored = AppDatabase.getInstance(app).deviceDao().getDeviceById("hble-1");
        assertEquals(houseId, stored.getHouseId());
        assertEquals("Plug", stored.getName());
    }

    @Test
    public void wifiOverBleDeviceThatNeverChecksInEndsFailed() throws Exception {
        server.cloud().addProduct("Plugs", "pk_hble", "Plug", "HBLE");
        StandInHbleDevice device = new StandInHbleDevice(bluetoothOn(), "A4:C1:38:00:00:A1", server.cloud(),
                "hble-1", "pk_hble", "home-net", "pass-1234");
        // the device takes the wrong password, cannot join the network and never checks in: the app
        // asks the cloud every second for 90 s, then marks it failed and offers a retry
        View page = provisionOverBle("wrong-pass", device, Duration.ofSeconds(3));
        assertEquals(null, server.cloud().device("hble-1"));
        // (the page's own retry button: each row holds one too)
        DeviceBleListFragmentBinding binding = DataBindingUtil.getBinding((View) page.findViewById(R.id.next_button).getParent());
        assertEquals(View.VISIBLE, binding.btnRetry.getVisibility());
        assertEquals(ui.getString(R.string.login_finish), ((TextView) page.findViewById(R.id.next_button)).getText().toString());
        RecyclerView found = page.findViewById(R.id.list);
        ProductScanDevice row = (ProductScanDevice) ((BaseQuickAdapter<?, ?>) found.getAdapter()).getItem(0);
        assertEquals(ProductScanDevice.STATE_FAILED, row.getState());
    }

    /** Bluetooth on and allowed, and the app's BLE connection manager started as the app starts it. */
    private BluetoothAdapter bluetoothOn() {
        shadowOf(ui).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BleMultipleManager.getInstance().init(ui);
        return adapter;
    }

    /** The Wi-Fi step, once the screen has read the network (50 ms after it shows): the password, "next", then the guide's "next". */
    private void passWifiStepAndGuide(String password) throws InterruptedException {
        SetWifiActivity wifi = next(SetWifiActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        LoggedInApp.waitUntil(() -> "home-net".equals(wifi.mDataBinding.wifiName.getText().toString()));
        wifi.mDataBinding.password.setTextEx(password);
        wifi.mDataBinding.btnNext.performClick();
        next(GuideActivity.class).mDataBinding.btnNext.performClick();
    }

    /**
     * As the catalogue opens an HBLE product: /device/set_wifi with this password, the guide, then the
     * BLE list, whose 13 s scan finds the stand-in; "next" provisions it. Returns the list page once the
     * batch has ended (time goes on by step once the device has its configuration).
     */
    private View provisionOverBle(String password, StandInHbleDevice device, Duration step) throws InterruptedException {
        joinWifi("home-net", false);
        ConfigurationParams param = new ConfigurationParams("pk_hble", "Plug", "");
        param.setParingType("HBLE");
        ARouter.getInstance().build("/device/set_wifi").withParcelable("param", param).navigation();
        passWifiStepAndGuide(password);
        BleDeviceListActivity activity = next(BleDeviceListActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        Class<? extends Fragment> provisionList = com.lanmenex.smartlife.device.configuration.ble.BleDeviceListFragment.class;
        LoggedInApp.waitUntil(() -> page(activity, provisionList) != null
                && ((RecyclerView) page(activity, provisionList).findViewById(R.id.list)).getAdapter().getItemCount() == 1);
        View page = page(activity, provisionList);
        page.findViewById(R.id.next_button).performClick();
        Fragment listPage = activity.getSupportFragmentManager().getFragments().stream()
                .filter(provisionList::isInstance).findFirst().get();
        Looper bleThread = BleMultipleManager.getInstance().getHandlerThread().getLooper();
        LoggedInApp.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(device.received == null ? Duration.ofMillis(500) : step);
            shadowOf(bleThread).idle();
            return (int) ReflectionHelpers.getField(listPage, "mCurState") == 3;
        });
        idle();
        return page;
    }

    // ---- helpers ----

    /** An unprovisioned stand-in mesh light of product pk_mesh advertising its UUID and product key; its MAC. */
    private static String advertiseMeshLight(BluetoothAdapter adapter, int i) throws java.io.IOException {
        ScanResult result = meshAdvert(adapter, i);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(result);
        return result.getDevice().getAddress();
    }

    private static ScanResult meshAdvert(BluetoothAdapter adapter, int i) throws java.io.IOException {
        byte[] pk = "pk_mesh".getBytes(StandardCharsets.US_ASCII);
        String mac = "A4:C1:38:00:00:3" + i;
        ByteArrayOutputStream adv = new ByteArrayOutputStream();
        adv.write(new byte[]{0x02, 0x01, 0x06, 0x15, 0x16, 0x27, 0x18});
        adv.write(meshUuid(i));
        adv.write(new byte[]{0, 0});
        adv.write(new byte[]{(byte) (3 + 19 + pk.length), (byte) 0xFF, 0x11, 0x02});
        adv.write(new byte[18]);
        adv.write(0x10 | pk.length);
        adv.write(pk);
        return new ScanResult(adapter.getRemoteDevice(mac), ScanRecord.parseFromBytes(adv.toByteArray()), -50, 1L);
    }

    private static byte[] meshUuid(int i) {
        byte[] uuid = new byte[16];
        uuid[0] = 0x11;
        uuid[1] = 0x02;
        uuid[15] = (byte) i;
        return uuid;
    }

    /** The configuration screen as the guide opens it for an AP device on the network home-net. */
    private ConfigurationActivity configure(String password) {
        ConfigurationParams param = new ConfigurationParams("", "Bulb", "");
        param.setParingType("AP");
        param.setPrototype(1);
        param.setWifiName("home-net");
        param.setWifiPassword(password);
        return start(ConfigurationActivity.class, new Intent(ui, ConfigurationActivity.class).putExtra("param", param));
    }

    /**
     * The phone on a 2.4 GHz Wi-Fi with location on; onDeviceHotspot: its gateway is the device's
     * hotspot (this host, where StandInWifiDevice listens).
     */
    private void joinWifi(String ssid, boolean onDeviceHotspot) {
        shadowOf(ui).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        WifiManager wifi = (WifiManager) ui.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setFrequency(2437);
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = onDeviceHotspot ? 0x0100007f : 0;
        shadowOf(wifi).setDhcpInfo(dhcp);
        shadowOf((ConnectivityManager) ui.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf((LocationManager) ui.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /**
     * On the room page, chooses the room by name and goes on; on the name page, types the name and
     * saves. Each page acts on the device row it loaded from the database, so the test waits for it
     * (a click before it has loaded does nothing).
     */
    private void pickRoomAndName(ModifyActivity activity, String room, String name) throws InterruptedException {
        LoggedInApp.waitUntil(() -> page(activity, ModifyRoomFragmentFragment.class) != null
                && ((RecyclerView) page(activity, ModifyRoomFragmentFragment.class).findViewById(R.id.list)).getAdapter().getItemCount() == 2);
        settle();
        View roomPage = page(activity, ModifyRoomFragmentFragment.class);
        RecyclerView rooms = roomPage.findViewById(R.id.list);
        LoggedInApp.layOut(rooms);
        for (int i = 0; i < 2; i++) {
            if (room.equals(text(rooms, i, android.R.id.title))) {
                rooms.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        roomPage.findViewById(R.id.btn_next).performClick();
        // the name page, filled with the device's name once its row has loaded
        LoggedInApp.waitUntil(() -> page(activity, ModifyNameFragmentFragment.class) != null
                && ((SmartEditText) page(activity, ModifyNameFragmentFragment.class).findViewById(R.id.device_name_edit)).getTextEx().length() > 0);
        View namePage = page(activity, ModifyNameFragmentFragment.class);
        ((SmartEditText) namePage.findViewById(R.id.device_name_edit)).setTextEx(name);
        namePage.findViewById(R.id.btn_next).performClick();
        LoggedInApp.waitUntil(activity::isFinishing);
    }

    private static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isResumed() && f.getView() != null) return f.getView();
        }
        return null;
    }

    /** Lets the app's database queries (their own threads) deliver for a moment. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            idle();
            Thread.sleep(20);
        }
    }

    private static View catalogue(DeviceListActivity activity) {
        return page(activity, ProductListFragment.class);
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private String multiToken() throws InterruptedException {
        BlockingQueue<Object> results = new ArrayBlockingQueue<>(2);
        new com.lanmenex.smartlife.device.configuration.ConfigurationModel(app)
                .fetchMultiDeviceParingToken(2, "HBLE", "cn", state -> state.onSuccess(t -> results.offer(t.getToken())));
        LoggedInApp.waitUntil(() -> !results.isEmpty());
        return (String) results.poll();
    }

    /** Rooms and devices of the house into the database, as the Home screen's refresh stores them. */
    private void refreshHouse() throws InterruptedException {
        BlockingQueue<Object> results = new ArrayBlockingQueue<>(2);
        new RoomRepository(new RoomDataSourceImpl(app), AppDatabase.getInstance(app))
                .fetchHouseAllRoomAndDevices(houseId, state -> state.onSuccess(results::offer));
        LoggedInApp.waitUntil(() -> !results.isEmpty());
        WCloudRoomInfoList list = (WCloudRoomInfoList) results.poll();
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

    /** The activity the app started last (ARouter hands the navigation to the main thread). */
    private Intent nextIntent() throws InterruptedException {
        Intent[] started = new Intent[1];
        LoggedInApp.waitUntil(() -> (started[0] = shadowOf(ui).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Starts the activity the app asked for last, as the system would; it is destroyed after the test. */
    private <T extends Activity> T next(Class<T> type) throws InterruptedException {
        Intent intent = nextIntent();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        started.add(controller);
        T activity = controller.setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- the auto-found tab ----

    @Test
    public void autoFoundTabFindsANearbyMeshLightAndHandsItToPairing() throws Exception {
        BluetoothAdapter adapter = meshLightProductAndBluetooth();
        shadowOf(adapter).setEnabled(false);
        ARouter.getInstance().build("/device/list").navigation();
        DeviceListActivity activity = next(DeviceListActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // the auto-found tab, Bluetooth off: then Bluetooth is turned on with a light in range
        activity.mDataBinding.viewpagertab.getTabAt(1).performClick();
        idle();
        shadowOf(adapter).setEnabled(true);
        String mac = advertiseMeshLight(adapter, 1);
        ui.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));

        // the light, looked up in the catalogue, opens the found list
        com.lanmenex.smartlife.device.list.DeviceAutoFoundListActivity found = next(com.lanmenex.smartlife.device.list.DeviceAutoFoundListActivity.class);
        // behind it, the device list's white screen, blurred: a picture with its pixels
        Bitmap backdrop = ((android.graphics.drawable.BitmapDrawable) found.mDataBinding.ivBlurview.getDrawable()).getBitmap();
        assertTrue(backdrop.getWidth() > 0);
        assertEquals(android.graphics.Color.WHITE, backdrop.getPixel(5, 5));
        RecyclerView list = found.mDataBinding.list;
        LoggedInApp.layOut(list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Mesh light", text(list, 0, R.id.tv_device_name));
        assertEquals(mac, text(list, 0, R.id.tv_device_mac));
        found.mDataBinding.tvAdd.performClick();
        assertMeshLightHandedToPairing(mac);
        // back from the found list, the catalogue tab shows again
        idle();
        assertEquals(0, activity.mDataBinding.viewpager.getCurrentItem());
    }

    @Test
    public void catalogueTabOffersANearbyMeshLightInBleMeshFoundDialogAndHandsItToPairing() throws Exception {
        BluetoothAdapter adapter = meshLightProductAndBluetooth();
        shadowOf(adapter).setEnabled(true);
        String mac = advertiseMeshLight(adapter, 1);
        // Bluetooth on, a light in range: the catalogue tab's scan offers it; ignored, the scan stops
        View dialog = meshFoundDialog();
        dialog.findViewById(R.id.btn_cancel).performClick();
        idle();
        assertTrue(shadowOf(adapter.getBluetoothLeScanner()).getActiveScans().isEmpty());
        assertEquals(null, shadowOf(ui).peekNextStartedActivity());
        // opened again, the light is offered again and its confirm hands it to pairing
        dialog = meshFoundDialog();
        assertEquals("1 devices found", ((TextView) dialog.findViewById(android.R.id.title)).getText().toString());
        RecyclerView list = dialog.findViewById(android.R.id.list);
        LoggedInApp.layOut(list);
        assertEquals("Mesh light", text(list, 0, android.R.id.title));
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertMeshLightHandedToPairing(mac);
    }

    /** Opens /device/list from Home's "+" route and waits for the catalogue tab's found dialog. */
    private View meshFoundDialog() throws InterruptedException {
        ARouter.getInstance().build("/device/list").navigation();
        DeviceListActivity activity = next(DeviceListActivity.class);
        LoggedInApp.waitUntil(() -> page(activity, DialogFragment.class) != null);
        return page(activity, DialogFragment.class);
    }

    /** The found light's product, with its name and icon, in the catalogue; the Bluetooth permissions granted. */
    private BluetoothAdapter meshLightProductAndBluetooth() {
        server.cloud().addProduct("Lights", "pk_mesh", "Mesh light", "BLE").icon = "http://127.0.0.1/mesh.png";
        shadowOf(ui).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION);
        return BluetoothAdapter.getDefaultAdapter();
    }

    /** The batch provisioning screen was started for the one found light (HBLE, its MAC and product). */
    private void assertMeshLightHandedToPairing(String mac) throws InterruptedException {
        Intent pairing = nextIntent();
        assertEquals(com.lanmenex.smartlife.device.bledevice.batch.BleBatchProvisionActivity.class.getName(), pairing.getComponent().getClassName());
        assertEquals("HBLE", pairing.getStringExtra("paringType"));
        ArrayList<ProductScanDevice> devices = pairing.getParcelableArrayListExtra("deviceList");
        assertEquals(1, devices.size());
        assertEquals(mac, devices.get(0).getMacAddress());
        assertEquals("pk_mesh", devices.get(0).getProductKey());
    }
}
