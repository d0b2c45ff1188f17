package com.lanmenex.smartlife.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import com.lanmenex.smartlife.data.repository.data.AppDataRepository;
import com.lanmenex.smartlife.sdk.WCloudSessionManager;
import com.lanmenex.smartlife.sdk.WCloudSystemSettings.ServiceLocation;
import com.lanmenex.smartlife.sdk.push.WCloudAliPushHandler;
import com.talsarex.ble.gatt.manager.BleMultipleManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cloud.CloudServer;

/**
 * The application's start (attachBaseContext + onCreate) as the manifest names it, with the cloud
 * stand-in reached through the JVM proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SmartLifeApplication.class)
public class SmartLifeApplicationTest {

    private static CloudServer server;

    @BeforeClass
    public static void startCloud() throws Exception {
        // Port 0 lets the operating system pick a free port.
        server = CloudServer.start(0);
        server.useAsHttpProxy();
    }

    @AfterClass
    public static void stopCloud() {
        server.stop();
        // The proxy setting is cleared so later classes in the same JVM do not route through a
        // stopped server.
        CloudServer.clearHttpProxy();
    }

    @Test
    public void startsWholeOnTheChosenServer() {
        // A new install starts on the CN entry of app_server.json.
        SmartLifeApplication first = (SmartLifeApplication) RuntimeEnvironment.getApplication();
        assertEquals(ServiceLocation.CN, first.argSessionManager.getSystemSettings().serviceLocation);

        // The test server is chosen (stored as ChooseServerModel stores it); the next start uses it.
        AppDataRepository.saveServerLocation(ServiceLocation.CN_TEST.getValue());
        // A new instance is needed because the location is read at start. Attaching the first
        // instance's base context makes it see the stored choice.
        SmartLifeApplication app = new SmartLifeApplication();
        shadowOf(app).callAttach(first.getBaseContext());
        app.onCreate();

        // The static main application now points to the second instance, not the one Robolectric
        // created.
        assertEquals(app, SmartLifeApplication.getMainApplication());
        assertEquals(ServiceLocation.CN_TEST, WCloudSessionManager.sharedInstance().getSystemSettings().serviceLocation);
        assertEquals("app-id-cn-test", app.APP_ID);
        assertNotNull(WCloudAliPushHandler.sharedInstance().pushService);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(notifications.getNotificationChannel(SmartLifeApplication.CHANNEL_ID));
        // The GATT manager's handler thread has to be running once start is done.
        assertTrue(BleMultipleManager.getInstance().getHandlerThread().isAlive());
    }
}
