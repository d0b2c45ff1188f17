/*
 * Drives the BleDeviceConnector singleton through the calls the app makes, against Robolectric's
 * Bluetooth shadows. setUp grants the Bluetooth permissions, enables the adapter, initialises the
 * connector and the mesh service, and records connect, disconnect and timeout callbacks into
 * events. A device that should answer is wrapped in a StandInBleDevice before the connector
 * touches it, and advertise queues scan results on the shadow LE scanner. Connection work runs on
 * the main looper, on BleMultipleManager's handler thread and on the connector's own workers, so
 * every test waits through await, which pumps both loopers until its condition holds. tearDown
 * undoes the registrations because the singletons outlive each test.
 */
package com.lanmenex.smartlife.common.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Looper;

import com.lanmenex.smartlife.blemesh.BleMeshManager;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.talsarex.ble.gatt.manager.BleMultipleManager;
import com.talsarex.ble.mode.ProductDevice;
import com.talsarex.ble.mode.ProductScanDevice;
import com.talsarex.ble.scan.ScanListener;
import com.talsarex.ble.scan.ScanManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * BleDeviceConnector as the app drives it (init from the Application, the house's device list,
 * the auto scan, connect and control from the device page) against Robolectric's Bluetooth shadows
 * and stand-in devices.
 */
@RunWith(RobolectricTestRunner.class)
public class BleDeviceConnectorTest {
    /**
     * A process-wide singleton: its device proxies and listeners persist from one test to the next
     * unless tearDown clears them.
     */
    private final BleDeviceConnector connector = BleDeviceConnector.getInstance();
    /**
     * Filled by the GATT listener registered in setUp with entries such as "dev-a connected" or
     * "dev-c timeout". JUnit builds a new instance for each test, so each test starts with this
     * list empty.
     */
    private final List<String> events = new ArrayList<>();
    private BluetoothAdapter adapter;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Grants the runtime permissions that newer Android versions require for GATT connections
        // and LE scans.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        connector.init(app);
        BleMeshManager.getInstance().initMeshService(app);
        // The test instance is the key for this registration. tearDown removes it by the same key,
        // so a listener from an earlier test cannot keep appending to that test's list.
        connector.addGattListener(this, new BleDeviceConnector.SimpleBleGattCallback() {
            @Override
            public void deviceConnectState(ProductDevice device, boolean isConnect, boolean fromUser) {
                events.add(device.getDeviceId() + (isConnect ? " connected" : " disconnected"));
            }

            @Override
            public void deviceConnectTimeout(ProductDevice device) {
                events.add(device.getDeviceId() + " timeout");
            }
        });
    }

    @After
    public void tearDown() {
        // Stops any scan and drops every registration made under this instance, then terminates
        // the connector, so no scan, listener or connection carries into the next test.
        ScanManager.getInstance().forceStopScan().removeScanListener(this);
        connector.removeGattListener(this).removeNotifyListener(this);
        connector.onTerminate();
    }

    @Test
    public void autoScanConnectsTheHouseDeviceAndReportsANewMeshNode() {
        // Only ...01 gets a StandInBleDevice, so it is the one address that answers a GATT
        // connect. Its advertisement carries only the flags structure.
        new StandInBleDevice(advertise("A4:C1:38:00:00:01", new byte[]{0x02, 0x01, 0x06}));
        // an unprovisioned mesh node: mesh provisioning service data (0x1827) with its device UUID
        byte[] meshAdv = new byte[25];
        // The 25 bytes are the 3-byte flags structure, the length byte 0x15 and the 21 bytes that
        // length announces. The 16 bytes after the nine written here stay zero.
        System.arraycopy(new byte[]{0x02, 0x01, 0x06, 0x15, 0x16, 0x27, 0x18, 0x11, 0x02}, 0, meshAdv, 0, 9);
        advertise("A4:C1:38:00:00:05", meshAdv);

        // Gives the connector the house's device list, with ...01 as dev-a. autoScanAndConnect
        // then connects to the listed address when it finds it.
        connector.updateDeviceList(List.of(detail("dev-a", "A4:C1:38:00:00:01")), true);
        List<String> found = new ArrayList<>();
        ScanManager.getInstance().addScanListener(this, new ScanListener() {
            @Override
            public void onDeviceFound(ProductScanDevice device) {
                found.add(device.getMacAddress() + " " + device.getDeviceType());
            }

            @Override
            public void onFinish(List<ProductScanDevice> devices) {
            }
        });
        ScanManager.getInstance().autoScanAndConnect();
        await(() -> events.contains("dev-a connected"));

        assertTrue(connector.isConnected("dev-a"));
        // found holds only the mesh node, typed "mesh". The listed house device ...01 is connected
        // instead of being reported through onDeviceFound.
        assertEquals(List.of("A4:C1:38:00:00:05 mesh"), found);
    }

    @Test
    public void controlAndStatusRoundTripWithAConnectedDevice() {
        // Creating the StandInBleDevice before connect installs its connection interceptor, so the
        // shadow GATT reports the link and exposes the data service.
        StandInBleDevice standIn = new StandInBleDevice(adapter.getRemoteDevice("A4:C1:38:00:00:02"));
        List<String> notified = new ArrayList<>();
        connector.addNotifyListener(this, (deviceId, data) -> notified.add(deviceId + " " + data));
        connector.connect(detail("dev-b", "A4:C1:38:00:00:02"));
        // The proxy appears in getBleDeviceProxies only once the connection is set up. By then the
        // listener holds exactly one connected event.
        await(() -> connector.getBleDeviceProxies().containsKey("dev-b"));
        assertEquals(List.of("dev-b connected"), events);

        String command = "{\"power_switch\":1}";
        List<BleDeviceProxy.Result> results = new ArrayList<>();
        connector.control("dev-b", command, results::add);
        // The ack notification arrives 50 ms of main-looper time after the write. await covers
        // that delay by advancing the main looper 10 ms per pass.
        await(() -> results.size() == 1);
        assertEquals(200, results.get(0).getCode());
        // Expected control frame: 0x00, then 18 (0x12) for the 18 characters of the command, then
        // the UTF-8 JSON. Because received holds only this frame, the connect sequence wrote
        // nothing else to the write characteristic.
        assertArrayEquals(("\0\u0012" + command).getBytes(StandardCharsets.UTF_8), standIn.received.toByteArray());

        // The status request is answered with STATUS in 20-byte packets, and the result carries
        // the reassembled JSON. notified shows that the notify listener got the status too, while
        // the earlier ack [0x00, 0x01, 0x00] never reached it.
        connector.getDeviceStatus("dev-b", results::add);
        await(() -> results.size() == 2);
        assertEquals(200, results.get(1).getCode());
        assertEquals(StandInBleDevice.STATUS, new String(results.get(1).getData(), StandardCharsets.UTF_8));
        assertEquals(List.of("dev-b " + StandInBleDevice.STATUS), notified);
    }

    @Test
    public void twoStatusRequestsInARowBothGetTheDevicesStatus() {
        new StandInBleDevice(adapter.getRemoteDevice("A4:C1:38:00:00:03"));
        connector.connect(detail("dev-d", "A4:C1:38:00:00:03"));
        await(() -> connector.getBleDeviceProxies().containsKey("dev-d"));

        // a panel asks twice at once: the second request waits for the first one's reply
        List<BleDeviceProxy.Result> first = new ArrayList<>();
        List<BleDeviceProxy.Result> second = new ArrayList<>();
        // Both requests go out before any looper is pumped. Each callback must still receive the
        // full STATUS exactly once.
        connector.getDeviceStatus("dev-d", first::add);
        connector.getDeviceStatus("dev-d", second::add);
        await(() -> first.size() == 1 && second.size() == 1);
        assertEquals(200, first.get(0).getCode());
        assertEquals(StandInBleDevice.STATUS, new String(first.get(0).getData(), StandardCharsets.UTF_8));
        assertEquals(200, second.get(0).getCode());
        assertEquals(StandInBleDevice.STATUS, new String(second.get(0).getData(), StandardCharsets.UTF_8));
    }

    @Test
    public void deviceThatNeverAnswersIsReportedAsConnectTimeout() {
        // No StandInBleDevice is registered for ...04, so the shadow connect never reports a link
        // and no callback fires.
        connector.connect(detail("dev-c", "A4:C1:38:00:00:04"));
        // One idle pass without moving the clock shows that nothing is reported early.
        idle();
        assertTrue(events.isEmpty());
        // Moves the main looper's clock 30 seconds ahead, so any timeout posted there with a delay
        // of up to that length runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        await(() -> !events.isEmpty());
        assertEquals(List.of("dev-c timeout"), events);
        // After the timeout the device does not count as connected.
        assertFalse(connector.isConnected("dev-c"));
    }

    /**
     * Queues one scan result on the shadow LE scanner, with RSSI -50 and timestamp 1, parsed from
     * the raw advertisement bytes. It returns the device so a StandInBleDevice can wrap it.
     */
    private BluetoothDevice advertise(String mac, byte[] adv) {
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, ScanRecord.parseFromBytes(adv), -50, 1L));
        return device;
    }

    /**
     * Every device here has device type "1"; only the id and the MAC differ.
     */
    private static DeviceDetail detail(String deviceId, String mac) {
        DeviceDetail detail = new DeviceDetail();
        detail.setDeviceId(deviceId);
        detail.setMac(mac);
        detail.setDeviceType("1");
        return detail;
    }

    /**
     * Runs the work already queued on the main looper and on BleMultipleManager's handler thread,
     * without moving the main clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(BleMultipleManager.getInstance().getHandlerThread().getLooper()).idle();
    }

    /**
     * Runs the main looper (GATT callbacks) and the manager's thread (connect queue, notifications)
     * while the connector's worker pool catches up, until the condition holds.
     */
    private static void await(BooleanSupplier condition) {
        // At most 200 passes. Each pass moves main-looper time 10 ms and sleeps 10 ms of real time
        // for the worker pool, giving about 2 s of each before the final assertion fails the test.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
