/*
 * Fetches the current weather for a location through the default network service and passes the
 * outcome to a caller's callback. A lazily created shared instance offers one request method. That
 * method checks its arguments, reads the session's language setting, subscribes on the RxJava io
 * scheduler and forwards success or failure unchanged. No observeOn is applied, so this code does
 * not move the callback onto the main thread.
 */
package com.lanmenex.smartlife.sdk.device;

import android.text.TextUtils;

import com.lanmenex.smartlife.sdk.WCloudSessionManager;
import com.lanmenex.smartlife.sdk.WCloudSystemSettings;
import com.lanmenex.smartlife.sdk.common.entity.WCloudWeatherInfo;
import com.lanmenex.smartlife.sdk.network.ThirdPartyObserver;
import com.lanmenex.smartlife.sdk.network.NetworkManager;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

import io.reactivex.schedulers.Schedulers;

public class WCloudWeatherManager {

    /**
     * Built on the first getInstance call and then returned by every later call.
     */
    private static WCloudWeatherManager weatherManager = null;

    public static WCloudWeatherManager getInstance() {
        if (weatherManager == null) {
            weatherManager = new WCloudWeatherManager();
        }
        return weatherManager;
    }


    public void requsetWeatherNow(String apikey, String location, WCloudHttpCallback<WCloudWeatherInfo> httpCallback) {
        // A null callback, an empty apikey or an empty location stops the request before any
        // network call. Only when a callback exists is it told, with code -1 and a fixed message.
        if (httpCallback == null || TextUtils.isEmpty(apikey) || TextUtils.isEmpty(location)) {
            if (httpCallback != null) {
                WCloudHTTPError otaHttpError = new WCloudHTTPError(-1, "参数不全");
                httpCallback.argHttpFailureCallback(otaHttpError);
            }
            return;
        }
        // The session's language type supplies the language argument, so the weather text follows
        // the app's language setting.
        WCloudSystemSettings.ArgLanguageType languageType = WCloudSessionManager.sharedInstance().getSystemSettings().languageType;
        // Subscribed on the io scheduler, so the request runs off the calling thread and the
        // callbacks below fire from the observer.
        NetworkManager.getInstance().getDefaultService().getWeatherInfo(apikey, languageType.getWeatherLang(), location)
                .subscribeOn(Schedulers.io()).subscribe(new ThirdPartyObserver<WCloudWeatherInfo>() {
            @Override
            public void onSuccess(WCloudWeatherInfo addressListBean) {
                httpCallback.argHttpSuccessCallback(addressListBean);
            }

            @Override
            public void onFailure(WCloudHTTPError wCloudHTTPError) {
                httpCallback.argHttpFailureCallback(wCloudHTTPError);
            }
        });
    }
}
