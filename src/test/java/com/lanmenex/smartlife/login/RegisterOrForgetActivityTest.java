/*
 * Drives RegisterOrForgetActivity under Robolectric against a local test cloud server, step by
 * step: account, then verification code, then password. Each fragment's data binding is read by
 * reflection. setUp starts the cloud and points the app at it. startAndSendCode must run first,
 * because it sets the activity field that shown and the later helpers read. The success paths end
 * by logging in with a new LoginModel, which shows the cloud accepted the new password.
 */
package com.lanmenex.smartlife.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.lanmenex.smartlife.LoggedInApp;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.login.databinding.LoginPasswordFragmentBinding;
import com.lanmenex.smartlife.login.databinding.LoginRegisterFragmentBinding;
import com.lanmenex.smartlife.login.databinding.LoginVerCodeFragmentBinding;
import com.lanmenex.smartlife.login.fragment.PasswordFragment;
import com.lanmenex.smartlife.login.fragment.VerCodeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import cloud.CloudServer;

/**
 * Register and reset a forgotten password: account, verification code and password steps of
 * RegisterOrForgetActivity against the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SmartLifeApplication.class)
public class RegisterOrForgetActivityTest {

    /**
     * Holds the cloud server from startCloud. Tests read the last auth code it recorded for a
     * phone, and tearDown passes it to stop.
     */
    private CloudServer server;
    private RegisterOrForgetActivity activity;

    @Before
    public void setUp() throws Exception {
        server = LoggedInApp.startCloud();
        LoggedInApp.startOnTestServer();
    }

    @After
    public void tearDown() {
        LoggedInApp.stop(server);
    }

    /**
     * Reads the mDataBinding field declared on BaseMvvmFragment. T comes from the caller's
     * assignment target. Because the cast is unchecked, a wrong binding type fails with
     * ClassCastException at the caller's assignment, not inside this method.
     */
    private static <T> T binding(Fragment fragment) throws Exception {
        java.lang.reflect.Field field = com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment.class.getDeclaredField("mDataBinding");
        field.setAccessible(true);
        @SuppressWarnings("unchecked") T binding = (T) field.get(fragment);
        return binding;
    }

    /**
     * Returns whatever fragment currently fills R.id.fragment_container, so it follows the step on
     * screen. It needs activity to be set already.
     */
    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Account step to the code step: the stand-in sends the code. */
    private void startAndSendCode(int type, int codeType) throws Exception {
        // In these tests, type 0 (register) goes with codeType 1, and type 1 (reset) goes with
        // codeType 2. The code the server records is looked up under that codeType.
        Intent intent = new Intent(SmartLifeApplication.getMainApplication(), RegisterOrForgetActivity.class)
                .putExtra("type", type).putExtra("phoneCode", "+86");
        activity = Robolectric.buildActivity(RegisterOrForgetActivity.class, intent).setup().get();
        LoginRegisterFragmentBinding account = binding(shown());
        account.accountBox.accountEdit.setText(LoggedInApp.PHONE);
        account.btnNext.performClick();
        // The code step appears only after the account step finishes its work, so the test polls
        // for the fragment switch instead of checking right away.
        LoggedInApp.waitUntil(() -> shown() instanceof VerCodeFragment);
        assertTrue(server.cloud().lastAuthCode(LoggedInApp.PHONE, codeType) != null);
    }

    private void enterCode(String code) throws Exception {
        LoginVerCodeFragmentBinding verCode = binding(shown());
        verCode.codeEdit.setText(code);
        verCode.btnNext.performClick();
    }

    private void setPassword(String password) throws Exception {
        LoggedInApp.waitUntil(() -> shown() instanceof PasswordFragment);
        LoginPasswordFragmentBinding step = binding(shown());
        // Text typed before the fragment's delayed clear would be wiped out. The test waits for
        // the field to go empty before filling it.
        LoggedInApp.waitUntil(() -> step.passwordEdit.getText().length() == 0); // cleared 50 ms after it shows
        step.passwordEdit.setText(password);
        step.btnFinish.performClick();
        // Finishing the activity marks the end of the flow. The result intent carries the account
        // under "name", which must equal the phone just used.
        LoggedInApp.waitUntil(activity::isFinishing);
        assertEquals(LoggedInApp.PHONE, shadowOf(activity).getResultIntent().getStringExtra("name"));
    }

    private boolean logsIn(String password) throws InterruptedException {
        // The capacity of 4 bounds the states login reports; offer drops any extra states instead
        // of blocking. poll takes only the first state within 10 s. So the result is true only if
        // that first state is Success; a timeout gives null, which gives false.
        BlockingQueue<ViewState<?>> states = new ArrayBlockingQueue<>(4);
        new LoginModel(SmartLifeApplication.getMainApplication()).login(LoggedInApp.PHONE, password, states::offer);
        return states.poll(10, TimeUnit.SECONDS) instanceof ViewState.Success;
    }

    @Test
    public void registersWithTheAuthCode() throws Exception {
        startAndSendCode(0, 1);
        enterCode(server.cloud().lastAuthCode(LoggedInApp.PHONE, 1));
        setPassword("abc12345");
        assertTrue(logsIn("abc12345"));
    }

    @Test
    public void wrongAuthCodeShowsTheAppsError() throws Exception {
        startAndSendCode(0, 1);
        String sent = server.cloud().lastAuthCode(LoggedInApp.PHONE, 1);
        // Picks a code that cannot match the sent one: "111111" if the server sent "000000",
        // otherwise "000000".
        enterCode(sent.equals("000000") ? "111111" : "000000");
        LoggedInApp.waitUntil(() -> ShadowToast.shownToastCount() > 0);
        // The toast must show the app's own text for error 20304.
        assertEquals(activity.getString(R.string.error_20304), LoginActivityTest.toastText());
        assertTrue(shown() instanceof VerCodeFragment);
    }

    @Test
    public void resetsAForgottenPassword() throws Exception {
        // A reset needs an existing account, so the phone is registered before the flow starts.
        LoggedInApp.register(server, LoggedInApp.PHONE, LoggedInApp.PASSWORD);
        startAndSendCode(1, 2);
        enterCode(server.cloud().lastAuthCode(LoggedInApp.PHONE, 2));
        setPassword("new12345");
        assertTrue(logsIn("new12345"));
    }
}
