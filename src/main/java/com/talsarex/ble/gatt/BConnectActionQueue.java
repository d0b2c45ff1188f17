/*
 * Runs BLE connect and disconnect requests for ProductDevice objects one at a time on a handler
 * thread. addActionQueue records each request in a per-action duplicate list and places it in
 * actionDevices, with provisioned connects and all disconnects near the front. startQueueAction
 * then starts the head entry either directly or after a delay. connectNextDevice claims the head
 * with isConnectFlag and takes the connect or disconnect path. Every path it starts ends in
 * removeDoNext, which clears the flag, drops the entry and calls startQueueAction again, so the
 * queue drives itself until it is empty.
 */
package com.talsarex.ble.gatt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.talsarex.ble.gatt.api.ConnectQueueApi;
import com.talsarex.ble.gatt.manager.BleMultipleManager;
import com.talsarex.ble.mesh.MeshController;
import com.talsarex.ble.mesh.MeshService;
import com.talsarex.ble.mode.ProductDevice;
import com.talsarex.ble.nrf.BleManager;
import com.talsarex.ble.utils.MeshLogger;

import java.util.LinkedList;
import java.util.ListIterator;
import java.util.concurrent.atomic.AtomicBoolean;

public class BConnectActionQueue implements ConnectQueueApi {
    private final String TAG = BConnectActionQueue.class.getSimpleName() + "---";
    /**
     * Duplicate guard for connect requests: contains and remove use ProductDevice.equals, while
     * actionDevices holds the execution order.
     */
    private final LinkedList<ProductDevice> connectDevices = new LinkedList<>();
    private final LinkedList<ProductDevice> disconnectDevices = new LinkedList<>();
    /**
     * Execution order; while isConnectFlag is set, the head is the entry being handled, because
     * connectNextDevice only peeks.
     */
    private final LinkedList<ProductDevice> actionDevices = new LinkedList<>();
    /**
     * Wait before starting when two or more entries are queued.
     */
    private final int interTime = 800;//ms
    /**
     * Set by connectNextDevice when it claims the head, and cleared by removeDoNext or
     * compileDevice.
     */
    private AtomicBoolean isConnectFlag = new AtomicBoolean(false);
    private Handler delayHandler;
    /**
     * Posted by startQueueAction so that delayed starts run connectNextDevice on the handler
     * thread.
     */
    private final Runnable startQueueTask = this::connectNextDevice;
    private ProductDevice currentDevice;

    public BConnectActionQueue(HandlerThread handlerThread) {
        // Delayed starts and any work they trigger run on the given thread's looper.
        delayHandler = new Handler(handlerThread.getLooper());
    }

    /**
     * 添加设备，未配网的则需要从队列中优先移除
     */
    @Override
    public BConnectActionQueue addActionQueue(ProductDevice productDevice) {
        // Locks on the instance, the same lock used by connectNextDevice and the other methods
        // that change the queue.
        synchronized (this) {
            MeshLogger.e(TAG + "addActionQueue:" + productDevice.getMacAddress() + "--" +
                    productDevice.isActionConnect());
            //未配网的mesh 设备或者zgb设备不在队列中
            if (productDevice.isProvision() > 0) {
                // This does nothing while an operation is active, so a re-add can then be rejected
                // as a duplicate by add2Data.
                removeProductInQueue(productDevice);

            }
            // Adding never starts processing; startQueueAction must be called afterwards, and a
            // false result means the request was already recorded.
            boolean isAdd = add2Data(productDevice);
            MeshLogger.e(TAG + "addActionQueue" + actionDevices.size()
                    + "--" + isAdd);
            return this;
        }

    }

    /**
     * Duplicates are checked only against the matching action list, so one device can hold both a
     * connect and a disconnect entry. Example: a connect with isProvision 0 goes to the tail,
     * while a connect with isProvision above 0 or any disconnect goes to index 0 or 1.
     */
    private boolean add2Data(ProductDevice productDevice) {
        if (productDevice.isActionConnect()) {
            if (!connectDevices.contains(productDevice)) {
                connectDevices.addLast(productDevice);
                if (productDevice.isProvision() > 0) {
                    addDataHeadOrSecond(productDevice);
                } else {
                    actionDevices.addLast(productDevice);
                }
                return true;
            }
        } else {
            if (!disconnectDevices.contains(productDevice)) {
                disconnectDevices.addLast(productDevice);
                addDataHeadOrSecond(productDevice);
                return true;
            }
        }
        return false;
    }

    void addDataHeadOrSecond(ProductDevice productDevice) {
        // While a device is active it sits at index 0 until removeDoNext removes it, so a priority
        // entry goes to index 1 and does not displace it. An empty list takes the entry at the head.
        if (!isConnectFlag.get() || actionDevices.isEmpty())
            actionDevices.addFirst(productDevice);
        else
            actionDevices.add(1, productDevice);
    }

    /**
     * Only pending delayed starts and the lists are cleared; isConnectFlag and currentDevice stay
     * set, so an in-flight operation still finishes through removeDoNext on an empty queue.
     */
    @Override
    public synchronized void clearQueueAction() {
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }
        connectDevices.clear();
        disconnectDevices.clear();
        actionDevices.clear();
    }

    /**
     * Read without the lock, so another thread may see a stale value.
     */
    public ProductDevice getCurrentDevice() {
        return currentDevice;
    }

    /**
     * Example: with one entry and no active work, connectNextDevice runs at once, the size is
     * still 1 afterwards and the else branch only logs. With three entries, each call cancels the
     * pending start and posts a new one, so rapid calls push the start back by 800 ms each time.
     */
    @Override
    public synchronized void startQueueAction() {
        if (actionDevices.size() == 1 && !isConnectFlag.get()) {
            delayHandler.removeCallbacksAndMessages(null);
            connectNextDevice();
        }

        if (actionDevices.size() > 1 && !isConnectFlag.get()) {
            delayHandler.removeCallbacksAndMessages(null);
            delayHandler.postDelayed(startQueueTask, interTime);
        } else {
            MeshLogger.e(TAG + "this queue is zero size or isConnectFlag:" + isConnectFlag.get());
        }
    }

    /**
     * A non-null mac is required whenever a current device exists. Only the flag is cleared: the
     * entry stays at the head and currentDevice is kept, so the next start picks up whatever is at
     * the head.
     */
    public void compileDevice(String mac) {
        if (currentDevice != null && mac.equalsIgnoreCase(currentDevice.getMacAddress())) {
            isConnectFlag.set(false);
        }
    }

    public synchronized void removeDeviceInQueue(ProductDevice device) {
        // The device currently being handled is never removed here.
        if (currentDevice == null ||
                !device.getMacAddress().equalsIgnoreCase(currentDevice.getMacAddress())) {
            // disconnectDevices and queued disconnect entries are left as they are.
            connectDevices.remove(device);
            removeConnectScanDevice(device);
        }
    }

    private synchronized void connectNextDevice() {
        // peek leaves the entry in place; only removeDoNext takes it out.
        ProductDevice pollDevice = actionDevices.peek();
        if (pollDevice == null) {
            MeshLogger.e(TAG + "connectNextDevice  is null ");
            return;

        }
        MeshLogger.e(TAG + "connectNextDevice isConnectFlag: " + isConnectFlag.get());

        // If another operation already holds the flag, this call does nothing.
        if (isConnectFlag.compareAndSet(false, true)) {
            setCurrentDevice(pollDevice);
            if (pollDevice.isActionConnect()) {
                // A mesh device connects when no mesh link exists or when a combo connection is
                // allowed; a non-mesh device needs the combo check alone. Otherwise the entry is
                // dropped without connecting.
                if (ProductDevice.isMeshProduct(pollDevice)) {
                    if (!BleMultipleManager.getInstance().isHasMeshConnect()) {
                        connectSingleDevice(pollDevice);
                    } else if (BleMultipleManager.getInstance().isComboCanConnect()) {
                        connectSingleDevice(pollDevice);
                    } else {
                        removeDoNext(pollDevice);
                    }
                } else if (BleMultipleManager.getInstance().isComboCanConnect()) {
                    connectSingleDevice(pollDevice);
                } else {
                    removeDoNext(pollDevice);
                }
            } else {
                disConnectDevice(pollDevice);
            }
        }
    }

    /**
     * 连接设备
     */
    private void connectSingleDevice(ProductDevice productDevice) {
        // Every early return below still calls removeDoNext so that the queue advances.
        if (productDevice.getBleManager() == null || productDevice.getBluetoothDevice() == null) {
            MeshLogger.e(TAG + "SBleDevice data is error : null");
            removeDoNext(productDevice);
            return;
        }
        BleManager bleManager = productDevice.getBleManager();
        if (bleManager.isConnected()) {
            MeshLogger.e(TAG + "the device connected:" + productDevice.getMacAddress());
            removeDoNext(productDevice);
            return;
        }
        if (ProductDevice.isMeshProduct(productDevice)) {
            // A mesh device is skipped while the mesh service is idle and a mesh link already
            // exists.
            if (MeshService.getInstance().getCurrentMode() == MeshController.Mode.MODE_IDLE
                    && BleMultipleManager.getInstance().isHasMeshConnect()) {
                MeshLogger.e(TAG + "connect mesh max");
                removeDoNext(productDevice);
                return;
            }
        } else {
            if (!BleMultipleManager.getInstance().isComboCanConnect()) {
                MeshLogger.e(TAG + "connect max");
                removeDoNext(productDevice);
                return;
            }
        }

        MeshLogger.e(TAG + "connecting device:" + productDevice.getMacAddress());
        MeshLogger.e(TAG + bleManager.toString());
        int useTime = 30000;
        int retryTimes;
        // The retry count comes from a string; a non-numeric value makes parseInt throw
        // NumberFormatException out of this method before any connect is enqueued.
        if (productDevice.getRetryTimes() != null) {
            retryTimes = Integer.parseInt(productDevice.getRetryTimes());
        } else {
            if (ProductDevice.isMeshProduct(productDevice)) {
                retryTimes = 3;
            } else {
                retryTimes = 0;
            }
        }
        MeshLogger.e(TAG + "start connect device:" + productDevice.getMacAddress() + "retry times:"
                + retryTimes + "-timeout:" + useTime);
        // The request is enqueued, not run inline: done, invalid and fail each hand the entry to
        // removeDoNext, so the queue advances on success and on failure alike.
        bleManager.connect(productDevice.getBluetoothDevice())
                .useAutoConnect(false)
                .retry(retryTimes, 300)
                .timeout(useTime)
                .done(device -> {
                    MeshLogger.e(TAG + "connect device success:" + device.getAddress());
                    removeDoNext(productDevice);
                })
                .invalid(() -> removeDoNext(productDevice))
                .fail((device, status) -> {
                    MeshLogger.e(TAG + "connect device fail:" + device.getAddress() + status);
                    removeDoNext(productDevice);
                })
                .enqueue();
    }

    /**
     * Returns true and drops the entry when the system name of the device starts with "AZ" and
     * isProvision is 0; it requires a non-null BluetoothDevice.
     */
    private boolean checkDeviceName(ProductDevice productDevice) {
        String macAddress = productDevice.getBluetoothDevice().getAddress();
        boolean isConin = false;
        if (!TextUtils.isEmpty(macAddress)) {
            BluetoothDevice bluetoothDevice = BluetoothAdapter.getDefaultAdapter()
                    .getRemoteDevice(macAddress);
            if (bluetoothDevice.getName() != null && bluetoothDevice.getName()
                    .startsWith("AZ") && productDevice.isProvision() == 0) {
                isConin = true;
                MeshLogger.e(TAG + "已经重置 配网中，不去连接 ");
                removeDoNext(productDevice);
            }
        }
        return isConin;
    }

    /**
     * 断开连接
     */
    private void disConnectDevice(ProductDevice productDevice) {
        BleManager bleManager = productDevice.getBleManager();
        // A missing manager is treated like a device that is not connected.
        if (bleManager == null || !bleManager.isConnected()) {
            MeshLogger.e(TAG + "this device is not connected" + productDevice.getMacAddress());
            removeDoNext(productDevice);
            return;
        }
        // The disconnect is bounded by a 10-second timeout, and every outcome advances the queue.
        bleManager.disconnect()
                .timeout(10000)
                .done(device -> {
                    MeshLogger.e(TAG + "disconnect device success:" + device.getAddress());
                    removeDoNext(productDevice);
                })
                .invalid(() -> removeDoNext(productDevice))
                .fail((device, status) -> {
                    MeshLogger.e(TAG + "disconnect device fail:" + device.getAddress());
                    removeDoNext(productDevice);
                })
                .enqueue();
    }

    private synchronized void removeDoNext(ProductDevice pollDevice) {
        // Clearing these first lets the startQueueAction call at the end claim the next entry.
        setCurrentDevice(null);
        isConnectFlag.set(false);
        //1，移除队列(其他原因连接不了)
        if (pollDevice.isActionConnect()) {
            connectDevices.remove(pollDevice);
        } else {
            disconnectDevices.remove(pollDevice);
        }
        //将队列中的当前连接对象删除
        if (actionDevices.size() > 0) {
            // Removes pollDevice itself, since other entries may have been added ahead of it.
            ListIterator<ProductDevice> deviceListIterator = actionDevices.listIterator();
            while (deviceListIterator.hasNext()) {
                ProductDevice removeSBleDevice = deviceListIterator.next();
                // The comparison is by identity, so an equal but distinct instance stays queued.
                if (removeSBleDevice == pollDevice) {
                    deviceListIterator.remove();
                    MeshLogger.e(TAG + "pollDevice:" + removeSBleDevice.getMacAddress());
                    break;
                }
            }
        }
        // With one entry left, this runs connectNextDevice inside the same call chain; with more,
        // the start is posted after the delay.
        startQueueAction();

    }

    void setCurrentDevice(ProductDevice currentDevice) {
        this.currentDevice = currentDevice;
    }

    /**
     * 防止当前设备已经在队列里面了，再去添加。
     */
    void removeProductInQueue(ProductDevice productDevice) {
        // Nothing is removed while an operation is active, which also protects the head entry.
        if (isConnectFlag.get()) {
            MeshLogger.e(TAG + "has device connecting");
            return;
        }
        //移除zgb的连接命令
        if (actionDevices.size() > 0) {
            ListIterator<ProductDevice> deviceListIterator = actionDevices.listIterator();
            while (deviceListIterator.hasNext()) {
                ProductDevice device1 = deviceListIterator.next();
                // Drops every entry for the same MAC, ignoring case, whose device has isProvision
                // 0, whether it is a connect or a disconnect.
                if (device1.isProvision() == 0 &&
                        productDevice.getMacAddress().equalsIgnoreCase(device1.getMacAddress())) {
                    deviceListIterator.remove();
                }
            }
        }
        //移除当前设备的连接版本
        connectDevices.remove(productDevice);
        disconnectDevices.remove(productDevice);
    }

    /**
     * 移除是连接的设备，不动断开的
     */
    void removeConnectScanDevice(ProductDevice productDevice) {
        if (actionDevices.size() > 0) {
            ListIterator<ProductDevice> deviceListIterator = actionDevices.listIterator();
            while (deviceListIterator.hasNext()) {
                ProductDevice device1 = deviceListIterator.next();
                // Removes every matching connect entry, not just the first, and compares MACs
                // without regard to case.
                if (device1.isActionConnect() &&
                        productDevice.getMacAddress().equalsIgnoreCase(device1.getMacAddress())) {
                    deviceListIterator.remove();
                }
            }
        }
    }

}
