/* Stand-in for the StickyDecoration (gavin) library (served by no registry): only the members this app calls. */
package com.gavin.com.library;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gavin.com.library.listener.PowerGroupListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Item decoration for a vertical list that draws a header view above the first item of each
 * group and keeps the current group's header stuck to the top of the list; the next header
 * pushes it up as it arrives. Header views come from the listener, one per group name, and are
 * measured to the list width.
 */
public class PowerfulStickyDecoration extends RecyclerView.ItemDecoration {

    private final PowerGroupListener mListener;
    private final Map<String, View> mHeaders = new HashMap<>();

    private PowerfulStickyDecoration(PowerGroupListener listener) {
        mListener = listener;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || !isFirstInGroup(position)) {
            return;
        }
        View header = headerFor(position, parent);
        if (header != null) {
            // The gap is the header view's own measured height, while the library uses the group
            // height set on its builder.
            outRect.top = header.getMeasuredHeight();
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int itemCount = state.getItemCount();
        int left = parent.getPaddingLeft();
        int topLimit = parent.getPaddingTop();
        int childCount = parent.getChildCount();
        boolean stuckDrawn = false;
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            String name = mListener.getGroupName(position);
            if (name == null) {
                continue;
            }
            boolean first = isFirstInGroup(position);
            if (stuckDrawn && !first) {
                continue;
            }
            View header = headerFor(position, parent);
            if (header == null) {
                continue;
            }
            int height = header.getMeasuredHeight();
            int childTop = child.getTop() + (int) child.getTranslationY();
            int bottom;
            if (!stuckDrawn) {
                // the topmost visible item's group header stays at the top of the list
                bottom = Math.max(childTop, topLimit + height);
                if (position + 1 < itemCount && !name.equals(mListener.getGroupName(position + 1))) {
                    int childBottom = child.getBottom() + (int) child.getTranslationY();
                    bottom = Math.min(bottom, childBottom);
                }
                stuckDrawn = true;
            } else {
                bottom = childTop;
            }
            c.save();
            c.clipRect(left, topLimit, parent.getWidth() - parent.getPaddingRight(),
                    parent.getHeight() - parent.getPaddingBottom());
            c.translate(left, bottom - height);
            header.draw(c);
            c.restore();
        }
    }

    private boolean isFirstInGroup(int position) {
        String name = mListener.getGroupName(position);
        if (name == null) {
            return false;
        }
        return position == 0 || !name.equals(mListener.getGroupName(position - 1));
    }

    /** Returns the measured and laid out header of the item's group, made once per group name. */
    private View headerFor(int position, RecyclerView parent) {
        String name = mListener.getGroupName(position);
        if (name == null) {
            return null;
        }
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        View header = mHeaders.get(name);
        if (header == null) {
            header = mListener.getGroupView(position);
            if (header == null) {
                return null;
            }
            mHeaders.put(name, header);
        } else if (header.getWidth() == width && !header.isLayoutRequested()) {
            return header;
        }
        int heightSpec;
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        if (lp != null && lp.height > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY);
        } else {
            heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        header.measure(View.MeasureSpec.makeMeasureSpec(Math.max(width, 0), View.MeasureSpec.EXACTLY), heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }

    public static class Builder {
        private final PowerGroupListener mListener;

        private Builder(PowerGroupListener listener) {
            mListener = listener;
        }

        public static Builder init(PowerGroupListener listener) {
            return new Builder(listener);
        }

        public PowerfulStickyDecoration build() {
            return new PowerfulStickyDecoration(mListener);
        }
    }
}
