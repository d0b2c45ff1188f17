/*
 * Sends real requests through the SDK's session and network stack to a MockWebServer on loopback,
 * reached by pointing the zdk_default domain at it. setUp configures settings first, then old
 * tokens, then the refresh listener, matching the app's start-up order. fetchHouseList puts either
 * the parsed house list or the error into one queue of capacity one, and each test polls it and
 * casts to the type it expects. The tests check parsing, the signature headers, the
 * refresh-and-retry path for code 20202, and how HTTP and business errors reach the caller.
 */
package com.lanmenex.smartlife.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanmenex.smartlife.sdk.family.WCloudHouseManager;
import com.lanmenex.smartlife.sdk.family.entity.ArgHouseInfo;
import com.lanmenex.smartlife.sdk.login.ArgAuthorization;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.WCloudTokenRefreshListener;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Requests go out as the app sends them (session settings, NetworkManager, managers) to a local
 * server that the default domain is pointed at.
 */
@RunWith(RobolectricTestRunner.class)
public class WCloudCloudApiTest {

    private MockWebServer server;
    /**
     * NetworkManager and its interceptors live for the whole process, so the refresh listener
     * they keep is the one the first test registered: one listener serves all tests.
     */
    private static final BlockingQueue<ArgAuthorization> refreshed = new ArrayBlockingQueue<>(1);
    /**
     * The refresh listener is static, so the single instance the network stack keeps still feeds
     * this queue in later tests.
     */
    private static final WCloudTokenRefreshListener REFRESH_LISTENER = new WCloudTokenRefreshListener() {
        @Override
        public void refreshToken(ArgAuthorization authorization) {
            refreshed.offer(authorization);
        }

        @Override
        public int getErrorCode() {
            // The response code that makes the stack refresh the token and retry the request.
            return 20202;
        }
    };
    /**
     * Holds one result per test; each test polls it once.
     */
    private final BlockingQueue<Object> results = new ArrayBlockingQueue<>(1);

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Port 0 lets the system choose a free port on loopback.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);

        WCloudSystemSettings settings = new WCloudSystemSettings();
        settings.serviceLocation = WCloudSystemSettings.ServiceLocation.CN;
        settings.appId = "app-id";
        settings.appKey = "app-key";
        settings.appSecret = "app-secret";
        settings.defaultNetworkTimeout = 10;
        settings.languageType = WCloudSystemSettings.ArgLanguageType.ArgLanguageType_EN;
        settings.isAutoRefreshToken = true;
        settings.context = RuntimeEnvironment.getApplication();
        // Same order as SmartLifeApplication.initApiSDK: settings first, then the refresh listener.
        WCloudSessionManager session = WCloudSessionManager.sharedInstance();
        session.configSystemSetting(settings);
        // Every test starts from the old tokens, because the refresh test replaces them on the
        // shared session.
        session.configAuthorization(authorization("old-access", "old-refresh"));
        session.setTokenRefreshListener(REFRESH_LISTENER);
        // Requests for the default domain now go to the mock server; the test asserts the
        // Domain-Name header does not reach the server.
        RetrofitUrlManager.getInstance().putDomain("zdk_default", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static ArgAuthorization authorization(String access, String refresh) {
        ArgAuthorization authorization = new ArgAuthorization();
        authorization.setAccessToken(access);
        authorization.setRefreshToken(refresh);
        return authorization;
    }

    private void fetchHouseList() {
        WCloudHouseManager.initialize().fetchHouseList(new WCloudHttpCallback<List<ArgHouseInfo>>() {
            @Override
            public void argHttpSuccessCallback(List<ArgHouseInfo> houses) {
                results.offer(houses);
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                // Success and failure share the queue; the test's cast shows which one it expects.
                results.offer(error);
            }
        });
    }

    private static String hmacSha256(String secret, String content) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        // Each MAC byte is masked to 0..255 and printed as two lowercase hex digits (byte -1
        // becomes "ff"), so the 32-byte HMAC gives 64 characters.
        for (byte b : mac.doFinal(content.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    @Test
    public void signedRequestReachesTheServerAndTheAnswerIsParsed() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"msg\":\"ok\",\"data\":{\"list\":["
                + "{\"id\":7,\"name\":\"Home\",\"owner_id\":\"u1\",\"user_id\":\"u1\",\"room_num\":3}]}}"));

        fetchHouseList();

        @SuppressWarnings("unchecked")
        List<ArgHouseInfo> houses = (List<ArgHouseInfo>) results.poll(10, TimeUnit.SECONDS);
        assertEquals(1, houses.size());
        assertEquals(7, houses.get(0).getHouseId());
        assertEquals("Home", houses.get(0).getName());
        assertEquals(3, houses.get(0).getRoomNum());

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        // Matching this line shows the domain swap kept both the path and the method.
        assertEquals("GET /api/v1/house HTTP/1.1", request.getRequestLine());
        assertNull(request.getHeader("Domain-Name"));
        assertEquals("app-key", request.getHeader("app_key"));
        assertEquals("en", request.getHeader("lan"));
        assertEquals("Bearer old-access", request.getHeader("Authorization"));
        // ts is read back from the request because its value is set when the request is sent.
        String ts = request.getHeader("ts");
        // The expected signature is the HMAC-SHA256 of the Authorization, app_key and ts headers,
        // joined in that order, keyed with the app secret.
        assertEquals(hmacSha256("app-secret", "Authorization=Bearer old-access&app_key=app-key&ts=" + ts),
                request.getHeader("sn"));
    }

    @Test
    public void errorCode20202RefreshesTheTokenAndRetries() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":20202,\"msg\":\"token expired\"}"));
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":{\"access_token\":\"new-access\","
                + "\"refresh_token\":\"new-refresh\",\"expire_period\":\"7\"}}"));
        // The server answers in queue order: the expired code, then the refresh reply, then the
        // retried house list.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":{\"list\":[]}}"));

        fetchHouseList();

        assertTrue(results.poll(10, TimeUnit.SECONDS) instanceof List);
        // The listener hears the new tokens, and the session now holds them too.
        assertEquals("new-access", refreshed.poll(5, TimeUnit.SECONDS).getAccessToken());
        assertEquals("new-access", WCloudSessionManager.sharedInstance().getAuthorization().getAccessToken());

        assertEquals("Bearer old-access", server.takeRequest().getHeader("Authorization"));
        RecordedRequest refresh = server.takeRequest();
        assertEquals("/api/v1/user/refresh_token", refresh.getPath());
        // The refresh request is authorised with the old refresh token, not the access token.
        assertEquals("Bearer old-refresh", refresh.getHeader("Authorization"));
        RecordedRequest retry = server.takeRequest();
        assertEquals("/api/v1/house", retry.getPath());
        // The retry carries the new access token.
        assertEquals("Bearer new-access", retry.getHeader("Authorization"));
    }

    @Test
    public void httpErrorReachesTheCallerAsWCloudHTTPError() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500).setBody("server error"));

        fetchHouseList();

        WCloudHTTPError error = (WCloudHTTPError) results.poll(10, TimeUnit.SECONDS);
        // With an HTTP failure the error code is the HTTP status itself.
        assertEquals(500, error.getErrorCode());
    }

    @Test
    public void businessErrorCodeReachesTheCallerWithTheServerMessage() throws Exception {
        // HTTP status 200, but the body's code is not 200, so the body's code and message become
        // the error.
        server.enqueue(new MockResponse().setBody("{\"code\":40001,\"msg\":\"house not found\"}"));

        fetchHouseList();

        WCloudHTTPError error = (WCloudHTTPError) results.poll(10, TimeUnit.SECONDS);
        assertEquals(40001, error.getErrorCode());
        assertEquals("house not found", error.getErrorMsg());
    }
}
