/*
 * LoadSir state that supplies only a layout id, layout_empty_view, for LoadSir to inflate.
 */
package com.lanmenex.smartlife.common.core.callback;

import com.kingja.loadsir.callback.Callback;
import com.lanmenex.smartlife.common.R;

/**
 * [空数据页面]
 */
public class EmptyCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.layout_empty_view;
    }
}
