/*
 * Backs the home screen of a family's house: it exposes LiveData for the current house, its rooms
 * and devices, offline devices, weather, push notifications and devices found by Bluetooth scans.
 * The constructor starts the cloud SDK, registers both notification listeners and ties the room
 * and device queries to the model's house id. refreshData loads the house from the server and then
 * fetchDeviceProperties, which refreshes single-Bluetooth devices over Bluetooth, requests cloud
 * status for the rest and caches each status in SPUtils. startAutoScan passes found devices
 * through fetchProductInfo, and setFoundDeviceWebData publishes them. These steps share
 * bleDeviceList, the isScanProvision flag and the ScanManager singleton's caches.
 */
package com.lanmenex.smartlife.family.main;

import android.app.Application;
import android.text.TextUtils;

import androidx.core.util.Consumer;
import androidx.databinding.ObservableField;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.Transformations;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.Gson;
import com.huawei.secure.android.common.util.LogsUtil;
import com.worthcloud.avlib.listener.OnTopicListener;
import com.worthcloud.avlib.listener.OperateListener;
import com.worthcloud.util.JsonUtils;
import com.talsarex.ble.mode.ProductDevice;
import com.talsarex.ble.mode.ProductScanDevice;
import com.talsarex.ble.mode.WebProduct;
import com.talsarex.ble.scan.ScanListener;
import com.talsarex.ble.scan.ScanManager;
import com.talsarex.ble.utils.BleUtils;
import com.lanmenex.smartlife.blemesh.BleMeshManager;
import com.lanmenex.smartlife.blemesh.model.PrivateDevice;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.react.PackageInfo;
import com.lanmenex.smartlife.common.react.ReactNativeManager;
import com.lanmenex.smartlife.common.service.BleDeviceConnector;
import com.lanmenex.smartlife.common.service.ControlDelegateService;
import com.lanmenex.smartlife.common.utils.SystemUtils;
import com.lanmenex.smartlife.common.ws.WSMessageCallback;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.data.database.entity.RoomAndDeviceList;
import com.lanmenex.smartlife.data.entity.DeviceTopicRNRespMessage;
import com.lanmenex.smartlife.data.entity.Product;
import com.lanmenex.smartlife.data.event.DeviceTopicMessage;
import com.lanmenex.smartlife.data.repository.data.SPUtils;
import com.lanmenex.smartlife.data.repository.weather.WeatherRepository;
import com.lanmenex.smartlife.data.repository.weather.source.WeatherDataSourceImpl;
import com.lanmenex.smartlife.sdk.WCloudNotificationListener;
import com.lanmenex.smartlife.sdk.WCloudNotificationOpenListener;
import com.lanmenex.smartlife.sdk.common.entity.WCloudListInfo;
import com.lanmenex.smartlife.sdk.common.entity.WCloudWeatherInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceProperty;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceRequestInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudGroupDevice;
import com.lanmenex.smartlife.sdk.product.entity.WCloudProductSimpleInfo;
import com.lanmenex.smartlife.sdk.utils.LogUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * Its own OnTopicListener callbacks do nothing. The instance is also the key under which the scan
 * listener is added in startAutoScan and removed in stopScan and stopBleScan.
 */
public class FamilyMainViewModel extends DeviceControlViewModel<FamilyMainModel> implements OnTopicListener {

    public ObservableField<String> familyName = new ObservableField<>();

    private WeatherRepository weatherRepository;
    /**
     * Gets a loading, success or error state from refreshWeatherInfo and the two failure helpers.
     * It is not final because setWeatherInfoModel can replace it.
     */
    private MutableLiveData<ViewState<WCloudWeatherInfo.HeWeather6Bean>> weatherInfoModel = new MutableLiveData<>();
    /**
     * Has mDeviceList as its only source, with a callback that does nothing. It never gets a value
     * of its own, but while it is observed it keeps the device query active.
     */
    private final MediatorLiveData<Boolean> isRefreshData = new MediatorLiveData<>();
    private final MediatorLiveData<Boolean> isMeshReady = new MediatorLiveData<>();
    /**
     * Set to true or false by the SDK init callback in initWorthCloudSDK.
     */
    private final MutableLiveData<Boolean> initWorthCloudSDKEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mBleEnableEvent = new MutableLiveData<>();

    /**
     * In onCleared, each entry that is not yet disposed gets disposed.
     */
    private final ArrayList<Disposable> mDisposables = new ArrayList<>();
    /**
     * Carries each incoming push payload map, plus an empty map after a tapped notification has
     * been handled.
     */
    private final MutableLiveData<Map<String, String>> notificationEvent = new MutableLiveData<>();
    private Disposable mDisposable;

    /**
     * Filled from mModel.loadOfflineDevices() after a failed refresh, after a property fetch and
     * by asyncLoadBleDevices. It gets an empty list when the house has no devices.
     */
    private final MediatorLiveData<List<DeviceDetail>> offlineDevices = new MediatorLiveData<>();
    private LiveData<HouseDetail> mHouseDetail;
    /**
     * Both lists are switchMaps over the model's house id, so switching house swaps in new queries
     * without resubscribing.
     */
    private LiveData<List<RoomAndDeviceList>> mRoomList;
    private LiveData<List<DeviceDetail>> mDeviceList;

    /**
     * Holds the devices resolved during the current scan. contains checks on it stop
     * setFoundDeviceWebData from posting the same device twice. It is cleared at scan start and on
     * house switch, and the getter hands out this same list.
     */
    private ArrayList<ProductScanDevice> bleDeviceList = new ArrayList<>();
    private final MutableLiveData<ProductScanDevice> foundBleDevice = new MutableLiveData<>();
    /**
     * Grid or list choice, persisted under the "device_show_way" key by showDeviceGrid.
     */
    private final MutableLiveData<Boolean> devicesShowWay = new MutableLiveData<>();
    private final MutableLiveData<Boolean> networkState = new MutableLiveData<>();

    /**
     * Gates onDeviceFound. When false, scanning continues but found devices are ignored.
     */
    private boolean isScanProvision = true;

    public MutableLiveData<ProductScanDevice> getFoundBleDevice() {
        return foundBleDevice;
    }

    public ArrayList<ProductScanDevice> getBleDeviceList() {
        return bleDeviceList;
    }

    public MutableLiveData<Boolean> getBleEnableEvent() {
        return mBleEnableEvent;
    }

    public MutableLiveData<Boolean> getNetworkState() {
        return networkState;
    }

    public MutableLiveData<ViewState<WCloudWeatherInfo.HeWeather6Bean>> getWeatherInfoModel() {
        return weatherInfoModel;
    }

    /**
     * Replaces the LiveData instance. Observers still attached to the old one stop getting
     * updates.
     */
    public void setWeatherInfoModel(MutableLiveData<ViewState<WCloudWeatherInfo.HeWeather6Bean>> weatherInfoModel) {
        this.weatherInfoModel = weatherInfoModel;
    }

    public LiveData<List<DeviceDetail>> getOfflineDevices() {
        return offlineDevices;
    }

    public LiveData<HouseDetail> getHouseDetail() {
        return mHouseDetail;
    }

    public LiveData<List<RoomAndDeviceList>> getRoomList() {
        return mRoomList;
    }

    public LiveData<List<DeviceDetail>> getDeviceList() {
        return mDeviceList;
    }

    /**
     * Delegates to the model on every call instead of caching a field.
     */
    public LiveData<List<HouseDetail>> getHouseDetailList() {
        return mModel.getHouseDetailList();
    }

    public LiveData<Boolean> getIsRefreshData() {
        return isRefreshData;
    }

    public LiveData<Boolean> getIsMeshReady() {
        return isMeshReady;
    }

    public LiveData<Boolean> getInitWorthCloudSDK() {
        return initWorthCloudSDKEvent;
    }

    public LiveData<Map<String, String>> getNotification() {
        return notificationEvent;
    }

    public LiveData<Boolean> getDevicesShowWay() {
        return devicesShowWay;
    }

    /**
     * The SDK init and both notification listeners are started before any LiveData is wired. The
     * initial loading view is shown here and hidden only by refreshData's callback. The elapsed
     * construction time is logged at the end.
     */
    public FamilyMainViewModel(Application context, FamilyMainModel model) {
        super(context, model);
        long startTime = System.currentTimeMillis();
        // 初始化SDK
        initWorthCloudSDK();
        initNotificationListener();
        initNotificationOpenListener();
        mHouseDetail = mModel.getHouseDetail();
        LiveData<Integer> houseIdLiveData = model.getHouseIdLiveData();
        // A method reference means each new house id triggers a fresh room query in place of the
        // old one.
        mRoomList = Transformations.switchMap(houseIdLiveData, model::getRoomList);
        mDeviceList = Transformations.switchMap(houseIdLiveData, model::getAllDeviceListOrder);
        weatherRepository = WeatherRepository.getInstance(new WeatherDataSourceImpl());
        // 展示初始化Loading视图
        getShowInitLoadingViewEvent().postValue(true);
        isRefreshData.addSource(mDeviceList, list -> {
        });

        devicesShowWay.postValue(SPUtils.get().getBoolean("device_show_way"));
        LogUtils.d("耗时", System.currentTimeMillis() - startTime);
    }

    /**
     * Works on the list's current value, so it does nothing before the first device load or when
     * the house has no devices.
     */
    private void initDevList() {
        List<DeviceDetail> deviceDetails = mDeviceList.getValue();
        if (deviceDetails == null || deviceDetails.size() <= 0) return;
        for (DeviceDetail detail : deviceDetails) {
            detail.setOnline("-1");
        }
    }

    private void initWorthCloudSDK() {
        SmartLifeApplication.getMainApplication().initWorthCloudSDK(new OperateListener() {
            @Override
            public void success() {
                LogsUtil.d("test ===", "SDK初始化成功回调");
                // postValue is used because the SDK callback may arrive off the main thread.
                initWorthCloudSDKEvent.postValue(true);
            }

            @Override
            public void fail(long code) {
                initWorthCloudSDKEvent.postValue(false);
            }
        });
    }

    /**
     * lng and lat must be non-null, since they are unboxed into the route's double extras.
     */
    public void openWeatherDetail(Double lng, Double lat, String city, String district) {
        ARouter.getInstance().build("/weather/detail")
                .withDouble("lng", lng)
                .withDouble("lat", lat)
                .withString("city", city)
                .withString("district", district)
                .navigation();
    }

    /**
     * Order matters: the mesh is idled before the house changes, and the model switch re-drives
     * the room and device switchMaps. Open Bluetooth links and scan results from the old house are
     * dropped before the server refresh.
     */
    public void switchHouse(int houseId) {
        BleMeshManager.getInstance().idle(true);
        mModel.switchHouse(houseId);
        BleDeviceConnector.getInstance().closeAll();
        clearScanLogoDevices();
        refreshData();
    }

    public void showDeviceGrid(boolean show) {
        SPUtils.get().putBoolean("device_show_way", show);
        devicesShowWay.postValue(show);
    }

    /**
     * The success branch checks the mesh config and then refreshes device properties. On a
     * ViewState.Error, offline devices come from local storage and the network state goes false.
     * Both loading views are hidden whatever the outcome.
     */
    public void refreshData() {
        getShowLoadingViewEvent().postValue(true);
        mModel.fetchHouseAllRoomAndDevices(state -> {
            state.onSuccess(result -> {
                LogUtils.d("数据回来了");
                mModel.checkMeshConfig(result);
                fetchDeviceProperties(true);
            });
            if (state instanceof ViewState.Error) {
                offlineDevices.postValue(mModel.loadOfflineDevices());
                networkState.postValue(false);
            }
            getShowInitLoadingViewEvent().postValue(false);
            getShowLoadingViewEvent().postValue(false);
        });
    }

    /**
     * Clears only the local list. ScanManager's logo devices are kept, unlike in
     * clearScanLogoDevices.
     */
    public void clearLocalScanInfo() {
        // 清空本地信息
        bleDeviceList.clear();
    }

    /**
     * Reloads offline devices in the background, resets the local results, registers the listener
     * keyed by this view model and then starts the scan.
     */
    public void startAutoScan() {
        LogUtils.i("== startAutoScan ==");
        // 重新读取离线设备列表
        asyncLoadBleDevices();
        clearLocalScanInfo();
        ScanManager manager = ScanManager.getInstance();
        manager.addScanListener(this, new ScanListener() {
            @Override
            public void onDeviceFound(ProductScanDevice device) {
                // 只有在配网扫描状态下，才处理新发现的设备
                if (!isScanProvision) return;
                if (device == null) return;
                // A mesh device is resolved only when PrivateDevice.filter finds a match for its
                // UUID. Any other device is always resolved.
                if (ProductDevice.isMeshProduct(device)) {
                    PrivateDevice privateDevice = PrivateDevice.filter(device.getDeviceUUID());
                    if (privateDevice != null) {
                        fetchProductInfo(Collections.singletonList(device));
                    }
                } else {
                    fetchProductInfo(Collections.singletonList(device));
                }
            }

            @Override
            public void onFinish(List<ProductScanDevice> deviceList) {
            }
        });
        manager.autoScanAndConnect();
    }

    public void setScanProvisionFlag(boolean isScanProvision) {
        this.isScanProvision = isScanProvision;
    }

    public boolean isScanProvision() {
        return isScanProvision;
    }

    public void stopScan() {
        // Also removes this view model's scan listener, as stopBleScan does after a forced stop.
        ScanManager.getInstance().stopScan().removeScanListener(this);
    }

    public void stopBleScan() {
        ScanManager.getInstance().forceStopScan().removeScanListener(this);
    }

    /**
     * With both lists empty, setFoundDeviceWebData treats the next device found as new and posts
     * it.
     */
    public void clearScanLogoDevices() {
        bleDeviceList.clear();
        ScanManager.getInstance().clearLogoDevices();
    }

    /**
     * 发送控制类指令
     * 这里统一发送数据的方法
     *
     * @param message 要发送的数据
     */
    private synchronized void sendTopic(DeviceTopicMessage<?> message, OnTopicListener listener) {
        // A null message is dropped. The method is synchronized on this view model, so concurrent
        // sends through it run one at a time.
        if (message == null) return;
        ControlDelegateService.getInstance().sendTopMessage(message, listener);
    }

    @Override
    public void onConnectActive(boolean isActive) {

    }

    @Override
    public void onTopicMessage(String message) {

    }

    public void scanBleDevice() {
    }

    /**
     * The public form always refreshes the offline device list as well.
     */
    public void fetchDeviceProperties() {
        fetchDeviceProperties(true);
    }

    private void fetchDeviceProperties(boolean updateOfflineDevices) {
        // A missing or non-positive house id means no house is loaded, so nothing is fetched.
        if (mModel.getHouseIdLiveData().getValue() == null) return;
        int value = mModel.getHouseIdLiveData().getValue();
        if (value <= 0) return;
        List<DeviceDetail> deviceList = mModel.getAllDeviceListByHouseId(value);
        // With no devices, observers still get an empty offline list when asked for one.
        if (deviceList == null || deviceList.size() == 0) {
            if (updateOfflineDevices)
                offlineDevices.postValue(Collections.emptyList());
            return;
        }

        List<WCloudDeviceRequestInfo> requestInfoList = new ArrayList<>();
        List<PackageInfo> homePackageInfoList = new ArrayList<>();
        Set<String> productKeys = new HashSet<>();
        // Product keys are deduplicated for the silent React Native package download. Example:
        // A(k1, cloud), B(k1, single Bluetooth), C(k2, cloud) gives packages [k1, k2], a Bluetooth
        // refresh for B and a cloud request for A and C.
        for (DeviceDetail detail : deviceList) {
            if (!productKeys.contains(detail.getProductKey())) {
                productKeys.add(detail.getProductKey());
                homePackageInfoList.add(PackageInfo.with(detail.getProductKey()));
            }

            if (Product.isSingleBleProduct(detail.getDeviceType())) {
                // 单蓝牙设备通过蓝牙通道刷新状态
                BleDeviceConnector.getInstance().getDeviceRefreshStatus(detail.getDeviceId());
            } else {
                WCloudDeviceRequestInfo requestInfo = new WCloudDeviceRequestInfo();
                requestInfo.setDevice_id(detail.getDeviceId());
                requestInfo.setProduct_key(detail.getProductKey());
                requestInfoList.add(requestInfo);
            }
        }
        ReactNativeManager.getInstance().silentDownload(homePackageInfoList);
        // If every device is single-Bluetooth, the packages are still downloaded but no cloud
        // request is made.
        if (requestInfoList.isEmpty()) return;
        // The status-check flag stays true until the callback runs, on success or on failure.
        isCheckDeviceStatus().set(true);
        mModel.fetchDeviceProperties(requestInfoList, new OnViewStateCallback<WCloudListInfo<WCloudDeviceProperty>>() {

            @Override
            public void onCallback(ViewState<WCloudListInfo<WCloudDeviceProperty>> state) {
                isCheckDeviceStatus().set(false);
                state.onSuccess(listInfo -> {
                    // An empty or missing result list leaves the stored status snapshots and
                    // message ids untouched.
                    if (listInfo.getList() == null || listInfo.getList().isEmpty()) return;
                    WSMessageCallback.clearAllMessageId();
                    // Each device is matched by id against every returned property. A match
                    // without dp_status stops the search for that device.
                    for (DeviceDetail detail : deviceList) {
                        String deviceId = detail.getDeviceId();
                        for (WCloudDeviceProperty property : listInfo.getList()) {
                            if (TextUtils.equals(deviceId, property.getDevice_id())) {
                                if (property.getDp_status() == null) break;
                                // 这里更新dp点备份
                                DeviceTopicRNRespMessage message = new DeviceTopicRNRespMessage(300009, 0, "", "");
                                message.setData(Collections.singletonList(property));
                                String msg = GsonUtils.toJson(message);
                                SPUtils.get().putString(deviceId, msg);
                                // For devices of model "sxzes" with a non-empty online value, a
                                // link is started only if the control service's link for that
                                // device has not already succeeded.
                                if (!TextUtils.isEmpty(detail.getOnline())
                                        && TextUtils.equals("sxzes", detail.getModel())
                                        && !ControlDelegateService.getInstance().getLinkDevice(deviceId).isLinkSuccess()) {
                                    ControlDelegateService.getInstance().getLinkDevice(deviceId).linkDevice();
                                }
                            }
                        }
                    }
                }).onError(state1 -> getShowErrorViewEvent().postValue(state1));

                // This runs after both success and error, so the offline list is refreshed either
                // way.
                if (updateOfflineDevices) {
                    offlineDevices.postValue(mModel.loadOfflineDevices());
                }
            }
        });
    }

    /**
     * 通过扫描到的设备信息，向服务器请求对应的产品信息
     *
     * @param deviceList 扫描到的设备列表
     */
    public void fetchProductInfo(List<ProductScanDevice> deviceList) {
        StringBuilder productKeyArray = new StringBuilder();
        // set集合做去重处理
        Set<String> productKeys = new HashSet<>();

        for (int i = 0; i < deviceList.size(); i++) {
            ProductScanDevice device = deviceList.get(i);
            String webProductKey;
            // A non-mesh device with no other type uses its web product key. Mesh devices, and
            // devices with an other type, use the other web product key. A device with an empty
            // key is skipped.
            if (!ProductDevice.isMeshProduct(device) && device.getOtherType() == null) {
                webProductKey = device.getWebProductKey();
            } else {
                webProductKey = device.getOtherWebProductKey();
            }
            if (TextUtils.isEmpty(webProductKey)) continue;

            // 先检查此次扫描是否已经在缓存中有webProduct的信息了，有则直接赋值，没有则放到需要请求的列表去
            WebProduct webProduct = ScanManager.getInstance().getWebProducts(webProductKey);
            // A cached product skips the network round trip for that device.
            if (webProduct != null) {
                setFoundDeviceWebData(webProduct, device);
            } else {
                if (!productKeys.contains(webProductKey)) {
                    productKeys.add(webProductKey);
                    // Example: keys k1, k2, k1 build "k1,k2", because the set drops the repeat and
                    // a comma goes only between entries.
                    productKeyArray.append(productKeyArray.length() > 0 ? "," : "").append(webProductKey);
                }
            }
        }

        // When every device was skipped or already cached, no request is made.
        if (productKeyArray.toString().isEmpty()) {
            LogUtil.d("productKeyArray is null");
            return;
        }
        mModel.fetchInfoByProductKey(productKeyArray.toString(), state -> state.onSuccess(productInfoWCloudListInfo -> {
            for (WCloudProductSimpleInfo productInfo : productInfoWCloudListInfo.getList()) {
                for (ProductScanDevice device : deviceList) {
                    // Products without both an icon and a name are never applied to any device.
                    if (TextUtils.isEmpty(productInfo.getProduct_icon())) continue;
                    if (TextUtils.isEmpty(productInfo.getProduct_name())) continue;
                    // Since && binds tighter than ||, a device matches by its web product key, or,
                    // if it is a mesh or other-type device, by its other web product key. Each
                    // match is cached in ScanManager for later scans.
                    if (TextUtils.equals(device.getWebProductKey(), productInfo.getProduct_key())
                            || (ProductDevice.isMeshProduct(device) || device.getOtherType() != null)
                            && TextUtils.equals(productInfo.getProduct_key(), device.getOtherWebProductKey())) {
                        WebProduct webProduct = new WebProduct(productInfo.getProduct_key(), productInfo.getProduct_name(), productInfo.getProduct_icon(), productInfo.getDomain(), productInfo.getProduct_platform());
                        ScanManager.getInstance().setWebProduct(webProduct);
                        setFoundDeviceWebData(webProduct, device);
                    }
                }
            }
        }).onError(state1 -> getShowErrorViewEvent().postValue(state1)));
    }

    /**
     * Copies the product fields onto the scanned device and marks it normal. A device that the
     * Bluetooth connector is still handling is removed from it, since that device is now in
     * provisioning mode.
     */
    private void setFoundDeviceWebData(WebProduct webProduct, ProductScanDevice device) {
        device.setProductName(webProduct.getProductName());
        device.setProductKey(webProduct.getProductKey());
        device.setProductIcon(webProduct.getProductIcon());
        device.setDomain(webProduct.getDomain());
        device.setProduct_platform(webProduct.getProduct_platform());
        device.setState(ProductScanDevice.STATE_NORMAL);
        if (BleDeviceConnector.Companion.getInstance().isInBleManager(device.getMacAddress())) {
            LogUtils.e("发现一个正在连接的设备进入了配网模式:" + device.getMacAddress());
            BleDeviceConnector.Companion.getInstance().removeDeviceByMacAddress(device.getMacAddress());
        }
        // New devices are recorded and published once. A device that is not yet in the logo set is
        // always shown and sets the found flag. A device already in that set is shown again only
        // after the found flag has been set.
        if (!bleDeviceList.contains(device)) {
            Set<ProductScanDevice> logoDevices = ScanManager.getInstance().getLogoDevices();
            bleDeviceList.add(device);
            if (!logoDevices.contains(device)) {
                // 展示新发现的设备
                foundBleDevice.postValue(device);
                ScanManager.getInstance().setFoundFlag(true);
                // 修复列表中的设备
                ScanManager.getInstance().fixLogoDeviceList(device);
            } else {
                if (ScanManager.getInstance().isFoundFlag()) {
                    // 展示新发现的设备
                    foundBleDevice.postValue(device);
                    ScanManager.getInstance().fixLogoDeviceList(device);
                }
            }
        }
    }

    public String returnUserId() {
        return mModel.getUserId();
    }

    /**
     * Only asks BleUtils to enable Bluetooth; no scan is started here.
     */
    public void checkEnableAndScan() {
        BleUtils.enableBle();
    }

    @Override
    protected void onCleared() {
        // Stops mesh work, the control delegate service and the Bluetooth connector along with
        // this view model.
        super.onCleared();
        // 终止mesh业务
        BleMeshManager.getInstance().clear();
        ControlDelegateService.getInstance().clear();
        if (mDisposable != null && mDisposable.isDisposed()) mDisposable.dispose();
        mDisposable = null;
        BleDeviceConnector.getInstance().onCleared();
        // Entries that are already disposed are skipped.
        for (Disposable mDisposable : mDisposables) {
            if (mDisposable.isDisposed()) continue;
            mDisposable.dispose();
        }
    }

    /**
     * A success is posted into weatherInfoModel. An error goes to the shared error view event
     * instead, and completion hides the loading view.
     */
    public void refreshWeatherInfo(double lng, double lat) {
        weatherInfoModel.postValue(ViewState.ofLoading());
        weatherRepository.requsetWeatherNow(lng, lat, new OnViewStateCallback<WCloudWeatherInfo.HeWeather6Bean>() {
            @Override
            public void onCallback(ViewState<WCloudWeatherInfo.HeWeather6Bean> state) {
                state.onSuccess(new Consumer<WCloudWeatherInfo.HeWeather6Bean>() {
                    @Override
                    public void accept(WCloudWeatherInfo.HeWeather6Bean heWeather6Bean) {
                        weatherInfoModel.postValue(ViewState.ofSuccess(heWeather6Bean));
                    }
                }).onError(new Consumer<ViewState.Error<WCloudWeatherInfo.HeWeather6Bean>>() {
                    @Override
                    public void accept(ViewState.Error<WCloudWeatherInfo.HeWeather6Bean> heWeather6BeanError) {
                        getShowErrorViewEvent().postValue(heWeather6BeanError);
                    }
                }).onComplete(new Consumer<Void>() {
                    @Override
                    public void accept(Void aVoid) {
                        getShowLoadingViewEvent().postValue(false);
                    }
                });
            }
        });
    }

    /**
     * 初始化推送通知点击的监听
     */
    public void initNotificationOpenListener() {
        SmartLifeApplication.getMainApplication().argSessionManager.setNotificationOpenListener(new WCloudNotificationOpenListener() {
            @Override
            public void onOpenNotification(String msg) {
                LogsUtil.d("onOpenNotification ===", msg);

                try {
                    // 消息中心入口
                    Map msgMap = JsonUtils.jsonToMap(msg);
                    String msgType = (String) msgMap.get("msg_type");

                    if (TextUtils.equals(msgType, "message")) {
                        ARouter.getInstance()
                                .build("/user/message_center")
                                .withString("msgType", msgType)
                                .withBoolean("isNewMessage", true)
                                .navigation();
                    } else if (TextUtils.equals(msgType, "event")) {
                        LogUtils.d("msgMap ===", msgMap);

                        if (msg.contains("device_id") && !SystemUtils.isTopActivity("CameraActivity", SmartLifeApplication.getAppContext())) {
                            Gson gson = new Gson();
                            // Parsed a second time with Gson only to read device_id as a string.
                            Map<String, String> map = gson.fromJson(msg, new HashMap<String, String>().getClass());
                            String deviceId = map.get("device_id");
                            openCameraActivity(deviceId);
                        }

                    }

                    notificationEvent.postValue(new HashMap<>());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Ignores an empty id. The device lookup runs on the single-thread pool, and navigation goes
     * back onto the UI thread.
     */
    public void openCameraActivity(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) return;
        // 跳转至camera页面
        ThreadUtils.getSinglePool().execute(() -> {
            DeviceDetail device = mModel.getDeviceById(deviceId);
            // the stored current house: the camera SDK may be ready before Home's house is loaded
            if (device == null || device.getHouseId() != mModel.getHouseId()) return;
            ThreadUtils.runOnUiThread(() -> ARouter.getInstance()
                    .build("/device/camera")
                    .withSerializable("deviceId", deviceId)
                    .navigation());

        });
    }

    /**
     * 初始化消息通知监听
     */
    public void initNotificationListener() {
        // Passes each received payload map straight through to notificationEvent.
        SmartLifeApplication.getMainApplication().argSessionManager.setNotificationListener(new WCloudNotificationListener() {
            @Override
            public void onNotification(Map<String, String> msgMap) {
                notificationEvent.postValue(msgMap);
            }
        });
    }

    /**
     * The model load runs off the caller's thread, and the result arrives through postValue.
     */
    public void asyncLoadBleDevices() {
        LogUtils.w("同步要连接的蓝牙设备");
        ThreadUtils.getSinglePool().execute(() -> offlineDevices.postValue(mModel.loadOfflineDevices()));
    }

    /**
     * Called only when this view model is registered as a lifecycle observer. It stops the scan
     * but keeps the scan listener registered.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        ScanManager.getInstance().stopScan();
    }

    /**
     * Reports a caller-supplied weather failure through weatherInfoModel, unlike network errors
     * from refreshWeatherInfo, which go to the error view event.
     */
    public void refreshWeatherInfoFailed(int code, String message) {
        weatherInfoModel.postValue(ViewState.ofError(code, message));
    }

    public void refreshWeatherInfoNoPermission() {
        // Uses -1 as the code when the location permission is missing.
        weatherInfoModel.postValue(ViewState.ofError(-1, "没有权限"));
    }

    /**
     * Unknown ids are ignored. Once the model calls back, on success or error, an empty
     * WCloudGroupDevice is posted on EventBus to tell listeners.
     */
    public void deleteDevice(String deviceId) {
        DeviceDetail activeDevice = mModel.getDeviceById(deviceId);
        if (activeDevice == null) return;
        mModel.deleteDevice(activeDevice, new OnViewStateCallback<String>() {
            @Override
            public void onCallback(ViewState<String> state) {
                EventBus.getDefault().post(new WCloudGroupDevice());
            }
        });
    }

}
