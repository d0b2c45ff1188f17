/*
 * Subscribers extend it and implement onSuccess and onFailure. onSubscribe stores the Disposable,
 * and onNext routes each reply envelope by its code. onError and onComplete both dispose that
 * Disposable once the stream ends, checking first that it exists and is not already disposed.
 */
package com.lanmenex.smartlife.sdk.network;

import com.lanmenex.smartlife.sdk.network.entity.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 接口返回的统一处理：code 为 200 时回调 onSuccess，其余回调 onFailure
 */
public abstract class BaseObserver<T> implements Observer<BaseResponse<T>> {

    protected Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        if (response.getCode() == 200) {
            onSuccess(response.getData());
        } else {
            onFailure(new WCloudHTTPError(response.getCode(), response.getMsg()));
        }
    }

    @Override
    public void onError(Throwable e) {
        // Transport errors reach onFailure through HttpUtils.toHttpError, so callers handle them
        // like server error codes; the failure callback runs before disposal.
        onFailure(HttpUtils.toHttpError(e));
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onComplete() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(WCloudHTTPError error);
}
