package com.lanmenex.smartlife.common.core;

/**
 * [返回键监听]
 * Fragment 实现后由宿主 Activity 先询问; 返回 true 表示已消费返回事件。
 */
public interface OnBackPressListener {

    /**
     * Return false to let the next fragment, or the activity, handle the press.
     */
    boolean onBackPressed();
}
