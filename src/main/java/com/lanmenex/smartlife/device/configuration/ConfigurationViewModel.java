/*
 * Drives device network configuration: connect picks a region domain, fetches a paring token when
 * the product has a key, and hands the Wi-Fi credentials to the multilink Client. When the client
 * reports a step message carrying a device_id, a main-thread Handler triggers a status poll
 * through ConfigurationModel, and a bound status leads to a cloud bind call. Progress is published
 * through LiveData: mBindState moves through loading, failure and success states, and a 120-second
 * CountDownTimer posts the remaining seconds and fails any state still loading when it expires.
 * setParams must be called before connect for configuration to proceed, and onCleared drops
 * pending handler work, destroys the client and unregisters the topic listener.
 */
package com.lanmenex.smartlife.device.configuration;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.worthcloud.avlib.listener.OnTopicListener;
import com.talsarex.ble.mode.ProductScanDevice;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.event.SingleLiveEvent;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.common.service.ControlDelegateService;
import com.lanmenex.smartlife.common.service.multilink.Client;
import com.lanmenex.smartlife.common.utils.TimeZoneUtil;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.repository.SafeObserver;
import com.lanmenex.smartlife.device.data.ConfigurationParams;
import com.lanmenex.smartlife.device.data.ConfigurationState;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCreateDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceStatus;
import com.lanmenex.smartlife.sdk.device.entity.WCloudParingToken;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.product.entity.WCloudProductGuide;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ConfigurationViewModel extends BaseViewModel<ConfigurationModel> implements OnTopicListener {
    private final static long MILLIS_IN_FUTURE = 120 * 1000;

    // Rx监听
    private final ArrayList<Disposable> mDisposables = new ArrayList<>();
    // 蓝牙数据
    private final MutableLiveData<List<ProductScanDevice>> mBleData = new MutableLiveData<>();
    private final MutableLiveData<List<WCloudProductGuide>> mGuideList = new MutableLiveData<>();
    // 绑定设备的结果
    private final MutableLiveData<WCloudDevice> mBindResult = new MutableLiveData<>();
    private final MutableLiveData<ConfigurationState> mBindState = new MutableLiveData<>();
    private final SingleLiveEvent<Boolean> mOnStartEvent = new SingleLiveEvent<>();
    private final MutableLiveData<Long> mTimeOutCount = new MutableLiveData<>();
    private final MutableLiveData<String> mLogcatEvent = new MutableLiveData<>();
    private final Client mClient;
    private Handler mHandler;
    // 配网传入的参数
    private ConfigurationParams mParams;
    // 倒计时的计时器
    private CountDownTimer mProgressTimer;

    private boolean isReceive = false;
    // 配网区域和设备应答的设备ID
    private String mDomain;
    private String mDeviceId;

    public ConfigurationViewModel(Application application, ConfigurationModel model) {
        super(application, model);

        // The handler is bound to the main looper whatever thread builds it. Every message,
        // whatever its what value, runs one status query through startInterval, and these messages
        // come from onStepNotify.
        mHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                LogUtils.e("每5秒去查询一次设备状态");
                startInterval();
            }
        };

        // One client per ViewModel, set up in connect and sendConfigToDevice, and destroyed by
        // clearInterval.
        mClient = Client.with(application);
    }

    public MutableLiveData<List<ProductScanDevice>> getBleData() {
        return mBleData;
    }

    protected void addDisposable(Disposable d) {
        mDisposables.add(d);
    }

    public LiveData<List<WCloudProductGuide>> getGuideList(){
        return mGuideList;
    }

    /**
     * Does nothing without params. A failed fetch publishes an empty list instead of leaving the
     * old value, and completion hides the initial loading view.
     */
    public void loadGuideList () {
        if(mParams == null) return;
        mModel.fetchProductGuide(mParams.getProductKey(), state -> {

            state.onSuccess((productGuides) -> mGuideList.postValue(productGuides))
                    .onError((e) -> {
                        mGuideList.postValue(Collections.emptyList());
                    }).onComplete((guides)->{
                        getShowInitLoadingViewEvent().postValue(false);
            });
        });
    }

    public void registerNotifyListener() {
        // Registered under the class's simple name, the same key that onCleared removes.
        ControlDelegateService.getInstance().addTopicListener(getClass().getSimpleName(), this);
    }

    public LiveData<String> getLogcatEvent() {
        return mLogcatEvent;
    }

    public SingleLiveEvent<Boolean> getOnStartEvent() {
        return mOnStartEvent;
    }

    public LiveData<WCloudDevice> getBindResult() {
        return mBindResult;
    }

    public LiveData<ConfigurationState> getBindState() {
        return mBindState;
    }

    public LiveData<Long> getTimeOutCount() {
        return mTimeOutCount;
    }

    public ConfigurationParams getParams() {
        return mParams;
    }

    public void setParams(ConfigurationParams params) {
        this.mParams = params;
    }

    /**
     * 开始配网
     */
    public void connect(BluetoothDevice device) {
        // With no params, or with prototype 7 and no Bluetooth device, only the loading state, the
        // start event and the timeout are posted. No token or Wi-Fi request is sent, so the state
        // next changes when the timer expires.
        if (mParams == null || (mParams.getPrototype() == 7 && device == null)) {
            mBindState.postValue(ConfigurationState.loading(0));
            mOnStartEvent.postValue(true);

            startTimeout();
            return;
        }

        SmartLifeApplication application = ((SmartLifeApplication) getApplication());
        // With no server selected, the flow fails immediately at index 0 and no timeout is
        // started.
        if(application.mServer == null){
            mBindState.postValue(ConfigurationState.failure(0));
            return;
        }
        String domain;
        // INDIA, DEFAULT and DEBUG share cn, and any server value not listed falls back to all.
        // The chosen value is also kept in mDomain for the later status polls.
        switch (application.mServer){
            case INDIA:
            case DEFAULT:
            case DEBUG:
                domain = "cn";
                break;
            case EUROPE:
                domain = "eu";
                break;
            case FG:
                domain = "us";
                break;
            default:
                domain = "all";
                break;
        }

        // set the region domain (cn, eu, us, all)
        mDomain = domain;
        mClient.setDomain(domain, application.mServer.getServer());
        // get network token then config
        getDeviceBindToken(domain);
    }

    private void getDeviceState(String deviceId, String productKey, String domain) {
        // The model emits only once the device is bound and retries unbound replies for about 90
        // seconds, so an unfinished binding arrives here as onError.
        mModel.fetchDeviceStatus(deviceId, productKey, domain)
                .subscribe(new SafeObserver<WCloudDeviceStatus>() {
                    @Override
                    public void onNext(WCloudDeviceStatus response) {

                        //当返回的bindStatus=1的时候，去调用绑定接口
                        if (response.getBindStatus() == 1) {
                            bindDevice(deviceId);
                        } else {
                            mBindState.postValue(ConfigurationState.failure(1));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A WCloudHTTPError is shown with its own code and message, and anything
                        // else is mapped to the generic DATA_ERROR code.
                        if(e instanceof WCloudHTTPError){
                            final WCloudHTTPError errorInfo = (WCloudHTTPError) e;
                            getShowErrorViewEvent().postValue(ViewState.ofError(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));
                        }else{
                            final WCloudHTTPError.ErrorType errorType = WCloudHTTPError.ErrorType.DATA_ERROR;
                            getShowErrorViewEvent().postValue(ViewState.ofError(errorType.getErrorCode(), errorType.getErrorMsg()));
                        }

                        mBindState.postValue(ConfigurationState.failure(1));
                    }
                });
    }

    @Override
    public void onTopicMessage(String message) {
        // onMessage has an empty body here, so topic messages have no effect unless it is
        // overridden.
        onMessage(message);
    }

    @Override
    public void onConnectActive(boolean r) {

    }

    public void onMessage(String message) {

    }

    // 获取网络token
    private void getDeviceBindToken(String domain) {
        if (mParams == null) {
            mBindState.postValue(ConfigurationState.failure(0));
            return;
        }

        // With no product key, the cloud token request is skipped and an empty token is sent to
        // the device.
        if(TextUtils.isEmpty(mParams.getProductKey())){
            sendConfigToDevice("");
            return;
        }

        // The loading view stays up for the token request. onNext starts the Wi-Fi send before
        // onComplete hides it, and onError hides it and posts failure(0).
        getShowLoadingViewEvent().postValue(true);
        mModel.fetchDeviceParingToken(mParams.getProductKey(), mParams.getParingType(), domain).subscribe(new SafeObserver<WCloudParingToken>() {
            @Override
            public void onNext(WCloudParingToken response) {
                sendConfigToDevice(response.getToken());
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(e);
                getShowLoadingViewEvent().postValue(false);
                mBindState.postValue(ConfigurationState.failure(0));
            }

            @Override
            public void onComplete() {
                super.onComplete();
                getShowLoadingViewEvent().postValue(false);
            }
        });
    }

    // 发送网络配置
    private void sendConfigToDevice(String token) {
        // The token is set before send so the client uses it for this run.
        mClient.setToken(token);

        mClient.send(mParams.getWifiName(), mParams.getWifiPassword(), new Client.Callback() {
            @Override
            public void onStart(String mac) {
                // Prototype 6 starts loading at index 1 and every other prototype at 0. onFinish
                // reuses this index if the timeout expires.
                mBindState.postValue(ConfigurationState.loading(mParams.getPrototype() == 6 ? 1 : 0));
                mOnStartEvent.postValue(true);

                startTimeout();
                mLogcatEvent.postValue("开始配网");
            }

            @Override
            public void onStepNotify(String message) {
                mLogcatEvent.postValue(message);
                // 设备应答自己的ID后，查询设备状态
                String deviceId = null;
                // optString yields an empty string when device_id is absent, and a message that is
                // not JSON leaves null. Both fail the isEmpty check, so only messages with a
                // non-empty device_id start a poll, and each such message starts another one.
                try {
                    deviceId = new JSONObject(message).optString("device_id");
                } catch (JSONException e) {
                    LogUtils.e(e);
                }
                // mHandler is null after onCleared, so late client callbacks cannot trigger polls.
                if (!TextUtils.isEmpty(deviceId) && mHandler != null) {
                    mDeviceId = deviceId;
                    mHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                LogUtils.dTag("CCC", message);
                // A failure cancels the countdown, so the timer cannot later overwrite this state.
                mBindState.postValue(ConfigurationState.failure(0));
                stopTimeout();
                mLogcatEvent.postValue(String.format(Locale.CHINA,"配网失败: code=%d, message=%s", code, message));
                // Reporting is wrapped so that any exception from getUserId or CrashReport is only
                // logged.
                try {
                    String userId = mModel.getUserId();
                    CrashReport.putUserData(getApplication(), "device_connect", "uId = " + userId + ", error = " + message);
                }catch (Exception e){
                    LogUtils.e(e);
                }
            }
        });
    }

    private void startInterval() {
        // Runs only after a device_id has been recorded, and polls with the domain stored by
        // connect.
        if (mDeviceId != null) {
            getDeviceState(mDeviceId, mParams.getProductKey(), mDomain);
        }
    }

    /**
     * Removes every pending handler message, including queued poll triggers, then destroys the
     * client. The timer's onFinish also calls this, so expiry tears the client down too.
     */
    public void clearInterval() {
        if (mHandler != null) {
            LogUtils.d("清空定时查询设备状态");
            mHandler.removeCallbacksAndMessages(null);
        }
        mClient.onDestroy();
    }

    // 调用后台接口绑定设备
    private void bindDevice(String device_id) {
        // The device name comes from the product name, and the time zone is the phone's current
        // one.
        WCloudCreateDevice createDevice = new WCloudCreateDevice();
        createDevice.setDevice_id(device_id);
        createDevice.setDevice_name(mParams.getProductName());
        createDevice.setProduct_key(mParams.getProductKey());
        createDevice.setTime_zone_id(TimeZoneUtil.getCurrentTimeZone());

        mLogcatEvent.postValue("开始调用后台接口绑定设备");

        // Success posts index 2 and the device without stopping the timer, and onFinish later
        // overwrites the state only if it is still loading. Failure stops the timer, posts
        // failure(1) with the server code and message, and shows the error view.
        mModel.bindDevice(createDevice, state -> state.onSuccess(devDetail -> {
            mLogcatEvent.postValue("绑定设备成功");

            mBindState.postValue(ConfigurationState.success(2));
            mBindResult.postValue(devDetail);

        }).onError(error -> {
            mLogcatEvent.postValue(String.format(Locale.CANADA, "绑定设备失败: errCode=%d, errMsg=%s", error.code, error.message));
            stopTimeout();
            mBindState.postValue(ConfigurationState.failure(1, error.code, error.message));
            getShowErrorViewEvent().postValue(error);

            try {
                String userId = mModel.getUserId();
                CrashReport.putUserData(getApplication(), "device_bind", "uId = " + userId + ", error = " + error.message);
            }catch (Exception e){
                LogUtils.e(e);
            }

        }));
    }

    @Override
    protected void onCleared() {
        clearInterval();
        // The handler is nulled after clearing so onStepNotify's null check blocks new poll
        // triggers.
        mHandler = null;

        ControlDelegateService.getInstance().removeTopicListener(getClass().getSimpleName());
        super.onCleared();
    }

    // 开始超时倒计时
    private void startTimeout() {
        // CountDownTimer runs on a Handler of the thread that creates it, so creation is forced
        // onto the main thread. Client callbacks that arrive on other threads are posted over.
        if(ThreadUtils.isMainThread()){
            startTimeoutInMainThread();
        } else {
            ThreadUtils.runOnUiThread(()->{
                startTimeoutInMainThread();
            });
        }
    }

    private void startTimeoutInMainThread(){
        // The previous timer is cancelled first, so a restart never leaves two countdowns running.
        stopTimeout();
        mProgressTimer = new CountDownTimer(MILLIS_IN_FUTURE, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 119500 ms shows as 119.
                mTimeOutCount.postValue(millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                // 仍处于加载状态时，直接设置为失败
                if (mBindState.getValue() != null && mBindState.getValue().isLoading()) {
                    // The failure keeps the loading state's index, so loading(1) becomes
                    // failure(1).
                    mBindState.postValue(ConfigurationState.failure(mBindState.getValue().getIndex()));
                }
                
                LogUtils.e("倒计时结束");
                clearInterval();
            }
        }.start();
    }

    private void stopTimeout() {
        // Switches to the main thread so the timer is cancelled on the same thread that created
        // it.
        if(ThreadUtils.isMainThread()){
            stopTimeoutInMainThread();
        }else {
            ThreadUtils.runOnUiThread(()->stopTimeoutInMainThread());
        }

    }

    private void stopTimeoutInMainThread(){
        if (mProgressTimer != null) {
            mProgressTimer.cancel();
        }
        // Clearing the reference means a second stop finds nothing to cancel.
        mProgressTimer = null;
    }

}
