package com.lanmenex.smartlife.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanmenex.smartlife.blemesh.BleMeshManager;
import com.lanmenex.smartlife.blemesh.MeshLight;
import com.lanmenex.smartlife.blemesh.model.MeshInfo;
import com.lanmenex.smartlife.device.upgrade.BleMeshOTAActivity;
import com.talsarex.ble.gatt.manager.BleMultipleManager;
import com.talsarex.ble.mesh.StandInMeshNode;
import com.talsarex.ble.utils.BleConfig;
import com.lanmenex.smartlife.LoggedInApp;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.device.group.GroupActivity;
import com.lanmenex.smartlife.device.group.GroupManagerActivity;
import com.lanmenex.smartlife.device.group.GroupSettingActivity;
import com.lanmenex.smartlife.device.setting.DeviceInfoActivity;
import com.lanmenex.smartlife.device.setting.DeviceSettingActivity;
import com.lanmenex.smartlife.device.setting.DeviceShareByAccountAcitvity;
import com.lanmenex.smartlife.device.timer.TimerActivity;
import com.lanmenex.smartlife.device.timer.TimerListActivity;
import com.lanmenex.smartlife.device.upgrade.DeviceFirmwareUpgradeActivity;
import com.lanmenex.smartlife.main.MainActivity;
import com.lanmenex.smartlife.rn.react.modules.DeviceBridgeModule;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCreateDevice;
import com.worthcloud.avlib.basemedia.StandInCamera;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import cloud.CloudServer;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;

/**
 * Managing a bound device from its settings screen (/device/setting, opened by a long press on the
 * home card): rename, remove, share by account, firmware upgrade, and a group of two devices (its
 * settings opened from its own Home card), renamed and dissolved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SmartLifeApplication.class)
public class DeviceManageTest {

    /**
     * This account is registered in setUp, so sharing with it succeeds. 13899999999 is never
     * registered, and the cloud refuses it.
     */
    private static final String FRIEND = "13800000002";
    private static final String PRODUCT = "pk-lamp";
    private static final String MESH_MAC = "A4:C1:38:00:00:03";

    private CloudServer server;
    private SmartLifeApplication app;
    private int houseId;
    private Intent lastIntent;
    /** The main screen on its Home tab, once a test long-pressed a card. */
    private MainActivity home;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = LoggedInApp.startCloud();
        app = LoggedInApp.startOnTestServer();
        LoggedInApp.registerAndLogIn(server, FRIEND, LoggedInApp.PASSWORD);
        LoggedInApp.registerAndLogIn(server, LoggedInApp.PHONE, LoggedInApp.PASSWORD);
        houseId = LoggedInApp.createHouse("Home", "Living", "Bed");
        bind("lamp-1", "Lamp");
        bind("lamp-2", "Lamp 2");
    }

    @After
    public void tearDown() {
        // Every activity a test built is destroyed, so none carries over into the next test.
        for (ActivityController<?> controller : started) controller.destroy();
        // StandInCamera keeps its cameras in static state, so cam-1 is cleared here before the
        // next test.
        StandInCamera.removeAll();
        LoggedInApp.stop(server);
    }

    @Test
    public void renamesTheDeviceButNotToAnEmptyName() {
        DeviceSettingActivity settings = openSettings("lamp-1");
        settings.findViewById(R.id.ll_device_basic_info).performClick();
        DeviceInfoActivity info = next(DeviceInfoActivity.class);

        // a blank name is trimmed to nothing: DeviceSettingViewModel sends nothing
        info.findViewById(R.id.ll_device_name).performClick();
        editDialog(info, "   ");
        sleepAndIdle();
        // A blank name changes neither the local row nor the cloud's record.
        assertEquals("Lamp", device("lamp-1").getName());
        assertEquals("Lamp", server.cloud().device("lamp-1").name);

        info.findViewById(R.id.ll_device_name).performClick();
        editDialog(info, "Desk lamp");
        waitFor(() -> "Desk lamp".equals(device("lamp-1").getName()));
        assertEquals("Desk lamp", server.cloud().device("lamp-1").name);
        assertEquals("Desk lamp", ((TextView) info.findViewById(R.id.tv_device_name)).getText().toString());

        // the cloud's rename push (350012) reaches this phone too: the info page goes back to Home and closes
        waitFor(() -> (lastIntent = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), lastIntent.getComponent().getClassName());
        assertTrue(info.isFinishing());
        // Home's card opens the settings again, whose info page shows the new name
        settings.finish();
        DeviceSettingActivity reopened = openSettings("lamp-1");
        reopened.findViewById(R.id.ll_device_basic_info).performClick();
        DeviceInfoActivity again = next(DeviceInfoActivity.class);
        waitFor(() -> "Desk lamp".equals(((TextView) again.findViewById(R.id.tv_device_name)).getText().toString()));
    }

    @Test
    public void addsAWeekdayTimerThenSwitchesItOffAndDeletesIt() {
        StandInCamera.add("cam-1");
        // the Home tab opens the SDK's topic channel (FamilyMainViewModel); the device panel then
        // opens the native timer list through the bridge
        app.initWorthCloudSDK(null);
        sleepAndIdle();
        new DeviceBridgeModule(new ReactApplicationContext(app)).createTimer("cam-1", JavaOnlyMap.of("switchKey", "power"), null, null);
        TimerListActivity list = next(TimerListActivity.class);
        list.onRightClick(null);
        TimerActivity timer = next(TimerActivity.class);
        // Kept now because lastIntent is overwritten by each later navigation.
        Intent timerIntent = lastIntent;

        RecyclerView week = timer.findViewById(R.id.rv_week_list);
        for (int day = 1; day <= 5; day++) {
            // each tap redraws the whole week list
            LoggedInApp.layOut(week);
            // Adapter positions 1 to 5 end up as Mon to Fri in the check below. The holder is
            // looked up after each relayout because earlier holders may not be current after a
            // redraw.
            week.findViewHolderForAdapterPosition(day).itemView.performClick();
        }
        timer.onRightClick(null);
        waitFor(timer::isFinishing);
        // The controller-built list is not handed the timer screen's result on its own, so the
        // result is delivered here with the intent that started the timer screen.
        shadowOf(list).receiveResult(timerIntent, Activity.RESULT_OK, null);

        RecyclerView timers = list.findViewById(R.id.list);
        View row = timerRow(timers);
        assertEquals("Mon Tue Wed Thu Fri", ((TextView) row.findViewById(R.id.tv_timer_week)).getText().toString().trim());
        assertEquals(1, ((List<?>) StandInCamera.find("cam-1").timers().get("task_list")).size());

        ((android.widget.CompoundButton) row.findViewById(R.id.switch_button)).toggle();
        // Switching the row off must reach the camera as enabled = 0 on its only task.
        waitFor(() -> ((Number) ((java.util.Map<?, ?>) ((List<?>) StandInCamera.find("cam-1").timers().get("task_list")).get(0)).get("enabled")).intValue() == 0);

        timerRow(timers).findViewById(R.id.btn_swipe_delete).performClick();
        waitFor(() -> ((List<?>) StandInCamera.find("cam-1").timers().get("task_list")).isEmpty());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void runsAMeshOtaOnTheStandInNodeToItsEnd() throws InterruptedException {
        // the house's mesh with a light at 0x0005, its proxy connected over GATT with the OTA service
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BleMultipleManager.getInstance().init(app);
        BleMeshManager mesh = BleMeshManager.getInstance();
        mesh.initMeshService(app);
        mesh.startMeshService(false);
        MeshInfo meshInfo = mesh.initMeshInfoByHouseId(houseId);
        StandInMeshNode light = MeshLight.inRange(mesh, meshInfo, MESH_MAC, "A4C138000003");
        BluetoothGattService otaService = new BluetoothGattService(BleConfig.SERVICE_UUID_OTA, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        otaService.addCharacteristic(new BluetoothGattCharacteristic(BleConfig.CHARACTERISTIC_UUID_OTA,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        MeshLight.connectProxy(MESH_MAC, "A4C138000003", otaService);
        waitFor(mesh::isProxyLogin);
        // bound to the house as its provisioning binds it: its node data and unicast address
        WCloudCreateDevice create = LoggedInApp.createDevice(houseId, "A4C138000003", "pk-mesh", "Mesh light");
        create.setDeviceInfo(MeshLight.nodeJson(MESH_MAC));
        // Unicast address 5 is the 0x0005 the light has in the mesh.
        create.setNodeAddress(5);
        bind(create);
        server.cloud().publishFirmware("pk-mesh", "1.1.0");
        // A 100-byte image is what the OTA transfers to the node.
        server.cloud().publishFile("/firmware/pk-mesh/1.1.0.bin", new byte[100]);

        // Home, opened once the light is bound, lists it; its settings (a long press on its card) show the newer
        // release; the firmware row opens the mesh OTA
        DeviceSettingActivity settings = openSettings("A4C138000003");
        waitFor(() -> settings.findViewById(R.id.mark_new_version).getVisibility() == View.VISIBLE);
        settings.findViewById(R.id.ll_firmware_upgrade).performClick();
        BleMeshOTAActivity ota = next(BleMeshOTAActivity.class);
        // Before the upgrade, the screen does not show 1.1.0 as the node's version.
        assertFalse(((TextView) ota.findViewById(R.id.tv_version)).getText().toString().contains("1.1.0"));
        LoggedInApp.tap(ota.findViewById(R.id.tv_opreate));
        Looper background = BleMultipleManager.getInstance().getHandlerThread().getLooper();
        waitFor(() -> {
            // The BLE manager's handler thread has its own looper, which Robolectric runs only
            // when it is idled. Without this, the OTA work queued there never runs and the screen
            // never reaches its end.
            shadowOf(background).idle();
            return ota.findViewById(R.id.tv_opreate).getVisibility() == View.GONE
                    && ota.findViewById(R.id.ll_firmware_version).getVisibility() == View.VISIBLE;
        });
        assertTrue(((TextView) ota.findViewById(R.id.tv_version)).getText().toString().contains("1.1.0"));
        // After the OTA, the mesh data records 1.1.0 for the node.
        assertEquals("1.1.0", mesh.getMeshInfo().getDeviceByMacAddress(MESH_MAC).localVersion());
    }

    @Test
    public void removesTheDevice() {
        DeviceSettingActivity settings = openSettings("lamp-1");
        settings.findViewById(R.id.tv_device_delete).performClick();
        idle();
        dialogView(settings).findViewById(R.id.btn_confirm).performClick();

        waitFor(settings::isFinishing);
        // Null means the cloud no longer has a version for lamp-1, so the device is gone there.
        assertNull(server.cloud().deviceVersion("lamp-1"));
    }

    @Test
    public void sharesWithAnAccountButNotWithAnUnknownOne() {
        DeviceSettingActivity settings = openSettings("lamp-1");
        settings.findViewById(R.id.ll_device_share).performClick();
        idle();
        dialogView(settings).findViewById(R.id.tv_share_account).performClick();
        DeviceShareByAccountAcitvity share = next(DeviceShareByAccountAcitvity.class);

        EditText account = share.findViewById(R.id.et_account);
        account.setText("13899999999");
        share.onRightClick(null);
        // refused by the cloud: the screen shows why and stays open
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertFalse(share.isFinishing());
        // The refused share leaves lamp-1 shared with nobody.
        assertTrue(server.cloud().sharedWith("lamp-1").isEmpty());

        account.setText(FRIEND);
        share.onRightClick(null);
        waitFor(share::isFinishing);
        assertEquals(Collections.singletonList(FRIEND), server.cloud().sharedWith("lamp-1"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void upgradesTheFirmwareToItsEnd() {
        server.cloud().publishFirmware(PRODUCT, "1.1.0");
        DeviceSettingActivity settings = openSettings("lamp-1");
        waitFor(() -> settings.findViewById(R.id.mark_new_version).getVisibility() == View.VISIBLE);
        settings.findViewById(R.id.ll_firmware_upgrade).performClick();
        DeviceFirmwareUpgradeActivity upgrade = next(DeviceFirmwareUpgradeActivity.class);
        // Waits for the upgrade button to be shown before tapping it.
        waitFor(() -> upgrade.findViewById(R.id.tv_opreate).getVisibility() == View.VISIBLE);

        LoggedInApp.tap(upgrade.findViewById(R.id.tv_opreate));
        // the screen polls the device's upgrade status every 2 s until it reports the end
        waitFor(() -> {
            // Each round moves the clock 2 s, one status poll per round; without it the delayed
            // poll never fires.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            return "1.1.0".equals(server.cloud().deviceVersion("lamp-1"));
        });
        waitFor(() -> upgrade.findViewById(R.id.tv_opreate).getVisibility() == View.GONE
                && upgrade.findViewById(R.id.ll_firmware_version).getVisibility() == View.VISIBLE);
        assertEquals("1.1.0", server.cloud().deviceVersion("lamp-1"));
        assertTrue(((android.widget.TextView) upgrade.findViewById(R.id.tv_version)).getText().toString().contains("1.1.0"));
    }

    @Test
    public void groupsTwoDevicesRenamesTheGroupAndDissolvesIt() {
        DeviceSettingActivity settings = openSettings("lamp-1");
        waitFor(() -> settings.findViewById(R.id.ll_device_group).getVisibility() == View.VISIBLE);
        settings.findViewById(R.id.ll_device_group).performClick();
        GroupManagerActivity manager = next(GroupManagerActivity.class);
        manager.onRightClick(null);
        GroupActivity pick = next(GroupActivity.class);

        RecyclerView list = pick.findViewById(R.id.list);
        // Both lamps of the house must be listed before the rows are laid out and tapped.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        LoggedInApp.layOut(list);
        // lamp-1, the device the screen was opened from, is already chosen; add lamp-2
        for (int i = 0; i < 2; i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // Only unselected rows are tapped, so lamp-1, already chosen, stays chosen and the
            // group ends with both lamps.
            if (!holder.itemView.isSelected()) holder.itemView.performClick();
        }
        pick.findViewById(R.id.btn_create).performClick();
        editDialog(pick, "Lamps");
        waitFor(pick::isFinishing);

        // Despite its name, this holds the house's PRODUCT rows. Both lamps stay there after
        // grouping, which is checked as 2 below.
        List<DeviceDetail> groups = AppDatabase.getInstance(app).deviceDao().loadCloudDevicesByProductKey(houseId, Collections.singletonList(PRODUCT));
        DeviceDetail group = null;
        for (DeviceDetail d : AppDatabase.getInstance(app).deviceDao().loadAllDevicesByHouseId(houseId)) {
            // The group row is found by its type; if several match, the last one is kept.
            if ("zdk_group".equals(d.getDeviceType())) group = d;
        }
        assertNotNull(group);
        assertEquals("Lamps", group.getName());
        assertEquals(2, groups.size());

        // back on Home, the group's card stays through a pull to refresh and a reopened main
        // screen (each reads the house from the cloud again), and opens its settings
        manager.finish();
        settings.finish();
        String groupId = group.getDeviceId();
        waitFor(() -> homeCard(groupId) != null);
        pullHomeToRefresh();
        assertNotNull("the group's card went at the refresh", homeCard(groupId));
        reopenHome();
        longPressOnHome(groupId);
        GroupSettingActivity groupSettings = next(GroupSettingActivity.class);
        idle();
        groupSettings.findViewById(R.id.device_group_name).performClick();
        editDialog(groupSettings, "Lights");
        waitFor(() -> "Lights".equals(device(groupId).getName()));

        // dissolved: the row goes while the screen observes it, then the screen closes
        groupSettings.findViewById(R.id.tv_group_delete).performClick();
        dialogView(groupSettings).findViewById(R.id.btn_confirm).performClick();
        waitFor(groupSettings::isFinishing);
        assertNull(device(groupId));
        // After dissolving, Home shows lamp-1 again and no card for the group.
        waitFor(() -> homeCard("lamp-1") != null && homeCard(groupId) == null);
    }

    /** The first row of the timer list once the list shows a timer. */
    private static View timerRow(RecyclerView timers) {
        // A one-element array lets the lambda hand back the row it found.
        View[] row = new View[1];
        waitFor(() -> {
            LoggedInApp.layOut(timers);
            RecyclerView.ViewHolder holder = timers.findViewHolderForAdapterPosition(0);
            // A holder without cl_item is not a timer row, so the wait goes on until one is laid
            // out.
            row[0] = holder == null || holder.itemView.findViewById(R.id.cl_item) == null ? null : holder.itemView;
            return row[0] != null;
        });
        return row[0];
    }

    /** Binds a device to the current house as pairing does: the cloud bind, then the device row. */
    private void bind(String deviceId, String name) throws InterruptedException {
        bind(LoggedInApp.createDevice(houseId, deviceId, PRODUCT, name));
    }

    /** Binds the device as pairing sends it, then stores the cloud's answer as the device row. */
    private void bind(WCloudCreateDevice create) throws InterruptedException {
        // The row gets houseId so that house queries such as loadAllDevicesByHouseId find it.
        DeviceDetail detail = new DeviceDetail().convert(LoggedInApp.bindDevice(create));
        detail.setHouseId(houseId);
        AppDatabase.getInstance(app).deviceDao().insertDevice(detail);
    }

    private DeviceSettingActivity openSettings(String deviceId) {
        longPressOnHome(deviceId);
        DeviceSettingActivity settings = next(DeviceSettingActivity.class);
        // The settings screen's views exist and the device row is stored before a test acts on the
        // screen.
        waitFor(() -> settings.findViewById(R.id.ll_device_basic_info) != null && device(deviceId) != null);
        sleepAndIdle();
        return settings;
    }

    /** Long-presses the card of the device (or group) on the main screen's Home tab (started unless a test started it), as its user opens its settings. */
    private void longPressOnHome(String deviceId) {
        if (home == null) {
            // the start of a logged-in user lands on the main screen, Home tab first
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            started.add(main);
            home = main.get();
            // the connectivity state the system hands Home's new receiver (a sticky broadcast on a device)
            home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        View[] card = new View[1];
        waitFor(() -> (card[0] = homeCard(deviceId)) != null);
        // performLongClick returns true only if a listener handled the press, so this fails when
        // the card ignores it.
        assertTrue(card[0].performLongClick());
    }

    /**
     * Pulls Home's list down past its header and lets go, as its user refreshes Home (the
     * permissions Home asks for again were allowed before), then waits until the header closes.
     */
    private void pullHomeToRefresh() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        SmartRefreshLayout refresh = home.findViewById(R.id.refresh_layout);
        int[] at = new int[2];
        refresh.getLocationInWindow(at);
        // The horizontal centre of the list, in window coordinates like the touch events sent to
        // the root view.
        float x = at[0] + refresh.getWidth() / 2f;
        long now = SystemClock.uptimeMillis();
        // This sends eleven events 16 ms apart: a down at step 0, nine moves of 60 px each, and an
        // up at step 10 held at the step-9 height. The finger ends 550 px below where it pressed
        // (10 + 9 × 60).
        for (int step = 0; step <= 10; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(now, now + step * 16L, action, x, at[1] + 10 + Math.min(step, 9) * 60, 0);
            refresh.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        // Refreshing right after the release shows the pull went far enough to start a refresh.
        assertEquals(RefreshState.Refreshing, refresh.getState());
        waitFor(() -> refresh.getState() == RefreshState.None);
        sleepAndIdle();
    }

    /** Leaves the main screen and starts it again, as its user does from the launcher. */
    private void reopenHome() {
        // Iterates over a copy because removing from started inside the loop would throw
        // ConcurrentModificationException.
        for (ActivityController<?> controller : new ArrayList<>(started)) {
            if (controller.get() == home) {
                // The screen is taken through the normal lifecycle order and dropped from started,
                // so tearDown does not destroy it a second time.
                controller.pause().stop().destroy();
                started.remove(controller);
            }
        }
        // With home cleared, the next longPressOnHome builds and starts a fresh main screen.
        home = null;
    }

    /** The card Home shows for the device (or group), null while it lists none. */
    @SuppressWarnings("unchecked")
    private View homeCard(String deviceId) {
        RecyclerView list = LoggedInApp.homeDeviceList(home.getSupportFragmentManager());
        if (list == null || list.getAdapter() == null) return null;
        LoggedInApp.layOut(list);
        BaseQuickAdapter<DeviceDetail, ?> adapter = (BaseQuickAdapter<DeviceDetail, ?>) list.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (deviceId.equals(adapter.getData().get(i).getDeviceId())) {
                // Adapter positions count the adapter's header views before its data, so data
                // index i sits at i plus the header count. With one header, the first device is at
                // position 1.
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i + adapter.getHeaderLayoutCount());
                // Null while the row is not laid out; callers keep waiting.
                return holder == null ? null : holder.itemView;
            }
        }
        return null;
    }

    /** Starts the activity the app asked for last (ARouter's navigation), as the system would. */
    private <T extends Activity> T next(Class<T> type) {
        // ARouter hands the navigation to the main thread after its interceptors (on its own thread)
        waitFor(() -> (lastIntent = shadowOf(app).getNextStartedActivity()) != null);
        // Copied because lastIntent changes at the next navigation.
        Intent intent = lastIntent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        T activity = controller.get();
        sleepAndIdle();
        return activity;
    }

    private DeviceDetail device(String deviceId) {
        return AppDatabase.getInstance(app).deviceDao().getDeviceById(deviceId);
    }

    /** The view of the dialog the activity shows last. */
    private static View dialogView(FragmentActivity activity) {
        // Pending transactions and main-thread work run first, so a dialog just shown has its
        // view.
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        View view = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Keeps the last DialogFragment that has a view, taken as the dialog shown last.
            if (f instanceof DialogFragment && f.getView() != null) view = f.getView();
        }
        assertNotNull("no dialog shown", view);
        return view;
    }

    /** Types into the app's edit dialog and confirms it. */
    private static void editDialog(FragmentActivity activity, String text) {
        View dialog = dialogView(activity);
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(text);
        dialog.findViewById(R.id.btn_confirm).performClick();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's requests (other threads) and its main-thread work run for 300 ms. */
    private static void sleepAndIdle() {
        // Measured on the wall clock, not the looper's clock, because the requests run on real
        // threads that need real time.
        long until = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > until);
    }

    /** Lets the app's requests (OkHttp threads) and its main-thread work, delayed work too, run until the condition holds. */
    private static void waitFor(BooleanSupplier condition) {
        try {
            LoggedInApp.waitUntil(() -> {
                // Each poll advances the main looper's clock by 50 ms, so posted and delayed work
                // runs between checks.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                return condition.getAsBoolean();
            });
        } catch (InterruptedException e) {
            // Rethrown unchecked so callers need not declare InterruptedException; a failed wait
            // fails the test.
            throw new AssertionError(e);
        }
    }
}
