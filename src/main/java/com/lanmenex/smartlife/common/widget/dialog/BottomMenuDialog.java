/*
 * Shows a list of text menu entries in a dialog pinned to the bottom of the screen, with an
 * optional title and message above the list. Callers fill a Builder with labels, per-position text
 * styles, title, message and a click listener, then build() passes those values to the private
 * constructor and show() displays the dialog. When the view is created, the labels go into
 * MenuItemAdapter, which applies any style registered for an entry's position. Tapping an entry's
 * text dismisses the dialog and then reports the label and its index. onStart stretches the window
 * across the full width and places it at the bottom.
 */
package com.lanmenex.smartlife.common.widget.dialog;

import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.common.R;
import com.lanmenex.smartlife.common.widget.dialog.internal.AbsBaseDialog;
import com.lanmenex.smartlife.common.widget.recycleview.CommonDividerItemDecoration;

import java.util.Arrays;
import java.util.List;

public class BottomMenuDialog extends AbsBaseDialog<BottomMenuDialog> {

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_bottom_dialog;
    }

    private final MenuItemAdapter mAdapter = new MenuItemAdapter();

    private List<String> mMenuData;
    private String mTitle;
    private String mMessage;
    private OnItemClickListener mItemClickListener;

    private BottomMenuDialog(Builder builder) {
        mMenuData = builder.mMenuData;
        mItemClickListener = builder.mItemClickListener;
        mTitle = builder.mTitle;
        mMessage = builder.mMessage;

        // The adapter takes the builder's SparseArray itself rather than a copy, so styles added
        // to the same Builder after build() also reach this dialog's adapter.
        mAdapter.mItemTextStyles = builder.mItemTextStyles;

    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(android.R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        CommonDividerItemDecoration itemDecoration = new CommonDividerItemDecoration(view.getContext(),
                DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.divider_bottom_menu));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setNewInstance(mMenuData);
        // Clicks arrive as child clicks on the entry's text view, which the adapter constructor
        // registers, not as whole-row clicks. The dialog is dismissed first, and then the listener
        // gets the label read back from the adapter at that position.
        mAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            dismiss();
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(mAdapter.getItem(position), position);
            }
        });

        TextView titleView = view.findViewById(android.R.id.title);
        TextView messageView = view.findViewById(android.R.id.message);
        // A null or empty title or message sets its view to GONE, so it takes no space instead of
        // showing as a blank line.
        if (!TextUtils.isEmpty(mTitle)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(mTitle);
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mMessage)) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(mMessage);
        } else {
            messageView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onStart(Dialog dialog) {
        super.onStart(dialog);
        // The dialog or its window may be absent at this point; in that case the layout is left as
        // the superclass set it.
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // Gravity is written on the window's own attributes object and applied with setAttributes.
        // The size is the full screen width by getMaxHeight().
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = getGravity();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, getMaxHeight());
        window.setAttributes(lp);
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.bottomMenuAnim;
    }

    /**
     * Passes the BottomDialog style resource to doShow together with the activity.
     */
    public void show(AppCompatActivity activity) {
        doShow(activity, R.style.BottomDialog);
    }

    static class MenuItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        private SparseArray<ItemTextStyle> mItemTextStyles;

        public MenuItemAdapter() {
            super(R.layout.layout_bottom_menu_dialog_item);
            // Registers the label view for child clicks; without this id, the listener set in
            // onViewCreated would never fire.
            addChildClickViewIds(android.R.id.text1);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, String item) {
            // The style key is the index of the label value in the data, not the holder's binding
            // position. With repeated labels, every copy resolves to the first equal label's
            // index: for ["Delete","Share","Delete"] with a style at 2, both entries look up index
            // 0, so neither gets the style at 2.
            int itemPosition = getItemPosition(item);
            holder.setText(android.R.id.text1, item);
            // Only positions registered through setItemStyle are touched; other entries keep the
            // look defined in the item layout.
            if (mItemTextStyles != null && mItemTextStyles.indexOfKey(itemPosition) > -1) {
                final ItemTextStyle textStyle = mItemTextStyles.get(itemPosition);
                TextView view = holder.getView(android.R.id.text1);
                // Zero background and non-positive size mean "not set". TextView.setTextSize reads
                // the number as scaled pixels, so 16 gives 16sp.
                if (textStyle.getBackground() != 0) {
                    view.setBackgroundResource(textStyle.getBackground());
                }
                if (textStyle.getTextSize() > 0) {
                    view.setTextSize(textStyle.getTextSize());
                }
                // A color of 0 means "not set" and keeps the layout text color. The typeface is
                // applied whenever a style exists.
                if (textStyle.getTextColor() != 0) {
                    view.setTextColor(textStyle.getTextColor());
                }
                view.setTypeface(textStyle.getTypeface());
            }
        }
    }


    public static class Builder {

        private List<String> mMenuData;
        private SparseArray<ItemTextStyle> mItemTextStyles = new SparseArray<>();
        private String mTitle;
        private String mMessage;
        private OnItemClickListener mItemClickListener;

        /**
         * The list is stored as given and later handed to the adapter as its data.
         */
        public Builder setMenuData(List<String> menuData) {
            mMenuData = menuData;
            return this;
        }

        /**
         * Arrays.asList wraps the varargs array in a fixed-size list, so entries cannot be added
         * to or removed from that list.
         */
        public Builder setMenuData(String... menuData) {
            mMenuData = Arrays.asList(menuData);
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        /**
         * pos is the zero-based index in the menu data. A second call with the same pos replaces
         * the earlier style, because SparseArray.append falls back to put for existing keys.
         * Indexes past the end of the list are never looked up.
         */
        public Builder setItemStyle(int pos, ItemTextStyle style) {
            mItemTextStyles.append(pos, style);
            return this;
        }

        public Builder setItemClickListener(OnItemClickListener listener) {
            mItemClickListener = listener;
            return this;
        }

        public BottomMenuDialog build() {
            return new BottomMenuDialog(this);
        }
    }

    /**
     * Text size and color start at 0, meaning "not set", and the typeface starts at
     * Typeface.DEFAULT. Because the adapter applies the typeface whenever a style exists, a style
     * that only sets a color still resets that entry to the default typeface.
     */
    public static class ItemTextStyle {
        private int mTextSize;
        private int mTextColor ;
        @DrawableRes
        private int mBackground = 0;
        private Drawable mBackgroundDrawable;

        private Typeface mTypeface = Typeface.DEFAULT;

        public int getTextSize() {
            return mTextSize;
        }

        public ItemTextStyle setTextSize(int textSize) {
            mTextSize = textSize;
            return this;
        }

        public int getTextColor() {
            return mTextColor;
        }

        public ItemTextStyle setTextColor(int textColor) {
            mTextColor = textColor;
            return this;
        }

        public int getBackground() {
            return mBackground;
        }

        public ItemTextStyle setBackground(int background) {
            mBackground = background;
            return this;
        }

        public Typeface getTypeface() {
            return mTypeface;
        }

        public ItemTextStyle setTypeface(Typeface typeface) {
            mTypeface = typeface;
            return this;
        }

        public Drawable getBackgroundDrawable() {
            return mBackgroundDrawable;
        }

        public ItemTextStyle setBackgroundDrawable(Drawable backgroundDrawable) {
            mBackgroundDrawable = backgroundDrawable;
            return this;
        }
    }

    /**
     * position is the adapter index, which matches the label's index in the menu data list.
     */
    public interface OnItemClickListener {
        void onItemClick(String menuItem, int position);
    }

}
