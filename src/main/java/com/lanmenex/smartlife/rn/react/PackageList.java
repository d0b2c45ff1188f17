/*
 * Holds the React Native package list and one ReactModel as a single lazily created instance for
 * the whole process. getInstance builds that instance with double-checked locking, and the
 * constructor builds the fixed package list once. setApplication must run before getReactModel
 * returns anything but null, and only the first Application passed in is kept. ReactActivity
 * chains getInstance, setApplication and getPackages before building its instance manager, so
 * every screen shares the same package objects.
 */
package com.lanmenex.smartlife.rn.react;

import ai.argrace.akeeta.react.rnpicker.WheelPickerPackage;

import android.app.Application;

import com.BV.LinearGradient.LinearGradientPackage;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainPackageConfig;
import com.facebook.react.shell.MainReactPackage;
import com.github.xinthink.rnmk.ReactMaterialKitPackage;
import com.horcrux.svg.SvgPackage;
import com.reactnativecommunity.asyncstorage.AsyncStoragePackage;
import com.reactnativecommunity.netinfo.NetInfoPackage;
import com.reactnativerestart.RestartPackage;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;
import com.swmansion.reanimated.ReanimatedPackage;
import com.swmansion.rnscreens.RNScreensPackage;
import com.th3rdwave.safeareacontext.SafeAreaContextPackage;
import com.lanmenex.smartlife.rn.react.modules.AkeetaPackage;
import com.lanmenex.smartlife.rn.react.modules.MobileBridgePackage;

import java.util.Arrays;
import java.util.List;

import org.reactnative.maskedview.RNCMaskedViewPackage;

public class PackageList {

    /**
     * The field is volatile so that a thread seeing a non-null value also sees the fully built
     * object under double-checked locking.
     */
    private volatile static PackageList INSTANCE;
    private Application mApplication;
    private ReactModel mReactModel;

    private List<ReactPackage> mPackages;
    private MainPackageConfig mConfig;

    public static PackageList getInstance() {
        // The outer check skips the lock once the instance exists, and the inner check, made under
        // the lock, stops two racing threads from each building one.
        if (INSTANCE == null) {
            synchronized (PackageList.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PackageList();
                }
            }
        }
        return INSTANCE;
    }

    public PackageList setApplication(Application application) {
        // Later calls are ignored, so the model stays bound to the first Application and is never
        // rebuilt.
        if (mApplication == null) {
            mApplication = application;
            mReactModel = new ReactModel(application);
        }
        return this;
    }

    public ReactModel getReactModel() {
        return mReactModel;
    }

    private PackageList() {
        // Arrays.asList returns a fixed-size list, so callers of getPackages can replace entries
        // but cannot add or remove them. The same list is returned to every caller.
        mPackages = Arrays.<ReactPackage>asList(
                new MainReactPackage(mConfig),
                new SvgPackage(),
                new LinearGradientPackage(),
                new AkeetaPackage(),
                new RNCMaskedViewPackage(),
                new RNGestureHandlerPackage(),
                new ReanimatedPackage(),
                new SafeAreaContextPackage(),
                new RNScreensPackage(),
                new WheelPickerPackage(),
                new NetInfoPackage(),
                new ReactMaterialKitPackage(),
                new AsyncStoragePackage(),
                new RestartPackage(),
                new MobileBridgePackage()
        );
    }

    private PackageList(MainPackageConfig config) {
        mConfig = config;
    }

    /**
     * Returns the shared list itself rather than a copy, so a change made by one caller is seen by
     * all.
     */
    public List<ReactPackage> getPackages() {
        return mPackages;
    }

}
