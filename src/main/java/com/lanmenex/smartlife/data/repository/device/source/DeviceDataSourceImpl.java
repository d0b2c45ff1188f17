/*
 * Connects the app's device screens to the cloud SDK and to the local device table. Most methods
 * build an SDK object, forward the call, and turn the outcome into a `ViewState` for an
 * `OnViewStateCallback`; a few hand the raw `WCloudHttpCallback` straight to the SDK. For unbind,
 * rename and room changes, devices whose type is "local_ble" are handled only in the local
 * database, with no network call. Shared state is limited to a lazily created
 * `WCloudDeviceRegistration` and a background `Handler` thread used for queued and delayed work.
 * The RxJava chains run their work on the io scheduler and deliver results on the Android main
 * thread.
 */
package com.lanmenex.smartlife.data.repository.device.source;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.RoomDetail;
import com.lanmenex.smartlife.data.entity.Product;
import com.lanmenex.smartlife.data.event.DeviceTopicMessage;
import com.lanmenex.smartlife.data.repository.SafeObserver;
import com.lanmenex.smartlife.sdk.common.WCloudCommonManager;
import com.lanmenex.smartlife.sdk.common.entity.WCloudListInfo;
import com.lanmenex.smartlife.sdk.device.WCloudDeviceManager;
import com.lanmenex.smartlife.sdk.device.WCloudDeviceRegistration;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCameraCloudBackInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCameraCloudStatus;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCameraWarnDailyCount;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCameraWarnInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCreateDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceBasicInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceBindResult;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceFirmwareInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceProperty;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceRequestInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceStatus;
import com.lanmenex.smartlife.sdk.device.entity.WCloudParingToken;
import com.lanmenex.smartlife.sdk.device.entity.address.ArgDevAddress;
import com.lanmenex.smartlife.sdk.family.WCloudRoomManager;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.share.WCloudShareManager;
import com.lanmenex.smartlife.sdk.share.entity.WCloudDeviceShareCode;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class DeviceDataSourceImpl implements DeviceDataSource {
    /**
     * Used only to get the `AppDatabase` instance whose device DAO is written after successful
     * operations.
     */
    Application mApplication;
    /**
     * Bound to this instance's own background looper. Work posted here runs one task at a time, in
     * posting order and off the main thread, so callbacks fired from it also arrive on that
     * thread.
     */
    private Handler mTaskHandler;
    /**
     * Set the first time `getDeviceRegistration` is called; every registration-based method shares
     * this one instance.
     */
    private WCloudDeviceRegistration mDeviceRegistration;

    public DeviceDataSourceImpl(Application application) {
        mApplication = application;

        // Each `DeviceDataSourceImpl` starts its own named thread. The thread must be started
        // before `getLooper()`, because a `HandlerThread` only has a looper once it is running.
        HandlerThread thread = new HandlerThread("DeviceDataSourceImpl");
        thread.start();
        mTaskHandler = new Handler(thread.getLooper());
    }

    /**
     * Synchronized so that two threads making the first call at the same time still create a
     * single registration object.
     */
    private synchronized WCloudDeviceRegistration getDeviceRegistration() {
        if (mDeviceRegistration == null) mDeviceRegistration = new WCloudDeviceRegistration();
        return mDeviceRegistration;
    }

    @Override
    public void bindDevice(WCloudCreateDevice createDevice, OnViewStateCallback<WCloudDevice> callback) {
        getDeviceRegistration().bindDevice(createDevice, new WCloudHttpCallback<WCloudDevice>() {
            @Override
            public void argHttpSuccessCallback(WCloudDevice device) {
                // All four checks must pass before anything is stored: a request, non-empty
                // request device info, a returned device, and non-empty node JSON from the
                // response.
                if (createDevice != null && !TextUtils.isEmpty(createDevice.getDeviceInfo()) && device != null && !TextUtils.isEmpty(device.getNodeJson())) {
                    DeviceDetail deviceDetail = new DeviceDetail().convert(device);
                    if (Product.isSingleBleProduct(deviceDetail.getDeviceType())) {
                        // The house id is copied from the request onto the converted row before it
                        // is inserted. The insert then runs on the SDK callback thread, before the
                        // callback is notified.
                        deviceDetail.setHouseId(createDevice.getHouse_id());
                        AppDatabase.getInstance(mApplication).deviceDao().insertDevice(deviceDetail);
                    }
                }
                // Called after the optional insert, so a listener that reads the database for a
                // cached single-BLE device will find it.
                callback.onCallback(ViewState.ofSuccess(device));
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                // SDK failures keep their code and message, so the caller can tell errors apart.
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }

    @Override
    public void getDevAddress(int pid, int gid, int sid, OnViewStateCallback<ArgDevAddress> callback) {
        WCloudCommonManager manager = new WCloudCommonManager();
        manager.getMeshAddress(pid, gid, sid, new WCloudHttpCallback<ArgDevAddress>() {
            @Override
            public void argHttpSuccessCallback(ArgDevAddress argDevAddress) {
                callback.onCallback(ViewState.ofSuccess(argDevAddress));
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError wCloudHTTPError) {
                callback.onCallback(ViewState.ofError(wCloudHTTPError.getErrorCode(), wCloudHTTPError.getErrorMsg()));
            }
        });
    }

    @Override
    public void unbindDevice(DeviceDetail deviceDetail, OnViewStateCallback<String> callback) {
        if ("local_ble".equalsIgnoreCase(deviceDetail.getDeviceType())) {
            // The delete runs first and the callback second, both on the background task thread
            // rather than the caller's thread.
            mTaskHandler.post(() -> {
                AppDatabase.getInstance(mApplication).deviceDao().deleteById(deviceDetail.getDeviceId());
                callback.onCallback(ViewState.ofSuccess(deviceDetail.getDeviceId()));
            });
            // Returning here keeps local-only devices from reaching the cloud unbind call.
            return;
        }
        getDeviceRegistration().unbindDevice(deviceDetail.getDeviceId(), new WCloudHttpCallback<Object>() {
            @Override
            public void argHttpSuccessCallback(Object result) {
                // Only devices that report themselves as master post an EventBus message, with the
                // device id as its payload. It is posted at once, before the delayed step below is
                // scheduled.
                if (deviceDetail.isMaster()) {
                    EventBus.getDefault().post(new DeviceTopicMessage<>(300004, deviceDetail.getDeviceId()));
                }

                // Queues its work 800 ms later on the task thread. In this path the callback fires
                // before the row is deleted, the reverse of the local path above.
                mTaskHandler.postDelayed(() -> {
                    callback.onCallback(ViewState.ofSuccess(deviceDetail.getDeviceId()));
                    AppDatabase.getInstance(mApplication).deviceDao().deleteById(deviceDetail.getDeviceId());
                }, 800);
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }

    @Override
    public void unbindDevice(String deviceId, OnViewStateCallback<String> callback) {
        getDeviceRegistration().unbindDevice(deviceId, new WCloudHttpCallback<Object>() {
            @Override
            public void argHttpSuccessCallback(Object result) {
                AppDatabase.getInstance(mApplication).deviceDao().deleteById(deviceId);
                callback.onCallback(ViewState.ofSuccess(deviceId));
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }

    @Override
    public void modifyDeviceRoom(List<DeviceDetail> devices, RoomDetail roomDetail, OnViewStateCallback<Object> callback) {
        Observable.just(devices).map(new Function<List<DeviceDetail>, List<DeviceDetail>>() {
            @Override
            public List<DeviceDetail> apply(List<DeviceDetail> devices) throws Exception {
                List<DeviceDetail> bleDevices = new ArrayList<>();
                List<DeviceDetail> otherDevices = new ArrayList<>();

                for (DeviceDetail device : devices) {
                    if (TextUtils.equals(device.getDeviceType(), "local_ble")) {
                        // Only local devices get the new room before the network call, because the
                        // server does not track them.
                        device.setRoomId(roomDetail == null ? -1 : roomDetail.getRoomId());
                        device.setRoomName(roomDetail == null ? "" : roomDetail.getName());
                        bleDevices.add(device);
                    } else otherDevices.add(device);
                }

                if (!bleDevices.isEmpty()) {
                    // Runs only when at least one local device was found. The DAO receives the
                    // whole input list, not just the local subset.
                    AppDatabase.getInstance(mApplication).deviceDao().updateDevices(devices);
                }
                // Only the non-local devices go on to the cloud step; an empty list means there is
                // nothing to send.
                return otherDevices;
            }
        }).flatMap(new Function<List<DeviceDetail>, ObservableSource<Object>>() {
            @Override
            public ObservableSource<Object> apply(List<DeviceDetail> otherDevices) throws Exception {
                return Observable.create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(ObservableEmitter<Object> emitter) {
                        // With nothing to send to the server, a placeholder object is emitted so
                        // that the observer's `onNext` still reports success.
                        if (otherDevices.isEmpty()) {
                            emitter.onNext(new Object());
                            emitter.onComplete();
                        } else {
                            // Builds a comma-separated id list with no trailing comma. Ids "7",
                            // "9" and "12" give "7,9,12", because the separator is added only
                            // while `i < count - 1`.
                            StringBuilder builder = new StringBuilder();
                            int count = otherDevices.size();

                            for (int i = 0; i < count; i++) {
                                DeviceDetail device = otherDevices.get(i);
                                builder.append(otherDevices.get(i).getDeviceId());
                                if (i < (count - 1)) builder.append(",");
                            }

                            // One request moves every non-local device. The room id sent is -1
                            // when no room was given, matching the local default above.
                            WCloudRoomManager.initialize().updateDeviceRoom(builder.toString(), roomDetail == null ? -1 : roomDetail.getRoomId(), new WCloudHttpCallback() {
                                @Override
                                public void argHttpSuccessCallback(Object t) {
                                    // After the server accepts, every device in the original input
                                    // list gets the room id and name and is saved together. The
                                    // SDK result is then emitted as the success value.
                                    for (DeviceDetail device : devices) {
                                        device.setRoomId(roomDetail == null ? -1 : roomDetail.getRoomId());
                                        device.setRoomName(roomDetail == null ? "" : roomDetail.getName());
                                    }
                                    AppDatabase.getInstance(mApplication).deviceDao().updateDevices(devices);
                                    emitter.onNext(t);
                                    emitter.onComplete();
                                }

                                @Override
                                public void argHttpFailureCallback(WCloudHTTPError it) {
                                    // The SDK error is passed on as the stream error, so `onError`
                                    // below can get back its code and message.
                                    emitter.onError(it);
                                    emitter.onComplete();
                                }
                            });
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SafeObserver<Object>() {
            @Override
            public void onNext(Object o) {
                callback.onCallback(ViewState.ofSuccess(o));
            }

            @Override
            public void onError(Throwable e) {
                // SDK errors keep their own code. Any other throwable, such as an exception from
                // the DAO inside `map`, is reported with code -1 and its message.
                if (e instanceof WCloudHTTPError) {
                    WCloudHTTPError error = (WCloudHTTPError) e;
                    callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
                } else {
                    callback.onCallback(ViewState.ofError(-1, e.getMessage()));
                }
            }
        });
    }

    @Override
    public void modifyDeviceName(DeviceDetail device, String deviceName, OnViewStateCallback<WCloudDeviceBasicInfo> callback) {
        Observable.create(new ObservableOnSubscribe<WCloudDeviceBasicInfo>() {
            @Override
            public void subscribe(ObservableEmitter<WCloudDeviceBasicInfo> emitter) {
                if (TextUtils.equals(device.getDeviceType(), "local_ble")) {
                    AppDatabase.getInstance(mApplication).deviceDao().updateDeviceName(deviceName, device.getDeviceId());
                    emitter.onNext(new WCloudDeviceBasicInfo());
                    emitter.onComplete();
                } else {
                    // A short-lived SDK device object that carries only the id it needs to address
                    // the request.
                    WCloudDevice cloudDevice = new WCloudDevice();
                    cloudDevice.setDeviceId(device.getDeviceId());
                    cloudDevice.modifyDeviceInfo(deviceName, new WCloudHttpCallback<WCloudDeviceBasicInfo>() {
                        @Override
                        public void argHttpSuccessCallback(WCloudDeviceBasicInfo t) {
                            AppDatabase.getInstance(mApplication).deviceDao().updateDeviceName(deviceName, device.getDeviceId());
                            emitter.onNext(t);
                            emitter.onComplete();
                        }

                        @Override
                        public void argHttpFailureCallback(WCloudHTTPError it) {
                            emitter.onError(it);
                            emitter.onComplete();
                        }
                    });
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SafeObserver<WCloudDeviceBasicInfo>() {
            @Override
            public void onNext(WCloudDeviceBasicInfo info) {
                callback.onCallback(ViewState.ofSuccess(info));
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof WCloudHTTPError) {
                    WCloudHTTPError error = (WCloudHTTPError) e;
                    callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
                } else {
                    callback.onCallback(ViewState.ofError(-1, e.getMessage()));
                }
            }
        });
    }

    @Override
    public void modifyDeviceVersion(String productId, String hardVersion, String softVersion, OnViewStateCallback<WCloudDeviceBasicInfo> callback) {
        WCloudDevice device = new WCloudDevice();
        // The product id is used both as the device id on this SDK object and as the product
        // argument of the call.
        device.setDeviceId(productId);
        device.modifyDeviceVersion(productId, hardVersion, softVersion, new WCloudHttpCallback<WCloudDeviceBasicInfo>() {
            @Override
            public void argHttpSuccessCallback(WCloudDeviceBasicInfo info) {

            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {

            }
        });
    }

    @Override
    public void shareDeviceByAccount(String deviceId, String type, OnViewStateCallback<Object> callback) {
        WCloudShareManager manager = new WCloudShareManager();
        manager.shareDevice(0, 0, deviceId, type, type, new WCloudHttpCallback<Object>() {
            @Override
            public void argHttpSuccessCallback(Object result) {
                callback.onCallback(ViewState.ofSuccess(result));
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }

    @Override
    public void fetchDeviceShareCode(String deviceId, OnViewStateCallback<String> callback) {
        WCloudShareManager manager = new WCloudShareManager();
        manager.fetchDeviceShareCode(0, deviceId, new WCloudHttpCallback<WCloudDeviceShareCode>() {
            @Override
            public void argHttpSuccessCallback(WCloudDeviceShareCode shareCode) {
                callback.onCallback(ViewState.ofSuccess(shareCode.getShare_code()));
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }

    @Override
    public void shareDeviceByShareCode(String shareCode, WCloudHttpCallback<Object> callback) {
        WCloudShareManager manager = new WCloudShareManager();
        manager.deviceShareByCode(shareCode, callback);
    }

    @Override
    public void addVirtualDeviceByShareCode(String shareCode, WCloudHttpCallback<WCloudDevice> callback) {
        getDeviceRegistration().addVirtualDevice(shareCode, new WCloudHttpCallback<WCloudDevice>() {
            @Override
            public void argHttpSuccessCallback(WCloudDevice device) {
                callback.argHttpSuccessCallback(device);
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                callback.argHttpFailureCallback(error);
            }
        });
    }

    @Override
    public void fetchDeviceBasicInfo(String deviceId, OnViewStateCallback<WCloudDeviceBasicInfo> callback) {
        WCloudDevice device = new WCloudDevice();
        device.setDeviceId(deviceId);
        device.fetchDeviceBasicInfo(new WCloudHttpCallback<WCloudDeviceBasicInfo>() {
            @Override
            public void argHttpSuccessCallback(WCloudDeviceBasicInfo info) {
                callback.onCallback(ViewState.ofSuccess(info));
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }

    @Override
    public void checkDevFirmwareVersion(String deviceId, String hardVersion, OnViewStateCallback<WCloudDeviceFirmwareInfo> callback) {
        WCloudDevice device = new WCloudDevice();
        device.setDeviceId(deviceId);
        device.checkDeviceFirmwareversion(hardVersion, new WCloudHttpCallback<WCloudDeviceFirmwareInfo>() {
            @Override
            public void argHttpSuccessCallback(WCloudDeviceFirmwareInfo info) {
                callback.onCallback(ViewState.ofSuccess(info));
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }

    @Override
    public void startDeviceFirmwareUpgrade(String deviceId, int ver, int firmwareId, OnViewStateCallback<Object> callback) {
        WCloudDevice device = new WCloudDevice();
        device.setDeviceId(deviceId);
        device.startDeviceFirmwareUpgrade(ver, firmwareId, new WCloudHttpCallback<Object>() {
            @Override
            public void argHttpSuccessCallback(Object result) {
                callback.onCallback(ViewState.ofSuccess(result));
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }

    @Override
    public void fetchDevFirmwareVersion(String version, String deviceId, OnViewStateCallback<WCloudDeviceFirmwareInfo> callback) {
        WCloudDevice device = new WCloudDevice();
        device.setDeviceId(deviceId);
        device.checkDeviceFirmwareversion(version, new WCloudHttpCallback<WCloudDeviceFirmwareInfo>() {
            @Override
            public void argHttpSuccessCallback(WCloudDeviceFirmwareInfo info) {
                callback.onCallback(ViewState.ofSuccess(info));
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }

    @Override
    public void loadDevFirmware(String productId, OnViewStateCallback<ResponseBody> callback) {
        new WCloudDevice().downFirmwareStream(productId, new WCloudHttpCallback<ResponseBody>() {
            @Override
            public void argHttpSuccessCallback(ResponseBody body) {
                callback.onCallback(ViewState.ofSuccess(body));
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }

    @Override
    public void fetchDeviceProperties(List<WCloudDeviceRequestInfo> requestInfo, OnViewStateCallback<WCloudListInfo<WCloudDeviceProperty>> callback) {
        WCloudDeviceManager.sharedInstance().fetchDevicesPropertyStatus(requestInfo == null ? Collections.emptyList() : requestInfo, new WCloudHttpCallback<WCloudListInfo<WCloudDeviceProperty>>() {
            @Override
            public void argHttpSuccessCallback(WCloudListInfo<WCloudDeviceProperty> info) {
                callback.onCallback(ViewState.ofSuccess(info));
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }

    @Override
    public void sendCommand(WCloudDeviceRegistration.CommandParams params, WCloudHttpCallback<Object> callback) {
        getDeviceRegistration().sendCommand(params, callback);
    }

    @Override
    public void fetchCameraWarnInfo(String deviceId, Map<String, Object> params, OnViewStateCallback<WCloudCameraWarnInfo> callback) {
        new WCloudDevice().fetchCameraWarnInfo(deviceId, params, new WCloudHttpCallback<WCloudCameraWarnInfo>() {
            @Override
            public void argHttpSuccessCallback(WCloudCameraWarnInfo info) {
                callback.onCallback(ViewState.ofSuccess(info));
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }

    @Override
    public void fetchCameraCloudBackInfo(Map<String, Object> params, OnViewStateCallback<WCloudCameraCloudBackInfo> callback) {
        new WCloudDevice().fetchCameraCloudBackInfo(params, new WCloudHttpCallback<WCloudCameraCloudBackInfo>() {
            @Override
            public void argHttpSuccessCallback(WCloudCameraCloudBackInfo info) {
                callback.onCallback(ViewState.ofSuccess(info));
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }

    @Override
    public void getCameraWarnDailyNum(String deviceId, Map<String, Object> params, WCloudHttpCallback<WCloudCameraWarnDailyCount> callback) {
        new WCloudDevice().getCameraWarnDailyNum(deviceId, params, new WCloudHttpCallback<WCloudCameraWarnDailyCount>() {
            @Override
            public void argHttpSuccessCallback(WCloudCameraWarnDailyCount count) {
                callback.argHttpSuccessCallback(count);
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                callback.argHttpFailureCallback(error);
            }
        });
    }

    @Override
    public void getCameraCloudStatus(String deviceId, OnViewStateCallback<WCloudCameraCloudStatus> callback) {
        new WCloudDevice().getCameraCloudStatus(deviceId, new WCloudHttpCallback<WCloudCameraCloudStatus>() {
            @Override
            public void argHttpSuccessCallback(WCloudCameraCloudStatus status) {
                callback.onCallback(ViewState.ofSuccess(status));
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }

    @Override
    public void openCameraCloud(Map<String, Object> params, OnViewStateCallback<Object> callback) {
        new WCloudDevice().openCameraCloud(params, new WCloudHttpCallback<Object>() {
            @Override
            public void argHttpSuccessCallback(Object result) {
                callback.onCallback(ViewState.ofSuccess(result));
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }

    @Override
    public void handleTimer(String action, OnViewStateCallback<Object> callback) {
        new WCloudDevice().handleTimer(action, new WCloudHttpCallback<Object>() {
            @Override
            public void argHttpSuccessCallback(Object result) {
                callback.onCallback(ViewState.ofSuccess(result));
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }

    @Override
    public void fetchTimerList(String userId, OnViewStateCallback<Object> callback) {
        new WCloudDevice().fetchTimerList(userId, new WCloudHttpCallback<Object>() {
            @Override
            public void argHttpSuccessCallback(Object result) {
                callback.onCallback(ViewState.ofSuccess(result));
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }

    @Override
    public void fetchDeviceStatus(String deviceId, String sn, String key, WCloudHttpCallback<WCloudDeviceStatus> callback) {
        getDeviceRegistration().fetchDeviceStatus(deviceId, sn, key, callback);
    }

    @Override
    public void fetchDeviceParingToken(String deviceId, String sn, String key, WCloudHttpCallback<WCloudParingToken> callback) {
        getDeviceRegistration().fetchDeviceParingToken(deviceId, sn, key, callback);
    }

    @Override
    public void checkDeviceInCloud(String deviceId, WCloudHttpCallback<WCloudDeviceBindResult> callback) {
        getDeviceRegistration().checkDeviceInCloud(deviceId, callback);
    }

    @Override
    public void shareGroupByAccount(int groupId, String user, WCloudHttpCallback<Object> callback) {
        new WCloudShareManager().shareGroup(user, groupId, callback);
    }

    @Override
    public void fetchMultiDeviceParingToken(int did, int total, String sn, String key, WCloudHttpCallback<WCloudParingToken> callback) {
        getDeviceRegistration().fetchMultiDeviceParingToken(total, did, sn, key, callback);
    }

    @Override
    public void thingReport(Map<String, Object> params, WCloudHttpCallback<Object> callback) {
        WCloudDeviceManager.sharedInstance().thingReport(params, callback);
    }

    @Override
    public void getThingBaseConfig(Map<String, Object> params, WCloudHttpCallback<Object> callback) {
        WCloudDeviceManager.getThingBaseConfig(params, callback);
    }

    @Override
    public void createThingBaseConfig(Map<String, Object> params, WCloudHttpCallback<Object> callback) {
        WCloudDeviceManager.createThingBaseConfig(params, callback);
    }

    @Override
    public void updateThingBaseConfigById(String id, Map<String, Object> params, WCloudHttpCallback<Object> callback) {
        WCloudDeviceManager.updateThingBaseConfigById(id, params, callback);
    }

    @Override
    public void deleteThingBaseConfig(String id, WCloudHttpCallback<Object> callback) {
        WCloudDeviceManager.deleteThingBaseConfig(id, callback);
    }
}
