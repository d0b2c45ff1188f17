/*
 * Turns scanned Bluetooth devices into entries the screen can list and save. fetchProductInfo
 * derives product keys from device names and looks them up. It copies name, key and icon onto
 * matching devices, then moves to fragment 1 and posts the list. addDevices2DB converts devices to
 * DeviceDetail rows on an io thread, inserts them and posts the saved rows. Its subscriptions are
 * collected and disposed in onCleared.
 */
package com.lanmenex.smartlife.device.bledevice;

import android.app.Application;
import android.text.TextUtils;

import androidx.core.util.Consumer;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.LogUtils;
import com.talsarex.ble.mode.ProductScanDevice;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseFragmentsViewModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.sdk.product.entity.WCloudArrayProductSimpleInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudProductSimpleInfo;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class BleDeviceViewModel extends BaseFragmentsViewModel<BleDeviceModel> {
    public final String PREFIX_BLE_NAME = "hi";
    /**
     * Every subscription made by addDevices2DB is added here, and they are disposed only in
     * onCleared.
     */
    private final ArrayList<Disposable> mDisposables = new ArrayList<>();

    private final MutableLiveData<List<ProductScanDevice>> mBleData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mBleEnableEvent = new MutableLiveData<>();
    private final MutableLiveData<List<DeviceDetail>> mAddResult = new MutableLiveData<>();
    
    /**
     * BleDeviceActivity sets both fields from its route arguments, and convert2DBEntity copies
     * both onto every saved row.
     */
    public String productKey;
    public String icon;

    public BleDeviceViewModel(Application application, BleDeviceModel model) {
        super(application, model);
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

    public LiveData<List<DeviceDetail>> getAddResult() {
        return mAddResult;
    }

    public void checkEnableAndScan() {
    }

    public void scan() {
        getShowLoadingViewEvent().postValue(true);
        LogUtils.e("开始扫描");
    }

    public void fetchProductInfo(List<ProductScanDevice> bleDevices) {
        StringBuilder proKeys = new StringBuilder();
        for (int i = 0; i < bleDevices.size(); i++) {
            ProductScanDevice scanDevice = bleDevices.get(i);
            // Names of three characters or fewer are skipped; the others contribute the text after
            // their third character, joined by commas. For example, names "ABC1001" and "ABC1002"
            // give "1001,1002".
            if (scanDevice.getDeviceName() != null && scanDevice.getDeviceName().length() > 3) {
                proKeys.append(proKeys.length() > 0 ? "," : "");
                proKeys.append(scanDevice.getDeviceName().substring(3));
            }
        }
        mModel.fetchInfoByProductKey(proKeys.toString(), new OnViewStateCallback<WCloudArrayProductSimpleInfo>() {
            @Override
            public void onCallback(ViewState<WCloudArrayProductSimpleInfo> state) {
                // Each returned product is matched against keys built with the same substring(3)
                // rule. Because of the break, if two scanned devices share a key, only the first
                // one in the list gets the product fields.
                state.onSuccess(wCloudArrayProductSimpleInfo -> {
                    if (wCloudArrayProductSimpleInfo != null && wCloudArrayProductSimpleInfo.getList() != null) {
                        for (WCloudProductSimpleInfo info : wCloudArrayProductSimpleInfo.getList()) {
                            for (int i = 0; i < bleDevices.size(); i++) {
                                ProductScanDevice scanDevice = bleDevices.get(i);
                                if (scanDevice.getDeviceName() != null && scanDevice.getDeviceName().length() > 3) {
                                    if (TextUtils.equals(scanDevice.getDeviceName().substring(3), info.getProduct_key())) {
                                        scanDevice.setProductName(info.getProduct_name());
                                        scanDevice.setProductKey(info.getProduct_key());
                                        scanDevice.setProductIcon(info.getProduct_icon());
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // Success and error both move to fragment 1 and post the full list. Unmatched
                    // devices, or all devices after a failed lookup, still appear, just without
                    // product fields filled in.
                    navigate(1);
                    mBleData.postValue(bleDevices);
                }).onError(error -> {
                    getShowErrorViewEvent().postValue(error);
                    navigate(1);
                    mBleData.postValue(bleDevices);
                });
            }
        });
    }
    
    public void addDevices2DB(ProductScanDevice bleDevice) {
        // Arrays.asList gives a fixed-size list holding just this device.
        addDevices2DB(Arrays.asList(bleDevice));
    }

    public void addDevices2DB(List<ProductScanDevice> devices) {
        // A null or empty list does nothing: no row is written, and no result or error event is
        // posted.
        if (devices != null && !devices.isEmpty()) {
            Observable.just(devices)
                    .map(new Function<List<ProductScanDevice>, List<DeviceDetail>>() {
                        @Override
                        public List<DeviceDetail> apply(List<ProductScanDevice> scanDevices) throws Exception {
                            // This map runs on the io scheduler because of subscribeOn below,
                            // which keeps the database insert off the main thread. If anything
                            // here throws, onError posts the save-failure message instead of a
                            // result.
                            List<DeviceDetail> details = new ArrayList<>();
                            for (ProductScanDevice device: scanDevices) {
                                details.add(convert2DBEntity(device));
                            }
                            mModel.insertBleDeviceToDB(details);
                            return details;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<DeviceDetail>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            addDisposable(d);
                        }

                        @Override
                        public void onNext(List<DeviceDetail> details) {
                            // Posts the same list of rows that was handed to the insert.
                            mAddResult.postValue(details);
                        }

                        @Override
                        public void onError(Throwable e) {
                            getShowErrorViewEvent().postValue(ViewState.ofError(-1, getApplication().getString(R.string.scene_save_fail)));
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    private DeviceDetail convert2DBEntity(ProductScanDevice scanDevice) {
        DeviceDetail bleDeviceDetail = new DeviceDetail();
        Calendar calendar = Calendar.getInstance();
        // The bind time is the current moment plus five calendar years.
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 5);
        bleDeviceDetail.setBindTime(calendar.getTimeInMillis());
        bleDeviceDetail.setName(getApplication().getString(R.string.device_text));
        bleDeviceDetail.setHouseId(mModel.getHouseId());
        bleDeviceDetail.setOnline("0"); // 蓝牙设备默认离线
        bleDeviceDetail.setSwitchStatus(0);
        bleDeviceDetail.setMac(scanDevice.getMacAddress());
        // The MAC address from the scan serves as both the mac and the device id.
        bleDeviceDetail.setDeviceId(scanDevice.getMacAddress());
        bleDeviceDetail.setDeviceType("local_ble");
        bleDeviceDetail.setOwnerId(mModel.getUserId());
        // Product key and icon come from the route arguments, not from the product fields that
        // fetchProductInfo set on the scanned device.
        bleDeviceDetail.setProductKey(productKey);
        bleDeviceDetail.setIcon(icon);
        return bleDeviceDetail;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Subscriptions that are already disposed are skipped, and the list itself is not emptied.
        for (Disposable disposable : mDisposables) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }
}
