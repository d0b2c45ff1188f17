/*
 * Lists the current home's rooms, each row showing a device count and a horizontal strip of device
 * icons, and sends taps to room screens. It reads the shared FamilyMainViewModel fetched in
 * initView. initViewObservable then feeds the room list into RoomAdapter and caches the house
 * detail used for permission checks. The header opens room management, a row opens room detail,
 * and an empty list shows an inflated stub with a create button. RoomAdapter binds each room and
 * keeps one nested RoomDeviceAdapter per row to load the icons.
 */
package com.lanmenex.smartlife.family.main.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.common.mvvm.viewmodel.CommonViewModel;
import com.lanmenex.smartlife.common.mvvm.viewmodel.ViewModelFactory;
import com.lanmenex.smartlife.common.utils.GlideApp;
import com.lanmenex.smartlife.common.utils.ToastExUtils;
import com.lanmenex.smartlife.common.widget.recycleview.CommonDividerItemDecoration;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.data.database.entity.RoomAndDeviceList;
import com.lanmenex.smartlife.family.R;
import com.lanmenex.smartlife.family.databinding.FamilyMainRoomFragmentBinding;
import com.lanmenex.smartlife.family.main.FamilyMainViewModel;

import java.util.List;

@Route(path = "/family/main_rooms")
public class FamilyRoomsFragment extends BaseMvvmFragment<CommonViewModel, FamilyMainRoomFragmentBinding> {

    private final RoomAdapter mAdapter = new RoomAdapter();

    private FamilyMainViewModel mRootViewModel;
    /**
     * Updated by the house observer; null until its first emission, and while null both the header
     * and the empty-view button allow navigation.
     */
    private HouseDetail mHouseDetail;

    /**
     * Inflated from the stub on the first empty list; after that it is only shown or hidden.
     */
    private View emptyView;

    @Override
    protected boolean enableToolbar() {
        return false;
    }

    @Override
    public void initData() {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.family_main_room_fragment;
    }

    @Override
    public void initView() {
        // Must be set before initViewObservable, which returns early while this is null.
        mRootViewModel = getRootViewModel(ViewModelFactory.getInstance(requireActivity().getApplication()),
                FamilyMainViewModel.class);
        mDataBinding.list.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Draws a divider between room rows using the room divider drawable.
        mDataBinding.list.addItemDecoration(new CommonDividerItemDecoration(requireContext(), 1)
                .setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.family_main_room_divider)));
        addHeaderAndFooterView();
        mAdapter.setHeaderWithEmptyEnable(true);
        mAdapter.setHeaderViewAsFlow(true);
        mDataBinding.list.setAdapter(mAdapter);
    }

    private void addHeaderAndFooterView() {
        // Inflated against the list without attaching it, so the adapter owns it as a header.
        View headerView = getLayoutInflater().inflate(R.layout.family_main_room_header, mDataBinding.list, false);
        headerView.setOnClickListener(v -> {
            // Nothing happens until the view model holds a house, because that house's id is sent
            // to the manager route.
            if (mRootViewModel == null || mRootViewModel.getHouseDetail().getValue() == null) {
                return;
            }
            // With no cached house yet the tap is allowed; a known house must report isMaster,
            // otherwise a permission toast is shown.
            if (mHouseDetail == null || mHouseDetail.isMaster()) {
                ARouter.getInstance().build("/room/manager")
                        .withInt("houseId", mRootViewModel.getHouseDetail().getValue().getHouseId())
                        .navigation();
            } else {
                ToastExUtils.showCustomToast(requireActivity(),2, R.string.family_no_add_device_permission);
            }
        });
        mAdapter.addHeaderView(headerView);

        // A blank spacer dp_14 high after the last room.
        View footerView = new View(requireContext());
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(R.dimen.dp_14)));
        mAdapter.addFooterView(footerView);
    }

    @Override
    public void initListener() {
        mAdapter.setOnItemClickListener((adapter, view, position) -> openRoomDetail(position));
    }

    private void openRoomDetail(int position) {
        RoomAndDeviceList listModel = mAdapter.getItem(position);
        // Rows without a room detail are ignored; isMaster below defaults to false when no house
        // has been seen.
        if (listModel == null || listModel.roomDetail == null) {
            return;
        }
        ARouter.getInstance().build("/room/detail")
                .withInt("id", listModel.roomDetail.getRoomId())
                .withBoolean("isMaster", mHouseDetail != null && mHouseDetail.isMaster())
                .navigation();
    }

    @Override
    protected void initViewObservable() {
        if (mRootViewModel == null) {
            return;
        }
        mRootViewModel.getRoomList().observe(this, new Observer<List<RoomAndDeviceList>>() {
            @Override
            public void onChanged(List<RoomAndDeviceList> list) {
                // Same empty-list handling as the device tab, with the title and button texts
                // changed for rooms.
                if (list == null || list.isEmpty()) {
                    if (emptyView == null && mDataBinding.viewStub.getViewStub() != null) {
                        emptyView = mDataBinding.viewStub.getViewStub().inflate();
                        TextView createBtn = emptyView.findViewById(R.id.rb_add);
                        ((TextView) emptyView.findViewById(R.id.title)).setText(getResources().getText(R.string.room_empty));
                        createBtn.setText(getResources().getText(R.string.family_room_create));
                        createBtn.setOnClickListener(v -> {
                            // This check compares owner and user ids rather than isMaster; a null
                            // house lets navigation proceed, and the manager route is opened
                            // without a house id.
                            if (mHouseDetail != null && !TextUtils.equals(mHouseDetail.getOwnerId(),
                                    mHouseDetail.getUserId())) {
                                ToastExUtils.showCustomToast(requireActivity(),2, R.string.family_no_add_device_permission);
                                return;
                            }
                            ARouter.getInstance().build("/room/manager")
                                    .navigation();
                        });
                    }
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    if (emptyView != null) {
                        emptyView.setVisibility(View.GONE);
                    }
                }
                // The list is passed through unchanged, null included.
                mAdapter.setNewInstance(list);
            }
        });

        mRootViewModel.getHouseDetail().observe(this, new Observer<HouseDetail>() {
            @Override
            public void onChanged(HouseDetail houseDetail) {
                mHouseDetail = houseDetail;
            }
        });
    }

    static class RoomAdapter extends BaseQuickAdapter<RoomAndDeviceList, BaseViewHolder> {
        public RoomAdapter() {
            super(R.layout.family_main_room_list_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, RoomAndDeviceList item) {
            // A null device list counts as zero devices.
            int size = item.deviceDetailList == null ? 0 : item.deviceDetailList.size();
            helper.setText(android.R.id.title, item.roomDetail.getName());
            // Quantity 2 is used for more than one device, otherwise 1. For 0 or 1 devices the
            // singular form is formatted with that number; for 3 the plural form is formatted with
            // 3.
            helper.setText(android.R.id.summary, helper.itemView.getResources().getQuantityString(R.plurals.count_device, size > 1 ? 2 : 1, size));
            RecyclerView list = helper.findView(android.R.id.list);
            // View holders are recycled, so the nested list's layout manager, adapter, divider and
            // touch forwarding are set up only on first bind; later binds only swap the data.
            if (list.getLayoutManager() == null) {
                list.setLayoutManager(new LinearLayoutManager(list.getContext(), LinearLayoutManager.HORIZONTAL, false));
            }
            RoomDeviceAdapter adapter = (RoomDeviceAdapter) list.getAdapter();
            if (adapter == null) {
                Context context = list.getContext();
                adapter = new RoomDeviceAdapter();
                list.addItemDecoration(new CommonDividerItemDecoration(context, 0)
                        .setDrawable(ContextCompat.getDrawable(context, R.drawable.family_main_room_device_divider)));
                list.setAdapter(adapter);
                // Forward touches on the device strip to the room row
                list.setOnTouchListener((v, event) -> helper.itemView.onTouchEvent(event));
            }
            // Clears any item click on the nested adapter, so device icons have no tap handler of
            // their own.
            adapter.setOnItemClickListener(null);
            // Replaces the strip's data with this room's devices; a null list is passed through.
            adapter.setNewInstance(item.deviceDetailList);
        }
    }

    static class RoomDeviceAdapter extends BaseQuickAdapter<DeviceDetail, BaseViewHolder> {
        public RoomDeviceAdapter() {
            super(R.layout.family_main_room_device_list_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, DeviceDetail item) {
            ImageView icon = helper.findView(android.R.id.icon);
            // Icons are cached on disk in all forms and show the default product image until they
            // load.
            GlideApp.with(icon)
                    .load(item.getIcon())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.ic_product_default)
                    .fitCenter()
                    .into(icon);
        }
    }
}
