/*
 * Drives batch Bluetooth provisioning of scanned devices through one lazily created
 * MultiLinkClient, then confirms cloud binding and reports progress to the UI through LiveData.
 * multiBind, singleBind and singleMeshBind queue devices on the client. Depending on the device
 * kind, they first fetch a pairing token or mesh node addresses before calling start. The client's
 * listener routes each finished device: mesh and local single BLE devices are bound to the cloud
 * one at a time, while the rest are confirmed by polling the token's multi-device status once a
 * second for up to 90 seconds. mBleData, mBindComplete, the bind-success list and the main-thread
 * handler are shared by all these paths.
 */
package com.lanmenex.smartlife.device.bledevice.batch;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.util.Consumer;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.talsarex.ble.gatt.manager.BleMultipleManager;
import com.talsarex.ble.mesh.base.util.Arrays;
import com.talsarex.ble.mode.ProductDevice;
import com.talsarex.ble.mode.ProductScanDevice;
import com.talsarex.ble.scan.ScanManager;
import com.talsarex.ble.utils.BleUtils;
import com.talsarex.ble.utils.MeshLogger;
import com.lanmenex.smartlife.blemesh.model.CloudMeshDev;
import com.lanmenex.smartlife.blemesh.model.KeyIndex;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.event.SingleLiveEvent;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseFragmentsViewModel;
import com.lanmenex.smartlife.common.service.multilink.MultiLinkClient;
import com.lanmenex.smartlife.common.utils.TimeZoneUtil;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.entity.BatchModifyDevice;
import com.lanmenex.smartlife.data.entity.CloudBleDev;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCreateDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudGroupDevice;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

public class BleDeviceComboViewModel extends BaseFragmentsViewModel<BleComboDeviceModel> {
    public final String PREFIX_BLE_NAME = "AZ";

    /**
     * Disposables registered through addDisposable; each one still live is disposed in onCleared.
     */
    private final ArrayList<Disposable> mDisposables = new ArrayList<>();

    // 扫描到的设备数据
    protected final MutableLiveData<List<ProductScanDevice>> mBleData = new MutableLiveData<>();
    /**
     * Receives BleUtils.isBleEnabled() each time checkEnableAndScan runs.
     */
    protected final MutableLiveData<Boolean> mBleEnableEvent = new MutableLiveData<>();
    /**
     * Posted when the client starts linking a device, and again when that device's link fails.
     */
    private final MutableLiveData<ViewState<ProductScanDevice>> mCurLinkDevice = new MutableLiveData<>();
    /**
     * Carries a count rather than a flag: 1 after each single cloud bind or failed link, the list
     * size on completion, success plus failure count after a status poll, and Integer.MAX_VALUE
     * when no client exists.
     */
    private final MutableLiveData<Integer> mBindComplete = new MutableLiveData<>();

    /**
     * Cloud devices reported as bound, accumulated across calls by updateBindSuccessDevices.
     */
    private final SingleLiveEvent<List<WCloudDevice>> bindSuccessDevices = new SingleLiveEvent<>();

    // Latest list handed to bindSuccessDevices, possibly not yet dispatched.
    private List<WCloudDevice> mLatestBindSuccess;

    /**
     * Shared by every bind path; createMultiClient builds it only while it is null.
     */
    private MultiLinkClient mMultiClient;

    /**
     * Runs the one-second status poll on the main thread; removeCallbacksAndMessages(null) cancels
     * any pending poll.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Token from the last successful getToken; singleBind fetches a new one only while this is
     * empty.
     */
    private String webToken;

    /**
     * True while a getToken request is in flight, so singleBind only queues devices instead of
     * starting them.
     */
    private boolean isFirstToken;

    /**
     * Start of the status-polling window, compared against CHECK_TIME_OUT; retryCount only feeds
     * the log.
     */
    private long retryStartTime = 0L;
    private int retryCount = 0;
    private static final long CHECK_TIME_OUT = 90_000L;


    /**
     * Set while retryBind's token refetch is running, so a second retry joins the client directly
     * instead of fetching again.
     */
    private final AtomicBoolean refreshToken = new AtomicBoolean(false);

    /**
     * Closes every connection held by the BleMultipleManager singleton, so a new combo session
     * starts with none open.
     */
    public BleDeviceComboViewModel(Application application, BleComboDeviceModel model) {
        super(application, model);
        BleMultipleManager.getInstance().closeAll();
    }

    protected void addDisposable(Disposable disposable) {
        mDisposables.add(disposable);
    }

    public MutableLiveData<List<ProductScanDevice>> getBleData() {
        return mBleData;
    }

    public MutableLiveData<Boolean> getBleEnableEvent() {
        return mBleEnableEvent;
    }

    public MutableLiveData<ViewState<ProductScanDevice>> getCurLinkDevice() {
        return mCurLinkDevice;
    }

    public MutableLiveData<Integer> getBindComplete() {
        return mBindComplete;
    }

    public SingleLiveEvent<List<WCloudDevice>> getBindSuccessDevices() {
        return bindSuccessDevices;
    }

    /**
     * Uses postValue, so it can be called from any thread.
     */
    public void checkEnableAndScan() {
        mBleEnableEvent.postValue(BleUtils.isBleEnabled());
    }

    /**
     * Requeues a failed device. If a token refetch is already running, the device is started at
     * once. Otherwise a fresh token for one device is requested, and retryLink receives it on
     * success.
     */
    public void retryBind(ProductScanDevice failureDevice) {
        createMultiClient(failureDevice != null ? failureDevice.getDomain() : "");
        if (mMultiClient != null) {
            if (refreshToken.get()) {
                mMultiClient.addDevice(failureDevice).start();
                return;
            }
            mMultiClient.addDevice(failureDevice);
            // With the start time at 0, any retryCheckMultiDeviceStatus call before the next
            // onComplete sees more than 90 s elapsed and finishes at once; onComplete sets a fresh
            // start time.
            retryStartTime = 0;
            getShowLoadingViewEvent().postValue(true);
            // The flag is cleared once the fetch ends, on success or failure, so a later retry
            // requests a new token.
            refreshToken.set(true);
            mModel.fetchMultiDeviceParingToken(1, "HBLE", mMultiClient.getDomain(),
                    state -> {
                        state.onSuccess(token -> {
                            mMultiClient.retryLink(token.getToken());
                            refreshToken.set(false);
                        }).onError(e -> {
                            refreshToken.set(false);
                            getShowErrorViewEvent().postValue(e);
                        });
                        // Runs after either outcome, so the loading view is always hidden.
                        getShowLoadingViewEvent().postValue(false);

                    });
        }
    }

    /**
     * Closes only the device the client is currently linking, not every queued one.
     */
    public void disconnectAll() {
        if (mMultiClient != null) {
            mMultiClient.closeCurrentDevice();
        }
    }

    /**
     * 获取二次修改设备信息
     */
    public ArrayList<BatchModifyDevice> getFormatSuccessBindDevices() {
        // Reads the value already dispatched by the SingleLiveEvent, not mLatestBindSuccess.
        List<WCloudDevice> devices = bindSuccessDevices.getValue();
        ArrayList<BatchModifyDevice> data = new ArrayList<>();
        if (devices == null || devices.size() <= 0) return data;
        // Reached only when at least one bound device exists.
        disconnectAll();
        for (WCloudDevice device : devices) {
            String mac = "";
            // The MAC is looked up by device id in the scan list and stays empty when no scanned
            // device matches.
            if (mBleData.getValue() != null) {
                for (ProductScanDevice mBle : mBleData.getValue()) {
                    if (TextUtils.equals(mBle.getDeviceId(), device.getDeviceId())) {
                        mac = mBle.getMacAddress();
                        break;
                    }
                }
            }
            data.add(new BatchModifyDevice(
                    device.getDeviceId(),
                    device.getIcon(),
                    mac,
                    device.getDeviceType(),
                    device.getName(),
                    "",
                    -1
            ));
        }
        return data;
    }

    public void toBatchModify(ArrayList<BatchModifyDevice> data) {
        // The target screen receives the list under the "data" key.
        ARouter.getInstance().build("/device/batch_modify")
                .withParcelableArrayList("data", data)
                .navigation();
    }

    /**
     * Example: five devices with two mesh and one single BLE leave two that need a token. If the
     * client has none, getToken is called with the full count of 5. With only mesh devices, node
     * addresses are fetched; otherwise linking starts directly.
     */
    public void multiBind(List<ProductScanDevice> devices) {
        createMultiClient(devices != null && devices.size() > 0 && devices.get(0) != null ?
                devices.get(0).getDomain() : "");
        if (mMultiClient != null) {
            // Queuing runs on the main thread, because ThreadUtils.runOnUiThread runs inline there
            // and posts from other threads.
            ThreadUtils.runOnUiThread(() -> mMultiClient.addDevice(devices));
            int meshDeviceNum = findMeshDeviceNum(devices);
            int singleBleNum = findSingleBleNum(devices);
            if (devices.size() - meshDeviceNum - singleBleNum > 0 && mMultiClient.getToken() == null) {
                getToken(devices.size(), "HBLE", mMultiClient.getDomain());
            } else if (meshDeviceNum > 0) {
                getMeshNodeAddress(meshDeviceNum);
            } else {
                mMultiClient.start();
            }
            mBleData.postValue(mMultiClient.getDevices());
        }


    }

    /**
     * Counts mesh products; multiBind and getToken use it to decide whether node addresses are
     * needed.
     */
    int findMeshDeviceNum(List<ProductScanDevice> devices) {
        int count = 0;
        for (int i = 0; i < devices.size(); i++) {
            if (ProductDevice.isMeshProduct(devices.get(i))) {
                count++;
            }
        }
        return count;
    }

    /**
     * Counts local single BLE products, which link without a pairing token.
     */
    int findSingleBleNum(List<ProductScanDevice> devices) {
        int count = 0;
        for (int i = 0; i < devices.size(); i++) {
            if (ProductDevice.isLocalSingleBleProduct(devices.get(i))) {
                count++;
            }
        }
        return count;
    }

    /**
     * count is used only as the token request size when this call triggers getToken.
     */
    public void singleBind(int count, ProductScanDevice device) {
        try {
            if (mMultiClient == null) {
                createMultiClient(device.getDomain());
            }
            if (ProductDevice.isLocalSingleBleProduct(device)) {
                // Single BLE devices need no token, so they are queued and started together.
                ThreadUtils.runOnUiThread(() -> mMultiClient.addDevice(device).start());
            } else {
                // A token request is in flight; its success handler starts the client with every
                // device queued by then.
                if (isFirstToken) {
                    ThreadUtils.runOnUiThread(() -> mMultiClient.addDevice(device));
                } else {
                    // Cancels any pending status poll before a new device is linked.
                    mHandler.removeCallbacksAndMessages(null);
                    // The first device needing a token triggers the fetch. Later calls find
                    // webToken set and start at once, because getToken has already given the
                    // client the token.
                    if (TextUtils.isEmpty(webToken)) {
                        ThreadUtils.runOnUiThread(() -> mMultiClient.addDevice(device));
                        getToken(count, "HBLE", mMultiClient.getDomain());
                    } else {
                        ThreadUtils.runOnUiThread(() -> mMultiClient.addDevice(device).start());
                    }
                }
            }
            mBleData.postValue(mMultiClient.getDevices());
        } catch (Exception e) {
            // Any exception, including one from a missing client, is only logged.
            LogUtils.d(e);
        }
    }

    /**
     * The first mesh device, while the client holds no addresses, triggers an address fetch for
     * count nodes; later ones start at once.
     */
    public void singleMeshBind(int count, ProductScanDevice device) {
        if (mMultiClient == null) {
            createMultiClient(device != null ? device.getDomain() : "");
        }

        if (mMultiClient.getAddressList().isEmpty()) {
            ThreadUtils.runOnUiThread(() -> mMultiClient.addDevice(device));
            getMeshNodeAddress(count);
        } else {
            ThreadUtils.runOnUiThread(() -> mMultiClient.addDevice(device).start());
        }
        mBleData.postValue(mMultiClient.getDevices());
    }

    /**
     * Marks a request as in flight before sending it. On success it stores the token, hands it to
     * the client, stops scanning and continues with mesh addressing or start. On failure the
     * local_ble devices are marked failed.
     */
    synchronized void getToken(int count, String role, String domain) {
        getShowLoadingViewEvent().postValue(true);
        isFirstToken = true;
        mModel.fetchMultiDeviceParingToken(count, role, domain,
                state -> {
                    state.onSuccess(token -> {
                        webToken = token.getToken();
                        isFirstToken = false;
                        ThreadUtils.runOnUiThread(() -> {
                            if (mMultiClient != null) {
                                // The mesh count comes from every device queued on the client, not
                                // from the count this request was made with.
                                int meshNum = findMeshDeviceNum(mMultiClient.getDevices());
                                mMultiClient.setToken(token.getToken());
                                // Scanning is stopped before the client begins connecting.
                                ScanManager.getInstance().forceStopScan();
                                BleMultipleManager.getInstance().checkComboConnect();
                                if (meshNum > 0) {
                                    getMeshNodeAddress(meshNum);
                                } else {
                                    mMultiClient.start();
                                }
                                mBleData.postValue(mMultiClient.getDevices());
                            }
                        });
                    }).onError(e -> {
                        getShowErrorViewEvent().postValue(e);
                        // Also restarts the client and posts the device count.
                        resetDeviceStateFlag("local_ble");
                        isFirstToken = false;
                    });
                    getShowLoadingViewEvent().postValue(false);
                });
    }

    /**
     * Requests count node addresses and gives the returned array to the client's mesh
     * configuration. On error, mesh_provision devices are marked failed and the client restarted.
     */
    void getMeshNodeAddress(int count) {
        mModel.getDevAddress(1, count,
                state -> {
                    state.onSuccess(devAddress -> {
                        Integer[] address = devAddress.getAddressList();
                        if (mMultiClient != null) {
                            ScanManager.getInstance().forceStopScan();
                            mMultiClient.startMeshDeviceConfig(address);
                            mBleData.postValue(mMultiClient.getDevices());
                        }
                    }).onError(e -> resetDeviceStateFlag("mesh_provision"));
                });
    }

    /**
     * Does nothing when a client exists or no server is chosen. Otherwise it maps the server to a
     * region code and registers the listener that routes every link result.
     */
    private synchronized void createMultiClient(String domain) {
        if (mMultiClient == null) {
            SmartLifeApplication application = (SmartLifeApplication) getApplication();
            if (application.mServer == null) return;
            String region;
            // EUROPE gives eu, FG gives us, DEFAULT, INDIA, DEBUG and DEVELOPMENT give cn, and any
            // other server gives all.
            switch (application.mServer) {
                case EUROPE:
                    region = "eu";
                    break;
                case FG:
                    region = "us";
                    break;
                case DEFAULT:
                case INDIA:
                case DEBUG:
                case DEVELOPMENT:
                    region = "cn";
                    break;
                default:
                    region = "all";
                    break;
            }
            mMultiClient = new MultiLinkClient(getApplication(), region,
                    TextUtils.isEmpty(domain) ? application.mServer.getServer() : domain);
            mMultiClient.setOnMultiListener(new MultiLinkClient.OnMultiListener() {
                @Override
                public void onStart(ProductScanDevice device) {
                    mCurLinkDevice.postValue(ViewState.ofSuccess(device));
                }

                @Override
                public void onFinish(ProductScanDevice device, boolean success) {
                    LogUtils.d("设备配网信息发送结果：" + device.getBluetoothDevice().getAddress() + success);
                    // Mesh and single BLE devices are bound one at a time by this class; other
                    // successful devices rely on the token status query.
                    if (success) {
                        if (ProductDevice.isMeshProduct(device)) {
                            bindToCloud(device);
                        } else if (ProductDevice.isLocalSingleBleProduct(device)) {
                            bindToSingleCloud(device);
                        } else {
                            checkMultiDeviceStatus(null);
                        }
                    } else {
                        // On failure, the list is refreshed, one result is counted and the device
                        // is reposted as current.
                        mBleData.postValue(mMultiClient.getDevices());
                        mBindComplete.postValue(1);
                        mCurLinkDevice.postValue(ViewState.ofSuccess(device));
                    }
                }

                @Override
                public void onRetry(ProductScanDevice device, int count) {
                    if (device != null) {
                        LogUtils.e(device.getMacAddress() + "重新连接" + count + "次");
                    }
                    // A retry triggers one status check, without continuation, only if some device
                    // has already succeeded.
                    if (mMultiClient.hasSuccessDevice()) {
                        checkMultiDeviceStatus(null);
                    }
                }

                @Override
                public void onComplete() {
                    LogUtils.e("全部下发配网信息完成");
                    if (mMultiClient.hasSuccessDevice()) {
                        // 开始轮写查
                        retryStartTime = System.currentTimeMillis();
                        retryCount = 0;
                        retryCheckMultiDeviceStatus();
                    } else {
                        LogUtils.e("没有成功的设置，直接结束配网");
                        bindDeviceComplete();
                    }
                }
            });
        }
    }


    /**
     * Each call cancels pending work, stops on timeout and schedules one status check a second
     * later, whose continuation calls this method again. Since each cycle waits at least 1000 ms,
     * a poll runs only while (n-1)*1000 ≤ 90000, so retryCount reaches at most 91. The chain also
     * ends when the check sees every device resolved or the network is unavailable.
     */
    private void retryCheckMultiDeviceStatus() {
        if (mMultiClient == null) return;
        mHandler.removeCallbacksAndMessages(null);
        if (System.currentTimeMillis() - retryStartTime > CHECK_TIME_OUT) {
            LogUtils.d("超时了");
            bindDeviceComplete();
            return;
        }
        retryCount++;
        LogUtils.d("尝试第" + retryCount + "次查询设备绑定情况");
        mHandler.postDelayed(() -> checkMultiDeviceStatus(obj -> retryCheckMultiDeviceStatus()), 1000);
    }


    /**
     * Mesh and single BLE devices are skipped, since their own cloud bind sets their state. Other
     * devices still loading are marked failed, with a message when they already have a device id.
     */
    protected void bindDeviceComplete() {
        MeshLogger.e("完成标识");
        List<ProductScanDevice> devices = mBleData.getValue();
        if (devices != null) {
            for (ProductScanDevice device : devices) {
                MeshLogger.e("device complete mac:" + device.getMacAddress() + "--" + device.getState());
                if (ProductDevice.isMeshProduct(device) || ProductDevice.isLocalSingleBleProduct(device)) {
                    continue;
                }
                switch (device.getState()) {
                    // This case has no break, so loading devices fall through and also become
                    // failed.
                    case ProductScanDevice.STATE_LOADING:
                        if (!TextUtils.isEmpty(device.getDeviceId())) {
                            device.setMessage("已发送完成配网信息，但查询设备绑定无数据，请检查设备是否绑定超时");
                        }
                    case ProductScanDevice.STATE_FAILED:
                        device.setState(ProductScanDevice.STATE_FAILED);
                        break;
                }
            }
            mBleData.postValue(devices);
            // Posts the number of devices handled, not the number bound.
            mBindComplete.postValue(devices.size());
        } else {
            mBindComplete.postValue(0);
            LogUtils.e("竟然没有配网的设备了，仔细看下代码哪出错了");
        }
        // The event is posted in both branches, including when no devices remain.
        EventBus.getDefault().post(new WCloudGroupDevice());
    }


    /**
     * Only devices whose type matches case-insensitively and are loading or failed become failed;
     * succeeded ones keep their state. The client is then restarted so the remaining queued
     * devices continue.
     */
    void resetDeviceStateFlag(String deviceType) {
        List<ProductScanDevice> devices = mBleData.getValue();
        if (devices != null) {
            for (ProductScanDevice device : devices) {
                if (deviceType.equalsIgnoreCase(device.getDeviceType())) {
                    switch (device.getState()) {
                        case ProductScanDevice.STATE_LOADING:
                        case ProductScanDevice.STATE_FAILED:
                            device.setState(ProductScanDevice.STATE_FAILED);
                    }
                }
            }
        }
        if (mMultiClient != null)
            mMultiClient.start();
        mBleData.postValue(devices);
        mBindComplete.postValue(devices != null ? devices.size() : 0);
    }

    /**
     * Builds the mesh node record for the cloud, using the MAC without colons as the device id and
     * "SIgMesh" when the product name is empty.
     */
    private void bindToCloud(ProductScanDevice device) {
        LogUtils.e("bindToCloud:" + device.getDeviceId());
        WCloudCreateDevice createDevice = new WCloudCreateDevice();
        createDevice.setDevice_id(device.getMacAddress().replace(":", ""));
        createDevice.setDevice_name(TextUtils.isEmpty(device.getProductName()) ? "SIgMesh" : device.getProductName());
        createDevice.setProduct_key(device.getProductKey());
        createDevice.setTime_zone_id(TimeZoneUtil.getCurrentTimeZone());
        CloudMeshDev meshDev = new CloudMeshDev(device.getDeviceKey(), device.getCpsData(),
                Arrays.bytesToHexString(device.getDeviceUUID()),
                String.format("%04x", device.getMeshAddress()).toUpperCase(Locale.getDefault()));
        // Both the network key and the application key list hold only index 0.
        meshDev.getNetKeys().add(new KeyIndex(0, false));
        meshDev.getAppKeys().add(new KeyIndex(0, false));
        createDevice.setDeviceInfo(GsonUtils.toJson(meshDev));
        createDevice.setNodeAddress(device.getMeshAddress());
        // Either outcome counts one result and lets doNextConfig close this device's mesh
        // connection; only success adds the cloud device to the bound list.
        mModel.bindDevice(createDevice, state -> {
            state.onSuccess(res -> {
                LogUtils.d("上传设备成功");
                device.setState(ProductScanDevice.STATE_SUCCESS);
                getBindComplete().postValue(1);
                updateBindSuccessDevices(Collections.singletonList(res));
                doNextConfig(device, false);
            }).onError(error -> {
                LogUtils.d("error Message :, 将设备从Mesh网络中移除" + error.toString());
                device.setState(ProductScanDevice.STATE_FAILED);
                doNextConfig(device, true);
                getBindComplete().postValue(1);
            });
        });
    }

    /**
     * Unlike bindToCloud, the device id is the scanned device id. The MAC without colons goes
     * inside the CloudBleDev info along with the product key, token and version.
     */
    private void bindToSingleCloud(ProductScanDevice device) {
        WCloudCreateDevice createDevice = new WCloudCreateDevice();
        createDevice.setDevice_id(device.getDeviceId());
        createDevice.setDevice_name(TextUtils.isEmpty(device.getProductName()) ? "SIgMesh" : device.getProductName());
        createDevice.setProduct_key(device.getProductKey());
        createDevice.setTime_zone_id(TimeZoneUtil.getCurrentTimeZone());
        CloudBleDev cloudBle = new CloudBleDev(device.getProductKey(),
                device.getMacAddress().replace(":", ""), device.getToken(), device.getVersion());
        createDevice.setDeviceInfo(GsonUtils.toJson(cloudBle));
        mModel.bindDevice(createDevice, state -> {
            state.onSuccess(res -> {
                LogUtils.d("上传设备成功");
                device.setState(ProductScanDevice.STATE_SUCCESS);
                getBindComplete().postValue(1);
                updateBindSuccessDevices(Collections.singletonList(res));
                doNextConfig(device, false);
            }).onError(error -> {
                LogUtils.d("error Message : ${error.toString()}, 将设备从Mesh网络中移除");
                device.setState(ProductScanDevice.STATE_FAILED);
                getBindComplete().postValue(1);
                doNextConfig(device, true);
            });
        });
    }

    /**
     * Refreshes the list shown to the UI before the client closes the mesh connection for this
     * device.
     */
    void doNextConfig(ProductScanDevice currentDevice, boolean isSuccess) {
        if (mMultiClient != null) {
            mBleData.postValue(mMultiClient.getDevices());
            mMultiClient.closeMeshConnect(isSuccess, currentDevice);
        }
    }

    public void removeLogoDevices(ProductScanDevice device) {

    }

    /**
     * Asks the cloud which devices joined under the client's token. Matching local BLE devices are
     * marked success or failed, and binding completes once every multi-link BLE device is
     * accounted for. Otherwise continueExecute runs, which drives the next poll.
     */
    private void checkMultiDeviceStatus(Consumer<Object> continueExecute) {
        if (mMultiClient != null) {
            mModel.fetchMultiDeviceStatus(mMultiClient.getToken(),
                    state -> {
                        state.onSuccess(resp -> {
                            List<WCloudDevice> success = resp.getSuccess();
                            List<WCloudDevice> failure = resp.getFailed();
                            List<ProductScanDevice> devices = mMultiClient.getDevices();
                            // Called before the null check below; a null list adds nothing but
                            // still reposts the current list.
                            updateBindSuccessDevices(success);
                            if (success == null) {
                                success = new ArrayList<>();
                            }
                            if (failure == null) {
                                failure = new ArrayList<>();
                            }
                            int failRemove = 0;
                            for (ProductScanDevice device : devices) {
                                for (WCloudDevice suc : success) {
                                    if (TextUtils.equals(device.getDeviceId(), suc.getDeviceId()) &&
                                            ProductDevice.isLocalBleProduct(device)) {
                                        MeshLogger.e("combo 成功标志：" + device.toString());
                                        device.setErrCode(0);
                                        device.setState(ProductScanDevice.STATE_SUCCESS);
                                    }
                                }
                                for (WCloudDevice err : failure) {
                                    if (TextUtils.equals(device.getDeviceId(), err.getDeviceId()) &&
                                            ProductDevice.isLocalBleProduct(device)) {
                                        device.setErrCode(32);
                                        device.setState(ProductScanDevice.STATE_FAILED);
                                    }
                                }
                                // failRemove counts multi-link BLE devices in state 3, including ones
                                // marked failed earlier, so the completion test compares against
                                // all known failures of that type and not only this response's list.
                                if (device.getState() == ProductScanDevice.STATE_FAILED && ProductDevice.isLocalBleProduct(device)
                                        && !ProductDevice.isLocalSingleBleProduct(device)) {
                                    failRemove++;
                                }
                            }
                            mBleData.postValue(devices);
                            int localBleNum = 0;
                            for (int i = 0; i < devices.size(); i++) {
                                if (ProductDevice.isLocalBleProduct(devices.get(i)) && !ProductDevice.isLocalSingleBleProduct(devices.get(i))) {
                                    localBleNum++;
                                }
                            }
                            // Example: three multi-link BLE devices, two listed as successes and
                            // one marked failed gives 2 + 1 == 3, so polling stops and binding
                            // completes.
                            if (localBleNum > 0 && localBleNum == success.size() + failRemove) {
                                mHandler.removeCallbacksAndMessages(null);
                                bindDeviceComplete();
                                return;
                            }

                            // Not finished yet: the reported count is posted and the caller's
                            // continuation schedules the next poll.
                            mBindComplete.postValue(success.size() + failure.size());
                            if (continueExecute != null) {
                                continueExecute.accept(null);
                            }
                        }).onError(true, err -> {
                            // An unavailable network ends binding at once; any other error keeps
                            // polling through the continuation.
                            if (err.code == WCloudHTTPError.ErrorType.NETWORK_UNAVAILABLE.getErrorCode()) {
                                bindDeviceComplete();
                            } else if (continueExecute != null) {
                                continueExecute.accept(null);
                            }
                        });
                    });
        } else {
            // Integer.MAX_VALUE means no client exists to query.
            mBindComplete.postValue(Integer.MAX_VALUE);
        }
    }

    protected final void clearConfigDevices() {
        // scan() posts null to bindSuccessDevices just before this, so the pending list goes too.
        mLatestBindSuccess = null;
        if (mMultiClient != null) {
            // Clears the list returned by the client's getDevices.
            mMultiClient.getDevices().clear();
        }
    }

    /**
     * Builds on mLatestBindSuccess when set, because postValue dispatches later and getValue can
     * still hold an older list. Without it, two binds finishing before dispatch would lose one
     * entry. Duplicates are dropped by equals, e.g. pending [A] plus [A, B] gives [A, B]. A new
     * list is posted even when res is null or empty.
     */
    protected synchronized void updateBindSuccessDevices(List<WCloudDevice> res) {
        List<WCloudDevice> old = mLatestBindSuccess != null ? mLatestBindSuccess : bindSuccessDevices.getValue();
        List<WCloudDevice> devices = old != null && !old.isEmpty() ? new ArrayList<>(old) : new ArrayList<>();
        if (res != null && res.size() > 0) {
            for (WCloudDevice device : res) {
                if (!devices.contains(device)) {
                    devices.add(device);
                }
            }
        }
        mLatestBindSuccess = devices;
        bindSuccessDevices.postValue(devices);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (mMultiClient != null)
            mMultiClient.onCleared();
        // 清理Disposable
        for (Disposable disposable : mDisposables) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        mHandler.removeCallbacksAndMessages(null);
    }
}
