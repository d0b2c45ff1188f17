package com.lanmenex.smartlife;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.data.repository.room.RoomRepository;
import com.lanmenex.smartlife.data.repository.room.source.RoomDataSourceImpl;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCreateDevice;
import com.worthcloud.avlib.basemedia.StandInCamera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import cloud.CloudServer;

/**
 * Draws screens of the app with data, to look at: a logged-in user with the house "Home" (rooms
 * Living, Bed) holding the stand-in camera "Door camera"; each route of -Drender.routes
 * (comma-separated) is opened with the house's and the camera's ids as extras and written, with the
 * dialog it shows, to -Drender.dir (target/screens) as a PNG at w360dp-h640dp. Not a test of the
 * suite (its name does not end in Test):
 * mvn -o -B test -Dtest=RenderScreens -Drender.routes=/family/create,/main/index#navigation_smart
 * (after a '#', the ids of views to tap once the screen shows: a tab, a button that opens a dialog).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SmartLifeApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RenderScreens {

    private static final String CAMERA_ID = "cam-render";

    @Test
    public void render() throws Exception {
        CloudServer server = LoggedInApp.startCloud();
        try {
            SmartLifeApplication app = LoggedInApp.startOnTestServer();
            LoggedInApp.registerAndLogIn(server, LoggedInApp.PHONE, LoggedInApp.PASSWORD);
            int houseId = LoggedInApp.createHouse("Home", "Living", "Bed");
            StandInCamera.add(CAMERA_ID);
            LoggedInApp.bindDevice(houseId, CAMERA_ID, "camera", "Door camera");
            new RoomRepository(new RoomDataSourceImpl(app), AppDatabase.getInstance(app))
                    .fetchHouseAllRoomAndDevices(houseId, state -> { });
            // The fetch's callback is ignored and its result reaches the database on another
            // thread, so this polls the device table for up to 10 s until the camera row appears.
            LoggedInApp.waitUntil(() -> AppDatabase.getInstance(app).deviceDao().getDeviceById(CAMERA_ID) != null);
            DeviceDetail camera = AppDatabase.getInstance(app).deviceDao().getDeviceById(CAMERA_ID);
            int roomId = camera.getRoomId();
            Map<String, Object> skill = new HashMap<>();
            skill.put("name", "Google Assistant");
            skill.put("value", "google");
            server.cloud().offerVoiceSkill(app.APP_ID + "_smartSpeaker", skill);
            app.initWorthCloudSDK(null);

            File dir = new File(System.getProperty("render.dir", "target/screens"));
            dir.mkdirs();
            for (String route : System.getProperty("render.routes", "/main/index").split(",")) {
                try {
                    System.out.println("render " + route);
                    // "/main/index#navigation_smart" splits into the route "/main/index" and one
                    // view id to tap; a route with no '#' has nothing to tap.
                    String[] parts = route.split("#");
                    // The same values go under several keys (houseId and id, data and
                    // deviceDetail), so whichever of them a screen reads is filled.
                    ARouter.getInstance().build(parts[0]).withString("deviceId", CAMERA_ID).withInt("houseId", houseId)
                            .withInt("id", houseId).withInt("roomId", roomId).withString("productKey", "camera")
                            .withSerializable("data", camera).withSerializable("deviceDetail", camera).navigation(app);
                    // Under Robolectric, navigation only records the started intent. If the route
                    // starts no activity, next is null, and the NullPointerException goes to the
                    // catch below.
                    Intent next = shadowOf(app).getNextStartedActivity();
                    @SuppressWarnings("unchecked")
                    Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                    ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next);
                    Activity screen = controller.setup().get();
                    // the connectivity state the system hands a new receiver (Home refreshes on it)
                    screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
                    // Fifteen rounds of idling the main looper and sleeping 100 ms give about 1.5
                    // s for responses from network threads to reach the screen.
                    for (int i = 0; i < 15; i++) {
                        shadowOf(Looper.getMainLooper()).idle();
                        Thread.sleep(100);
                    }
                    for (int i = 1; i < parts.length; i++) {
                        // The id name is looked up in the app's resources at run time and tapped
                        // where it shows. About 1 s is then allowed for whatever the tap starts.
                        LoggedInApp.tap(screen.findViewById(app.getResources().getIdentifier(parts[i], "id", app.getPackageName())));
                        for (int j = 0; j < 10; j++) {
                            shadowOf(Looper.getMainLooper()).idle();
                            Thread.sleep(100);
                        }
                    }
                    Bitmap bitmap = LoggedInApp.render(screen);
                    Dialog dialog = ShadowDialog.getLatestDialog();
                    // The latest dialog may come from an earlier route; dismissing it below makes
                    // isShowing false, so it is not drawn again.
                    if (dialog != null && dialog.isShowing()) {
                        View dialogRoot = dialog.getWindow().getDecorView();
                        Canvas canvas = new Canvas(bitmap);
                        // 0x66000000 is black at alpha 0x66, which dims the screen behind the
                        // dialog.
                        canvas.drawColor(0x66000000);
                        // The dialog is centred across and set on the bottom edge. With the 720 x
                        // 1280 px bitmap of w360dp-h640dp at xhdpi and a 600 px wide dialog, it
                        // starts at x = 60.
                        canvas.translate((bitmap.getWidth() - dialogRoot.getWidth()) / 2f, bitmap.getHeight() - dialogRoot.getHeight());
                        dialogRoot.draw(canvas);
                        dialog.dismiss();
                    }
                    // "/main/index#navigation_smart" becomes main_index_navigation_smart.png.
                    File png = new File(dir, route.substring(1).replaceAll("[/#]", "_") + ".png");
                    try (FileOutputStream out = new FileOutputStream(png)) {
                        // PNG is lossless, so the quality of 100 is ignored.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                    System.out.println("render " + route + " -> " + png);
                    controller.pause().stop().destroy();
                } catch (Exception | Error e) {
                    Throwable cause = e;
                    while (cause.getCause() != null) cause = cause.getCause();
                    System.out.println("render " + route + " failed: " + e + " (" + cause + ")");
                }
            }
        } finally {
            StandInCamera.removeAll();
            LoggedInApp.stop(server);
        }
    }
}
