/*
 * Lists the scanned BLE devices and lets the user add them to the local store. A tap on a row adds
 * one device; a selection mode, entered from the title bar's right action, adds several at once.
 * The fragment shares BleDeviceViewModel with its host and fills the adapter from getBleData. When
 * getAddResult reports several added devices, an EventBus PopStackEvent closes the stack; a single
 * device opens the connect-modify page with its id. In both cases the host activity then finishes.
 * mCurState decides what a row tap and the bottom button do, and toggleOptionText keeps the title
 * action and the button text in step with it.
 */
package com.lanmenex.smartlife.device.bledevice.fragment;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talsarex.ble.mode.ProductScanDevice;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.common.mvvm.viewmodel.CommonViewModel;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.bledevice.BleDeviceViewModel;
import com.lanmenex.smartlife.device.databinding.DeviceBleListFragmentBinding;
import com.lanmenex.smartlife.device.event.PopStackEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/device/ble_device_list")
public class BleDeviceListFragment extends BaseMvvmFragment<CommonViewModel,DeviceBleListFragmentBinding> {
    private BleDeviceAdapter mAdapter;
    private BleDeviceViewModel mRootViewModel;
    /**
     * In STATE_NORMAL, a row tap adds that device and the button starts a rescan. In STATE_SELECT,
     * a row tap flips the row's check box and the button adds all checked devices.
     */
    private int mCurState = STATE_NORMAL;
    private static final int STATE_NORMAL = 0;
    private static final int STATE_SELECT = 1;
    boolean singleBle;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Set to true before the view is built. The adapter is also created in single-BLE mode, so
        // its toggle and selectAll calls take effect.
        singleBle = true;
        mAdapter = new BleDeviceAdapter(true);
        // The view model belongs to the host, so the scan list and the add result are shared
        // across the flow. initViewObservable returns early if it is null.
        mRootViewModel = getRootViewModel(BleDeviceViewModel.class);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_ble_list_fragment;
    }

    @Override
    public void initView() {
        mDataBinding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        mDataBinding.list.setAdapter(mAdapter);
        if (singleBle) {
            // Sets the title action and the button text for normal state. It does nothing if the
            // title bar is not ready yet.
            toggleOptionText();
        }
    }

    @Override
    public void initListener() {
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (singleBle) {
                if (mCurState == STATE_SELECT) {
                    mAdapter.toggle(position);
                    toggleOptionText();
                } else {
                    // A plain tap adds only the tapped device. The outcome arrives through the
                    // getAddResult observer.
                    mRootViewModel.addDevices2DB(mAdapter.getItem(position));
                }
            }
        });
        mDataBinding.nextButton.setOnClickListener(v -> {
            if (singleBle && mCurState == STATE_SELECT) {
                mRootViewModel.addDevices2DB(mAdapter.getSelectedDevices());
            } else {
                // 重新搜索设备
                mRootViewModel.navigate(-1);
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    protected void initViewObservable() {
        if (mRootViewModel == null) {
            return;
        }
        mRootViewModel.getBleData().observe(this, data -> mAdapter.setNewInstance(data));
        // Any error event sends the flow back through the same navigate(-1) call that the rescan
        // button uses.
        mRootViewModel.getShowErrorViewEvent().observe(this, data -> mRootViewModel.navigate(-1));
        mRootViewModel.getAddResult().observe(this, data -> {
            if (data != null) {
                // Example: adding three devices posts closeAll. Adding one device opens the
                // connect-modify page for data.get(0)'s id.
                if (data.size() > 1) {
                    EventBus.getDefault().post(PopStackEvent.closeAll());
                } else {
                    ARouter.getInstance().build("/device/connect_modify")
                            .withString("deviceId", data.get(0).getDeviceId())
                            .navigation();
                }
                // Finishes the host in both branches, so the device list does not remain behind
                // the next page.
                requireActivity().finish();
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // In selection mode, back leaves selection mode and returns true to consume the event. In
        // normal state it returns false, so the default back handling runs.
        if (mCurState == STATE_SELECT) {
            mCurState = STATE_NORMAL;
            mAdapter.setMultiChoiceMode(false);
            toggleOptionText();
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected boolean enableToolbar() {
        return true;
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        if (singleBle) {
            int oldState = mCurState;
            mCurState = STATE_SELECT;
            mAdapter.setMultiChoiceMode(true);
            // Entering selection mode starts with nothing selected; afterwards toggles select all / cancel all
            mAdapter.selectAll(oldState == STATE_SELECT && !mAdapter.isSelectedAll());
            // Enabled only if every row is now checked. toggleOptionText then sets it again from
            // hasSelectedItem, which gives the same result whenever the list has rows.
            mDataBinding.nextButton.setEnabled(mAdapter.isSelectedAll());
            toggleOptionText();
        }
    }

    private void toggleOptionText() {
        // Returns early while the title bar is missing or single-BLE mode is off, leaving the
        // texts unchanged.
        if (mTitleBar == null || !singleBle) {
            return;
        }
        if (mCurState == STATE_NORMAL) {
            mTitleBar.setRightTitle(R.string.action_selected);
            mDataBinding.nextButton.setEnabled(true);
            mDataBinding.nextButton.setText(R.string.device_ble_rescan);
        } else {
            // In selection mode the button is enabled only while at least one row is checked. The
            // right action shows cancel-all or select-all according to the adapter's all-selected
            // flag.
            mDataBinding.nextButton.setEnabled(mAdapter.hasSelectedItem());
            mDataBinding.nextButton.setText(R.string.device_ble_config_all);
            mTitleBar.setRightTitle(mAdapter.isSelectedAll() ?  R.string.action_cancel_all : R.string.action_select_all);
        }
    }

    static class BleDeviceAdapter extends BaseQuickAdapter<ProductScanDevice, BaseViewHolder> {
        /**
         * Maps each row position to its checked flag. selectAll writes positions 0 to count-1, and
         * toggle writes one position at a time.
         */
        private SparseBooleanArray selectMap = new SparseBooleanArray();
        /**
         * Cached all-checked result. selectAll always sets it. toggle updates it only when the map
         * has as many entries as the adapter has items.
         */
        private boolean isSelectedAll = false;
        private final boolean singleBle;
        private boolean isMultiChoiceMode;

        public BleDeviceAdapter(boolean singleBle) {
            super(R.layout.device_ble_list_item);
            this.singleBle = singleBle;
        }

        public void toggle(int position) {
            if (!singleBle || selectMap == null) {
                return;
            }
            // A position with no entry in the map becomes checked.
            selectMap.put(position, selectMap.indexOfKey(position) < 0 || !selectMap.valueAt(position));
            notifyDataSetChanged();
            // Example: with 3 rows and entries {0:true, 1:true}, the size is 2, not 3, so the flag
            // keeps its old value. After row 2 is tapped, the size is 3 and all three entries are
            // true, so isSelectedAll becomes true.
            int size = selectMap.size();
            if (size == getDefItemCount()) {
                for (int i = 0; i < size; i++) {
                    if (!selectMap.get(i)) {
                        isSelectedAll = false;
                        return;
                    }
                }
                isSelectedAll = true;
            }
        }

        /**
         * Writes the same flag for every current row and stores it as isSelectedAll. With no rows,
         * nothing is written, but the flag still takes toState.
         */
        public void selectAll(boolean toState) {
            if (!singleBle) {
                return;
            }
            isSelectedAll = toState;
            int count = getDefItemCount();
            for (int i = 0; i < count; i++) {
                selectMap.put(i, toState);
            }
            notifyDataSetChanged();
        }

        public boolean isSelectedAll() {
            return isSelectedAll;
        }

        public boolean hasSelectedItem() {
            // Reads keys 0 to size-1 of the map and returns true at the first checked one. An
            // empty map means nothing is selected.
            int size = selectMap.size();
            if (size == 0) return false;
            for (int i = 0; i < size; i++) {
                if (selectMap.get(i)) return true;
            }
            return false;
        }

        /**
         * Collects the rows whose flag is true by scanning keys 0 to size-1. The item is fetched
         * at the map index of each key. That index equals the key when the keys are exactly 0 to
         * size-1, as selectAll creates them.
         */
        public List<ProductScanDevice> getSelectedDevices() {
            int size = selectMap.size();
            // Returns the immutable shared empty list when no flag was ever recorded.
            if (size == 0) return Collections.emptyList();
            List<ProductScanDevice> devices = new ArrayList<>();
            ProductScanDevice device;
            for (int i = 0; i < size; i++) {
                if (selectMap.get(i)) {
                    device = getItem(selectMap.indexOfKey(i));
                    devices.add(device);
                }
            }
            return devices;
        }

        /**
         * Redraws every row, so convert switches between arrows and check boxes.
         */
        public void setMultiChoiceMode(boolean isMultiChoiceMode) {
            this.isMultiChoiceMode = isMultiChoiceMode;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, ProductScanDevice item) {
            holder.setText(android.R.id.text1, item.getDeviceName());
            holder.setText(android.R.id.text2, item.getMacAddress());
            holder.setImageResource(android.R.id.icon, R.mipmap.ic_ble);
            // The position is found from the item itself, and the divider line is hidden only on
            // the last row.
            int position = getItemPosition(item);
            int count = getDefItemCount();
            holder.setVisible(R.id.line, position != (count - 1));
            // Check boxes are drawn only in single-BLE multi-choice mode. Otherwise every row
            // shows the right arrow.
            if (singleBle && isMultiChoiceMode) {
                boolean selected = selectMap.indexOfKey(position) >= 0 && selectMap.valueAt(getItemPosition(item));
                holder.setImageResource(R.id.arrow, selected ? R.drawable.ic_check_box_selected : R.drawable.ic_check_box_normal);
            } else {
                holder.setImageResource(R.id.arrow, R.drawable.ic_arrow_right);
            }
        }
    }
}
