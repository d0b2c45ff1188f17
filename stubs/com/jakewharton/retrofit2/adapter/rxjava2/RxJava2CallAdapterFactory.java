/* Stand-in for JakeWharton's retrofit2-rxjava2-adapter library (served by no registry): only the members this app calls.
 * Hands every lookup on to Retrofit's own adapter-rxjava2 factory. */
package com.jakewharton.retrofit2.adapter.rxjava2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public final class RxJava2CallAdapterFactory extends CallAdapter.Factory {

    private final CallAdapter.Factory delegate;

    private RxJava2CallAdapterFactory(CallAdapter.Factory delegate) {
        this.delegate = delegate;
    }

    public static RxJava2CallAdapterFactory create() {
        return new RxJava2CallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create());
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        return delegate.get(returnType, annotations, retrofit);
    }
}
