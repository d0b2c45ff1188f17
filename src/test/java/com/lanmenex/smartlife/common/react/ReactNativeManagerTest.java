package com.lanmenex.smartlife.common.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanmenex.smartlife.LoggedInApp;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.data.repository.data.SPUtils;
import com.lanmenex.smartlife.family.FamilyMainFragmentTest;
import com.lanmenex.smartlife.family.R;
import com.lanmenex.smartlife.family.main.fragment.FamilyDevicesFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import cloud.CloudServer;

/**
 * A device tapped on Home opens its React Native panel: ReactNativeManager fetches the product's
 * panel bundle from the cloud stand-in, unpacks and caches it by version, and hands it to ReactActivity
 * (whose JavaScript engine does not load on this JVM: the test reads the Intent it is started with).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SmartLifeApplication.class)
public class ReactNativeManagerTest {

    /**
     * Built only inside the test, so it stays null if a test fails before that point.
     */
    private CloudServer server;
    private SmartLifeApplication app;
    private ActivityController<FamilyMainFragmentTest.Host> host;

    @Before
    public void setUp() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        // Order matters: the cloud runs first, the app is pointed at it, and only then is an
        // account registered and logged in on it.
        server = LoggedInApp.startCloud();
        app = LoggedInApp.startOnTestServer();
        LoggedInApp.registerAndLogIn(server, LoggedInApp.PHONE, LoggedInApp.PASSWORD);
        int houseId = LoggedInApp.createHouse("Home", "Living");
        // the host creates the providers the manifest declares (okdownload's takes the context from it)
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        // the host's disk, whose free space okdownload checks before it writes
        ShadowStatFs.registerStats(app.getFilesDir(), 1000, 1000, 1000);

        server.cloud().addDevice(houseId, 0, "dev-lamp", "Lamp").deviceType = "1";
    }

    @After
    public void tearDown() {
        // The null and isDestroyed checks keep tearDown from failing on a host that was never
        // built or is already gone.
        if (host != null && !host.get().isDestroyed()) {
            host.pause().stop().destroy();
        }
        // The cloud is stopped on every run, even when the host was never built.
        LoggedInApp.stop(server);
    }

    /**
     * Builds a panel archive holding the JS bundle and a module.json whose name is what
     * ReactActivity later receives as moduleName. The version inside module.json is always 0.1;
     * the version the test varies is the one passed to publishPanel.
     */
    public static byte[] panelZip(String moduleName, String bundle) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the ZipOutputStream writes the archive's central directory, so toByteArray must
        // come after the try block.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("index.android.bundle"));
            zip.write(bundle.getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("module.json"));
            zip.write(("{\"name\":\"" + moduleName + "\",\"version\":\"0.1\"}").getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    /** The Home tab's first device card, laid out. */
    @SuppressWarnings("unchecked")
    private View lampCard() {
        Fragment home = host.get().getSupportFragmentManager().findFragmentById(R.id.container);
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            if (page instanceof FamilyDevicesFragment && page.getView() != null) {
                RecyclerView list = page.getView().findViewById(R.id.list);
                // RecyclerView creates view holders only once it is measured and laid out. Until
                // then findViewHolderForAdapterPosition returns null: 480 px wide, up to 4000 px
                // tall.
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
                list.layout(0, 0, 480, list.getMeasuredHeight());
                RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
                // the card once the device's online state has come in (the list is bound again then)
                java.util.List<DeviceDetail> devices = ((BaseQuickAdapter<DeviceDetail, ?>) list.getAdapter()).getData();
                // Stays null until the first device reports online "1", so waiters keep polling
                // through the rebind.
                return row == null || devices.isEmpty() || !"1".equals(devices.get(0).getOnline())
                        ? null : row.itemView;
            }
        }
        return null;
    }

    private Intent panelStarted() throws InterruptedException {
        // A one-element array lets the lambda hand the found Intent back out.
        Intent[] next = new Intent[1];
        // ARouter starts screens from the context it was initialised with
        LoggedInApp.waitUntil(() -> {
            // okdownload's writer paces itself by SystemClock, which moves only when the looper's clock does
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            // The start may be recorded on either application object, so both are checked.
            next[0] = shadowOf(app).getNextStartedActivity();
            if (next[0] == null) {
                next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // Only an Intent naming a component counts as the panel start.
            return next[0] != null && next[0].getComponent() != null;
        });
        assertEquals("com.lanmenex.smartlife.rn.react.ReactActivity", next[0].getComponent().getClassName());
        return next[0];
    }

    @Test
    public void tappingADeviceFetchesItsPanelCachesItByVersionAndOpensReactActivity() throws Exception {
        server.cloud().publishPanel("pk-dev-lamp", "1", panelZip("LampPanel", "// lamp panel 1"));
        host = Robolectric.buildActivity(FamilyMainFragmentTest.Host.class).setup();
        // ARouter resolves "/family/main" to the home fragment, which is hosted in the test
        // activity's container.
        Fragment home = (Fragment) ARouter.getInstance().build("/family/main").navigation();
        host.get().getSupportFragmentManager().beginTransaction().add(R.id.container, home).commitNow();
        // A connectivity change; the test then waits for the lamp card to show as online.
        host.get().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        LoggedInApp.waitUntil(() -> lampCard() != null);
        // Lets work posted after the card's rebind run before the first tap.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));

        lampCard().performClick();
        Intent first = panelStarted();
        // Kept so the second tap can be checked against the same cached file.
        String bundle = first.getStringExtra("jsBundleFile");
        assertEquals("LampPanel", first.getStringExtra("moduleName"));
        assertEquals("dev-lamp", first.getBundleExtra("jsProperties").getString("deviceId"));
        assertEquals("// lamp panel 1", new String(Files.readAllBytes(new File(bundle).toPath()), StandardCharsets.UTF_8));

        // a newer panel: the next tap opens the cached one at once and fetches version 2 for later
        server.cloud().publishPanel("pk-dev-lamp", "2", panelZip("LampPanel2", "// lamp panel 2"));
        lampCard().performClick();
        // The same path as version 1 shows the cached panel opened before version 2 arrived.
        assertEquals(bundle, panelStarted().getStringExtra("jsBundleFile"));
        LoggedInApp.waitUntil(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            // The cached panel record for the product is stored under "p_" plus its key. It
            // mentions LampPanel2 once the newer archive is in.
            return SPUtils.get().getString("p_pk-dev-lamp", "").contains("LampPanel2");
        });
    }
}
