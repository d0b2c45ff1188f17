package com.lanmenex.smartlife.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanmenex.smartlife.LoggedInApp;
import com.lanmenex.smartlife.common.SmartLifeApplication;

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
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import cloud.CloudServer;


/** The scan screen as the Me tab opens it, reading a QR image picked from the album. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SmartLifeApplication.class, shadows = ShadowMediaImages.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanMainActivityTest {

    private static final String MEMBER = "13800000002";

    private CloudServer server;
    private SmartLifeApplication app;
    private int houseId;
    private ActivityController<ScanMainActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = LoggedInApp.startCloud();
        app = LoggedInApp.startOnTestServer();
        LoggedInApp.register(server, MEMBER, LoggedInApp.PASSWORD);
        LoggedInApp.registerAndLogIn(server, LoggedInApp.PHONE, LoggedInApp.PASSWORD);
        houseId = LoggedInApp.createHouse("Home", "Living");
    }

    @After
    public void tearDown() {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        LoggedInApp.stop(server);
    }

    /** Opens /scan/index, taps the album button and picks a PNG showing text as a QR code (none when null). */
    private ScanMainActivity scanPicked(String text) throws Exception {
        ARouter.getInstance().build("/scan/index").navigation();
        Intent started = shadowOf(app).getNextStartedActivity();
        if (started == null) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        controller = Robolectric.buildActivity(ScanMainActivity.class, started).setup();
        ScanMainActivity activity = controller.get();
        activity.findViewById(R.id.aiv_scan_pics).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (text != null) {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            for (int x = 0; x < 300; x++) {
                for (int y = 0; y < 300; y++) {
                    if (matrix.get(x, y)) {
                        bitmap.setPixel(x, y, Color.BLACK);
                    }
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // the album's answer: a media content uri, its image served by the media provider
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        return activity;
    }

    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(com.lanmenex.smartlife.common.R.id.toast_text)).getText().toString();
    }

    @Test
    public void aMembersQrCodeInvitesThatAccountIntoTheCurrentHouse() throws Exception {
        // the code the member's own "my QR code" page shows (UserQrCodeActivity)
        ScanMainActivity activity = scanPicked("WCloud_ShareHouse:" + MEMBER + "##" + MEMBER + "##");

        LoggedInApp.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.family_add_success), toastText());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, server.cloud().house(houseId).members.size());
    }

    @Test
    public void anImageWithoutACodeShowsTheInvalidCodeMessage() throws Exception {
        ScanMainActivity activity = scanPicked(null);

        LoggedInApp.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.scan_invalidate_message), toastText());
        assertFalse(activity.isFinishing());
        assertTrue(server.cloud().house(houseId).members.isEmpty());
    }
}
