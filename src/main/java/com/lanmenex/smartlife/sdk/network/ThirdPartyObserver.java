/*
 * Adapts an RxJava Observer to two callbacks. Each emitted item goes to onSuccess, and an error is
 * mapped through HttpUtils.toHttpError before reaching onFailure. The Disposable saved in
 * onSubscribe is disposed after an error or a completion.
 */
package com.lanmenex.smartlife.sdk.network;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 第三方接口（不带 code/msg 外层结构）的返回处理
 */
public abstract class ThirdPartyObserver<T> implements Observer<T> {

    protected Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(HttpUtils.toHttpError(e));
        // onFailure runs before disposal, and the null check covers a Disposable that was never
        // stored.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onComplete() {
        // An Observable that completes without items calls neither onSuccess nor onFailure.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(WCloudHTTPError error);
}
