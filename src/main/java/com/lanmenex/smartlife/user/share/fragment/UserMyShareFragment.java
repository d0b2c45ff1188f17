/*
 * Shows the devices and groups the current account shares with others, grouped into named sections
 * with a nested list in each. The data comes from the share LiveData of the host's
 * UserShareViewModel. Each row shows the item's name, how many users it is shared with, its icon,
 * and a group marker when its type is "zdk_group". Tapping a row opens the share detail route
 * through ARouter with that item's id, a group flag and its shared user list.
 */
package com.lanmenex.smartlife.user.share.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.common.utils.GlideApp;
import com.lanmenex.smartlife.sdk.user.WCloudUserShareInfo;
import com.lanmenex.smartlife.user.R;
import com.lanmenex.smartlife.user.databinding.UserShareFragmentBinding;
import com.lanmenex.smartlife.user.share.UserShareViewModel;
import com.lanmenex.smartlife.user.share.data.ShareItemEntity;

public class UserMyShareFragment extends BaseMvvmFragment<UserMyShareViewModel, UserShareFragmentBinding> {

    private UserShareViewModel userShareViewModel;
    private final ShareAdapter mAdapter = new ShareAdapter();
    private View emptyView;

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_share_fragment;
    }

    @Override
    public void initView() {
        // Taken from the root scope so the fragment observes the same share data as its host;
        // initViewObservable subscribes through this field.
        userShareViewModel = getRootViewModel(UserShareViewModel.class);
        mDataBinding.list.setLayoutManager(new LinearLayoutManager(requireContext()));
        mDataBinding.list.setAdapter(mAdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    private void openShareDetail(WCloudUserShareInfo item) {
        // Starts the detail route for a result from the activity, passing deviceId, whether the
        // item is a group, and the list of users it is shared with as extras.
        ARouter.getInstance()
                .build("/user/share/device_detail")
                .withString("deviceId", item.getDevice_id())
                .withBoolean("isGroup", "zdk_group".equalsIgnoreCase(item.getDevice_type()))
                .withObject("sharedUserList", item.getShared_user_list())
                .navigation(requireActivity(), 99);
    }

    @Override
    protected void initViewObservable() {
        userShareViewModel.getShareLiveData().observe(this, shareItemEntities -> {
            try {
                if (shareItemEntities == null || shareItemEntities.isEmpty()) {
                    // The stub can be inflated only once, so the inflated view is cached in
                    // emptyView and shown again on later empty results.
                    if (emptyView == null && mDataBinding.viewStub.getViewStub() != null) {
                        emptyView = mDataBinding.viewStub.getViewStub().inflate();
                    }
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    if (emptyView != null) {
                        emptyView.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                LogUtils.e(e);
            }
            // This also runs for null or empty data, so an empty result replaces the sections
            // shown before.
            mAdapter.setNewInstance(shareItemEntities);
        });
    }

    /**
     * One shared device or group row. The count text formats the size of its shared user list, so
     * a list of 2 users is shown through the count string with 2.
     */
    static class ShareItemAdapter extends BaseQuickAdapter<WCloudUserShareInfo, BaseViewHolder> {

        public ShareItemAdapter() {
            super(R.layout.user_my_share_list_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, WCloudUserShareInfo item) {
            TextView deviceName = (TextView) holder.getView(R.id.user_my_share_device);
            deviceName.setText(item.getName());
            holder.setText(R.id.user_my_share_count, holder.itemView.getResources().getString(R.string.user_share_my_share_count, item.getShared_user_list().size()));

            GlideApp.with(holder.itemView)
                    .load(item.getIcon())
                    .circleCrop()
                    .placeholder(R.mipmap.ic_user_header_placeholder)
                    .into(((ImageView) holder.getView(R.id.device_icon)));

            deviceName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, "zdk_group".equalsIgnoreCase(item.getDevice_type()) ? R.mipmap.ic_home_group : 0, 0);

            // The divider is hidden only on the last row: with 4 items, the row at position 3 gets
            // none.
            holder.setVisible(R.id.divider, getItemPosition(item) != getDefItemCount() - 1);
        }
    }

    /**
     * Outer adapter with one section per entity, titled with the entity's plain name and holding a
     * nested list of its shared items.
     */
    class ShareAdapter extends BaseQuickAdapter<ShareItemEntity<WCloudUserShareInfo>, BaseViewHolder> {

        public ShareAdapter() {
            super(R.layout.user_my_share_list_layout);
        }

        @Override
        protected void convert(BaseViewHolder holder, ShareItemEntity<WCloudUserShareInfo> item) {
            holder.setText(R.id.user_nick_name, item.getName());
            RecyclerView listView = holder.getView(R.id.user_share_list);
            // Recycled section views keep their layout manager and adapter, so each is created
            // only on the first bind.
            if (listView.getLayoutManager() == null) {
                listView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
            }
            ShareItemAdapter adapter = (ShareItemAdapter) listView.getAdapter();
            if (adapter == null) {
                adapter = new ShareItemAdapter();
                listView.setAdapter(adapter);
            }
            // Clicks on the whole row, not on a child view, open the detail page; the listener is
            // attached again on each bind and reads the item from the nested adapter by position.
            adapter.setOnItemClickListener((baseQuickAdapter, v, position) -> {
                ShareItemAdapter itemAdapter = ((ShareItemAdapter) baseQuickAdapter);
                WCloudUserShareInfo shareInfo = itemAdapter.getItem(position);

                openShareDetail(shareInfo);
            });
            adapter.setNewInstance(item.getShareInfoList());
        }
    }

}
