package com.lanmenex.smartlife.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.navigation.Navigation;

import com.blankj.utilcode.util.Utils;
import com.google.android.material.tabs.TabLayout;
import com.lanmenex.smartlife.LoggedInApp;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.data.repository.data.AppDataRepository;
import com.lanmenex.smartlife.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cloud.CloudServer;

/**
 * The start from the launcher: to login without a stored token, to the main screen (three tabs)
 * with one; and the forced logout when the cloud ends the session (error 20202).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SmartLifeApplication.class)
public class SplashActivityTest {

    private CloudServer server;
    /** The main screen a test started; destroyed after it, as leaving it would (its Home tab observes app-wide LiveData). */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        server = LoggedInApp.startCloud();
        LoggedInApp.startOnTestServer();
    }

    @After
    public void tearDown() {
        if (main != null) {
            main.pause().stop().destroy();
        }
        LoggedInApp.stop(server);
    }

    private Intent startFromLauncher() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // SplashActivity finishes itself during setup. Its choice is read from the next activity
        // it started.
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void newUserStartsAtLogin() {
        assertEquals(LoginActivity.class.getName(), startFromLauncher().getComponent().getClassName());
    }

    @Test
    public void secondStartWithTheStoredTokenLandsOnTheMainScreen() throws Exception {
        LoggedInApp.registerAndLogIn(server, LoggedInApp.PHONE, LoggedInApp.PASSWORD);
        Intent next = startFromLauncher();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Assigned before any assertion, so tearDown destroys the main screen even if a check
        // fails.
        MainActivity activity = (main = Robolectric.buildActivity(MainActivity.class, next)).setup().get();
        // the main screen's own tab bar (the Home tab holds another tab_layout, found first by id)
        TabLayout tabs = activity.mDataBinding.tabLayout;
        assertEquals(3, tabs.getTabCount());
        assertEquals(R.id.navigation_home, tabs.getTabAt(0).getId());
        // Tab index 2 is the Me tab. Selecting it must move the nav controller, not only the tab
        // bar.
        tabs.getTabAt(2).select();
        assertEquals(R.id.navigation_me, Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
    }

    @Test
    public void endedSessionShowsTheDialogAndGoesBackToLogin() throws Exception {
        // the dialog goes to ActivityUtils' top activity: blankj's file provider inits its Utils at
        // each process start; here its static state would still track an earlier test's application
        Utils.init(RuntimeEnvironment.getApplication());
        String uid = LoggedInApp.registerAndLogIn(server, LoggedInApp.PHONE, LoggedInApp.PASSWORD);
        // Only the cloud side ends here. The app keeps its stored token.
        server.cloud().endSessions(uid);
        // the stored token still opens the main screen; the Me tab's profile fetch is refused with 20202
        main = Robolectric.buildActivity(MainActivity.class, startFromLauncher()).setup();
        main.get().mDataBinding.tabLayout.getTabAt(2).select();
        LoggedInApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The stored token is already cleared while the dialog shows, before the user confirms.
        assertNull(AppDataRepository.getLoggedInAuthorization());
        ShadowDialog.getLatestDialog().findViewById(com.lanmenex.smartlife.common.R.id.btn_confirm).performClick();
        LoggedInApp.waitUntil(() -> {
            // The login screen is started from the application context, so its intent is read from
            // the application's shadow. It is polled because the start follows the confirm click.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }
}
