/*
 * Inflates a title-and-switch row into itself, then sets the title text and the starting switch
 * image from XML attributes. All three constructors pass their arguments to init, so every
 * instance is filled the same way. After that, toggle swaps the image between fixed on and off
 * drawables.
 */
package com.lanmenex.smartlife.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.lanmenex.smartlife.common.R;

/**
 * A row with a title on the left and a switch image that can be toggled on or off.
 */
public class ItemSwitchView extends RelativeLayout {
    private AppCompatImageView mSwitchStatus;
    private TextView mTitleView;
    private Drawable switchSrc;

    public ItemSwitchView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public ItemSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ItemSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Passing this as the root attaches the layout's children directly to this view, which is
        // why the findViewById calls below can find the title and status views.
        LayoutInflater.from(context).inflate(R.layout.layout_item_switch_view, this);
        mTitleView = findViewById(R.id.tv_title);
        mSwitchStatus = findViewById(R.id.iv_status);

        // Reading with defStyleAttr lets a theme attribute supply defaults. When attrs is null
        // (the one-argument constructor), or an attribute is unset, getDrawable and getString
        // return null. The array is recycled once both values have been read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemSwitchView,
                defStyleAttr, 0);
        switchSrc = typedArray.getDrawable(R.styleable.ItemSwitchView_switchSrc);
        String title = typedArray.getString(R.styleable.ItemSwitchView_leftTitle);
        typedArray.recycle();
        mTitleView.setText(title);
        mSwitchStatus.setBackground(switchSrc);
    }

    /**
     * Only the image changes; no on/off flag is stored, so callers keep the state themselves.
     * After the first call, the switchSrc drawable from XML is no longer shown.
     */
    public void toggle(boolean isEnable) {
        if (isEnable)
            mSwitchStatus.setBackground(getResources().getDrawable(R.mipmap.ic_switch_on));
        else
            mSwitchStatus.setBackground(getResources().getDrawable(R.mipmap.ic_switch_off));
    }

}
