/*
 * Turns one ArgOSSConfig from an RxJava stream into success or failure callbacks. onNext stores
 * the value, and onComplete checks its status code: 200 leads to onSuccess, and any other code
 * leads to onFailure with that code and its message. onError reports failure with code -1 instead.
 * The Disposable saved in onSubscribe is disposed once a result has been delivered.
 */
package com.lanmenex.smartlife.sdk.network;

import android.util.Log;

import com.lanmenex.smartlife.sdk.login.ArgOSSConfig;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public abstract class OSSConfigObserver implements Observer<ArgOSSConfig> {

    protected Disposable disposable;
    private String TAG = "disposable";
    /**
     * Set by onNext and read in onComplete, so onComplete expects a value to have arrived first.
     */
    protected ArgOSSConfig ossConfig;

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }


    @Override
    public void onNext(ArgOSSConfig t) {
        this.ossConfig = t;
    }


    /**
     * True only when t is a parameterized type whose raw type is List, such as List<String>; a
     * plain Class such as List.class gives false.
     */
    private boolean isTypeOfList(Type t) {
        boolean ret = false;
        if (ParameterizedType.class.isAssignableFrom(t.getClass())) {
            if (((ParameterizedType) t).getRawType() == List.class) {
                ret = true;
            }
        }
        return ret;
    }


    /**
     * Reads the first type argument from the observer's first generic interface, or from its
     * generic superclass when it implements none; returns null when that type is not parameterized
     * or when reflection throws.
     */
    private <T> Type getTypeFromInterface(Observer<T> observer) {
        Type type = null;
        try {
            Type[] interfaces = observer.getClass().getGenericInterfaces();
            Type t = null;
            if (0 == interfaces.length) {
                t = observer.getClass().getGenericSuperclass();
            } else {
                t = interfaces[0];
            }

            if (null == t) {
                return null;
            }

            if (ParameterizedType.class.isAssignableFrom(t.getClass())) {
                type = ((ParameterizedType) t).getActualTypeArguments()[0];
            }
        } catch (Exception e) {

        }
        return type;
    }

    @Override
    public void onError(Throwable e) {
        // Failure is reported before disposing; code -1 marks a stream error rather than a server
        // status.
        onFailure(new WCloudHTTPError(-1, e.getMessage()));
        if ((disposable != null && !disposable.isDisposed())) {
            Log.d(TAG, e.getMessage() + "");
            disposable.dispose();
        }
    }

    @Override
    public void onComplete() {
        if (ossConfig.getStatusCode()==200){
            onSuccess(ossConfig);
        }else {
            onFailure(new WCloudHTTPError(ossConfig.getStatusCode(),ossConfig.getMsg()));
        }
        if ((disposable != null && !disposable.isDisposed())) {
            disposable.dispose();
        }
    }

    public abstract void onSuccess(ArgOSSConfig t);

    public abstract void onFailure(WCloudHTTPError error);
}
