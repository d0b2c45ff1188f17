/*
 * Second step of the modify flow. It lists the rooms from the shared ModifyViewModel and lets the
 * user pick at most one. On next it either assigns the device to that room or, with nothing
 * picked, asks the view model to move on. A dialog creates a new room through the same view model,
 * and the room list observer refreshes the adapter when the data changes. The selection lives only
 * in the adapter's selectPosition index: the click listener toggles it and convert reads it when
 * binding each row.
 */
package com.lanmenex.smartlife.device.modify.fragments;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.common.mvvm.viewmodel.CommonViewModel;
import com.lanmenex.smartlife.common.utils.GlideApp;
import com.lanmenex.smartlife.common.widget.dialog.CommonEditDialog;
import com.lanmenex.smartlife.data.database.entity.RoomDetail;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.databinding.DeviceConnectModifyRoomFragmentBinding;
import com.lanmenex.smartlife.device.modify.ModifyViewModel;

import org.jetbrains.annotations.NotNull;

@Route(path = "/device/connect_modify_room")
public class ModifyRoomFragmentFragment
        extends BaseMvvmFragment<CommonViewModel, DeviceConnectModifyRoomFragmentBinding> {

    private ModifyViewModel mRootViewModel;
    /**
     * Created with the fragment rather than the view, so the selection index lives as long as the
     * fragment instance.
     */
    private final RoomAdapter mAdapter = new RoomAdapter();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mRootViewModel = getRootViewModel(ModifyViewModel.class);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_connect_modify_room_fragment;
    }

    @Override
    public void initView() {
        setTitle(R.string.device_select_room);
        mDataBinding.list.setLayoutManager(new LinearLayoutManager(requireContext()));
        mDataBinding.list.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        mDataBinding.btnNext.setOnClickListener(v -> {
            // -1 means no room is chosen; no room change is requested and the flow moves on with
            // navigate(1).
            if (mAdapter.selectPosition == -1) {
                mRootViewModel.navigate(1);
            } else {
                mRootViewModel.modifyDeviceRoom(mAdapter.getItem(mAdapter.selectPosition));
            }
        });
        // The dialog's confirmed text becomes the new room name. If the view model then updates
        // getRoomList, the observer below redraws the list.
        mDataBinding.btnAddRoom.setOnClickListener(v -> CommonEditDialog.show((AppCompatActivity) requireActivity(),
                R.string.edit_name, R.string.room_name_hint,
                value -> mRootViewModel.createNewRoom(value.toString())));
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Tapping the selected row clears the selection, and tapping another row moves it. For
            // example, with selectPosition 2, tapping 2 gives -1 and tapping 0 gives 0.
            mAdapter.selectPosition = position == mAdapter.selectPosition ? -1 : position;
            // Every row is rebound so the previously selected row also loses its selected state,
            // not just the tapped one.
            mAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initViewObservable() {
        mRootViewModel.getRoomList().observe(this, roomDetails -> {
            // On a null or empty list, the empty view is removed and set again before its title is
            // filled in with the room-empty text. The adapter's data is left untouched in this
            // case.
            if (roomDetails == null || roomDetails.isEmpty()) {
                mAdapter.removeEmptyView();
                mAdapter.setEmptyView(R.layout.layout_empty_view);
                // The title is looked up by android.R.id.title and may not exist in the empty
                // layout, hence the null check.
                TextView textView = mAdapter.getEmptyLayout().findViewById(android.R.id.title);
                if (textView != null) {
                    textView.setText(R.string.room_empty);
                }
            } else {
                mAdapter.setNewInstance(roomDetails);
            }
        });
        mRootViewModel.getDeviceDetail().observe(this, deviceDetail -> {
            if (deviceDetail == null) return;
            GlideApp.with(this)
                    .load(deviceDetail.getIcon())
                    .placeholder(R.mipmap.ic_product_default)
                    .fitCenter()
                    .into(mDataBinding.topPanel.icon);
        });
    }

    @Override
    protected boolean enableToolbar() {
        return true;
    }

    static class RoomAdapter extends BaseQuickAdapter<RoomDetail, BaseViewHolder> {
        /**
         * Adapter position of the chosen room, or -1 when none is chosen.
         */
        int selectPosition = -1;

        public RoomAdapter() {
            super(R.layout.device_select_room_list_item);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder holder, RoomDetail roomDetail) {
            holder.setText(android.R.id.title, roomDetail.getName());
            // A row is marked selected when its item's position in the adapter data equals
            // selectPosition, so only one row is highlighted at a time.
            holder.itemView.setSelected(getItemPosition(roomDetail) == selectPosition);
        }
    }
}
