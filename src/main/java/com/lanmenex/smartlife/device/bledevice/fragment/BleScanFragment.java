package com.lanmenex.smartlife.device.bledevice.fragment;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.talsarex.ble.mode.ProductScanDevice;
import com.talsarex.ble.scan.ScanListener;
import com.talsarex.ble.scan.ScanManager;
import com.talsarex.ble.utils.BleUtils;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.common.mvvm.viewmodel.CommonViewModel;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.bledevice.BleDeviceViewModel;
import com.lanmenex.smartlife.device.databinding.DeviceBleScanFragmentBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Scan page of the single BLE device screen. Each time it is shown it asks the host whether
 * Bluetooth is on; once the host starts the scan it searches for local BLE devices, keeps those
 * named with the product prefix and hands them to the view model, which moves on to the list.
 */
@Route(path = "/device/ble_scan")
public class BleScanFragment extends BaseMvvmFragment<CommonViewModel, DeviceBleScanFragmentBinding> {
    /**
     * One scan lasts 10 seconds.
     */
    private static final long SCAN_TIME = 10 * 1000;
    /**
     * Shared with the host activity.
     */
    private BleDeviceViewModel mRootViewModel;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Taken in onAttach so it exists before any view callback uses it.
        mRootViewModel = getRootViewModel(BleDeviceViewModel.class);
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
        // After a scan that found nothing, a tap on the text searches again.
        mDataBinding.title.setOnClickListener(v -> {
            // A visible spinner means a check or scan is already running, so the tap is ignored
            // rather than starting another.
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
        // Runs on every resume, so coming back from the Bluetooth settings checks again.
        checkBleAndScan();
    }

    @Override
    protected void initViewObservable() {
        // The view model's scan() only raises the loading event; the search itself runs here.
        mRootViewModel.getShowLoadingViewEvent().observe(this, start -> {
            // Only true starts a search; false and null are ignored here.
            if (Boolean.TRUE.equals(start)) {
                scan();
            }
        });
    }

    private void checkBleAndScan() {
        // The spinner shows before the host reacts to the posted Bluetooth state.
        showScanning(true);
        mRootViewModel.getBleEnableEvent().postValue(BleUtils.isBleEnabled());
    }

    private void scan() {
        // Removing first leaves one listener keyed to this fragment, so a repeated scan does not
        // deliver onFinish twice.
        ScanManager.getInstance().removeScanListener(this).addScanListener(this, new ScanListener() {
            @Override
            public void onDeviceFound(ProductScanDevice device) {
            }

            @Override
            public void onFinish(List<ProductScanDevice> devices) {
                // One-shot: the listener is dropped as soon as the scan ends.
                ScanManager.getInstance().removeScanListener(BleScanFragment.this);
                List<ProductScanDevice> found = new ArrayList<>();
                for (ProductScanDevice device : devices) {
                    // Devices without a name are skipped; the prefix match is case-sensitive.
                    if (device.getDeviceName() != null && device.getDeviceName().startsWith(mRootViewModel.PREFIX_BLE_NAME)) {
                        found.add(device);
                    }
                }
                // Nothing matched: the not-found text appears, and a tap on it scans again.
                if (found.isEmpty()) {
                    showScanning(false);
                } else {
                    // The spinner stays on while the view model looks up the products.
                    mRootViewModel.fetchProductInfo(found);
                }
            }
        });
        // SCAN_TIME is 10 000 ms.
        ScanManager.getInstance().startComboProvision(SCAN_TIME);
    }

    private void showScanning(boolean scanning) {
        // A scan result can arrive when the binding is not set; then there is no view to update.
        if (mDataBinding == null) {
            return;
        }
        mDataBinding.progress.setVisibility(scanning ? View.VISIBLE : View.INVISIBLE);
        mDataBinding.title.setText(scanning ? R.string.device_ble_scanning : R.string.device_ble_not_found);
    }

    @Override
    public void onDestroyView() {
        // Drops the listener so a scan still running cannot call back into a destroyed view.
        ScanManager.getInstance().removeScanListener(this);
        super.onDestroyView();
    }
}
