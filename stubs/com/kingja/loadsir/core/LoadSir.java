/* Stand-in for the LoadSir library (com.kingja.loadsir, served by no registry): only the members this app calls. */
package com.kingja.loadsir.core;

import android.view.View;

import com.kingja.loadsir.callback.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a set of state pages ({@link Callback}s) and wraps target views in a
 * {@link LoadService} that switches between those pages and the real content.
 */
public class LoadSir {

    private final List<Callback> mCallbacks;
    private final Class<? extends Callback> mDefaultCallback;

    private LoadSir(Builder builder) {
        mCallbacks = new ArrayList<>(builder.mCallbacks);
        mDefaultCallback = builder.mDefaultCallback;
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    /**
     * Wraps {@code target} (a View with a parent, or without one) so its place can show a state
     * page. The default page, if one was set, is shown at once; otherwise the content stays visible.
     */
    public <T> LoadService<T> register(Object target, Callback.OnReloadListener onReloadListener) {
        if (!(target instanceof View)) {
            throw new IllegalArgumentException("LoadSir target must be a View: " + target);
        }
        LoadService<T> service = new LoadService<>((View) target, mCallbacks, onReloadListener);
        if (mDefaultCallback != null) {
            service.showCallback(mDefaultCallback);
        }
        return service;
    }

    public static class Builder {
        private final List<Callback> mCallbacks = new ArrayList<>();
        private Class<? extends Callback> mDefaultCallback;

        public Builder addCallback(Callback callback) {
            mCallbacks.add(callback);
            return this;
        }

        /** The page shown as soon as a target is registered. */
        public Builder setDefaultCallback(Class<? extends Callback> callback) {
            mDefaultCallback = callback;
            return this;
        }

        public LoadSir build() {
            return new LoadSir(this);
        }
    }
}
