/*
 * Adds a CommonDividerItemDecoration to a RecyclerView, using the vertical direction only when the
 * given string is exactly vertical.
 */
package com.lanmenex.smartlife.common.bindingadapter;

import android.text.TextUtils;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.common.widget.recycleview.CommonDividerItemDecoration;

public class RecyclerViewBindingAdapter {

    public static void addItemDecoration(RecyclerView view, String orientation) {
        // Any other value falls back to horizontal, including null (TextUtils.equals accepts null)
        // and a different case such as Vertical.
        int direction = TextUtils.equals(orientation, "vertical") ? DividerItemDecoration.VERTICAL : DividerItemDecoration.HORIZONTAL;
        CommonDividerItemDecoration itemDecoration = new CommonDividerItemDecoration(view.getContext(), direction);
        view.addItemDecoration(itemDecoration);
    }
}
