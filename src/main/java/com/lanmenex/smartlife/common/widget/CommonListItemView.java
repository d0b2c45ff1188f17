/*
 * A settings-style list row built by inflating a fixed layout into this ConstraintLayout, with an
 * optional icon, a title, detail text, a red-dot image, a trailing extra slot and a slot for a
 * custom detail view. During construction, styled attributes choose the texts, colors, sizes,
 * margins, orientation and extra-slot type, and these are applied through the same setters used
 * afterwards. setOrientation rewires the title and detail constraints so the detail sits either
 * under the title (vertical) or on the same line, pushed right against the extra slot
 * (horizontal). The extra slot holds nothing, a right arrow, a reused checkbox, or views added
 * through setCustomView, which are accepted only while the type is custom.
 */
package com.lanmenex.smartlife.common.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanmenex.smartlife.common.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CommonListItemView extends ConstraintLayout {
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    public static final int EXTRA_TYPE_NONE = 0;
    public static final int EXTRA_TYPE_ARROW = 1;
    public static final int EXTRA_TYPE_SWITCH = 2;
    public static final int EXTRA_TYPE_CUSTOM = 3;

    private AppCompatImageView mIcon;
    private TextView mTitleView;
    private TextView mDetailView;
    private int mExtraType = EXTRA_TYPE_NONE;
    private AppCompatImageView mRedDotView;
    private int mOrientation = -1;
    /**
     * Gap between title and detail, applied only in vertical orientation.
     */
    private int mVerticalMargin = 0;
    /**
     * Detail's right margin in horizontal orientation; its default of 4 is raw pixels.
     */
    private int mDetailMarginRight = 0;

    private FrameLayout mExtraContentView;
    /**
     * Created the first time the switch type is chosen, then reused, so its checked state survives
     * type changes.
     */
    private AppCompatCheckBox mCheckBox;
    private FrameLayout mDetailExtraContentView;

    /**
     * Source-only retention: the IntDef is a lint check on call sites, and any int still compiles.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({VERTICAL, HORIZONTAL})
    public @interface CommonListItemViewOrientation {

    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({EXTRA_TYPE_NONE, EXTRA_TYPE_ARROW, EXTRA_TYPE_SWITCH, EXTRA_TYPE_CUSTOM})
    public @interface CommonListItemViewType {
    }

    public CommonListItemView(Context context) {
        this(context, null);
    }

    public CommonListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Attaching to this view makes the layout's children direct children here. Every
        // findViewById below depends on those IDs existing in layout_list_item, or the later calls
        // fail with null.
        LayoutInflater.from(context).inflate(R.layout.layout_list_item, this, true);
        mIcon = findViewById(R.id.list_item_image);
        mTitleView = findViewById(R.id.list_item_text_view);
        mDetailView = findViewById(R.id.list_item_detail);
        mExtraContentView = findViewById(R.id.list_item_extra_view);
        mRedDotView = findViewById(R.id.list_item_red_dot);
        mDetailExtraContentView = findViewById(R.id.list_item_detail_extra_view);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonListItemView, defStyleAttr, 0);

        Drawable iconDrawable = a.getDrawable(R.styleable.CommonListItemView_icon);
        // -1 is the no-tint sentinel checked in setIconDrawableTint. As an ARGB int it equals
        // opaque white, so an explicit white tint is treated as none.
        int tint = a.getColor(R.styleable.CommonListItemView_icon_tint, -1);
        String titleText = a.getString(R.styleable.CommonListItemView_title);
        int titleColor = a.getColor(R.styleable.CommonListItemView_titleTextColor,
                context.getResources().getColor(R.color.color_black));
        // Resolved to whole pixels; the detail size below uses getDimension and keeps the
        // fraction.
        float titleTextSize = a.getDimensionPixelSize(R.styleable.CommonListItemView_titleTextSize,
                (int) context.getResources().getDimension(R.dimen.sp_16));

        String detailText = a.getString(R.styleable.CommonListItemView_detail);
        float detailTextSize = a.getDimension(R.styleable.CommonListItemView_detailTextSize,
                (int) context.getResources().getDimension(R.dimen.sp_14));
        int detailColor = a.getColor(R.styleable.CommonListItemView_detailTextColor,
                context.getResources().getColor(R.color.color_black));
        int type = a.getInteger(R.styleable.CommonListItemView_extra_view_type, 0);
        int orientation = a.getInteger(R.styleable.CommonListItemView_orientation, HORIZONTAL);
        mVerticalMargin = (int) a.getDimension(R.styleable.CommonListItemView_verticalMargin, 0);
        mDetailMarginRight = (int) a.getDimension(R.styleable.CommonListItemView_detailMarginRight, 4);

        int style = Typeface.NORMAL;
        // The typeface is replaced only when the attribute is present; otherwise the layout's own
        // style stays.
        if (a.hasValue(R.styleable.CommonListItemView_title_TextStyle)) {
            style = a.getInt(R.styleable.CommonListItemView_title_TextStyle, Typeface.NORMAL);
            mTitleView.setTypeface(Typeface.defaultFromStyle(style));
        }
        int titleMarginLeft = 0;
        if (a.hasValue(R.styleable.CommonListItemView_titleTextMarginLeft)) {
            // Inside hasValue the fallback argument is never used. Without the attribute, 0 is
            // applied by setTitleViewMargin below.
            titleMarginLeft = a.getDimensionPixelOffset(R.styleable.CommonListItemView_titleTextMarginLeft, R.dimen.dp_10);
        }
        a.recycle();

        mTitleView.setText(titleText);
        mTitleView.setTextColor(titleColor);
        // The sizes are already in pixels, so PX avoids the default SP unit scaling them a second
        // time.
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        mDetailView.setText(detailText);
        mDetailView.setTextColor(detailColor);
        mDetailView.setTextSize(TypedValue.COMPLEX_UNIT_PX, detailTextSize);
        // mOrientation starts at -1 (none applied yet), so the first call always sets the
        // constraints for the given orientation, vertical or horizontal.
        setOrientation(orientation);
        setIconDrawable(iconDrawable);
        // Runs after setIconDrawable because a tint forces the icon visible, even when a null
        // drawable just hid it.
        setIconDrawableTint(tint);
        setExtraContentView(type);
        // -1 leaves the title's right margin from the layout untouched, since only positive values
        // are written.
        setTitleViewMargin(titleMarginLeft,-1);
    }

    public void setOrientation(@CommonListItemViewOrientation int orientation) {
        // Re-applying the same orientation is skipped, so constraints changed by hand since then
        // are not overwritten.
        if (mOrientation == orientation) {
            return;
        }
        mOrientation = orientation;
        LayoutParams titleParams = (LayoutParams) mTitleView.getLayoutParams();
        LayoutParams detailParams = (LayoutParams) mDetailView.getLayoutParams();
        LayoutParams extraParams = (LayoutParams) mExtraContentView.getLayoutParams();
        // The title's bottom is tied to the detail's top, and both join a packed vertical chain,
        // so the two lines center as one block. The detail is left-aligned under the title with
        // bias 0.
        if (orientation == VERTICAL) {
            titleParams.horizontalChainStyle = LayoutParams.UNSET;
            titleParams.verticalChainStyle = LayoutParams.CHAIN_PACKED;
            titleParams.bottomToBottom = LayoutParams.UNSET;
            titleParams.bottomToTop = mDetailView.getId();
            // 数据部分--上下布局
            detailParams.horizontalChainStyle = LayoutParams.UNSET;
            detailParams.verticalChainStyle = LayoutParams.CHAIN_PACKED;
            detailParams.leftToRight = LayoutParams.UNSET;
            detailParams.leftToLeft = mTitleView.getId();
            detailParams.horizontalBias = 0f;
            detailParams.topToTop = LayoutParams.UNSET;
            detailParams.topToBottom = mTitleView.getId();
            detailParams.leftMargin = 0;
            detailParams.topMargin = mVerticalMargin;
        } else {
            titleParams.horizontalChainStyle = LayoutParams.CHAIN_SPREAD_INSIDE;
            titleParams.verticalChainStyle = LayoutParams.UNSET;
            titleParams.topToTop = LayoutParams.PARENT_ID;
            titleParams.bottomToBottom = LayoutParams.PARENT_ID;
            titleParams.bottomToTop = LayoutParams.UNSET;
            titleParams.horizontalBias = 0f;

            // 数据部分--左右布局
            detailParams.horizontalChainStyle = LayoutParams.CHAIN_SPREAD_INSIDE;
            detailParams.verticalChainStyle = LayoutParams.UNSET;
            detailParams.leftToRight = mTitleView.getId();
            detailParams.rightToLeft = mExtraContentView.getId();
            detailParams.leftToLeft = LayoutParams.UNSET;
            detailParams.horizontalBias = 1f;
            detailParams.topToTop = LayoutParams.PARENT_ID;
            detailParams.bottomToBottom = LayoutParams.PARENT_ID;
            detailParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
            detailParams.topMargin = 0;
            // Copies the title's margin at this moment. In init this runs before
            // setTitleViewMargin, so the detail gets the layout's title margin, not the
            // attribute's value.
            detailParams.leftMargin = titleParams.leftMargin;
            detailParams.rightMargin = mDetailMarginRight;

        }
        // Setting the params back is what requests a new layout; the fields edited above do
        // nothing until then.
        mTitleView.setLayoutParams(titleParams);
        mDetailView.setLayoutParams(detailParams);
        // End gravity is applied in both orientations.
        mDetailView.setGravity(Gravity.END);
        mExtraContentView.setLayoutParams(extraParams);
    }

    private void setTitleViewMargin(int titleMarginLeft,int detailMarginRight) {
        LayoutParams titleViewLayoutParams = (LayoutParams) mTitleView.getLayoutParams();
        titleViewLayoutParams.leftMargin = titleMarginLeft;
        if(detailMarginRight>0){
            titleViewLayoutParams.rightMargin = detailMarginRight;
        }
        mTitleView.setLayoutParams(titleViewLayoutParams);
    }

    /**
     * Only updates the detail's params in vertical mode, without setLayoutParams, so the change
     * shows on the next layout pass. The stored value is used whenever vertical orientation is
     * later applied.
     */
    public void setVerticalMargin(int value) {
        if (mVerticalMargin == value) {
            return;
        }
        mVerticalMargin = value;

        LayoutParams detailParams = (LayoutParams) mDetailView.getLayoutParams();
        if (mOrientation == VERTICAL) {
            detailParams.topMargin = mVerticalMargin;
        }
    }


    /**
     * A null drawable hides the icon with GONE, so the constraints close up its space.
     */
    public void setIconDrawable(Drawable icon) {
        if (icon == null) {
            mIcon.setVisibility(GONE);
        } else {
            mIcon.setImageDrawable(icon);
            mIcon.setVisibility(VISIBLE);
        }
    }

    /**
     * A null Integer throws NullPointerException when unboxed in the comparison. Any other value
     * except -1 tints the icon and forces it visible.
     */
    public void setIconDrawableTint(Integer color) {
        if (color != -1) {
            mIcon.setImageTintList(ColorStateList.valueOf(color));
            mIcon.setVisibility(VISIBLE);
        }
    }

    /**
     * Only exactly VISIBLE counts; INVISIBLE and GONE both return false.
     */
    public boolean isRedDogVisible() {
        return mRedDotView.getVisibility() == View.VISIBLE;
    }

    public void setRedDotViewVisibility(int visibility) {
        mRedDotView.setVisibility(visibility);
    }

    /**
     * Clearing first means switching type drops the previous content, including custom views, and
     * a fresh arrow view is built on each switch to the arrow type.
     */
    private void setExtraContentView(@CommonListItemViewType int type) {
        mExtraContentView.removeAllViews();
        mExtraType = type;
        switch (type) {
            case EXTRA_TYPE_ARROW:
                AppCompatImageView appCompatImageView = getArrowImageView();
                mExtraContentView.addView(appCompatImageView);
                mExtraContentView.setVisibility(VISIBLE);
                break;
            case EXTRA_TYPE_SWITCH:
                if (mCheckBox == null) {
                    mCheckBox = new AppCompatCheckBox(getContext());
                    mCheckBox.setLayoutParams(getExtraLayoutParams());
                    mCheckBox.setBackground(null);
                }
                mExtraContentView.addView(mCheckBox);
                mExtraContentView.setVisibility(VISIBLE);
                break;
            // Left empty; content arrives through setCustomView, which checks mExtraType set
            // above.
            case EXTRA_TYPE_CUSTOM:
                // 自定义控件通过 setCustomView 添加
                mExtraContentView.setVisibility(VISIBLE);
                break;
            case EXTRA_TYPE_NONE:
            default:
                mExtraContentView.setVisibility(GONE);
                break;
        }
        // 更改详情与父控件右侧距离
        LayoutParams detailParams = (LayoutParams) mDetailView.getLayoutParams();
        // ConstraintLayout uses goneRightMargin only while the detail's right-side target is GONE.
        // The non-zero value therefore matters once the slot is later hidden, e.g. through
        // setExtraViewVisibility.
        if (mExtraContentView.getVisibility() == GONE) {
            detailParams.goneRightMargin = 0;
        } else {
            detailParams.goneRightMargin = ((LayoutParams) mRedDotView.getLayoutParams()).rightMargin;
        }
    }

    /**
     * Returns a new wrap-content instance on each call, so the arrow and the checkbox never share
     * one params object.
     */
    public ViewGroup.LayoutParams getExtraLayoutParams() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        return params;
    }

    private AppCompatImageView getArrowImageView() {
        AppCompatImageView arrowImageView = new AppCompatImageView(getContext());
        arrowImageView.setLayoutParams(getExtraLayoutParams());
        arrowImageView.setScaleType(ImageView.ScaleType.CENTER);
        arrowImageView.setImageResource(R.drawable.ic_arrow_right);
        return arrowImageView;
    }

    public void setExtraType(@CommonListItemViewType int type) {
        setExtraContentView(type);
    }

    /**
     * Ignored unless the type is custom. Each call adds another child, and the FrameLayout stacks
     * them on top of each other.
     */
    public void setCustomView(View view) {
        if (mExtraType == EXTRA_TYPE_CUSTOM) {
            mExtraContentView.addView(view);
        }
    }

    /**
     * Does nothing until the switch type has created the checkbox; after that the drawable sticks
     * even if the type changes.
     */
    public void setSwitchButtonDrawable(Drawable buttonDrawable) {
        if (mCheckBox != null) {
            mCheckBox.setButtonDrawable(buttonDrawable);
        }
    }

    public void setRedDot(Drawable drawable) {
        mRedDotView.setImageDrawable(drawable);
    }

    public void setRedDot(@DrawableRes int resId) {
        mRedDotView.setImageResource(resId);
    }

    public void setDetail(String text) {
        mDetailView.setText(text);
    }

    public void setDetail(@StringRes int resId) {
        mDetailView.setText(resId);
    }


    /**
     * Hides the text detail for good, since no method here shows it again, and each call appends
     * another child.
     */
    public void setCustomDetailView(@NonNull View view) {
        mDetailView.setVisibility(View.GONE);
        mDetailExtraContentView.addView(view);
        mDetailExtraContentView.setVisibility(VISIBLE);
    }

    public View getCustomDetailView() {
        // Returns only the first child, or null when no custom detail view was added.
        return mDetailExtraContentView.getChildAt(0);
    }

    public String getTitleText() {
        return mTitleView != null ? mTitleView.getText().toString() : "";
    }

    public String getDetailText() {
        return mDetailView != null ? mDetailView.getText().toString() : "";
    }

    public void setExtraViewVisibility(int visibility) {
        if (mExtraContentView != null) {
            mExtraContentView.setVisibility(visibility);
        }
    }

    public FrameLayout getExtraView() {
        return mExtraContentView;
    }

    public TextView getDetailView() {
        return mDetailView;
    }

    public FrameLayout getCustomView() {
        return mDetailExtraContentView;
    }
}
