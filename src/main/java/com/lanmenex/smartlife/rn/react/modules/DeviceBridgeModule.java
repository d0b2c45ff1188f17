/*
 * Connects a React Native device-control screen to several native device channels: cloud HTTP
 * through the ReactModel, a topic-message service, a web socket, direct BLE GATT connections and a
 * BLE mesh network. fetchDevice loads one device's detail into mDetailLiveData. Nearly every other
 * method reads that value first, to pick a channel and to match incoming data to that device.
 * Pushed data from the web socket, the topic listener, BLE notifications and the mesh model
 * controller all pass through onMessage. onMessage drops repeats by msg_id and emits the rest to
 * JavaScript as property events, while link and adapter changes go out as separate BLE-state
 * events. onHostResume registers the listeners once, and onHostDestroy removes them and clears the
 * loaded device, so fetchDevice must run again before later BLE or mesh calls can find a device.
 */
package com.lanmenex.smartlife.rn.react.modules;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.reflect.TypeToken;
import com.worthcloud.avlib.listener.OnTopicListener;
import com.talsarex.ble.gatt.manager.BaseBleManager;
import com.talsarex.ble.gatt.manager.BleMultipleManager;
import com.talsarex.ble.mode.ProductDevice;
import com.talsarex.ble.scan.ScanManager;
import com.talsarex.ble.utils.BleUtils;
import com.lanmenex.smartlife.blemesh.BleMeshManager;
import com.lanmenex.smartlife.blemesh.BleMeshModelController;
import com.lanmenex.smartlife.blemesh.BleMeshTimer;
import com.lanmenex.smartlife.blemesh.model.MeshInfo;
import com.lanmenex.smartlife.blemesh.model.NodeInfo;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.receiver.BluetoothMonitorReceiver;
import com.lanmenex.smartlife.common.service.BleDeviceConnector;
import com.lanmenex.smartlife.common.service.BleScene;
import com.lanmenex.smartlife.common.service.ControlDelegateService;
import com.lanmenex.smartlife.common.ws.WebSocketMessage;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.entity.DeviceTopicRNSendMessage;
import com.lanmenex.smartlife.data.entity.Product;
import com.lanmenex.smartlife.data.entity.TimerEntity;
import com.lanmenex.smartlife.data.event.DeviceStatusMessage;
import com.lanmenex.smartlife.data.event.DeviceTopicListMessage;
import com.lanmenex.smartlife.data.event.DeviceTopicMessage;
import com.lanmenex.smartlife.data.repository.data.SPUtils;
import com.lanmenex.smartlife.rn.react.PackageList;
import com.lanmenex.smartlife.rn.react.ReactModel;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.product.entity.WCloudSpec;
import com.lanmenex.smartlife.sdk.push.WCloudWebSocketPushHandler;
import com.lanmenex.smartlife.sdk.utils.LogUtil;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own listener for host lifecycle, activity results, topic messages and Bluetooth
 * receiver callbacks. It also passes itself as the owner key when adding listeners to
 * BleDeviceConnector, BleMeshManager, BleScene and BleMeshTimer, so the same instance can remove
 * them later.
 */
public class DeviceBridgeModule extends ReactContextBaseJavaModule implements LifecycleEventListener, ActivityEventListener, OnTopicListener, BluetoothMonitorReceiver.OnStateChangeListener, LifecycleObserver {

    /**
     * Event for device-info updates. After the first fetchDevice promise has been resolved,
     * fetchDevice's observer emits an {action: deviceInfoChange, device} JSON string on it.
     */
    public static final String EVENT_NAME_NOTIFICATION = "Notification_Device_Native";
    /**
     * Event for Bluetooth state. Payloads carry name "switch" with a state for adapter on/off, or
     * name "link" with deviceId, state and isActiveDisConnected for a device link.
     */
    public static final String EVENT_NAME_NOTIFICATION_BLE_STATE = "Notification_Device_Ble_State";
    /**
     * Event for device property data. onMessage feeds it after de-duplication, and
     * fetchDeviceProperties and sendMeshStatus feed it directly.
     */
    public static final String EVENT_NAME_NOTIFICATION_PROPERTY = "Notification_Device_Property_Native";
    /**
     * Static so the static sendEvent overloads can reach JavaScript. It is set in initialize, and
     * sendEvent does nothing while it is still null.
     */
    public static ReactApplicationContext reactApplicationContext;

    private static final String PREFIX_IOT_PLATFORM = "wiot";
    /**
     * JSON key that messageAddCache reads to spot repeated messages.
     */
    private static final String MSG_ID = "msg_id";
    /**
     * Request code shared by openBlePermission and onActivityResult; the two must match for the
     * enable promise to be resolved.
     */
    private static final int ENABLE_REQUEST = 16;
    /**
     * Receives adapter state and ACL connect/disconnect broadcasts once initialize registers it,
     * and calls back onStateChange and onDeviceStateChange.
     */
    private final BluetoothMonitorReceiver mBluetoothMonitorReceiver = new BluetoothMonitorReceiver(this);
    /**
     * Main-looper handler. The BLE notify path posts delayed link-state events on it, and
     * connectBleDevice, onDeviceStateChange with a null device, and onHostDestroy each clear
     * everything queued on it.
     */
    private final ReconnectHandler mReconnectHandler = new ReconnectHandler(this);
    private final Handler mDispatchHandler = new Handler(Looper.getMainLooper());

    /**
     * Last adapter state forwarded to JavaScript. The initial 0 equals neither STATE_ON (12) nor
     * STATE_OFF (10), so the first of those to arrive is always sent.
     */
    private volatile int mBleState = 0;
    /**
     * The single device this module works on. fetchDevice creates it and observes it against the
     * current activity, and onHostDestroy sets it back to null. Channel choice and device matching
     * throughout the module read its current value.
     */
    private LiveData<DeviceDetail> mDetailLiveData;
    /**
     * Promise from the first fetchDevice call. The first non-null LiveData emission resolves it
     * and then sets it to null, so later emissions become events instead.
     */
    private Promise mPromise;
    /**
     * Held between openBlePermission and onActivityResult.
     */
    private Promise mBleEnablePromise;
    /**
     * Pending connect request. The GATT listener resolves it with 400 on a disconnect or 500 on a
     * timeout, then drops it.
     */
    private Promise mConnectPromise;
    private boolean isDeviceConnect;
    /**
     * Guards onHostResume so listeners are registered once, and guards onHostDestroy so they are
     * removed only when they were added.
     */
    private boolean isAddNotifyListener = false;

    /**
     * 缓存数量
     */
    private static final int MESSAGE_CACHE_COUNT = 10;
    /**
     * 缓存最新收到的数据，判断是否重复
     */
    private final Queue<String> messageReceiveCache = new LinkedList<>();

    /**
     * Tracks EventBus registration so register is not attempted twice for this subscriber.
     */
    private boolean isBindEventBus = false;

    /**
     * Created lazily by addDisposable; onHostDestroy disposes every entry that is still live.
     */
    private List<Disposable> mDisposables;

    /**
     * Web socket listener added in onHostResume. Text frames go through onMessage and binary
     * frames are ignored; exceptions are caught so they do not propagate into the socket callback.
     */
    private final WCloudWebSocketPushHandler.SimpleSocketListener mSimpleSocketListener = new WCloudWebSocketPushHandler.SimpleSocketListener() {

        @Override
        public <T> void onMessage(String text, T connectId) {
            try {
                LogUtils.d("web socket 发送一条推送给RN", text);
                DeviceBridgeModule.this.onMessage(text);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public <T> void onMessage(ByteBuffer buffer, T connectId) {
        }
    };

    public DeviceBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript reaches this module under this name through NativeModules.
        return "DeviceBridgeModule";
    }

    private void initBle() {
    }

    /**
     * Registers two listeners on the BLE connector, keyed by this module: one for notifications
     * and one for GATT state. The notification listener acts only on data for the device held in
     * mDetailLiveData, and the GATT listener's state and link reports also apply only to that
     * device.
     */
    private void initBleControlManager() {
        BleDeviceConnector.Companion.getInstance().addNotifyListener(this, (deviceId, data) -> {
            try {
                // The parse result is unused. Parsing makes non-JSON notifications throw here, so
                // the catch logs and drops them before they reach JavaScript.
                WebSocketMessage<?> objectMessage = GsonUtils.fromJson(data, WebSocketMessage.class);
                DeviceDetail value = mDetailLiveData != null ? mDetailLiveData.getValue() : null;
                // Drops notifications from any other connected device, and any that arrive before
                // fetchDevice has loaded a detail.
                if (value == null || !TextUtils.equals(value.getDeviceId(), deviceId)) {
                    return;
                }
                LogUtils.d("BLE发送过来的数据: ", data);
                onMessage(data);
                // A notification implies the link is up, so 100 ms later the device is reported as
                // linked. connectBleDevice and onHostDestroy remove this pending post.
                mReconnectHandler.postDelayed(() -> sendBleDeviceLinkState(deviceId, true, true), 100);
            } catch (Exception ce) {
                LogUtils.e("设备发送过来的数据: ", data);
            }
        }).addGattListener(this, new BleDeviceConnector.SimpleBleGattCallback() {
            @Override
            public void deviceConnectState(ProductDevice device, boolean connect, boolean activeDisConnected) {
                // A disconnect of any device fails a waiting connect request with 400; a
                // successful connect leaves the promise pending here.
                if (mConnectPromise != null && !connect) {
                    mConnectPromise.resolve(createResult(400, "连接失败"));
                    mConnectPromise = null;
                }
                if (mDetailLiveData != null) {
                    DeviceDetail value = mDetailLiveData.getValue();
                    if (value != null) {
                        // Only the loaded device's connect state is acted on; for other devices
                        // only the log line below runs.
                        if (TextUtils.equals(device.getDeviceId(), value.getDeviceId())) {
                            LogUtils.e(device.toString());
                            if (connect) {
                                //连接成功
                                BleDeviceConnector.Companion.getInstance().stopScan();
                            } else {
                                // The connector's activeDisConnected flag is forwarded as
                                // isActiveDisConnected in the link event.
                                isDeviceConnect = false;
                                sendBleDeviceLinkState(device.getDeviceId(), false, activeDisConnected);
                            }
                        }
                    }
                    LogUtils.i(device.getDeviceId() + " isConnect " + connect);
                }
            }

            @Override
            public void deviceConnectTimeout(ProductDevice device) {
                // A timeout fails a waiting connect request with 500, whichever device timed out.
                if (mConnectPromise != null) {
                    mConnectPromise.resolve(createResult(500, "连接超时"));
                    mConnectPromise = null;
                }
            }
        });
    }

    /**
     * Removes both BLE listeners added under this module's key; called from onHostDestroy.
     */
    private void removeBleControlManagerListener() {
        BleDeviceConnector.getInstance().removeGattListener(this).removeNotifyListener(this);
    }

    /**
     * Listens to the mesh network on behalf of the loaded device. A network loss reports the link
     * down and restarts an automatic connect scan. Node updates become property reports, and a
     * proxy connection stops the scan and reports the link up.
     */
    private void initMeshControlManager() {
        BleMeshManager.Companion.getInstance().addNotifyListener(this, new BleMeshManager.OnMeshNetworkStatusListener() {
            @Override
            public void onNetworkDisconnected(ArrayList<NodeInfo> devices) {
                if (mDetailLiveData != null) {
                    DeviceDetail value = mDetailLiveData.getValue();
                    if (value != null) {
                        // Only mesh devices react to a mesh network loss; a non-mesh device's link
                        // state is left to the BLE listener.
                        if (Product.isBleMeshProduct(value.getDeviceType())) {
                            sendBleDeviceLinkState(value.getDeviceId(), false, false);
                            ScanManager.getInstance().startMeshConnectScan(ScanManager.SCAN_STATE_AUTO);
                        }
                    }
                }
            }


            @Override
            public void onNodeInfoStatusChanged(NodeInfo device) {
                if (mDetailLiveData != null) {
                    DeviceDetail value = mDetailLiveData.getValue();
                    if (value != null) {
                        // Node MAC addresses carry colons and device ids do not, so
                        // "AA:BB:CC:DD:EE:FF" is compared as "AABBCCDDEEFF", ignoring case.
                        if (value.getDeviceId().equalsIgnoreCase(device.macAddress.replace(":", ""))) {
                            // An on/off value of -1 is treated as the node being unreachable;
                            // bleDeviceIsConnected reads it the same way.
                            if (device.getOnOff() == -1) {
                                // A status is sent only when it differs from the stored detail, so
                                // an unreachable node whose detail already says online "0" is
                                // skipped.
                                if (value.getOnline().equalsIgnoreCase("0")) {

                                } else {
                                    sendMeshStatus(device, value);
                                }
                            } else {
                                // A reachable node is skipped when the detail says online "1" and
                                // its switch status equals the node's on/off, for example both 1.
                                // Any difference produces a report.
                                if (value.getOnline().equalsIgnoreCase("1") && value.getSwitchStatus() == device.getOnOff()) {

                                } else {
                                    sendMeshStatus(device, value);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onMeshProxy() {
                if (mDetailLiveData != null) {
                    DeviceDetail value = mDetailLiveData.getValue();
                    if (value != null) {
                        // A proxy connection means the mesh is reachable, so scanning stops before
                        // the link is reported up.
                        ScanManager.getInstance().stopScan();
                        sendBleDeviceLinkState(value.getDeviceId(), true, false);
                    }
                }
            }
        });
    }

    /**
     * Also removes the timer listener that meshTimer registers under this module's key.
     */
    private void removeMeshManagerListener() {
        BleMeshManager.Companion.getInstance().removeNotifyListener(this);
        BleMeshTimer.Companion.getInstance().removeTimerListener(this);
    }

    /**
     * Runs once when React Native sets up the module, before any host resume. The Bluetooth
     * receiver registered here is unregistered in onHostDestroy. Mesh model messages take the same
     * onMessage path as other pushes.
     */
    @Override
    public void initialize() {
        super.initialize();
        LogUtils.eTag("ZDK_RN", "initialize");
        initBle();
        // Must be set before the receiver or any listener can trigger sendEvent.
        reactApplicationContext = getReactApplicationContext();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        reactApplicationContext.registerReceiver(mBluetoothMonitorReceiver, intentFilter);
        reactApplicationContext.addLifecycleEventListener(this);
        reactApplicationContext.addActivityEventListener(this);
        BleMeshModelController.getInstance().addMessageListener(this, this::onMessage);
    }

    /**
     * Synchronized on this module. Returns the ReactModel held by PackageList, which several
     * callers check for null before use.
     */
    private synchronized ReactModel getModel() {
        return PackageList.getInstance().getReactModel();
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        LogUtils.eTag("ZDK_RN", "onCatalystInstanceDestroy");
    }

    /**
     * Adds no constants; JavaScript gets only the base class's map.
     */
    @Override
    public Map<String, Object> getConstants() {
        return super.getConstants();
    }

    /**
     * Lazy creation keeps the list null until something is added, which onHostDestroy treats as
     * nothing to dispose.
     */
    private void addDisposable(Disposable disposable) {
        if (mDisposables == null) {
            mDisposables = new ArrayList<>();
        }
        mDisposables.add(disposable);
    }

    /**
     * Registration happens on the first resume that has an activity, and the flag makes later
     * resumes no-ops until onHostDestroy clears it. The topic listener is keyed by the simple
     * class name, so one key covers any instance of this module.
     */
    @Override
    public void onHostResume() {
        if (!isAddNotifyListener && getCurrentActivity() != null) {
            bindEventBus();
            initBleControlManager();
            initMeshControlManager();
            getModel();
            ControlDelegateService.getInstance().addTopicListener(getClass().getSimpleName(), this);
            isAddNotifyListener = true;
            SmartLifeApplication.getMainApplication().addWebSocketListener(mSimpleSocketListener);
        }
    }

    /**
     * On pause, a device whose detail is not online "1" gets a status refresh request through the
     * BLE connector; online devices are left alone.
     */
    @Override
    public void onHostPause() {
        if (mDetailLiveData != null) {
            DeviceDetail value = mDetailLiveData.getValue();
            if (value != null) {
                if (!TextUtils.equals("1", value.getOnline())) {
                    BleDeviceConnector.getInstance().getDeviceRefreshStatus(value.getDeviceId());
                }
            }
        }
    }

    /**
     * Undoes onHostResume and initialize: the listeners, the LiveData observer, the socket
     * listener, the receiver, queued handler work and live disposables. mDetailLiveData is
     * cleared, so fetchDevice has to run again before device calls succeed.
     */
    @Override
    public void onHostDestroy() {
        unbindEventBus();
        LogUtils.eTag("ZDK_RN", "onHostDestroy");
        removeBleControlManagerListener();
        removeMeshManagerListener();
        Activity activity = getCurrentActivity();
        if (mDetailLiveData != null) {
            // fetchDevice added the observers with the activity as owner, so they are removed by
            // that same owner. Without an AppCompatActivity the LiveData reference is simply
            // dropped.
            if (activity instanceof AppCompatActivity) {
                mDetailLiveData.removeObservers((AppCompatActivity) activity);
            }
        }
        mDetailLiveData = null;
        SmartLifeApplication.getMainApplication().removeWebSocketListener(mSimpleSocketListener);
        reactApplicationContext.unregisterReceiver(mBluetoothMonitorReceiver);
        // Topic listener removal also requires a current activity, matching the condition under
        // which onHostResume added it.
        if (isAddNotifyListener && getCurrentActivity() != null) {
            LogUtils.d("移除RN页面的推送监听");
            ControlDelegateService.getInstance().removeTopicListener(getClass().getSimpleName());
            isAddNotifyListener = false;
        }
        BleMeshModelController.getInstance().removeMessageListener(this);
        mDispatchHandler.removeCallbacksAndMessages(null);
        mReconnectHandler.removeCallbacksAndMessages(null);
        // Subscriptions that are already disposed are skipped; the list itself is kept.
        if (mDisposables == null) return;
        for (Disposable disposable : mDisposables) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    /**
     * Only the Bluetooth enable request is handled. The switch event carries the user's choice
     * (RESULT_OK means enabled), while the promise resolves 200 either way.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        if (requestCode == ENABLE_REQUEST) {
            if (mBleEnablePromise != null) {
                sendBleSwitchState(resultCode == Activity.RESULT_OK);
                if (mBleEnablePromise != null) {
                    mBleEnablePromise.resolve(createResult(200, "success"));
                    mBleEnablePromise = null;
                }
            }
        }
    }

    /**
     * EventBus delivers this on a background thread. The message is sent over the BLE path with a
     * null promise, so no result is reported, and bleControl's mesh branch sends nothing when
     * there is no promise.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(DeviceTopicMessage<Object> message) {
        if (message != null) {
            LogUtils.d("接收到一个event message, 尝试通过蓝牙发送给设备");
            bleControl(message.getDeviceId(), GsonUtils.toJson(message), null);
        }
    }

    private void bindEventBus() {
        if (!isBindEventBus) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
            isBindEventBus = true;
        }
    }

    /**
     * The flag is reset even when nothing was registered, so the next onHostResume can register
     * again.
     */
    private void unbindEventBus() {
        if (isBindEventBus) {
            EventBus.getDefault().unregister(this);
        }
        isBindEventBus = false;
    }

    /**
     * Topic messages from ControlDelegateService join the shared de-duplicated path.
     */
    @Override
    public void onTopicMessage(String message) {
        LogUtils.d("发送一条推送给RN", message);
        onMessage(message);
    }

    /**
     * Common sink for pushed device data: the web socket listener, BLE notifications, mesh model
     * messages, topic messages and fetchFromRemote results. A message whose msg_id was seen
     * recently is dropped; any other message is emitted unchanged as a property event.
     */
    public void onMessage(String message) {
        try {
            if (messageAddCache(message)) {
                sendEvent(EVENT_NAME_NOTIFICATION_PROPERTY, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否有重复的消息
     *
     * @param message 接收的消息
     * @return 是否放入缓存（超过缓存数量时移除第一条），false为重复消息
     */
    private boolean messageAddCache(String message) {
        // Locked on the class because messages arrive from several listeners and the LinkedList
        // queue is not thread-safe.
        synchronized (DeviceBridgeModule.class) {
            try {
                // A parse failure lands in the catch, including a message Gson reads as null, and
                // the message is let through. Messages without msg_id, or with an empty one, are
                // let through as well.
                Map<String, Object> topicMap = GsonUtils.getGson("MAP_GSON").fromJson(message, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (topicMap.containsKey(MSG_ID)) {
                    String msgId = topicMap.get(MSG_ID).toString();
                    if (!TextUtils.isEmpty(msgId)) {
                        // 判断缓存队列里是否有相同消息
                        for (String cacheMsgId : messageReceiveCache) {
                            if (TextUtils.equals(cacheMsgId, msgId)) {
                                LogUtils.w("接收到一条相同的数据，不下发", message);
                                return false;
                            }
                        }
                        // 判断缓存是否超过缓存数量，超过之后就移除最开头一个数据
                        if (messageReceiveCache.size() > MESSAGE_CACHE_COUNT) {
                            LogUtils.w("缓存数量大于5，移除队列第一个数据");
                            // 移除第一个数据
                            messageReceiveCache.remove();
                        }
                        messageReceiveCache.offer(msgId);
                    } else {
                        LogUtils.w("msg_id为空，不处理，下发给RN");
                    }
                }
            } catch (Exception e) {
                LogUtils.i("数据格式不正确", e);
            }
        }
        return true;
    }

    /**
     * A String argument binds to the String overload instead, so ready JSON text is not encoded a
     * second time; other objects are serialized with Gson first.
     */
    public static void sendEvent(String eventName, Object message) {
        sendEvent(eventName, GsonUtils.toJson(message));
    }

    /**
     * Emits through RCTDeviceEventEmitter; when there is no context yet, the event is dropped
     * silently.
     */
    public static void sendEvent(String name, String message) {
        if (reactApplicationContext != null) {
            reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(name, message);
        }
    }

    /**
     * Returns a JSON string {"code", "data"}, unlike createResult's native map with code and msg.
     * Each method picks one format, so JavaScript receives both shapes.
     */
    private String toJsonString(int code, Object data) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("data", data);
        return GsonUtils.toJson(map);
    }

    @ReactMethod
    public void fetchDevice(String deviceId, Promise promise) {
        // Fails fast with 500 when there is no model or no activity, since loading and observing
        // need both.
        if (getModel() == null || getCurrentActivity() == null) {
            promise.resolve(toJsonString(500, "native module initialize failed"));
            return;
        }
        // mDetailLiveData stays null until the UI-thread runnable below assigns it, so calls that
        // arrive before then take this branch again.
        if (mDetailLiveData == null) {
            isDeviceConnect = BleDeviceConnector.getInstance().isConnected(deviceId);
            // A mesh device with no proxy login triggers an automatic mesh connect scan, which
            // onMeshProxy later stops.
            if (BleMeshManager.getInstance().getDevice(deviceId) != null) {
                if (!BleMeshManager.Companion.getInstance().isProxyLogin()) {
                    ScanManager.getInstance().startMeshConnectScan(ScanManager.SCAN_STATE_AUTO);
                }
            }
            mPromise = promise;
            // LiveData must be observed on the main thread, hence the hop to the UI thread.
            getCurrentActivity().runOnUiThread(() -> {
                mDetailLiveData = getModel().loadDeviceDetail(deviceId);
                mDetailLiveData.observe((AppCompatActivity) getCurrentActivity(), deviceDetail -> {
                    LogUtil.i("fetchDevice---");
                    // A null detail closes the hosting activity instead of producing an answer.
                    if (deviceDetail == null) {
                        getCurrentActivity().finish();
                        return;
                    }
                    try {
                        // Works on a clone so the type rewrites meant for JavaScript do not change
                        // the value cached in the LiveData.
                        DeviceDetail detail = deviceDetail.clone();
                        // Device types are normalised for JavaScript. Mesh products become
                        // "ble_mesh" with mac set to the requested id, and single-BLE products
                        // become "local_ble". A "zdk_group" with a MAC becomes "zdk_group_mesh".
                        // Each rewrite clears nodeJson.
                        if (Product.isBleMeshProduct(detail.getDeviceType())) {
                            detail.setDeviceType("ble_mesh");
                            detail.setMac(deviceId);
                            detail.setNodeJson("");
                        } else if (Product.isSingleBleProduct(detail.getDeviceType())) {
                            detail.setDeviceType("local_ble");
                            detail.setNodeJson("");
                        } else if ("zdk_group".equalsIgnoreCase(detail.getDeviceType())) {
                            if (!TextUtils.isEmpty(detail.getMac())) {
                                detail.setDeviceType("zdk_group_mesh");
                                detail.setNodeJson("");
                            }
                        }
                        // Only the first emission after a fetchDevice call resolves the promise;
                        // each later change is pushed as a deviceInfoChange event.
                        if (mPromise != null) {
                            mPromise.resolve(toJsonString(200, detail));
                            mPromise = null;
                        } else {
                            ArrayMap<String, Object> map = new ArrayMap<>();
                            map.put("action", "deviceInfoChange");
                            map.put("device", detail);
                            String json = GsonUtils.toJson(map);
                            LogUtils.d("设备信息发生了变化::", json);
                            sendEvent(EVENT_NAME_NOTIFICATION, json);
                        }
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                });
            });
        } else {
            // Answers from the cached detail without reloading; the deviceId argument only feeds
            // setMac in the mesh case.
            DeviceDetail detail = mDetailLiveData.getValue();
            if (detail != null) {
                try {
                    DeviceDetail device = detail.clone();
                    // Here a mesh device is recognised by the literal type "4"; the other rewrites
                    // mirror the observer's.
                    if ("4".equalsIgnoreCase(device.getDeviceType())) {
                        device.setDeviceType("ble_mesh");
                        device.setMac(deviceId);
                        device.setNodeJson("");
                    }
                    if (Product.isSingleBleProduct(device.getDeviceType())) {
                        device.setDeviceType("local_ble");
                        device.setNodeJson("");
                    }
                    if ("zdk_group".equalsIgnoreCase(device.getDeviceType())) {
                        if (!TextUtils.isEmpty(device.getMac())) {
                            device.setDeviceType("zdk_group_mesh");
                            device.setNodeJson("");
                        }
                    }
                    promise.resolve(toJsonString(200, device));
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            } else {
                // 400 when fetchDevice started loading but no value has arrived yet.
                promise.resolve(toJsonString(400, "device info is empty!"));
            }
        }
    }

    @ReactMethod
    public void sendTopicMessage(String message, Promise promise) {
        DeviceDetail detail = mDetailLiveData != null ? mDetailLiveData.getValue() : null;
        if (detail != null && Product.isBleMeshProduct(detail.getDeviceType()) && getModel() != null) {
            getModel().commandBleMesh(detail, message, new WCloudHttpCallback<Object>() {
                @Override
                public void argHttpSuccessCallback(Object argData) {
                    promise.resolve(toJsonString(200, true));
                }

                @Override
                public void argHttpFailureCallback(WCloudHTTPError aliLinkHttpError) {
                    promise.resolve(toJsonString(400, "error"));
                }
            });
            return;
        }
        if (!TextUtils.isEmpty(message)) {
            int method = 0;
            Map<String, Object> map = GsonUtils.fromJson(message, new TypeToken<Map<String, Object>>() {
            }.getType());
            if (map != null && map.get("command") != null) {
                try {
                    // Gson parses JSON numbers in an Object map as Double, so the command is read
                    // through Double. A command that is not a number throws, is caught and leaves
                    // method at 0, which falls through to the topic sender.
                    method = ((Double) map.get("command")).intValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (method == 300009) {
                DeviceTopicRNSendMessage topic = GsonUtils.fromJson(message, DeviceTopicRNSendMessage.class);
                // A request needs at least one data entry with a device_id; only the first entry's
                // id is used below.
                if (topic.getData() == null || topic.getData().isEmpty() || TextUtils.isEmpty(topic.getData().get(0).getDevice_id())) {
                    promise.resolve(createResult(400, "device info is empty!"));
                    return;
                }
                if (topic.getData() != null) {
                    List<DeviceTopicRNSendMessage.DeviceRequestInfo> list = topic.getData();
                    if (list != null && list.size() > 0) {
                        if (!TextUtils.isEmpty(topic.getData().get(0).getDevice_id())) {
                            // 获取设备详情
                            DeviceDetail device = getModel().getDeviceDetail(topic.getData().get(0).getDevice_id());
                            // An unknown device id is answered with 400.
                            if (device == null) {
                                promise.resolve(createResult(400, "device info is empty!"));
                                return;
                            }
                            // Without network, or with the device offline, a BLE link is
                            // preferred: the status is read over BLE and cached. Only a non-200
                            // result, or the lack of a link, falls back to the cloud property
                            // fetch. With network and the device online, the cloud fetch is used
                            // directly.
                            if (!NetworkUtils.isConnected() || !device.isOnline()) {
                                if (!BleDeviceConnector.getInstance().isConnected(device.getDeviceId())) {
                                    fetchDeviceProperties(device, topic, promise);
                                } else {
                                    BleDeviceConnector.getInstance().getDeviceStatus(device.getDeviceId(), productResult -> {
                                        LogUtils.d("通过获取设备状态回调结果" + productResult.toString());
                                        if (productResult.getCode() == 200) {
                                            try {
                                                // The status bytes are decoded with the platform
                                                // default charset and cached in SPUtils under the
                                                // device id.
                                                SPUtils.get().putString(productResult.getDeviceId(), new String(productResult.getData()));
                                            } catch (Exception e) {
                                                LogUtils.e(e);
                                            }
                                            // The BLE path resolves 200 without emitting a
                                            // property event; only the cached status changes.
                                            promise.resolve(createResult(200, "success"));
                                        } else {
                                            fetchDeviceProperties(device, topic, promise);
                                        }
                                    });
                                }
                            } else {
                                fetchDeviceProperties(device, topic, promise);
                            }
                        }
                    }
                }
                return;
            }
            // Needs device_id at the top level of the message; otherwise the command falls through
            // to the topic sender.
            if (method == 300013 && map != null && map.get("device_id") != null) {
                String deviceId = (String) map.get("device_id");
                // 通过http下发命令
                ReactModel model = getModel();
                model.sendCommand(deviceId, message, new WCloudHttpCallback<Object>() {
                    @Override
                    public void argHttpSuccessCallback(Object argData) {
                        if (promise != null) {
                            promise.resolve(createResult(200, "success"));
                        }
                    }

                    @Override
                    public void argHttpFailureCallback(WCloudHTTPError aliLinkHttpError) {
                        if (promise != null) {
                            promise.resolve(createResult(aliLinkHttpError.getErrorCode(), aliLinkHttpError.getErrorMsg()));
                        }
                    }
                });
                return;
            }
        }
        // 其他命令
        int b = ControlDelegateService.getInstance().sendTopMessage(message);
        // A result of 0 means the topic message was accepted; any other value is returned as
        // errCode under code 420.
        if (b == 0) {
            promise.resolve(toJsonString(200, true));
        } else {
            Map<String, Object> result = new HashMap<>();
            result.put("errCode", b);
            result.put("message", "MQTT没有初始化成功或断开连接");
            promise.resolve(toJsonString(420, result));
        }
    }

    /**
     * Uses the caller's msg_id and timestamp for the cloud request. On success the promise
     * resolves first, and the returned property JSON is then emitted directly as a property event,
     * bypassing onMessage's de-duplication.
     */
    private void fetchDeviceProperties(DeviceDetail device, DeviceTopicRNSendMessage topic, Promise promise) {
        // 使用RN传过来的msgId获取设备属性
        getModel().fetchDeviceProperties(device, topic.getMsg_id(), topic.getTimestamp(), new WCloudHttpCallback<String>() {
            @Override
            public void argHttpSuccessCallback(String str) {
                try {
                    if (promise != null) {
                        promise.resolve(createResult(200, "success"));
                    }
                    LogUtils.d("发送设备物模型状态值推送给RN", str);
                    sendEvent(EVENT_NAME_NOTIFICATION_PROPERTY, str);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError aliLinkHttpError) {
                if (promise != null) {
                    promise.resolve(createResult(400, "failed"));
                }
            }
        });
    }

    @ReactMethod
    @Deprecated
    public void fetchProperties(String deviceId, Callback callBack, Callback errCallBack) {
    }

    /**
     * 通过设备ID 拿到对应的产品物模型信息
     *
     * @param device_id 设备ID
     * @param promise   promise 对象
     */
    @ReactMethod
    public void fetchPropertiesDef(String device_id, Promise promise) {
        // Needs fetchDevice to have run, and falls back to the database detail when the LiveData
        // has no value. A null result there throws at getProductKey inside the try and resolves
        // 300 with the exception message.
        if (getModel() == null || mDetailLiveData == null) {
            promise.resolve(createResult(500, "native module initialize failed"));
            return;
        }
        // 获取设备详情信息
        DeviceDetail device = mDetailLiveData.getValue();
        if (device == null) {
            // 如果获取的设备详情信息为空，从db中获取
            device = getModel().getDeviceDetail(device_id);
        }
        try {
            getModel().fetchProductSpec(device.getProductKey(), new WCloudHttpCallback<List<WCloudSpec>>() {
                @Override
                public void argHttpSuccessCallback(List<WCloudSpec> argData) {
                    promise.resolve(toJsonString(200, argData));
                }

                @Override
                public void argHttpFailureCallback(WCloudHTTPError aliLinkHttpError) {
                    promise.resolve(toJsonString(300, aliLinkHttpError.getErrorMsg()));
                }
            });
        } catch (Exception e) {
            promise.resolve(toJsonString(300, e.getMessage()));
        }
    }

    /**
     * 通过蓝牙直接从当前设备获取场景参数，结果返回给RN端
     *
     * @param data    请求参数
     * @param promise promise 对象
     */
    @ReactMethod
    public void fetchFromDeviceDirectly(String data, Promise promise) {
        LogUtil.e("fetchFromDeviceDirectly:" + data);
        if (getModel() == null || mDetailLiveData == null) {
            promise.resolve(createResult(500, "native module initialize failed"));
            return;
        }
        // 获取设备详情信息
        DeviceDetail device = getCurrentDevice();
        if (device == null) {
            promise.resolve(createResult(500, "native module initialize failed"));
            return;
        }
        Map<String, Object> map = GsonUtils.getGson("MAP_GSON").fromJson(data, new TypeToken<Map<String, Object>>() {
        }.getType());
        try {
            // The scene listener is keyed by this module and removed after either outcome.
            // onSendSuccess(false) resolves 400 with empty data, and setParams resolves with the
            // raw data string from the device. A successful send waits for setParams.
            BleScene.Companion.getInstance().addScanListener(this, new BleScene.OnSceneListener() {
                @Override
                public void onSendSuccess(boolean isSend) {
                    if (!isSend) {
                        promise.resolve(toJsonString(400, ""));
                        BleScene.Companion.getInstance().removeScanListener(DeviceBridgeModule.this);
                    }
                }

                @Override
                public void setParams(String data) {
                    if (promise != null) {
                        promise.resolve(data);
                    }
                    BleScene.Companion.getInstance().removeScanListener(DeviceBridgeModule.this);
                }
            }).rnGetScene(device, map);
        } catch (Exception e) {
            promise.resolve(toJsonString(300, e.getMessage()));
        }
    }

    @ReactMethod
    public void controlDevice(String deviceId, String param, Promise promise) {
        if (NetworkUtils.isConnected()) {
            getModel().sendCommand(deviceId, param, new WCloudHttpCallback<Object>() {
                @Override
                public void argHttpSuccessCallback(Object argData) {
                    promise.resolve(createResult(200, "success"));
                }

                @Override
                public void argHttpFailureCallback(WCloudHTTPError aliLinkHttpError) {
                    promise.resolve(createResult(aliLinkHttpError.getErrorCode(), aliLinkHttpError.getErrorMsg()));
                }
            });
        } else {
            if (BleDeviceConnector.getInstance().isConnected(deviceId)) {
                BleDeviceConnector.getInstance().control(deviceId, param, result -> {
                    promise.resolve(createResult(result.getCode(), result.getMessage()));
                });
            } else {
                getModel().sendCommand(deviceId, param, new WCloudHttpCallback<Object>() {
                    @Override
                    public void argHttpSuccessCallback(Object argData) {
                        promise.resolve(createResult(200, "success"));
                    }

                    @Override
                    public void argHttpFailureCallback(WCloudHTTPError aliLinkHttpError) {
                        promise.resolve(createResult(aliLinkHttpError.getErrorCode(), aliLinkHttpError.getErrorMsg()));
                    }
                });
            }
        }
    }

    @Override
    public void onStateChange(int newState, int oldState) {
        if (newState == BluetoothAdapter.STATE_ON || newState == BluetoothAdapter.STATE_OFF) {
            LogUtils.d(mBleState + "《》" + newState + "<>" + hashCode());
            if (mBleState != newState) {
                mBleState = newState;
                sendBleSwitchState(newState == BluetoothAdapter.STATE_ON);
            }
        }
    }

    @Override
    public void onDeviceStateChange(BluetoothDevice device, boolean connect) {
        // A null device clears all delayed work on the reconnect handler, including a queued
        // link-state post.
        if (device == null) {
            mReconnectHandler.removeCallbacksAndMessages(null);
            return;
        }
        if (mDetailLiveData != null) {
            DeviceDetail detail = mDetailLiveData.getValue();
            if (detail == null) {
            }
        }
    }

    /**
     * Emits {name: "switch", state} on the BLE state event.
     */
    private void sendBleSwitchState(boolean state) {
        Map<String, Object> result = new HashMap<>();
        result.put("name", "switch");
        result.put("state", state);
        LogUtils.d(state ? "蓝牙已打开" : "蓝牙已关闭");
        sendEvent(EVENT_NAME_NOTIFICATION_BLE_STATE, GsonUtils.toJson(result));
    }

    /**
     * uuid is sent as deviceId and normally as isActiveDisConnected.
     */
    private void sendBleDeviceLinkState(String uuid, boolean state, boolean normally) {
        Map<String, Object> result = new HashMap<>();
        result.put("name", "link");
        result.put("deviceId", uuid);
        result.put("state", state);
        result.put("isActiveDisConnected", normally);
        sendEvent(EVENT_NAME_NOTIFICATION_BLE_STATE, GsonUtils.toJson(result));
    }

    /**
     * Builds a property report with command 300014 from a mesh node's data for the loaded device
     * and emits it directly, skipping de-duplication. msg_id is the current time in milliseconds
     * as text. timestamp and time come from separate clock reads, so they can differ by a
     * millisecond.
     */
    private void sendMeshStatus(NodeInfo device, DeviceDetail detail) {
        Map<String, Object> result = new HashMap<>();
        result.put("method", "thing.property.report");
        result.put("command", 300014);
        result.put("device_id", detail.getDeviceId());
        result.put("product_id", detail.getProductKey());
        result.put("timestamp", System.currentTimeMillis());
        result.put("time", System.currentTimeMillis());
        result.put("msg_id", System.currentTimeMillis() + "");
        result.put("data", BleMeshModelController.getInstance().getDeviceModeStatus(device, device.data));
        sendEvent(EVENT_NAME_NOTIFICATION_PROPERTY, GsonUtils.toJson(result));
    }

    /**
     * Native map {code, msg} that JavaScript receives as an object, unlike toJsonString's JSON
     * text.
     */
    public static WritableMap createResult(int code, String msg) {
        WritableMap writableMap = Arguments.createMap();
        writableMap.putInt("code", code);
        writableMap.putString("msg", msg);
        return writableMap;
    }

    /**
     * Masks each signed byte into 0 to 255, so byte -1 becomes 255 and -128 becomes 128.
     */
    public static WritableArray bytesToWritableArray(final byte[] bytes) {
        WritableArray writableArray = Arguments.createArray();
        for (byte b : bytes) {
            writableArray.pushInt(b & 0xFF);
        }
        return writableArray;
    }

    @ReactMethod
    @Deprecated
    public void fetchVirtualDeviceInfo(String productKey, Promise promise) {

        try {
            getModel().fetchProductSpec(productKey, new WCloudHttpCallback<List<WCloudSpec>>() {
                @Override
                public void argHttpSuccessCallback(List<WCloudSpec> argData) {
                    promise.resolve(toJsonString(200, argData));
                }

                @Override
                public void argHttpFailureCallback(WCloudHTTPError aliLinkHttpError) {
                    promise.resolve(toJsonString(300, aliLinkHttpError.getErrorMsg()));
                }
            });
        } catch (Exception e) {
            promise.resolve(toJsonString(300, e.getMessage()));
        }
    }

    @ReactMethod
    public void fetchTimerList(String message, Callback callBack, Callback errCallBack) {
        getModel().fetchTimerList(message, new WCloudHttpCallback<Object>() {
            @Override
            public void argHttpSuccessCallback(Object argData) {
                if (callBack != null) {
                    callBack.invoke(GsonUtils.toJson(argData));
                }
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError aliLinkHttpError) {
                if (errCallBack != null) {
                    errCallBack.invoke(aliLinkHttpError.getErrorCode(), aliLinkHttpError.getErrorMsg());
                }
            }
        });
    }

    @ReactMethod
    public void handleTimer(String message, Callback callBack, Callback errCallBack) {
        TimerEntity sendTimerEntity = null;
        NodeInfo tempDevice = null;
        DeviceDetail device = getCurrentDevice();
        if (device != null) {
            // 如果是Mesh地址，需要发送一条Mesh定时设置给设备
            if (Product.isBleMeshProduct(device.getDeviceType())) {
                tempDevice = BleMeshManager.Companion.getInstance().getDevice(device.getDeviceId());
                if (tempDevice != null) {
                    if (tempDevice.getOnOff() == -1) {
                        errCallBack.invoke(404, "error");
                        return;
                    }
                    // Parsed before the cloud call so it can carry the cloud-assigned id to the
                    // node afterwards.
                    sendTimerEntity = GsonUtils.fromJson(message, TimerEntity.class);
                }
            }
        }
        NodeInfo finalTempDevice = tempDevice;
        TimerEntity finalSendTimerEntity = sendTimerEntity;
        getModel().handleTimer(message, new WCloudHttpCallback<Object>() {
            @Override
            public void argHttpSuccessCallback(Object argData) {
                if (finalTempDevice != null) {
                    // The response is re-serialized and parsed as TimerEntity to read the id the
                    // cloud assigned, which is copied into the entity sent to the node.
                    TimerEntity timerEntity = GsonUtils.fromJson(GsonUtils.toJson(argData), TimerEntity.class);
                    finalSendTimerEntity.getData().setId(timerEntity.getId());
                    // 创建蓝牙 Mesh 本地定时
                    meshTimer(finalTempDevice.meshAddress, GsonUtils.toJson(argData), finalSendTimerEntity, callBack, errCallBack);
                } else {
                    callBack.invoke(GsonUtils.toJson(argData));
                }
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError aliLinkHttpError) {
                if (errCallBack != null) {
                    errCallBack.invoke(aliLinkHttpError.getErrorCode(), aliLinkHttpError.getErrorMsg());
                }
            }
        });
    }

    /**
     * Hands the timer and both callbacks to BleMeshTimer under this module's key. Its result
     * lambda receives them back as Objects and invokes exactly one of them.
     */
    void meshTimer(int meshAddress, String json, TimerEntity sendTimerEntity, Callback callBack, Callback errCallBack) {
        BleMeshTimer.Companion.getInstance().setRNTimer(meshAddress, sendTimerEntity, callBack, errCallBack, this, (isSuccess, success, fail) -> {
            if (isSuccess) {
                ((Callback) success).invoke(json);
            } else {
                // 当设置失败时，删除该定时
                sendTimerEntity.getData().setMethod("delete");
                // Deleting the cloud timer that was just created keeps the cloud from holding a
                // timer the node did not accept.
                deleteTimer(GsonUtils.toJson(sendTimerEntity));
                ((Callback) fail).invoke(404, "error");
            }
        });
    }

    /**
     * Sends the delete through the same handleTimer endpoint; both outcomes are ignored.
     */
    void deleteTimer(String message) {
        getModel().handleTimer(message, new WCloudHttpCallback<Object>() {
            @Override
            public void argHttpSuccessCallback(Object argData) {
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError aliLinkHttpError) {

            }
        });
    }

    @ReactMethod
    public void createTimer(String deviceId, ReadableMap map, Callback callBack, Callback errCallBack) {
        ARouter.getInstance().build("/device/timer_list").withString("deviceId", deviceId)
                .withString("switchKey", map.getString("switchKey")).navigation();
    }

    @ReactMethod
    @Deprecated
    public void modifyProperties(String deviceId, String param, Callback callBack, Callback errCallBack) {
    }

    @ReactMethod
    @Deprecated
    public void fetchDevicePropertyHistoryLog(String deviceId, String iotId, int pageSize, int pageNo, Callback callBack, Callback errCallBack) {
    }

    @ReactMethod
    @Deprecated
    public void fetchFaultMsg(String deviceId, String message, Callback callBack, Callback errCallBack) {

    }

    @ReactMethod
    @Deprecated
    public void devicePriorityFind(String topic, Callback callBack, Callback errCallBack) {
    }

    @ReactMethod
    @Deprecated
    public void devicePrioritySetting(String message, Callback callBack, Callback errCallBack) {
    }

    @ReactMethod
    @Deprecated
    public void createCountDown(String message, ReadableMap map, Callback callBack, Callback errCallBack) {
    }

    /**
     * 通过蓝牙控制设备
     */
    @ReactMethod
    public void bleControl(String deviceId, String message, Promise promise) {
        // Works only on the loaded device. Any other id, or no loaded detail, resolves 400 asking
        // for fetchDevice first.
        DeviceDetail tempDevice = mDetailLiveData != null ? mDetailLiveData.getValue() : null;
        if (mDetailLiveData != null && tempDevice != null && TextUtils.equals(tempDevice.getDeviceId(), deviceId)) {
            // Mesh products, and zdk_group devices with a MAC, go through commandBleMesh; all
            // other devices are written over the direct BLE connector.
            if (Product.isBleMeshProduct(tempDevice.getDeviceType()) || ("zdk_group".equalsIgnoreCase(tempDevice.getDeviceType()) && !TextUtils.isEmpty(tempDevice.getMac()))) {
                if (promise != null) {
                    getModel().commandBleMesh(tempDevice, message, new WCloudHttpCallback<Object>() {
                        @Override
                        public void argHttpSuccessCallback(Object argData) {
                            promise.resolve(toJsonString(200, true));
                        }

                        @Override
                        public void argHttpFailureCallback(WCloudHTTPError aliLinkHttpError) {
                            promise.resolve(toJsonString(400, "error"));
                        }
                    });
                }
                return;
            }
            BleDeviceConnector.getInstance().control(tempDevice.getDeviceId(), message, productResult -> {
                if (promise != null) {
                    promise.resolve(createResult(productResult.getCode(), productResult.getMessage()));
                }
            });
        } else {
            if (promise != null) {
                promise.resolve(createResult(400, "没有找到设备信息，请先调用fetchDevice方法"));
            }
        }
    }

    @ReactMethod
    public void connectBleController(String deviceId, String macAddress, String cmd, String characteristic, Promise promise) {
        LogUtils.e("connect device");
        DeviceDetail tempDevice = mDetailLiveData != null ? mDetailLiveData.getValue() : null;
        if (mDetailLiveData != null && tempDevice != null && TextUtils.equals(tempDevice.getDeviceId(), deviceId)) {
            tempDevice = mDetailLiveData.getValue();
            // Mesh groups are answered directly. A mesh device, or a group without a MAC, is
            // rejected with 400.
            if (meshGroupOnline(promise, mDetailLiveData.getValue())) return;
            if (Product.isBleMeshProduct(tempDevice.getDeviceType()) || "zdk_group".equalsIgnoreCase(tempDevice.getDeviceType())) {
                promise.resolve(createResult(400, "failure"));
                return;
            }
            // The caller's macAddress is replaced by the MAC in the loaded detail.
            macAddress = tempDevice.getMac();
            // A direct connection needs a MAC, so an empty one resolves 300.
            if (TextUtils.isEmpty(macAddress)) {
                promise.resolve(createResult(300, "设备信息中没有蓝牙地址，不支持蓝牙控制设备"));
                return;
            }
            // Stored before connecting so the GATT listener can fail it on a disconnect or
            // timeout.
            mConnectPromise = promise;
            tempDevice = mDetailLiveData.getValue();
            DeviceDetail finalTempDevice = tempDevice;
            ThreadUtils.runOnUiThread(() -> {
                if (!Product.isBleMeshProduct(finalTempDevice.getDeviceType())) {
                    BleDeviceConnector.Companion.getInstance().connect(finalTempDevice);
                }
            });
        } else {
            promise.resolve(createResult(400, "没有找到设备信息，请先调用fetchDevice方法"));
        }
    }

    @ReactMethod
    public void disconnectBleDevice(String deviceId, Promise promise) {
        DeviceDetail value = mDetailLiveData != null ? mDetailLiveData.getValue() : null;
        if (value != null) {
            BleDeviceConnector.getInstance().disconnect(value.getDeviceId());
        }
        promise.resolve(createResult(200, "success"));
    }

    @ReactMethod
    public void connectBleDevice(String deviceId, String macAddress, String serviceUuid, String characteristic, Promise promise) {
        // Clears queued link-state posts first, so a stale linked event cannot follow this
        // request.
        mReconnectHandler.removeCallbacksAndMessages(null);
        if (mDetailLiveData != null && mDetailLiveData.getValue() != null) {
            if (Product.isBleMeshProduct(mDetailLiveData.getValue().getDeviceType())) {
                promise.resolve(createResult(400, "failure"));
                return;
            }
            // 蓝牙Mesh群组直接返回在线状态
            if (meshGroupOnline(promise, mDetailLiveData.getValue())) return;
            // The connect runs on the UI thread and uses the loaded detail's MAC instead of the
            // macAddress argument.
            getCurrentActivity().runOnUiThread(() -> {
                connectBleDeviceReal(deviceId, mDetailLiveData.getValue().getMac(), serviceUuid, characteristic, promise);
            });
        } else {
            // With no loaded detail, the call resolves 200 without connecting.
            promise.resolve(createResult(200, "success"));
        }
    }


    /**
     * Null-safe read of the loaded detail. It returns null before fetchDevice, before the first
     * emission, and after onHostDestroy.
     */
    private DeviceDetail getCurrentDevice() {
        DeviceDetail value = null;
        if (mDetailLiveData != null) {
            value = mDetailLiveData.getValue();
        }
        return value;
    }

    private void connectBleDeviceReal(String deviceId, String macAddress, String serviceUuid, String characteristic, Promise promise) {
        // Like connectBleController's, this promise is settled by the GATT listener on disconnect or timeout.
        mConnectPromise = promise;
        // connect receives the whole loaded detail, not the values passed in.
        BleDeviceConnector.Companion.getInstance().connect(getCurrentDevice());
    }

    @ReactMethod
    public void bleDeviceWriteData(String deviceId, String serviceUUid, String characteristic, ReadableArray message, Promise promise) {
        BaseBleManager bleManager = BleMultipleManager.getInstance().getConnectBleManagerByDeviceId(deviceId);
        if (bleManager == null || !bleManager.isConnected()) {
            promise.resolve(createResult(400, "not find ble device"));
            return;
        }
        byte[] data = new byte[message.size()];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) message.getInt(i);
        }
        bleManager.writeDataWithCallBack(data, UUID.fromString(serviceUUid), UUID.fromString(characteristic),
                (device, isSuccess) -> promise.resolve(createResult(isSuccess ? 200 : 500, isSuccess ? "success" : "write error")));
    }

    @ReactMethod
    public void isOpenBlePermission(Promise promise) {
        // 200 when the adapter is enabled, 400 when it is not.
        boolean b = BleUtils.isBleEnabled();
        promise.resolve(createResult(b ? 200 : 400, b ? "success" : "failed"));
    }

    @ReactMethod
    public void openBlePermission(Promise promise) {
        // An activity is needed to start the enable request; the stored promise is resolved in
        // onActivityResult.
        if (getCurrentActivity() == null) {
            promise.resolve(createResult(300, "Current activity not available"));
            return;
        }
        mBleEnablePromise = promise;
        BleDeviceConnector.Companion.getInstance().enableForActivity(getCurrentActivity(), ENABLE_REQUEST);
    }

    /**
     * 通过云端上报物模型数据
     *
     * @param message 上报内容
     * @param promise promise对象
     */
    @ReactMethod
    public void reportToRemote(String message, Promise promise) {
        ReactModel model = getModel();
        if (model != null) {
            // Success resolves 200; failure passes the HTTP error code and message through.
            model.thingReport(message, new WCloudHttpCallback<Object>() {
                @Override
                public void argHttpSuccessCallback(Object argData) {
                    promise.resolve(createResult(200, "success"));
                }

                @Override
                public void argHttpFailureCallback(WCloudHTTPError aliLinkHttpError) {
                    promise.resolve(createResult(aliLinkHttpError.getErrorCode(), aliLinkHttpError.getErrorMsg()));
                }
            });
        }
    }

    /**
     * 从云端获取设备状态并推送给RN
     *
     * @param message 接口参数
     * @param promise promise对象
     */
    @ReactMethod
    public void fetchFromRemote(String message, Promise promise) {
        // Only command 300009 is accepted. The cloud result goes through onMessage first, so a
        // repeated msg_id is not emitted again, and the promise then resolves with the raw string.
        // Any other command resolves 300. Parse errors resolve 400, including empty input that
        // yields a null object.
        try {
            DeviceTopicListMessage<DeviceStatusMessage<String>> object = GsonUtils.fromJson(message, new TypeToken<DeviceTopicListMessage<DeviceStatusMessage<String>>>() {
            }.getType());
            ReactModel model = getModel();
            if (object.getCommand() == 300009 && model != null) {
                model.fetchFromRemote(object, new WCloudHttpCallback<String>() {
                    @Override
                    public void argHttpSuccessCallback(String argData) {
                        DeviceBridgeModule.this.onMessage(argData);
                        if (promise != null) {
                            promise.resolve(argData);
                        }
                    }

                    @Override
                    public void argHttpFailureCallback(WCloudHTTPError aliLinkHttpError) {
                        if (promise != null) {
                            promise.resolve(createResult(aliLinkHttpError.getErrorCode(), aliLinkHttpError.getErrorMsg()));
                        }
                    }
                });
            } else {
                promise.resolve(createResult(300, "command code is error or api error! command = " + object.getCommand()));
            }
        } catch (Exception e) {
            promise.resolve(createResult(400, e.getMessage()));
        }
    }

    @ReactMethod
    public void bleDeviceIsConnected(String random, Promise promise) {
        if (promise == null) return;
        try {
            DeviceDetail deviceDetail = null;
            if (mDetailLiveData != null && mDetailLiveData.getValue() != null) {
                deviceDetail = mDetailLiveData.getValue();
                if (Product.isBleMeshProduct(deviceDetail.getDeviceType())) {
                    MeshInfo meshInfo = BleMeshManager.Companion.getInstance().getMeshInfo();
                    NodeInfo node = null;
                    if (meshInfo != null) {
                        node = meshInfo.getDeviceByMacAddress(deviceDetail.getDeviceId());
                    }
                    Map<String, Object> result = new HashMap<>();
                    if (node != null && node.getOnOff() != -1) {
                        result.put("isConnected", node.getOnOff() != -1);
                    } else {
                        result.put("isConnected", false);
                    }
                    // The flag is returned as JSON text inside msg, for example
                    // {"isConnected":false}.
                    promise.resolve(createResult(200, GsonUtils.toJson(result)));
                    return;
                } else {
                    if (meshGroupOnline(promise, deviceDetail)) return;
                    if (!TextUtils.isEmpty(deviceDetail.getMac())) {
                        Map<String, Object> result = new HashMap<>();
                        result.put("isConnected", BleDeviceConnector.getInstance().isConnected(deviceDetail.getDeviceId()));
                        promise.resolve(createResult(200, GsonUtils.toJson(result)));
                        return;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        promise.resolve(createResult(400, "not find ble device"));
    }

    private boolean meshGroupOnline(Promise promise, DeviceDetail deviceDetail) {
        // Answers only for a zdk_group with a MAC and then returns true so the caller stops; any
        // other device returns false without touching the promise. A group with empty nodeJson
        // counts as online; otherwise BleMeshManager judges it from nodeJson. deviceDetail must be
        // non-null.
        if ("zdk_group".equalsIgnoreCase(deviceDetail.getDeviceType())) {
            if (!TextUtils.isEmpty(deviceDetail.getMac())) {
                Map<String, Object> result = new HashMap<>();
                boolean isOnline = true;
                if (!TextUtils.isEmpty(deviceDetail.getNodeJson())) {
                    isOnline = BleMeshManager.getInstance().getGroupOnline(deviceDetail.getNodeJson());
                }
                result.put("isConnected", isOnline);
                // Online resolves 200 and offline resolves 400; both carry the isConnected JSON.
                promise.resolve(createResult(isOnline ? 200 : 400, GsonUtils.toJson(result)));
                return true;
            }
        }
        return false;
    }

    @Override
    public void onConnectActive(boolean isActive) {
    }

    /**
     * Static nested class holding only a weak reference, so queued messages do not keep the module
     * alive; it runs on the main looper.
     */
    private static class ReconnectHandler extends Handler {

        /**
         * 5 × 60 × 1000 = 300000 ms, a five-minute window.
         */
        private static final long mTotalTimes = 5 * 60 * 1000L;
        private WeakReference<DeviceBridgeModule> mReference;
        /**
         * Start of the current window; 0 means no window is open.
         */
        private long mStartTimes = 0;

        public ReconnectHandler(DeviceBridgeModule reference) {
            super(Looper.getMainLooper());
            mReference = new WeakReference<>(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DeviceBridgeModule module = mReference.get();
            if (module == null) return;
            if (mStartTimes == 0) {
                mStartTimes = System.currentTimeMillis();
            }
            if (System.currentTimeMillis() - mStartTimes > mTotalTimes) {
                mStartTimes = 0;
                return;
            }
        }

    }
}
