/*
 * Defines the app's single Room database for the six entity tables and exposes one DAO per table.
 * It hands out one process-wide instance built on the application context. The builder registers a
 * chain of schema migrations that brings an older installed database up to the current version one
 * step at a time. A LiveData flag reports when the database exists. The flag is posted at build
 * time if the file is already on disk, or from Room's onCreate callback once a fresh database has
 * been created.
 */
package com.lanmenex.smartlife.data.database;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lanmenex.smartlife.data.database.dao.DeviceDao;
import com.lanmenex.smartlife.data.database.dao.HouseDao;
import com.lanmenex.smartlife.data.database.dao.MemberDao;
import com.lanmenex.smartlife.data.database.dao.RoomDao;
import com.lanmenex.smartlife.data.database.dao.SceneDao;
import com.lanmenex.smartlife.data.database.dao.UserDao;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.data.database.entity.MemberDetail;
import com.lanmenex.smartlife.data.database.entity.RoomDetail;
import com.lanmenex.smartlife.data.database.entity.SceneDetail;
import com.lanmenex.smartlife.data.database.entity.UserDetail;

/**
 * Raising the version needs a matching Migration added to the builder, or Room throws when it
 * opens an older database. With exportSchema false, no schema JSON is written.
 */
@Database(entities = {UserDetail.class, HouseDetail.class, MemberDetail.class, DeviceDetail.class,
        RoomDetail.class, SceneDetail.class}, version = 5, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    // Marked volatile so that threads reading the field see the fully built instance.
    private static volatile AppDatabase sInstance;

    public static final String DATABASE_NAME = "basic-db";

    // Holds no value until set, and is only ever set to true, so observers get nothing until the
    // database exists.
    private final MutableLiveData<Boolean> mIsDatabaseCreated = new MutableLiveData<>();

    public abstract UserDao userDao();

    public abstract HouseDao houseDao();

    public abstract MemberDao memberDao();

    public abstract DeviceDao deviceDao();

    public abstract RoomDao roomDao();

    public abstract SceneDao sceneDao();

    public static AppDatabase getInstance(final Context context) {
        // The outer lock is held for the whole call, return included, so at most one instance is
        // built. The inner block re-enters the same monitor, which Java locks allow.
        synchronized (AppDatabase.class) {
            if (sInstance == null) {
                synchronized (AppDatabase.class) {
                    if (sInstance == null) {
                        // The application context keeps the singleton from holding an Activity.
                        // The caller's context matters only on the first call; later calls ignore
                        // it.
                        sInstance = buildDatabase(context.getApplicationContext());
                        sInstance.updateDatabaseCreated(context.getApplicationContext());
                    }
                }
            }
            return sInstance;
        }
    }

    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // These column definitions must match the SceneDetail entity exactly, because Room
            // validates the migrated schema when it opens the database and fails on any mismatch.
            database.execSQL("CREATE TABLE IF NOT EXISTS `scene` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`user_id` TEXT, " +
                    "`scene_name` TEXT, " +
                    "`action_num` INTEGER, " +
                    "`task_id` TEXT, " +
                    "`type` INTEGER, " +
                    "`has_action` INTEGER, " +
                    "`guide` TEXT, " +
                    "`background` TEXT, " +
                    "`order` INTEGER, " +
                    "`enable` INTEGER, " +
                    "`create_time` INTEGER, " +
                    "`update_time` INTEGER, " +
                    "`house_id` TEXT, " +
                    "`action_list` TEXT, " +
                    "`condition_list` TEXT" +
                    ")");
            // SQLite rejects a second scene row with a task_id that is already stored.
            database.execSQL("CREATE UNIQUE INDEX `index_scene_task_id` ON `scene` (`task_id`)");
        }
    };

    static final Migration migration_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Adds a nullable column, so existing device rows get NULL.
            database.execSQL("ALTER TABLE device  ADD COLUMN node_json TEXT");
        }
    };
    static final Migration migration_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE device  ADD COLUMN wifi_mac TEXT");
        }
    };
    static final Migration migration_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE device  ADD COLUMN ble_token TEXT");
        }
    };

    private static AppDatabase buildDatabase(final Context appContext) {
        // allowMainThreadQueries stops Room from throwing when DAOs run on the UI thread. For a
        // version-1 file, Room runs the four migrations in order: 1→2, 2→3, 3→4, 4→5.
        return Room.databaseBuilder(appContext, AppDatabase.class, DATABASE_NAME)
                .allowMainThreadQueries()
                .addMigrations(MIGRATION_1_2, migration_2_3, migration_3_4, migration_4_5)
                .addCallback(new RoomDatabase.Callback() {
                    @Override
                    public void onCreate(@NonNull SupportSQLiteDatabase db) {
                        super.onCreate(db);
                        // Room opens the database on first access, not inside build(). By the time
                        // this runs, sInstance is already assigned and getInstance returns it
                        // instead of building again.
                        getInstance(appContext).setDatabaseCreated();
                    }
                })
                .build();
    }

    private void updateDatabaseCreated(final Context context) {
        // Checks only that the database file is on disk. On a first install Room has not created
        // it yet, so the builder's onCreate callback posts the flag once Room creates it.
        if (context.getDatabasePath(DATABASE_NAME).exists()) {
            setDatabaseCreated();
        }
    }

    private void setDatabaseCreated() {
        // Uses postValue so it can be called from Room's background thread. The value is delivered
        // on the main thread.
        mIsDatabaseCreated.postValue(true);
    }

    public LiveData<Boolean> getDatabaseCreated() {
        return mIsDatabaseCreated;
    }
}
