/*
 * Shows one room's name and its devices in a two-column grid, fed by the room-and-device LiveData
 * from RoomDetailViewModel for the injected roomId. Tapping a device opens either the camera route
 * or a React Native package through ReactNativeManager, whose result listener drives a download
 * progress dialog. The switch button sends an on/off request through the view model. BLE
 * connection changes redraw the grid, and when isMaster is set the title bar gets an icon that
 * opens the room settings route.
 */
package com.lanmenex.smartlife.family.room.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.bar.TitleBar;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.react.PackageInfo;
import com.lanmenex.smartlife.common.react.ReactNativeManager;
import com.lanmenex.smartlife.common.service.BleDeviceConnector;
import com.lanmenex.smartlife.common.utils.GlideApp;
import com.lanmenex.smartlife.common.utils.OnClickUtil;
import com.lanmenex.smartlife.common.utils.ToastExUtils;
import com.lanmenex.smartlife.common.widget.dialog.DownloadProgressDialog;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.data.database.entity.RoomAndDeviceList;
import com.lanmenex.smartlife.data.entity.Product;
import com.lanmenex.smartlife.family.R;
import com.lanmenex.smartlife.family.adapter.DevicesProviderAdapter;
import com.lanmenex.smartlife.family.databinding.FamilyRoomDetailActivityBinding;

import jp.wasabeef.glide.transformations.GrayscaleTransformation;

@Route(path = "/room/detail")
public class RoomDetailActivity extends BaseMvvmActivity<RoomDetailViewModel, FamilyRoomDetailActivityBinding> {

	private final DevicesProviderAdapter mAdapter = new DevicesProviderAdapter(true);
	private HouseDetail mHouseDetail;
	/**
	 * Created on the first progress callback; cleared on success, on completion with a package,
	 * and in onDestroy.
	 */
	private DownloadProgressDialog mProgressDialog;
	/**
	 * roomId and isMaster are filled from the intent extras by the ARouter injector. roomId keys
	 * the LiveData query, and isMaster decides whether the edit icon appears.
	 */
	int roomId;
	boolean isMaster;

	private View emptyView;

	@Override
	protected int getContentLayoutId() {
		return R.layout.family_room_detail_activity;
	}

	@Override
	protected void onCreated(Bundle savedInstanceState) {
		super.onCreated(savedInstanceState);
	}

	@Override
	public void initView() {
		// enableToolbar returns false, so the title bar is this layout's toolBarBox. It is adopted
		// here, together with its listener, only when it is a TitleBar.
		if (mDataBinding.toolBarBox instanceof TitleBar) {
			mTitleBar = mDataBinding.toolBarBox;
			setTitle(getString(R.string.family_room_detail));
			if (isMaster) {
				mTitleBar.setRightIcon(com.lanmenex.smartlife.recource.R.mipmap.ic_room_edit_more);
			}
			mTitleBar.setOnTitleBarListener(this);
		}
		mDataBinding.devicesList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
		mDataBinding.devicesList.setAdapter(mAdapter);
	}

	@Override
	public void initListener() {
		mAdapter.setOnItemClickListener((adapter, view, position) -> {
			final DeviceDetail item = mAdapter.getItem(position);
			// Devices whose model is "sxzes", in any letter case, go to the camera route with the
			// whole DeviceDetail. Every other device opens the React Native package named by its
			// product key.
			if ("sxzes".equalsIgnoreCase(item.getModel())) {
				ARouter.getInstance().build("/device/camera")
						.withSerializable("data", item)
						.withString("deviceId", item.getDeviceId()).navigation();
				return;
			}
			ReactNativeManager.getInstance().open(PackageInfo.with(item.getProductKey()).setDeviceId(item.getDeviceId()));
		});
		// The child click is passed to OnClickUtil.onAction along with the adapter and 500L; the
		// lambda returns null to fit that call's return type.
		mAdapter.setOnItemChildClickListener((adapter, view, position) -> OnClickUtil.INSTANCE.onAction(mAdapter, 500L, () -> {
			final DeviceDetail item = mAdapter.getData().get(position);
			if (item == null) return null;
			// The requested state is the opposite of switchStatus == 1. Status 1 asks for off,
			// while 0 or -1 ask for on.
			mViewModel.setDeviceSwitch(item, item.getSwitchStatus() != 1, item.getOnline());
			return null;
		}));

		ReactNativeManager.getInstance().setResultListener(new ReactNativeManager.SimpleResultListener() {
			@Override
			public void onProgress(PackageInfo packageInfo, long done, long total, int percent) {
				LogUtils.d("下载进度", percent);
				// The dialog is shown on the first progress report, and a negative percentage is
				// never written to it.
				if (mProgressDialog == null) {
					mProgressDialog = DownloadProgressDialog.Companion.show(RoomDetailActivity.this);
				}
				if (mProgressDialog.isShowing() && percent >= 0) {
					mProgressDialog.setProgress(percent);
				}
			}

			@Override
			public void onSuccess(PackageInfo packageInfo) {
				super.onSuccess(packageInfo);
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
				mProgressDialog = null;
			}

			@Override
			public void onError(PackageInfo packageInfo, int errorCode, String error) {
				// A failure only shows a toast and leaves any open progress dialog untouched here.
				ToastExUtils.showCustomToast(1, getString(R.string.execute_fail));
			}

			@Override
			public void onComplete(PackageInfo packageInfo) {
				// Completion with a null PackageInfo keeps both the dialog and its reference.
				if (mProgressDialog != null && packageInfo != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}
		});
	}

	@Override
	public void initData() {

	}

	@Override
	protected void initViewObservable() {
		mViewModel.getRoomAndDeviceList(roomId).observe(this, data -> {
			// A missing result or room record shows the no-device view. Otherwise the name and
			// list are refreshed, and the empty view is shown when the device list is null or
			// empty.
			if (data != null && data.roomDetail != null) {
				mDataBinding.roomName.setText(data.roomDetail.getName());
				mAdapter.setNewInstance(data.deviceDetailList);
				toggleEmptyView(data.deviceDetailList == null || data.deviceDetailList.isEmpty());
			} else {
				toggleEmptyView(true);
			}
		});
		// Any BLE connection state change redraws every cell, so the per-device connection
		// indicators are computed again.
		BleDeviceConnector.getInstance().getConnectStateLiveData().observe(this, state -> {
			mAdapter.notifyDataSetChanged();
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// ReactNativeManager is told each time this screen pauses.
		ReactNativeManager.getInstance().onPaused();
	}

	@Override
	protected void onDestroy() {
		// The shared manager must not keep a listener that refers to this activity.
		ReactNativeManager.getInstance().setResultListener(null);
		// The dialog is dismissed so it does not outlive the activity's window; the reference is
		// cleared whether or not it was showing.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		mProgressDialog = null;
		super.onDestroy();
	}

	/**
	 * 无设备提示
	 * @param show true：显示，false：隐藏
	 */
	private void toggleEmptyView(boolean show) {
		// The ViewStub is inflated only on the first call; the inflated view and its text are kept
		// for later toggles.
		if (emptyView == null) {
			emptyView = mDataBinding.notDataContent.getViewStub().inflate();
			TextView title = emptyView.findViewById(android.R.id.title);
			title.setText(R.string.not_device);
		}
		emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onRightClick(View view) {
		super.onRightClick(view);
		// Reads the current value of the room LiveData from the view model, and the click does
		// nothing when no room record is available. Otherwise the room and house ids come from
		// that record, not from the intent.
		final RoomAndDeviceList roomAndDeviceList = mViewModel.getRoomAndDeviceList(roomId).getValue();
		if (roomAndDeviceList == null || roomAndDeviceList.roomDetail == null) return;
		ARouter.getInstance().build("/room/setting")
				.withInt("roomId", roomAndDeviceList.roomDetail.getRoomId())
				.withInt("houseId", roomAndDeviceList.roomDetail.getHouseId())
				.navigation();
	}

	@Override
	protected boolean enableToolbar() {
		return false;
	}

	/**
	 * Binds a DeviceDetail to a room device row; R.id.btn_switch is registered for child clicks.
	 */
	static class DeviceAdapterOld extends BaseQuickAdapter<DeviceDetail, BaseViewHolder> {

		DrawableCrossFadeFactory drawableCrossFadeFactory =
				new DrawableCrossFadeFactory.Builder()
						.setCrossFadeEnabled(true)
						.build();
		/**
		 * Glide options that combine full disk caching with a grayscale transform.
		 */
		RequestOptions options = new RequestOptions()
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.transform(new GrayscaleTransformation());

		public DeviceAdapterOld() {
			super(R.layout.family_room_device_list_item);
			addChildClickViewIds(R.id.btn_switch);
		}

		@Override
		protected void convert(BaseViewHolder holder, DeviceDetail device) {
			holder.setText(android.R.id.title, device.getName());
			final ImageView imageView = holder.findView(android.R.id.icon);
			final boolean isBLe = "local_ble".equalsIgnoreCase(device.getDeviceType());
			// An online value of "1" means online and "3" means dormant; anything else, including
			// null, is shown as offline.
			final boolean isOnline = TextUtils.equals(device.getOnline(), "1");
			final boolean isDormant = TextUtils.equals(device.getOnline(), "3");
			final boolean isBleConnected = BleDeviceConnector.getInstance().isConnected(device.getDeviceId());
			GlideApp.with(imageView)
					.load(device.getIcon())
					.placeholder(R.mipmap.ic_product_default)
					.fitCenter()
					.into(imageView);
			// The row looks active when the device is online or is a local_ble device, whatever
			// its BLE connection state.
			holder.itemView.setSelected(isOnline || isBLe);
			// The BLE badge appears only for a non-empty MAC that contains a colon, and its
			// selected state shows a live BLE connection.
			holder.setVisible(R.id.ble_icon, !TextUtils.isEmpty(device.getMac()) && device.getMac().contains(":"));
			holder.getView(R.id.ble_icon).setSelected(isBleConnected);
			holder.setImageResource(R.id.btn_switch, (isOnline || isBleConnected) ? R.drawable.ic_device_switch_selector : R.drawable.ic_device_switch_disable_selector);
			holder.findView(R.id.btn_switch).setSelected(device.getSwitchStatus() != 0);
			holder.setText(R.id.online_status, isOnline ? R.string.online : isDormant ? R.string.dormant : R.string.offline);
			// The switch is hidden for model "sxzes", for local_ble devices and for BLE mesh
			// product types. For other devices a switchStatus of -1 hides it, and the switch is
			// enabled only when the device is online or BLE-connected.
			if (TextUtils.equals(device.getModel(), "sxzes") || isBLe || Product.isBleMeshProduct(device.getDeviceType())) {
				holder.setVisible(R.id.btn_switch, false);
			} else {
				holder.setVisible(R.id.btn_switch, device.getSwitchStatus() != -1);
			}
			holder.setEnabled(R.id.btn_switch, isOnline || isBleConnected);
			// local_ble devices hide the online text, so their row state is shown only by the
			// selected look and the BLE badge.
			holder.setGone(R.id.online_status, isBLe);
		}
	}
}
