/*
 * Exposes page navigation to JavaScript under the name "NavigationBridgeModule". PushPage opens an
 * ARouter route with extras built from a JS map, and BackPage finishes the current activity on the
 * UI thread.
 */
package com.lanmenex.smartlife.rn.react.modules;

import android.app.Activity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;

/**
 * 导航模块
 */
public class NavigationBridgeModule extends ReactContextBaseJavaModule {

    public NavigationBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * 跳转页面
     * @param url ARouter 地址
     * @param extraData 扩展数据
     */
    @ReactMethod
    public void PushPage(String url, ReadableMap extraData) {
        // Keys are visited in the map's own order, and each scalar value becomes an extra with the
        // same key on the route postcard.
        ReadableMapKeySetIterator iterator = extraData.keySetIterator();
        LogUtils.e("ARouter url:" + url);
        Postcard postcard = ARouter.getInstance().build(url);
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            ReadableType readableType = extraData.getType(key);
            // Null, nested map and array values have no postcard extra type here and are skipped,
            // so a key such as {"ids": [1,2]} never reaches the target page.
            switch (readableType) {
                case Null:
                case Map:
                case Array:
                    break;
                case Boolean:
                    postcard.withBoolean(key, extraData.getBoolean(key));
                    break;
                case Number:
                    // Every JS number is put as an int, so {"id": 5} arrives as int extra 5 and
                    // the target page must read it as an int.
                    postcard.withInt(key, extraData.getInt(key));
                    break;
                case String:
                    postcard.withString(key, extraData.getString(key));
                    break;
            }
        }
        // Navigation happens once, after all extras are attached.
        postcard.navigation();
    }

    /**
     * 返回上一页
     */
    @ReactMethod
    public void BackPage(ReadableMap backMaps) {
        // getCurrentActivity can be null when no activity is in front, and then the call does
        // nothing.
        Activity currentActivity = getCurrentActivity();
        if (currentActivity != null) {
            // React methods run off the UI thread, so finish is posted to it.
            currentActivity.runOnUiThread(currentActivity::finish);
        }
    }

    @ReactMethod
    public void BackRootPage(ReadableMap map) {
        Activity currentActivity = getCurrentActivity();
        if (currentActivity != null) {
            currentActivity.runOnUiThread(()->{
            });
        }
    }

    @Override
    public String getName() {
        return "NavigationBridgeModule";
    }
}
