/*
 * Shows the devices and groups that other users have shared with the current account, with one
 * section per sharer and a nested list in each. The section data comes from the host's
 * UserShareViewModel, while unbinding goes through this fragment's own UserMyAcceptViewModel.
 * Tapping a row's action icon opens a confirmation dialog, and confirming starts the unbind. When
 * the view model reports "unBindSuccess", the fragment calls initData on the host
 * UserShareActivity.
 */
package com.lanmenex.smartlife.user.share.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.common.utils.GlideApp;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.sdk.user.WCloudUserShareInfo;
import com.lanmenex.smartlife.user.R;
import com.lanmenex.smartlife.user.databinding.UserShareFragmentBinding;
import com.lanmenex.smartlife.user.share.UserShareActivity;
import com.lanmenex.smartlife.user.share.UserShareViewModel;
import com.lanmenex.smartlife.user.share.data.ShareItemEntity;

public class UserMyAcceptFragment extends BaseMvvmFragment<UserMyAcceptViewModel, UserShareFragmentBinding> {

    private UserShareViewModel userShareViewModel;
    private final AcceptAdapter mAdapter = new AcceptAdapter();
    private View emptyView;

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_share_fragment;
    }

    @Override
    public void initView() {
        // Fetched from the root scope so this fragment reads the same accept data as its host;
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

    private void unbindDevice(WCloudUserShareInfo item) {
        // Passes 0 in place of a message resource; only the confirm button starts the unbind for
        // the chosen item.
        MessageDialog.show(((AppCompatActivity) requireActivity()), R.string.family_room_delete_title, 0, R.string.confirm)
                .setConfirmClickListener(baseDialog -> mViewModel.unbind(item));
    }

    @Override
    protected void initViewObservable() {
        mViewModel.getUnBindEvent().observe(this, (tag) -> {
            // Only the exact tag "unBindSuccess" triggers a reload, and only when the host
            // activity is a UserShareActivity.
            if (tag.equals("unBindSuccess") && requireActivity() instanceof UserShareActivity) {
                ((UserShareActivity) requireActivity()).initData();
            }
        });
        userShareViewModel.getAcceptLiveData().observe(this, shareItemEntities -> {
            try {
                if (shareItemEntities == null || shareItemEntities.isEmpty()) {
                    // A ViewStub inflates only once, after which the binding's getViewStub returns
                    // null, so the inflated view is kept in emptyView and reused on later empty
                    // results.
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
            // This runs for empty and null data too, so an empty result replaces any sections
            // shown before.
            mAdapter.setNewInstance(shareItemEntities);

        });
    }

    /**
     * Renders one shared device or group row inside a sharer section; a device type equal to
     * "zdk_group", ignoring case, adds the group icon after the name.
     */
    static class AcceptItemAdapter extends BaseQuickAdapter<WCloudUserShareInfo, BaseViewHolder> {

        public AcceptItemAdapter() {
            super(R.layout.user_my_accept_list_item);
            addChildClickViewIds(R.id.action_iv);
        }

        @Override
        protected void convert(BaseViewHolder holder, WCloudUserShareInfo item) {
            TextView deviceName = (TextView) holder.getView(R.id.device_name);
            deviceName.setText(item.getName());
            GlideApp.with(holder.itemView)
                    .load(item.getIcon())
                    .placeholder(R.mipmap.ic_user_header_placeholder)
                    .into(((ImageView) holder.getView(R.id.device_icon)));

            deviceName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, "zdk_group".equalsIgnoreCase(item.getDevice_type()) ? R.mipmap.ic_home_group : 0, 0);

            // Hides the divider only on the last row: with 3 items, the row at position 2 gets
            // none.
            holder.setVisible(R.id.divider, getItemPosition(item) != getDefItemCount() - 1);
        }
    }

    /**
     * Outer adapter with one row per sharer, titled with the sharer's name in the accept-from
     * string and holding a nested RecyclerView of that sharer's items.
     */
    class AcceptAdapter extends BaseQuickAdapter<ShareItemEntity<WCloudUserShareInfo>, BaseViewHolder> {

        public AcceptAdapter() {
            super(R.layout.user_my_share_list_layout);
        }

        @Override
        protected void convert(BaseViewHolder holder, ShareItemEntity<WCloudUserShareInfo> item) {
            holder.setText(R.id.user_nick_name, holder.itemView.getResources().getString(R.string.user_share_my_accept_from, item.getName()));
            RecyclerView listView = holder.getView(R.id.user_share_list);
            // Recycled rows keep their layout manager and adapter, so these are created only the
            // first time a row view is bound.
            if (listView.getLayoutManager() == null) {
                listView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
            }
            AcceptItemAdapter adapter = (AcceptItemAdapter) listView.getAdapter();
            if (adapter == null) {
                adapter = new AcceptItemAdapter();
                listView.setAdapter(adapter);
            }
            // Set again on every bind; the clicked item is read from the nested adapter by
            // position, so it always comes from this section's current list.
            adapter.setOnItemChildClickListener((baseQuickAdapter, v, position) -> {
                AcceptItemAdapter itemAdapter = ((AcceptItemAdapter) baseQuickAdapter);
                WCloudUserShareInfo shareInfo = itemAdapter.getItem(position);

                unbindDevice(shareInfo);
            });
            adapter.setNewInstance(item.getShareInfoList());
        }
    }
}
