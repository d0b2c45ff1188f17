/*
 * Supplies LoadSir callbacks for the loading and empty states. Each default method returns a new
 * callback instance on every call rather than a shared one.
 */
package com.lanmenex.smartlife.common.core;

import com.kingja.loadsir.callback.Callback;
import com.lanmenex.smartlife.common.core.callback.EmptyCallback;
import com.lanmenex.smartlife.common.core.callback.LoadingCallback;

/**
 * [加载状态视图]
 * 提供 LoadSir 的加载页与空页面, 子类可重写替换。
 */
public interface IStateView {

    /**
     * [加载中页面]
     */
    default Callback createLoadingView() {
        return new LoadingCallback();
    }

    /**
     * [空数据页面]
     */
    default Callback createEmptyView() {
        return new EmptyCallback();
    }
}
