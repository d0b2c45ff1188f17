/*
 * Drives the user screens under Robolectric against a local CloudServer with an account registered
 * and logged in. The screens covered are the Me tab, profile, settings, password change, account
 * deletion, the policy web page, upgrades, sharing, messages and voice skills. Each screen is
 * opened through start(), which records its controller so tearDown can destroy it. Navigation is
 * followed with nextStarted, which waits for the next started intent, checks its target and hands
 * it to the next start() as the app would. Asynchronous results are awaited with waitUntil
 * polling. Dialogs are found as the last fragment of the activity's fragment manager.
 */
package com.lanmenex.smartlife.user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.lanmenex.smartlife.LoggedInApp.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lanmenex.smartlife.LoggedInApp;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.mvvm.viewmodel.ViewModelFactory;
import com.lanmenex.smartlife.common.widget.CommonListItemView;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialogTest;
import com.lanmenex.smartlife.common.widget.videoview.VideoView;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.login.LoginModel;
import com.lanmenex.smartlife.data.database.entity.UserDetail;
import com.lanmenex.smartlife.data.repository.data.SPUtils;
import com.lanmenex.smartlife.sdk.ArgLoginManager;
import com.lanmenex.smartlife.sdk.login.ArgAuthorization;
import com.lanmenex.smartlife.sdk.login.ArgPhoneAuthProvider;
import com.lanmenex.smartlife.sdk.message.entity.WCloudPushSwitchStatus;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.AuthProviderListener;
import com.lanmenex.smartlife.login.RegisterOrForgetActivity;
import com.lanmenex.smartlife.main.MainActivity;
import com.lanmenex.smartlife.main.webview.WCloudWebviewActivity;
import com.lanmenex.smartlife.main.webview.WebViewHelper;
import com.lanmenex.smartlife.sdk.WCloudSessionManager;
import com.lanmenex.smartlife.sdk.WCloudSystemSettings;
import com.lanmenex.smartlife.sdk.utils.WCloudSystemUtils;
import com.lanmenex.smartlife.user.center.UserCenterActivity;
import com.lanmenex.smartlife.user.message.UserCameraWarnPlayActivity;
import com.lanmenex.smartlife.user.message.UserMessageCenterActivity;
import com.lanmenex.smartlife.user.message.UserMessageCenterSettingsActivity;
import com.lanmenex.smartlife.user.message.UserMessageCenterSettingsViewModel;
import com.lanmenex.smartlife.user.mine.UserMineFragment;
import com.lanmenex.smartlife.user.modify.UserModifyPasswordActivity;
import com.lanmenex.smartlife.user.qrcode.UserQrCodeActivity;
import com.lanmenex.smartlife.user.settings.UserAccountDeleteActivity;
import com.lanmenex.smartlife.user.settings.UserAccountSecurityActivity;
import com.lanmenex.smartlife.user.settings.UserSettingsActivity;
import com.lanmenex.smartlife.user.share.UserShareActivity;
import com.lanmenex.smartlife.user.voiceskill.ThirdPartVoiceSkillActivity;
import com.lanmenex.smartlife.user.voiceskill.alexa.AlexaAccountLinkActivity;
import com.lanmenex.smartlife.user.voiceskill.alexa.AlexaAuthActivity;
import com.lanmenex.smartlife.user.voiceskill.google.GoogleAuthActivity;
import com.lanmenex.smartlife.user.voiceskill.google.GoogleFlipAuthActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import cloud.CloudServer;

/**
 * The Me tab and the user screens, logged in on the cloud stand-in, each started as the app starts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SmartLifeApplication.class)
public class UserJobsTest {

    private CloudServer server;
    private SmartLifeApplication app;
    /**
     * User id of the logged-in account, used for database lookups and for messages stored on the
     * server.
     */
    private String uid;
    /** Every screen a test starts, destroyed after it (a screen left alive keeps observing app-wide data). */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Order matters: the cloud comes first, then the app is pointed at it, then the account is
        // created and logged in.
        server = LoggedInApp.startCloud();
        app = LoggedInApp.startOnTestServer();
        uid = LoggedInApp.registerAndLogIn(server, LoggedInApp.PHONE, LoggedInApp.PASSWORD);
    }

    @After
    public void tearDown() {
        // Walks the list backwards so screens are torn down newest first, the reverse of the order
        // they were started.
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).pause().stop().destroy();
        }
        // Stops the server only after every screen is destroyed, so no live screen is still
        // observing app data that depends on it.
        LoggedInApp.stop(server);
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        // A captured intent keeps its extras and data but is re-targeted at cls within app; a null
        // intent becomes a plain one for cls.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent == null ? new Intent(app, cls) : intent.setClass(app, cls));
        started.add(controller);
        // setup() drives the activity through create, start and resume, so its views exist when
        // this returns.
        return controller.setup().get();
    }

    private Intent nextStarted(String className) throws InterruptedException {
        // A one-element array lets the lambda keep the intent it found, because captured locals
        // must be effectively final.
        Intent[] next = new Intent[1];
        // ARouter starts screens from the context it was initialised with (the first application)
        waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Fails at once if navigation opened a different screen, before any later step depends on
        // it.
        assertEquals(className, next[0].getComponent().getClassName());
        return next[0];
    }

    /** Confirms the MessageDialog the screen shows. */
    private static void confirm(AppCompatActivity activity) throws InterruptedException {
        // Waits until the dialog is shown, then presses the common confirm button inside it.
        waitUntil(() -> shownDialog(activity));
        DialogFragment dialog = (DialogFragment) last(activity);
        dialog.getDialog().findViewById(com.lanmenex.smartlife.common.R.id.btn_confirm).performClick();
    }

    private static boolean shownDialog(AppCompatActivity activity) {
        // The empty-list check comes first because last() would index -1 on an empty fragment
        // list.
        return !activity.getSupportFragmentManager().getFragments().isEmpty() && last(activity) instanceof DialogFragment
                && ((DialogFragment) last(activity)).getDialog() != null;
    }

    private static Fragment last(AppCompatActivity activity) {
        java.util.List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // Throws on an empty list; callers check for that first.
        return fragments.get(fragments.size() - 1);
    }

    private static String toastText() {
        // Reads the text view inside the latest toast's custom view; this fails if no toast has
        // been shown yet.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.lanmenex.smartlife.common.R.id.toast_text)).getText().toString();
    }

    /** The Me tab, hosted as the main screen hosts it, once it shows the profile. */
    private UserMineFragment meTab() throws InterruptedException {
        // commitNow attaches the fragment synchronously, so requireView() works on the next line.
        AppCompatActivity host = start(MessageDialogTest.HostActivity.class, null);
        UserMineFragment mine = new UserMineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        TextView nick = mine.requireView().findViewById(R.id.user_nick_name);
        // The nickname showing the phone number marks the point where the profile has loaded.
        waitUntil(() -> LoggedInApp.PHONE.contentEquals(nick.getText()));
        return mine;
    }

    @Test
    public void meTabShowsTheProfileAndItsQrCodeEncodesTheAccount() throws Exception {
        meTab().requireView().findViewById(R.id.user_qr_code).performClick();
        UserQrCodeActivity activity = start(UserQrCodeActivity.class, nextStarted(UserQrCodeActivity.class.getName()));
        ImageView image = activity.findViewById(R.id.qt_code_img);
        waitUntil(() -> image.getDrawable() != null);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // One int per pixel: a 300 by 300 bitmap, for example, needs 90000 entries.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // ZXing binarises the pixel luminance and decodes the QR text; this throws if the image
        // holds no readable code.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // The encoded text is the share prefix followed by the phone number twice, each copy
        // ending in "##".
        assertEquals("WCloud_ShareHouse:" + LoggedInApp.PHONE + "##" + LoggedInApp.PHONE + "##", text);
    }

    @Test
    public void userCentreChangesTheNicknameAndUploadsThePickedAvatar() throws Exception {
        meTab().requireView().findViewById(R.id.user_info).performClick();
        UserCenterActivity activity = start(UserCenterActivity.class, nextStarted(UserCenterActivity.class.getName()));
        // Room's LiveData runs its query only while it has an observer, so the empty
        // observeForever keeps getValue current.
        LiveData<UserDetail> user = AppDatabase.getInstance(app).userDao().queryUserInfo(uid);
        user.observeForever(u -> { });

        activity.findViewById(R.id.user_nick).performClick();
        // The nickname row opens an edit dialog; its text field is filled and then confirmed.
        waitUntil(() -> shownDialog(activity));
        View dialog = ((DialogFragment) last(activity)).getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText("Alice");
        dialog.findViewById(com.lanmenex.smartlife.common.R.id.btn_confirm).performClick();
        // Checks the stored profile first, then that the row on screen shows the same new name.
        waitUntil(() -> "Alice".equals(user.getValue().getNickName()));
        waitUntil(() -> "Alice".equals(((CommonListItemView) activity.findViewById(R.id.user_nick)).getDetailText()));

        // the avatar row's menu: "choose from album", then the picker answers with a photo
        activity.findViewById(R.id.user_header).performClick();
        // The menu's list is laid out after the dialog appears, so the wait includes the list
        // being present.
        waitUntil(() -> shownDialog(activity) && ((DialogFragment) last(activity)).getDialog().findViewById(android.R.id.list) != null);
        RecyclerView menu = ((DialogFragment) last(activity)).getDialog().findViewById(android.R.id.list);
        // The list binds its rows asynchronously; position 1 is the album entry.
        waitUntil(() -> menu.findViewHolderForAdapterPosition(1) != null);
        menu.findViewHolderForAdapterPosition(1).itemView.findViewById(android.R.id.text1).performClick();
        // A real 64 by 64 JPEG is written so the upload has a readable image file.
        File photo = new File(app.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The album entry started the picker for a result; answering that intent with the file URI
        // delivers the photo back to the screen.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // String.valueOf turns a still-null icon into "null", so the wait keeps polling instead of
        // failing until the uploaded avatar path appears.
        waitUntil(() -> String.valueOf(user.getValue().getIcon()).contains("/static/avatar/"));
    }

    @Test
    public void settingsLogOutBackToLogin() throws Exception {
        UserSettingsActivity activity = start(UserSettingsActivity.class, null);
        activity.findViewById(R.id.user_logout).performClick();
        // Logout asks for confirmation before it acts.
        confirm(activity);
        Intent login = nextStarted("com.lanmenex.smartlife.login.LoginActivity");
        // The login screen is opened with reLogin set to true, and the settings screen finishes.
        assertTrue(login.getBooleanExtra("reLogin", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void changePasswordRefusesMismatchAndWrongOldThenLogsInWithTheNewOne() throws Exception {
        // Reaches the password screen the way a user does: Me tab, then settings, then account
        // security.
        meTab().requireView().findViewById(R.id.user_settings).performClick();
        UserSettingsActivity settings = start(UserSettingsActivity.class, nextStarted(UserSettingsActivity.class.getName()));
        settings.findViewById(R.id.btn_account_security).performClick();
        UserAccountSecurityActivity security = start(UserAccountSecurityActivity.class, nextStarted(UserAccountSecurityActivity.class.getName()));
        security.findViewById(R.id.user_modify_password).performClick();
        UserModifyPasswordActivity activity = start(UserModifyPasswordActivity.class, nextStarted(UserModifyPasswordActivity.class.getName()));
        EditText old = activity.findViewById(R.id.old_password_edit);
        EditText pw = activity.findViewById(R.id.new_password_edit);
        EditText again = activity.findViewById(R.id.confirm_new_password_edit);
        View finish = activity.findViewById(R.id.btn_finish);

        old.setText(LoggedInApp.PASSWORD);
        pw.setText("newpass2");
        again.setText("newpass3");
        // The finish button is enabled only after the fields have text, so the test waits for that
        // before clicking.
        waitUntil(finish::isEnabled);
        finish.performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        // New and confirmation passwords differ, so the mismatch tip is shown.
        assertEquals(activity.getString(R.string.user_settings_password_error_tips), toastText());

        old.setText("wrong12");
        again.setText("newpass2");
        finish.performClick();
        // A toast from the first attempt is still the latest one, so the wait is for this specific
        // text rather than for any toast.
        waitUntil(() -> activity.getString(R.string.user_old_pwd_failed).equals(toastText()));

        old.setText(LoggedInApp.PASSWORD);
        // Correct old password with matching new ones: the change goes through.
        finish.performClick();
        // changed: the session ends (stored auth dropped) and the login screen opens
        nextStarted("com.lanmenex.smartlife.login.LoginActivity");
        assertTrue(SPUtils.get().getString("auth", "").isEmpty());
        // The new password logs in, and the old one is refused with the same error code as any
        // wrong password.
        assertTrue(logIn(LoggedInApp.PHONE, "newpass2") instanceof ArgAuthorization);
        assertEquals(20302, ((WCloudHTTPError) logIn(LoggedInApp.PHONE, LoggedInApp.PASSWORD)).getErrorCode());
    }

    @Test
    public void deleteASecondAccountThroughItsVerificationCode() throws Exception {
        String second = "13800000003";
        // The second account is logged in last, so it is the session's account and the one the
        // delete screen removes.
        LoggedInApp.registerAndLogIn(server, second, "second1");
        UserAccountDeleteActivity activity = start(UserAccountDeleteActivity.class, null);
        activity.findViewById(R.id.tv_delete_account).performClick();
        confirm(activity);
        Intent verify = nextStarted(RegisterOrForgetActivity.class.getName());
        // The default of 0 makes a missing type extra fail this check.
        assertEquals(3, verify.getIntExtra("type", 0));
        // the code is sent to the logged-in account as the screen opens; the user types it
        RegisterOrForgetActivity code = start(RegisterOrForgetActivity.class, verify);
        // The code is produced only once the screen has opened, so the test waits for the server
        // to record it before reading it.
        waitUntil(() -> server.cloud().lastAuthCode(second, 4) != null);
        ((EditText) code.findViewById(com.lanmenex.smartlife.login.R.id.code_edit)).setText(server.cloud().lastAuthCode(second, 4));
        code.findViewById(com.lanmenex.smartlife.login.R.id.btn_next).performClick();
        // Deletion ends the session and reopens login with reLogin set.
        assertTrue(nextStarted("com.lanmenex.smartlife.login.LoginActivity").getBooleanExtra("reLogin", false));
        // The deleted account can no longer log in, while the first account is untouched.
        assertTrue(logIn(second, "second1") instanceof WCloudHTTPError);
        assertTrue(logIn(LoggedInApp.PHONE, LoggedInApp.PASSWORD) instanceof ArgAuthorization);
    }

    @Test
    public void privacyPageOpensInTheWebViewAndItsBridgeOpensANativeRoute() throws Exception {
        UserSettingsActivity settings = start(UserSettingsActivity.class, null);
        settings.findViewById(R.id.private_privacy).performClick();
        WCloudWebviewActivity page = start(WCloudWebviewActivity.class, nextStarted(WCloudWebviewActivity.class.getName()));
        // The WebView is the first child placed in the wv_content container.
        WebView web = (WebView) ((ViewGroup) page.findViewById(com.lanmenex.smartlife.common.R.id.wv_content)).getChildAt(0);
        WCloudSystemSettings system = WCloudSessionManager.sharedInstance().systemSettings;
        String url = shadowOf(web).getLastLoadedUrl();
        // Only the prefix up to the app id and an underscore is checked; the rest of the URL is
        // not checked.
        assertTrue(url, url.startsWith(WCloudSystemUtils.policyServiceBaseUrl(system) + "/privacy_policy/" + system.appId + "_"));
        // the page's script asks for a native screen through the bridge
        ((WebViewHelper.JsBridge) shadowOf(web).getJavascriptInterface("jsBridge")).sendAction(
                "{\"type\":\"openPage\",\"data\":{\"title\":\"QR\",\"url\":\"akeeta://app/user/qr_code\"}}");
        // An openPage action sent through the bridge with an app route opens the matching native
        // screen, here the QR code.
        nextStarted(UserQrCodeActivity.class.getName());
    }

    @Test
    public void upgradeOfferedOnResumeDownloadsThePackageAndAForcedOneDeclinedClosesTheApp() throws Exception {
        // 100000 bytes from a fixed seed give the same package on every run, so the saved file can
        // be compared byte for byte.
        byte[] apk = new byte[100000];
        new java.util.Random(1).nextBytes(apk);
        // Publishes release 2.0.0 as version 2 with the forced flag false, so it can be declined
        // without closing the app.
        server.cloud().publishAppRelease("2.0.0", 2, server.cloud().publishFile("/files/app/smartlife-2.apk", apk), false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // MainActivity is built directly, but it is still recorded so tearDown destroys it.
        started.add(controller);
        MainActivity main = controller.setup().get();
        // AppUpgradeDialog shows through its DialogFragment
        waitUntil(() -> shownDialog(main));
        DialogFragment dialog = (DialogFragment) last(main);
        dialog.getDialog().findViewById(com.lanmenex.smartlife.common.R.id.btn_upgrade).performClick();
        // The download is expected in the app's external Downloads folder as upgrade.apk.
        File saved = new File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "upgrade.apk");
        ProgressBar progress = dialog.getDialog().findViewById(android.R.id.progress);
        waitUntil(() -> progress.getProgress() == 100);
        // Advances the main looper by 200 ms so work posted after the download completes runs
        // before the dialog is checked as removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(dialog.isAdded());
        assertArrayEquals(apk, java.nio.file.Files.readAllBytes(saved.toPath()));

        // a forced release, checked from the Me tab's version row, declined: the app closes
        server.cloud().publishAppRelease("3.0.0", 3, server.cloud().publishFile("/files/app/smartlife-3.apk", apk), true);
        // Tab index 2 is the Me tab, whose view holds the version row.
        main.mDataBinding.tabLayout.getTabAt(2).select();
        waitUntil(() -> main.findViewById(R.id.user_app_version) != null);
        main.findViewById(R.id.user_app_version).performClick();
        // Waits for a new dialog, not the one left over from the first upgrade.
        waitUntil(() -> shownDialog(main) && last(main) != dialog);
        ((DialogFragment) last(main)).getDialog().findViewById(com.lanmenex.smartlife.common.R.id.btn_cancel).performClick();
        // Declining a forced release finishes the main screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void sharingShowsADeviceSharedWithMeAndUnbindsIt() throws Exception {
        // Registering the owner also logs in as the owner, so the house and device are created
        // under that account.
        LoggedInApp.registerAndLogIn(server, "13800000002", "owner12");
        // The device is created in the owner's house and then shared with the first account's
        // phone number.
        server.cloud().addDevice(LoggedInApp.createHouse("Owner home", "Hall"), 0, "dev-1", "Lamp");
        server.cloud().shareDevice("dev-1", LoggedInApp.PHONE);
        BlockingQueue<Object> states = new ArrayBlockingQueue<>(4);
        // Logs the app back in as the recipient through the login model; each ViewState it reports
        // goes into the queue until one is a success.
        new LoginModel(app).login(LoggedInApp.PHONE, LoggedInApp.PASSWORD, states::offer);
        waitUntil(() -> states.stream().anyMatch(state -> state instanceof ViewState.Success));

        UserShareActivity activity = start(UserShareActivity.class, null);
        // The "accepted" tab lists what others have shared with this account.
        activity.findViewById(R.id.user_my_accept_btn).performClick();
        waitUntil(() -> {
            View row = activity.findViewById(R.id.device_name);
            return row != null && "Lamp".contentEquals(((TextView) row).getText());
        });
        activity.findViewById(R.id.action_iv).performClick();
        confirm(activity);
        // the lists are fetched again from the cloud: nothing is shared with me any more
        waitUntil(() -> activity.findViewById(R.id.device_name) == null);
    }

    @Test
    public void messageCentreListsNoticesOfTheDayByPageAndSettingsSwitchPush() throws Exception {
        // Server timestamps are in seconds, so milliseconds are divided by 1000.
        long now = System.currentTimeMillis() / 1000L;
        // 21 notices with the same time: one page shows 20, so the 21st proves the list is paged.
        for (int i = 0; i < 21; i++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", i);
            m.put("task_type", "message");
            m.put("task_id", "t1");
            m.put("task_name", "Door");
            m.put("device_name", "Sensor");
            m.put("message_title", "Opened");
            m.put("message_content", "door " + i);
            m.put("create_time", now);
            server.cloud().addMessage(uid, m);
        }
        UserMessageCenterActivity activity = start(UserMessageCenterActivity.class, null);
        activity.findViewById(R.id.user_other_message_btn).performClick();
        RecyclerView list = activity.findViewById(R.id.rv_other_message_list);
        // Exactly 20 rows means only the first page was loaded.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
        UserMessageCenterSettingsActivity settings = start(UserMessageCenterSettingsActivity.class, null);
        // The switch is created after the settings are fetched, so the test waits for the tagged
        // view to appear.
        waitUntil(() -> settings.getWindow().getDecorView().findViewWithTag("2") != null);
        SwitchCompat notices = (SwitchCompat) settings.getWindow().getDecorView().findViewWithTag("2");
        assertTrue(notices.isChecked());
        notices.performClick();
        // For the same owner and class, ViewModelProvider returns the screen's existing view
        // model, whose switch answer the click updates.
        LiveData<WCloudPushSwitchStatus.ControlListBean> answer = new ViewModelProvider(settings, ViewModelFactory.getInstance(app))
                .get(UserMessageCenterSettingsViewModel.class).getSwitch();
        waitUntil(() -> answer.getValue() != null);
        // The cloud's answer shows the switch off, with status 0.
        assertEquals(0, answer.getValue().getStatus());
        // A fresh screen reads the setting back from the cloud and shows it off, so the change was
        // saved on the server.
        UserMessageCenterSettingsActivity again = start(UserMessageCenterSettingsActivity.class, null);
        waitUntil(() -> again.getWindow().getDecorView().findViewWithTag("2") != null);
        assertFalse(((SwitchCompat) again.getWindow().getDecorView().findViewWithTag("2")).isChecked());
    }

    @Test
    public void messageCentreCameraAlarmTappedPlaysItsClip() throws Exception {
        // The camera is added as a device in a new house so its alarm belongs to this account.
        server.cloud().addDevice(LoggedInApp.createHouse("Home", "Living"), 0, "sxzes0001", "Door camera");
        long now = System.currentTimeMillis() / 1000L;
        // The alarm clip runs from 20 seconds to 5 seconds before now.
        server.cameras().alarm("sxzes0001", "movement_detect", now - 20, now - 5);
        meTab().requireView().findViewById(R.id.user_message_center).performClick();
        UserMessageCenterActivity centre = start(UserMessageCenterActivity.class, nextStarted(UserMessageCenterActivity.class.getName()));
        RecyclerView list = centre.findViewById(R.id.rv_camera_message_list);
        // Waits for exactly one alarm and for its row to be laid out, so the click has a view to
        // land on.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1
                && list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        UserCameraWarnPlayActivity play = start(UserCameraWarnPlayActivity.class, nextStarted(UserCameraWarnPlayActivity.class.getName()));
        VideoView video = play.findViewById(R.id.video_view);
        // the stand-in's playlist answers only for the alarm the camera raised
        waitUntil(() -> video.getVideoPlayer().getIsPlaying());
        // left: the clip stops
        started.get(started.size() - 1).pause();
        // Pausing the play screen, the last one started, stops playback.
        assertFalse(video.getVideoPlayer().getIsPlaying());
    }

    /** The cloud offers a voice skill that links by authorization, with its client id and redirect URI. */
    private void offerAuthorizedSkill(String name, String value, String clientId, String redirectUri) {
        // The extra block marks the skill as linked by authorization and carries the client id and
        // redirect URI.
        Map<String, Object> extra = new LinkedHashMap<>();
        extra.put("is_authorization", true);
        extra.put("client_id", clientId);
        extra.put("redirect_uri", redirectUri);
        Map<String, Object> skill = new LinkedHashMap<>();
        skill.put("name", name);
        skill.put("value", value);
        skill.put("extra", extra);
        // Skills are offered under the app id followed by "_smartSpeaker".
        server.cloud().offerVoiceSkill(app.APP_ID + "_smartSpeaker", skill);
    }

    @Test
    public void voiceSkillsListTheOfferedSkillAndGoogleAppFlipLinksTheAccount() throws Exception {
        offerAuthorizedSkill("Google Assistant", "google", "google-client", "https://oauth-redirect.example/r");
        ThirdPartVoiceSkillActivity skills = start(ThirdPartVoiceSkillActivity.class, null);
        RecyclerView list = skills.findViewById(R.id.list);
        // The offered skill is the only entry in the list.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);

        // the Google Home app flips to this app for an auth code of the signed-in account
        GoogleFlipAuthActivity flip = start(GoogleFlipAuthActivity.class, new Intent()
                .putExtra("CLIENT_ID", "google-client").putExtra("REDIRECT_URI", "https://oauth-redirect.example/r"));
        // The client id and redirect URI match the offered skill, so the activate button returns
        // an auth code.
        flip.findViewById(R.id.btn_active).performClick();
        waitUntil(flip::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(flip).getResultCode());
        // The screen finishes with RESULT_OK and a non-empty AUTHORIZATION_CODE extra.
        assertFalse(shadowOf(flip).getResultIntent().getStringExtra("AUTHORIZATION_CODE").isEmpty());

        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        GoogleAuthActivity google = start(GoogleAuthActivity.class, nextStarted(GoogleAuthActivity.class.getName()));
        // initView swaps the content for the loading page; the status observer puts it back as it sets the button
        waitUntil(() -> google.findViewById(R.id.btn_lwa) != null);
        // Once linked, the Google screen's button offers a return instead of a link.
        assertEquals(google.getString(R.string.action_return), ((TextView) google.findViewById(R.id.btn_lwa)).getText().toString());
    }

    @Test
    public void voiceSkillsAlexaEntryLinksTheSkillWithTheSignInRedirectsCode() throws Exception {
        offerAuthorizedSkill("Alexa", "alexa", "alexa-client", "https://skill-redirect.example/alexa");
        meTab().requireView().findViewById(R.id.user_skill).performClick();
        ThirdPartVoiceSkillActivity skills = start(ThirdPartVoiceSkillActivity.class, nextStarted(ThirdPartVoiceSkillActivity.class.getName()));
        RecyclerView list = skills.findViewById(R.id.list);
        waitUntil(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        AlexaAuthActivity alexa = start(AlexaAuthActivity.class, nextStarted(AlexaAuthActivity.class.getName()));
        waitUntil(() -> alexa.findViewById(R.id.btn_lwa) != null);
        // Before linking, the button shows the link text.
        assertEquals(alexa.getString(R.string.alexa_link_text), ((TextView) alexa.findViewById(R.id.btn_lwa)).getText().toString());
        alexa.findViewById(R.id.btn_lwa).performClick();
        // Clicking the button opens Amazon's consent page with the skill's client id and the app's
        // own redirect URI.
        Uri consent = shadowOf(alexa).getNextStartedActivity().getData();
        assertTrue(consent.toString(), consent.toString().startsWith("https://alexa.amazon.com/spa/skill-account-linking-consent?"));
        assertEquals("alexa-client", consent.getQueryParameter("client_id"));
        assertEquals(AlexaAuthActivity.ALEXA_REDIRECT_URI, consent.getQueryParameter("redirect_uri"));

        // declined at Amazon: the redirect carries no code, which the cloud refuses
        AlexaAccountLinkActivity refused = start(AlexaAccountLinkActivity.class, alexaRedirect("?error=access_denied"));
        TextView refusal = refused.findViewById(R.id.message);
        // With no code, the cloud refuses the link and the screen shows the request-error text
        // formatted with the code it returned.
        waitUntil(() -> refused.getString(R.string.common_request_error, 40000).contentEquals(refusal.getText()));
        // A refused link leaves the auth screen open.
        assertFalse(alexa.isFinishing());
        // signed in: the code links the skill, and the auth screen ends
        AlexaAccountLinkActivity linked = start(AlexaAccountLinkActivity.class, alexaRedirect("?code=ANcode1&scope=alexa::skills:account_linking"));
        TextView message = linked.findViewById(R.id.message);
        waitUntil(() -> linked.getString(R.string.alexa_linked_message).contentEquals(message.getText()));
        // A successful link shows the linked message and finishes the auth screen.
        waitUntil(alexa::isFinishing);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        AlexaAuthActivity again = start(AlexaAuthActivity.class, nextStarted(AlexaAuthActivity.class.getName()));
        waitUntil(() -> again.findViewById(R.id.btn_lwa) != null);
        // Reopening the skill now shows the return text, because the skill is linked.
        assertEquals(again.getString(R.string.action_return), ((TextView) again.findViewById(R.id.btn_lwa)).getText().toString());
    }

    /** Sign-in with Amazon's redirect back to the app, as the system resolves it. */
    private Intent alexaRedirect(String query) {
        // alexaRedirect builds the redirect URI with the given query appended.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AlexaAuthActivity.ALEXA_REDIRECT_URI + query));
        // Checks that the manifest resolves this URI to the link screen, as the system would when
        // the browser redirects back.
        assertEquals(AlexaAccountLinkActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return intent;
    }

    private Object logIn(String account, String password) throws InterruptedException {
        // Each call uses its own queue of capacity 2, so its answer cannot mix with answers from
        // other calls.
        BlockingQueue<Object> results = new ArrayBlockingQueue<>(2);
        ArgLoginManager.initialize().login(new ArgPhoneAuthProvider(account, password, null),
                new AuthProviderListener<ArgAuthorization>() {
                    @Override
                    public void argHttpSuccessCallback(ArgAuthorization auth) {
                        results.offer(auth);
                    }

                    @Override
                    public void argHttpFailureCallback(WCloudHTTPError error) {
                        results.offer(error);
                    }
                });
        // Returns an ArgAuthorization or a WCloudHTTPError, or null if nothing arrives within ten
        // seconds.
        return results.poll(10, TimeUnit.SECONDS);
    }
}
