/*
 * Base class for one GATT link that runs requests one at a time on the main looper: each factory
 * method builds a Request, enqueue posts it, and nextRequest starts the next one only after the
 * running one has called complete. A connect runs connectGatt, then service discovery; if the
 * subclass accepts the services, requests made during initialize fill initQueue, and once that
 * drains the device is ready and the observer and connect request are told. A disconnect, timeout
 * or link loss fails the running and queued requests. Subclasses supply the BleManagerGattCallback
 * and build requests through the protected methods.
 */
package com.talsarex.ble.nrf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.talsarex.ble.nrf.observer.ConnectionObserver;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.UUID;

/**
 * 单个 GATT 连接的请求队列：连接、发现服务、初始化队列（initialize 中加入的请求）执行完后设备就绪；
 * 之后的写特征、写描述符、使能通知、MTU、延时请求逐个执行，每个等到对应的 GATT 回调再执行下一个。
 * 所有 GATT 回调都切到主线程处理，请求的结果回调到请求设置的 Handler（默认主线程）。
 */
public abstract class BleManager {
    public static final int FAILED_DEVICE_DISCONNECTED = -100;
    public static final int FAILED_DEVICE_NOT_SUPPORTED = -2;
    public static final int FAILED_TIMEOUT = -5;
    public static final int REASON_NULL_ATTRIBUTE = -3;
    public static final int REASON_CANCELLED = -7;
    /**
     * Standard Client Characteristic Configuration descriptor, written to switch notifications on
     * at the device.
     */
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private enum Type {CONNECT, DISCONNECT, WRITE, WRITE_DESCRIPTOR, ENABLE_NOTIFICATIONS, MTU, SLEEP}

    protected final Context context;
    /**
     * GATT callbacks and enqueue calls are posted here, so the queues, the current request and the
     * connection flags change only on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinkedList<Request<?>> queue = new LinkedList<>();
    /**
     * Filled only while initializing and always drained before queue, so set-up requests run
     * before any ordinary one.
     */
    private final LinkedList<Request<?>> initQueue = new LinkedList<>();
    /**
     * One callback per characteristic; registering the same characteristic again replaces the
     * earlier callback.
     */
    private final Map<BluetoothGattCharacteristic, ValueChangedCallback> valueCallbacks = new HashMap<>();
    private BleManagerGattCallback gattCallback;
    private ConnectionObserver observer;
    private BluetoothGatt gatt;
    private BluetoothDevice device;
    private ConnectRequest connectRequest;
    private DisconnectRequest disconnectRequest;
    /**
     * The request now running; null means nothing is in flight and nextRequest may start one.
     */
    private Request<?> current;
    /**
     * Retries still allowed for the current connect, reloaded from the request in startConnect.
     */
    private int retriesLeft;
    /**
     * connecting lasts from startConnect until ready or failure, initializing while initQueue
     * runs, and userDisconnect marks a disconnect that was asked for.
     */
    private boolean connected, ready, connecting, initializing, userDisconnect;
    /**
     * Default BLE ATT MTU; only a successful MTU request or overrideMtu changes it.
     */
    private int mtu = 23;
    /**
     * Kept as one Runnable so removeCallbacks cancels the same instance that postDelayed
     * scheduled.
     */
    private final Runnable connectTimeout = this::onConnectTimeout;

    public BleManager(Context context) {
        this.context = context;
    }

    protected abstract BleManagerGattCallback getGattCallback();

    protected boolean shouldClearCacheWhenDisconnected() {
        return false;
    }

    public void setConnectionObserver(ConnectionObserver observer) {
        this.observer = observer;
    }

    public BluetoothDevice getBluetoothDevice() {
        return device;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isReady() {
        return ready;
    }

    public int getMtu() {
        return mtu;
    }

    protected void overrideMtu(int mtu) {
        this.mtu = mtu;
    }

    /**
     * Only builds the request; nothing happens until enqueue is called on it.
     */
    public ConnectRequest connect(BluetoothDevice device) {
        ConnectRequest request = new ConnectRequest(this, Type.CONNECT);
        request.device = device;
        return request;
    }

    public DisconnectRequest disconnect() {
        return new DisconnectRequest(this, Type.DISCONNECT);
    }

    protected MtuRequest requestMtu(int mtu) {
        MtuRequest request = new MtuRequest(this, Type.MTU);
        request.value = mtu;
        return request;
    }

    protected WriteRequest writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] data) {
        WriteRequest request = new WriteRequest(this, Type.WRITE);
        request.characteristic = characteristic;
        request.data = data;
        return request;
    }

    protected WriteRequest writeDescriptor(BluetoothGattDescriptor descriptor, byte[] data) {
        WriteRequest request = new WriteRequest(this, Type.WRITE_DESCRIPTOR);
        request.descriptor = descriptor;
        request.data = data;
        return request;
    }

    protected WriteRequest enableNotifications(BluetoothGattCharacteristic characteristic) {
        WriteRequest request = new WriteRequest(this, Type.ENABLE_NOTIFICATIONS);
        request.characteristic = characteristic;
        request.data = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
        return request;
    }

    protected SleepRequest sleep(long delay) {
        SleepRequest request = new SleepRequest(this, Type.SLEEP);
        request.delay = delay;
        return request;
    }

    /**
     * The callback is registered at once, not queued; with a null characteristic it is returned
     * but never registered.
     */
    protected ValueChangedCallback setNotificationCallback(BluetoothGattCharacteristic characteristic) {
        ValueChangedCallback callback = new ValueChangedCallback();
        if (characteristic != null) valueCallbacks.put(characteristic, callback);
        return callback;
    }

    /**
     * 关闭连接并清空队列，不再回调断开事件
     */
    public void close() {
        // Posted so it runs after work already on the handler; gatt is set to null first, so any
        // later state callback from the old gatt is ignored and no disconnect event reaches the
        // observer.
        handler.post(() -> {
            handler.removeCallbacks(connectTimeout);
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
            }
            gatt = null;
            connected = ready = connecting = initializing = false;
            ConnectRequest pending = connectRequest;
            connectRequest = null;
            // A pending connect fails before the running and queued requests.
            if (pending != null) pending.notifyFail(device, FAILED_DEVICE_DISCONNECTED);
            failAll(FAILED_DEVICE_DISCONNECTED);
        });
    }

    private void enqueue(Request<?> request) {
        handler.post(() -> {
            // Requests posted while initializing, such as those made in initialize, go to
            // initQueue.
            if (initializing) initQueue.add(request);
            else queue.add(request);
            nextRequest();
        });
    }

    private void nextRequest() {
        // Only one request runs at a time; the next starts from complete.
        if (current != null) return;
        Request<?> request = initQueue.poll();
        if (request == null) {
            // An empty initQueue while initializing means set-up has finished, and this is the one
            // place where ready fires.
            if (initializing) {
                initializing = false;
                onReady();
            }
            // While a connect is still running, ordinary requests stay queued.
            if (connecting) return;
            request = queue.poll();
            if (request == null) return;
        }
        // current is set before execute so a complete called from inside execute matches it.
        current = request;
        execute(request);
    }

    private void complete(Request<?> request, boolean success, int status) {
        // A late result for a request that is no longer current, for example after a timeout, is
        // ignored.
        if (current != request) return;
        current = null;
        if (success) request.notifySuccess(device);
        else request.notifyFail(device, status);
        // The next request is posted rather than called, so a complete reached from inside execute
        // does not nest a new execute.
        handler.post(this::nextRequest);
    }

    private void execute(Request<?> request) {
        switch (request.type) {
            case CONNECT:
                startConnect((ConnectRequest) request);
                return;
            case DISCONNECT:
                startDisconnect((DisconnectRequest) request);
                return;
            case SLEEP:
                // A sleep finishes after its delay whether or not the link is still up.
                handler.postDelayed(() -> complete(request, true, 0), ((SleepRequest) request).delay);
                return;
            default:
                break;
        }
        // Every remaining type needs a live link and fails at once without one.
        if (gatt == null || !connected) {
            complete(request, false, FAILED_DEVICE_DISCONNECTED);
            return;
        }
        boolean started;
        switch (request.type) {
            case MTU:
                started = gatt.requestMtu(((MtuRequest) request).value);
                break;
            case WRITE:
                if (request.characteristic == null) {
                    complete(request, false, REASON_NULL_ATTRIBUTE);
                    return;
                }
                ((WriteRequest) request).offset = 0;
                // The first chunk starts the write; the rest are sent from onCharacteristicWrite
                // as each chunk is confirmed.
                started = writeNextChunk((WriteRequest) request);
                break;
            case WRITE_DESCRIPTOR:
                started = request.descriptor != null && gattWriteDescriptor(request.descriptor, request.data);
                break;
            case ENABLE_NOTIFICATIONS:
                if (request.characteristic == null
                        || !gatt.setCharacteristicNotification(request.characteristic, true)) {
                    complete(request, false, REASON_NULL_ATTRIBUTE);
                    return;
                }
                // Without a CCCD, enabling notifications locally counts as success and no
                // descriptor is written.
                BluetoothGattDescriptor cccd = request.characteristic.getDescriptor(CCCD);
                if (cccd == null) {
                    complete(request, true, 0);
                    return;
                }
                started = gattWriteDescriptor(cccd, request.data);
                break;
            default:
                started = false;
        }
        // A GATT call that would not start fails the request at once with GATT_FAILURE.
        if (!started) complete(request, false, BluetoothGatt.GATT_FAILURE);
    }

    private boolean writeNextChunk(WriteRequest request) {
        byte[] data = request.data == null ? new byte[0] : request.data;
        // With split and MTU 23 each chunk holds 20 bytes, so 50 bytes go out as 20, 20 and 10;
        // without split the whole array is one write, and max(1, ...) keeps the size positive for
        // a tiny MTU.
        int size = request.split ? Math.max(1, mtu - 3) : data.length;
        int end = Math.min(data.length, request.offset + size);
        // Empty data gives one zero-length chunk with offset and total both 0, so the request
        // completes on the first write callback.
        byte[] chunk = new byte[end - request.offset];
        System.arraycopy(data, request.offset, chunk, 0, chunk.length);
        request.offset = end;
        BluetoothGattCharacteristic c = request.characteristic;
        // From API 33 the write takes the value and returns a status code; older releases set the
        // value on the characteristic and return a boolean.
        if (Build.VERSION.SDK_INT >= 33) {
            return gatt.writeCharacteristic(c, chunk, c.getWriteType()) == BluetoothGatt.GATT_SUCCESS;
        }
        c.setValue(chunk);
        return gatt.writeCharacteristic(c);
    }

    private boolean gattWriteDescriptor(BluetoothGattDescriptor descriptor, byte[] value) {
        if (Build.VERSION.SDK_INT >= 33) {
            return gatt.writeDescriptor(descriptor, value) == BluetoothGatt.GATT_SUCCESS;
        }
        descriptor.setValue(value);
        return gatt.writeDescriptor(descriptor);
    }

    private void startConnect(ConnectRequest request) {
        // A connect to the device already linked succeeds at once; this is the only path where
        // complete is called for a connect request.
        if (connected && request.device.equals(device)) {
            complete(request, true, 0);
            return;
        }
        // Any earlier link is dropped before switching to the new device.
        if (gatt != null) {
            gatt.disconnect();
            closeGatt();
        }
        device = request.device;
        connectRequest = request;
        retriesLeft = request.retries;
        connecting = true;
        userDisconnect = false;
        // From here the connect's result is given through connectRequest in onReady or the failure
        // paths, not through complete.
        current = null;
        handler.removeCallbacks(connectTimeout);
        // The timer covers the whole connect, retries and initialization included; onReady and the
        // failure paths cancel it, and 0 sets no timer.
        if (request.timeout > 0) handler.postDelayed(connectTimeout, request.timeout);
        attemptConnect();
    }

    private void attemptConnect() {
        if (observer != null) observer.onDeviceConnecting(device);
        if (gattCallback == null) gattCallback = getGattCallback();
        // Forces the LE transport; gattCallback is fetched once and kept for later connects.
        gatt = device.connectGatt(context, connectRequest.autoConnect, callback, BluetoothDevice.TRANSPORT_LE);
    }

    private void onConnectTimeout() {
        // A timeout after the link became ready or failed finds connecting false and does nothing.
        if (!connecting) return;
        connecting = initializing = false;
        initQueue.clear();
        closeGatt();
        Request<?> running = current;
        current = null;
        if (running != null) running.notifyFail(device, FAILED_TIMEOUT);
        ConnectRequest request = connectRequest;
        connectRequest = null;
        if (observer != null) observer.onDeviceFailedToConnect(device, ConnectionObserver.REASON_TIMEOUT);
        if (request != null) request.notifyFail(device, FAILED_TIMEOUT);
        // Lets ordinary requests that waited behind the connect start.
        nextRequest();
    }

    private void startDisconnect(DisconnectRequest request) {
        if (gatt == null) {
            complete(request, true, 0);
            return;
        }
        userDisconnect = true;
        disconnectRequest = request;
        if (observer != null) observer.onDeviceDisconnecting(device);
        // If the system sends no disconnect callback in time, the timer acts as a successful one;
        // the check against disconnectRequest stops a stale timer from acting after the real
        // callback.
        if (request.timeout > 0) {
            handler.postDelayed(() -> {
                if (disconnectRequest == request) onDisconnected(BluetoothGatt.GATT_SUCCESS);
            }, request.timeout);
        }
        gatt.disconnect();
    }

    private void onReady() {
        ready = true;
        connecting = false;
        handler.removeCallbacks(connectTimeout);
        // Order is subclass, then observer, then the connect request's own callbacks.
        gattCallback.onDeviceReady();
        if (observer != null) observer.onDeviceReady(device);
        ConnectRequest request = connectRequest;
        connectRequest = null;
        if (request != null) request.notifySuccess(device);
    }

    private void onConnected() {
        connected = true;
        if (observer != null) observer.onDeviceConnected(device);
        // If discovery cannot be started it is handled like a failed discovery.
        if (gatt != null && !gatt.discoverServices()) onServicesDiscovered(BluetoothGatt.GATT_FAILURE);
    }

    private void onServicesDiscovered(int status) {
        // Discovery results that arrive outside a connect, for example after a timeout, are
        // ignored.
        if (!connecting || gatt == null) return;
        if (status == BluetoothGatt.GATT_SUCCESS && gattCallback.isRequiredServiceSupported(gatt)) {
            initializing = true;
            gattCallback.initialize();
            // nextRequest is posted after initialize, so the enqueues initialize made, themselves
            // posted, reach initQueue first.
            handler.post(this::nextRequest);
            return;
        }
        connecting = false;
        handler.removeCallbacks(connectTimeout);
        ConnectRequest request = connectRequest;
        connectRequest = null;
        closeGatt();
        if (observer != null) observer.onDeviceFailedToConnect(device, ConnectionObserver.REASON_NOT_SUPPORTED);
        if (request != null) request.notifyFail(device, FAILED_DEVICE_NOT_SUPPORTED);
        nextRequest();
    }

    private void onDisconnected(int status) {
        boolean wasReady = ready;
        boolean wasConnected = connected;
        connected = ready = initializing = false;
        initQueue.clear();
        // A link lost during a connect counts as a failed attempt and may be retried instead of
        // being reported as a disconnect.
        if (connecting) {
            Request<?> running = current;
            current = null;
            if (running != null) running.notifyFail(device, FAILED_DEVICE_DISCONNECTED);
            closeGatt();
            // With retry(2, 500) a drop leads to up to two new attempts 500 ms apart, all under
            // the same connect timeout.
            if (retriesLeft > 0) {
                retriesLeft--;
                handler.postDelayed(() -> {
                    // A timeout that fires during the delay clears connecting, so the retry is
                    // skipped.
                    if (connecting) attemptConnect();
                }, connectRequest.retryDelay);
                return;
            }
            connecting = false;
            handler.removeCallbacks(connectTimeout);
            ConnectRequest request = connectRequest;
            connectRequest = null;
            if (observer != null) observer.onDeviceFailedToConnect(device, ConnectionObserver.REASON_UNKNOWN);
            if (request != null) request.notifyFail(device, status);
            nextRequest();
            return;
        }
        closeGatt();
        // The observer and subclass hear of a disconnect only when the link had come up.
        if (wasReady || wasConnected) {
            gattCallback.onServicesInvalidated();
            // A requested disconnect maps to LOCAL_HOST, a clean status to PEER_USER and any other
            // status to LINK_LOSS.
            int reason = userDisconnect ? ConnectionObserver.REASON_TERMINATE_LOCAL_HOST
                    : status == BluetoothGatt.GATT_SUCCESS ? ConnectionObserver.REASON_TERMINATE_PEER_USER
                    : ConnectionObserver.REASON_LINK_LOSS;
            if (observer != null) observer.onDeviceDisconnected(device, reason);
        }
        DisconnectRequest request = disconnectRequest;
        disconnectRequest = null;
        // The disconnect request completes only if it is the running one; after this,
        // disconnectRequest is null, so a later timer does nothing.
        if (request != null && current == request) complete(request, true, 0);
        failAll(FAILED_DEVICE_DISCONNECTED);
    }

    /**
     * connected is cleared along with gatt so later requests fail with FAILED_DEVICE_DISCONNECTED.
     */
    private void closeGatt() {
        if (gatt != null) gatt.close();
        gatt = null;
        connected = false;
    }

    /**
     * Running and queued requests get fail callbacks; requests left in initQueue are dropped
     * without any.
     */
    private void failAll(int status) {
        Request<?> running = current;
        current = null;
        if (running != null) running.notifyFail(device, status);
        while (!queue.isEmpty()) queue.poll().notifyFail(device, status);
        initQueue.clear();
    }

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            handler.post(() -> {
                // Events from a gatt that has since been closed or replaced are ignored.
                if (g != gatt) return;
                if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                    onConnected();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                    onDisconnected(status);
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            handler.post(() -> BleManager.this.onServicesDiscovered(status));
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int newMtu, int status) {
            handler.post(() -> {
                Request<?> request = current;
                // Only applies while an MTU request is the running one.
                if (request == null || request.type != Type.MTU) return;
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    mtu = newMtu;
                    MtuRequest mtuRequest = (MtuRequest) request;
                    if (mtuRequest.mtuCallback != null) {
                        mtuRequest.post(() -> mtuRequest.mtuCallback.onMtuChanged(device, newMtu));
                    }
                }
                complete(request, status == BluetoothGatt.GATT_SUCCESS, status);
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            handler.post(() -> {
                Request<?> request = current;
                if (request == null || request.type != Type.WRITE) return;
                WriteRequest write = (WriteRequest) request;
                int total = write.data == null ? 0 : write.data.length;
                // While chunks remain, the next one is written and the request stays current.
                if (status == BluetoothGatt.GATT_SUCCESS && write.offset < total) {
                    if (!writeNextChunk(write)) complete(write, false, BluetoothGatt.GATT_FAILURE);
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS && write.sentCallback != null) {
                    // sentCallback receives the whole data array, not the last chunk.
                    write.post(() -> write.sentCallback.onDataSent(device, new Data(write.data)));
                }
                complete(write, status == BluetoothGatt.GATT_SUCCESS, status);
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            handler.post(() -> {
                Request<?> request = current;
                if (request == null || (request.type != Type.WRITE_DESCRIPTOR
                        && request.type != Type.ENABLE_NOTIFICATIONS)) return;
                complete(request, status == BluetoothGatt.GATT_SUCCESS, status);
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            // Android 13 and later deliver the value through this overload.
            onNotification(characteristic, value);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            // Older releases call this deprecated overload, which reads the value from the
            // characteristic.
            onNotification(characteristic, characteristic.getValue());
        }
    };

    /**
     * Runs on the GATT callback thread, not the main handler, so the value is copied before it is
     * posted.
     */
    private void onNotification(BluetoothGattCharacteristic characteristic, byte[] value) {
        ValueChangedCallback callback = valueCallbacks.get(characteristic);
        if (callback == null || callback.callback == null) return;
        final byte[] copy = value == null ? new byte[0] : value.clone();
        Handler target = callback.handler != null ? callback.handler : handler;
        target.post(() -> callback.callback.onDataReceived(device, new Data(copy)));
    }

    /**
     * 设备连接过程中的 GATT 回调：检查服务、初始化、就绪、服务失效（断开）
     */
    protected abstract static class BleManagerGattCallback {
        /**
         * Returning false ends the connect with REASON_NOT_SUPPORTED and
         * FAILED_DEVICE_NOT_SUPPORTED.
         */
        protected abstract boolean isRequiredServiceSupported(BluetoothGatt gatt);

        /**
         * Requests enqueued here run before the device is reported ready.
         */
        protected void initialize() {
        }

        /**
         * Called after a link that had come up is lost, before the observer hears of it.
         */
        protected abstract void onServicesInvalidated();

        protected void onDeviceReady() {
        }
    }

    public static final class Data {
        private final byte[] value;

        public Data(byte[] value) {
            // Keeps the array as given, without a copy.
            this.value = value;
        }

        public byte[] getValue() {
            return value;
        }

        @Override
        public String toString() {
            return com.talsarex.ble.nrf.utils.ParserUtils.parse(value);
        }
    }

    public interface SuccessCallback {
        void onRequestCompleted(BluetoothDevice device);
    }

    public interface FailCallback {
        void onRequestFailed(BluetoothDevice device, int status);
    }

    public interface InvalidRequestCallback {
        void onInvalidRequest();
    }

    public interface AfterCallback {
        void onRequestFinished(BluetoothDevice device);
    }

    public interface MtuCallback {
        void onMtuChanged(BluetoothDevice device, int mtu);
    }

    public interface DataSentCallback {
        void onDataSent(BluetoothDevice device, Data data);
    }

    public interface DataReceivedCallback {
        void onDataReceived(BluetoothDevice device, Data data);
    }

    public static final class ValueChangedCallback {
        private DataReceivedCallback callback;
        private Handler handler;

        public ValueChangedCallback with(DataReceivedCallback callback) {
            this.callback = callback;
            return this;
        }

        public ValueChangedCallback setHandler(Handler handler) {
            this.handler = handler;
            return this;
        }
    }

    /**
     * Each setter returns T, so chains on a subclass keep that subclass's methods available.
     */
    @SuppressWarnings("unchecked")
    public static class Request<T extends Request<T>> {
        private final BleManager manager;
        private final Type type;
        BluetoothGattCharacteristic characteristic;
        BluetoothGattDescriptor descriptor;
        byte[] data;
        private Handler handler;
        private SuccessCallback successCallback;
        private FailCallback failCallback;
        private InvalidRequestCallback invalidCallback;
        private AfterCallback afterCallback;

        Request(BleManager manager, Type type) {
            this.manager = manager;
            this.type = type;
        }

        public T setHandler(Handler handler) {
            this.handler = handler;
            return (T) this;
        }

        public T done(SuccessCallback callback) {
            this.successCallback = callback;
            return (T) this;
        }

        public T fail(FailCallback callback) {
            this.failCallback = callback;
            return (T) this;
        }

        public T invalid(InvalidRequestCallback callback) {
            this.invalidCallback = callback;
            return (T) this;
        }

        public T then(AfterCallback callback) {
            this.afterCallback = callback;
            return (T) this;
        }

        public void enqueue() {
            manager.enqueue(this);
        }

        /**
         * Results go to the request's own handler, or to the main-thread handler when none is set.
         */
        void post(Runnable runnable) {
            (handler != null ? handler : manager.handler).post(runnable);
        }

        void notifySuccess(BluetoothDevice device) {
            post(() -> {
                if (successCallback != null) successCallback.onRequestCompleted(device);
                if (afterCallback != null) afterCallback.onRequestFinished(device);
            });
        }

        void notifyFail(BluetoothDevice device, int status) {
            post(() -> {
                // A null device reports the request as invalid instead of failed; the after
                // callback runs on both paths.
                if (device == null && invalidCallback != null) invalidCallback.onInvalidRequest();
                else if (failCallback != null) failCallback.onRequestFailed(device, status);
                if (afterCallback != null) afterCallback.onRequestFinished(device);
            });
        }
    }

    /**
     * Defaults are no autoConnect, no retries and no timeout.
     */
    public static final class ConnectRequest extends Request<ConnectRequest> {
        private BluetoothDevice device;
        private boolean autoConnect;
        private int retries;
        private int retryDelay;
        private long timeout;

        ConnectRequest(BleManager manager, Type type) {
            super(manager, type);
        }

        public ConnectRequest useAutoConnect(boolean autoConnect) {
            this.autoConnect = autoConnect;
            return this;
        }

        public ConnectRequest retry(int count, int delay) {
            this.retries = count;
            this.retryDelay = delay;
            return this;
        }

        public ConnectRequest timeout(long timeout) {
            this.timeout = timeout;
            return this;
        }
    }

    public static final class DisconnectRequest extends Request<DisconnectRequest> {
        private long timeout;

        DisconnectRequest(BleManager manager, Type type) {
            super(manager, type);
        }

        /**
         * With 0 the disconnect waits only for the system callback.
         */
        public DisconnectRequest timeout(long timeout) {
            this.timeout = timeout;
            return this;
        }
    }

    public static final class WriteRequest extends Request<WriteRequest> {
        /**
         * Without split the whole data goes out in one write, whatever the MTU.
         */
        private boolean split;
        /**
         * Index of the next unsent byte, moved forward by writeNextChunk.
         */
        private int offset;
        private DataSentCallback sentCallback;

        WriteRequest(BleManager manager, Type type) {
            super(manager, type);
        }

        /**
         * 按 MTU-3 分包逐包写入
         */
        public WriteRequest split() {
            this.split = true;
            return this;
        }

        public WriteRequest with(DataSentCallback callback) {
            this.sentCallback = callback;
            return this;
        }
    }

    public static final class MtuRequest extends Request<MtuRequest> {
        private int value;
        private MtuCallback mtuCallback;

        MtuRequest(BleManager manager, Type type) {
            super(manager, type);
        }

        public MtuRequest with(MtuCallback callback) {
            this.mtuCallback = callback;
            return this;
        }
    }

    public static final class SleepRequest extends Request<SleepRequest> {
        private long delay;

        SleepRequest(BleManager manager, Type type) {
            super(manager, type);
        }
    }
}
