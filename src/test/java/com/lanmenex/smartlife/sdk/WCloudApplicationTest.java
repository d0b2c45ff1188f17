/*
 * Checks that push registration followed by account binding both report success through their
 * callbacks once the session has push settings. The session is configured with a push key, secret,
 * CN location and auto-refresh before either call. Each callback appends "ok:" plus its data, or
 * "fail:" plus the error message, to a shared list. The asserts run right after the calls with no
 * waiting, so both callbacks must have run before the calls return.
 */
package com.lanmenex.smartlife.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.push.entity.WCloudAliCloudPushOption;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Push registration and account binding as SmartLifeApplication and LoginModel call them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WCloudApplication.class)
public class WCloudApplicationTest {

    private final List<String> results = new ArrayList<>();

    /**
     * Each call gets a new callback object, but all of them append to the same results list in the
     * order they are called.
     */
    private WCloudHttpCallback<String> callback() {
        return new WCloudHttpCallback<String>() {
            @Override
            public void argHttpSuccessCallback(String data) {
                results.add("ok:" + data);
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                results.add("fail:" + error.getErrorMsg());
            }
        };
    }

    @Test
    public void registeredPushServiceBindsTheAccount() {
        WCloudApplication application = (WCloudApplication) RuntimeEnvironment.getApplication();
        WCloudSystemSettings settings = new WCloudSystemSettings();
        settings.pushAppKey = "push-key";
        settings.pushAppSecret = "push-secret";
        settings.serviceLocation = WCloudSystemSettings.ServiceLocation.CN;
        settings.isAutoRefreshToken = true;
        settings.context = application;
        // The session must hold the push settings before registerPushService reads them.
        WCloudSessionManager.sharedInstance().init(application).configSystemSetting(settings);

        application.registerPushService(new WCloudAliCloudPushOption(), callback());
        application.bindAccount("user-1", callback());

        assertEquals(2, results.size());
        // Only the prefix is checked for registration, since its data is not fixed by the test.
        assertTrue(results.get(0).startsWith("ok:"));
        // Binding answers with the account it bound.
        assertEquals("ok:user-1", results.get(1));
    }
}
