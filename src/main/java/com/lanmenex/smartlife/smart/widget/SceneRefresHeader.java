/*
 * Acts as a pull-to-refresh header for the refresh layout library. It inflates a layout that holds
 * one animated image. The image's animation is switched off while the header is being pulled or
 * released, switched on when the refresh animation starts, and switched off again when refreshing
 * finishes.
 */
package com.lanmenex.smartlife.smart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;
import com.lanmenex.smartlife.common.view.AnimatedImageView;
import com.lanmenex.smartlife.smart.R;

public class SceneRefresHeader extends InternalAbstract implements RefreshHeader {

    /**
     * Set once in init from the inflated layout. Every callback below dereferences it, so the
     * layout must contain this id as an AnimatedImageView.
     */
    private AnimatedImageView mLoadingImage;

    public SceneRefresHeader(Context context) {
        this(context, null);
    }

    public SceneRefresHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SceneRefresHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflates with this view as the root, so the layout's views become children of the header
        // itself.
        View.inflate(context, R.layout.smart_scene_refresh_header, this);
        mLoadingImage = (AnimatedImageView) findViewById(R.id.iv_pull_refresh_loading);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        super.onMoving(isDragging, percent, offset, height, maxDragHeight);
        // The library calls this repeatedly while the header moves, so the image stays still until
        // onStartAnimator begins the actual refresh.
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
        // The refresh layout reads this return value as the delay, in milliseconds, before it
        // closes the header. The superclass is not called here.
        return 500;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        super.onStateChanged(refreshLayout, oldState, newState);
    }
}
