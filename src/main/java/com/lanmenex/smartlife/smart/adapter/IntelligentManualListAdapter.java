/*
 * Renders a list of manually triggered scenes in a RecyclerView. Each row shows a name and either
 * an execute icon or, for recommended scenes whose has_action is 2, an add label. refreshData
 * installs the list, and getItemViewType uses the manual-recommended trigger value to choose
 * between recommended and custom rows. onCreateViewHolder inflates the layout for that type, and
 * onBindViewHolder sends icon taps to onExecute and row taps to onItemClick.
 */
package com.lanmenex.smartlife.smart.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneInfo;
import com.lanmenex.smartlife.smart.R;
import com.lanmenex.smartlife.smart.constant.SceneTriggerMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Both scene row kinds share CustomizeViewHolder, which has an execute icon and no switch.
 * Recommended-row binding changes tvAdd's visibility, so that layout has to contain the add label.
 */
public class IntelligentManualListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int RECOMMEND_SCENE_GROUP_HEADER = 1;
    public static final int RECOMMEND_SCENE_GROUP = 2;
    public static final int CUSTOMIZE_SCENE_GROUP_HEADER = 3;
    public static final int CUSTOMIZE_SCENE_GROUP = 4;

    private Context mContext;
    private OnItemClickListener itemClickListener;
    private List<WCloudSceneInfo> mList = new ArrayList<>();

    public IntelligentManualListAdapter(Context context, OnItemClickListener listener) {
        this.mContext = context;
        this.itemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Header types are never returned.
        return mList.get(position).getType() == SceneTriggerMode.TRIGGER_MANUAL_RECOMMEND.getValue() ? RECOMMEND_SCENE_GROUP : CUSTOMIZE_SCENE_GROUP;
    }

    /**
     * Walks the whole list and counts entries whose type equals the manual-recommended value; an
     * empty list gives 0.
     */
    private int getRecommendCount() {
        int recommendCount = 0;
        for (WCloudSceneInfo sceneInfo: mList) {
            if (sceneInfo.getType() == SceneTriggerMode.TRIGGER_MANUAL_RECOMMEND.getValue()) {
                recommendCount ++;
            }
        }
        return recommendCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Headers share one layout, while recommended and custom scenes inflate separate row
        // layouts into the same holder class.
        switch (viewType) {
            case RECOMMEND_SCENE_GROUP_HEADER:
                return new GroupHeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.smart_intelligent_list_header, parent, false));
            case RECOMMEND_SCENE_GROUP:
                return new CustomizeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.smart_manual_scene_item, parent, false));
            case CUSTOMIZE_SCENE_GROUP_HEADER:
                return new GroupHeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.smart_intelligent_list_header, parent, false));
            case CUSTOMIZE_SCENE_GROUP:
                return new CustomizeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.smart_custom_scene_item, parent, false));
        }

        return  null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Branches on the type fixed when the holder was created, which getItemViewType worked out
        // for this position.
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
                // A has_action of 2 shows the add label and hides the execute icon, so a hidden
                // icon's click listener cannot be reached.
                recommendHolder.tvAdd.setVisibility(sceneInfo.getHas_action() == 2 ? View.VISIBLE : View.GONE);
                recommendHolder.ivExecute.setVisibility(sceneInfo.getHas_action() == 2 ? View.GONE : View.VISIBLE);
                // A tap on the icon reports the scene to onExecute, while a tap elsewhere on the
                // row reports it to onItemClick.
                recommendHolder.ivExecute.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onExecute(sceneInfo);
                    }
                });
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
                // Custom rows never hide the execute icon, so it keeps the visibility the layout
                // gives it.
                customizeViewHolder.ivExecute.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onExecute(customsceneInfo);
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
        return mList == null ? 0 : mList.size();
    }

    /**
     * Stores the caller's list reference rather than a copy, then asks RecyclerView to rebind all
     * rows.
     */
    public void refreshData(List<WCloudSceneInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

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

        View itemView;

        public CustomizeViewHolder(View itemView) {
            super(itemView);
            tvSceneName = itemView.findViewById(R.id.tv_scene_name);
            ivSceneBg = itemView.findViewById(R.id.iv_scene_bg);
            ivExecute = itemView.findViewById(R.id.iv_scene_execute);
            tvAdd = itemView.findViewById(R.id.tv_recommend_scene_add);

            this.itemView = itemView;
        }
    }

    /**
     * Callbacks for row taps and execute-icon taps, each receiving the scene bound to the row.
     */
    public interface OnItemClickListener{
        void onItemClick(WCloudSceneInfo info);
        void onExecute(WCloudSceneInfo info);
    }

}
