package com.lanmenex.smartlife.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.navigation.Navigation;

import com.google.android.material.tabs.TabLayout;
import com.lanmenex.smartlife.LoggedInApp;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.repository.data.AppDataRepository;
import com.lanmenex.smartlife.data.repository.house.HouseRepository;
import com.lanmenex.smartlife.data.repository.house.source.HouseDataSourceImpl;
import com.lanmenex.smartlife.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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

    @Before
    public void setUp() throws Exception {
        server = LoggedInApp.startCloud();
        LoggedInApp.startOnTestServer();
    }

    @After
    public void tearDown() {
        LoggedInApp.stop(server);
    }

    private Intent startFromLauncher() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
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

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals(R.id.navigation_home, tabs.getTabAt(0).getId());
        tabs.getTabAt(2).select();
        assertEquals(R.id.navigation_me, Navigation.findNavController(main, R.id.nav_host_fragment).getCurrentDestination().getId());
    }

    @Test
    public void endedSessionLogsOutBackToLogin() throws Exception {
        String uid = LoggedInApp.registerAndLogIn(server, LoggedInApp.PHONE, LoggedInApp.PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        server.cloud().endSessions(uid);

        // the next request of a screen (the Home tab's house list) is refused with 20202
        SmartLifeApplication app = SmartLifeApplication.getMainApplication();
        new HouseRepository(new HouseDataSourceImpl(app), AppDatabase.getInstance(app)).fetchHouseList(state -> state.onError(e -> {
        }));
        LoggedInApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNull(AppDataRepository.getLoggedInAuthorization());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
