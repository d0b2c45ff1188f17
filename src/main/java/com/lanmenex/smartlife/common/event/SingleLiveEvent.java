/*
 * Wraps each observer so it fires only while a pending flag is set. setValue raises the flag, and
 * the first wrapper to run clears it atomically, so each value reaches just one observer.
 */
package com.lanmenex.smartlife.common.event;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 单次事件 LiveData: 每次 setValue 只分发一次, 配置变更后重新订阅不会再收到旧事件。
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {

    private final AtomicBoolean mPending = new AtomicBoolean(false);

    @MainThread
    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer) {
        super.observe(owner, t -> {
            // compareAndSet lets a single wrapper take the value, so any other observer stays
            // silent. An observer that subscribes again gets the replayed value with the flag
            // already cleared.
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(t);
            }
        });
    }

    @MainThread
    @Override
    public void setValue(@Nullable T t) {
        // The flag must be set before super.setValue, because that call dispatches at once.
        // postValue also ends in this method, so it raises the flag too.
        mPending.set(true);
        super.setValue(t);
    }

    /**
     * 无数据的事件
     */
    @MainThread
    public void call() {
        setValue(null);
    }
}
