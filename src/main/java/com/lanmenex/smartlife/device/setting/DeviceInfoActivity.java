/*
 * Shows a device's details and lets its owner rename it or move it to another room. deviceId and
 * roomId arrive from the intent. initViewObservable observes the view model's record for that id,
 * fills the name, room, product key, IP and MAC rows, and caches the record and its room id for
 * the click handlers. The room list is cached too, so the room dialog opens only once both the
 * list and the record have arrived. A websocket refresh event of type 1 for this device sends the
 * user to the main page and closes the screen.
 */
package com.lanmenex.smartlife.device.setting;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lanmenex.smartlife.common.annotation.BindEventBus;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.utils.ResUtil;
import com.lanmenex.smartlife.common.widget.dialog.BottomListDialogV2;
import com.lanmenex.smartlife.common.widget.dialog.CommonEditDialog;
import com.lanmenex.smartlife.common.ws.WebsocketRefreshEvent;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.RoomDetail;
import com.lanmenex.smartlife.data.entity.Product;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.databinding.DeviceInfoActivityBinding;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 设备信息
 */
@Route(path = "/device/info")
@BindEventBus
public class DeviceInfoActivity extends BaseMvvmActivity<DeviceSettingViewModel, DeviceInfoActivityBinding> implements View.OnClickListener {

    String deviceId;

    /**
     * Starts as the intent extra and is replaced by each device record's room id; the room dialog
     * compares against it to mark the current room and to skip a move to the same room.
     */
    int roomId;

    /**
     * Both stay null until their observers fire.
     */
    List<RoomDetail> mRoomDetails;
    DeviceDetail mDeviceDetail;

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_info_activity;
    }

    @Override
    public void initView() {
        mTitleBar.setTitle(R.string.device_info);
        // The id comes straight from the intent, so this row is filled before the device record
        // loads.
        if (!TextUtils.isEmpty(deviceId)) mDataBinding.tvDeviceUuid.setText(deviceId);
    }

    @Override
    protected void initViewObservable() {
        mViewModel.getDeviceById(deviceId).observe(this, deviceDetail -> {
            if (deviceDetail == null) return;
            mDeviceDetail = deviceDetail;
            // Refreshed on every emission, so the room dialog marks whichever room the latest
            // record reports.
            roomId = mDeviceDetail.getRoomId();
            if (mDeviceDetail != null) {
                if (!TextUtils.isEmpty(mDeviceDetail.getName()))
                    mDataBinding.tvDeviceName.setText(mDeviceDetail.getName());
                if (!TextUtils.isEmpty(mDeviceDetail.getRoomName()))
                    mDataBinding.tvDeviceRoom.setText(mDeviceDetail.getRoomName());
                if (!TextUtils.isEmpty(mDeviceDetail.getProductKey())) {
                    mDataBinding.tvProductkeyInfo.setText(mDeviceDetail.getProductKey());
                }
                // Mesh devices hide the IP row. Their MAC is derived from deviceId: for "A1B2C3"
                // the regex gives "A1:B2:C3", and the lookahead stops a colon after the last pair.
                if(Product.isBleMeshProduct(mDeviceDetail.getDeviceType())){
                    mDataBinding.llDeviceIp.setVisibility(View.GONE);
                    mDataBinding.lineDeviceIp.setVisibility(View.GONE);
                    // 蓝牙 Mesh 设备以 deviceId 每两位加冒号显示为 MAC
                    if (!TextUtils.isEmpty(deviceId)) mDataBinding.tvDeviceMac.setText(deviceId.replaceAll(".{2}(?=.)","$0:"));
                }

                if (!TextUtils.isEmpty(mDeviceDetail.getIp()))
                    mDataBinding.tvDeviceIp.setText(mDeviceDetail.getIp());

                // Checked after the mesh branch, so a non-empty Wi-Fi MAC replaces the MAC text
                // derived from the mesh device id.
                if (!TextUtils.isEmpty(mDeviceDetail.getWifiMac()))
                    mDataBinding.tvDeviceMac.setText(mDeviceDetail.getWifiMac());

                // Runs last among the MAC writers, so for a single-BLE device with a MAC its
                // colon-free form wins, e.g. "AA:BB:CC" becomes "AABBCC".
                if (Product.isSingleBleProduct(mDeviceDetail.getDeviceType())) {
                    mDataBinding.llDeviceIp.setVisibility(View.GONE);
                    mDataBinding.lineDeviceIp.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(mDeviceDetail.getMac())) mDataBinding.tvDeviceMac.setText(mDeviceDetail.getMac().replace(":", ""));
                }

                // Non-owners get a disabled name row and no room row, so they can neither rename
                // nor move the device; nothing here re-enables these views.
                if (!TextUtils.equals(mDeviceDetail.getOwnerId(), mViewModel.getUserId())) {
                    mDataBinding.llDeviceName.setEnabled(false);
                    mDataBinding.arrowDeviceName.setVisibility(View.GONE);
                    mDataBinding.llDeviceRoom.setVisibility(View.GONE);
                    mDataBinding.lineDeviceRoom.setVisibility(View.GONE);
                }
            }
        });
        // Shows a successful rename at once, without waiting for the device record to emit again;
        // an empty returned name leaves the text unchanged.
        mViewModel.getModifyDeviceName().observe(this, wCloudDeviceBasicInfo -> {
            if (!TextUtils.isEmpty(wCloudDeviceBasicInfo.getName()))
                mDataBinding.tvDeviceName.setText(wCloudDeviceBasicInfo.getName());
        });
        mViewModel.getCurHouseAllRooms().observe(this, roomDetails -> mRoomDetails = roomDetails);
        mViewModel.getShowLoadingViewEvent().observe(this, this::toggleLoading);
        // Errors surface only as a toast whose message is looked up from the error code.
        mViewModel.getShowErrorViewEvent().observe(this, e -> ToastUtils.showShort(ResUtil.getErrorMessageByCode(getApplicationContext(), e.code)));
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        mDataBinding.llDeviceName.setOnClickListener(this);
        mDataBinding.llDeviceRoom.setOnClickListener(this);
        // Copies the intent's deviceId, the same value shown in the UUID row.
        mDataBinding.llDeviceUuid.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(deviceId)) {
                ClipboardUtils.copyText(deviceId);
                ToastUtils.showShort(R.string.device_uuid_copy);
            }
        });
        mDataBinding.llProductkeyInfo.setOnClickListener(this);
    }

    private void showSwitchRoomDialog() {
        // Taps are ignored until both the room list and the device record have loaded.
        if (mRoomDetails == null || mDeviceDetail == null) return;
        if (mRoomDetails.isEmpty()) {
            ToastUtils.showShort(R.string.room_empty);
            return;
        }

        BottomListDialogV2.<RoomDetail>with(getString(R.string.device_switch_room),
                (adapter, holder, detail, position) -> {
                    holder.setText(android.R.id.title, detail.getName());
                    // Highlights the room matching roomId and hides the divider under the last
                    // item; with 3 rooms, only positions 0 and 1 show a line.
                    holder.itemView.setSelected(detail.getRoomId() == roomId);
                    holder.setVisible(R.id.line, position != adapter.getItemCount() - 1);
                    return null;
                })
                .setData(mRoomDetails)
                .setOnItemClickListener((dialog, adapter, detail, position) -> {
                    // Picking the current room only closes the dialog, with no request sent.
                    if (detail.getRoomId() != roomId) {
                        mViewModel.modifyDeviceRoom(mDeviceDetail, detail);
                    }
                    dialog.dismiss();
                    return null;
                }).show(this);
    }

    @Override
    public void onClick(View view) {
        if (view == mDataBinding.llDeviceName) {
            // Prefilled with the displayed name; the entered text is trimmed before the rename is
            // sent for deviceId.
            CommonEditDialog.show(this,
                    getString(R.string.edit_name),
                    mDataBinding.tvDeviceName.getText().toString(),
                    getString(R.string.device_name_input_hint), true,
                    sequence -> mViewModel.modifyDeviceName(deviceId, sequence.toString().trim()));
        } else if (view == mDataBinding.llDeviceRoom) {
            showSwitchRoomDialog();
        } else if (view == mDataBinding.llProductkeyInfo) {
            // Copies the product key; the toast reuses the copied-UUID message.
            if (mDeviceDetail != null && !TextUtils.isEmpty(mDeviceDetail.getProductKey())) {
                ClipboardUtils.copyText(mDeviceDetail.getProductKey());
                ToastUtils.showShort(R.string.device_uuid_copy);
            }
        } else if (view == mDataBinding.llDeviceMac) {
            if (!TextUtils.isEmpty(mDeviceDetail.getWifiMac())) {
                ClipboardUtils.copyText(mDeviceDetail.getWifiMac());
                ToastUtils.showShort(R.string.device_uuid_copy);
            }
        }
    }

    /**
     * 收到本设备类型为 1 的刷新事件时返回首页并关闭页面
     *
     * @param event 刷新事件
     */
    @Subscribe
    public void onEvent(WebsocketRefreshEvent event) {
        // Needs both a matching device id and type 1; any other event is ignored.
        if (TextUtils.equals(deviceId, event.getDeviceId()) && event.getType() == 1) {
            ARouter.getInstance().build("/main/index").navigation();
            finish();
        }
    }

}
