/*
 * Checks that Home prompts for notifications when the app's notifications are off, and that
 * confirming opens their settings. The test starts the cloud, logs in with a house, switches
 * notifications off through the NotificationManager shadow, and adds the fragment routed at
 * /family/main to a host activity. It polls for a DialogFragment holding a confirm button, checks
 * its title, clicks it, and searches the started activities for the notification settings action.
 * The host is torn down before the server is stopped.
 */
package com.lanmenex.smartlife.common.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.LoggedInApp;
import com.lanmenex.smartlife.common.R;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.family.FamilyMainFragmentTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cloud.CloudServer;

/** Home asks to turn the app's notifications on when they are off, and opens their settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SmartLifeApplication.class)
public class NotificationPromptTest {

    /**
     * Fields rather than locals, because tearDown needs both after the test.
     */
    private CloudServer server;
    private ActivityController<FamilyMainFragmentTest.Host> host;

    @After
    public void tearDown() {
        host.pause().stop().destroy();
        LoggedInApp.stop(server);
    }

    @Test
    public void homeWithNotificationsOffPromptsAndOpensTheirSettings() throws Exception {
        server = LoggedInApp.startCloud();
        SmartLifeApplication app = LoggedInApp.startOnTestServer();
        LoggedInApp.registerAndLogIn(server, LoggedInApp.PHONE, LoggedInApp.PASSWORD);
        LoggedInApp.createHouse("Home", "Living");
        // From here on, the NotificationManager reports notifications as disabled to the app.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);

        host = Robolectric.buildActivity(FamilyMainFragmentTest.Host.class).setup();
        Fragment home = (Fragment) ARouter.getInstance().build("/family/main").navigation();
        host.get().getSupportFragmentManager().beginTransaction().add(com.lanmenex.smartlife.family.R.id.container, home).commitNow();
        DialogFragment[] prompt = new DialogFragment[1];
        // Polls until a DialogFragment shows a confirm button; if several match, the last one
        // found is kept.
        LoggedInApp.waitUntil(() -> {
            for (Fragment f : host.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                        && ((DialogFragment) f).getDialog().findViewById(R.id.btn_confirm) != null) {
                    prompt[0] = (DialogFragment) f;
                }
            }
            return prompt[0] != null;
        });
        // The expected title is the notification-permission string formatted with the app's name.
        assertEquals(app.getString(com.lanmenex.smartlife.family.R.string.permission_notification_title, app.getString(R.string.app_name)),
                ((TextView) prompt[0].getDialog().findViewById(android.R.id.title)).getText().toString());

        prompt[0].getDialog().findViewById(R.id.btn_confirm).performClick();
        // Skips any other activity the host started until the notification settings Intent
        // appears. If the queue empties first, settings is null and the next line throws.
        Intent settings;
        do {
            settings = shadowOf(host.get()).getNextStartedActivity();
        } while (settings != null && !Settings.ACTION_APP_NOTIFICATION_SETTINGS.equals(settings.getAction()));
        // EXTRA_APP_PACKAGE names whose notification settings open, so it must be this app's
        // package.
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }
}
