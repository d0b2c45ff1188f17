package com.lanmenex.smartlife;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;

import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.repository.data.AppDataRepository;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.data.repository.house.HouseRepository;
import com.lanmenex.smartlife.data.repository.house.source.HouseDataSourceImpl;
import com.lanmenex.smartlife.family.main.fragment.FamilyDevicesFragment;
import com.lanmenex.smartlife.login.LoginModel;
import com.lanmenex.smartlife.login.RegisterOrForgetModel;
import com.lanmenex.smartlife.login.data.Country;
import com.lanmenex.smartlife.sdk.WCloudSystemSettings;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCreateDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;
import com.lanmenex.smartlife.sdk.family.entity.ArgHouseInfo;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cloud.CloudServer;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

/**
 * Test helper: the app started on the test server (CN_TEST) against the cloud stand-in, with a
 * user registered and logged in through the app's own models and a current house. Use from a
 * Robolectric test with {@code @Config(application = SmartLifeApplication.class)}:
 * <pre>
 * server = LoggedInApp.startCloud();          // @Before (or @BeforeClass)
 * LoggedInApp.startOnTestServer();          // CN_TEST server and country, routes
 * LoggedInApp.registerAndLogIn(server, LoggedInApp.PHONE, LoggedInApp.PASSWORD);
 * int houseId = LoggedInApp.createHouse("Home", "Living", "Bed");
 * ...
 * LoggedInApp.stop(server);                   // @After
 * </pre>
 */
public final class LoggedInApp {

    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "secret1";

    private LoggedInApp() {
    }

    /**
     * The cloud stand-in on 127.0.0.1, reached through the JVM's http proxy setting; the weather
     * API's https address (the one request without a Domain-Name) as plain http the same way.
     */
    public static CloudServer startCloud() throws Exception {
        CloudServer server = CloudServer.start(0);
        server.useAsHttpProxy();
        // Requests without a Domain-Name go to this base in plain http, so the proxy, not TLS,
        // carries them.
        RetrofitUrlManager.getInstance().setGlobalDomain("http://free-api.heweather.net");
        return server;
    }

    /** Chooses CN_TEST as ChooseServerModel stores it and starts the application again, then adds the routes. */
    public static SmartLifeApplication startOnTestServer() {
        // Robolectric's application; its base context is reused for the second one.
        SmartLifeApplication first = (SmartLifeApplication) RuntimeEnvironment.getApplication();
        // Saved before the new application's onCreate, so that start sees CN_TEST.
        AppDataRepository.saveServerLocation(WCloudSystemSettings.ServiceLocation.CN_TEST.getValue());
        // the country on the test server, as ChooseCountryActivity + LoginActivity store it, so
        // that the login screens keep the server
        for (Country country : new LoginModel(first).getCountries()) {
            // Every matching country is saved, and the last one wins.
            if ("CN_TEST".equals(country.getServerType())) {
                AppDataRepository.saveCountryRegion(GsonUtils.toJson(country));
            }
        }
        SmartLifeApplication app = new SmartLifeApplication();
        // The second application shares the first's base context, and with it the stored settings
        // saved above.
        shadowOf(app).callAttach(first.getBaseContext());
        app.onCreate();
        // Routes are added after onCreate, as ARouterHost must follow ARouter.init.
        ARouterHost.addRouteGroups();
        return app;
    }

    /** Registers with the auth code the stand-in sent (RegisterOrForgetModel), then logs in as LoginModel does; returns the user id. */
    public static String registerAndLogIn(CloudServer server, String phone, String password) throws InterruptedException {
        register(server, phone, password);
        BlockingQueue<ViewState<?>> states = new ArrayBlockingQueue<>(8);
        new LoginModel(SmartLifeApplication.getMainApplication()).login(phone, password, states::offer);
        result(states);
        return AppDataRepository.getUserId();
    }

    /** Registers an account with the auth code the stand-in sent, through RegisterOrForgetModel (no login). */
    public static void register(CloudServer server, String phone, String password) throws InterruptedException {
        BlockingQueue<ViewState<?>> states = new ArrayBlockingQueue<>(8);
        RegisterOrForgetModel register = new RegisterOrForgetModel(SmartLifeApplication.getMainApplication());
        register.sendRegisterAuthCode(phone, "+86", states::offer);
        result(states);
        register.register(phone, password, server.cloud().lastAuthCode(phone, 1), states::offer);
        result(states);
    }

    /** Creates a house with these rooms through HouseRepository and makes it the current house; returns its id. */
    public static int createHouse(String name, String... rooms) throws InterruptedException {
        SmartLifeApplication app = SmartLifeApplication.getMainApplication();
        BlockingQueue<ViewState<?>> states = new ArrayBlockingQueue<>(8);
        new HouseRepository(new HouseDataSourceImpl(app), AppDatabase.getInstance(app))
                .createFamily(name, Arrays.asList(rooms), states::offer);
        // createFamily's success data is an ArgHouseInfo.
        int houseId = ((ArgHouseInfo) result(states)).getHouseId();
        // Later calls take this house as the current one.
        AppDataRepository.saveHouseId(houseId);
        return houseId;
    }

    /** Binds a device of the product to the house through DeviceRepository, as pairing does; returns the cloud's device. */
    public static WCloudDevice bindDevice(int houseId, String deviceId, String productKey, String name) throws InterruptedException {
        return bindDevice(createDevice(houseId, deviceId, productKey, name));
    }

    /** The bind request for a device of the product in the house. */
    public static WCloudCreateDevice createDevice(int houseId, String deviceId, String productKey, String name) {
        WCloudCreateDevice create = new WCloudCreateDevice();
        create.setDevice_id(deviceId);
        create.setProduct_key(productKey);
        create.setDevice_name(name);
        create.setHouse_id(houseId);
        return create;
    }

    /** The bind as pairing sends it (a BLE device's with its pairing data), through the app's DeviceRepository. */
    public static WCloudDevice bindDevice(WCloudCreateDevice create) throws InterruptedException {
        SmartLifeApplication app = SmartLifeApplication.getMainApplication();
        BlockingQueue<ViewState<?>> states = new ArrayBlockingQueue<>(8);
        new DeviceRepository(new DeviceDataSourceImpl(app), AppDatabase.getInstance(app)).bindDevice(create, states::offer);
        return (WCloudDevice) result(states);
    }

    public static void stop(CloudServer server) {
        server.stop();
        CloudServer.clearHttpProxy();
    }

    /** Runs the main looper until the condition holds (10 s at most); network callbacks come on other threads. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each idle, so a condition already true returns at once.
        long until = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > until) {
                throw new AssertionError("timed out waiting");
            }
            // Runs tasks posted to the main looper; the sleep gives other threads time.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Measures and lays a view out on a 1080 x 1920 screen, so that lists bind their rows. */
    public static void layOut(View view) {
        // EXACTLY in both directions makes the view take the full size whatever its layout params.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The Home tab's device list among these fragments and their children, null while it has no view. */
    public static RecyclerView homeDeviceList(FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            if (f instanceof FamilyDevicesFragment && f.getView() != null) {
                // Depth-first through child fragment managers; the first fragment with a view
                // wins.
                return f.getView().findViewById(R.id.list);
            }
            RecyclerView inner = homeDeviceList(f.getChildFragmentManager());
            if (inner != null) return inner;
        }
        return null;
    }

    /**
     * Taps the view where it shows: a touch at its centre given to its window, so that a view of no
     * size, or covered by another, takes no tap.
     */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // For example, a view at (0, 200) of 1080 x 300 is tapped at (540, 350).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            // Sent to the root, so hit testing picks whatever view is at that point.
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        // Runs the click work posted to the main looper before tap returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity's window drawn into a bitmap (with {@code @GraphicsMode(NATIVE)}, as the screen shows it). */
    public static Bitmap render(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // createBitmap throws on a width or height of 0, so the window must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Waits for the success of one request (callbacks come on OkHttp's threads); an error fails. */
    private static Object result(BlockingQueue<ViewState<?>> states) throws InterruptedException {
        long until = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < until) {
            // Waits up to 20 ms per round, then idles the main looper whether or not a state came.
            ViewState<?> state = states.poll(20, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            // States that are neither Success nor Error are skipped.
            if (state instanceof ViewState.Success) {
                return ((ViewState.Success<?>) state).data;
            }
            if (state instanceof ViewState.Error) {
                // An error fails at once instead of waiting out the 10 s.
                throw new AssertionError("cloud stand-in refused: " + state);
            }
        }
        throw new AssertionError("no answer from the cloud stand-in");
    }
}
