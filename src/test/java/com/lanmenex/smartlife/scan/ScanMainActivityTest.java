/*
 * Runs the scan screen end to end under Robolectric against a local test cloud. setUp starts the
 * cloud, points the app at it, logs PHONE in with a fresh house and gives the phone a back camera.
 * Each test then opens /scan/index through ARouter and feeds it a QR code, either as a picked
 * album PNG (scanPicked) or as one camera preview frame (scanWithCamera). It then checks the
 * toast, whether the screen finishes, and what the cloud and the local device table now hold. The
 * controller kept by open() lets tearDown close the screen before the cloud stops.
 */
package com.lanmenex.smartlife.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanmenex.smartlife.LoggedInApp;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.react.ReactNativeManagerTest;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.repository.data.AppDataRepository;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.login.LoginModel;
import com.liulishuo.okdownload.OkDownloadProvider;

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
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import cloud.CloudServer;


/** The scan screen as the Me tab opens it, reading a QR image picked from the album or shown to the camera. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SmartLifeApplication.class, shadows = {ShadowMediaImages.class, ShadowOpenedCamera.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanMainActivityTest {

    // A second account, registered but not logged in during setUp; its phone number is what the
    // invite code names, and in the share test it owns the device.
    private static final String MEMBER = "13800000002";

    private CloudServer server;
    private SmartLifeApplication app;
    private int houseId;
    // Set only by open(); it stays null in a test that never opens the screen, which tearDown
    // checks.
    private ActivityController<ScanMainActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = LoggedInApp.startCloud();
        app = LoggedInApp.startOnTestServer();
        // MEMBER registers before PHONE registers and logs in, so PHONE's is the session the
        // screen runs under.
        LoggedInApp.register(server, MEMBER, LoggedInApp.PASSWORD);
        LoggedInApp.registerAndLogIn(server, LoggedInApp.PHONE, LoggedInApp.PASSWORD);
        // Runs once PHONE is logged in; the id is the house that invites and shares are checked
        // against.
        houseId = LoggedInApp.createHouse("Home", "Living");
        // the phone's back camera
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera id 0 is registered as back-facing, so the screen has a camera to open when it
        // resumes.
        ShadowCamera.addCameraInfo(0, back);
    }

    @After
    public void tearDown() {
        // A finishing activity is not yet destroyed, so every test that opened the screen still
        // drives it through pause, stop and destroy here.
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        LoggedInApp.stop(server);
    }

    /** The screen the app (ARouter, from the context it was initialised with) started last. */
    private Intent nextStarted() {
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // start. The application shadow is checked first and the runtime application second,
        // because ARouter starts screens from whichever context it was initialised with; the
        // result is null when neither holds a start.
        Intent started = shadowOf(app).getNextStartedActivity();
        return started != null ? started : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens /scan/index as the Me tab does; its camera is on once the screen has resumed. */
    private ScanMainActivity open() {
        ARouter.getInstance().build("/scan/index").navigation();
        // The screen is built from the very intent ARouter started, so it gets the route's extras;
        // setup() takes it through create, start and resume.
        controller = Robolectric.buildActivity(ScanMainActivity.class, nextStarted()).setup();
        // Runs main-looper work due within 100 ms of virtual time, such as work posted while
        // resuming.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return controller.get();
    }

    private static BitMatrix qr(String text) throws Exception {
        // The 300 x 300 matrix is the size both the album image and the camera frame draw at.
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
    }

    /** Opens /scan/index, taps the album button and picks a PNG showing text as a QR code (none when null). */
    private ScanMainActivity scanPicked(String text) throws Exception {
        ScanMainActivity activity = open();
        activity.findViewById(R.id.aiv_scan_pics).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The album button must start a pick-for-result, which is the request whose result is
        // delivered below.
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // A white background alone is the image for null text, which then holds no code.
        bitmap.eraseColor(Color.WHITE);
        if (text != null) {
            BitMatrix matrix = qr(text);
            for (int x = 0; x < 300; x++) {
                for (int y = 0; y < 300; y++) {
                    if (matrix.get(x, y)) {
                        bitmap.setPixel(x, y, Color.BLACK);
                    }
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so each black module survives exactly for the decoder; the quality
        // argument of 100 does not change that.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // the album's answer: a media content uri, its image served by the media provider
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The content resolver serves the PNG bytes for this uri; ShadowMediaImages then decodes
        // them with BitmapFactory.
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        // The result is matched to the pick request, as the album would return it.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        return activity;
    }

    /** Opens /scan/index and holds text as a QR code before its camera: one preview frame (NV21, 640 x 480). */
    private ScanMainActivity scanWithCamera(String text) throws Exception {
        ScanMainActivity activity = open();
        // NV21 holds a 640 x 480 luma plane followed by interleaved chroma at half that size:
        // 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        // 128 in every byte first leaves the chroma neutral; the next fill then overwrites only
        // the luma plane with a light 235.
        Arrays.fill(frame, (byte) 128);
        Arrays.fill(frame, 0, 640 * 480, (byte) 235);
        BitMatrix matrix = qr(text);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                if (matrix.get(x, y)) {
                    // The 300 x 300 code is centred in the frame: column offset (640 - 300) / 2 =
                    // 170 and row offset (480 - 300) / 2 = 90. Module pixel (0, 0) therefore lands
                    // at byte 90 * 640 + 170 = 57770 and is set to dark luma 16.
                    frame[(y + 90) * 640 + x + 170] = 16;
                }
            }
        }
        // last is set when the screen opened its camera during open(), so this must come after
        // open(); the frame goes to the preview callback the screen registered.
        shadowOf(ShadowOpenedCamera.last).invokePreviewCallback(frame);
        return activity;
    }

    /** The text of the last toast: its own text, or the text in its view (the app's toast helpers). */
    private static String toastText() {
        String text = ShadowToast.getTextOfLatestToast();
        // Toasts that carry a custom view have no text of their own, so the view's first text is
        // used. Callers wait until a toast exists before calling.
        return text != null && !text.isEmpty() ? text : textIn(ShadowToast.getLatestToast().getView());
    }

    private static String textIn(View view) {
        // Depth-first search: a non-empty TextView answers at once, otherwise each child of a
        // ViewGroup is searched in order. For any other view the loop never runs, and the result
        // is null when nothing holds text.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = textIn(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    /** Logs in as the login screen does (LoginModel). */
    private void logIn(String phone) throws InterruptedException {
        // Room for four states. offer drops any beyond that, and waitUntil returns once any state
        // held is a Success.
        BlockingQueue<Object> states = new ArrayBlockingQueue<>(4);
        new LoginModel(app).login(phone, LoggedInApp.PASSWORD, states::offer);
        LoggedInApp.waitUntil(() -> states.stream().anyMatch(state -> state instanceof ViewState.Success));
    }

    private DeviceDetail rowOf(String productKey) {
        // Only rows of the test's house are searched; the first row with the product key wins, and
        // null means none.
        for (DeviceDetail d : AppDatabase.getInstance(app).deviceDao().loadAllDevicesByHouseId(houseId)) {
            if (productKey.equals(d.getProductKey())) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void aMembersQrCodeInvitesThatAccountIntoTheCurrentHouse() throws Exception {
        // the code the member's own "my QR code" page shows (UserQrCodeActivity)
        ScanMainActivity activity = scanPicked("WCloud_ShareHouse:" + MEMBER + "##" + MEMBER + "##");

        // The invite goes through the cloud, so the toast comes later than the pick.
        LoggedInApp.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.family_add_success), toastText());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The house started with no members (see the no-code test), so exactly one was added by
        // the scan.
        assertEquals(1, server.cloud().house(houseId).members.size());
    }

    @Test
    public void anImageWithoutACodeShowsTheInvalidCodeMessage() throws Exception {
        // null draws a blank white image, with no code for the screen to read.
        ScanMainActivity activity = scanPicked(null);

        LoggedInApp.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.scan_invalidate_message), toastText());
        // After an invalid code the screen stays open for another try.
        assertFalse(activity.isFinishing());
        assertTrue(server.cloud().house(houseId).members.isEmpty());
    }

    @Test
    public void aDeviceShareCodeOfAnotherAccountPutsTheDeviceInThisAccountsHouse() throws Exception {
        // the owner's phone shows the code of a device of theirs (DeviceShareCodeActivity)
        logIn(MEMBER);
        // The house "Theirs" is created while MEMBER is logged in, and the device is put into it.
        server.cloud().addDevice(LoggedInApp.createHouse("Theirs", "Hall"), 0, "dev-shared", "Lamp");
        BlockingQueue<ViewState<String>> codes = new ArrayBlockingQueue<>(2);
        new DeviceRepository(new DeviceDataSourceImpl(app), AppDatabase.getInstance(app)).fetchDeviceShareCode("dev-shared", codes::offer);
        LoggedInApp.waitUntil(() -> !codes.isEmpty());
        // Assumes the first state queued is a Success; its data is the share code MEMBER's phone
        // would show.
        String code = ((ViewState.Success<String>) codes.peek()).data;
        logIn(LoggedInApp.PHONE);
        // Switching back to PHONE and making houseId current is what the shared device's row is
        // checked against.
        AppDataRepository.saveHouseId(houseId);

        ScanMainActivity activity = scanPicked(code);

        LoggedInApp.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.device_share_success), toastText());
        assertTrue(activity.isFinishing());
        // The cloud records the device as shared with PHONE alone.
        assertEquals(Collections.singletonList(LoggedInApp.PHONE), server.cloud().sharedWith("dev-shared"));
        DeviceDetail row = rowOf("pk-dev-shared");
        assertEquals("dev-shared", row.getDeviceId());
        assertTrue(row.isShare());
    }

    @Test
    public void aShareCodeTheCloudNeverIssuedShowsItsErrorAndTheScreenStays() throws Exception {
        // Has the shape of a device share code, but the cloud holds no such code.
        ScanMainActivity activity = scanPicked("device##never-issued");

        LoggedInApp.waitUntil(() -> ShadowToast.getLatestToast() != null);
        // The message is the app's request-error text formatted with the code 40000 from the
        // cloud's answer.
        assertEquals(app.getString(R.string.common_request_error, 40000), toastText());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aVirtualDeviceCodeBeforeTheCameraAddsADeviceOfThatProductAndOpensTheMainScreen() throws Exception {
        server.cloud().addProduct("Light", "pk-virtual", "Virtual lamp");
        // The cloud builds the code for the virtual product from the add_virtual_device## prefix
        // and pk-virtual.
        ScanMainActivity activity = scanWithCamera(server.cloud().productCode("add_virtual_device##", "pk-virtual"));

        LoggedInApp.waitUntil(activity::isFinishing);
        // After the device is added, the screen hands over to MainActivity.
        assertEquals("com.lanmenex.smartlife.main.MainActivity", nextStarted().getComponent().getClassName());
        DeviceDetail row = rowOf("pk-virtual");
        assertEquals("Virtual lamp", row.getName());
        // the code names no house: the cloud adds the device to the account's default house
        assertEquals("default", server.cloud().house(server.cloud().device(row.getDeviceId()).houseId).label);
    }

    @Test
    public void aPanelExperienceCodeOpensTheProductsPanel() throws Exception {
        // Registers okdownload's provider, which a content-provider setup would otherwise do at
        // app start.
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        // StatFs on the files directory reports 1000 total, free and available blocks rather than
        // none.
        ShadowStatFs.registerStats(app.getFilesDir(), 1000, 1000, 1000);
        // The cloud serves version 3 of pk-virtual's panel: a zip whose TryPanel bundle is the
        // text "// try panel".
        server.cloud().publishPanel("pk-virtual", "3", ReactNativeManagerTest.panelZip("TryPanel", "// try panel"));

        scanPicked(server.cloud().productCode("product_panel_experience##", "pk-virtual"));

        // A one-slot array, because the lambda below cannot assign a local variable.
        Intent[] panel = new Intent[1];
        LoggedInApp.waitUntil(() -> {
            // okdownload's writer paces itself by SystemClock, which moves only when the looper's clock does
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            panel[0] = nextStarted();
            // Starts without a component are consumed and skipped; polling stops at the first one
            // that names a screen.
            return panel[0] != null && panel[0].getComponent() != null;
        });
        assertEquals("com.lanmenex.smartlife.rn.react.ReactActivity", panel[0].getComponent().getClassName());
        assertEquals("TryPanel", panel[0].getStringExtra("moduleName"));
        // The panel is opened in virtual mode, flagged in the properties handed to JavaScript.
        assertTrue(panel[0].getBundleExtra("jsProperties").getBoolean("virtual"));
        // The bundle file holds exactly the published text, so the panel was downloaded and
        // unpacked before the screen started.
        assertEquals("// try panel", new String(Files.readAllBytes(new File(panel[0].getStringExtra("jsBundleFile")).toPath()), StandardCharsets.UTF_8));
    }
}
