package com.lanmenex.smartlife.common.push;

import static com.lanmenex.smartlife.LoggedInApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.lanmenex.smartlife.LoggedInApp;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.widget.videoview.VideoView;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.device.video.CameraActivity;
import com.lanmenex.smartlife.family.main.FamilyMainFragment;
import com.lanmenex.smartlife.main.MainActivity;
import com.lanmenex.smartlife.main.SplashActivity;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCreateDevice;
import com.worthcloud.avlib.basemedia.StandInCamera;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicBoolean;

import cloud.CloudServer;

/** A tapped notification about a camera, as the push SDK opens SecondActivity with it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SmartLifeApplication.class)
public class SecondActivityTest {

    private static final String CAMERA_ID = "sxzes0001";

    private CloudServer server;

    @After
    public void tearDown() {
        StandInCamera.removeAll();
        LoggedInApp.stop(server);
    }

    /** The main screen SecondActivity opens for a notice about the camera. */
    private static Intent tapNotice(SmartLifeApplication app) {
        Intent notice = new Intent(app, SecondActivity.class)
                .putExtra("title", "Door camera")
                .putExtra("summary", "Motion detected")
                .putExtra("device_id", CAMERA_ID);
        // create() is enough here: SecondActivity starts MainActivity without being started or
        // resumed itself.
        Intent main = shadowOf(Robolectric.buildActivity(SecondActivity.class, notice).create().get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return main;
    }

    /** A notice opens the main screen, whose Home opens the camera's live view; a second one reaches the same main screen. */
    @Test
    public void noticeOpensTheCameraAndASecondReachesTheSameMainScreen() throws Exception {
        server = LoggedInApp.startCloud();
        SmartLifeApplication app = LoggedInApp.startOnTestServer();
        LoggedInApp.registerAndLogIn(server, LoggedInApp.PHONE, LoggedInApp.PASSWORD);
        int houseId = LoggedInApp.createHouse("Home", "Living");
        StandInCamera.add(CAMERA_ID);
        LoggedInApp.bindDevice(houseId, CAMERA_ID, "camera", "Door camera");

        // the user opened the app before: Home listed the camera (its refresh starts with the system's connectivity broadcast)
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The main screen is built from the Intent the splash starts, as a normal launch would be.
        ActivityController<MainActivity> before = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        before.get().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Polls the local database until the refresh has stored the camera. The later notice
        // depends on this row.
        waitUntil(() -> AppDatabase.getInstance(app).deviceDao().getDeviceById(CAMERA_ID) != null);
        // Destroyed so the notice opens a new main screen that has only the stored data.
        before.pause().stop().destroy();

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, tapNotice(app)).setup();
        Intent[] next = new Intent[1];
        // Each poll takes one started Intent and drops it unless it targets CameraActivity.
        waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && new ComponentName(app, CameraActivity.class).equals(next[0].getComponent()));
        // The camera screen reads the id under deviceId, not under the notice's device_id key.
        assertEquals(CAMERA_ID, next[0].getStringExtra("deviceId"));
        ActivityController<CameraActivity> camera = Robolectric.buildActivity(CameraActivity.class, next[0]).setup();
        VideoView video = camera.get().findViewById(com.lanmenex.smartlife.device.R.id.video_view);
        waitUntil(() -> video.getVideoPlayer().getIsPlaying());

        // a second notice: the system hands a singleTask screen's intent to the running one, closing the screens above it
        ActivityInfo info = app.getPackageManager().getActivityInfo(new ComponentName(app, MainActivity.class), 0);
        // The test acts for the system: it checks that the manifest declares singleTask and then
        // delivers the second Intent itself with newIntent.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        // A singleTask relaunch closes the screens above it, so the camera screen is torn down
        // first.
        camera.pause().stop().destroy();
        FamilyMainFragment home = (FamilyMainFragment) main.get().getCurFragment();
        main.newIntent(tapNotice(app));
        // Runs the work that onNewIntent posted before the state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.get().isFinishing());
        // The running main screen has to keep the same Home fragment instance instead of being
        // recreated.
        assertSame(home, main.get().getCurFragment());
        main.pause().stop().destroy();
    }
}
