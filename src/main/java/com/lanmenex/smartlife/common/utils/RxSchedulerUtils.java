/*
 * Provides a transformer for compose() that subscribes the upstream on the io scheduler and
 * delivers emissions on the Android main thread.
 */
package com.lanmenex.smartlife.common.utils;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx 线程切换
 */
public class RxSchedulerUtils {

    /**
     * 在 io 线程订阅, 主线程接收
     */
    public static <T> ObservableTransformer<T, T> observableToMain() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
