/*
 * Wraps the AMap location client as a process-wide singleton that takes single fixes. start builds
 * the AMap client and its listener only once, but sets the options again on every call: one fix,
 * latest cached fix allowed, with address. It then restarts locating and marks the client as
 * positioning. A fix with error code 0 clears that mark and goes both to the optional extra
 * listener and to the LiveData; failed fixes are only logged. destroy releases the AMap client, so
 * the next start builds a new one.
 */
package com.lanmenex.smartlife.common.service;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.LogUtils;

import java.util.Locale;

public class LocationClient {
    /**
     * volatile lets the unsynchronized first check in getInstance see a fully built instance.
     */
    private static volatile LocationClient sInstance = null;


    private final MutableLiveData<AMapLocation> mLocationResult = new MutableLiveData<>();
    private AMapLocationClient mLocationClient;
    private AMapLocationListener mAMapLocationListener;
    private boolean isPositioning = false;

    private LocationClient() {
    }

    public static LocationClient getInstance() {
        if (sInstance == null) {
            synchronized (LocationClient.class) {
                if (sInstance == null) {
                    sInstance = new LocationClient();
                }
            }
        }

        return sInstance;
    }

    /**
     * The context is used only when the AMap client is created; later calls reuse the client built
     * from the first context until destroy.
     */
    public synchronized LocationClient start(Context context, Locale locale) {
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(context);
            mLocationClient.setLocationListener(location -> {
                if (null != location) {
                    LogUtils.d(location.toString());

                    int errorCode = location.getErrorCode();
                    // Only error code 0 clears isPositioning; a failed fix leaves it true until
                    // stop, destroy or a later successful fix.
                    if (errorCode == 0) {
                        isPositioning = false;
                        if (mAMapLocationListener != null)
                            mAMapLocationListener.onLocationChanged(location);
                        // postValue can be called from any thread; observers see only the latest
                        // fix when several arrive before the main thread runs.
                        mLocationResult.postValue(location);
                    } else {
                        String errInfo = location.getErrorInfo();
                        LogUtils.d("location Error, ErrCode:" + errorCode + ", errInfo:" + errInfo);
                    }
                }
            });
        }

        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationOption.setOnceLocation(true);
        locationOption.setOnceLocationLatest(true);
        locationOption.setNeedAddress(true);
        AMapLocationClientOption.GeoLanguage language = AMapLocationClientOption.GeoLanguage.ZH;
        // Only language codes are compared: "zh_TW" has language "zh" like Locale.CHINA and gets
        // ZH, while "en_US" gets EN.
        if (!TextUtils.equals(locale.getLanguage(), Locale.CHINA.getLanguage())) {
            language = AMapLocationClientOption.GeoLanguage.EN;
        }
        locationOption.setGeoLanguage(language);
        mLocationClient.setLocationOption(locationOption);

        // Stopping first makes a call during a running request restart it with the new options
        // instead of being ignored.
        mLocationClient.stopLocation();
        mLocationClient.startLocation();
        isPositioning = true;

        return this;
    }

    public boolean isPositioning() {
        return isPositioning;
    }

    public void stop() {
        isPositioning = false;
        if (mLocationClient != null) {
            LogUtils.d("mLocationClient stopLocation");
            mLocationClient.stopLocation();
        }
    }

    public void destroy() {
        isPositioning = false;
        stop();
        if (mLocationClient != null) {
            LogUtils.d("mLocationClient onDestroy");
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    /**
     * The listener is kept across destroy and start, and is called before the LiveData is updated.
     */
    public LocationClient setLocationListener(AMapLocationListener aMapLocationListener) {
        this.mAMapLocationListener = aMapLocationListener;
        return this;
    }

    public LiveData<AMapLocation> getLocationResult() {
        return mLocationResult;
    }

}
