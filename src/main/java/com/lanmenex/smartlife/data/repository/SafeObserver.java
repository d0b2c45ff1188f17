package com.lanmenex.smartlife.data.repository;

import com.blankj.utilcode.util.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer that only needs onNext: an error is logged unless onError is overridden, so a failed
 * stream never ends in an unhandled OnErrorNotImplementedException.
 */
public abstract class SafeObserver<T> implements Observer<T> {

    /**
     * The Disposable is not kept, so this observer cannot cancel its stream.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        // Only logs; override onError to show the failure on screen.
        LogUtils.e(e);
    }

    @Override
    public void onComplete() {
    }
}
