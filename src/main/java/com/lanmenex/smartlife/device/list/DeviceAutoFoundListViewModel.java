/*
 * Runs a timed BLE auto-scan through the ScanManager singleton and turns raw sightings into
 * displayable devices. Each device is passed on once and filtered, then matched to a web product
 * from ScanManager's cache or fetched from the cloud through the model. The product's name, key,
 * icon, domain and platform are copied onto the device before it joins bleDeviceList and is posted
 * through foundBleDevice. setFoundList and bleDeviceList are shared by the scan callback and the
 * fetch callback, and startScanWithTime clears both before registering its listener.
 */
package com.lanmenex.smartlife.device.list;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.lifecycle.MutableLiveData;

import com.talsarex.ble.mode.ProductDevice;
import com.talsarex.ble.mode.ProductScanDevice;
import com.talsarex.ble.mode.WebProduct;
import com.talsarex.ble.scan.ScanListener;
import com.talsarex.ble.scan.ScanManager;
import com.lanmenex.smartlife.blemesh.model.PrivateDevice;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.sdk.product.entity.WCloudArrayProductSimpleInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudProductSimpleInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DeviceAutoFoundListViewModel extends BaseViewModel<DeviceListModel> {

    /**
     * 3 * 60 * 1000 = 180000, the limit handed to autoDeviceScan.
     */
    private static final int SCAN_MAX_TIMER = 3 * 60 * 1000;

    /**
     * Devices whose product data is resolved, in the order they were completed. The getter hands
     * out this list by reference, so the activity's adapter shows this very list.
     */
    private ArrayList<ProductScanDevice> bleDeviceList = new ArrayList<>();
    /**
     * Every device seen in the current scan, resolved or not, so each sighting triggers at most
     * one lookup; membership uses ProductScanDevice's equals and hashCode.
     */
    private Set<ProductScanDevice> setFoundList = new HashSet<>();

    /**
     * Posted with each device newly added to bleDeviceList. postValue allows posting from callback
     * threads but may deliver only the latest of several quick posts.
     */
    private final MutableLiveData<ProductScanDevice> foundBleDevice = new MutableLiveData<>();

    /**
     * Set to false when a scan starts and to true once ScanManager reports the scan finished.
     */
    private MutableLiveData<Boolean> scanFinish = new MutableLiveData<>();

    public DeviceAutoFoundListViewModel(@NonNull Application application, DeviceListModel model) {
        super(application, model);
    }

    public void setBleDeviceList(ArrayList<ProductScanDevice> bleDeviceList) {
        this.bleDeviceList = bleDeviceList;
    }

    public ArrayList<ProductScanDevice> getBleDeviceList() {
        return bleDeviceList;
    }

    public Set<ProductScanDevice> getSetFoundList() {
        return setFoundList;
    }

    public MutableLiveData<ProductScanDevice> getFoundBleDevice() {
        return foundBleDevice;
    }

    public MutableLiveData<Boolean> getScanFinish() {
        return scanFinish;
    }

    public void startScanWithTime() {
        setFoundList.clear();
        bleDeviceList.clear();
        scanFinish.postValue(false);
        ScanManager.getInstance().addScanListener(this, new ScanListener() {
            @Override
            public void onDeviceFound(ProductScanDevice device) {
                // Dedup comes first, so a device rejected by the filter below is still remembered
                // and is never re-checked during this scan.
                if (!setFoundList.contains(device)) {
                    setFoundList.add(device);
                    // Mesh devices go on only if PrivateDevice.filter returns non-null for their
                    // UUID; every non-mesh device goes on.
                    if (ProductDevice.isMeshProduct(device) && PrivateDevice.filter(device.getDeviceUUID()) != null) {
                        fetchProductInfo(device);
                    } else if (!ProductDevice.isMeshProduct(device)) {
                        fetchProductInfo(device);
                    }
                }
            }

            @Override
            public void onFinish(List<ProductScanDevice> list) {
                scanFinish.postValue(true);
            }
        });
        // The listener is registered before the scan starts, so early results reach it.
        ScanManager.getInstance().autoDeviceScan(SCAN_MAX_TIMER);
    }

    /**
     * Uses the other web product key for mesh devices or devices with an other type, and the plain
     * web product key otherwise. An empty key ends here, leaving the device out of bleDeviceList.
     * A cached product completes the device at once; otherwise one request is made.
     */
    public void fetchProductInfo(ProductScanDevice device) {
        StringBuilder webProductKeys = new StringBuilder();
        String webProductKey;
        if (ProductDevice.isMeshProduct(device) || device.getOtherType() != null) {
            webProductKey = device.getOtherWebProductKey();
        } else {
            webProductKey = device.getWebProductKey();
        }
        if (!TextUtils.isEmpty(webProductKey)) {
            WebProduct product = ScanManager.getInstance().getWebProducts(webProductKey);
            if (product != null) {
                setFoundDeviceWebData(product, device);
            } else {
                // The builder starts empty in each call, so the request carries just this one key,
                // without a comma.
                webProductKeys.append(webProductKeys.length() > 0 ? "," : "").append(webProductKey);
                mModel.fetchInfoByProductKey(webProductKeys.toString(), httpState ->
                        httpState
                                .onSuccess(new Consumer<WCloudArrayProductSimpleInfo>() {
                                    @Override
                                    public void accept(WCloudArrayProductSimpleInfo arrayProduct) {
                                        // A row is used only when it has both icon and name and
                                        // its key matches the device's web product key, or its
                                        // other key for mesh or other-type devices. Each match is
                                        // cached in ScanManager, so later devices with that key
                                        // skip the request.
                                        if (arrayProduct != null && arrayProduct.getList() != null) {
                                            for (WCloudProductSimpleInfo wCloudProduct : arrayProduct.getList()) {
                                                if (!TextUtils.isEmpty(wCloudProduct.getProduct_icon()) && !TextUtils.isEmpty(wCloudProduct.getProduct_name()) &&
                                                        (TextUtils.equals(device.getWebProductKey(), wCloudProduct.getProduct_key()) ||
                                                                ((ProductDevice.isMeshProduct(device) || device.getOtherType() != null) && TextUtils.equals(wCloudProduct.getProduct_key(), device.getOtherWebProductKey())))) {
                                                    WebProduct product = new WebProduct(wCloudProduct.getProduct_key(), wCloudProduct.getProduct_name(), wCloudProduct.getProduct_icon(), wCloudProduct.getDomain(), wCloudProduct.getProduct_platform());
                                                    ScanManager.getInstance().setWebProduct(product);
                                                    setFoundDeviceWebData(product, device);
                                                }
                                            }
                                        }
                                    }
                                })
                );
            }
        }

    }

    /**
     * Copies the product fields onto the device and marks it STATE_NORMAL. The contains check
     * means a device matched twice is listed and posted once, though its fields are overwritten
     * each time.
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
