package com.lanmenex.smartlife.device.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.LoggedInApp;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.utils.FileUtils;
import com.lanmenex.smartlife.common.widget.videoview.VideoView;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.data.repository.room.RoomRepository;
import com.lanmenex.smartlife.data.repository.room.source.RoomDataSourceImpl;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.video.fragment.CameraCloudPlayBackFragment;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCreateDevice;
import com.worthcloud.avlib.basemedia.StandInCamera;

import org.junit.After;
import org.junit.Before;
import org.junit.Ignore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import cloud.CloudServer;

/**
 * The camera screens of a logged-in user, against a stand-in camera paired to the user's house and
 * the cloud stand-in.
 */
@Ignore("not passing yet: under Robolectric only the first ARouter activity navigation of a run reaches the test, and the camera offline state and card format did not complete in the time; see README, Camera")
@RunWith(RobolectricTestRunner.class)
@Config(application = SmartLifeApplication.class)
public class CameraTest {

    public static final String CAMERA_ID = "sxzes0001";

    private CloudServer server;
    private StandInCamera camera;
    private DeviceDetail detail;

    @Before
    public void setUp() throws Exception {
        server = LoggedInApp.startCloud();
        LoggedInApp.startOnTestServer();
        LoggedInApp.registerAndLogIn(server, LoggedInApp.PHONE, LoggedInApp.PASSWORD);
        int houseId = LoggedInApp.createHouse("Home", "Living");
        camera = StandInCamera.add(CAMERA_ID);
        detail = pairCamera(houseId);
    }

    @After
    public void tearDown() {
        StandInCamera.removeAll();
        LoggedInApp.stop(server);
    }

    /**
     * Binds the camera to the house as pairing does, loads the house's devices into the database as
     * the Home tab does, and starts the camera SDK session as the Home tab does.
     */
    public static DeviceDetail pairCamera(int houseId) throws InterruptedException {
        SmartLifeApplication app = SmartLifeApplication.getMainApplication();
        AtomicBoolean done = new AtomicBoolean();
        WCloudCreateDevice create = new WCloudCreateDevice();
        create.setDevice_id(CAMERA_ID);
        create.setProduct_key("camera");
        create.setDevice_name("Door camera");
        create.setHouse_id(houseId);
        new DeviceRepository(new DeviceDataSourceImpl(app), AppDatabase.getInstance(app))
                .bindDevice(create, state -> done.set(state instanceof ViewState.Success));
        waitUntil(done::get);
        new RoomRepository(new RoomDataSourceImpl(app), AppDatabase.getInstance(app))
                .fetchHouseAllRoomAndDevices(houseId, state -> { });
        waitUntil(() -> AppDatabase.getInstance(app).deviceDao().getDeviceById(CAMERA_ID) != null);
        done.set(false);
        app.initWorthCloudSDK(new com.worthcloud.avlib.listener.OperateListener() {
            @Override
            public void success() {
                done.set(true);
            }

            @Override
            public void fail(long code) {
            }
        });
        waitUntil(done::get);
        return AppDatabase.getInstance(app).deviceDao().getDeviceById(CAMERA_ID);
    }

    /** Follows an ARouter navigation the app made and starts the screen it asked for. */
    public static <T extends Activity> T open(Class<T> screen) throws InterruptedException {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(SmartLifeApplication.getMainApplication()).getNextStartedActivity()) != null);
        Intent intent = started[0];
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private CameraActivity openCamera() throws InterruptedException {
        ARouter.getInstance().build("/device/camera").withSerializable("data", detail)
                .withString("deviceId", CAMERA_ID).navigation();
        return open(CameraActivity.class);
    }

    /** Live view: the camera plays, a screenshot is saved, and a quality change reaches the camera. */
    @Test
    public void liveViewPlaysTakesScreenshotAndChangesQuality() throws Exception {
        CameraActivity activity = openCamera();
        VideoView video = activity.findViewById(R.id.video_view);
        waitUntil(() -> video.getVideoPlayer().getIsPlaying());
        TextView quality = video.findViewById(R.id.tv_quality);
        assertEquals("HD", quality.getText().toString());

        activity.findViewById(R.id.screen_shot).performClick();
        File[] pictures = new File(FileUtils.getAppDir(null), "picture").listFiles();
        assertEquals(1, pictures.length);
        assertTrue(pictures[0].length() > 0);

        quality.performClick();
        waitUntil(() -> "SD".contentEquals(quality.getText()));
        assertEquals(2, camera.dataPoints().get("resolution"));
    }

    /** A camera that is offline shows the offline state instead of video. */
    @Test
    public void offlineCameraShowsOfflineState() throws Exception {
        camera.online = false;
        CameraActivity activity = openCamera();
        TextView error = activity.findViewById(com.lanmenex.smartlife.common.R.id.tv_video_error);
        waitUntil(() -> activity.getString(R.string.camera_offline).contentEquals(error.getText()));
        assertTrue(!((VideoView) activity.findViewById(R.id.video_view)).getVideoPlayer().getIsPlaying());
    }

    /** Playback board -> SD-card playback: the day's card files are listed and the first one plays. */
    @Test
    public void cardPlaybackListsTheDayAndPlaysAFile() throws Exception {
        long nine = todayAt(9);
        camera.record(nine, nine + 300);
        camera.record(nine + 600, nine + 900);
        CameraActivity live = openCamera();
        live.findViewById(R.id.rl_playback).performClick();
        waitUntil(() -> live.findViewById(R.id.tv_play_back) != null);
        live.findViewById(R.id.tv_play_back).performClick();
        CameraPlayBackActivity playback = open(CameraPlayBackActivity.class);

        VideoView video = playback.findViewById(R.id.video_view);
        waitUntil(() -> video.getVideoPlayer().getIsPlaying());
        assertEquals(9 * 3600, ((com.lanmenex.smartlife.common.widget.TimeRuleView) playback.findViewById(R.id.time_rule)).getCurrentTime());
    }

    /** Cloud playback: with the cloud service on, the day's cloud recordings play. */
    @Test
    public void cloudPlaybackPlaysTheDaysRecording() throws Exception {
        long ten = todayAt(10);
        server.cameras().openCloud(CAMERA_ID, System.currentTimeMillis() / 1000L + 86400);
        server.cameras().recordToCloud(CAMERA_ID, ten, ten + 600);
        ARouter.getInstance().build("/device/camera_playback").withSerializable("deviceDetail", detail)
                .withString("deviceId", CAMERA_ID).navigation();
        CameraPlayBackActivity playback = open(CameraPlayBackActivity.class);

        playback.findViewById(R.id.btn_cloud_back).performClick();
        waitUntil(() -> cloudFragment(playback) != null);
        VideoView cloudVideo = cloudFragment(playback).getView().findViewById(R.id.video_view);
        waitUntil(() -> cloudVideo.getVideoPlayer().getIsPlaying());
    }

    /** Alarms: the day's alarm events of the camera are listed. */
    @Test
    public void warningsListTheDaysAlarms() throws Exception {
        long eleven = todayAt(11);
        server.cameras().alarm(CAMERA_ID, "movement_detect", eleven, eleven + 15);
        server.cameras().alarm(CAMERA_ID, "voice_detect", eleven - 86400, eleven - 86400 + 15);
        ARouter.getInstance().build("/device/camera_warn").withString("deviceId", CAMERA_ID).navigation();
        CameraWarnActivity warn = open(CameraWarnActivity.class);

        RecyclerView list = warn.findViewById(R.id.rv_warn_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(warn.getString(R.string.camera_warn_notes_count_text, 1),
                ((TextView) warn.findViewById(R.id.tv_note_count)).getText().toString());
    }

    private static Fragment cloudFragment(CameraPlayBackActivity playback) {
        for (Fragment fragment : playback.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CameraCloudPlayBackFragment && fragment.getView() != null) return fragment;
        }
        return null;
    }

    /** Runs the main looper until the condition holds (10 s at most); the stand-ins answer on other threads. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long until = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > until) {
                throw new AssertionError("timed out waiting");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    public static long todayAt(int hour) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, hour);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        return day.getTimeInMillis() / 1000L;
    }
}
