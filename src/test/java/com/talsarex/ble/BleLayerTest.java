package com.talsarex.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Looper;

import com.lanmenex.smartlife.blemesh.model.PrivateDevice;
import com.lanmenex.smartlife.common.service.factory.SimpleSplitFactory;
import com.talsarex.ble.gatt.MultipleBleGattListener;
import com.talsarex.ble.gatt.manager.BaseBleManager;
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

/**
 * The app's scan and GATT code (ScanManager, BleMultipleManager with its connect queue and
 * ComboGattManager) against Robolectric's Bluetooth shadows and stand-in devices.
 */
@RunWith(RobolectricTestRunner.class)
public class BleLayerTest {
    private BluetoothAdapter adapter;

    private final List<String> events = new ArrayList<>();
    private final List<byte[]> notified = new ArrayList<>();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BleMultipleManager.getInstance().init(app);
        BleMultipleManager.getInstance().addMultiGattListener(this, new MultipleBleGattListener() {
            @Override
            public void deviceConnectState(ProductDevice device, boolean isConnect, boolean fromUser) {
                events.add(device.getDeviceId() + (isConnect ? " connected" : " disconnected"));
            }

            @Override
            public void deviceConnectTimeout(ProductDevice device) {
                events.add(device.getDeviceId() + " timeout");
            }

            @Override
            public void notifyBleData(ProductDevice device, byte[] data) {
                notified.add(data);
            }

            @Override
            public void writeCallBack(ProductDevice device, boolean isSuccess) {
                events.add("write " + isSuccess);
            }
        });
    }

    @After
    public void tearDown() {
        ScanManager.getInstance().forceStopScan().removeScanListener(this);
        BleMultipleManager.getInstance().onTerminate();
    }

    @Test
    public void meshProvisionScanFindsAnUnprovisionedStandInNode() {
        byte[] uuid = {0x11, 0x02, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14};
        byte[] adv = new byte[3 + 22 + 7];
        System.arraycopy(new byte[]{0x02, 0x01, 0x06, 0x15, 0x16, 0x27, 0x18}, 0, adv, 0, 7);
        System.arraycopy(uuid, 0, adv, 7, 16);
        System.arraycopy(new byte[]{0x06, 0x09, 'L', 'i', 'g', 'h', 't'}, 0, adv, 25, 7);
        BluetoothDevice node = adapter.getRemoteDevice("A4:C1:38:00:00:01");
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(node, ScanRecord.parseFromBytes(adv), -48, 1L));

        List<ProductScanDevice> found = new ArrayList<>();
        List<ProductScanDevice> finished = new ArrayList<>();
        ScanManager.getInstance().addScanListener(this, new ScanListener() {
            @Override
            public void onDeviceFound(ProductScanDevice device) {
                found.add(device);
            }

            @Override
            public void onFinish(List<ProductScanDevice> devices) {
                finished.addAll(devices);
            }
        });
        ScanManager.getInstance().startMeshProvisionScan(3000);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, found.size());
        ProductScanDevice device = found.get(0);
        assertEquals("A4:C1:38:00:00:01", device.getMacAddress());
        assertEquals("Light", device.getDeviceName());
        assertTrue(ProductDevice.isMeshProduct(device));
        assertArrayEquals(uuid, device.getDeviceUUID());
        assertNotNull(PrivateDevice.filter(device.getDeviceUUID()));
        assertTrue(finished.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(found, finished);
    }

    @Test
    public void connectWriteAndNotificationRoundTrip() {
        BluetoothDevice bluetoothDevice = adapter.getRemoteDevice("A4:C1:38:00:00:02");
        StandInBleDevice standIn = new StandInBleDevice(bluetoothDevice);
        BleMultipleManager manager = BleMultipleManager.getInstance();
        manager.forcedConnectDevice(new ProductDevice("dev1", "A4:C1:38:00:00:02", "local_ble"), true);
        drain();
        assertEquals(List.of("dev1 connected"), events);

        BaseBleManager bleManager = manager.getConnectBleManagerByDeviceId("dev1");
        SimpleSplitFactory split = new SimpleSplitFactory(bleManager.getMtu() - 3);
        byte[] frame = split.split("{\"power_switch\":1}".getBytes(StandardCharsets.UTF_8), 0).poll();
        bleManager.writeData(frame);
        drain();

        assertArrayEquals(frame, standIn.received.toByteArray());
        assertEquals(List.of("dev1 connected", "write true"), events);
        assertEquals(1, notified.size());
        assertArrayEquals(new byte[]{0x00, 0x01, 0x00}, notified.get(0));
    }

    @Test
    public void deviceThatNeverAnswersIsReportedAsConnectTimeout() {
        BleMultipleManager manager = BleMultipleManager.getInstance();
        manager.forcedConnectDevice(new ProductDevice("dev2", "A4:C1:38:00:00:04", "local_ble"), true);
        drain();
        assertTrue(events.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        drain();
        assertEquals(List.of("dev2 timeout"), events);
        assertFalse(manager.getConnectBleManagerByDeviceId("dev2").isConnected());
    }

    /**
     * Runs the main looper (GATT callbacks) and the manager's thread (connect queue, notifications)
     * until both are idle.
     */
    private static void drain() {
        Looper background = BleMultipleManager.getInstance().getHandlerThread().getLooper();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(background).idle();
        }
    }
}
