/*
 * Renders CameraWarnNotes entries as text rows with the selected one marked; the camera message
 * fragment uses it for its device filter popup.
 */
package com.lanmenex.smartlife.user.message.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.common.entity.CameraWarnNotes;
import com.lanmenex.smartlife.user.R;

public class WarnNotesAdapter extends BaseQuickAdapter<CameraWarnNotes, BaseViewHolder> {
    public WarnNotesAdapter() {
        super(R.layout.user_message_type_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CameraWarnNotes item) {
        helper.findView(R.id.tv_text).setSelected(item.isSelected());
        helper.setText(R.id.tv_text, item.getNotesText() );
    }
}
