/*
 * Draws a divider drawable between the items of a RecyclerView, vertically or horizontally, and
 * skips the last adapter item. getItemOffsets reserves the drawable's intrinsic height below each
 * other item (or its intrinsic width to the right), and onDraw paints into that strip using the
 * decorated bounds plus the child's translation, so dividers move with animated items.
 */
package com.lanmenex.smartlife.common.widget.recycleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.common.R;

/**
 * 列表分割线: 使用通用分割线样式, 最后一项后不画分割线
 */
public class CommonDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Its intrinsic size sets both the reserved space and the painted strip.
     */
    private Drawable mDivider;
    /**
     * Any value other than DividerItemDecoration.VERTICAL is handled as horizontal.
     */
    private final int mOrientation;
    /**
     * Reused for every child on every frame to avoid allocations in onDraw.
     */
    private final Rect mBounds = new Rect();

    /**
     * @param orientation DividerItemDecoration.VERTICAL / HORIZONTAL
     */
    public CommonDividerItemDecoration(Context context, int orientation) {
        mDivider = ContextCompat.getDrawable(context, R.drawable.common_divider);
        mOrientation = orientation;
    }

    /**
     * 替换分割线样式
     */
    public CommonDividerItemDecoration setDrawable(@NonNull Drawable drawable) {
        mDivider = drawable;
        return this;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (isLast(parent, child)) {
                continue;
            }
            // The decorated bounds include the offset from getItemOffsets, so the strip just above
            // the bottom edge is the reserved space.
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            if (mOrientation == DividerItemDecoration.VERTICAL) {
                // Adding the translation keeps the divider under an item while it moves in an
                // animation.
                int bottom = mBounds.bottom + Math.round(child.getTranslationY());
                // Spans the list's width inside its left and right padding.
                mDivider.setBounds(parent.getPaddingLeft(), bottom - mDivider.getIntrinsicHeight(),
                        parent.getWidth() - parent.getPaddingRight(), bottom);
            } else {
                int right = mBounds.right + Math.round(child.getTranslationX());
                mDivider.setBounds(right - mDivider.getIntrinsicWidth(), parent.getPaddingTop(),
                        right, parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (isLast(parent, view)) {
            // No space is reserved after the last item.
            outRect.setEmpty();
        } else if (mOrientation == DividerItemDecoration.VERTICAL) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }

    private boolean isLast(RecyclerView parent, View view) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // A child that is being removed has position NO_POSITION, which is -1; with an empty
        // adapter, itemCount - 1 is also -1, so such a child counts as last.
        int position = parent.getChildAdapterPosition(view);
        // With no adapter, no child counts as last, so every child gets a divider.
        return adapter != null && position == adapter.getItemCount() - 1;
    }
}
