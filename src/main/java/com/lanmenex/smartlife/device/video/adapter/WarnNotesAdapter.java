/*
 * Binds CameraWarnNotes items into device_camera_warn_notes_list_item, showing each note's text
 * and icon and mirroring its selection state.
 */
package com.lanmenex.smartlife.device.video.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.common.entity.CameraWarnNotes;
import com.lanmenex.smartlife.device.R;

public class WarnNotesAdapter extends BaseQuickAdapter<CameraWarnNotes, BaseViewHolder> {
    public WarnNotesAdapter() {
        super(R.layout.device_camera_warn_notes_list_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, CameraWarnNotes item) {
        // Selection is set on both the text and icon views, so any selected-state styling in the
        // layout follows item.isSelected() on each rebind.
        View textView = holder.findView(R.id.tv_text);
        textView.setSelected(item.isSelected());
        View iconView = holder.findView(R.id.iv_icon);
        iconView.setSelected(item.isSelected());

        holder.setText(R.id.tv_text, item.getNotesText());
        holder.setBackgroundResource(R.id.iv_icon, item.getImgRes());
    }
}
