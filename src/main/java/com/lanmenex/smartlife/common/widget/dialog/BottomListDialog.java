/*
 * Shows a list in a dialog anchored to the bottom of the screen, with an optional title, message,
 * footer layout and a cap on visible rows. A Builder gathers the adapter and settings, and build
 * copies them into a new dialog. The static show overloads chain the builder calls, build and show
 * while holding a lock on the class. When the view is created, onViewCreated inflates the footer,
 * wires the list, adapter and click forwarding, and registers a one-shot pre-draw step that sizes
 * the scrolling area. onStart then pins the window to the bottom at full width, with the height
 * taken from getMaxHeight.
 */
package com.lanmenex.smartlife.common.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Px;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.common.R;
import com.lanmenex.smartlife.common.widget.dialog.internal.AbsBaseDialog;
import com.lanmenex.smartlife.common.widget.recycleview.CommonDividerItemDecoration;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 从底部弹出的列表对话框
 */
public class BottomListDialog extends AbsBaseDialog<BottomListDialog> {
    /**
     * This is the same adapter instance the builder holds, so it carries the data and receives the
     * click forwarding.
     */
    private final ListItemAdapter<?> mAdapter;
    private String mTitle;
    private String mMessage;
    /**
     * The listener is read at click time, so it can be set on the dialog returned by show while
     * the dialog is already showing.
     */
    private OnItemClickListener mItemClickListener;
    private OnFooterViewCreatedListener mOnFooterViewCreatedListener;
    private RecyclerView.ItemDecoration mItemDecoration;
    private View mFooterView;
    /**
     * 0 means no footer. Any other value is inflated into the float_bottom stub.
     */
    private int mFooterViewLayoutId = 0;
    private int mMaxHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * Window height in px. 0 leaves the window at WRAP_CONTENT, as getMaxHeight shows.
     */
    private int mHeight;
    /**
     * The number of rows shown before the list scrolls. 0 turns the cap off.
     */
    private int mItemsVisibleCount;
    /**
     * Top margin in px for the scrolling area, applied only when it is above 0.
     */
    private int mContentPaddingTop;

    /**
     * The constructor is private, so instances come only from Builder.build, which passes itself
     * so the dialog takes a snapshot of its fields.
     */
    private BottomListDialog(Builder<?> builder) {
        mTitle = builder.mTitle;
        mMessage = builder.mMessage;
        mAdapter = builder.mItemAdapter;
        mItemDecoration = builder.mItemDecoration;
        mFooterViewLayoutId = builder.mFooterViewLayoutId;
        mMaxHeight = builder.mMaxHeight;
        mHeight = builder.height;
        mItemsVisibleCount = builder.mItemsVisibleCount;
        mContentPaddingTop = builder.mContentPaddingTop;
    }

    public BottomListDialog setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
        return this;
    }

    public void show(AppCompatActivity activity) {
        // The dialog is shown through the base class with the BottomDialog style.
        doShow(activity, R.style.BottomDialog);
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        RecyclerView list = view.findViewById(android.R.id.list);
        TextView title = view.findViewById(android.R.id.title);
        TextView message = view.findViewById(android.R.id.message);
        NestedScrollView scrollView = view.findViewById(R.id.list_content);

        // The footer is inflated once per view creation. A listener set before the view existed is
        // notified here.
        if (mFooterViewLayoutId != 0) {
            ViewStub stub = view.findViewById(R.id.float_bottom);
            stub.setLayoutResource(mFooterViewLayoutId);
            mFooterView = stub.inflate();
            if (mOnFooterViewCreatedListener != null && mFooterView != null) {
                mOnFooterViewCreatedListener.onCreated(BottomListDialog.this, mFooterView);
            }
        }

        list.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // Without a custom decoration, a vertical divider using the bottom-menu drawable is added.
        if (mItemDecoration == null) {
            CommonDividerItemDecoration itemDecoration = new CommonDividerItemDecoration(view.getContext(), LinearLayoutManager.VERTICAL);
            itemDecoration.setDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.divider_bottom_menu));
            list.addItemDecoration(itemDecoration);
        } else {
            list.addItemDecoration(mItemDecoration);
        }
        list.setAdapter(mAdapter);
        list.requestLayout();
        // Clicks are forwarded with the dialog itself, so the handler can dismiss it. If no
        // listener is set, clicks are ignored.
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(BottomListDialog.this, mAdapter, view1, position);
            }
        });
        // A null or empty title hides the view. For example, showDefault passes "", so no title
        // row appears. The message follows the same rule.
        if (!TextUtils.isEmpty(mTitle)) {
            title.setVisibility(View.VISIBLE);
            title.setText(mTitle);
        } else {
            title.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mMessage)) {
            message.setVisibility(View.VISIBLE);
            message.setText(mMessage);
        } else {
            message.setVisibility(View.GONE);
        }

        // Sizing needs a laid-out first row, so it waits until just before the first draw.
        list.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener(){


            @Override
            public boolean onPreDraw() {
                // The listener removes itself first, so the adjustment runs only once, even when
                // it returns early below.
                list.getViewTreeObserver().removeOnPreDrawListener(this);
                LinearLayout.LayoutParams scrollLp = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
                if (mContentPaddingTop > 0) {
                    scrollLp.topMargin = mContentPaddingTop;
                }

                // The scroll area is capped only when there are more items than the visible count.
                // With 48px rows, a count of 5 and 8 items, the area becomes 240px, while 4 items
                // keep the layout's own height.
                if (list.getAdapter() != null && mItemsVisibleCount != 0 && list.getAdapter().getItemCount() > mItemsVisibleCount) {
                    View itemView = list.getChildAt(0);
                    // Without a first child there is no row height to measure, and returning false
                    // cancels this draw.
                    if (itemView == null) {
                        return false;
                    }
                    int height = itemView.getHeight() * mItemsVisibleCount;
                    scrollLp.height = height;
                    // A weight of zero lets the fixed height take effect instead of a share of the
                    // parent's leftover space.
                    scrollLp.weight = 0;
                    scrollView.setLayoutParams(scrollLp);
                } else {
                    // The params are reapplied so a changed topMargin takes effect even without
                    // the row cap.
                    scrollView.setLayoutParams(scrollLp);
                }
                // Returning false skips this frame, and the layout change requested above drives
                // the next draw with the new size.
                return false;
            }
        });
    }

    @Override
    protected void onStart(Dialog d) {
        super.onStart(d);
        // There is nothing to size if the base passes no dialog or the dialog has no window yet.
        if (d == null) {
            return;
        }
        final Window window = d.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = getGravity();
        // The window is full width with the height from getMaxHeight, anchored by the gravity set
        // just above.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getMaxHeight());
        window.setAttributes(params);
    }

    @Override
    public int getMaxHeight() {
        // This replaces the base height. For example, setHeight(600) makes the window 600px tall,
        // and otherwise it wraps its content.
        return mHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : mHeight;
    }

    /**
     * Both orders are covered. If the listener is set before creation, onViewCreated notifies it.
     * If it is set after the footer exists, it is notified here at once.
     */
    public void setOnFooterViewCreatedListener(OnFooterViewCreatedListener listener) {
        this.mOnFooterViewCreatedListener = listener;
        if (mFooterView != null && mOnFooterViewCreatedListener != null) {
            mOnFooterViewCreatedListener.onCreated(BottomListDialog.this, mFooterView);

        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_bottom_list_dialog;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.bottomMenuAnim;
    }

    /**
     * 显示默认的样式
     *
     * @param activity  当前的activity窗口
     * @param data      底部菜单显示的数据
     * @param layoutId  底部菜单显示的item的布局
     * @param converter 底部菜单item信息设置
     */
    public static BottomListDialog showDefault(AppCompatActivity activity, List<String> data, int layoutId, Function<String> converter) {
        // Every static entry point locks on the class. Nested calls reacquire the same lock, which
        // Java monitors allow because they are reentrant. The empty title and message passed on
        // here are hidden in onViewCreated.
        synchronized (BottomListDialog.class) {
            return showDefault(activity, "", "", data, layoutId, converter);
        }
    }


    /**
     * 显示默认的样式
     *
     * @param activity  当前的activity窗口
     * @param data      底部菜单显示的数据
     * @param layoutId  底部菜单显示的item的布局
     * @param converter 底部菜单item信息设置
     */
    public static BottomListDialog showDefault(AppCompatActivity activity, String title, String message, List<String> data, int layoutId, Function<String> converter) {
        synchronized (BottomListDialog.class) {
            // A null decoration makes onViewCreated add the default divider.
            return show(activity, title, message, data, layoutId, null, converter);
        }
    }

    /**
     * 显示默认的样式
     */
    public static <T> BottomListDialog show(AppCompatActivity activity, String title, String message, List<T> data, int layoutId, RecyclerView.ItemDecoration decoration, Function<T> converter) {
        synchronized (BottomListDialog.class) {
            // This path builds its own adapter from layoutId and the converter instead of taking
            // one.
            Builder<T> builder = new Builder<T>(layoutId, converter)
                    .setTitle(title)
                    .setMessage(message)
                    .setData(data)
                    .setItemDecoration(decoration);

            final BottomListDialog dialog = builder.build();
            dialog.show(activity);
            return dialog;
        }
    }

    /**
     * 显示默认的样式
     */
    public static <T> BottomListDialog show(AppCompatActivity activity, T[] data, ListItemAdapter<T> adapter) {
        synchronized (BottomListDialog.class) {
            return show(activity, null, data, adapter);
        }
    }

    /**
     * 显示默认的样式
     */
    public static <T> BottomListDialog show(AppCompatActivity activity, int title, T[] data, ListItemAdapter<T> adapter) {
        synchronized (BottomListDialog.class) {
            // The title resource is resolved before delegating. Arrays.asList wraps the array
            // without copying it and throws on a null array.
            return show(activity, activity.getString(title), null, Arrays.asList(data), adapter);
        }
    }

    /**
     * 显示默认的样式
     */
    public static <T> BottomListDialog show(AppCompatActivity activity, String title, T[] data, ListItemAdapter<T> adapter) {
        synchronized (BottomListDialog.class) {
            return show(activity, title, null, Arrays.asList(data), adapter);
        }
    }

    /**
     * 显示默认的样式
     */
    public static <T> BottomListDialog show(AppCompatActivity activity, String title, ListItemAdapter<T> adapter, RecyclerView.ItemDecoration decoration) {
        synchronized (BottomListDialog.class) {
            // A null list leaves the adapter's current data as it is, because setData ignores
            // null.
            return show(activity, title, null, null, adapter, decoration);
        }
    }

    /**
     * 显示默认的样式
     */
    public static <T> BottomListDialog show(AppCompatActivity activity, String title, ListItemAdapter<T> adapter) {
        synchronized (BottomListDialog.class) {
            // An empty list likewise keeps whatever data the adapter already holds, since setData
            // skips empty input.
            return show(activity, title, null, Collections.emptyList(), adapter);
        }
    }

    /**
     * 显示默认的样式
     */
    public static <T> BottomListDialog show(AppCompatActivity activity, String title, String message, T[] data, ListItemAdapter<T> adapter, int visibleItemCount) {
        synchronized (BottomListDialog.class) {
            // Of the overloads, only this one and those taking visibleItemCount set a row cap.
            Builder<T> builder = new BottomListDialog.Builder<>(adapter)
                    .setTitle(title)
                    .setMessage(message)
                    .setData(Arrays.asList(data)).setItemsVisibleCount(visibleItemCount);
            final BottomListDialog dialog = builder.build();
            dialog.show(activity);
            return dialog;
        }
    }

    /**
     * 显示默认的样式
     */
    public static <T> BottomListDialog show(AppCompatActivity activity, List<T> data, ListItemAdapter<T> adapter) {
        synchronized (BottomListDialog.class) {
            return show(activity, null, null, data, adapter);
        }
    }

    /**
     * 显示默认的样式
     */
    public static <T> BottomListDialog show(AppCompatActivity activity, String title, List<T> data, ListItemAdapter<T> adapter) {
        synchronized (BottomListDialog.class) {
            return show(activity, title, null, data, adapter);
        }
    }

    /**
     * 显示默认的样式
     */
    public static <T> BottomListDialog show(AppCompatActivity activity, String title, String message, List<T> data, ListItemAdapter<T> adapter) {
        synchronized (BottomListDialog.class) {
            return show(activity, title, message, data, adapter, null);
        }
    }

    /**
     * 显示默认的样式
     */
    public static <T> BottomListDialog show(AppCompatActivity activity, String title, String message, List<T> data, ListItemAdapter<T> adapter, RecyclerView.ItemDecoration decoration) {
        synchronized (BottomListDialog.class) {
            // The other list-based overloads end up here, so each of them uses a caller-supplied
            // adapter and no row cap.
            Builder<T> builder = new BottomListDialog.Builder<>(adapter)
                    .setTitle(title)
                    .setMessage(message)
                    .setData(data).setItemDecoration(decoration);
            final BottomListDialog dialog = builder.build();
            dialog.show(activity);
            return dialog;
        }
    }

    public static <T> BottomListDialog show(AppCompatActivity activity, String title, ListItemAdapter<T> adapter, RecyclerView.ItemDecoration decoration, int footerViewLayoutId, int maxHeight) {
        synchronized (BottomListDialog.class) {
            Builder<T> builder = new BottomListDialog.Builder<>(adapter)
                    .setTitle(title)
                    .setItemDecoration(decoration)
                    .setFooterViewLayoutId(footerViewLayoutId)
                    .setMaxHeight(maxHeight);
            final BottomListDialog dialog = builder.build();
            dialog.show(activity);
            return dialog;
        }
    }

    public static <T> BottomListDialog show(AppCompatActivity activity, String title, ListItemAdapter<T> adapter, int footerViewLayoutId, int maxHeight) {
        synchronized (BottomListDialog.class) {
            Builder<T> builder = new BottomListDialog.Builder<>(adapter)
                    .setTitle(title)
                    .setFooterViewLayoutId(footerViewLayoutId)
                    .setMaxHeight(maxHeight);
            final BottomListDialog dialog = builder.build();
            dialog.show(activity);
            return dialog;
        }
    }

    public static <T> BottomListDialog show(AppCompatActivity activity, String title, int visibleItemCount, ListItemAdapter<T> adapter) {
        synchronized (BottomListDialog.class) {
            Builder<T> builder = new BottomListDialog.Builder<>(adapter)
                    .setTitle(title).setItemsVisibleCount(visibleItemCount);
            final BottomListDialog dialog = builder.build();
            dialog.show(activity);
            return dialog;
        }
    }

    public static <T> BottomListDialog show(AppCompatActivity activity, String title, ListItemAdapter<T> adapter, RecyclerView.ItemDecoration decoration, int footerViewLayoutId, int maxHeight, int contentTopPadding, int visibleItemCount) {
        synchronized (BottomListDialog.class) {
            Builder<T> builder = new BottomListDialog.Builder<>(adapter)
                    .setTitle(title)
                    .setItemDecoration(decoration)
                    .setFooterViewLayoutId(footerViewLayoutId)
                    .setMaxHeight(maxHeight).setContentPaddingTop(contentTopPadding)
                    .setItemsVisibleCount(visibleItemCount);
            final BottomListDialog dialog = builder.build();
            dialog.show(activity);
            return dialog;
        }
    }

    /**
     * This is the only overload that sets a fixed window height.
     */
    public static <T> BottomListDialog show(AppCompatActivity activity, String title, ListItemAdapter<T> adapter, int height) {
        synchronized (BottomListDialog.class) {
            Builder<T> builder = new BottomListDialog.Builder<>(adapter)
                    .setTitle(title)
                    .setHeight(height);
            final BottomListDialog dialog = builder.build();
            dialog.show(activity);
            return dialog;
        }
    }

    @Override
    protected int getGravity() {
        // onStart applies this gravity, pinning the window to the bottom of the screen.
        return Gravity.BOTTOM;
    }

    /**
     * 扩展BaseQuick 用于为Listview中的Item初始化(逻辑实现线监听器)，
     *
     * @param <T>
     */
    public abstract static class ListItemAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
        public ListItemAdapter(int layoutResId) {
            super(layoutResId);
        }
    }

    /**
     * 建造者模式创建Builder
     *
     * @param <T>
     */
    public static class Builder<T> {
        private final ListItemAdapter<T> mItemAdapter;
        private String mTitle;
        private String mMessage;
        private RecyclerView.ItemDecoration mItemDecoration;
        private int mFooterViewLayoutId = 0;
        private int mMaxHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height;
        private int mItemsVisibleCount;
        private int mContentPaddingTop;
        /**
         * The caller's adapter is used as is, including any data it already holds.
         */
        public Builder(ListItemAdapter<T> itemAdapter) {
            mItemAdapter = itemAdapter;
        }


        /**
         * The converter is wrapped in an anonymous adapter. A null converter leaves rows unbound,
         * shown as inflated.
         */
        public Builder(int layoutId, Function<T> converter) {
            mItemAdapter = new ListItemAdapter<T>(layoutId) {
                @Override
                protected void convert(BaseViewHolder helper, T item) {
                    if (converter != null) {
                        converter.convert(helper, item);
                    }
                }
            };

        }

        /**
         * Null or empty input keeps the adapter's existing data instead of clearing it. Otherwise
         * the list goes to setNewInstance.
         */
        public Builder<T> setData(List<T> dataSource) {
            if (dataSource == null || dataSource.isEmpty()) {
                return this;
            }
            mItemAdapter.setNewInstance(dataSource);
            return this;
        }

        public Builder<T> setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder<T> setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder<T> setItemDecoration(RecyclerView.ItemDecoration ItemDecoration) {
            this.mItemDecoration = ItemDecoration;
            return this;
        }

        public Builder<T> setFooterViewLayoutId(@LayoutRes int footerViewLayoutId) {
            this.mFooterViewLayoutId = footerViewLayoutId;
            return this;
        }

        public Builder<T> setMaxHeight(@Px int maxHeight) {
            this.mMaxHeight = maxHeight;
            return this;
        }

        public Builder<T> setHeight(@Px int height) {
            this.height = height;
            return this;
        }


        public Builder<T> setItemsVisibleCount(int visibleCount) {
            this.mItemsVisibleCount = visibleCount;
            return this;
        }

        public Builder<T> setContentPaddingTop(@Px int height) {
            this.mContentPaddingTop = height;
            return this;
        }

        /**
         * Each call creates a new dialog that shares this builder's adapter.
         */
        public BottomListDialog build() {
            return new BottomListDialog(this);
        }
    }

    /**
     * Item点击事件
     */
    public interface OnItemClickListener {
        /**
         * @param dialog   dialog
         * @param adapter  adapter
         * @param view     view
         * @param position position
         */
        void onItemClick(BottomListDialog dialog, ListItemAdapter<?> adapter, View view, int position);
    }

    /**
     * Footerview 的创建
     */
    public interface OnFooterViewCreatedListener {
        /**
         * contentView is the root of the inflated footer.
         */
        void onCreated(BottomListDialog dialog, @NonNull View contentView);
    }

    /**
     * Item方法实现
     *
     * @param <T>
     */
    public interface Function<T> {

        /**
         * Called for each row bind with that row's holder and item.
         */
        void convert(BaseViewHolder helper, T item);
    }
}
