/*
 * Singleton that keeps the devices meant to stay connected and drives their links: every connect
 * or disconnect becomes a cloned ProductDevice added to a BConnectActionQueue that runs on its own
 * HandlerThread. It is also the ConnectionObserver of each gatt manager it creates, and turns
 * their callbacks into calls on the global listeners and on the listener registered for that MAC.
 * init must run before any connect, or connectDevice only logs and returns. Every map is keyed by
 * key(mac), so lookups ignore letter case.
 */
package com.talsarex.ble.gatt.manager;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.HandlerThread;

import com.talsarex.ble.gatt.BConnectActionQueue;
import com.talsarex.ble.gatt.BleGattListener;
import com.talsarex.ble.gatt.MultipleBleGattListener;
import com.talsarex.ble.mesh.MeshService;
import com.talsarex.ble.mode.ProductDevice;
import com.talsarex.ble.mode.ProductScanDevice;
import com.talsarex.ble.nrf.observer.ConnectionObserver;
import com.talsarex.ble.scan.ScanManager;
import com.talsarex.ble.utils.MeshLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 多设备连接管理：保存需要保持连接的设备列表（setBleProducts），扫描到其中的设备时经
 * BConnectActionQueue 逐个连接；每个设备一个 gatt 管理器（本地蓝牙 ComboGattManager，mesh MeshGattManager），
 * 连接状态和数据分发给全局监听（MultipleBleGattListener）和按 MAC 注册的单设备监听（BleGattListener）。
 */
public class BleMultipleManager implements ConnectionObserver {
    /**
     * 同时保持的非 mesh 连接数上限
     */
    public static final int MAX_COMBO_CONNECT = 5;
    private static final String TAG = "BleMultipleManager---";
    private static final BleMultipleManager INSTANCE = new BleMultipleManager();

    private Application context;
    private HandlerThread handlerThread;
    private BConnectActionQueue actionQueue;
    /**
     * Devices that should be connected whenever they are seen; setBleProducts rebuilds it and a
     * scan hit here triggers a connect.
     */
    private final Map<String, ProductDevice> products = new ConcurrentHashMap<>();
    /**
     * Devices handed to the connect queue; entries stay after a disconnect and are only dropped by
     * closeAll, so the manager found here may belong to a link that is down.
     */
    private final Map<String, ProductDevice> gattDevices = new ConcurrentHashMap<>();
    /**
     * Keyed by target.toString(), so two targets with the same string replace each other's
     * listener.
     */
    private final Map<String, MultipleBleGattListener> multiGattListeners = new ConcurrentHashMap<>();
    /**
     * A device with an entry here is treated as being provisioned: setBleProducts and
     * checkComboConnect leave it connected, and ready and disconnect events go to this listener
     * instead of the global ones.
     */
    private final Map<String, BleGattListener> singleGattListeners = new ConcurrentHashMap<>();

    public static BleMultipleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.context = application;
        // Thread and queue are created once; later init calls only replace the application
        // context.
        if (handlerThread == null) {
            handlerThread = new HandlerThread("ble_multiple");
            handlerThread.start();
            actionQueue = new BConnectActionQueue(handlerThread);
        }
    }

    public HandlerThread getHandlerThread() {
        return handlerThread;
    }

    /**
     * Locale.ROOT keeps the upper-casing independent of the device language; a null MAC becomes
     * the empty key.
     */
    private static String key(String mac) {
        return mac == null ? "" : mac.toUpperCase(Locale.ROOT);
    }

    public void addMultiGattListener(Object target, MultipleBleGattListener listener) {
        multiGattListeners.put(target.toString(), listener);
    }

    public BleMultipleManager addSingleGattListener(String macAddress, BleGattListener listener) {
        singleGattListeners.put(key(macAddress), listener);
        return this;
    }

    public void removeSingleGattListener(String macAddress) {
        singleGattListeners.remove(key(macAddress));
    }

    public void clearSingleGattListener() {
        singleGattListeners.clear();
    }

    /**
     * 更新需要保持连接的设备；不在新列表中的已连设备（正在配网的除外）断开
     */
    public void setBleProducts(List<ProductDevice> devices) {
        // The new list replaces the old one and each device is marked with setProvision(1) before
        // it is stored.
        products.clear();
        for (ProductDevice device : devices) {
            device.setProvision(1);
            products.put(key(device.getMacAddress()), device);
        }
        // Walks a snapshot of the queued devices; one that left the list and has no single
        // listener is given a disconnect action.
        for (ProductDevice device : new ArrayList<>(gattDevices.values())) {
            String mac = key(device.getMacAddress());
            if (!products.containsKey(mac) && !singleGattListeners.containsKey(mac)) {
                disconnectDevice(device);
            }
        }
    }

    /**
     * 扫描到设备时调用；是列表中的设备则去连接
     *
     * @return 是否为需要保持连接的设备
     */
    public boolean onScanDevice(ProductScanDevice scanDevice) {
        ProductDevice device = products.get(key(scanDevice.getMacAddress()));
        if (device == null) return false;
        BaseBleManager manager = device.getBleManager();
        // An already connected device gets no new action, but true still tells the caller it is
        // wanted.
        if (manager != null && manager.isConnected()) return true;
        // The BluetoothDevice and scan result from this scan replace any stored ones before the
        // connect is queued.
        device.setBluetoothDevice(scanDevice.getBluetoothDevice());
        device.setScanResult(scanDevice.getScanResult());
        connectDevice(device);
        return true;
    }

    /**
     * connect 为真时连接设备，否则断开
     */
    public BleMultipleManager gattProduct(ProductDevice device, boolean connect) {
        if (device == null) return this;
        if (connect) {
            connectDevice(device);
        } else {
            disconnectDevice(device);
        }
        return this;
    }

    /**
     * 不经扫描直接按 MAC 连接
     */
    public void forcedConnectDevice(ProductDevice device, boolean isForced) {
        // A listed device is connected as the stored instance so its existing gatt manager is
        // reused; an unknown one is added to the list first.
        ProductDevice known = products.get(key(device.getMacAddress()));
        if (known == null) {
            device.setProvision(1);
            products.put(key(device.getMacAddress()), device);
            known = device;
        }
        connectDevice(known);
    }

    /**
     * 加入设备列表，开始扫描，扫描到后连接
     */
    public void forcedScanDevice(ProductDevice device) {
        device.setProvision(1);
        products.put(key(device.getMacAddress()), device);
        // No connect is queued here; it happens when onScanDevice later matches this MAC.
        ScanManager.getInstance().startMeshConnectScan(ScanManager.SCAN_STATE_AUTO);
    }

    private void connectDevice(ProductDevice device) {
        // Before init there is no context or queue, so the request is dropped with only a log
        // line.
        if (context == null || actionQueue == null) {
            MeshLogger.e(TAG + "not init");
            return;
        }
        // Without a scan result the BluetoothDevice is built from the MAC; checkBluetoothAddress
        // accepts only upper-case hex, which key() provides.
        if (device.getBluetoothDevice() == null) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(key(device.getMacAddress()))) {
                MeshLogger.e(TAG + "invalid device: " + device.getMacAddress());
                return;
            }
            device.setBluetoothDevice(adapter.getRemoteDevice(key(device.getMacAddress())));
        }
        // The new manager is not kept here; later code reaches it through device.getBleManager(),
        // and it reports back to this object as observer.
        if (device.getBleManager() == null) {
            if (ProductDevice.isMeshProduct(device)) {
                new MeshGattManager(context, device, this);
            } else {
                new ComboGattManager(context, device, this);
            }
        }
        gattDevices.put(key(device.getMacAddress()), device);
        // The queue receives a clone flagged for connect, so the stored device's flag is
        // untouched.
        ProductDevice action = copy(device);
        action.setActionConnect(true);
        actionQueue.addActionQueue(action).startQueueAction();
    }

    private void disconnectDevice(ProductDevice device) {
        ProductDevice known = gattDevices.get(key(device.getMacAddress()));
        // A device never passed through connectDevice, or whose manager was closed, has nothing to
        // disconnect.
        if (known == null || known.getBleManager() == null || actionQueue == null) return;
        ProductDevice action = copy(known);
        action.setActionConnect(false);
        // removeDeviceInQueue runs before the disconnect action is added for the same device.
        actionQueue.removeDeviceInQueue(action);
        actionQueue.addActionQueue(action).startQueueAction();
    }

    /**
     * 队列里放副本，连接/断开标志互不影响；副本共用 gatt 管理器和 BluetoothDevice
     */
    private static ProductDevice copy(ProductDevice device) {
        // Clone failure is turned into an unchecked exception, so callers need no checked handler.
        try {
            return device.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Counts only devices whose manager reports connected, split into mesh or non-mesh; devices
     * still waiting in the queue are not counted.
     */
    private int connectedCount(boolean mesh) {
        int count = 0;
        for (ProductDevice device : gattDevices.values()) {
            BaseBleManager manager = device.getBleManager();
            if (manager != null && manager.isConnected() && ProductDevice.isMeshProduct(device) == mesh) {
                count++;
            }
        }
        return count;
    }

    public boolean isComboCanConnect() {
        // With four connected non-mesh devices 4 < 5 gives true; with five it gives false.
        return connectedCount(false) < MAX_COMBO_CONNECT;
    }

    public boolean isHasMeshConnect() {
        return connectedCount(true) > 0;
    }

    /**
     * 非 mesh 连接已满时断开一个不在配网中的设备，给配网设备腾出位置
     */
    public void checkComboConnect() {
        // Only one device is disconnected per call, the first match in map order, and only through
        // a queued action, so the count falls once that action has run.
        if (isComboCanConnect()) return;
        for (ProductDevice device : gattDevices.values()) {
            BaseBleManager manager = device.getBleManager();
            if (!ProductDevice.isMeshProduct(device) && manager != null && manager.isConnected()
                    && !singleGattListeners.containsKey(key(device.getMacAddress()))) {
                disconnectDevice(device);
                return;
            }
        }
    }

    public BaseBleManager getConnectBleManagerByDeviceId(String deviceId) {
        if (deviceId == null) return null;
        for (ProductDevice device : gattDevices.values()) {
            // Linear search that returns the first device with that id, connected or not.
            if (deviceId.equals(device.getDeviceId())) return device.getBleManager();
        }
        return null;
    }

    public BaseBleManager getConnectBleManagerByMac(String macAddress) {
        ProductDevice device = gattDevices.get(key(macAddress));
        return device == null ? null : device.getBleManager();
    }

    /**
     * Global listeners are called first, then the one registered for this MAC.
     */
    public void notifyBleData(ProductDevice device, byte[] data) {
        for (MultipleBleGattListener listener : multiGattListeners.values()) {
            listener.notifyBleData(device, data);
        }
        BleGattListener single = singleGattListeners.get(key(device.getMacAddress()));
        if (single != null) single.notifyBleData(device, data);
    }

    /**
     * mesh 代理/配网通道上的数据；mesh 协议栈自己收发 mesh 消息，这里只记录
     */
    public void notifyMeshData(ProductDevice device, UUID uuid, byte[] data) {
        // Only logs; nothing is forwarded to any listener.
        MeshLogger.d(TAG + "mesh data from " + device.getMacAddress() + " " + uuid);
    }

    public void writeCallBack(ProductDevice device, boolean isSuccess) {
        for (MultipleBleGattListener listener : multiGattListeners.values()) {
            listener.writeCallBack(device, isSuccess);
        }
        BleGattListener single = singleGattListeners.get(key(device.getMacAddress()));
        if (single != null) single.writeCallBack(device, isSuccess);
    }

    /**
     * Only global listeners; single listeners get their connect events from onDeviceReady and
     * onDeviceDisconnected.
     */
    public void deviceConnectState(ProductDevice device, boolean isConnect, boolean fromUser) {
        for (MultipleBleGattListener listener : multiGattListeners.values()) {
            listener.deviceConnectState(device, isConnect, fromUser);
        }
    }

    public void disconnectAll() {
        // Each device gets a queued disconnect; entries stay in gattDevices.
        for (ProductDevice device : gattDevices.values()) {
            disconnectDevice(device);
        }
    }

    public void closeAll() {
        // Queued actions are cleared before the managers close, and each manager is detached so a
        // later connectDevice builds a new one.
        if (actionQueue != null) actionQueue.clearQueueAction();
        for (ProductDevice device : gattDevices.values()) {
            if (device.getBleManager() != null) device.getBleManager().close();
            device.setBleManager(null);
        }
        gattDevices.clear();
    }

    /**
     * Searches queued devices first, then the wanted list; only the first match is removed, and a
     * null id matches nothing.
     */
    public void removeDevice(String deviceId) {
        for (ProductDevice device : gattDevices.values()) {
            if (deviceId != null && deviceId.equals(device.getDeviceId())) {
                removeDeviceByMac(device.getMacAddress());
                return;
            }
        }
        for (ProductDevice device : products.values()) {
            if (deviceId != null && deviceId.equals(device.getDeviceId())) {
                removeDeviceByMac(device.getMacAddress());
                return;
            }
        }
    }

    public void removeDeviceByMac(String macAddress) {
        // Dropping it from products stops onScanDevice from connecting it again.
        products.remove(key(macAddress));
        ProductDevice device = gattDevices.get(key(macAddress));
        if (device != null) disconnectDevice(device);
    }

    public void removeAllDevices() {
        products.clear();
        disconnectAll();
    }

    /**
     * Full teardown of devices and listeners; the HandlerThread keeps running, so init is not
     * needed again.
     */
    public void onTerminate() {
        closeAll();
        products.clear();
        multiGattListeners.clear();
        singleGattListeners.clear();
    }

    /**
     * Looks only in gattDevices, so events for a device never queued map to null.
     */
    private ProductDevice find(BluetoothDevice device) {
        return device == null ? null : gattDevices.get(key(device.getAddress()));
    }

    @Override
    public void onDeviceConnecting(BluetoothDevice device) {
        MeshLogger.d(TAG + "connecting " + device.getAddress());
    }

    @Override
    public void onDeviceConnected(BluetoothDevice device) {
        MeshLogger.d(TAG + "connected " + device.getAddress());
    }

    @Override
    public void onDeviceFailedToConnect(BluetoothDevice device, int reason) {
        ProductDevice productDevice = find(device);
        BleGattListener single = singleGattListeners.get(key(device.getAddress()));
        // On timeout the single listener gets the BluetoothDevice and global listeners get the
        // ProductDevice, the latter only when it is known.
        if (reason == REASON_TIMEOUT) {
            if (single != null) single.deviceConnectTimeout(device);
            if (productDevice != null) {
                for (MultipleBleGattListener listener : multiGattListeners.values()) {
                    listener.deviceConnectTimeout(productDevice);
                }
            }
        } else if (single != null) {
            // Other failures reach only the single listener, with the observer reason passed as
            // both reason and bleStatus.
            single.onDeviceFailedToConnect(device, reason, reason);
        }
    }

    /**
     * 单蓝牙设备（otherType 为 "2"）还要先认证，认证成功后由 ComboGattManager 通知连接状态；
     * 正在配网的设备（有单设备监听）只通知单设备监听
     */
    @Override
    public void onDeviceReady(BluetoothDevice device) {
        ProductDevice productDevice = find(device);
        if (productDevice == null) return;
        BleGattListener single = singleGattListeners.get(key(device.getAddress()));
        if (single != null) single.onDeviceReady(productDevice);
        BaseBleManager manager = productDevice.getBleManager();
        // A mesh proxy link is announced to MeshService before any connect state is reported.
        if (manager instanceof MeshGattManager) {
            MeshService.getInstance().onProxyConnected(productDevice.getMacAddress());
        }
        if (manager instanceof ComboGattManager && ProductDevice.isLocalSingleBleProduct(productDevice)
                && !((ComboGattManager) manager).isAuth()) {
            ((ComboGattManager) manager).getToken();
        } else if (single == null) {
            deviceConnectState(productDevice, true, false);
        }
    }

    @Override
    public void onDeviceDisconnecting(BluetoothDevice device) {
        MeshLogger.d(TAG + "disconnecting " + device.getAddress());
    }

    @Override
    public void onDeviceDisconnected(BluetoothDevice device, int reason) {
        ProductDevice productDevice = find(device);
        // fromUser is true only for REASON_TERMINATE_LOCAL_HOST, which BleManager reports after a
        // disconnect it was asked to make.
        boolean fromUser = reason == REASON_TERMINATE_LOCAL_HOST;
        BleGattListener single = singleGattListeners.get(key(device.getAddress()));
        if (single != null) single.onDeviceDisconnected(device, fromUser);
        if (productDevice != null && productDevice.getBleManager() instanceof MeshGattManager) {
            MeshService.getInstance().onProxyDisconnected(productDevice.getMacAddress());
        }
        // As with ready, a device with a single listener is reported only to that listener.
        if (productDevice != null && single == null) deviceConnectState(productDevice, false, fromUser);
    }
}
