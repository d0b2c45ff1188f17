package com.lanmenex.smartlife.common.mvvm.view;

/**
 * [视图层约定]
 * 基础 Activity/Fragment 按顺序调用: 内容布局 -> initView -> initListener -> initData;
 * 内容布局id 由基础类的 protected getContentLayoutId() 给出 (页面以 protected 覆写)
 */
public interface IView {

    /**
     * [初始化视图]
     */
    void initView();

    /**
     * [初始化监听]
     */
    void initListener();

    /**
     * [初始化数据]
     */
    void initData();
}
