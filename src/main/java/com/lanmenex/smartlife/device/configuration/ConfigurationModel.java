/*
 * Gives the device-configuration screen access to a product repository and a device repository,
 * mostly passing calls and callbacks straight through and adding the current house id to binding,
 * address and multi-device token requests. Two methods turn callback-based device requests into
 * RxJava Observables. The paring token is fetched once. The device status is polled until the
 * cloud reports a bind status of 1, with RetryWithTime re-running the request every second for up
 * to 90 seconds. The multi-device methods convert HTTP success and failure callbacks into
 * ViewState values for OnViewStateCallback listeners.
 */
package com.lanmenex.smartlife.device.configuration;

import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.common.utils.RxSchedulerUtils;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.data.repository.product.ProductRepository;
import com.lanmenex.smartlife.data.repository.product.source.ProductDataSourceImpl;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCreateDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceBasicInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceBindResult;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceStatus;
import com.lanmenex.smartlife.sdk.device.entity.WCloudParingToken;
import com.lanmenex.smartlife.sdk.device.entity.address.ArgDevAddress;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.product.entity.WCloudArrayProductSimpleInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudProductGuide;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

public class ConfigurationModel extends BaseModel {
    protected final ProductRepository mProductRepository;
    private final DeviceRepository deviceRepository;

    /**
     * Each model instance builds its own repository objects from the application, and the device
     * repository is also given the AppDatabase singleton.
     */
    public ConfigurationModel(Application application) {
        super(application);
        this.mProductRepository = new ProductRepository(new ProductDataSourceImpl(application));
        deviceRepository = new DeviceRepository(new DeviceDataSourceImpl(application), AppDatabase.getInstance(application));
    }

    public void fetchProductGuide(String pk, OnViewStateCallback<List<WCloudProductGuide>> callback){
        mProductRepository.fetchProductGuide(pk, callback);
    }

    public void bindDevice(WCloudCreateDevice createDevice, OnViewStateCallback<WCloudDevice> callback) {
        // Overwrites the house id on the caller's object before binding, so any house id the
        // caller set is replaced.
        createDevice.setHouse_id(getHouseId());
        deviceRepository.bindDevice(createDevice, callback);
    }

    public void downLoadDevFirm(String productKey, OnViewStateCallback<ResponseBody> callback) {
        deviceRepository.loadFirm(productKey, callback);
    }

    public DeviceDetail getDevice(String mDeviceId) {
        return  deviceRepository.getDeviceById(mDeviceId);
    }

    public void updateDeviceLocalVersion(DeviceDetail detail){
        deviceRepository.updateDevice(detail);
    }

    public void getDevAddress(int level, int parentId, OnViewStateCallback<ArgDevAddress> callback) {
        deviceRepository.getDeviceAddress(getHouseId(), level, parentId, callback);
    }

    public void updateWebFirmInfo(String mDeviceId, String version, OnViewStateCallback<WCloudDeviceBasicInfo> callback) {
        deviceRepository.modifyDeviceVersion(mDeviceId, version, callback);
    }

    public Observable<WCloudDeviceStatus> fetchDeviceStatus(String deviceId, String productKey, String domain){
        // Each subscription runs the create block again and sends a fresh status request, and so
        // does each resubscription triggered by retryWhen below.
        return Observable.<WCloudDeviceStatus>create(emitter -> deviceRepository.fetchDeviceStatus(deviceId, productKey, domain, new WCloudHttpCallback<WCloudDeviceStatus>() {
            @Override
            public void argHttpSuccessCallback(WCloudDeviceStatus response) {

                // Only bind status 1 counts as success. Any other value becomes a WCloudHTTPError
                // with code -2, which RetryWithTime treats as retryable, so polling goes on until
                // the device is bound or the 90-second window closes.
                if(response.getBindStatus() == 1){
                    emitter.onNext(response);
                    emitter.onComplete();
                }else{
                    emitter.onError(new WCloudHTTPError(-2, "error bind status = 2"));
                }

            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                emitter.onError(error);
            }
        })).retryWhen(new RetryWithTime())
                .compose(RxSchedulerUtils.observableToMain());
    }

    public Observable<WCloudParingToken> fetchDeviceParingToken(String productKey, String paringType, String domain){
        // The token request is not retried: the first success emits once and completes, and any
        // failure goes straight to onError.
        return Observable.<WCloudParingToken>create(emitter -> {
            deviceRepository.fetchDeviceParingToken(productKey, paringType, domain, new WCloudHttpCallback<WCloudParingToken>() {
                @Override
                public void argHttpSuccessCallback(WCloudParingToken response) {
                    emitter.onNext(response);
                    emitter.onComplete();
                }

                @Override
                public void argHttpFailureCallback(WCloudHTTPError error) {
                    emitter.onError(error);
                }
            });
        }).compose(RxSchedulerUtils.observableToMain());
    }

    public void fetchMultiDeviceParingToken(int token, String productKey, String paringType, OnViewStateCallback<WCloudParingToken> callback){
        // The token is halved with integer division and raised to at least 5. For example, 7 gives
        // 3, which becomes 5, while 20 gives 10.
        deviceRepository.fetchMultiDeviceParingToken(getHouseId(), Math.max((token / 2),5), productKey, paringType, new WCloudHttpCallback<WCloudParingToken>() {

            @Override
            public void argHttpSuccessCallback(WCloudParingToken response) {
                callback.onCallback(ViewState.ofSuccess(response));
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }

    public void fetchMultiDeviceStatus(String deviceId, OnViewStateCallback<WCloudDeviceBindResult> callback) {
        // An empty or null id returns without invoking the callback, so the caller receives no
        // ViewState at all.
        if(TextUtils.isEmpty(deviceId)) return;
        deviceRepository.checkDeviceInCloud(deviceId, new WCloudHttpCallback<WCloudDeviceBindResult>() {
            @Override
            public void argHttpSuccessCallback(WCloudDeviceBindResult response) {
                callback.onCallback(ViewState.ofSuccess(response));
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }

    public void fetchInfoByProductKey(String productKey, OnViewStateCallback<WCloudArrayProductSimpleInfo> callback) {
        mProductRepository.fetchInfoByProductKey(productKey, callback);
    }

    /**
     * The retry window starts when this object is constructed, not at the first error.
     * fetchDeviceStatus creates a new instance on each call, so each poll gets its own 90-second
     * window.
     */
    public static class RetryWithTime implements Function<Observable<Throwable>, ObservableSource<Object>> {

        private final long mLoopTimes = 90000L;
        private long mCurTimes = 0;

        public RetryWithTime() {
            mCurTimes = System.currentTimeMillis();
        }

        @Override
        public ObservableSource<Object> apply(Observable<Throwable> throwableObservable) throws Exception {
            return throwableObservable.flatMap((Function<Throwable, ObservableSource<?>>) throwable -> {
                // Only WCloudHTTPError is retried. Any other throwable, such as a runtime
                // exception from the callback code, ends the stream through Observable.error.
                if(throwable instanceof WCloudHTTPError){
                    final WCloudHTTPError temPError = (WCloudHTTPError) throwable;
                    final int errCode = temPError.getErrorCode();

                    final long curTimes = System.currentTimeMillis();
                    // If an error arrives 30 s after construction, 30000 < 90000, so the timer
                    // fires after 1 s and retryWhen resubscribes. The first error after 90 s ends
                    // the stream with that error.
                    if(curTimes - mCurTimes < mLoopTimes){
                        LogUtils.eTag(TAG, "errCode = " + errCode, "errMsg = " + temPError.getMessage(), "重新请求。。。" + (curTimes - mCurTimes)/1000);
                        // The timer's single emission tells retryWhen to resubscribe, and the
                        // emitted value is ignored.
                        return Observable.timer(1000, TimeUnit.MILLISECONDS);
                    }
                }

                return Observable.error(throwable);
            });
        }
    }
}
