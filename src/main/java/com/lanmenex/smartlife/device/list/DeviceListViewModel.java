/*
 * Drives a device-adding screen that switches between a product list page and an auto-found device
 * page, and publishes its state to the UI through LiveData. Product lists come from the model. BLE
 * scans run through the ScanManager singleton, with a listener keyed by this view model that
 * passes each newly reported device to fetchProductInfo. That method resolves the product name,
 * icon and domain from ScanManager's cached web product or from a model lookup by product key.
 * setFoundDeviceWebData then fills in the device, appends it to bleDeviceList and posts it on
 * foundBleDevice.
 */
package com.lanmenex.smartlife.device.list;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.talsarex.ble.mode.ProductDevice;
import com.talsarex.ble.mode.ProductScanDevice;
import com.talsarex.ble.mode.WebProduct;
import com.talsarex.ble.scan.ScanListener;
import com.talsarex.ble.scan.ScanManager;
import com.talsarex.ble.utils.BleUtils;
import com.lanmenex.smartlife.blemesh.model.PrivateDevice;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.data.entity.Product;
import com.lanmenex.smartlife.data.repository.data.AppDataRepository;
import com.lanmenex.smartlife.sdk.WCloudSystemSettings;
import com.lanmenex.smartlife.sdk.product.entity.WCloudArrayProductSimpleInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudProductSimpleInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DeviceListViewModel extends BaseViewModel<DeviceListModel> {

    /**
     * Page indices, posted on switchPage and compared against currentFragment by the fragments.
     */
    public static final int PAGE_PRODUCT_LIST = 0;
    public static final int PAGE_AUTO_FOUND_DEVICE_LIST = 1;

    /**
     * Posted once for each device the first time it joins bleDeviceList; because postValue
     * delivers only the latest pending value, observers can miss devices that resolve in quick
     * succession.
     */
    private final MutableLiveData<ProductScanDevice> foundBleDevice = new MutableLiveData<>();
    public final MutableLiveData<Integer> switchPage = new MutableLiveData<>();
    /**
     * Evaluates to 180000 and is the duration startScanWithTime passes to autoDeviceScan, where
     * startScan passes 0L.
     */
    private static final int SCAN_MAX_TIMER = 3 * 60 * 1000;
    /**
     * 当前搜索页面是产品列表和自动搜索页面切换控制
     */
    private int currentFragment = 0;
    /**
     * Holds only devices whose product data has been resolved, in resolution order, and is cleared
     * at each scan start. The getter returns this same list, so an empty list after a timed scan
     * means no device resolved.
     */
    private ArrayList<ProductScanDevice> bleDeviceList = new ArrayList<>();

    private MutableLiveData<List<Product>> mProductList = new MutableLiveData<>();

    /**
     * Holds every device reported in the current scan, resolved or not, so each device is looked
     * up at most once per scan; matching relies on ProductScanDevice's equals and hashCode.
     */
    private Set<ProductScanDevice> setFoundList = new HashSet<>();

    /**
     * scan end
     */
    private MutableLiveData<Boolean> scanFinish = new MutableLiveData<>();


    public DeviceListViewModel(@NonNull Application application, DeviceListModel model) {
        super(application, model);
    }

    public MutableLiveData<Boolean> getShowBlurMask() {
        return showBlurMask;
    }

    /**
     * Uses postValue so it can be called from any thread; the auto-found fragment sets it to true
     * just before navigating to a found device.
     */
    public void setShowBlurMask(Boolean show) {
        this.showBlurMask.postValue(show);
    }

    private MutableLiveData<Boolean> showBlurMask = new MutableLiveData<>();


    public MutableLiveData<Integer> getSwitchPage() {
        return switchPage;
    }

    public LiveData<List<Product>> getProductList() {
        return mProductList;
    }

    public MutableLiveData<ProductScanDevice> getFoundBleDevice() {
        return foundBleDevice;
    }

    public ArrayList<ProductScanDevice> getBleDeviceList() {
        return bleDeviceList;
    }

    public MutableLiveData<Boolean> getScanFinish() {
        return scanFinish;
    }

    public int getCurrentFragment() {
        return currentFragment;
    }

    public MutableLiveData<Boolean> getClearProAutoFoundDialog() {
        return clearProAutoFoundDialog;
    }

    private MutableLiveData<Boolean> clearProAutoFoundDialog = new MutableLiveData<>();

    /**
     * The field is updated synchronously, so getCurrentFragment reflects the new page at once,
     * while switchPage observers receive it later through postValue. Switching to the auto-found
     * page also posts true on clearProAutoFoundDialog.
     */
    public void setCurrentFragment(int currentFragment) {
        switchPage.postValue(currentFragment);
        this.currentFragment = currentFragment;
        if (currentFragment == PAGE_AUTO_FOUND_DEVICE_LIST) {
            clearProAutoFoundDialog.postValue(true);
        }
    }

    /**
     * A successful fetch posts the list and an error goes to the error-view event. On completion,
     * true is posted to both loading events.
     */
    public void loadProductList() {
        mModel.fetchProductList(state -> state.onSuccess(mProductList::postValue)
                .onError(getShowErrorViewEvent()::postValue)
                .onComplete(d -> {
                    getShowInitLoadingViewEvent().postValue(true);
                    getShowLoadingViewEvent().postValue(true);
                })
        );
    }

    /**
     * Set to true by startScan, and cleared by stopScan only while the product list page is
     * current. Only startScan's listener checks it, dropping devices reported after that stop.
     */
    private boolean scanFlag = false;

    /**
     * Untimed scan (0L) whose onFinish does nothing. Both collections are cleared first, so every
     * device is looked up again in this scan.
     */
    public void startScan() {
        setFoundList.clear();
        bleDeviceList.clear();
        scanFlag = true;

        removeScanListener();

        ScanManager.getInstance().addScanListener(this, new ScanListener() {
            @Override
            public void onDeviceFound(ProductScanDevice scanDevice) {
                // Repeated reports of the same device within one scan fall through here. A device
                // is added to the set even when it is skipped below, so it is not retried until
                // the next scan.
                if (!setFoundList.contains(scanDevice) && scanFlag) {
                    setFoundList.add(scanDevice);
                    // 发现BLE mesh设备
                    if (ProductDevice.isMeshProduct(scanDevice)) {
                        // A mesh device is looked up only when PrivateDevice.filter returns
                        // non-null for its UUID.
                        PrivateDevice nodeUuid = PrivateDevice.filter(scanDevice.getDeviceUUID());
                        if (nodeUuid != null) fetchProductInfo(scanDevice);

                    } else { // 发现普通BLE设备
                        fetchProductInfo(scanDevice);
                    }
                }
            }

            @Override
            public void onFinish(List<ProductScanDevice> devices) {
            }
        });

        ScanManager.getInstance().autoDeviceScan(0L);

    }


    /**
     * Timed variant used by the auto-found page. Posting false first resets the finish flag,
     * because the fragment's observer reacts only to true.
     */
    public void startScanWithTime() {
        setFoundList.clear();
        bleDeviceList.clear();
        scanFinish.postValue(false);

        removeScanListener();

        ScanManager.getInstance().addScanListener(this, new ScanListener() {
            @Override
            public void onDeviceFound(ProductScanDevice scanDevice) {
                if (!setFoundList.contains(scanDevice)) {
                    setFoundList.add(scanDevice);
                    // 发现BLE mesh设备
                    if (ProductDevice.isMeshProduct(scanDevice)) {
                        PrivateDevice nodeUuid = PrivateDevice.filter(scanDevice.getDeviceUUID());
                        if (nodeUuid != null) fetchProductInfo(scanDevice);

                    } else { // 发现普通BLE设备
                        fetchProductInfo(scanDevice);
                    }
                }
            }

            @Override
            public void onFinish(List<ProductScanDevice> devices) {
                // Posted whether or not any device resolved. The fragment compares it with
                // bleDeviceList to decide whether to show the timeout dialog.
                scanFinish.postValue(true);
            }
        });
        ScanManager.getInstance().autoDeviceScan(SCAN_MAX_TIMER);
    }

    /**
     * Stops the scan and drops this view model's listener in one chained call.
     */
    public void stopScan() {
        if (getCurrentFragment() == PAGE_PRODUCT_LIST) {
            scanFlag = false;
        }
        ScanManager.getInstance().stopScan().removeScanListener(this);
    }

    public void removeScanListener() {
        ScanManager.getInstance().removeScanListener(this);
    }


    /**
     * Returns true as soon as any entry from getAllNetworkInfo is CONNECTED. A null service, a
     * null array or an empty array yields false. Example: Wi-Fi DISCONNECTED and mobile CONNECTED
     * gives true.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) SmartLifeApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        } else {
            @SuppressLint("MissingPermission")
            NetworkInfo[] allNetworkInfo = cm.getAllNetworkInfo();
            if (allNetworkInfo != null && allNetworkInfo.length > 0) {
                for (int i = 0; i < allNetworkInfo.length; i++) {
                    if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean bleEnable() {
        return BleUtils.isBleEnabled();
    }


    /**
     * Mesh devices and devices with a non-null otherType use otherWebProductKey; all others use
     * webProductKey. An empty key ends the method, so that device never reaches bleDeviceList. A
     * cache hit fills the device at once; a miss asks the model for the key.
     */
    public void fetchProductInfo(ProductScanDevice device) {
        StringBuilder sb = new StringBuilder();
        AppDataRepository.getServerLocation();
        WCloudSystemSettings.ServiceLocation.CN_TEST.getValue();
        String webProductKey;
        if (ProductDevice.isMeshProduct(device) || device.getOtherType() != null) {
            webProductKey = device.getOtherWebProductKey();
        } else {
            webProductKey = device.getWebProductKey();
        }
        if (!TextUtils.isEmpty(webProductKey)) {
            WebProduct webProduct = ScanManager.getInstance().getWebProducts(webProductKey);
            if (webProduct != null) {
                setFoundDeviceWebData(webProduct, device);
            } else {
                // sb is new and empty here, so the request string is just the single key with no
                // leading comma.
                sb.append(sb.length() > 0 ? "," : "").append(webProductKey);
                mModel.fetchInfoByProductKey(sb.toString(), state -> state.onSuccess(new Consumer<WCloudArrayProductSimpleInfo>() {
                    @Override
                    public void accept(WCloudArrayProductSimpleInfo wCloudArrayProductSimpleInfo) {
                        // Each entry with a non-empty icon and name is checked. Because && binds
                        // tighter than ||, an entry matches when its key equals the device's
                        // webProductKey, or when the device is mesh or has an otherType and the
                        // key equals otherWebProductKey. Example: a plain BLE device with
                        // webProductKey "A" matches an entry with key "A" through the first test
                        // alone.
                        if (wCloudArrayProductSimpleInfo != null &&
                                wCloudArrayProductSimpleInfo.getList() != null) {
                            List<WCloudProductSimpleInfo> list = wCloudArrayProductSimpleInfo.getList();
                            for (WCloudProductSimpleInfo wCloudProductSimpleInfo : list) {
                                String productIcon = wCloudProductSimpleInfo.getProduct_icon();
                                String productName = wCloudProductSimpleInfo.getProduct_name();
                                if (!TextUtils.isEmpty(productIcon)
                                        && !TextUtils.isEmpty(productName)) {
                                    if (TextUtils.equals(device.getWebProductKey(), wCloudProductSimpleInfo.getProduct_key())
                                            || (ProductDevice.isMeshProduct(device) || device.getOtherType() != null)
                                            && TextUtils.equals(wCloudProductSimpleInfo.getProduct_key(), device.getOtherWebProductKey())) {
                                        // A matched product was found
                                        WebProduct webProduct = new WebProduct(
                                                wCloudProductSimpleInfo.getProduct_key(),
                                                wCloudProductSimpleInfo.getProduct_name(),
                                                wCloudProductSimpleInfo.getProduct_icon(),
                                                wCloudProductSimpleInfo.getDomain(),
                                                wCloudProductSimpleInfo.getProduct_platform());
                                        // Caches the product so later devices with the same key
                                        // resolve without a request.
                                        ScanManager.getInstance().setWebProduct(webProduct);
                                        setFoundDeviceWebData(webProduct, device);
                                    }
                                }
                            }
                        }
                    }
                }));
            }
        }
    }

    /**
     * Copies the product fields onto the device and marks it STATE_NORMAL. The contains check,
     * which uses equals, keeps the device from being listed or posted twice if several response
     * entries match it.
     */
    final void setFoundDeviceWebData(WebProduct product, ProductScanDevice device) {
        ScanManager.getInstance().fixLogoDeviceList(device);
        device.setProductName(product.getProductName());
        device.setProductKey(product.getProductKey());
        device.setProductIcon(product.getProductIcon());
        device.setDomain(product.getDomain());
        device.setProduct_platform(product.getProduct_platform());
        device.setState(ProductScanDevice.STATE_NORMAL);

        if (!bleDeviceList.contains(device)) {
            bleDeviceList.add(device);
            foundBleDevice.postValue(device);
        }
    }
}
