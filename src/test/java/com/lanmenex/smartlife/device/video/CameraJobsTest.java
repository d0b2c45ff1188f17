package com.lanmenex.smartlife.device.video;

import static com.lanmenex.smartlife.LoggedInApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.bar.TitleBar;
import com.lanmenex.smartlife.LoggedInApp;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.utils.FileUtils;
import com.lanmenex.smartlife.common.widget.CommonListItemView;
import com.lanmenex.smartlife.common.widget.dialog.internal.DialogDelegate;
import com.lanmenex.smartlife.common.widget.videoview.VideoView;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.setting.DeviceCameraCardStorageActivity;
import com.lanmenex.smartlife.device.setting.DeviceCameraFuncSettingActivity;
import com.lanmenex.smartlife.device.setting.DeviceCameraFuncSettingViewModel;
import com.lanmenex.smartlife.device.setting.DeviceCameraSettingActivity;
import com.lanmenex.smartlife.device.setting.DeviceCameraSettingViewModel;
import com.lanmenex.smartlife.family.main.fragment.FamilyDevicesFragment;
import com.lanmenex.smartlife.main.MainActivity;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCreateDevice;
import com.worthcloud.avlib.basemedia.StandInCamera;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import cloud.CloudServer;

/** The camera jobs of a logged-in user, on a stand-in camera bound to the user's house and the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SmartLifeApplication.class)
public class CameraJobsTest {

    private static final String CAMERA_ID = "sxzes0001";

    private CloudServer server;
    private StandInCamera camera;
    /**
     * Controllers built by open, in launch order; tearDown takes each one down.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The cloud must be running and the app pointed at it before the user registers, and both
        // the house and the product must exist before bindDevice links the camera to them.
        server = LoggedInApp.startCloud();
        LoggedInApp.startOnTestServer();
        LoggedInApp.registerAndLogIn(server, LoggedInApp.PHONE, LoggedInApp.PASSWORD);
        int houseId = LoggedInApp.createHouse("Home", "Living");
        // The camera is added before binding so that it exists when the bind goes through.
        camera = StandInCamera.add(CAMERA_ID);
        // the cloud keeps the product's model, which its device lists answer ("sxzes": a camera)
        server.cloud().addProduct("Cameras", "camera", "Camera", "SC").model = "sxzes";
        // The "camera" argument matches the product key passed to addProduct above.
        LoggedInApp.bindDevice(houseId, CAMERA_ID, "camera", "Door camera");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        StandInCamera.removeAll();
        LoggedInApp.stop(server);
    }

    /** Starts the screen the app's last ARouter navigation asked for, as the system would. */
    private <T extends Activity> T open(Class<T> screen) throws InterruptedException {
        // A one-slot array lets the lambda hand back the intent it found.
        Intent[] next = new Intent[1];
        // Each getNextStartedActivity call takes one intent off the queue, so successive open
        // calls consume screens in the order the app started them.
        waitUntil(() -> (next[0] = shadowOf(SmartLifeApplication.getMainApplication()).getNextStartedActivity()) != null);
        // Fails the test if the app navigated to a different screen than the one expected.
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        // setup takes the activity through create, start and resume with the app's own intent, so
        // it reads the same extras it would on a device.
        ActivityController<T> controller = Robolectric.buildActivity(screen, next[0]).setup();
        started.add(controller);
        return controller.get();
    }

    /** The main screen, as a logged-in start opens it: Home lists the camera, whose card opens the live view. */
    private CameraActivity openCamera() throws InterruptedException {
        // This route only produces an intent on the application, which open then launches as
        // MainActivity.
        ARouter.getInstance().build("/main/index").navigation();
        MainActivity main = open(MainActivity.class);
        // the connectivity state the system hands Home's new receiver (a sticky broadcast on a device)
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        RecyclerView[] home = new RecyclerView[1];
        // The Home device list must exist and hold exactly one entry, the bound camera, before its
        // card can be tapped.
        waitUntil(() -> (home[0] = LoggedInApp.homeDeviceList(main.getSupportFragmentManager())) != null
                && ((BaseQuickAdapter<?, ?>) home[0].getAdapter()).getData().size() == 1);
        // The list is laid out first because findViewHolderForAdapterPosition returns null for
        // rows that have never been laid out.
        LoggedInApp.layOut(home[0]);
        home[0].findViewHolderForAdapterPosition(0).itemView.performClick();
        return open(CameraActivity.class);
    }

    /**
     * Returns seconds since the epoch for today at the given hour in the default time zone.
     * Minutes and seconds are zeroed, and the leftover milliseconds are dropped by the integer
     * division; for example, todayAt(9) + 300 is 9:05:00 today.
     */
    private static long todayAt(int hour) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, hour);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        return day.getTimeInMillis() / 1000L;
    }

    /** Live view: the camera links and plays, and a screenshot is saved in the app's picture folder. */
    @Test
    public void liveViewPlaysAndTakesScreenshot() throws Exception {
        CameraActivity activity = openCamera();
        VideoView video = activity.findViewById(R.id.video_view);
        // The stream must already be playing, otherwise the screenshot has no frame to save.
        waitUntil(() -> video.getVideoPlayer().getIsPlaying());

        activity.findViewById(R.id.rl_record).performClick();
        // The screenshot button is looked up only after the record panel has opened, so the test
        // waits for it to appear.
        waitUntil(() -> activity.findViewById(R.id.iv_screenshot) != null);
        activity.findViewById(R.id.iv_screenshot).performClick();
        // The picture folder must hold exactly one non-empty file, the screenshot just taken.
        File[] pictures = new File(FileUtils.getAppDir(null), "picture").listFiles();
        assertEquals(1, pictures.length);
        assertTrue(pictures[0].length() > 0);
    }

    /** A camera that is offline shows the offline state instead of video. */
    @Test
    public void offlineCameraShowsOfflineState() throws Exception {
        // This is set before the screen opens, so the first link to the camera already finds it
        // offline.
        camera.online = false;
        CameraActivity activity = openCamera();
        // The error text view comes from the common module's resources, not the device module's.
        TextView error = activity.findViewById(com.lanmenex.smartlife.common.R.id.tv_video_error);
        waitUntil(() -> activity.getString(R.string.camera_offline).contentEquals(error.getText()));
        waitUntil(() -> activity.getString(R.string.camera_offline).contentEquals(error.getText()));
        // Alongside the offline text, the player must not be playing.
        assertFalse(((VideoView) activity.findViewById(R.id.video_view)).getVideoPlayer().getIsPlaying());
    }

    /** Function settings, from the camera settings screen as the user opens them. */
    private DeviceCameraFuncSettingActivity openFunctions(DeviceCameraSettingActivity settings) throws InterruptedException {
        // The device_func row of the settings screen starts the function settings screen.
        settings.findViewById(R.id.device_func).performClick();
        return open(DeviceCameraFuncSettingActivity.class);
    }

    /**
     * Returns the resource ID that the flip switch's current drawable was created from, so the
     * test can compare it with the on and off icons.
     */
    private static int flipImage(DeviceCameraFuncSettingActivity activity) {
        ImageView flip = (ImageView) ((CommonListItemView) activity.findViewById(R.id.device_flip)).getCustomDetailView();
        return shadowOf(flip.getDrawable()).getCreatedFromResId();
    }

    /** Settings: image flip turned off reaches the camera and stays off when the screen opens again; the card is shown and formatted. */
    @Test
    public void settingTurnedOffStaysOffAndCardFormats() throws Exception {
        // A ten-minute recording at 08:00 is put on the camera's card before any screen opens.
        camera.record(todayAt(8), todayAt(8) + 600);
        CameraActivity live = openCamera();
        ((TitleBar) live.findViewById(R.id.tool_bar)).getRightView().performClick();
        DeviceCameraSettingActivity settings = open(DeviceCameraSettingActivity.class);
        // ViewModelProvider on the activity returns the instance the screen itself uses, so
        // waiting for its status means the settings have loaded before function settings open.
        DeviceCameraSettingViewModel settingStatus = new ViewModelProvider(settings).get(DeviceCameraSettingViewModel.class);
        waitUntil(() -> settingStatus.getStatus().getValue() != null);

        DeviceCameraFuncSettingActivity first = openFunctions(settings);
        DeviceCameraFuncSettingViewModel status = new ViewModelProvider(first).get(DeviceCameraFuncSettingViewModel.class);
        // The icon is read only after the function status has arrived; before the tap, flip shows
        // as on.
        waitUntil(() -> status.getCameraFuncStatus().getValue() != null);
        assertEquals(R.mipmap.ic_common_list_item_on, flipImage(first));
        ((CommonListItemView) first.findViewById(R.id.device_flip)).getCustomDetailView().performClick();
        // The icon turning off is the UI's confirmation of the change; the camera's basic_flip
        // data point must then read 0.
        waitUntil(() -> flipImage(first) == R.mipmap.ic_common_list_item_off);
        assertEquals(0, camera.dataPoints().get("basic_flip"));
        // The first screen is closed and a fresh one opened, which has to read the off state back
        // from the camera.
        first.finish();
        DeviceCameraFuncSettingActivity again = openFunctions(settings);
        waitUntil(() -> flipImage(again) == R.mipmap.ic_common_list_item_off);

        settings.findViewById(R.id.camera_card_storage).performClick();
        DeviceCameraCardStorageActivity storage = open(DeviceCameraCardStorageActivity.class);
        assertEquals(storage.getString(R.string.camera_card_total_storage_text, "30G"),
                ((TextView) storage.findViewById(R.id.tv_storage)).getText().toString());
        // The format action is the storage screen's title-bar right view.
        View format = ((TitleBar) storage.findViewById(com.lanmenex.smartlife.common.R.id.tool_bar)).getRightView();
        format.performClick();
        // The confirmation is a DialogDelegate fragment, which can appear some time after the
        // click.
        waitUntil(() -> dialog(storage) != null);
        dialog(storage).getDialog().findViewById(com.lanmenex.smartlife.common.R.id.btn_confirm).performClick();
        // The format action becomes GONE once formatting has gone through; after that, the
        // camera's sd_storage data point is compared with an exact string.
        waitUntil(() -> format.getVisibility() == View.GONE);
        assertEquals("30720;0", camera.dataPoints().get("sd_storage"));
    }

    /**
     * Returns the first DialogDelegate among the activity's support fragments, or null while none
     * is attached.
     */
    private static DialogDelegate dialog(Activity activity) {
        for (Fragment fragment : ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogDelegate) return (DialogDelegate) fragment;
        }
        return null;
    }

    /** Playback board -> SD-card playback: the day's card files are listed and the first one plays. */
    @Test
    public void cardPlaybackListsTheDayAndPlaysAFile() throws Exception {
        long nine = todayAt(9);
        // Two five-minute recordings are put on the card, at 09:00 to 09:05 and at 09:10 to 09:15.
        camera.record(nine, nine + 300);
        camera.record(nine + 600, nine + 900);
        CameraActivity live = openCamera();
        live.findViewById(R.id.rl_playback).performClick();
        // The playback panel adds tv_play_back only after rl_playback is tapped.
        waitUntil(() -> live.findViewById(R.id.tv_play_back) != null);
        live.findViewById(R.id.tv_play_back).performClick();
        CameraPlayBackActivity playback = open(CameraPlayBackActivity.class);

        VideoView video = playback.findViewById(R.id.video_view);
        waitUntil(() -> video.getVideoPlayer().getIsPlaying());
        // The time rule must sit at 9 × 3600 = 32400 seconds into the day, the start of the first
        // recording.
        assertEquals(9 * 3600, ((com.lanmenex.smartlife.common.widget.TimeRuleView) playback.findViewById(R.id.time_rule)).getCurrentTime());
    }

    /** Cloud playback: with the cloud service open, the day's cloud recording plays. */
    @Test
    public void cloudPlaybackPlaysTheDaysRecording() throws Exception {
        long ten = todayAt(10);
        // Cloud service is opened until one day (86400 s) from now, so today's recording falls
        // inside it.
        server.cameras().openCloud(CAMERA_ID, System.currentTimeMillis() / 1000L + 86400);
        // A ten-minute cloud recording is stored from 10:00.
        server.cameras().recordToCloud(CAMERA_ID, ten, ten + 600);
        CameraActivity live = openCamera();
        live.findViewById(R.id.rl_playback).performClick();
        waitUntil(() -> live.findViewById(R.id.tv_play_back) != null);
        live.findViewById(R.id.tv_play_back).performClick();
        CameraPlayBackActivity playback = open(CameraPlayBackActivity.class);

        // The cloud button shows the cloud playback fragment, whose video view only exists once
        // that fragment has a view.
        playback.findViewById(R.id.btn_cloud_back).performClick();
        waitUntil(() -> cloudVideo(playback) != null && cloudVideo(playback).getVideoPlayer().getIsPlaying());
    }

    /**
     * Returns the cloud fragment's video view, or null until that fragment is attached with a
     * view.
     */
    private static VideoView cloudVideo(CameraPlayBackActivity playback) {
        for (Fragment fragment : playback.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.lanmenex.smartlife.device.video.fragment.CameraCloudPlayBackFragment && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.video_view);
            }
        }
        return null;
    }

    /** The live view's alarm board, then its list: the warnings screen. */
    private CameraWarnActivity openWarnings() throws Exception {
        CameraActivity live = openCamera();
        // As with playback, the alarm panel must open before its list link can be found.
        live.findViewById(R.id.rl_warn).performClick();
        waitUntil(() -> live.findViewById(R.id.tv_warn_list) != null);
        live.findViewById(R.id.tv_warn_list).performClick();
        return open(CameraWarnActivity.class);
    }

    /** Warnings: the day's alarms of the camera are listed, not another day's, and a tapped one plays. */
    @Test
    public void warningsListTheDaysAlarms() throws Exception {
        long eleven = todayAt(11);
        // One alarm at 11:00 today, and one exactly 86400 s earlier. Only today's alarm may be
        // listed, so the count is 1.
        server.cameras().alarm(CAMERA_ID, "movement_detect", eleven, eleven + 15);
        server.cameras().alarm(CAMERA_ID, "voice_detect", eleven - 86400, eleven - 86400 + 15);
        CameraWarnActivity warn = openWarnings();

        RecyclerView list = warn.findViewById(R.id.rv_warn_list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // The count label is formatted from the same string resource with 1.
        assertEquals(warn.getString(R.string.camera_warn_notes_count_text, 1),
                ((TextView) warn.findViewById(R.id.tv_note_count)).getText().toString());

        // The row is tapped only once it has a view holder.
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        VideoView video = warn.findViewById(R.id.video_view);
        waitUntil(() -> video.getVideoPlayer().getIsPlaying());
    }

    /** Warnings: after a later row of today played, another day with fewer alarms is picked in the date dialog and its row plays. */
    @Test
    public void warningsOfAnotherDayPlayAfterALaterRow() throws Exception {
        long eleven = todayAt(11);
        // Today has alarms at 11:00 and 11:30 (1800 s later); yesterday has one at 11:00.
        server.cameras().alarm(CAMERA_ID, "movement_detect", eleven, eleven + 15);
        server.cameras().alarm(CAMERA_ID, "voice_detect", eleven + 1800, eleven + 1800 + 15);
        server.cameras().alarm(CAMERA_ID, "movement_detect", eleven - 86400, eleven - 86400 + 15);
        CameraWarnActivity warn = openWarnings();
        RecyclerView list = warn.findViewById(R.id.rv_warn_list);
        TextView count = warn.findViewById(R.id.tv_note_count);
        VideoView video = warn.findViewById(R.id.video_view);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Row 1 is the second of today's two alarms.
        waitUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitUntil(() -> video.getVideoPlayer().getIsPlaying());

        // the date dialog: yesterday (a month back if today is the 1st), once its alarm count shows
        Calendar yesterday = Calendar.getInstance();
        // For example, on the 1st of a month this rolls back to the last day of the previous
        // month.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        warn.findViewById(R.id.ll_date).performClick();
        Dialog calendar = ShadowDialog.getLatestDialog();
        // When yesterday falls in the previous month, the calendar is stepped back one page first.
        if (yesterday.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
            calendar.findViewById(com.lanmenex.smartlife.common.R.id.calendar_prev).performClick();
        }
        ViewGroup days = calendar.findViewById(com.lanmenex.smartlife.common.R.id.calendar_days);
        // A day cell shows its day number, a newline and its alarm count; for the 14th with one
        // alarm the text is "14\n1". Matching on the count as well makes the wait last until the
        // counts have loaded.
        String cell = yesterday.get(Calendar.DAY_OF_MONTH) + "\n1";
        View[] day = new View[1];
        waitUntil(() -> {
            // Each pass scans every cell; the last match is kept.
            for (int i = 0; i < days.getChildCount(); i++) {
                if (cell.contentEquals(((TextView) days.getChildAt(i)).getText())) day[0] = days.getChildAt(i);
            }
            return day[0] != null;
        });
        day[0].performClick();
        // Both the count label and the list must have switched to yesterday's single alarm.
        waitUntil(() -> warn.getString(R.string.camera_warn_notes_count_text, 1).contentEquals(count.getText())
                && list.getAdapter().getItemCount() == 1);

        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The row from the other day must play after a later row of today has already played.
        waitUntil(() -> video.getVideoPlayer().getIsPlaying());
    }
}
