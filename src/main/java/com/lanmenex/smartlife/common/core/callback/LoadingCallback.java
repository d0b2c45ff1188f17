/*
 * LoadSir state that supplies only a layout id, layout_loading, for LoadSir to inflate.
 */
package com.lanmenex.smartlife.common.core.callback;

import com.kingja.loadsir.callback.Callback;
import com.lanmenex.smartlife.common.R;

/**
 * [加载中页面]
 */
public class LoadingCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.layout_loading;
    }
}
