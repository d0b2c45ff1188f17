/*
 * Tests login, the first-open agreement, and choosing a country or a server under Robolectric,
 * against a local CloudServer. The test phone account is registered there but not logged in. Tests
 * build LoginActivity, type the account and password, and press login. startNext builds the
 * screens the app then starts and records their controllers, so tearDown can destroy them before
 * the server stops. The static SmartLifeApplication.agreeUserProtocol is set by each test that
 * needs it. Outcomes are read back through AppDataRepository, WCloudSessionManager and the latest
 * toast.
 */
package com.lanmenex.smartlife.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.lanmenex.smartlife.LoggedInApp;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.data.repository.data.AppDataRepository;
import com.lanmenex.smartlife.family.manager.FamilyManagerActivity;
import com.lanmenex.smartlife.family.setting.FamilySettingActivity;
import com.lanmenex.smartlife.login.country.ChooseCountryActivity;
import com.lanmenex.smartlife.login.data.Country;
import com.lanmenex.smartlife.login.server.ChooseServerActivity;
import com.lanmenex.smartlife.main.MainActivity;
import com.lanmenex.smartlife.sdk.WCloudSessionManager;
import com.lanmenex.smartlife.sdk.WCloudSystemSettings.ServiceLocation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cloud.CloudServer;

/**
 * Login (with the agreement on first open), the country and the server choice, against the cloud
 * stand-in on the test server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SmartLifeApplication.class)
public class LoginActivityTest {

    /**
     * Started in setUp and stopped in tearDown, after the started activities are destroyed.
     */
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = LoggedInApp.startCloud();
        LoggedInApp.startOnTestServer();
        // The account is only registered: logging in is what the tests exercise.
        LoggedInApp.register(server, LoggedInApp.PHONE, LoggedInApp.PASSWORD);
    }

    /**
     * Controllers of every activity startNext built; each is torn down in tearDown.
     */
    private final java.util.List<ActivityController<?>> started = new java.util.ArrayList<>();

    @After
    public void tearDown() {
        // Home leaves observers on app-wide LiveData until it is destroyed
        for (ActivityController<?> controller : started) {
            // Walks each activity through pause, stop and destroy in lifecycle order.
            controller.pause().stop().destroy();
        }
        // The server stops only after the activities are gone.
        LoggedInApp.stop(server);
    }

    /** Starts the activity the app asked for last, as the system would. */
    private <T extends Activity> T startNext(Class<T> type) throws InterruptedException {
        // One-element array, so the lambda can hand the polled Intent back out.
        Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent it returns, so polling ends on the first
        // activity the app starts after the previous call.
        LoggedInApp.waitUntil(() -> (next[0] = shadowOf(SmartLifeApplication.getMainApplication()).getNextStartedActivity()) != null);
        // Fails at once if the app started some other screen than the one expected.
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        // setup creates, starts and resumes the activity, as the system would.
        ActivityController<T> controller = Robolectric.buildActivity(type, next[0]).setup();
        started.add(controller);
        return controller.get();
    }

    /** A new account holds the cloud's default house: Home shows it, and its settings offer no delete. */
    @Test
    public void newAccountsHomeShowsItsDefaultHouseWhoseSettingsOfferNoDelete() throws Exception {
        // Set in advance so no agreement dialog comes before the login request.
        SmartLifeApplication.agreeUserProtocol = true;
        LoginActivity login = typeAndLogIn(LoggedInApp.PASSWORD);
        LoggedInApp.waitUntil(login::isFinishing);
        MainActivity main = startNext(MainActivity.class);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TextView house = main.findViewById(com.lanmenex.smartlife.family.R.id.family_name);
        // The cloud gives a new account a default house named "My home".
        LoggedInApp.waitUntil(() -> "My home".contentEquals(house.getText()));

        // the house name opens the switcher, whose "manage" lists the houses; a row opens its settings
        house.performClick();
        // The switcher is a dialog; the test waits until its manage button exists before pressing
        // it.
        LoggedInApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(com.lanmenex.smartlife.family.R.id.btn_family_manage) != null);
        ShadowDialog.getLatestDialog().findViewById(com.lanmenex.smartlife.family.R.id.btn_family_manage).performClick();
        RecyclerView own = startNext(FamilyManagerActivity.class).mDataBinding.listContent.familyMyselfList;
        // The new account holds exactly one house. layOut gives its row a view holder before that
        // holder is clicked.
        LoggedInApp.waitUntil(() -> own.getAdapter().getItemCount() == 1);
        LoggedInApp.layOut(own);
        own.findViewHolderForAdapterPosition(0).itemView.performClick();
        FamilySettingActivity settings = startNext(FamilySettingActivity.class);
        LoggedInApp.waitUntil(() -> "My home".equals(settings.mDataBinding.familyName.getDetailText()));
        assertEquals(View.GONE, settings.mDataBinding.familyDelete.getVisibility());
    }

    /**
     * Builds a fresh LoginActivity, fills in the phone and the given password, and presses login
     * without waiting. Callers wait for the outcome themselves.
     */
    private LoginActivity typeAndLogIn(String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.mDataBinding.accountBox.accountEdit.setText(LoggedInApp.PHONE);
        activity.mDataBinding.passwordEdit.setText(password);
        activity.mDataBinding.btnLogin.performClick();
        return activity;
    }

    @Test
    public void firstOpenAsksForTheAgreementThenLogsInToTheMainScreen() throws Exception {
        // With the flag false, pressing login first shows the agreement dialog. Tapping agree sets
        // the flag, and login goes on.
        SmartLifeApplication.agreeUserProtocol = false;
        LoginActivity activity = typeAndLogIn(LoggedInApp.PASSWORD);
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.tv_agree).performClick();
        assertTrue(SmartLifeApplication.agreeUserProtocol);

        // Login answers on another thread, so the test waits for the activity to finish before
        // reading the started intent.
        LoggedInApp.waitUntil(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.lanmenex.smartlife.main.MainActivity", next.getComponent().getClassName());
        // The token held by the SDK session must match the one the app saved as logged in.
        assertEquals(WCloudSessionManager.sharedInstance().getAuthorization().getAccessToken(),
                AppDataRepository.getLoggedInAuthorization().getAccessToken());
        assertEquals(LoggedInApp.PHONE, AppDataRepository.getUserName());
    }

    @Test
    public void wrongPasswordShowsTheAppsError() throws Exception {
        SmartLifeApplication.agreeUserProtocol = true;
        // A password other than the registered one. The toast must carry the app's own mismatch
        // string, and no authorization is saved.
        typeAndLogIn("wrong123");
        LoggedInApp.waitUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(SmartLifeApplication.getMainApplication().getString(R.string.user_login_account_pwd_not_match), toastText());
        assertNull(AppDataRepository.getLoggedInAuthorization());
    }

    @Test
    public void chosenCountrySwitchesTheServer() throws Exception {
        SmartLifeApplication.agreeUserProtocol = true;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.mDataBinding.llCountryRegion.performClick();
        // The country list is started for a result; its Intent is kept so the result can be
        // delivered back against it.
        Intent toCountries = shadowOf(login).getNextStartedActivityForResult().intent;

        ChooseCountryActivity countries = Robolectric.buildActivity(ChooseCountryActivity.class, toCountries).setup().get();
        RecyclerView list = countries.findViewById(R.id.rlv_country);
        // A 4000 px tall layout lets the list create rows down to Germany's.
        list.measure(0, 0);
        list.layout(0, 0, 720, 4000);
        TextView germany = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(android.R.id.title);
            // Keeps the last row whose title is Germany. If none is laid out, germany stays null
            // and the click below throws.
            if ("Germany".contentEquals(name.getText())) {
                germany = name;
            }
        }
        ((android.view.View) germany.getParent().getParent()).performClick();
        assertTrue(countries.isFinishing());

        // Hands the country screen's result code and intent back to the login screen by hand, as
        // the system would on return.
        shadowOf(login).receiveResult(toCountries, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        Country saved = GsonUtils.fromJson(AppDataRepository.getCountryRegion(), Country.class);
        // Choosing Germany saves the country as JSON with phone code +49 and switches the server
        // location to EU. The switch shows both in the repository and in the SDK settings.
        assertEquals("+49", saved.getPhoneCode());
        assertEquals("Germany", login.mDataBinding.tvCountryRegion.getText().toString());
        assertEquals(ServiceLocation.EU.getValue(), AppDataRepository.getServerLocation());
        assertEquals(ServiceLocation.EU, WCloudSessionManager.sharedInstance().getSystemSettings().serviceLocation);
    }

    @Test
    public void chosenServerIsSavedAndConfigured() {
        // Starts from US so that choosing the last entry is a change.
        AppDataRepository.saveServerLocation(ServiceLocation.US.getValue());
        ChooseServerActivity activity = Robolectric.buildActivity(ChooseServerActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_server);
        list.measure(0, 0);
        list.layout(0, 0, 720, 2000);
        // Five server locations are listed. Child 4, the last, is CN_TEST, as the asserts below
        // require.
        assertEquals(5, list.getAdapter().getItemCount());
        list.getChildAt(4).performClick();
        activity.findViewById(R.id.tv_save).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(ServiceLocation.CN_TEST.getValue(), AppDataRepository.getServerLocation());
        assertEquals(ServiceLocation.CN_TEST, WCloudSessionManager.sharedInstance().getSystemSettings().serviceLocation);
        // Switching to CN_TEST also sets the application's APP_ID.
        assertEquals("app-id-cn-test", SmartLifeApplication.getMainApplication().APP_ID);
    }

    /** ToastUtils shows its text in the toast's own view. */
    static String toastText() {
        // Expects a toast to have been shown, as callers wait for shownToastCount first. Uses the
        // plain text if non-empty, else the first non-empty TextView text in the toast's view.
        android.widget.Toast toast = ShadowToast.getLatestToast();
        String text = ShadowToast.getTextOfLatestToast();
        if ((text == null || text.isEmpty()) && toast.getView() != null) {
            text = findText(toast.getView());
        }
        return text;
    }

    private static String findText(android.view.View view) {
        // Any TextView is returned, even an empty one; the loop below skips empty results and
        // keeps searching the siblings.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String text = findText(group.getChildAt(i));
                if (text != null && !text.isEmpty()) {
                    return text;
                }
            }
        }
        // Null when no TextView with text is found, for example in a view with no children.
        return null;
    }
}
