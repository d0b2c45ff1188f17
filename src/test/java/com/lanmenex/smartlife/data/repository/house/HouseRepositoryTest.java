package com.lanmenex.smartlife.data.repository.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.data.repository.house.source.HouseDataSourceImpl;
import com.lanmenex.smartlife.sdk.WCloudSessionManager;
import com.lanmenex.smartlife.sdk.WCloudSystemSettings;
import com.lanmenex.smartlife.sdk.family.entity.ArgHouseInfo;
import com.lanmenex.smartlife.sdk.login.ArgAuthorization;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The house list as the home screen fetches it: HouseRepository over HouseDataSourceImpl and the
 * app's AppDatabase, against a local server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseRepositoryTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; server.url reads it back below.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        WCloudSystemSettings settings = new WCloudSystemSettings();
        settings.serviceLocation = WCloudSystemSettings.ServiceLocation.CN;
        settings.appId = "app-id";
        settings.appKey = "app-key";
        settings.appSecret = "app-secret";
        settings.defaultNetworkTimeout = 10;
        settings.languageType = WCloudSystemSettings.ArgLanguageType.ArgLanguageType_EN;
        settings.context = app;
        WCloudSessionManager.sharedInstance().configSystemSetting(settings);
        ArgAuthorization authorization = new ArgAuthorization();
        authorization.setAccessToken("access");
        WCloudSessionManager.sharedInstance().configAuthorization(authorization);
        // Maps the domain name zdk_default to the mock server's root URL, so requests tagged with
        // that domain are rewritten to go to it.
        RetrofitUrlManager.getInstance().putDomain("zdk_default", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        AppDatabase.getInstance(app).close();
        // Without this, the next getInstance would hand back the database that was just closed.
        ReflectionHelpers.setStaticField(AppDatabase.class, "sInstance", null);
    }

    @Test
    public void serverListReplacesStoredHousesWithOwnHousesFirst() throws Exception {
        AppDatabase db = AppDatabase.getInstance(app);
        HouseDetail stale = new HouseDetail();
        stale.setHouseId(5);
        db.houseDao().insertHouse(stale);
        // House 8 belongs to u2 while house 7's owner_id equals its user_id u1, which the
        // assertions below treat as the user's own house, listed first and marked master.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"msg\":\"ok\",\"data\":{\"list\":["
                + "{\"id\":8,\"name\":\"Friend\",\"owner_id\":\"u2\",\"user_id\":\"u1\"},"
                + "{\"id\":7,\"name\":\"Home\",\"owner_id\":\"u1\",\"user_id\":\"u1\",\"room_num\":3}]}}"));

        // Capacity 1: states::offer keeps the first state and returns false for any later one
        // while that one is unpolled.
        BlockingQueue<ViewState<List<ArgHouseInfo>>> states = new ArrayBlockingQueue<>(1);
        new HouseRepository(new HouseDataSourceImpl(app), db).fetchHouseList(states::offer);

        // On timeout poll returns null and the read of data below throws NullPointerException; a
        // state that is not Success throws ClassCastException.
        ViewState<List<ArgHouseInfo>> state = states.poll(10, TimeUnit.SECONDS);
        List<ArgHouseInfo> houses = ((ViewState.Success<List<ArgHouseInfo>>) state).data;
        assertEquals(7, houses.get(0).getHouseId());
        assertEquals(8, houses.get(1).getHouseId());
        assertTrue(db.houseDao().loadHouseById(7).isMaster());
        assertEquals(3, db.houseDao().loadHouseById(7).getRoomNum());
        assertEquals("Friend", db.houseDao().loadHouseById(8).getName());
        assertNull(db.houseDao().loadHouseById(5));
    }
}
