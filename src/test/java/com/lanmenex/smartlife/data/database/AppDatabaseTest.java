/*
 * Exercises AppDatabase on its real database file. A house row with mesh keys round-trips and is
 * then deleted. Device inserts replace rows by device id, while clearCloudDevice keeps local BLE
 * entries. A hand-built version 1 file is migrated when it is opened. Every test goes through the
 * static AppDatabase.getInstance, so teardown closes that instance and clears sInstance, making
 * the next test open it afresh.
 */
package com.lanmenex.smartlife.data.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lanmenex.smartlife.data.database.dao.DeviceDao;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.sdk.family.entity.MeshConfigKey;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void closeDatabase() {
        AppDatabase.getInstance(context).close();
        ReflectionHelpers.setStaticField(AppDatabase.class, "sInstance", null);
    }

    /**
     * Every device goes into house 7, the house the DAO queries in these tests ask for.
     */
    private static DeviceDetail device(String deviceId, String type, String name) {
        DeviceDetail detail = new DeviceDetail();
        detail.setHouseId(7);
        detail.setDeviceId(deviceId);
        detail.setDeviceType(type);
        detail.setName(name);
        return detail;
    }

    @Test
    public void houseRoundTripsThroughTheAppDatabaseFile() {
        AppDatabase db = AppDatabase.getInstance(context);
        HouseDetail house = new HouseDetail();
        house.setHouseId(7);
        house.setName("Home");
        house.setOwnerId("u1");
        house.setUserId("u1");
        MeshConfigKey key = new MeshConfigKey();
        // The keys are plain hex text. What matters is that the list and its array survive the
        // round trip through the house table.
        key.setNetKey("00112233445566778899aabbccddeeff");
        key.setAppKeys(new String[]{"ffeeddccbbaa99887766554433221100"});
        house.setNetKeys(Collections.singletonList(key));
        db.houseDao().insertHouse(house);
        // roomNumUpdate takes the room count first and the house id second, so house 7 then reads
        // 1 room.
        db.houseDao().roomNumUpdate(1, 7);

        HouseDetail loaded = db.houseDao().loadHouseById(7);
        assertEquals("Home", loaded.getName());
        assertEquals(1, loaded.getRoomNum());
        // Owner and user are both u1, and the loaded house reports isMaster.
        assertTrue(loaded.isMaster());
        assertEquals("ffeeddccbbaa99887766554433221100", loaded.getNetKeys().get(0).getAppKeys()[0]);
        // The file under DATABASE_NAME exists, so the instance lives on disk, not in memory.
        assertTrue(context.getDatabasePath(AppDatabase.DATABASE_NAME).exists());
        db.houseDao().deleteHouseById(7);
        assertNull(db.houseDao().loadHouseById(7));
    }

    @Test
    public void cloudRefreshReplacesDevicesByIdAndKeepsLocalBle() {
        DeviceDao dao = AppDatabase.getInstance(context).deviceDao();
        dao.insertDevices(Arrays.asList(device("d1", "2", "Lamp"), device("AA:BB:CC:DD:EE:FF", "local_ble", "Strip")));
        // The same device_id d1 again: the row is replaced, not added. The house still holds 2
        // devices, and d1 now reads Desk lamp.
        dao.insertDevices(Collections.singletonList(device("d1", "2", "Desk lamp")));

        List<DeviceDetail> all = dao.loadAllDevicesByHouseId(7);
        assertEquals(2, all.size());
        assertEquals("Desk lamp", dao.getDeviceById("d1").getName());

        // Removes house 7's cloud devices; only the row typed local_ble remains.
        dao.clearCloudDevice(7);
        all = dao.loadAllDevicesByHouseId(7);
        assertEquals(1, all.size());
        assertEquals("local_ble", all.get(0).getDeviceType());
    }

    /**
     * A version 1 install (no scene table, device table without the later columns) opens at
     * version 5 through the given migrations, keeps its rows and passes Room's schema check.
     */
    @Test
    public void versionOneInstallMigratesAndKeepsItsDevices() {
        // Builds the version 1 schema by hand in the file AppDatabase opens, before any instance
        // exists.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(AppDatabase.DATABASE_NAME), null);
        old.execSQL("CREATE TABLE `device` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bind_time` INTEGER NOT NULL, `category` TEXT, `device_id` TEXT, `device_type` TEXT, `icon` TEXT, `label` TEXT, `model` TEXT, `name` TEXT, `online` TEXT, `house_id` INTEGER NOT NULL, `owner_id` TEXT, `product_key` TEXT, `product_name` TEXT, `room_name` TEXT, `room_id` INTEGER NOT NULL, `switch_status` INTEGER NOT NULL, `ip` TEXT, `mac` TEXT, `version` TEXT)");
        old.execSQL("CREATE UNIQUE INDEX `index_device_device_id` ON `device` (`device_id`)");
        old.execSQL("CREATE TABLE `user` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` TEXT, `nick_name` TEXT, `account_name` TEXT, `icon` TEXT)");
        old.execSQL("CREATE UNIQUE INDEX `index_user_uid` ON `user` (`uid`)");
        old.execSQL("CREATE TABLE `house` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `house_id` INTEGER NOT NULL, `name` TEXT, `address` TEXT, `owner_id` TEXT, `user_id` TEXT, `room_num` INTEGER NOT NULL, `net_keys` TEXT, `label` TEXT)");
        old.execSQL("CREATE UNIQUE INDEX `index_house_house_id` ON `house` (`house_id`)");
        old.execSQL("CREATE TABLE `member` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `u_id` TEXT, `nickname` TEXT, `mobile` TEXT, `icon` TEXT, `type` INTEGER NOT NULL, `username` TEXT, `house_id` INTEGER NOT NULL, `share_nickname` TEXT)");
        old.execSQL("CREATE UNIQUE INDEX `index_member_u_id_house_id` ON `member` (`u_id`, `house_id`)");
        old.execSQL("CREATE TABLE `room` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `room_id` INTEGER NOT NULL, `house_id` INTEGER NOT NULL, `user_id` TEXT, `owner_id` TEXT, `name` TEXT, `label` TEXT, `order_num` INTEGER NOT NULL)");
        old.execSQL("CREATE UNIQUE INDEX `index_room_room_id` ON `room` (`room_id`)");
        // Supplies every NOT NULL column that has no default: bind_time, house_id, room_id and
        // switch_status.
        old.execSQL("INSERT INTO `device` (`bind_time`, `device_id`, `device_type`, `name`, `house_id`, `room_id`, `switch_status`) VALUES (1, 'd1', '2', 'Lamp', 7, 0, 1)");
        // Marks the file as version 1, so opening it at version 5 runs the migrations from there.
        old.setVersion(1);
        old.close();

        AppDatabase db = AppDatabase.getInstance(context);
        // The old row keeps its name and has no value in the bleToken field, which the old table
        // lacked.
        DeviceDetail lamp = db.deviceDao().getDeviceById("d1");
        assertEquals("Lamp", lamp.getName());
        assertNull(lamp.getBleToken());
        // The scene table now exists and has no rows for house 7.
        assertTrue(db.sceneDao().loadAllSceneByHouseId(7).isEmpty());
    }
}
