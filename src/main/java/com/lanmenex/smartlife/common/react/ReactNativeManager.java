/*
 * Opens React Native plugin panels for devices through one shared instance. open either routes
 * straight to a debug bundle or hands a ReactNativeTask to a three-thread pool. While a task for
 * the same product id is registered, it starts no new task and parks the requested device in
 * mPendingDeviceMap instead. mWillOpenDeviceId holds the device the user is waiting for: task
 * callbacks compare against it to decide whether to report progress or errors and whether to
 * launch the panel, and launching clears it so a panel opens once. Listener calls go through
 * mMainThreadExecutor, and getPluginInfo separately rebuilds a PackageInfo from stored JSON and
 * module.json.
 */
package com.lanmenex.smartlife.common.react;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleObserver;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.MetaDataUtils;
import com.lanmenex.smartlife.common.utils.AppLanguageUtils;
import com.lanmenex.smartlife.common.utils.MainThreadExecutor;
import com.lanmenex.smartlife.common.utils.ResUtil;
import com.lanmenex.smartlife.data.repository.data.SPUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

public class ReactNativeManager implements LifecycleObserver {

    private static final String TAG = ReactNativeManager.class.getSimpleName();

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile ReactNativeManager sInstance;

    /**
     * At most three plugin tasks run at once; further ones wait in the pool's queue.
     */
    private final Executor mExecutor = Executors.newFixedThreadPool(3);
    private final MainThreadExecutor mMainThreadExecutor = new MainThreadExecutor();
    private final ConcurrentHashMap<String, ReactNativeTask> mTaskMap = new ConcurrentHashMap<>();
    /**
     * Keyed by product id; put overwrites, so only the latest device requested during a running
     * task is kept.
     */
    private final ConcurrentHashMap<String, String> mPendingDeviceMap = new ConcurrentHashMap<>();

    private Application mContext;

    private OnResultListener mResultListener;

    /**
     * The device whose panel should open next; null means nothing is awaited, so a successful task
     * opens nothing.
     */
    private AtomicReference<String> mWillOpenDeviceId = new AtomicReference<>(null);

    public static ReactNativeManager getInstance() {
        if (sInstance == null) {
            synchronized (ReactNativeManager.class) {
                if (sInstance == null) {
                    sInstance = new ReactNativeManager();
                }
            }
        }
        return sInstance;
    }

    private ReactNativeManager() {
    }

    public void init(Application context) {
        mContext = context;
    }

    public void onPaused() {
        // Clearing it stops in-flight tasks from opening a panel or reporting progress for a
        // non-virtual device after this call.
        mWillOpenDeviceId.set(null);
    }

    public void silentDownload(List<PackageInfo> pluginPackageInfoList) {

    }

    public void silentDownload(PackageInfo... pluginPackageInfoList) {
        silentDownload(Arrays.asList(pluginPackageInfoList));
    }

    public void setResultListener(OnResultListener listener) {
        mResultListener = listener;
    }

    public void open(final PackageInfo info) {

        String channel = MetaDataUtils.getMetaDataInApp("channel");

        boolean isRNDevelopEnvironment = SPUtils.get().getBoolean("RN_DEV");
        // The debug branch needs both the channel meta-data value "cn_tst" and the stored "RN_DEV"
        // flag; it loads index.android.bundle in debug mode with no download.
        if (TextUtils.equals("cn_tst", channel) && isRNDevelopEnvironment) {
            // 调试环境
            Bundle bundle = new Bundle();
            bundle.putString("deviceId", info.getDeviceId());
            bundle.putString("productKey", info.getProductId());
            bundle.putBoolean("virtual", info.isVirtual());
            Locale currentLocale = ResUtil.getCurrentLanguage(mContext);
            // Traditional Chinese is sent as "zh_TW"; any other locale sends only its language
            // code, so Locale.US gives "en".
            if (ResUtil.equalsLocale(currentLocale, Locale.TRADITIONAL_CHINESE)) {
                bundle.putString("lang", "zh_TW");
            } else {
                bundle.putString("lang", currentLocale.getLanguage());
            }

            // On this path the listener gets onComplete before navigation, and no other callback
            // fires.
            if (mResultListener != null) {
                mResultListener.onComplete(info);
            }
            ARouter.getInstance()
                    .build("/hybrid/rn")
                    .withString("moduleName", "MyReactNativeApp")
                    .withString("jsBundleFile", "index.android.bundle")
                    .withBundle("jsProperties", bundle)
                    .withBoolean("useDebug", true)
                    .navigation();
            return;
        }

        // Set before executeTask so the callbacks of a task already running for this product can
        // match the new device.
        mWillOpenDeviceId.set(info.getDeviceId());
        LogUtils.d("will open " + info.getDeviceId());
        executeTask(info);
    }

    private void executeTask(final PackageInfo info) {
        synchronized (ReactNativeManager.class) {
            // Example: devices A and then B of product P. B's open finds P's task and records B,
            // and the task's onSuccess or onComplete later opens B if B is still awaited.
            if (mTaskMap.containsKey(info.getProductId())) {
                mPendingDeviceMap.put(info.getProductId(), info.getDeviceId());
                LogUtils.d(info.getProductId() + ": 正在下载中");
                return;
            }

            ReactNativeTask task = new ReactNativeTask(mContext, info);
            task.setOnResultListener(new ReactNativeTask.OnTaskResultListener() {

                @Override
                public void onStart(PackageInfo packageInfo, ReactNativeTask task) {
                    // The task is registered when it reports its start, not at execute, and
                    // onComplete removes it.
                    mTaskMap.put(packageInfo.getProductId(), task);
                }

                @Override
                public void onProgress(final PackageInfo packageInfo, final long progress, final long max, final int percent) {
                    // The filter runs inside the runnable, so it uses the awaited id at delivery
                    // time, not at the time progress was reported.
                    mMainThreadExecutor.execute(() -> {
                        if (mResultListener != null) {
                            // 只有当前打开的设备或虚拟设备才能回调进度
                            if ((mWillOpenDeviceId.get() != null && TextUtils.equals(mWillOpenDeviceId.get(), packageInfo.getDeviceId())) || packageInfo.isVirtual()) {
                                LogUtils.d("------>" + packageInfo.getDeviceId() + " download percent:" + percent);
                                mResultListener.onProgress(packageInfo, progress, max, percent);
                            }
                        }
                    });
                }

                @Override
                public void onSuccess(final PackageInfo packageInfo) {
                    LogUtils.d("onSuccess ===> " + packageInfo.toString());
                    // Removing the pending entry here keeps onComplete from opening the same
                    // device a second time.
                    String pendingDeviceId = mPendingDeviceMap.remove(packageInfo.getProductId());
                    if (pendingDeviceId != null && TextUtils.equals(pendingDeviceId, mWillOpenDeviceId.get())) {
                        packageInfo.setDeviceId(pendingDeviceId);
                    }
                    // The listener's onSuccess fires only when a panel actually opened.
                    if (openReactActivity(packageInfo)) {
                        mMainThreadExecutor.execute(() -> {
                            if (mResultListener != null) {
                                mResultListener.onSuccess(packageInfo);
                            }
                        });
                    }
                }

                @Override
                public void onError(final PackageInfo packageInfo, final int stage, final String error) {
                    mMainThreadExecutor.execute(() -> {
                        if (mResultListener != null) {
                            // Unlike progress, errors are reported while any device is awaited,
                            // not only this package's device.
                            if (mWillOpenDeviceId.get() != null || packageInfo.isVirtual()) {
                                mResultListener.onError(packageInfo, stage, error);
                            }
                        }
                    });
                }

                @Override
                public void onComplete(final PackageInfo packageInfo) {
                    // Removed first so that a later open for this product starts a new task
                    // instead of being parked.
                    mTaskMap.remove(packageInfo.getProductId());
                    // A device opened after this task's success callback is opened now with the
                    // package the task leaves.
                    String pendingDeviceId = mPendingDeviceMap.remove(packageInfo.getProductId());
                    if (pendingDeviceId != null && packageInfo.isAvailable()
                            && TextUtils.equals(pendingDeviceId, mWillOpenDeviceId.get())) {
                        packageInfo.setDeviceId(pendingDeviceId);
                        onSuccess(packageInfo);
                    }
                    mMainThreadExecutor.execute(() -> {
                        if (mResultListener != null) {
                            // The awaited id is read when the runnable runs; once
                            // openReactActivity has cleared it, a package with a non-null device
                            // id yields null.
                            mResultListener.onComplete(TextUtils.equals(mWillOpenDeviceId.get(), packageInfo.getDeviceId()) ? packageInfo : null);
                        }
                    });
                }
            });
            mExecutor.execute(task);
            LogUtils.d(info.getProductId() + "增加到下载队列中");
        }
    }

    /**
     * synchronized on this instance, a different lock from the class lock in executeTask; it
     * serializes launches from concurrent task callbacks.
     */
    private synchronized boolean openReactActivity(PackageInfo packageInfo) {
        if (!TextUtils.equals(packageInfo.getDeviceId(), mWillOpenDeviceId.get())) {
            // 打开的设备不同, 说明已经不需要这个设备了
            return false;
        }
        // 传到RN的参数
        Bundle bundle = new Bundle();
        // When getPanelExpDownloadUrl is non-null, deviceId is sent as null.
        bundle.putString("deviceId", packageInfo.getPanelExpDownloadUrl() == null ? packageInfo.getDeviceId() : null);
        bundle.putString("productKey", packageInfo.getProductId());
        bundle.putBoolean("virtual", packageInfo.isVirtual());
        bundle.putBoolean("debug", false);

        // The language comes from AppLanguageUtils here, whereas the debug path in open reads
        // ResUtil.getCurrentLanguage.
        Locale currentLocale = AppLanguageUtils.getCurrentLangMode().getLocale();
        String languageStr;
        if (ResUtil.equalsLocale(currentLocale, Locale.TRADITIONAL_CHINESE)) {
            languageStr = "zh_TW";
        } else {
            languageStr = currentLocale.getLanguage();
        }
        LogUtils.d("current lang", languageStr);
        bundle.putString("lang", languageStr);

        // Cleared before navigating, so another success for the same device fails the check above
        // and opens nothing.
        mWillOpenDeviceId.set(null);
        // navigation() is given no Activity here; with NEW_TASK, CLEAR_TASK clears any existing
        // task for the panel activity before it starts.
        ARouter.getInstance().build("/hybrid/rn")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .withString("moduleName", packageInfo.getModuleName())
                .withString("jsBundleFile", packageInfo.getJsBundlePath())
                .withBundle("jsProperties", bundle)
                .navigation();
        return true;
    }

    public static Observable<PackageInfo> getPluginInfo(String productId, String deviceId, String givenJsBundlePath) {
        // defer runs the lookup at each subscription on the io scheduler and emits on the main
        // thread.
        return Observable.defer(() -> {
            PackageInfo info = null;
            String json = SPUtils.get().getString(ReactNativeTask.getKey(productId), null);
            if (json == null) {
                // With no stored JSON the deviceId argument is applied; stored JSON keeps whatever
                // device id it holds.
                info = PackageInfo.with(productId).setDeviceId(deviceId);
            } else {
                try {
                    info = GsonUtils.fromJson(json, PackageInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Also covers a parse failure or a null result from GsonUtils.
            if (info == null) {
                info = PackageInfo.with(productId).setDeviceId(deviceId);
            }

            // An empty or null givenJsBundlePath falls back to the stored bundle path.
            String jsBundlePath = TextUtils.isEmpty(givenJsBundlePath) ? info.getJsBundlePath() : givenJsBundlePath;
            if (jsBundlePath != null) {
                try {
                    File file = new File(jsBundlePath);
                    if (file.exists() && file.isFile()) {
                        // module.json is read from the bundle's directory, and its "version" sets
                        // pluginVersion; when the file is missing, the value from storage stays.
                        File moduleFile = new File(file.getParent(), "module.json");
                        if (moduleFile.exists() && moduleFile.isFile()) {
                            FileInputStream stream = new FileInputStream(moduleFile);
                            String moduleInfo = ConvertUtils.inputStream2String(stream, "utf-8");
                            info.setPluginVersion(JsonUtils.getString(moduleInfo, "version"));
                        }
                    }
                } catch (Exception e) {
                    // File errors are only logged; the info is still emitted.
                    LogUtils.e(e);
                }
            }

            return Observable.just(info);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Supplies an empty onSuccess, so subclasses only need to implement the remaining
     * OnResultListener methods.
     */
    public static abstract class SimpleResultListener implements OnResultListener {

        @Override
        public void onSuccess(PackageInfo packageInfo) {

        }

    }
}
