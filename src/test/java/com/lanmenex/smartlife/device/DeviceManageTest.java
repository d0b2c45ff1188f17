package com.lanmenex.smartlife.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.LoggedInApp;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.device.group.GroupActivity;
import com.lanmenex.smartlife.device.group.GroupManagerActivity;
import com.lanmenex.smartlife.device.group.GroupSettingActivity;
import com.lanmenex.smartlife.device.setting.DeviceInfoActivity;
import com.lanmenex.smartlife.device.setting.DeviceSettingActivity;
import com.lanmenex.smartlife.device.setting.DeviceShareByAccountAcitvity;
import com.lanmenex.smartlife.device.timer.TimerActivity;
import com.lanmenex.smartlife.device.timer.TimerListActivity;
import com.lanmenex.smartlife.device.upgrade.DeviceFirmwareUpgradeActivity;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCreateDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;
import com.worthcloud.avlib.basemedia.StandInCamera;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cloud.CloudServer;

/**
 * Managing a bound device from its settings screen (/device/setting, opened by a long press on the
 * home card): rename, remove, share by account, firmware upgrade, and a group of two devices.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SmartLifeApplication.class)
public class DeviceManageTest {

    private static final String FRIEND = "13800000002";
    private static final String PRODUCT = "pk-lamp";

    private CloudServer server;
    private SmartLifeApplication app;
    private int houseId;
    private Intent lastIntent;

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
        StandInCamera.removeAll();
        LoggedInApp.stop(server);
    }

    @Test
    public void removesTheDevice() {
        DeviceSettingActivity settings = openSettings("lamp-1");
        settings.findViewById(R.id.tv_device_delete).performClick();
        idle();
        dialogView(settings).findViewById(R.id.btn_confirm).performClick();

        waitFor(settings::isFinishing);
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
        assertTrue(server.cloud().sharedWith("lamp-1").isEmpty());

        account.setText(FRIEND);
        share.onRightClick(null);
        waitFor(share::isFinishing);
        assertEquals(Collections.singletonList(FRIEND), server.cloud().sharedWith("lamp-1"));
    }

    @Test
    public void upgradesTheFirmwareToItsEnd() {
        server.cloud().publishFirmware(PRODUCT, "1.1.0");
        DeviceSettingActivity settings = openSettings("lamp-1");
        waitFor(() -> settings.findViewById(R.id.mark_new_version).getVisibility() == View.VISIBLE);
        settings.findViewById(R.id.ll_firmware_upgrade).performClick();
        DeviceFirmwareUpgradeActivity upgrade = next(DeviceFirmwareUpgradeActivity.class);
        waitFor(() -> upgrade.findViewById(R.id.tv_opreate).getVisibility() == View.VISIBLE);

        upgrade.findViewById(R.id.tv_opreate).performClick();
        // the screen polls the device's upgrade status every 2 s until it reports the end
        for (int i = 0; i < 10 && !"1.1.0".equals(server.cloud().deviceVersion("lamp-1")); i++) {
            sleepAndIdle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        waitFor(() -> upgrade.findViewById(R.id.tv_opreate).getVisibility() == View.GONE
                && upgrade.findViewById(R.id.ll_firmware_version).getVisibility() == View.VISIBLE);
        assertEquals("1.1.0", server.cloud().deviceVersion("lamp-1"));
        assertTrue(((android.widget.TextView) upgrade.findViewById(R.id.tv_version)).getText().toString().contains("1.1.0"));
    }

    @Test
    public void groupsTwoDevicesAndRenamesTheGroup() {
        DeviceSettingActivity settings = openSettings("lamp-1");
        waitFor(() -> settings.findViewById(R.id.ll_device_group).getVisibility() == View.VISIBLE);
        settings.findViewById(R.id.ll_device_group).performClick();
        GroupManagerActivity manager = next(GroupManagerActivity.class);
        manager.onRightClick(null);
        GroupActivity pick = next(GroupActivity.class);

        RecyclerView list = pick.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        layOut(list);
        // lamp-1, the device the screen was opened from, is already chosen; add lamp-2
        for (int i = 0; i < 2; i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (!holder.itemView.isSelected()) holder.itemView.performClick();
        }
        pick.findViewById(R.id.btn_create).performClick();
        editDialog(pick, "Lamps");
        waitFor(pick::isFinishing);

        List<DeviceDetail> groups = AppDatabase.getInstance(app).deviceDao().loadCloudDevicesByProductKey(houseId, Collections.singletonList(PRODUCT));
        DeviceDetail group = null;
        for (DeviceDetail d : AppDatabase.getInstance(app).deviceDao().loadAllDevicesByHouseId(houseId)) {
            if ("zdk_group".equals(d.getDeviceType())) group = d;
        }
        assertNotNull(group);
        assertEquals("Lamps", group.getName());
        assertEquals(2, groups.size());

        ARouter.getInstance().build("/device/group_setting").withString("deviceId", group.getDeviceId()).navigation();
        GroupSettingActivity groupSettings = next(GroupSettingActivity.class);
        idle();
        groupSettings.findViewById(R.id.device_group_name).performClick();
        editDialog(groupSettings, "Lights");
        String groupId = group.getDeviceId();
        waitFor(() -> "Lights".equals(device(groupId).getName()));
    }

    /** Binds a device to the current house as pairing does: the cloud bind, then the device row. */
    private void bind(String deviceId, String name) throws InterruptedException {
        WCloudCreateDevice create = new WCloudCreateDevice();
        create.setDevice_id(deviceId);
        create.setProduct_key(PRODUCT);
        create.setDevice_name(name);
        create.setHouse_id(houseId);
        BlockingQueue<ViewState<WCloudDevice>> states = new ArrayBlockingQueue<>(1);
        new DeviceRepository(new DeviceDataSourceImpl(app), AppDatabase.getInstance(app)).bindDevice(create, states::offer);
        ViewState<WCloudDevice> state = states.poll(10, TimeUnit.SECONDS);
        assertTrue(String.valueOf(state), state instanceof ViewState.Success);
        DeviceDetail detail = new DeviceDetail().convert(((ViewState.Success<WCloudDevice>) state).data);
        detail.setHouseId(houseId);
        AppDatabase.getInstance(app).deviceDao().insertDevice(detail);
    }

    private DeviceSettingActivity openSettings(String deviceId) {
        ARouter.getInstance().build("/device/setting").withString("deviceId", deviceId).navigation();
        DeviceSettingActivity settings = next(DeviceSettingActivity.class);
        waitFor(() -> settings.findViewById(R.id.ll_device_basic_info) != null && device(deviceId) != null);
        sleepAndIdle();
        return settings;
    }

    /** Starts the activity the app asked for last (ARouter's navigation), as the system would. */
    private <T extends Activity> T next(Class<T> type) {
        // ARouter hands the navigation to the main thread after its interceptors (on its own thread)
        waitFor(() -> (lastIntent = shadowOf(app).getNextStartedActivity()) != null);
        Intent intent = lastIntent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        sleepAndIdle();
        return activity;
    }

    private DeviceDetail device(String deviceId) {
        return AppDatabase.getInstance(app).deviceDao().getDeviceById(deviceId);
    }

    /** The view of the dialog the activity shows last. */
    private static View dialogView(FragmentActivity activity) {
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        View view = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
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

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleepAndIdle() {
        long until = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < until) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the app's requests (OkHttp threads) and its main-thread work, delayed work too, run until the condition holds. */
    private static void waitFor(BooleanSupplier condition) {
        long until = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not met in time");
    }
}
