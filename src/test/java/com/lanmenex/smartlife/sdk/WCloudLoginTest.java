/*
 * Runs the sdk's register, login, token-refresh and house calls end to end against a local
 * CloudServer that each test starts, with the JVM's HTTP proxy pointed at it. setUp configures the
 * shared WCloudSessionManager for CN_TEST. Every asynchronous sdk call reports through a callback
 * that puts its payload or its WCloudHTTPError into one blocking queue, and the test thread takes
 * each answer with a ten-second poll. Calls and polls must therefore stay paired one to one and in
 * order. register() has to run first, since it creates the account that later calls log in to.
 */
package com.lanmenex.smartlife.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lanmenex.smartlife.sdk.family.WCloudHouseManager;
import com.lanmenex.smartlife.sdk.family.entity.ArgHouseInfo;
import com.lanmenex.smartlife.sdk.login.ArgAuthorization;
import com.lanmenex.smartlife.sdk.login.ArgPhoneAuthProvider;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.WCloudTokenRefreshListener;
import com.lanmenex.smartlife.sdk.network.callback.AuthProviderListener;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.register.ArgPhoneRegisterProvider;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Register, log in and add a house through the sdk managers, against the cloud stand-in: the
 * app's own CN_TEST addresses, reached through the JVM proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public class WCloudLoginTest {

    private static final String PHONE = "13800000001";
    private CloudServer server;
    /**
     * Shared answer queue with capacity 4: offer silently drops items once it is full, so more
     * than four unread answers would lose the later ones.
     */
    private final BlockingQueue<Object> results = new ArrayBlockingQueue<>(4);

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take any free port; useAsHttpProxy then sends the app's CN_TEST
        // requests to it.
        server = CloudServer.start(0);
        server.useAsHttpProxy();
        WCloudSystemSettings settings = new WCloudSystemSettings();
        settings.serviceLocation = WCloudSystemSettings.ServiceLocation.CN_TEST;
        settings.appId = "app-id";
        settings.appKey = "app-key";
        settings.appSecret = "app-secret";
        settings.languageType = WCloudSystemSettings.ArgLanguageType.ArgLanguageType_EN;
        // Auto refresh is what lets the expired-token test get a new token without logging in
        // again.
        settings.isAutoRefreshToken = true;
        settings.context = RuntimeEnvironment.getApplication();
        WCloudSessionManager session = WCloudSessionManager.sharedInstance();
        // refreshToken is empty here, so any token change a test sees is made by the session
        // manager itself; getErrorCode returns a fixed code.
        session.setTokenRefreshListener(new WCloudTokenRefreshListener() {
            @Override
            public void refreshToken(ArgAuthorization authorization) {
            }

            @Override
            public int getErrorCode() {
                return 20202;
            }
        });
        session.configSystemSetting(settings);
    }

    @After
    public void tearDown() {
        // The proxy is a JVM-wide setting, so it is cleared here; left set, later tests in the
        // same JVM would route to a stopped server.
        CloudServer.clearHttpProxy();
        server.stop();
    }

    private <T> WCloudHttpCallback<T> callback() {
        return new WCloudHttpCallback<T>() {
            @Override
            public void argHttpSuccessCallback(T t) {
                // ArrayBlockingQueue rejects null, so a success with no payload is recorded as the
                // marker "ok", which register() checks for.
                results.offer(t == null ? "ok" : t);
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                results.offer(error);
            }
        };
    }

    /**
     * Returns an ArgAuthorization on success or a WCloudHTTPError on failure; poll gives null if
     * nothing arrives within ten seconds.
     */
    private Object login(String password) throws InterruptedException {
        ArgLoginManager.initialize().login(new ArgPhoneAuthProvider(PHONE, password, null),
                new AuthProviderListener<ArgAuthorization>() {
                    @Override
                    public void argHttpSuccessCallback(ArgAuthorization auth) {
                        results.offer(auth);
                    }

                    @Override
                    public void argHttpFailureCallback(WCloudHTTPError error) {
                        results.offer(error);
                    }
                });
        return results.poll(10, TimeUnit.SECONDS);
    }

    private void register() throws InterruptedException {
        WCloudRegisterManager manager = new WCloudRegisterManager();
        manager.fetchRegisterCode(PHONE, "+86", new ArgPhoneRegisterProvider(), callback());
        // The code request must succeed before the code can be read back from the server's
        // records.
        assertEquals("ok", results.poll(10, TimeUnit.SECONDS));
        // The code is read from what the server recorded for this phone and then typed into
        // registration, as a user would.
        String code = server.cloud().lastAuthCode(PHONE, 1);
        manager.registerNewer(code, PHONE, "secret1", new ArgPhoneRegisterProvider(), callback());
        // Registration also answers with an authorization, not just the "ok" marker.
        assertTrue(results.poll(10, TimeUnit.SECONDS) instanceof ArgAuthorization);
    }

    @Test
    public void registeredUserLogsInAndFindsTheHouseAdded() throws Exception {
        register();
        ArgAuthorization auth = (ArgAuthorization) login("secret1");
        assertNotNull(auth.getAccessToken());
        // A successful login must also install the token in the shared session, since later sdk
        // calls read it from there.
        assertEquals(auth.getAccessToken(), WCloudSessionManager.sharedInstance().getAuthorization().getAccessToken());

        WCloudHouseManager.initialize().createNewHouse("Home", "Street 1", java.util.Arrays.asList("Living", "Bed"), callback());
        // createNewHouse answers with the created house, so its name can be checked directly.
        assertEquals("Home", ((ArgHouseInfo) results.poll(10, TimeUnit.SECONDS)).getName());
        WCloudHouseManager.initialize().fetchHouseList(callback());
        @SuppressWarnings("unchecked")
        List<ArgHouseInfo> houses = (List<ArgHouseInfo>) results.poll(10, TimeUnit.SECONDS);
        // the account's default house, made at registration, and the one added
        assertEquals(2, houses.size());
        // The added house was created with two room names, so its room count is 2.
        ArgHouseInfo added = houses.stream().filter(h -> "Home".equals(h.getName())).findFirst().get();
        assertEquals(2, added.getRoomNum());
    }

    @Test
    public void wrongPasswordIsRefusedAndAnExpiredTokenIsRefreshed() throws Exception {
        register();
        // A refused login answers with an error object, so this cast also checks that no
        // authorization came back.
        assertEquals(20302, ((WCloudHTTPError) login("wrong")).getErrorCode());
        String first = ((ArgAuthorization) login("secret1")).getAccessToken();

        // Once the server has invalidated every issued token, the next call must refresh on its
        // own: the list still arrives and the session holds a different token.
        server.cloud().expireAccessTokens();
        WCloudHouseManager.initialize().fetchHouseList(callback());
        assertTrue(results.poll(10, TimeUnit.SECONDS) instanceof List);
        String now = WCloudSessionManager.sharedInstance().getAuthorization().getAccessToken();
        assertTrue(!first.equals(now));
    }
}
