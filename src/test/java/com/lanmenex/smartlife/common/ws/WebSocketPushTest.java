/*
 * Runs a logged-in SmartLifeApplication against a local CloudServer. setUp starts the cloud,
 * registers and logs in, creates a house and opens the push connection, then waits until the
 * server sees that connection. Each test makes the cloud change something, either through the sdk
 * or directly on the server, and uses waitFor to poll until the app's database or its started
 * activities reflect the push. waitFor idles the main looper between checks, because work posted
 * there only runs when the test idles it.
 */
package com.lanmenex.smartlife.common.ws;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lanmenex.smartlife.LoggedInApp;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.repository.data.AppDataRepository;
import com.lanmenex.smartlife.login.LoginActivity;
import com.lanmenex.smartlife.sdk.device.WCloudDeviceRegistration;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCreateDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceBasicInfo;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.push.WCloudWebSocketPushHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import cloud.CloudServer;

/**
 * The cloud's websocket push reaching a logged-in app: the connection is opened as MainActivity
 * opens it (a WSMessageCallback handed to the application's initWebSocketPush).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SmartLifeApplication.class)
public class WebSocketPushTest {

    private CloudServer server;
    private SmartLifeApplication app;
    /**
     * The logged-in account id, used to ask the server whether that account's push socket is
     * connected.
     */
    private String uid;
    /**
     * The house that the test device is bound to.
     */
    private int houseId;

    @Before
    public void connect() throws Exception {
        server = LoggedInApp.startCloud();
        app = LoggedInApp.startOnTestServer();
        uid = LoggedInApp.registerAndLogIn(server, LoggedInApp.PHONE, LoggedInApp.PASSWORD);
        houseId = LoggedInApp.createHouse("Home", "Living");
        // The wait below ensures the socket is up before any test triggers a push.
        app.initWebSocketPush(new WSMessageCallback(app));
        waitFor(() -> server.cloud().pushConnected(uid));
    }

    @After
    public void stop() {
        // Disconnects the shared push handler before the server stops, so no connection carries
        // over into the next test.
        WCloudWebSocketPushHandler.sharedInstance().disConnect();
        LoggedInApp.stop(server);
    }

    /**
     * Each round checks the condition, fails once the 10 s real-time deadline has passed, and
     * otherwise idles the main looper and sleeps 20 ms before checking again.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long until = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < until);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void deviceRenamedElsewhereIsRenamedInTheDatabase() throws Exception {
        WCloudCreateDevice create = new WCloudCreateDevice();
        create.setDevice_id("lamp1");
        create.setProduct_key("pk-lamp");
        create.setDevice_name("Lamp");
        create.setHouse_id(houseId);
        // Holds either the bound WCloudDevice or the WCloudHTTPError. The cast below fails the
        // test if binding failed.
        Object[] bound = new Object[1];
        new WCloudDeviceRegistration().bindDevice(create, new WCloudHttpCallback<WCloudDevice>() {
            @Override
            public void argHttpSuccessCallback(WCloudDevice device) {
                bound[0] = device;
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                bound[0] = error;
            }
        });
        // The callback fills bound only once the HTTP reply is handled.
        waitFor(() -> bound[0] != null);
        // the cloud tells the house of the new device (350010): the app stores its row
        waitFor(() -> AppDatabase.getInstance(app).deviceDao().getDeviceById("lamp1") != null);

        // the account's other phone renames it (PUT /api/v1/device, sent here through the sdk alone,
        // which stores nothing): the cloud tells the house (350012) and this phone's row follows
        ((WCloudDevice) bound[0]).modifyDeviceInfo("Desk lamp", new WCloudHttpCallback<WCloudDeviceBasicInfo>() {
            // The reply is ignored; the test watches the database row instead.
            @Override
            public void argHttpSuccessCallback(WCloudDeviceBasicInfo info) {
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
            }
        });

        waitFor(() -> "Desk lamp".equals(AppDatabase.getInstance(app).deviceDao().getDeviceById("lamp1").getName()));
    }

    @Test
    public void passwordChangedElsewhereSignsOutToLogin() throws Exception {
        server.cloud().changePassword(LoggedInApp.PHONE, "secret2");

        // push 340020: the app drops its session and returns to login
        waitFor(() -> {
            // getNextStartedActivity takes each started intent off the shadow's list. Any intents
            // started before the login one are consumed and skipped while polling.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // The stored authorization is gone, not just the screen changed.
        assertNull(AppDataRepository.getLoggedInAuthorization());
    }
}
