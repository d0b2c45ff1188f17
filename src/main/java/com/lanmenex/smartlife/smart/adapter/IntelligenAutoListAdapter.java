/*
 * Renders a list of automatically triggered scenes in a RecyclerView. Each row shows the scene's
 * name and either an enable switch or, for recommended scenes without an action, an add label.
 * refreshData installs the list, and getItemViewType sorts each entry into the recommended or
 * custom type by its trigger type. onCreateViewHolder inflates the layout for that type, and
 * onBindViewHolder fills the row and routes its taps and switch changes to the
 * OnItemClickListener. The listener receives the scene object taken from the list when the row was
 * bound.
 */
package com.lanmenex.smartlife.smart.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneInfo;
import com.lanmenex.smartlife.smart.R;
import com.lanmenex.smartlife.smart.constant.SceneTriggerMode;
import com.lanmenex.ui.button.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Both scene row kinds use CustomizeViewHolder and differ only in the inflated layout.
 * Recommended-row binding changes tvAdd's visibility, so the layout for that type has to contain
 * the add label.
 */
public class IntelligenAutoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int RECOMMEND_SCENE_GROUP_HEADER = 1;
    public static final int RECOMMEND_SCENE_GROUP = 2;
    public static final int CUSTOMIZE_SCENE_GROUP_HEADER = 3;
    public static final int CUSTOMIZE_SCENE_GROUP = 4;

    private Context mContext;
    private OnItemClickListener itemClickListener;
    /**
     * Starts as an empty list, so getItemCount is 0 until refreshData supplies data.
     */
    private List<WCloudSceneInfo> mList = new ArrayList<>();

    /**
     * Every tap and switch change calls the listener without a null check, so the listener passed
     * in must not be null.
     */
    public IntelligenAutoListAdapter(Context context, OnItemClickListener listener) {
        this.mContext = context;
        this.itemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Header types are never returned here.
        return mList.get(position).getType() == SceneTriggerMode.TRIGGER_AUTO_RECOMMEND.getValue() ? RECOMMEND_SCENE_GROUP : CUSTOMIZE_SCENE_GROUP;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both header types inflate the same header layout, while the two scene types inflate
        // different row layouts into the same holder class.
        switch (viewType) {
            case RECOMMEND_SCENE_GROUP_HEADER:
                return new IntelligenAutoListAdapter.GroupHeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.smart_intelligent_list_header, parent, false));
            case RECOMMEND_SCENE_GROUP:
                return new IntelligenAutoListAdapter.CustomizeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.smart_auto_scene_item, parent, false));
            case CUSTOMIZE_SCENE_GROUP_HEADER:
                return new IntelligenAutoListAdapter.GroupHeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.smart_intelligent_list_header, parent, false));
            case CUSTOMIZE_SCENE_GROUP:
                return new IntelligenAutoListAdapter.CustomizeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.smart_auto_custom_scene_item, parent, false));
        }

        return  null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Branches on the type the holder was created with, which getItemViewType worked out for
        // this same position.
        switch (holder.getItemViewType()) {
            case RECOMMEND_SCENE_GROUP_HEADER:
                ((GroupHeaderViewHolder) holder).groupHeaderTitle.setText(mContext.getString(R.string.scene_recommend_title));
                break;
            case RECOMMEND_SCENE_GROUP:
                CustomizeViewHolder recommendHolder = (CustomizeViewHolder) holder;
                WCloudSceneInfo sceneInfo = mList.get(position);
                if(sceneInfo == null){
                    return;
                }
                if (!TextUtils.isEmpty(sceneInfo.getScene_name())) {
                    recommendHolder.tvSceneName.setText(sceneInfo.getScene_name());
                }
                // A has_action of 2 shows the add label and hides the switch, and any other value
                // does the reverse, so only one of the two is visible.
                recommendHolder.tvAdd.setVisibility(sceneInfo.getHas_action() == 2 ? View.VISIBLE : View.GONE);
                recommendHolder.switchCompat.setVisibility(sceneInfo.getHas_action() == 2 ? View.GONE : View.VISIBLE);
                // The previous row's listener is detached first, so setting a recycled switch to
                // this scene's state cannot report a change for the scene the holder showed
                // before.
                recommendHolder.switchCompat.setOnCheckedChangeListener(null);
                // The switch is checked only when enable is exactly 1, so values of 0 or 2 both
                // show it off.
                recommendHolder.switchCompat.toggleImmediatelyNoEvent(sceneInfo.getEnable() != 1 ? false : true);
                recommendHolder.switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // Turns the new state into the listener's action code: checked gives 1 and
                        // unchecked gives 2.
                        itemClickListener.onSwitch(sceneInfo,b?1:2);
                    }
                });
                // The anonymous listeners capture this row's scene, and rebinding the holder
                // replaces them with listeners for the new scene.
                recommendHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(sceneInfo);
                    }
                });
                break;
            case CUSTOMIZE_SCENE_GROUP_HEADER:
                ((GroupHeaderViewHolder) holder).groupHeaderTitle.setText(mContext.getString(R.string.scene_customize_title));
                break;
            case CUSTOMIZE_SCENE_GROUP:
                CustomizeViewHolder customizeViewHolder = (CustomizeViewHolder) holder;
                WCloudSceneInfo customsceneInfo = mList.get(position);
                if(customsceneInfo == null){
                    return;
                }
                if (!TextUtils.isEmpty(customsceneInfo.getScene_name())) {
                    customizeViewHolder.tvSceneName.setText(customsceneInfo.getScene_name());
                }
                // Custom rows never change the visibility of the switch or the add label.
                customizeViewHolder.switchCompat.setOnCheckedChangeListener(null);
                customizeViewHolder.switchCompat.toggleImmediatelyNoEvent(customsceneInfo.getEnable() != 1 ? false : true);
                customizeViewHolder.switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        itemClickListener.onSwitch(customsceneInfo,b?1:2);
                    }
                });
                customizeViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(customsceneInfo);
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 when refreshData was given null.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Keeps a reference to the caller's list instead of copying it, then notifyDataSetChanged
     * makes RecyclerView rebind every row.
     */
    public void refreshData(List<WCloudSceneInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * Header holder whose title is set from a string resource chosen by the header type.
     */
    public class GroupHeaderViewHolder extends RecyclerView.ViewHolder{

        TextView groupHeaderTitle;
        public GroupHeaderViewHolder(View itemView) {
            super(itemView);
            groupHeaderTitle = itemView.findViewById(R.id.tv_group_title);
        }

    }


    public class CustomizeViewHolder extends RecyclerView.ViewHolder{

        TextView tvSceneName;
        ImageView ivSceneBg;
        ImageView ivExecute;
        TextView tvAdd;
        SwitchButton switchCompat;

        /**
         * Refers to the same view as the base class's itemView, stored in a field of the same
         * name.
         */
        View itemView;

        public CustomizeViewHolder(View itemView) {
            super(itemView);
            tvSceneName = itemView.findViewById(R.id.tv_scene_name);
            ivSceneBg = itemView.findViewById(R.id.iv_scene_bg);
            ivExecute = itemView.findViewById(R.id.iv_scene_execute);
            tvAdd = itemView.findViewById(R.id.tv_recommend_scene_add);
            switchCompat = itemView.findViewById(R.id.switch_enable);

            this.itemView = itemView;
        }
    }

    /**
     * Callbacks for row taps and switch changes, each receiving the scene that was bound to the
     * row.
     */
    public interface OnItemClickListener {
        void onItemClick(WCloudSceneInfo info);
        void onSwitch(WCloudSceneInfo info,int action); //1:enable  2:disable
    }

}
