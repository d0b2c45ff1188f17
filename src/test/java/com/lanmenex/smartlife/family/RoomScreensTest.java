/*
 * Tests the room screens reached through their ARouter routes under Robolectric, against a local
 * CloudServer. One owner is logged in and holds "Home" with Living, Bed and Study. load pulls the
 * house's rooms and devices into the app's database through RoomRepository, as Home's refresh
 * does. It runs in setUp and again whenever a test changes the cloud directly. roomList follows
 * the repository's LiveData to turn room names into ids. Lists are read either from adapter data
 * (names) or from laid-out child rows (shown). Device moves are checked on screen and in the
 * server's own device objects.
 */
package com.lanmenex.smartlife.family;

import static com.lanmenex.smartlife.family.FamilyUi.answerEditDialog;
import static com.lanmenex.smartlife.family.FamilyUi.confirmDialog;
import static com.lanmenex.smartlife.family.FamilyUi.open;
import static com.lanmenex.smartlife.family.FamilyUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.bar.TitleBar;
import com.lanmenex.smartlife.LoggedInApp;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.RoomAndDeviceList;
import com.lanmenex.smartlife.data.repository.room.RoomRepository;
import com.lanmenex.smartlife.data.repository.room.source.RoomDataSourceImpl;
import com.lanmenex.smartlife.family.room.detail.RoomDetailActivity;
import com.lanmenex.smartlife.family.room.manager.RoomManagerActivity;
import com.lanmenex.smartlife.family.room.setting.RoomSettingActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import cloud.Cloud;
import cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Rooms of the house "Home" (Living, Bed, Study) from the room routes, against the cloud stand-in;
 * the house's rooms and devices are loaded as the Home tab loads them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SmartLifeApplication.class)
public class RoomScreensTest {

    /**
     * Started fresh in every setUp; tests also change it directly through server.cloud().
     */
    private CloudServer server;
    /**
     * Id of "Home", passed to the routes as "houseId" (to the room detail route, a room's id goes
     * as "id").
     */
    private int houseId;
    /**
     * Built on the app's database; it both loads the house into the database and reads the rooms
     * back.
     */
    private RoomRepository rooms;

    @Before
    public void setUp() throws Exception {
        // The owner must be logged in and the house created before load can fetch it.
        server = LoggedInApp.startCloud();
        LoggedInApp.startOnTestServer();
        LoggedInApp.registerAndLogIn(server, LoggedInApp.PHONE, LoggedInApp.PASSWORD);
        houseId = LoggedInApp.createHouse("Home", "Living", "Bed", "Study");
        SmartLifeApplication app = SmartLifeApplication.getMainApplication();
        rooms = new RoomRepository(new RoomDataSourceImpl(app), AppDatabase.getInstance(app));
        // Fills the database before any screen opens.
        load();
    }

    @After
    public void tearDown() {
        LoggedInApp.stop(server);
    }

    /** Fetches the house's rooms and devices into the database, as Home's refresh does. */
    private void load() throws InterruptedException {
        // Capacity 2, so a second state from the callback is kept rather than refused. Only the
        // first one polled is checked, and it must already be a Success.
        BlockingQueue<ViewState<?>> states = new ArrayBlockingQueue<>(2);
        rooms.fetchHouseAllRoomAndDevicesConvert(houseId, states::offer);
        assertTrue(states.poll(10, TimeUnit.SECONDS) instanceof ViewState.Success);
    }

    private List<RoomAndDeviceList> roomList() throws InterruptedException {
        // Each value the LiveData emits is recorded, and the wait ends only once the latest is a
        // non-null, non-empty list. That covers empty or null values emitted before the query
        // finishes.
        LiveData<List<RoomAndDeviceList>> live = rooms.getAllRoomAndDeviceList(houseId);
        List<List<RoomAndDeviceList>> seen = new ArrayList<>();
        live.observeForever(seen::add);
        waitFor("the rooms", () -> !seen.isEmpty() && seen.get(seen.size() - 1) != null && !seen.get(seen.size() - 1).isEmpty());
        return seen.get(seen.size() - 1);
    }

    /**
     * Looks a room up by exact name in the latest list and returns its room id. An unknown name
     * fails the test.
     */
    private int roomId(String name) throws InterruptedException {
        for (RoomAndDeviceList room : roomList()) {
            if (name.equals(room.roomDetail.getName())) {
                return room.roomDetail.getRoomId();
            }
        }
        throw new AssertionError("no room " + name);
    }

    /**
     * Reads adapter data, not views, so rows that are not laid out count too. Items are taken as
     * DeviceDetail or RoomAndDeviceList; anything else fails the cast.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            names.add(item instanceof DeviceDetail ? ((DeviceDetail) item).getName() : ((RoomAndDeviceList) item).roomDetail.getName());
        }
        return names;
    }

    /** The titles of the rows the list shows, as the screen laid it out (each with a height, inside the list). */
    private static List<String> shown(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.getHeight() > 0 && row.getBottom() <= list.getHeight()) {
                titles.add(((TextView) row.findViewById(android.R.id.title)).getText().toString());
            }
        }
        return titles;
    }

    /**
     * Fires the manager route for this house and builds the activity it started.
     */
    private RoomManagerActivity openManager() throws Exception {
        return FamilyUi.<RoomManagerActivity>open(ARouter.getInstance().build("/room/manager").withInt("houseId", houseId)).get();
    }

    /**
     * The list is looked up inside the container view each time. Callers check it for null while
     * waiting, since the lookup returns null before the list is there.
     */
    private static RecyclerView managerList(Activity manager) {
        return manager.findViewById(R.id.container).findViewById(R.id.list);
    }

    @Test
    public void roomManagerAddsARoom() throws Exception {
        RoomManagerActivity manager = openManager();
        // Checks what the screen laid out, in the order the rooms were passed to createHouse.
        waitFor("the rooms shown", () -> managerList(manager) != null
                && shown(managerList(manager)).equals(java.util.Arrays.asList("Living", "Bed", "Study")));
        LoggedInApp.tap(manager.mDataBinding.btnAddRoom);
        answerEditDialog("Garage");
        // Adding Garage must bring the list to four rooms.
        waitFor("the new room listed", () -> names(managerList(manager)).contains("Garage"));
        assertEquals(4, names(managerList(manager)).size());
    }

    @Test
    public void roomManagerDeletesAndReordersRooms() throws Exception {
        RoomManagerActivity manager = openManager();
        RecyclerView list = managerList(manager);
        // Row 2 is Study; its delete icon asks for confirmation before the room goes.
        waitFor("the rooms laid out", () -> FamilyUi.row(list, 2) != null);
        FamilyUi.row(list, 2).itemView.findViewById(R.id.item_delete).performClick();
        confirmDialog();
        waitFor("Study deleted", () -> names(list).equals(java.util.Arrays.asList("Living", "Bed")));

        // what a drag from the first row below the second leaves in the adapter
        Collections.swap(((BaseQuickAdapter<?, ?>) list.getAdapter()).getData(), 0, 1);
        ((TitleBar) manager.findViewById(com.lanmenex.smartlife.common.R.id.tool_bar)).getRightView().performClick();
        // Saving the new order finishes the manager.
        waitFor("the order saved", manager::isFinishing);

        // Reloads from the cloud into the database, so the reopened manager must show Bed before
        // Living as saved.
        load();
        RoomManagerActivity again = openManager();
        waitFor("the new order after coming back", () -> managerList(again) != null
                && names(managerList(again)).equals(java.util.Arrays.asList("Bed", "Living")));
    }

    @Test
    public void roomDetailShowsTheRoomsDevices() throws Exception {
        // Lamp goes into Living. Plug goes into room 0, which roomSettingsMovesADeviceInAndOut
        // treats as outside every room. So only Lamp should appear in Living's detail.
        server.cloud().addDevice(houseId, roomId("Living"), "dev-lamp", "Lamp");
        server.cloud().addDevice(houseId, 0, "dev-plug", "Plug");
        // Load again so the database holds the new devices before the detail opens.
        load();
        RoomDetailActivity detail = FamilyUi.<RoomDetailActivity>open(ARouter.getInstance().build("/room/detail")
                .withInt("id", roomId("Living")).withBoolean("isMaster", true)).get();
        waitFor("the room's devices", () -> names(detail.mDataBinding.devicesList).equals(Collections.singletonList("Lamp")));
        assertEquals("Living", detail.mDataBinding.roomName.getText().toString());
    }

    @Test
    public void roomSettingsMovesADeviceInAndOut() throws Exception {
        // Created in room 0, outside any room, so Bed's settings list it among the devices not yet
        // added.
        Cloud.Device plug = server.cloud().addDevice(houseId, 0, "dev-plug", "Plug");
        load();
        int bed = roomId("Bed");
        RoomSettingActivity setting = FamilyUi.<RoomSettingActivity>open(ARouter.getInstance().build("/room/setting")
                .withInt("roomId", bed).withInt("houseId", houseId)).get();
        RecyclerView in = setting.mDataBinding.roomAddDeviceList;
        RecyclerView out = setting.mDataBinding.roomNotAddDeviceList;
        waitFor("the plug outside the room", () -> out.getAdapter() != null && names(out).contains("Plug")
                && FamilyUi.row(out, 0) != null);
        // The plug is the only device outside Bed, so it sits at row 0. Its action button moves it
        // in, and the cloud records Bed's id as its room.
        FamilyUi.row(out, 0).itemView.findViewById(R.id.action_btn).performClick();
        waitFor("the plug in the room", () -> names(in).contains("Plug") && FamilyUi.row(in, 0) != null);
        assertEquals(bed, plug.roomId);

        // The same button on the in-room list sends the plug back. Its cloud roomId returns to 0,
        // and the emptied in-room list is hidden.
        FamilyUi.row(in, 0).itemView.findViewById(R.id.action_btn).performClick();
        waitFor("the plug out again", () -> names(in).isEmpty() && names(out).contains("Plug"));
        assertEquals(View.GONE, in.getVisibility());
        assertEquals(0, plug.roomId);
    }
}
