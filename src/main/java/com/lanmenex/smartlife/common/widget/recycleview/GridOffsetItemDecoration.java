/*
 * Spaces the cells of a RecyclerView grid evenly. For each item after a leading header count, it
 * finds the item's column and splits the side spacing across the columns, so every gap between
 * neighbours, and optionally the outer edges, ends up the same width. Top and bottom insets come
 * from the other spacing value.
 */
package com.lanmenex.smartlife.common.widget.recycleview;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridOffsetItemDecoration extends RecyclerView.ItemDecoration {
    protected int mVerticalSpace = 10;
    protected int mHorizontalSpace = 10;
    private boolean mIncludeEdge = true;

    // number of leading items that get no offsets
    private int mHeaderCount = 0;

    private int mSectionHeaderViewType = Integer.MIN_VALUE;

    public GridOffsetItemDecoration(int space) {
        this.mVerticalSpace = this.mHorizontalSpace = space;
    }

    public GridOffsetItemDecoration(int verticalSpace, int horizontalSpace) {
        this.mVerticalSpace = verticalSpace;
        this.mHorizontalSpace = horizontalSpace;

    }

    public GridOffsetItemDecoration(int verticalSpace, int horizontalSpace, boolean includeEdge) {
        this.mVerticalSpace = verticalSpace;
        this.mHorizontalSpace = horizontalSpace;
        this.mIncludeEdge = includeEdge;

    }

    public GridOffsetItemDecoration(int space, boolean includeEdge) {
        this.mVerticalSpace = this.mHorizontalSpace = space;
        this.mIncludeEdge = includeEdge;
    }

    public GridOffsetItemDecoration setHeaderCount(int headerCount) {
        this.mHeaderCount = headerCount;
        return this;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The parent must use a GridLayoutManager, or this cast fails.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int spanCount = layoutManager.getSpanCount();

        int position = parent.getChildLayoutPosition(view);

        if (position < mHeaderCount) {
            // header items keep their current offsets
            return;
        }

        // Shifting positions puts the first non-header item in column zero.
        position = position - mHeaderCount;

        outRect.set(0, 0, 0, 0);

        int column = position % spanCount;

        if (mIncludeEdge) {
            // With 3 columns and space 12, the columns get left/right insets of 12/4, 8/8 and
            // 4/12, so the outer edges and each inner gap are all 12.
            outRect.left = mVerticalSpace - column * mVerticalSpace / spanCount;
            outRect.right = (column + 1) * mVerticalSpace / spanCount;

            if (position < spanCount) { // first row also gets top spacing
                outRect.top = mHorizontalSpace;
            }
            outRect.bottom = mHorizontalSpace;
        } else {
            // In the same example without edges, the insets are 0/8, 4/4 and 8/0, so only the
            // inner gaps get 12.
            outRect.left = column * mVerticalSpace / spanCount;
            outRect.right = mVerticalSpace - (column + 1) * mVerticalSpace / spanCount;
            // When headers are present, the first row also gets top spacing.
            if (mHeaderCount > 0 || position >= spanCount) {
                outRect.top = mHorizontalSpace;
            }
        }
    }
}
