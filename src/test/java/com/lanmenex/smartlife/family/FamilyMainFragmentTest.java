/*
 * Tests the Home tab fragment inside Host, a bare activity with one container, after setUp seeds
 * the cloud with an Office holding a fan and a Home holding a lamp. openHome builds a Host, adds
 * the fragment obtained from ARouter and lets pending work run; deviceList, devices and shows then
 * read the FamilyDevicesFragment child page's list. The tests cover toggling the lamp, switching
 * house, the add button, the BLE pairing prompt and the weather card. Screens started from Home
 * are read with nextStarted rather than launched. Every Host is kept in hosts so tearDown can
 * destroy any that are still alive.
 */
package com.lanmenex.smartlife.family;

import static com.lanmenex.smartlife.family.FamilyUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.APSService;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanmenex.smartlife.LoggedInApp;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.service.LocationClient;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.device.bledevice.batch.BleBatchProvisionActivity;
import com.lanmenex.smartlife.device.list.DeviceListActivity;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.family.main.FamilyMainFragment;
import com.lanmenex.smartlife.family.main.fragment.FamilyDevicesFragment;
import com.lanmenex.smartlife.weather.WeatherDetailActivity;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cloud.Cloud;
import cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The Home tab (route /family/main) hosted in a plain activity, for an owner of two houses whose
 * devices the cloud stand-in holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SmartLifeApplication.class)
public class FamilyMainFragmentTest {

    /** Stands in for the main screen's tab host. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so the fragment's AppCompat views inflate
            // with the app's theme.
            setTheme(com.lanmenex.smartlife.R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            // openHome adds the Home fragment to this ID, and deviceList looks it up there.
            container.setId(R.id.container);
            setContentView(container);
        }
    }

    private CloudServer server;
    private int homeId;
    /**
     * Kept so tests can read the device state held on the server side.
     */
    private Cloud.Device lamp;

    @Before
    public void setUp() throws Exception {
        server = LoggedInApp.startCloud();
        LoggedInApp.startOnTestServer();
        LoggedInApp.registerAndLogIn(server, LoggedInApp.PHONE, LoggedInApp.PASSWORD);
        int officeId = LoggedInApp.createHouse("Office", "Hall");
        // Home is created after Office; the first test expects the tab to open on Home.
        homeId = LoggedInApp.createHouse("Home", "Living", "Bed");
        lamp = server.cloud().addDevice(homeId, 0, "dev-lamp", "Lamp");
        lamp.deviceType = "1"; // Product.TYPE_BLE_HF, which the Home cards show online
        // Only the Office house holds the fan, which switchesHouse expects to see after the
        // change.
        server.cloud().addDevice(officeId, 0, "dev-fan", "Fan");
    }

    private final List<ActivityController<Host>> hosts = new java.util.ArrayList<>();

    @After
    public void tearDown() {
        // the Home tab leaves observers on app-wide LiveData (BLE connector) until it is destroyed
        for (ActivityController<Host> host : hosts) {
            // Hosts already destroyed are skipped; homeShowsTheHouseDevicesAndTogglesOne destroys
            // its first host itself.
            if (!host.get().isDestroyed()) {
                host.pause().stop().destroy();
            }
        }
        LoggedInApp.stop(server);
    }

    private ActivityController<Host> openHome() {
        // The host is registered right away so it is cleaned up even if a later step fails.
        ActivityController<Host> host = Robolectric.buildActivity(Host.class).setup();
        hosts.add(host);
        Fragment home = (Fragment) ARouter.getInstance().build("/family/main").navigation();
        // commitNow attaches the fragment synchronously, so its receiver exists before the
        // broadcast below.
        host.get().getSupportFragmentManager().beginTransaction().add(R.id.container, home).commitNow();
        // the connectivity state the system hands a new receiver (a sticky broadcast on a device)
        host.get().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        FamilyUi.idle();
        return host;
    }

    /**
     * Searches the Home fragment's child fragments for a FamilyDevicesFragment that has a view and
     * returns its list, or null while no page is ready.
     */
    private static RecyclerView deviceList(AppCompatActivity host) {
        Fragment home = host.getSupportFragmentManager().findFragmentById(R.id.container);
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            if (page instanceof FamilyDevicesFragment && page.getView() != null) {
                return page.getView().findViewById(R.id.list);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<DeviceDetail> devices(AppCompatActivity host) {
        RecyclerView list = deviceList(host);
        // An empty list stands in while the page or adapter does not exist yet, so the helpers
        // below can poll without null checks.
        return list == null || list.getAdapter() == null ? java.util.Collections.emptyList()
                : ((BaseQuickAdapter<DeviceDetail, ?>) list.getAdapter()).getData();
    }

    /**
     * True only when exactly one device is listed, with the given name, switch state and online
     * "1", and its first row is laid out.
     */
    private static boolean shows(AppCompatActivity host, String name, int switchStatus) {
        List<DeviceDetail> devices = devices(host);
        return devices.size() == 1 && name.equals(devices.get(0).getName()) && devices.get(0).getSwitchStatus() == switchStatus
                && "1".equals(devices.get(0).getOnline()) && FamilyUi.row(deviceList(host), 0) != null;
    }

    @Test
    public void homeShowsTheHouseDevicesAndTogglesOne() throws Exception {
        ActivityController<Host> host = openHome();
        waitFor("the lamp, online and off", () -> shows(host.get(), "Lamp", 0));
        assertEquals("Home", ((TextView) host.get().findViewById(R.id.family_name)).getText().toString());

        // While off, the switch starts enabled and unselected.
        View button = FamilyUi.row(deviceList(host.get()), 0).itemView.findViewById(R.id.btn_switch);
        assertTrue(button.isEnabled());
        assertFalse(button.isSelected());
        button.performClick();
        // Both the adapter data and the button's selected state must show the lamp as on.
        waitFor("the lamp on", () -> shows(host.get(), "Lamp", 1)
                && FamilyUi.row(deviceList(host.get()), 0).itemView.findViewById(R.id.btn_switch).isSelected());
        // The server's copy of the lamp must record power_switch as 1, proving the command left
        // the app.
        waitFor("the command at the device", () -> ((Number) lamp.dpStatus.get("power_switch")).intValue() == 1);
        // After the first host is destroyed, a fresh one must load the on state back from the
        // cloud.
        host.pause().stop().destroy();

        ActivityController<Host> again = openHome();
        waitFor("the lamp on after coming back", () -> shows(again.get(), "Lamp", 1));
    }

    @Test
    public void switchesHouse() throws Exception {
        ActivityController<Host> host = openHome();
        waitFor("the lamp of Home", () -> shows(host.get(), "Lamp", 0));
        host.get().findViewById(R.id.family_name).performClick();
        FamilyUi.idle();
        RecyclerView houses = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
        List<?> data = ((BaseQuickAdapter<?, ?>) houses.getAdapter()).getData();
        // The dialog's order is not fixed, so Office's position is looked up by name.
        int office = data.indexOf(data.stream().filter(h -> "Office".equals(((HouseDetail) h).getName())).findFirst().get());
        // Scrolling brings that row into layout so that row() can return its holder.
        houses.scrollToPosition(office);
        waitFor("the houses laid out", () -> FamilyUi.row(houses, office) != null);
        FamilyUi.row(houses, office).itemView.performClick();

        waitFor("the fan of Office", () -> shows(host.get(), "Fan", 0));
        waitFor("the Office name", () -> "Office".equals(((TextView) host.get().findViewById(R.id.family_name)).getText().toString()));
    }

    /**
     * Takes the next started intent off the application's queue, so each call sees a later start.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void plusOpensAddDevice() throws Exception {
        ActivityController<Host> host = openHome();
        waitFor("the lamp of Home", () -> shows(host.get(), "Lamp", 0));
        host.get().findViewById(R.id.btn_add).performClick();
        FamilyUi.idle();
        assertEquals(DeviceListActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void nearbyBleDeviceIsOfferedForPairing() throws Exception {
        // The advertised name below embeds this product key.
        server.cloud().addProduct("Plugs", "pkble", "BLE plug", "LBLE");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // a local BLE device advertising its name "AZ-<product key>-..."
        byte[] name = "AZ-pkble-01".getBytes(StandardCharsets.US_ASCII);
        // The buffer is exactly the five fixed bytes plus the name, so array() returns no trailing
        // zeros.
        ByteBuffer adv = ByteBuffer.allocate(5 + name.length).put(new byte[]{0x02, 0x01, 0x06, (byte) (name.length + 1), 0x09}).put(name);
        // The scan result comes from a fixed device address with an RSSI of -50.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(adapter.getRemoteDevice("A4:C1:38:00:00:09"),
                ScanRecord.parseFromBytes(adv.array()), -50, 1L));

        ActivityController<Host> host = openHome();
        waitFor("the lamp of Home", () -> shows(host.get(), "Lamp", 0));
        // Home scans once the permissions it asks for are granted (the next time it shows)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE",
                "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT");
        // Pausing and resuming makes Home show again, now with the permissions it needs to scan.
        host.pause().resume();
        waitFor("the prompt with the plug", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && FamilyUi.row(ShadowDialog.getLatestDialog().findViewById(android.R.id.list), 0) != null);
        RecyclerView found = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
        // The row's title is the product name given to addProduct.
        assertEquals("BLE plug", ((TextView) FamilyUi.row(found, 0).itemView.findViewById(android.R.id.title)).getText().toString());

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        FamilyUi.idle();
        Intent batch = nextStarted();
        assertEquals(BleBatchProvisionActivity.class.getName(), batch.getComponent().getClassName());
        // Confirming starts batch provisioning with the one found device in the deviceList extra.
        assertEquals(1, batch.getParcelableArrayListExtra("deviceList").size());
    }

    /** The phone's GPS reports a fix (a receiver reports one every second or so while an app listens). */
    private static boolean gpsFix(LocationManager gps, double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        // The fix is stamped with the current time and elapsed realtime, so it reads as fresh.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(gps).simulateLocation(fix);
        return true;
    }

    /** The listener LocationClient gave AMap's client, where AMap's client (5.5.0: AMapLocationClient.b, its list e) keeps it. */
    @SuppressWarnings("unchecked")
    private static AMapLocationListener locationClientListener() {
        // Follows private fields by reflection from the LocationClient singleton and returns the
        // first listener registered in that list.
        Object client = ReflectionHelpers.getField(LocationClient.getInstance(), "mLocationClient");
        Object amap = ReflectionHelpers.getField(client, "b");
        return ((List<AMapLocationListener>) ReflectionHelpers.getField(amap, "e")).get(0);
    }

    /**
     * Reads a TextView's text as a String.
     */
    private static String text(AppCompatActivity host, int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    @Test
    public void weatherCardShowsThePhonesPlaceAndOpensItsDetail() throws Exception {
        // Guangzhou's weather is tied to its coordinates.
        Map<String, String> guangzhou = new HashMap<>();
        guangzhou.put("cond_code", "101");
        guangzhou.put("tmp", "26");
        guangzhou.put("hum", "80");
        guangzhou.put("wind_sc", "2");
        server.cloud().setWeather(113.26, 23.13, "Yuexiu", "Guangzhou", guangzhou);
        // Shenzhen gets a copy with a different temperature, so the card visibly changes.
        Map<String, String> shenzhen = new HashMap<>(guangzhou);
        shenzhen.put("tmp", "29");
        server.cloud().setWeather(114.06, 22.54, "Futian", "Shenzhen", shenzhen);
        // Cached weather is cleared so the card can only show what this test's location produces.
        SPUtils.getInstance("weather").clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE");
        // the host's part: AMap's location service (in the manifest) created, its binder handed to the client that binds it
        Intent aps = new Intent(RuntimeEnvironment.getApplication(), APSService.class);
        // Binding the location service yields the binder of a service built here, so the client
        // gets a working service.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(aps.getComponent(),
                Robolectric.buildService(APSService.class, aps).create().get().onBind(aps));
        LocationManager gps = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // GPS is enabled so simulated fixes are delivered.
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        ActivityController<Host> host = openHome();
        // A fix is sent on each poll until the card shows Guangzhou.
        waitFor("Guangzhou's weather on the card", () -> gpsFix(gps, 23.13, 113.26) && "Guangzhou".equals(text(host.get(), R.id.city_info)));
        assertEquals("26°", text(host.get(), R.id.weather_info));

        // AMap's client answers every later request with that cached fix (README), so the moved fix,
        // with the address AMap's servers add, is handed to LocationClient's listener as AMap's client hands it on
        AMapLocation moved = new AMapLocation(LocationManager.GPS_PROVIDER);
        moved.setLatitude(22.54);
        moved.setLongitude(114.06);
        moved.setCity("Shenzhen");
        moved.setDistrict("Futian");
        // The listener is called directly, as AMap's client would call it with a new location.
        locationClientListener().onLocationChanged(moved);
        waitFor("Shenzhen's weather on the card", () -> "Shenzhen".equals(text(host.get(), R.id.city_info)));
        // The card must now show Shenzhen at 29°.
        assertEquals("29°", text(host.get(), R.id.weather_info));

        // Tapping the card starts the detail screen with the card's current place in its extras.
        host.get().findViewById(R.id.weather_content).performClick();
        FamilyUi.idle();
        Intent detail = nextStarted();
        assertEquals(WeatherDetailActivity.class.getName(), detail.getComponent().getClassName());
        // A delta of 0 demands the exact coordinates.
        assertEquals(114.06, detail.getDoubleExtra("lng", 0), 0);
        assertEquals(22.54, detail.getDoubleExtra("lat", 0), 0);
        assertEquals("Shenzhen", detail.getStringExtra("city"));
        assertEquals("Futian", detail.getStringExtra("district"));
    }
}
