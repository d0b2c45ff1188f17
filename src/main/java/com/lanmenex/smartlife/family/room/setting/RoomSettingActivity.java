/*
 * Drives a settings screen for one room: the room's name, the devices already in it, and the
 * house's other devices, each row carrying an add or a delete button. initView wires two
 * RecyclerViews, and initViewObservable subscribes to two view-model queries built once from
 * roomId and houseId, so those fields must hold their values before that call. Taps go back to the
 * view model: the name dialog renames the room, delete takes a device out of its room, and add
 * moves a device into this room, after a confirm dialog if it already has a room. mRoomDetail is
 * the shared state between the observers and the listeners, and it stays null until the room query
 * first returns a room.
 */
package com.lanmenex.smartlife.family.room.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.utils.GlideApp;
import com.lanmenex.smartlife.common.utils.ResUtil;
import com.lanmenex.smartlife.common.widget.dialog.CommonEditDialog;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.common.widget.recycleview.CommonDividerItemDecoration;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.RoomDetail;
import com.lanmenex.smartlife.family.R;
import com.lanmenex.smartlife.family.databinding.FamilyRoomSettingActivityBinding;

@Route(path = "/room/setting")
public class RoomSettingActivity extends BaseMvvmActivity<RoomSettingViewModel, FamilyRoomSettingActivityBinding> {
    /**
     * One row layout serves both lists; isNotAdded picks the add icon and the device's current
     * room caption, and otherwise rows get the delete icon and no caption.
     */
    static class DeviceAdapter extends BaseQuickAdapter<DeviceDetail, BaseViewHolder> {

        private boolean isNotAdded;

        public DeviceAdapter() {this(false);}

        public DeviceAdapter(boolean notAdded) {
            super(R.layout.family_room_setting_list_item);
            isNotAdded = notAdded;
            // Registers the action button so that taps on it reach each adapter's
            // setOnItemChildClickListener.
            addChildClickViewIds(R.id.action_btn);
        }

        @Override
        protected void convert(BaseViewHolder helper, DeviceDetail item) {
            ImageView iconView = (ImageView)helper.findView(android.R.id.icon);
            GlideApp.with(helper.itemView)
                    .load(item.getIcon())
                    .placeholder(R.mipmap.ic_product_default)
                    .fitCenter()
                    .into(iconView);
            helper.setText(android.R.id.title, item.getName());
            // The icon is set on every bind because rows are recycled between positions.
            helper.setImageResource(R.id.action_btn, isNotAdded ? com.lanmenex.smartlife.recource.R.drawable.ic_item_add : com.lanmenex.smartlife.recource.R.drawable.svg_item_delete);
            View title = helper.findView(android.R.id.title);
            ConstraintLayout.LayoutParams titleLp = (ConstraintLayout.LayoutParams) title.getLayoutParams();
            if (isNotAdded) {
                helper.setText(android.R.id.summary, item.getRoomName());
                helper.setVisible(android.R.id.summary, !TextUtils.isEmpty(item.getRoomName()));
                // Example: a device whose room name is empty gets a hidden summary and bias -1f,
                // the same as added-list rows, while a room name such as "Kitchen" shows the
                // summary and sets bias 0f.
                titleLp.verticalBias = TextUtils.isEmpty(item.getRoomName()) ? -1f : 0f;
            } else {
                titleLp.verticalBias = -1;
            }
            // Setting the params again makes the changed bias take effect; both branches set the
            // bias so that a recycled row never keeps an old value.
            title.setLayoutParams(titleLp);

        }
    }

    /**
     * Devices already in this room, with delete buttons; mNotAddDeviceAdapter holds the house's
     * other devices, with add buttons.
     */
    private final DeviceAdapter mAddDeviceAdapter = new DeviceAdapter();
    private final DeviceAdapter mNotAddDeviceAdapter = new DeviceAdapter(true);
    /**
     * Set from the first room result that is not null; while it is null both button listeners do
     * nothing.
     */
    private RoomDetail mRoomDetail;
    /**
     * Inflated from the ViewStub on the first toggleEmptyView call; a stub can inflate only once,
     * so the null check keeps later calls reusing this view.
     */
    private View mEmptyView;
    private TextView mEmptyTextView;

    int roomId;

    int houseId;

    @Override
    public void initView() {
        // The loading page stays up until the room query first emits.
        showLoadingPage();
        // One divider decoration is shared by both lists.
        final CommonDividerItemDecoration dividerItemDecoration = new CommonDividerItemDecoration(getApplicationContext(), RecyclerView.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.family_room_setting_divider));
        mDataBinding.roomAddDeviceList.addItemDecoration(dividerItemDecoration);
        mDataBinding.roomAddDeviceList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mDataBinding.roomAddDeviceList.setAdapter(mAddDeviceAdapter);

        mDataBinding.roomNotAddDeviceList.addItemDecoration(dividerItemDecoration);
        mDataBinding.roomNotAddDeviceList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mDataBinding.roomNotAddDeviceList.setAdapter(mNotAddDeviceAdapter);
    }

    /**
     * Shows either the not-added list or the "no device" empty view, never both.
     */
    private void toggleEmptyView(boolean visible) {
        mDataBinding.roomNotAddDeviceList.setVisibility(visible ? View.GONE : View.VISIBLE);
        if (mEmptyView == null) {
            mEmptyView = mDataBinding.emptyViewStub.getViewStub().inflate();
            mEmptyTextView = mEmptyView.findViewById(android.R.id.title);
            mEmptyTextView.setText(R.string.not_device);
        }
        mEmptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        mDataBinding.modifyName.setOnClickListener(v -> {
            // The dialog is prefilled with the name shown now, and t is the text the user entered.
            CommonEditDialog.show(this, getString(R.string.edit_name),
                    mDataBinding.roomName.getText().toString(),
                    getString(R.string.room_name_hint), true, t -> {
                mViewModel.modifyName(roomId, t.toString());
            });
        });

        mAddDeviceAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (mRoomDetail == null) return;
            // Passing a null room takes the tapped device out of this room.
            mViewModel.modifyDeviceRoom(mAddDeviceAdapter.getItem(position), null);
        });

        mNotAddDeviceAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (mRoomDetail == null) return;
            final DeviceDetail deviceDetail = mNotAddDeviceAdapter.getItem(position);
            // A positive roomId marks a device already placed in another room, so the user
            // confirms the move first; a device with no room moves straight away.
            if (deviceDetail.getRoomId() > 0) {
                MessageDialog.show(this, getString(R.string.family_room_device_modify_tips, deviceDetail.getRoomName()))
                        .setConfirmClickListener(v -> {
                            mViewModel.modifyDeviceRoom(deviceDetail, mRoomDetail);
                        });
            } else {
                mViewModel.modifyDeviceRoom(deviceDetail, mRoomDetail);
            }
        });
    }

    @Override
    protected void initViewObservable() {
        // On a null result or a null roomDetail the added list is hidden, and mRoomDetail keeps
        // whatever value it had.
        mViewModel.getRoomAndDeviceList(roomId, houseId).observe(this, roomAndDeviceList -> {
            hideLoadingPage();
            if (roomAndDeviceList != null && roomAndDeviceList.roomDetail != null) {
                mRoomDetail = roomAndDeviceList.roomDetail;
                mAddDeviceAdapter.setNewInstance(roomAndDeviceList.deviceDetailList);
                // Example: an empty or null device list hides both the section title and the list.
                toggleAddedDeviceListVisible(roomAndDeviceList.deviceDetailList != null && !roomAndDeviceList.deviceDetailList.isEmpty());
                mDataBinding.roomName.setText(roomAndDeviceList.roomDetail.getName());
            } else {
                toggleAddedDeviceListVisible(false);
            }
        });

        // This query takes houseId first, the reverse of the room query above.
        mViewModel.getOtherDeviceList(houseId, roomId).observe(this, deviceDetails -> {
            mNotAddDeviceAdapter.setNewInstance(deviceDetails);
            toggleEmptyView(deviceDetails.isEmpty());
        });

        // Errors from rename or move appear as a toast, with the text looked up from the error
        // code.
        mViewModel.getShowErrorViewEvent().observe(this,
                errorObserver -> ToastUtils.showShort(ResUtil.getErrorMessageByCode(getApplicationContext(), errorObserver.code)));
        mViewModel.getShowLoadingViewEvent().observe(this,this::toggleLoading);
    }

    /**
     * Hides or shows the section title and the added list together.
     */
    private void toggleAddedDeviceListVisible(boolean visible) {
        mDataBinding.addDeviceListTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
        mDataBinding.roomAddDeviceList.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.family_room_setting_activity;
    }

    private boolean isModify = false;
}
