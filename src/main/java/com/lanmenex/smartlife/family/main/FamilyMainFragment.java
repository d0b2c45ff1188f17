/*
 * Runs the home screen for the user's current house: a two-page pager of device and room lists, a
 * weather card, toolbar actions, pull-to-refresh and discovery of nearby Bluetooth devices.
 * Permission requests lead into location fetching and automatic Bluetooth scanning, and the last
 * location fix drives the weather request. LiveData from an activity-scoped view model carries
 * house, weather, device and scan results back to the views and dialogs. A Bluetooth broadcast
 * receiver is registered in onAttach and unregistered in onDestroy. One reusable dialog lists
 * found devices for house admins and sends the chosen ones on to batch provisioning.
 */
package com.lanmenex.smartlife.family.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Consumer;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.talsarex.ble.mode.ProductScanDevice;
import com.talsarex.ble.utils.MeshLogger;
import com.lanmenex.smartlife.blemesh.BleMeshManager;
import com.lanmenex.smartlife.common.annotation.BindEventBus;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.common.mvvm.viewmodel.ViewModelFactory;
import com.lanmenex.smartlife.common.react.ReactNativeManager;
import com.lanmenex.smartlife.common.receiver.BluetoothMonitorReceiver;
import com.lanmenex.smartlife.common.receiver.NetworkStateChangeReceiver;
import com.lanmenex.smartlife.common.service.BleDeviceConnector;
import com.lanmenex.smartlife.common.service.BleEnableActionLiveData;
import com.lanmenex.smartlife.common.service.LocationClient;
import com.lanmenex.smartlife.common.utils.AppLanguageUtils;
import com.lanmenex.smartlife.common.utils.NotificationUtils;
import com.lanmenex.smartlife.common.utils.ToastExUtils;
import com.lanmenex.smartlife.common.utils.WeatherIconUtil;
import com.lanmenex.smartlife.common.view.HomeRefreshHeader;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.common.widget.dialog.NotificationSettingsDialog;
import com.lanmenex.smartlife.common.ws.WebsocketRefreshEvent;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.data.repository.data.SPUtils;
import com.lanmenex.smartlife.family.R;
import com.lanmenex.smartlife.family.databinding.FamilyMainFragmentBinding;
import com.lanmenex.smartlife.family.main.fragment.FamilyDevicesFragment;
import com.lanmenex.smartlife.family.main.fragment.FamilyRoomsFragment;
import com.lanmenex.smartlife.family.widget.BleDeviceFoundDialog;
import com.lanmenex.smartlife.family.widget.SwitchHouseDialog;
import com.lanmenex.smartlife.sdk.common.entity.WCloudWeatherInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudGroupDevice;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;

/**
 * 家庭首页
 */
@BindEventBus
@Route(path = "/family/main")
public class FamilyMainFragment extends BaseMvvmFragment<FamilyMainViewModel, FamilyMainFragmentBinding>
        implements BluetoothMonitorReceiver.OnStateChangeListener {

    public final String PREFIX_BLE_NAME = "AZ";
    /**
     * Preference keys under which the location observer stores the last fix's longitude and
     * latitude.
     */
    private static final String SP_KEY_LAST_LNG = "WEATHER_LOCATION_LNG";
    private static final String SP_KEY_LAST_LAT = "WEATHER_LOCATION_LAT";
    /**
     * Request code for the system Bluetooth-enable screen; onActivityResult matches on it.
     */
    private static final int REQUEST_CODE_OPEN_BLE = 16;
    private MainTabAdapter mAdapter;
    /**
     * startAutoScan scans only when all five of these are granted, and checkPermission requests
     * them all in one pass.
     */
    private final String[] mPermissions = {
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE"
    };
    /**
     * Set when the Bluetooth receiver is registered in onAttach and cleared when onDestroy
     * unregisters it, so a second onAttach cannot register it twice.
     */
    private boolean isRegisterBle = false;
    private final BluetoothMonitorReceiver mBluetoothMonitorReceiver = new BluetoothMonitorReceiver(this);
    private BleDeviceFoundDialog mBleDeviceFoundDialog;
    /**
     * Set to false by pull-to-refresh and by dismissing the found-devices dialog; onActivityResult
     * sets it to true when the Bluetooth-enable request does not return RESULT_OK.
     */
    private final AtomicBoolean showDialogLock = new AtomicBoolean(false);
    private RxPermissions mRxPermissions;
    private String deviceId;
    private boolean isSysNoticeOpen;
    /**
     * Last non-null house seen by the house observer; the mesh re-init check, the add-device
     * permission check and the found-devices admin check all read it.
     */
    HouseDetail mHouseDetail;
    /**
     * Subscription of the current permission request, kept so a newer request can dispose it
     * first.
     */
    private Disposable mDisposable;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mRxPermissions = new RxPermissions(this);
        // Every network-state emission triggers a full refresh. The null check skips the refresh
        // while mViewModel is still unset.
        NetworkStateChangeReceiver.with(context, this).getNetworkType().observe(this, (netState) -> {
            if (mViewModel != null) {
                LogUtils.e("网络重新连接，重新获得首页数据");
                mViewModel.refreshData();
            } else {
                LogUtils.e("网络断开了。。。");
            }
        });
        if (!isRegisterBle) {
            isRegisterBle = true;
            IntentFilter intentFilter = new IntentFilter();
            // These three actions feed onStateChange and onDeviceStateChange through the
            // receiver's listener.
            intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            context.registerReceiver(mBluetoothMonitorReceiver, intentFilter);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Calls the view model directly, so showing the fragment again starts a scan without
            // the all-permissions check that onResume goes through.
            mViewModel.startAutoScan();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!this.isHidden()) {
            // Device properties are fetched only while the fragment is shown, but the
            // permission-gated scan below runs in either case.
            mViewModel.fetchDeviceProperties();
        }
        startAutoScan();
    }

    private void startAutoScan() {
        // Counts granted permissions and scans only on a full match. If, say, READ_PHONE_STATE is
        // denied, the count is 4 against a length of 5 and no scan starts.
        int grantedSize = 0;
        for (String permission : mPermissions) {
            if (mRxPermissions.isGranted(permission)) {
                grantedSize += 1;
            }
        }
        if (grantedSize == mPermissions.length) {
            mViewModel.startAutoScan();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.family_main_fragment;
    }

    @Override
    public void initView() {
        // The binding gets the view model before the tabs and switches are built on top of it.
        mDataBinding.setViewModel(mViewModel);
        initTab();
        initRefresh();
        initSwitch();

        // When app notifications are off, prompts once per initView, and the confirm button opens
        // the system notification settings.
        if (!NotificationUtils.isNotificationEnabled(getContext())) {
            final NotificationSettingsDialog dialog = NotificationSettingsDialog.show(
                    (AppCompatActivity) requireActivity(),
                    getString(R.string.permission_notification_title, getString(R.string.app_name)),
                    getString(R.string.permission_notification_message),
                    getString(R.string.cancel),
                    getString(R.string.action_to_settings)
            );

            dialog.setConfirmClickListener((v) -> NotificationUtils.openPush(getActivity()));
        }
        // The refresh runs as the permission consumer, after the request completes, so location
        // and scanning are already started by then.
        checkPermission(false, integer -> mViewModel.refreshData());

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Read here and used by the SDK-ready observer, which opens the camera page for this
            // device when the screen was opened from a system notice.
            deviceId = arguments.getString("deviceId", "");
            isSysNoticeOpen = arguments.getBoolean("isSysNoticeOpen", false);
        }
    }

    private void initTab() {
        mAdapter = new MainTabAdapter(this);
        // Also called before the mediator below creates the tabs.
        mDataBinding.tabLayout.selectTab(mDataBinding.tabLayout.getTabAt(0));
        mDataBinding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected tab gets a bold custom label, and onTabUnselected clears it so the
                // tab falls back to its default text view.
                tab.setCustomView(createTabItemView(tab.getText()));
                int position = tab.getPosition();
                boolean isScenesTab = position != 0;
                // The list/grid toggle belongs to the devices page at position 0, so it is hidden
                // on every other page.
                mDataBinding.deviceBtnSwitch.setVisibility(isScenesTab ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mDataBinding.viewPager.setAdapter(mAdapter);
        // Tab labels come from the adapter's string array by position.
        new TabLayoutMediator(mDataBinding.tabLayout,
                mDataBinding.viewPager,
                (tab, position) -> tab.setText(mAdapter.getLabel(position))).attach();
    }

    private TextView createTabItemView(CharSequence text) {
        TextView textView = new TextView(getActivity());
        // Converting from px leaves the value at 18, and it is then applied as sp, so the label is
        // 18sp.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 18, getResources().getDisplayMetrics());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setTextColor(getResources().getColor(R.color.color_333333));
        textView.setText(text);
        TextPaint paint = textView.getPaint();
        paint.setFakeBoldText(true);
        return textView;
    }

    private void initRefresh() {
        mDataBinding.refreshLayout.setRefreshHeader(new HomeRefreshHeader(getContext()));
        mDataBinding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Pull-to-refresh resets the dialog lock, repeats the permission flow with a data
            // refresh at its end, and drops scanned logo devices. The spinner stops in the loading
            // observer.
            showDialogLock.set(false);
            checkPermission(false, integer -> mViewModel.refreshData());
            mViewModel.clearScanLogoDevices();
        });
    }

    private void initSwitch() {
        // Tab index 0 is list mode and 1 is grid mode; the show-way observer in initViewObservable
        // relies on the same mapping.
        mDataBinding.deviceListSwitch.addTab(mDataBinding.deviceListSwitch.newTab().setIcon(R.drawable.devices_show_list_selector));
        mDataBinding.deviceListSwitch.addTab(mDataBinding.deviceListSwitch.newTab().setIcon(R.drawable.devices_show_grid_selector));

        mDataBinding.btnSwitch.setOnClickListener((v) -> {
            // Passes true when the grid tab is selected.
            mViewModel.showDeviceGrid(mDataBinding.deviceListSwitch.getSelectedTabPosition() == 1);
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        mDataBinding.toolBar.familyName.setOnClickListener((v) -> {
            // Ignored until a house has loaded; when offline, a no-network dialog is shown in
            // place of the house switcher.
            if (mViewModel.getHouseDetail().getValue() != null) {
                if (!NetworkUtils.isConnected()) {
                    MessageDialog.show((AppCompatActivity) requireActivity(), R.string.common_not_network_dialog_text, true, false);
                    return;
                }
                showSwitchHouseDialog();
            }
        });
        mDataBinding.toolBar.btnAdd.setOnClickListener((v) -> {
            //用户是房主
            if (mHouseDetail == null || TextUtils.equals(mHouseDetail.getOwnerId(), mHouseDetail.getUserId())) {
                ARouter.getInstance().build("/device/list").navigation();
            } else {
                ToastExUtils.showCustomToast(2, getString(R.string.family_no_add_device_permission));
            }
        });
        mDataBinding.toolBar.btnMessageCenter.setOnClickListener((v) -> {
            ARouter.getInstance().build("/user/message_center").navigation();
        });
        mDataBinding.weatherContent.getRoot().setOnClickListener((v) -> {
            // The weather card opens the detail page for the place of the last fix.
            AMapLocation location = LocationClient.getInstance().getLocationResult().getValue();
            if (location != null) {
                mViewModel.openWeatherDetail(location.getLongitude(), location.getLatitude(), location.getCity(), location.getDistrict());
            }
        });
    }

    @Override
    protected void initViewObservable() {
        // Ties the view model, as a lifecycle observer, to the activity's lifecycle rather than
        // the fragment's.
        requireActivity().getLifecycle().addObserver(mViewModel);
        mViewModel.getHouseDetail().observe(this, (data) -> {
            if (data == null) {
                return;
            }
            // Mesh data is re-initialised only for the first house or when the house id changes,
            // so repeated emissions of the same house skip it.
            if (mHouseDetail == null || mHouseDetail.getHouseId() != data.getHouseId()) {
                BleMeshManager.getInstance().initMeshInfoByHouseId(data.getHouseId());
            }
            mHouseDetail = data;
            mViewModel.familyName.set(mHouseDetail.getName());
        });
        mViewModel.getShowLoadingViewEvent().observe(this, (data) -> {
            if (!data) {
                // Stops the pull-to-refresh header 100 ms after loading ends.
                mDataBinding.refreshLayout.finishRefresh(100);
            }
        });

        mViewModel.getHouseDetailList().observe(this, (data) -> {

        });
        LocationClient.getInstance().getLocationResult().observe(this, (res) -> {
            if (res != null) {
                // The fix is stored before the weather request so the last coordinates survive in
                // preferences.
                SPUtils.get().putDouble(SP_KEY_LAST_LNG, res.getLongitude());
                SPUtils.get().putDouble(SP_KEY_LAST_LAT, res.getLatitude());
                mViewModel.refreshWeatherInfo(res.getLongitude(), res.getLatitude());
            }
        });
        //查看实时的天气信息
        mViewModel.getWeatherInfoModel().observe(this, (weatherInfoResState) -> {
            weatherInfoResState.onSuccess((weatherInfoDatas) -> {
                // A missing part of the weather response, such as a null basic block or humidity,
                // is logged here and the card keeps its old values instead of crashing the
                // observer.
                try {
                    mDataBinding.weatherContent.cityInfo.setText(weatherInfoDatas.getBasic().getParent_city());
                    WCloudWeatherInfo.HeWeather6Bean.NowBean now = weatherInfoDatas.getNow();
                    if (now != null) {
                        int weaIconType = WeatherIconUtil.getMainResourceId(now.getCond_code());
                        mDataBinding.weatherContent.weatherInfo.setText(now.getTmp() + "°");
                        mDataBinding.weatherContent.weatherIcon.setImageResource(weaIconType);
                        // The span starts after the humidity digits, so for "65" the text is
                        // "65%", the start is 2, and only the "%" is drawn at sp_12.
                        mDataBinding.weatherContent.humValue.setText(toSpannableString(now.getHum().length(), now.getHum() + "%", true));
                        mDataBinding.weatherContent.windValue.setText(now.getWind_sc());
                    }
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            });
        });

        mViewModel.getInitWorthCloudSDK().observe(this, (state) -> {
            if (state && isSysNoticeOpen && !TextUtils.isEmpty(deviceId)) {
                // The flag is cleared before opening, so a later SDK-ready emission cannot open
                // the camera page again.
                isSysNoticeOpen = false;
                mViewModel.openCameraActivity(deviceId);
            }
        });

        mViewModel.getNotification().observe(this, (data) -> {

        });

        mViewModel.getBleEnableEvent().observe(this, (isEnable) -> {
            if (!isEnable) {
                // Bluetooth is off: the dialog's confirm button starts the system enable request
                // under REQUEST_CODE_OPEN_BLE, and onActivityResult handles the answer.
                MessageDialog
                        .show((AppCompatActivity) requireActivity(),
                                R.string.open_ble,
                                0,
                                R.string.to_open)
                        .setConfirmClickListener(dialog -> BleDeviceConnector.getInstance().enableForActivity(requireActivity(), REQUEST_CODE_OPEN_BLE));
            } else {
                // Bluetooth is on: entries from an earlier scan are cleared from the dialog before
                // a new scan fills it.
                clearBleDeviceDialog();
                mViewModel.scanBleDevice();
            }
        });

        mViewModel.getFoundBleDevice().observe(this, new Observer<ProductScanDevice>() {
            @Override
            public void onChanged(ProductScanDevice deviceInfo) {
                // Each found device rebuilds the dialog from the view model's whole scanned list,
                // not just this device.
                createFoundDialog(deviceInfo);
            }
        });

        mViewModel.getOfflineDevices().observe(this, (devices) -> {
            // Hands the view model's offline devices to the Bluetooth connector.
            connectBle(devices);
        });

        BleDeviceConnector.getInstance().getEnableActionLiveData().observe(this, (action) -> {

        });

        //是否显示为列表模式
        mViewModel.getDevicesShowWay().observe(this, (isList) -> {
            // True selects tab 0 (list) and false selects tab 1 (grid), matching the order in
            // initSwitch.
            TabLayout.Tab tab = mDataBinding.deviceListSwitch.getTabAt(isList ? 0 : 1);
            if (tab != null) {
                tab.select();
            }
        });
    }

    // 以sp_12字号显示：isPercent时从startPoint到末尾，否则从开头到倒数startPoint位
    private SpannableString toSpannableString(int startPoint, String str, boolean isPercent) {
        SpannableString sp = new SpannableString(str);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.sp_12));
        if (isPercent) {
            // Math.max clamps a negative startPoint to 0, so the span never starts before the
            // text.
            sp.setSpan(sizeSpan, Math.max(startPoint, 0), str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            // Here the span runs from the start of the text and leaves out the last startPoint
            // characters.
            sp.setSpan(sizeSpan, 0, str.length() - Math.max(startPoint, 0), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }

    private void connectBle(List<DeviceDetail> devices) {
        // The connector also gets the current scan-provision flag, which the found-devices cancel
        // action sets to false.
        BleDeviceConnector.getInstance().updateDeviceList(devices, mViewModel.isScanProvision());
    }

    @Override
    protected FamilyMainViewModel createViewModel() {
        // Scoped to the activity, so every fragment in that activity shares this instance and it
        // outlives recreation of this fragment.
        return new ViewModelProvider(requireActivity(), ViewModelFactory.getInstance(requireActivity().getApplication())).get(FamilyMainViewModel.class);
    }

    @Override
    public void onStateChange(int state, int previousState) {
        // Only STATE_ON resumes scanning and loads Bluetooth devices. Every other state, including
        // the turning-on and turning-off steps, stops scanning and clears the connector cache.
        if (state == BluetoothAdapter.STATE_ON) {
            mViewModel.startAutoScan();
            mViewModel.asyncLoadBleDevices();
        } else {
            mViewModel.stopBleScan();
            BleDeviceConnector.getInstance().clearCache();
        }
    }

    @Override
    public void onDeviceStateChange(BluetoothDevice device, boolean isConnected) {
        LogUtils.i("onDeviceStateChange :: " + device.getAddress() + ", isConnected = " + isConnected);
    }

    private void showSwitchHouseDialog() {
        List<HouseDetail> houses = mViewModel.getHouseDetailList().getValue();
        // Nothing is shown until the house list has loaded.
        if (houses == null) {
            return;
        }
        SwitchHouseDialog dialog = SwitchHouseDialog.with()
                .addData(houses)
                .setCurHouse(mViewModel.getHouseDetail().getValue())
                .setOnItemClickListener((adapter, house, position) -> {
                    // A switch is requested only when there is no current house or the tapped
                    // house has a different id, so tapping the current house does nothing.
                    if (adapter.getCurHouse() == null || house.getHouseId() != adapter.getCurHouse().getHouseId()) {
                        mViewModel.switchHouse(house.getHouseId());
                    }
                })
                .setOnMenuItemClickListener((position) -> {
                    // Menu position 0 opens house creation, and any other position opens house
                    // management.
                    if (position == 0) {
                        //创建家庭
                        ARouter.getInstance()
                                .build("/family/create")
                                .navigation();
                    } else {
                        //家庭管理
                        ARouter.getInstance()
                                .build("/family/manager")
                                .navigation();
                    }
                });

        dialog.show((AppCompatActivity) requireActivity());
    }

    @Subscribe
    public void onEvent(WCloudGroupDevice event) {
        // Any device-group event posted on the event bus reloads the whole screen.
        mViewModel.refreshData();
    }

    @Subscribe
    public void onEvent(WCloudDevice event) {
        // Any single-device event reloads the whole screen as well.
        mViewModel.refreshData();
    }

    private void checkPermission(boolean showLocationDialog) {
        checkPermission(showLocationDialog, null);
    }

    @SuppressLint("CheckResult")
    private void checkPermission(final boolean showLocationDialog, Consumer<Integer> consumer) {
        // At SDK 23 and below, no runtime request is made: location and scanning start at once and
        // the consumer receives the permission count.
        if (Build.VERSION.SDK_INT <= 23) {
            startFetchLocation();
            startAutoScan();
            if (consumer != null) {
                consumer.accept(mPermissions.length);
            }
            return;
        }
        // Disposes any request still running, so overlapping calls such as repeated
        // pull-to-refresh do not fire the completion steps twice.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }

        // requestEach emits one result per permission name, and the switch acts on the location
        // entries only.
        mDisposable = mRxPermissions.requestEach(
                mPermissions).subscribe(permission -> {
            switch (permission.name) {
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                    if (permission.granted) {
                        startFetchLocation();
                    } else if (!permission.shouldShowRequestPermissionRationale && showLocationDialog) {
                        showLocationPermissionDialog();
                    }
                    break;
                case Manifest.permission.ACCESS_BACKGROUND_LOCATION:
                    if (permission.shouldShowRequestPermissionRationale) {
                        SPUtils.get().putBoolean("BACKGROUND_LOCATION", true);
                    }
                    break;
            }

        }, throwable -> {
            // On error only a log line is written: the completion block does not run, so no scan
            // starts and the consumer is not called.
            LogUtils.d((throwable.getMessage()));
        }, () -> {
            LogUtils.i("申请所有权限完成");
            //不管该权限是否手动设置是否授予，都开启扫描蓝牙设备
            startAutoScan();
            if (consumer != null) {
                consumer.accept(mPermissions.length);
            }
        });
    }


    @SuppressLint("CheckResult")
    private void startFetchLocation() {
        // The listener does nothing; location results reach the screen through the location
        // client's LiveData, which initViewObservable observes.
        LocationClient.getInstance()
                .start(requireActivity().getApplicationContext(),
                        AppLanguageUtils.getCurrentLangMode().getLocale()
                ).setLocationListener((location) -> {
        });
    }

    private void showLocationPermissionDialog() {
        String permissionStr = getString(R.string.location);
        final MessageDialog dialog = MessageDialog.show(
                (AppCompatActivity) requireActivity(),
                getString(R.string.permission_tips, permissionStr),
                "",
                getString(R.string.action_to_settings)
        );
        // The confirm button opens this app's system details page, where location can be granted
        // by hand.
        dialog.setConfirmClickListener(customDialog -> AppUtils.launchAppDetailsSettings());
    }

    private void createFoundDialog(ProductScanDevice deviceInfo) {
        // The dialog is shown only while the fragment is visible, the scanned list is non-empty,
        // and the current house reports isMaster.
        if (!isVisible()) {
            return;
        }
        List<ProductScanDevice> bleDeviceList = mViewModel.getBleDeviceList();
        if (bleDeviceList == null || bleDeviceList.size() <= 0) {
            return;
        }
        if (mHouseDetail == null || !mHouseDetail.isMaster()) {//不是管理员
            return;
        }
        createBleDeviceDialog();
        // The dialog gets a copy of the list, so later changes to the view model's list do not
        // change its items, and an open dialog is updated in place instead of shown twice.
        mBleDeviceFoundDialog.setNewInstance(new ArrayList<>(bleDeviceList));
        if (!mBleDeviceFoundDialog.isShowing()) {
            mBleDeviceFoundDialog.show((AppCompatActivity) requireActivity());
        }

    }

    private void createBleDeviceDialog() {
        // Built once and reused; onDestroy sets it back to null.
        if (mBleDeviceFoundDialog == null) {
            mBleDeviceFoundDialog = BleDeviceFoundDialog.Companion.with();
            mBleDeviceFoundDialog.setConfirmListener((scanDeviceList) -> {
                // The chosen devices go to batch provisioning as a copied parcelable list with
                // pairing type HBLE, then the dialog is emptied and closed.
                ARouter.getInstance()
                        .build("/device/batch_provision")
                        .withString("paringType", "HBLE")
                        .withParcelableArrayList("deviceList", new ArrayList<>(scanDeviceList))
                        .navigation();
                clearBleDeviceDialog();
            });
            mBleDeviceFoundDialog.setOnDismissListener(dialog -> showDialogLock.set(false));
            mBleDeviceFoundDialog.setCancelListener((list) -> {
                // Cancelling clears the scan-provision flag in the view model before the dialog
                // closes.
                mViewModel.setScanProvisionFlag(false);
                clearBleDeviceDialog();
            });
        }
    }

    private void clearBleDeviceDialog() {
        if (mBleDeviceFoundDialog != null) {
            // Emptied before dismissal so a later show does not briefly display old devices.
            mBleDeviceFoundDialog.setNewInstance(new ArrayList<>());
            mBleDeviceFoundDialog.dismiss();
        }
    }

    @Override
    protected boolean enableToolbar() {
        return false;
    }

    @Override
    protected boolean isImmersion() {
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        MeshLogger.e(TAG + "--onPause");

        ReactNativeManager.getInstance().onPaused();
        // Scanning keeps running through a pause while the found-devices dialog is open, and stops
        // otherwise.
        if (mBleDeviceFoundDialog == null || !mBleDeviceFoundDialog.isShowing()) {
            MeshLogger.e(TAG + "--onPause");
            mViewModel.stopScan();
        }
    }

    @Subscribe
    public void onEvent(WebsocketRefreshEvent event) {
        if (mViewModel != null) {
            // A type-6 event with a device id removes that device locally. Any other event,
            // including a null one, reloads everything.
            if (event != null && event.getType() == 6) {
                mViewModel.deleteDevice(event.getDeviceId());
            } else {
                mViewModel.refreshData();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_OPEN_BLE) {
            // True when the user did not accept the enable request, false when Bluetooth was
            // turned on.
            showDialogLock.set(resultCode != AppCompatActivity.RESULT_OK);
            if (resultCode == AppCompatActivity.RESULT_OK) {
                BleEnableActionLiveData.Action action = BleDeviceConnector.getInstance().getEnableActionLiveData().getValue();
                // After Bluetooth is turned on, the scan restarts only when a pending enable
                // action exists and its value is not 1.
                if (action != null && action.getValue() != 1) {
                    mViewModel.startAutoScan();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed and released here, so a recreated fragment builds a new one.
        if (mBleDeviceFoundDialog != null) {
            mBleDeviceFoundDialog.dismiss();
            mBleDeviceFoundDialog = null;
        }
        if (isRegisterBle) {
            // Unregisters only what onAttach registered, which avoids the exception Android throws
            // for an unknown receiver.
            requireContext().unregisterReceiver(mBluetoothMonitorReceiver);
            isRegisterBle = false;
        }
        // Also stops the shared location client that startFetchLocation started.
        LocationClient.getInstance().destroy();
        super.onDestroy();
    }

    /**
     * Pages for the pager: position 0 is the devices list and position 1 is the rooms list.
     */
    static class MainTabAdapter extends FragmentStateAdapter {
        private final List<Fragment> mFragments = new ArrayList<>();
        private final String[] mLabels;

        public MainTabAdapter(Fragment fragment) {
            super(fragment);
            mLabels = fragment.getResources().getStringArray(R.array.family_main_tab);
            // Both page fragments are created once in the constructor, and createFragment hands
            // back these same instances rather than new ones.
            mFragments.add(new FamilyDevicesFragment());
            mFragments.add(new FamilyRoomsFragment());
        }

        @Override
        public Fragment createFragment(int position) {
            return this.mFragments.get(position);
        }

        String getLabel(int index) {
            // Returns an empty label when the string array has fewer entries than there are pages.
            if (mLabels != null && mLabels.length > index) {
                return mLabels[index];
            }
            return "";
        }

        @Override
        public int getItemCount() {
            // Always 2, the number of fragments added in the constructor.
            return mFragments.size();
        }
    }
}
