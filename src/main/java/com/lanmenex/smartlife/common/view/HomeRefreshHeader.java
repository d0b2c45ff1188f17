/*
 * A pull-to-refresh header for SmartRefreshLayout that inflates a layout containing an
 * AnimatedImageView and ties its spin to refresh events. Dragging stops the spin, the start of
 * refreshing starts it, and finishing stops it again.
 */
package com.lanmenex.smartlife.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmenex.smartlife.common.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

/**
 * 首页下拉刷新头: 拖动时加载图标静止, 开始刷新时旋转
 */
public class HomeRefreshHeader extends InternalAbstract implements RefreshHeader {

    private AnimatedImageView mLoadingImage;

    public HomeRefreshHeader(Context context) {
        this(context, null);
    }

    public HomeRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated into this view itself. The layout must contain iv_refresh_loading, or
        // mLoadingImage is null and every callback below throws.
        View.inflate(context, R.layout.layout_home_refresh_header, this);
        mLoadingImage = findViewById(R.id.iv_refresh_loading);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        super.onMoving(isDragging, percent, offset, height, maxDragHeight);
        // Called on each offset change, so the icon stays still while the user pulls or the header
        // springs back.
        mLoadingImage.animator(false);
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
        super.onStartAnimator(layout, height, maxDragHeight);
        mLoadingImage.animator(true);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        mLoadingImage.animator(false);
        // 500 ms is the time the layout waits after finishing before it starts closing the header.
        return 500;
    }
}
