/*
 * Application subclass that brings up the app's process-wide services in two stages.
 * attachBaseContext installs multidex, records the singleton and prepares routing, preferences,
 * Gson and React Native. onCreate then starts crash reporting, logging, the cloud API session,
 * push (main process only), the BLE connector and the mesh service. initApiSDK applies the server
 * entry picked by getServerAppInfo, plus locale and credentials, to the session manager. It also
 * registers a token-refresh listener that saves the new token, reruns initWorthCloudSDK and
 * reconnects WebSocket push. APP_ID, mServer and serverAppInfoList are shared state these methods
 * read and write, and the static accessors return null until attachBaseContext has run.
 */
package com.lanmenex.smartlife.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.MetaDataUtils;
import com.blankj.utilcode.util.ProcessUtils;
import com.facebook.soloader.SoLoader;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.tencent.bugly.crashreport.CrashReport;
import com.worthcloud.avlib.basemedia.MediaControl;
import com.worthcloud.avlib.listener.OperateListener;
import com.zhangke.websocket.response.ErrorResponse;
import com.lanmenex.smartlife.blemesh.BleMeshManager;
import com.lanmenex.smartlife.common.entity.ServerAppInfo;
import com.lanmenex.smartlife.common.react.ReactNativeManager;
import com.lanmenex.smartlife.common.service.AppLifecycleListener;
import com.lanmenex.smartlife.common.service.BleDeviceConnector;
import com.lanmenex.smartlife.common.service.ControlDelegateService;
import com.lanmenex.smartlife.common.utils.AppLanguageUtils;
import com.lanmenex.smartlife.data.repository.data.AppDataRepository;
import com.lanmenex.smartlife.data.repository.data.SPUtils;
import com.lanmenex.smartlife.sdk.WCloudApplication;
import com.lanmenex.smartlife.sdk.WCloudSessionManager;
import com.lanmenex.smartlife.sdk.WCloudSystemSettings;
import com.lanmenex.smartlife.sdk.login.ArgAuthorization;
import com.lanmenex.smartlife.sdk.network.GsonTypeAdapter;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.WCloudTokenRefreshListener;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.push.WCloudWebSocketPushHandler;
import com.lanmenex.smartlife.sdk.push.entity.WCloudAliCloudPushOption;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SmartLifeApplication extends WCloudApplication {
    private static final String TAG = "SmartLifeApplication";
    /**
     * Set at the start of initApiSDK; initWorthCloudSDK returns early while this or its system
     * settings are null.
     */
    public WCloudSessionManager argSessionManager;
    /**
     * Chosen from the session's service location on each initWorthCloudSDK call and passed into
     * the notify options.
     */
    public MediaControl.Server mServer;
    /**
     * Copied from the selected server entry in initApiSDK and again on every token refresh, then
     * handed to the device-control SDK.
     */
    public String APP_ID;
    /**
     * Entries parsed from the app_server.json asset, loaded lazily by getServerAppInfo; if reading
     * fails it stays null and the next call tries again.
     */
    public List<ServerAppInfo> serverAppInfoList;
    public static boolean agreeUserProtocol;

  public static SmartLifeApplication getMainApplication() {
    return mInstance;
  }
  public static Context getAppContext() {
      return mInstance;
  }

    /**
     * Assigned in attachBaseContext, the earliest application callback, so getAppContext works
     * during onCreate and everything after it.
     */
    private static SmartLifeApplication mInstance;

  @Override
  protected void attachBaseContext(Context context){
    super.attachBaseContext(context);
      // Installed before the library setup below, so those calls can load classes placed in
      // secondary dex files.
      MultiDex.install(this);
      // Must be set before ReactNativeManager.init and before any getServerAppInfo call, which
      // opens assets through getAppContext.
      mInstance = this;
      ARouter.init(this);
      SPUtils.get().init(this);
      GsonUtils.setGsonDelegate(new GsonBuilder().create());
      // A second, named Gson instance with GsonTypeAdapter registered for Map<String, Object>; the
      // default delegate set just above has no such adapter.
      GsonUtils.setGson("MAP_GSON", new GsonBuilder()
          .registerTypeAdapter(new TypeToken<Map<String, Object>>(){}.getType(), new GsonTypeAdapter())
          .create());
      //初始化react
      ReactNativeManager.getInstance().init(this);
  }

  @Override
    public void onCreate() {
        super.onCreate();
        SoLoader.init(this,false);
        // Runs before the SDK setup below, so crash reporting is already active while that code
        // executes.
        initBugly();
        LogUtils.getConfig()
                .setGlobalTag("WCloud")
                .setLog2FileSwitch(true)
                .setLogSwitch(false);
        initApiSDK();
        // Push registration and the notification channel run only in the process whose name equals
        // the package name; secondary processes of the app skip them.
        if (getApplicationContext().getPackageName().equals(ProcessUtils.getCurrentProcessName())) {
            initAliPushSDK();
        }

        BleDeviceConnector.Companion.getInstance().init(this);
        BleMeshManager.Companion.getInstance().initMeshService(this);
        registerActivityLifecycleCallbacks(new AppLifecycleListener());
    }

    /**
     * 初始化 SDK + WebSocket
     */

    public void initApiSDK() {
        // 初始化 APISDK， 您需要传入您的 APP 所在的 Application
        argSessionManager = WCloudSessionManager.sharedInstance().init(this);
        // SDK的默认的系统配置，请客户根据自己的需要进行配置
        final WCloudSystemSettings settings = new WCloudSystemSettings();

        // If this is null nothing below runs: APP_ID stays unset, and no settings, authorization
        // or refresh listener are configured.
        ServerAppInfo serverAppInfo = getServerAppInfo();
        if (serverAppInfo == null) {
            return;
        }
        APP_ID = serverAppInfo.getAppId();
        // The entry's integer server field selects a ServiceLocation, which initWorthCloudSDK
        // later maps to a media server.
        settings.serviceLocation = WCloudSystemSettings.ServiceLocation.getByValue(serverAppInfo.getServerField());
        settings.appId = serverAppInfo.getAppId();
        settings.appKey = serverAppInfo.getAppKey();
        settings.appSecret = serverAppInfo.getAppSecret();
        settings.pushAppKey = "YOUR_PUSH_APP_KEY";
        settings.pushAppSecret = "YOUR_PUSH_APP_SECRET";
        settings.defaultNetworkTimeout = 10;
        settings.openDebug(false);

        // The saved language mode is applied to the app resources, through setLocale on API 17 and
        // up and the older locale field below that; updateConfiguration then makes it take effect.
        Locale locale = AppLanguageUtils.getCurrentLangMode().getLocale();
        Configuration configuration = getResources().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        // Comes from the same language mode as the UI locale above.
        settings.languageType = AppLanguageUtils.getCurrentLangMode().getLanguageType();
        settings.isAutoRefreshToken = true;
        settings.context = this;
        // 配置为SDK的相关配置
        argSessionManager.configSystemSetting(settings);
        //最新的保存token
        argSessionManager.configAuthorization(AppDataRepository.getLoggedInAuthorization());
        // getErrorCode hands 20202 to the session manager. refreshToken receives the new
        // authorization and redoes the token-dependent setup in order: save the token, refresh
        // APP_ID, reinitialize the device-control SDK, then start WebSocket push.
        argSessionManager.setTokenRefreshListener(new WCloudTokenRefreshListener() {
            @Override
            public int getErrorCode() {
                return 20202;
            }

            @Override
            public void refreshToken(ArgAuthorization authorization) {
                AppDataRepository.saveTokenInfo(authorization);
                if (getServerAppInfo() != null) {
                    APP_ID = getServerAppInfo().getAppId();
                }
                LogUtils.d("appId", APP_ID);
                // Passing null means the init result is only logged and not reported to any
                // caller.
                initWorthCloudSDK(null);

                // Only connection state changes are logged; the message and send-error callbacks
                // ignore what they receive.
                WCloudWebSocketPushHandler.SimpleSocketListener listener = new WCloudWebSocketPushHandler.SimpleSocketListener() {
                    @Override
                    public void onConnected() {
                        LogUtils.d("websocket", "onConnected");
                    }

                    @Override
                    public void onConnectFailed(Throwable e) {
                        LogUtils.d("websocket", "onConnectFailed");
                    }

                    @Override
                    public void onDisconnect() {
                        LogUtils.d("websocket", "onDisconnect");
                    }

                    @Override
                    public <T> void onMessage(String text, T payload) {

                    }

                    @Override
                    public <T> void onMessage(ByteBuffer bytes, T payload) {
                    }

                    @Override
                    public void onSendDataError(ErrorResponse errorResponse) {

                    }
                };
                initWebSocketPush(listener);
                removeWebSocketListener(listener);
            }
        });
    }

    /**
     * Picks the server entry to use. Example: a stored location of 0 selects the entry whose
     * server field is 1, and a stored location of 3 selects the entry with field 3. If nothing
     * matches, the first entry is returned and the session's authorization and auth provider are
     * cleared.
     */
    public ServerAppInfo getServerAppInfo() {
        if (serverAppInfoList == null) {
            try {
                AssetManager assetManager = getAppContext().getAssets();
                // The parse result can itself be null, which the check below treats like an empty
                // list.
                serverAppInfoList = GsonUtils.fromJson(new InputStreamReader(assetManager.open("app_server.json")), new TypeToken<List<ServerAppInfo>>() {
                }.getType());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // With no usable list, the session's authorization is cleared and a new entry is built
        // with server field 1, name CN and fixed credential strings. It isn't cached, so every
        // call repeats this and clears authorization again.
        if (serverAppInfoList == null || serverAppInfoList.size() == 0) {
            WCloudSessionManager.sharedInstance().configAuthorization(null);
            WCloudSessionManager.sharedInstance().configUserAuthProvider(null);
            ServerAppInfo error = new ServerAppInfo();
            error.setServerField(1);
            error.setServerName("CN");
            error.setAppId("YOUR_APP_ID");
            error.setAppKey("YOUR_APP_KEY");
            error.setAppSecret("YOUR_APP_SECRET");
            return error;
        }
        int sLocation = AppDataRepository.getServerLocation();
        LogUtils.e("server", sLocation+"");
        // Entries are scanned in file order and the first match wins, so duplicate server fields
        // resolve to the earlier one.
        for (ServerAppInfo info : serverAppInfoList) {
            //如果sLocation为0就默认登录中国的服务器
            if (sLocation == 0 && info.getServerField() == 1) {
                return info;
            }
            if (sLocation != 0 && sLocation == info.getServerField()) {
                return info;
            }
        }
        // The stored location matched no entry, so the saved login is dropped before falling back
        // to the first entry.
        WCloudSessionManager.sharedInstance().configAuthorization(null);
        WCloudSessionManager.sharedInstance().configUserAuthProvider(null);
        return serverAppInfoList.get(0);
    }

    /**
     * The same ID is used to create the high-importance channel in initAliPushSDK.
     */
    public static final String CHANNEL_ID = "lanmenex_smartworth";

    /**
     * Sets the extra vendor push channel credentials, then registers push through
     * registerPushService. The callback only logs the outcome, and an exception thrown during
     * registration is logged without stopping channel creation.
     */
    private void initAliPushSDK() {
        WCloudAliCloudPushOption aliCloudPushOptions = new WCloudAliCloudPushOption();
        // 小米推送通道配置
        aliCloudPushOptions.setXiaomiId("YOUR_XIAOMI_ID");
        aliCloudPushOptions.setXiaomiKey("YOUR_XIAOMI_KEY");
        // OPPO推送通道配置
        aliCloudPushOptions.setOppo_appKey("YOUR_OPPO_APP_KEY");
        aliCloudPushOptions.setOppo_appSecret("YOUR_OPPO_APP_SECRET");
        //魅族推送通道配置
        aliCloudPushOptions.setMeizu_appId("YOUR_MEIZU_APP_ID");
        aliCloudPushOptions.setMeizu_appKey("YOUR_MEIZU_APP_KEY");
        try {
            LogUtils.d("initAliPushSDK");
            registerPushService(aliCloudPushOptions, new WCloudHttpCallback<String>() {

                @Override
                public void argHttpSuccessCallback(String data) {
                    LogUtils.d("push register", "success");
                }

                @Override
                public void argHttpFailureCallback(WCloudHTTPError error) {
                    LogUtils.d("push register", "fail");
                }
            });
        } catch (Exception e) {
            LogUtils.e(e);
            e.printStackTrace();
        }
        //创建推送渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // NotificationChannel exists only from API 26, which is why this block is guarded.
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            //锁屏时显示通知
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            //指示灯及颜色
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            //是否震动
            notificationChannel.enableVibration(true);
            // Values alternate wait and vibrate durations in milliseconds, starting with a 100 ms
            // wait before the first vibration.
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * 配置手机智家SDK信息
     */
    public void initWorthCloudSDK(OperateListener listener) {
        // When this returns early the given listener is never called, neither success nor fail.
        if (argSessionManager == null || argSessionManager.getSystemSettings() == null) {
            return;
        }
        // Every ServiceLocation not named in this chain falls through to the DEFAULT media server.
        if (argSessionManager.getSystemSettings().serviceLocation == WCloudSystemSettings.ServiceLocation.CN) {
            mServer = MediaControl.Server.DEFAULT;
        } else if (argSessionManager.getSystemSettings().serviceLocation == WCloudSystemSettings.ServiceLocation.CN_TEST) {
            mServer = MediaControl.Server.DEBUG;
        } else if (argSessionManager.getSystemSettings().serviceLocation == WCloudSystemSettings.ServiceLocation.CN_DEV) {
            mServer = MediaControl.Server.DEVELOPMENT;
        } else if (argSessionManager.getSystemSettings().serviceLocation == WCloudSystemSettings.ServiceLocation.US) {
            mServer = MediaControl.Server.FG;
        } else if (argSessionManager.getSystemSettings().serviceLocation == WCloudSystemSettings.ServiceLocation.INDIA) {
            mServer = MediaControl.Server.INDIA;
        } else if (argSessionManager.getSystemSettings().serviceLocation == WCloudSystemSettings.ServiceLocation.EU) {
            mServer = MediaControl.Server.EUROPE;
        } else if (argSessionManager.getSystemSettings().serviceLocation == WCloudSystemSettings.ServiceLocation.CN_DEV) {
            mServer = MediaControl.Server.DEVELOPMENT;
        } else {
            mServer = MediaControl.Server.DEFAULT;
        }
        final String userId = AppDataRepository.getTopicId();
        // The topic is the stored topic id prefixed with "app/", for example "42" becomes
        // "app/42".
        final String topicId = "app/" + userId;
        LogUtils.d("userId", userId, topicId);
        ControlDelegateService.NotifyOptions options = new ControlDelegateService.NotifyOptions.Builder()
                .setAppId(APP_ID)
                .setUserId(userId)
                .setServer(mServer)
                .setTopicId(topicId)
                .setAccessKey(argSessionManager.getSystemSettings().appKey)
                .setSecretKey(argSessionManager.getSystemSettings().appSecret)
                .setShowLog(false).build();
        // The callbacks log the result and pass it to the optional caller listener; the failure
        // code is forwarded unchanged.
        ControlDelegateService.getInstance().init(this, options, new OperateListener() {
            @Override
            public void success() {
                // 初始化成功返回回调
                LogUtils.d("worthsdk init success userId", userId);
                if (listener != null) {
                    listener.success();
                }
            }

            @Override
            public void fail(long l) {
                // 初始化失败返回回调
                // 可根据失败原因再次尝试初始化
                LogUtils.e("worthsdk init fail errorCode: " + l);
                if (listener != null) {
                    listener.fail(l);
                }
            }
        });
    }

    /**
     * Tears down the BLE connector and then the device-control service before the framework's own
     * handling. Android calls onTerminate only in emulated process environments, not on production
     * devices.
     */
    @Override
    public void onTerminate() {
        // 程序终止的时候执行
        BleDeviceConnector.Companion.getInstance().onTerminate();
        ControlDelegateService.getInstance().unInitialize();
        super.onTerminate();
    }

    /**
     * bugly初始化init()方法及相关配置
     */
    private void initBugly() {
        // 只在主进程上报
        String packageName = getPackageName();
        // Crash reports are uploaded only from the main process. A process name that cannot be
        // read counts as main.
        String processName = getProcessName(android.os.Process.myPid());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // The Bugly app key is read from the manifest meta-data entry "bugly_key".
        String buglyKey = MetaDataUtils.getMetaDataInApp("bugly_key");
        LogUtils.d("buglyKey", buglyKey);
        CrashReport.initCrashReport(this, buglyKey, false, strategy);
    }

    /**
     * 获取进程号对应的进程名
     *
     * @param pid 进程号
     * @return 进程名
     */
    private static String getProcessName(int pid) {
        // Reads the first line of /proc/<pid>/cmdline, for example /proc/1234/cmdline for pid
        // 1234. trim removes the trailing NUL padding, because it strips every character up to and
        // including space. Any failure is printed and yields null.
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/" + "cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            // The finally block closes the reader on the success path too, after the return value
            // has been computed.
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void onLowMemory() {
        // Beyond the framework call, low memory is only logged; nothing is released here.
        super.onLowMemory();
        //内存不足时执行
        LogUtils.e("内存不足");
    }
}
