/*
 * Shows the current user's houses in two lists, one for houses the user owns and one for houses
 * the user has joined, and opens the create or settings screens from them. The view model derives
 * both lists from one database-backed house list, and the observers push each list into its own
 * ManagerAdapter. The loading page shown in initView is hidden when that underlying list emits.
 * Tapping a row routes to the settings screen with that row's house id, and the create button
 * routes to the create screen, both with request code 99.
 */
package com.lanmenex.smartlife.family.manager;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.bar.TitleBar;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.widget.recycleview.CommonDividerItemDecoration;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.family.R;
import com.lanmenex.smartlife.family.databinding.FamilyManagerActivityBinding;

/**
 * Uses two instances of the same adapter type, one per list, so each RecyclerView keeps its own
 * data.
 */
@Route(path = "/family/manager")
public class FamilyManagerActivity extends BaseMvvmActivity<FamilyManagerViewModel, FamilyManagerActivityBinding> {
    /**
     * Feeds familyMyselfList with houses whose owner id equals the user id, while mJoinedAdapter
     * feeds familyJoinedList with all other houses.
     */
    private final ManagerAdapter mCreatedAdapter = new ManagerAdapter();
    private final ManagerAdapter mJoinedAdapter = new ManagerAdapter();
    boolean hasChange = false;

    @Override
    protected int getContentLayoutId() {
        return R.layout.family_manager_activity;
    }

    @Override
    public void initView() {
        // The loading page covers the content until the house list observer at the end of
        // initViewObservable hides it.
        showLoadingPage();
        // The listener and empty title are set only when the binding's toolBar is a TitleBar;
        // enableToolbar returns false, so this is the bar the screen uses.
        if (mDataBinding.toolBar instanceof TitleBar) {
            mTitleBar = mDataBinding.toolBar;
            mTitleBar.setOnTitleBarListener(this);
            setTitle("");
        }
        // With a null parent the inflated view has no layout params, so they are given here: -1 is
        // MATCH_PARENT width, -2 is WRAP_CONTENT height, pinned to the parent's top and start, and
        // index 0 places it before the other children.
        final View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.family_switch_pendant, null);
        final ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(-1, -2);
        params.topToTop = ConstraintSet.PARENT_ID;
        params.startToStart = ConstraintSet.PARENT_ID;
        mRootView.addView(view, 0, params);

        // One decoration instance is shared by both lists.
        final CommonDividerItemDecoration decoration = new CommonDividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.family_change_list_divider));
        mDataBinding.listContent.familyMyselfList.addItemDecoration(decoration);
        mDataBinding.listContent.familyMyselfList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mDataBinding.listContent.familyMyselfList.setAdapter(mCreatedAdapter);

        mDataBinding.listContent.familyJoinedList.addItemDecoration(decoration);
        mDataBinding.listContent.familyJoinedList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mDataBinding.listContent.familyJoinedList.setAdapter(mJoinedAdapter);

        // getItem(i) reads the adapter's current data, so the id is that of the row in the list
        // most recently set by the observer.
        mCreatedAdapter.setOnItemClickListener((adapter, view1, i) -> {
            openSetting(mCreatedAdapter.getItem(i).getHouseId());
        });

        mJoinedAdapter.setOnItemClickListener((adapter, view1, i) -> {
            openSetting(mJoinedAdapter.getItem(i).getHouseId());
        });
    }

    /**
     * Passes the house id under the key "id" and starts the settings route for a result with
     * request code 99.
     */
    private void openSetting(int id) {
        ARouter.getInstance().build("/family/setting")
                .withInt("id", id)
                .navigation(this, 99);
    }

    @Override
    public void initListener() {
        mDataBinding.btnCreate.setOnClickListener(view -> {
            ARouter.getInstance().build("/family/create")
                    .navigation(this, 99);
        });
    }

    @Override
    public void initData() {
    mViewModel.loadData();
    }

    @Override
    protected void initViewObservable() {
    mViewModel.getShowInitLoadingViewEvent().observe(this, isShowLoading -> isShowLoading.booleanValue());

    // Each boolean posted by the view model is handed to toggleLoading.
    mViewModel.getShowLoadingViewEvent().observe(this, this::toggleLoading);

        // setNewInstance replaces the adapter's data with the freshly filtered list.
        mViewModel.getOwnHouseList().observe(this, detailList -> {
            mCreatedAdapter.setNewInstance(detailList);
        });

        mViewModel.getJoinHouseList().observe(this, houseDetails -> {
            mJoinedAdapter.setNewInstance(houseDetails);
            // The label and list are hidden together when there are no joined houses, e.g. a user
            // who owns two houses and joined none sees only the created list.
            int visibility = (houseDetails == null || houseDetails.isEmpty()) ? View.GONE : View.VISIBLE;
            mDataBinding.listContent.tvFamilyJoinedLabel.setVisibility(visibility);
            mDataBinding.listContent.familyJoinedList.setVisibility(visibility);
        });

        // Runs on every emission of the unfiltered list; the filtered lists arrive through
        // postValue, so they may be delivered after this.
        mViewModel.getHouseList().observe(this, list -> hideLoadingPage());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected boolean enableToolbar() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Binds one HouseDetail per row, with the house name as the title and the room count as the
     * summary.
     */
    static class ManagerAdapter extends BaseQuickAdapter<HouseDetail, BaseViewHolder> {

        public ManagerAdapter() {
            super(R.layout.family_manger_list_item);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, HouseDetail item) {
            // count > 1 ? 2 : 1 picks the plural quantity, and count itself is the format
            // argument: e.g. 0 or 1 rooms use quantity 1, while 3 rooms use quantity 2 and the
            // text shows 3.
            final int count = item.getRoomNum();
            final Context context = baseViewHolder.itemView.getContext();
            baseViewHolder.setText(android.R.id.title, item.getName());
            baseViewHolder.setText(
                android.R.id.summary,
                context.getResources().getQuantityString(
                    R.plurals.count_room,
                    count > 1 ? 2 : 1,
                    count
                ));
        }
    }
}
