/* Stand-in for the SmartRefreshLayout library 1.x (com.scwang.smartrefresh, served by no registry): only the members this app calls. */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/** What the refresh layout asks of a header or footer. */
public interface RefreshInternal {

    /** The view the layout shows above (header) or below (footer) its content. */
    @NonNull
    View getView();

    /**
     * The header/footer is being pulled out or springing back.
     *
     * @param isDragging true while the finger drags, false while animating
     * @param percent    offset / height
     * @param offset     how far it is pulled out, in pixels
     * @param height     its height, the distance at which releasing triggers
     * @param maxDragHeight the farthest it can be pulled
     */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    /** Refreshing or loading has started. */
    void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight);

    /** Refreshing or loading finished; returns how many milliseconds to wait before closing. */
    int onFinish(@NonNull RefreshLayout layout, boolean success);

    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);
}
