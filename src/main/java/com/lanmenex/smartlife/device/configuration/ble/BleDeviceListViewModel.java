/*
 * Scans for Bluetooth devices for a limited time, keeps the ones that can be matched to a product,
 * fills each with product data and Wi-Fi credentials, and publishes the list through mBleData or
 * posts an error event. The pairing type in param chooses between a combo provision scan and a
 * mesh provision scan. For mesh scans, results are narrowed to mesh devices whose UUID
 * PrivateDevice.filter accepts. fetchProductInfo uses product data already cached in ScanManager
 * and requests the uncached product keys in one call. devices is shared state: scan() clears it,
 * setFoundDeviceWebData fills it, and it is what gets posted.
 */
package com.lanmenex.smartlife.device.configuration.ble;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.LogUtils;
import com.talsarex.ble.mode.ProductDevice;
import com.talsarex.ble.mode.ProductScanDevice;
import com.talsarex.ble.mode.WebProduct;
import com.talsarex.ble.scan.ScanListener;
import com.talsarex.ble.scan.ScanManager;
import com.lanmenex.smartlife.blemesh.model.PrivateDevice;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.device.bledevice.batch.BleComboDeviceModel;
import com.lanmenex.smartlife.device.bledevice.batch.BleDeviceComboViewModel;
import com.lanmenex.smartlife.device.data.ConfigurationParams;
import com.lanmenex.smartlife.sdk.product.entity.WCloudProductSimpleInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BleDeviceListViewModel extends BleDeviceComboViewModel {

    /**
     * Time limit passed to whichever provision scan is started, so both scan types run for the
     * same period.
     */
    private static final int SCAN_MAX_TIMER = 13000;
    /**
     * Devices that have received product data, kept without duplicates by a contains check;
     * cleared at the start of scan() and again when a scan finishes.
     */
    private ArrayList<ProductScanDevice> devices = new ArrayList<>();

    /**
     * Must be set before scan(): a null param posts an empty list without scanning, and
     * setFoundDeviceWebData adds no devices without it.
     */
    public ConfigurationParams param;

    public BleDeviceListViewModel(@NonNull Application application) {
        super(application, new BleComboDeviceModel(application));
    }

    @Override
    public MutableLiveData<Boolean> getBleEnableEvent() {
        return mBleEnableEvent;
    }

    /**
     * Clears earlier results and bound devices first, then registers the listener before starting
     * the scan so that onFinish receives this run's results.
     */
    public void scan() {
        getShowLoadingViewEvent().postValue(true);
        LogUtils.e("开始扫描");
        getBindSuccessDevices().postValue(null);
        clearConfigDevices();
        devices.clear();
        if (param == null) {
            mBleData.postValue(Collections.emptyList());
            return;
        }
        mBleData.postValue(Collections.emptyList());
        // Registered under this view model as key, which is how onCleared removes it.
        ScanManager.getInstance().addScanListener(this, new ScanListener() {
            @Override
            public void onDeviceFound(ProductScanDevice productDevice) {
                LogUtils.d("扫描到一个设备::" + productDevice.toString());
            }

            @Override
            public void onFinish(List<ProductScanDevice> productDevices) {
                LogUtils.d("扫描结束，找到设备个数：：" + productDevices.size());
                // An empty scan result ends in an error and never reaches fetchProductInfo.
                if (productDevices.isEmpty()) {
                    getShowErrorViewEvent().postValue(ViewState.ofError(-1, "ble devices is empty"));
                    return;
                }
                devices.clear();
                // For any type other than "HBLE", only mesh devices with a UUID accepted by the
                // filter go on: 5 found with 2 matching gives a list of 2, and an empty list ends
                // in the empty-devices error.
                if (!TextUtils.equals("HBLE", param.getParingType())) {  //mesh设备过滤
                    List<ProductScanDevice> meshDevices = new ArrayList<>();
                    for (int i = 0; i < productDevices.size(); i++) {
                        ProductScanDevice device = productDevices.get(i);
                        if (ProductDevice.isMeshProduct(device) && PrivateDevice.filter(device.getDeviceUUID()) != null) {
                            meshDevices.add(device);
                        }
                    }
                    fetchProductInfo(meshDevices);
                } else {
                    fetchProductInfo(productDevices);
                }
            }
        });
        // "HBLE" starts a combo provision scan; any other pairing type starts a mesh provision
        // scan.
        if (TextUtils.equals("HBLE", param.getParingType())){
            ScanManager.getInstance().startComboProvision(SCAN_MAX_TIMER);
        }else {
            ScanManager.getInstance().startMeshProvisionScan(SCAN_MAX_TIMER);
        }
    }


    /**
     * 接入设备数据
     */
    public void fetchProductInfo(List<ProductScanDevice> productDevices) {
        // Devices whose product is already cached are filled at once; uncached keys are collected
        // once each into a comma-separated string, so keys A, B, A give "A,B".
        StringBuilder sb = new StringBuilder();
        Set<String> keys = new HashSet<>();
        for (int i = 0; i < productDevices.size(); i++) {
            ProductScanDevice device = productDevices.get(i);
            String productKey;
            // Mesh devices are looked up by their other web product key instead of the web product
            // key.
            if (ProductDevice.isMeshProduct(device)) {
                productKey = device.getOtherWebProductKey();
            } else {
                productKey = device.getWebProductKey();
            }
            // A device with an empty key is skipped and can never appear in the list.
            if (!TextUtils.isEmpty(productKey)) {
                WebProduct product = ScanManager.getInstance().getWebProducts(productKey);
                if (product != null) {
                    setFoundDeviceWebData(product, device);
                } else if (!keys.contains(productKey)) {
                    keys.add(productKey);
                    sb.append(sb.length() > 0 ? "," : "").append(productKey);
                }
            }
        }

        // Nothing left to fetch, so the result depends only on the devices filled from the cache.
        if (sb.toString().isEmpty()) {
            if (devices.size() == 0) {
                getShowErrorViewEvent().postValue(ViewState.ofError(-1, "ble devices is empty"));
            } else {
                navigate(1);
                mBleData.postValue(devices);
            }
            return;
        }

        // Each returned product that has both a name and an icon is cached in ScanManager and
        // applied to every device that matches its key; the contains check keeps devices that were
        // already filled from being added twice.
        mModel.fetchInfoByProductKey(sb.toString(), state -> state.onSuccess(productSimpleInfos -> {
            List<WCloudProductSimpleInfo> productSimpleInfoList = productSimpleInfos.getList();
            for (WCloudProductSimpleInfo info : productSimpleInfoList) {
                for (ProductScanDevice device : productDevices) {
                    //两次嵌套遍历, 如果有name和icon
                    if (TextUtils.isEmpty(info.getProduct_icon()) || TextUtils.isEmpty(info.getProduct_name())) {
                        continue;
                    }
                    if (TextUtils.equals(device.getWebProductKey(), info.getProduct_key()) || (ProductDevice.isMeshProduct(device) && TextUtils.equals(info.getProduct_key(), device.getOtherWebProductKey()))) {
                        WebProduct product = new WebProduct(info.getProduct_key(), info.getProduct_name(), info.getProduct_icon(), info.getDomain(), info.getProduct_platform());
                        ScanManager.getInstance().setWebProduct(product);
                        setFoundDeviceWebData(product, device);
                    }
                }
            }
            if (!devices.isEmpty()) {
                navigate(1);
                mBleData.postValue(devices);
            } else {
                getShowErrorViewEvent().postValue(ViewState.ofError(-1, "ble devices is empty"));
            }
        }).onError(e -> {
            // If the request fails, devices filled from the cache are still shown; only when there
            // are none is the failed state forwarded as the error.
            if (devices.size() > 0) {
                navigate(1);
                mBleData.postValue(devices);
            } else {
                getShowErrorViewEvent().postValue((ViewState.Error) state);
            }
        }));
    }

    /**
     * Copies the product's fields onto the device and marks it normal. Only when param is set does
     * it also add the Wi-Fi name and password and append the device once, so without param the
     * device is updated but not listed.
     */
    private void setFoundDeviceWebData(WebProduct webProduct, ProductScanDevice device) {
        //填充数据
        device.setProductName(webProduct.getProductName());
        device.setProductKey(webProduct.getProductKey());
        device.setProductIcon(webProduct.getProductIcon());
        device.setDomain(webProduct.getDomain());
        device.setProduct_platform(webProduct.getProduct_platform());
        device.setState(ProductScanDevice.STATE_NORMAL);
        if (param != null) {
            device.setWifiName(param.getWifiName());
            device.setWifiPassword(param.getWifiPassword());
            if (!devices.contains(device)) {
                devices.add(device);
            }
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Detaches the listener that scan() registered under this key.
        ScanManager.getInstance().removeScanListener(this);
    }
}
