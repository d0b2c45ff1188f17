/*
 * Shows the current home's devices, either as a two-column grid or as a single-column list, and
 * sends taps to device screens. It shares FamilyMainViewModel with the host activity. initView
 * fetches it, and initViewObservable then subscribes to its device list, house, layout-mode and
 * network LiveData, plus the Bluetooth connection state, and redraws the adapter when any of them
 * changes. A tap either opens the camera route or starts a ReactNativeManager package; that
 * package's download progress drives a dialog through the listener set in initListener and cleared
 * in onDestroyView. A long press opens settings, and a row's child view toggles the switch.
 */
package com.lanmenex.smartlife.family.main.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.common.mvvm.viewmodel.CommonViewModel;
import com.lanmenex.smartlife.common.mvvm.viewmodel.ViewModelFactory;
import com.lanmenex.smartlife.common.react.PackageInfo;
import com.lanmenex.smartlife.common.react.ReactNativeManager;
import com.lanmenex.smartlife.common.service.BleDeviceConnectStateLiveData;
import com.lanmenex.smartlife.common.service.BleDeviceConnector;
import com.lanmenex.smartlife.common.utils.OnClickUtil;
import com.lanmenex.smartlife.common.utils.ToastExUtils;
import com.lanmenex.smartlife.common.widget.dialog.DownloadProgressDialog;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.data.repository.data.SPUtils;
import com.lanmenex.smartlife.family.R;
import com.lanmenex.smartlife.family.adapter.DevicesProviderAdapter;
import com.lanmenex.smartlife.family.databinding.FamilyMainDevicesFragmentBinding;
import com.lanmenex.smartlife.family.main.FamilyMainViewModel;

import java.util.List;

@Route(path = "/family/main_devices")
public class FamilyDevicesFragment extends BaseMvvmFragment<CommonViewModel, FamilyMainDevicesFragmentBinding> {

    /**
     * Created with the fragment, so the footer and listeners attached later all belong to this one
     * instance.
     */
    private final DevicesProviderAdapter mAdapter = new DevicesProviderAdapter();

    private FamilyMainViewModel mRootViewModel;

    /**
     * Last house pushed by the view model; null until the first emission, and while null the empty
     * view's add button does not block navigation.
     */
    private HouseDetail mHouseDetail;

    private TextView nHeaderDeviceTipsTV;
    /**
     * Inflated from the view stub the first time the list is empty; after that it is only shown or
     * hidden.
     */
    private View emptyView;

    /**
     * Created on the first progress callback and set back to null after dismissal, so the next
     * download builds a new dialog.
     */
    private DownloadProgressDialog mProgressDialog;

    @Override
    protected boolean enableToolbar() {
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.family_main_devices_fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Must be set here, because initViewObservable returns early while this is still null.
        mRootViewModel = getRootViewModel(ViewModelFactory.getInstance(requireActivity().getApplication()),
                FamilyMainViewModel.class);
        mDataBinding.list.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        addHeaderAndFooterView();
        // Keeps the header and footer visible even while the adapter shows its empty view.
        mAdapter.setHeaderWithEmptyEnable(true);
        mAdapter.setHeaderViewAsFlow(true);
        mDataBinding.list.setAdapter(mAdapter);
        // Adds dp_8 of padding on the start and end sides only; top and bottom padding stay zero.
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp_8);
        mDataBinding.list.setPaddingRelative(padding, 0, padding, 0);
    }

    private void addHeaderAndFooterView() {
        // A blank view dp_14 high that serves only as spacing after the last row.
        View footerView = new View(requireContext());
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(R.dimen.dp_14)));
        mAdapter.addFooterView(footerView);
    }

    @Override
    public void initListener() {
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            DeviceDetail detail = mAdapter.getItem(position);
            // A device whose model matches this literal, ignoring case, skips the React Native
            // path and opens the camera route with the whole detail serialized as "data".
            if ("sxzes".equalsIgnoreCase(detail.getModel())) {
                ARouter.getInstance()
                        .build("/device/camera")
                        .withSerializable("data", detail)
                        .withString("deviceId", detail.getDeviceId())
                        .navigation();
            } else {
                    // When offline, a group-type device with an empty MAC stops here with the
                    // no-network dialog; a group that has a MAC falls through to the package
                    // check.
                    if (!NetworkUtils.isConnected() &&
                            "zdk_group".equalsIgnoreCase(detail.getDeviceType()) &&
                            TextUtils.isEmpty(detail.getMac())) {
                        MessageDialog.show((AppCompatActivity) requireActivity(),
                            R.string.common_not_network_dialog_text, true, false);
                        return;
                    }

                    // No cached package for this product and no network to fetch it
                    if (TextUtils.isEmpty(SPUtils.get().getString("p_" + detail.getProductKey(), null)) && !NetworkUtils.isConnected()) {
                        MessageDialog.show((AppCompatActivity) requireActivity(),
                            com.lanmenex.smartlife.common.R.string.common_not_network_dialog_text, true, false);
                        return;
                    }
                    // Reached only when a package for the product key is cached (for product key
                    // "abc" the key read is "p_abc") or when the network is up.
                    ReactNativeManager.getInstance().open(PackageInfo.with(detail.getProductKey())
                                                                    .setDeviceId(detail.getDeviceId())
                    );
            }
        });
        // openDeviceSetting always returns true, so a long press consumes the event.
        mAdapter.setOnItemLongClickListener(this::openDeviceSetting);
        // Clicks are throttled through OnClickUtil with a 500 ms window on this adapter; the
        // action must return a value, so both paths return null.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> OnClickUtil.INSTANCE.onAction(mAdapter, 500L, () -> {
            DeviceDetail detail = mAdapter.getData().get(position);
            if (detail == null) {
                return null;
            }
            // Requests the opposite state: a switchStatus of 1 sends false, and any other value,
            // such as 0, sends true; the online flag is passed along unchanged.
            mRootViewModel.setDeviceSwitch(detail, (detail.getSwitchStatus() != 1), detail.getOnline());
            return null;
        }));

        ReactNativeManager.getInstance().setResultListener(new ReactNativeManager.SimpleResultListener() {
            @Override
            public void onProgress(PackageInfo packageInfo, long current, long total, int percent) {
                LogUtils.d("下载进度", percent);
                if (mProgressDialog == null) {
                    mProgressDialog = DownloadProgressDialog.Companion.show((AppCompatActivity) requireActivity());
                }
                if (mProgressDialog.isShowing()) {
                    // A negative percent leaves the bar unchanged, but the dialog above is still
                    // created if it did not exist.
                    if (percent >= 0) {
                        mProgressDialog.setProgress(percent);
                    }
                }
            }

            @Override
            public void onSuccess(PackageInfo packageInfo) {
                super.onSuccess(packageInfo);
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                // Cleared even when no dialog existed, so later progress starts from a fresh
                // dialog.
                mProgressDialog = null;
            }

            @Override
            public void onComplete(PackageInfo packageInfo) {
                if (mProgressDialog != null) {
                    // With a null package, any open dialog stays showing; only a non-null package
                    // dismisses and clears it.
                    if (packageInfo != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }
            }

            @Override
            public void onError(PackageInfo data, int code, String msg) {
                // While offline the failure toast is suppressed; the "execute_fail" toast appears
                // only when connected.
                if (!NetworkUtils.isConnected()) {
                    return;
                }
                ToastExUtils.showCustomToast(1, getString(R.string.execute_fail));
            }
        });

        mRootViewModel.getNetworkState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean state) {
                // Rebinds every row so views that depend on connectivity are redrawn; the Boolean
                // itself is not read.
                mAdapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void onDestroyView() {
        // The shared manager must not keep a listener that refers to this fragment.
        ReactNativeManager.getInstance().setResultListener(null);
        super.onDestroyView();
    }

    private boolean openDeviceSetting(BaseQuickAdapter adapter, View view, int position) {
        DeviceDetail detail = mAdapter.getItem(position);
        // Group-type devices, matched ignoring case, go to the group settings route; every other
        // type goes to the single-device route. Both routes receive the deviceId.
        ARouter.getInstance().build(
                "zdk_group".equalsIgnoreCase(detail.getDeviceType()) ?
                        "/device/group_setting" :
                        "/device/setting")
                .withString("deviceId", detail.getDeviceId())
                .navigation();
        return true;
    }

    @Override
    protected void initViewObservable() {
        // Without the view model set by initView, no observers are registered at all.
        if (mRootViewModel == null) {
            return;
        }
        mRootViewModel.getIsRefreshData().observe(this, aBoolean -> {

        });
        mRootViewModel.getShowInitLoadingViewEvent().observe(this, showLoading -> {
            // Each time loading ends, the list observer is removed and then added again, so it
            // never holds two registrations and receives the current list again.
            if (showLoading == Boolean.FALSE) {
                mRootViewModel.getDeviceList().removeObserver(mListObserver);
                mRootViewModel.getDeviceList().observe(this, mListObserver);
            }
        });
        // Cached for the empty view's permission check.
        mRootViewModel.getHouseDetail().observe(this, houseDetail -> mHouseDetail = houseDetail);
        // Any Bluetooth connection change redraws all rows.
        BleDeviceConnector.Companion.getInstance().getConnectStateLiveData().observe(this, new Observer<BleDeviceConnectStateLiveData.ConnectState>() {
            @Override
            public void onChanged(BleDeviceConnectStateLiveData.ConnectState bleDeviceConnectStateLiveData) {
                mAdapter.notifyDataSetChanged();
            }
        });
        mRootViewModel.getDevicesShowWay().observe(this, flag -> {
            int type = 0;
            LinearLayoutManager manager;
            // true selects a one-column list with adapter type 1; false selects a two-column grid
            // with type 0.
            if (flag) {
                type = 1;
                manager = new LinearLayoutManager(requireContext());
            }else {
                manager = new GridLayoutManager(requireContext(), 2);
            }
            mAdapter.setType(type);
            mDataBinding.list.setLayoutManager(manager);
            mAdapter.notifyDataSetChanged();
            // After switching layouts, the surrounding scroll container is stopped and brought
            // back to its top.
            mDataBinding.devicesContent.fling(0);
            mDataBinding.devicesContent.smoothScrollTo(0, 0);
        });
    }

    private Observer<List<DeviceDetail>> mListObserver = list -> {
        // The adapter's own empty view is removed on every update; this fragment shows the stub
        // view instead.
        mAdapter.removeEmptyView();
        if (list == null || list.isEmpty()) {
            // The stub is inflated only while emptyView is still null, so the button listener is
            // wired once.
            if (emptyView == null && mDataBinding.viewStub.getViewStub() != null) {
                emptyView = mDataBinding.viewStub.getViewStub().inflate();
                emptyView.findViewById(R.id.rb_add).setOnClickListener(v -> {
                    // Blocked only when the house is known and its owner id differs from the user
                    // id; with no house yet, navigation goes ahead.
                    if (mHouseDetail != null && !TextUtils.equals(mHouseDetail.getOwnerId(),
                            mHouseDetail.getUserId())) {
                        ToastExUtils.showCustomToast(requireActivity(),2, R.string.family_no_add_device_permission);
                        return;
                    }
                    ARouter.getInstance().build("/device/list")
                            .navigation();
                });
            }
            emptyView.setVisibility(View.VISIBLE);
        } else {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        }
        // The list is handed over as given, null included, after the empty view has been toggled.
        mAdapter.setNewInstance(list);
    };
}
