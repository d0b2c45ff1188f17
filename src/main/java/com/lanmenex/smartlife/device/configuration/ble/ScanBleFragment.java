package com.lanmenex.smartlife.device.configuration.ble;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.talsarex.ble.utils.BleUtils;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.common.mvvm.viewmodel.CommonViewModel;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.databinding.DeviceBleScanFragmentBinding;

/**
 * Scan page of batch BLE provisioning. Each time it is shown it asks the host whether Bluetooth is
 * on, and the host's view model scans; when nothing is found the page says so and a tap scans
 * again.
 */
@Route(path = "/device/scan_ble")
public class ScanBleFragment extends BaseMvvmFragment<CommonViewModel, DeviceBleScanFragmentBinding> {
    /**
     * Host activity's view model; it runs the scan, this page only shows its state.
     */
    private BleDeviceListViewModel mRootViewModel;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mRootViewModel = getRootViewModel(BleDeviceListViewModel.class);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_ble_scan_fragment;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
        mDataBinding.title.setOnClickListener(v -> {
            // Taps retry only once the not-found text is shown, not while the spinner is visible.
            if (mDataBinding.progress.getVisibility() != View.VISIBLE) {
                checkBleAndScan();
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume checks Bluetooth again, so coming back from its settings scans anew.
        checkBleAndScan();
    }

    @Override
    protected void initViewObservable() {
        // An empty scan or a failed product lookup ends here while this page is shown.
        mRootViewModel.getShowErrorViewEvent().observe(this, error -> showScanning(false));
    }

    private void checkBleAndScan() {
        // The spinner shows before the host reacts to the posted Bluetooth state.
        showScanning(true);
        mRootViewModel.getBleEnableEvent().postValue(BleUtils.isBleEnabled());
    }

    private void showScanning(boolean scanning) {
        // One text view serves both states: the scanning text, or the not-found text a tap
        // retries.
        mDataBinding.progress.setVisibility(scanning ? View.VISIBLE : View.INVISIBLE);
        mDataBinding.title.setText(scanning ? R.string.device_ble_scanning : R.string.device_ble_not_found);
    }
}
