/*
 * Shows the BLE devices found by scanning as a checkable list and runs batch binding on the chosen
 * ones, taking scan results and binding progress from BleDeviceListViewModel LiveData. mCurState
 * drives the page: in NORMAL and SELECT_ALL, taps and the title action toggle selection, the next
 * button moves to LINK_DEVICE and calls multiBind, and the bind-complete count moves to COMPLETE.
 * Retry, a navigate value of 1, and the back key outside LINK_DEVICE return the page to NORMAL.
 * The adapter's isLinkDevice flag switches each row between a checkbox and a status icon drawn
 * from the device's state.
 */
package com.lanmenex.smartlife.device.configuration.ble;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.MetaDataUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talsarex.ble.mode.ProductScanDevice;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.common.mvvm.viewmodel.CommonViewModel;
import com.lanmenex.smartlife.common.utils.GlideApp;
import com.lanmenex.smartlife.common.utils.ResUtil;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.data.ConfigurationParams;
import com.lanmenex.smartlife.device.databinding.DeviceBleListFragmentBinding;
import com.lanmenex.smartlife.device.event.PopStackEvent;
import com.lanmenex.smartlife.data.entity.BatchModifyDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/device/show_ble_device_list")
public class BleDeviceListFragment extends BaseMvvmFragment<CommonViewModel, DeviceBleListFragmentBinding> {

    /**
     * Filled in initView by ARouter.getInstance().inject(this), from the bundle the hosting
     * activity built with withParcelable.
     */
    @Autowired
    ConfigurationParams param;

    //默认状态
    private static final int STATE_NORMAL = 0;
    //全选状态
    private static final int STATE_SELECT_ALL = 1;
    //添加设备状态
    private static final int STATE_LINK_DEVICE = 2;
    //完成状态
    private static final int STATE_COMPLETE = 3;
    //当前状态
    private int mCurState;

    /**
     * The adapter and root view model are created here so the later view, listener and observer
     * setup can use them; initViewObservable registers nothing if the root view model is null.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mCurState=STATE_NORMAL;
        mAdapter = new BleDeviceAdapter();
        // Rows match by MAC address and count as unchanged while their state is equal, so
        // selection changes are not picked up by setDiffNewData and need the explicit notify calls
        // used elsewhere.
        mAdapter.setDiffCallback(new DeviceDetailDiff());
        mRootViewModel = getRootViewModel(BleDeviceListViewModel.class);
    }
    @Override
    public void initData() { }
    @Override
    protected int getContentLayoutId() {
        return R.layout.device_ble_list_fragment;
    }

    private BleDeviceAdapter mAdapter;
    private BleDeviceListViewModel mRootViewModel;

    @Override
    public void initView() {
        // Injection runs before anything else in view setup reads param.
        ARouter.getInstance().inject(this);

        mDataBinding.nextButton.setText(R.string.device_ble_config_all);

        mDataBinding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        mDataBinding.list.setAdapter(mAdapter);

        // Besides updating the title, this call sets mCurState to NORMAL.
        updateTitleActionText(false, false);
        setTitle(R.string.device_connect);
    }

    @Override
    public void initListener() {
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ProductScanDevice device=mAdapter.getItem(position);
            // In the selection states a tap toggles the device, then the loop recounts. For
            // example, with three rows and two selected, the count is 2, the button is enabled and
            // the state is NORMAL; selecting the third row makes isSelectAll true, the title shows
            // cancel and the state becomes SELECT_ALL.
            if(mCurState == STATE_NORMAL||mCurState==STATE_SELECT_ALL){
                // 是否选中
                device.setSelected(!device.isSelected());
                //统计选中的设备数量，如果有一个选中，就是可单个配置，也可以全部配置
                int selectCount = 0;
                //是否全选中？
                boolean isSelectAll=true;
                for (ProductScanDevice d: mAdapter.getData()){
                    if(!d.isSelected()){
                        isSelectAll=false;
                        // Unselected rows clear isSelectAll and are skipped by the count.
                        continue;
                    }
                    selectCount++;
                }
                mDataBinding.nextButton.setEnabled(selectCount > 0);
                updateTitleActionText(isSelectAll,false);
                // A redraw is needed because the diff callback ignores the selected flag.
                mAdapter.notifyItemChanged(position);
            }
            else {
                // In LINK_DEVICE and COMPLETE, only FAILED or RETRY rows react to a tap, and only
                // when the app's "channel" metadata equals "cn_tst", ignoring case. The metadata
                // is read once and cached in appChannel after the first non-null result.
                if(device.getState()==ProductScanDevice.STATE_FAILED||device.getState()==ProductScanDevice.STATE_RETRY){
                    if (appChannel == null) {
                        appChannel = MetaDataUtils.getMetaDataInApp("channel");
                    }
                    if ("cn_tst".equalsIgnoreCase(appChannel)) {
                        String message = "reason:" +  device.getReason() + "status:" +  device.getBleStatus() + "\n" + (device.getMessage() == null ? "" : device.getMessage());
                        MessageDialog.show((AppCompatActivity) requireActivity(),   device.getMacAddress() + "配网失败",message,true);
                    }
                }
            }
        });
        mDataBinding.btnRetry.setOnClickListener(v -> {
            // The state is reset before navigating so that later bleData updates take the NORMAL
            // path, which preselects the first device.
            mCurState=STATE_NORMAL;
            mRootViewModel.navigate(-1);
        });
        mDataBinding.nextButton.setOnClickListener(view -> {
            // When formatted bound devices exist, LINK_DEVICE confirms through a dialog before
            // toBatchModify, while COMPLETE calls toBatchModify directly. With none in COMPLETE,
            // the flow closes. In every other case a new batch bind starts.
            ArrayList<BatchModifyDevice> devices = mRootViewModel.getFormatSuccessBindDevices();
            if(devices.size()>0){
                if(mCurState==STATE_LINK_DEVICE){
                    MessageDialog.show((AppCompatActivity) requireActivity(),getString(R.string.dialog_batch_link_tips))
                            .setConfirmClickListener(dialog -> mRootViewModel.toBatchModify(devices));
                    return;
                }
                else if(mCurState==STATE_COMPLETE){
                    mRootViewModel.toBatchModify(devices);
                    return;
                }
            }

            if(mCurState==STATE_COMPLETE){
                // closeAll is posted for the other pages in the stack, and this activity is also
                // finished directly.
                EventBus.getDefault().post(PopStackEvent.closeAll());
                requireActivity().finish();
                return;
            }
            // 批量配网
            mCurState=STATE_LINK_DEVICE;
            // isLinkDevice switches rows to status icons. Both buttons stay hidden until
            // bindComplete or bindSuccessDevices makes the next button visible again.
            mAdapter.isLinkDevice=true;
            mDataBinding.btnRetry.setVisibility(View.GONE);
            mDataBinding.nextButton.setVisibility(View.GONE);
            // 将选择的设备全部设置为关联中
            ArrayList<ProductScanDevice> list =mAdapter.getSelectedDevice();
            mRootViewModel.multiBind(list);
        });
    }

    /**
     * Cached "channel" metadata. While it is still null, the next failed-row tap reads it again.
     */
    private String appChannel = null;

    @Override
    protected void initViewObservable() {
        // Without a root view model no observer is registered, and the list never receives data.
        if(mRootViewModel==null){
            return;
        }
        mRootViewModel.getNavigate().observe(this, s -> {
            // A navigate value of 1 puts the page back into selection mode: NORMAL state, both
            // buttons visible, the "configure all" label and the select-all title action.
            if (s == 1) {
                mCurState=STATE_NORMAL;
                mDataBinding.btnRetry.setVisibility(View.VISIBLE);
                mDataBinding.nextButton.setVisibility(View.VISIBLE);
                mDataBinding.nextButton.setText(R.string.device_ble_config_all);
                updateTitleActionText(false, false);
            }
        });
        mRootViewModel.getBleData().observe(this, list -> {
            // Only in NORMAL with a non-empty list is the first device preselected and the next
            // button enabled. With exactly one device this also counts as select-all, so the title
            // shows cancel and the state becomes SELECT_ALL.
            if (mCurState==STATE_NORMAL&&!list.isEmpty()) {
                list.get(0).setSelected(true);// 默认选中第一个
                mDataBinding.nextButton.setEnabled(true);
                updateTitleActionText(list.size() == 1, false);
            }
            // In any state the list replaces the adapter data through the diff callback.
            mAdapter.setDiffNewData(list);
        });
        mRootViewModel.getShowErrorViewEvent().observe(this, baseException -> {
            if(baseException!=null){
                // Only codes above 1000 are turned into a toast through ResUtil, and lower codes
                // are not shown.
                if (baseException.code > 1000) {
                    ToastUtils.showShort(ResUtil.getErrorMessageByCode(requireContext(), baseException.code));
                }
            }
        });
        mRootViewModel.getCurLinkDevice().observe(this, integer -> {
            // While linking or complete, each change redraws every row and hides the title action
            // so selection cannot be altered.
            if(mCurState==STATE_COMPLETE||mCurState==STATE_LINK_DEVICE){
                mAdapter.notifyDataSetChanged();
                if (mTitleBar != null) {
                    mTitleBar.getRightView().setVisibility(View.GONE);
                }
            }
        });
        mRootViewModel.getBindComplete().observe(this, integer -> {// 当前已处理完的设备数量
            if(mCurState!=STATE_NORMAL&&mCurState!=STATE_SELECT_ALL){
                // integer counts the devices already processed, and negative values are ignored.
                // Binding counts as complete when it equals mAdapter.getItemCount(), for example 3
                // with three rows, or when it equals Integer.MAX_VALUE.
                if(integer>=0) {
                    mAdapter.notifyDataSetChanged();
                    if (integer == mAdapter.getItemCount() || integer == Integer.MAX_VALUE) {
                        mCurState = STATE_COMPLETE;
                        mDataBinding.btnRetry.setEnabled(true);
                        // The retry button appears only if some row ended FAILED, FAILED_FINISH or
                        // RETRY.
                        mDataBinding.btnRetry.setVisibility(mAdapter.hasFailedDevices() ? View.VISIBLE : View.GONE);
                        mDataBinding.nextButton.setVisibility(View.VISIBLE);
                        List<WCloudDevice> list = mRootViewModel.getBindSuccessDevices().getValue();
                        // With no bound device the button reads "finish", and pressing it in
                        // COMPLETE closes the flow. Otherwise it reads "next step" and leads to
                        // toBatchModify.
                        mDataBinding.nextButton.setText((list == null || list.isEmpty()) ? R.string.login_finish : R.string.next_step);
                    }
                }
            }
        });
        mRootViewModel.getBindSuccessDevices().observe(this, wCloudDevices -> {
            // Any non-empty success list shows "next step" at once, even while LINK_DEVICE is
            // still running.
            if(wCloudDevices!=null&&wCloudDevices.size()>0){
                mDataBinding.nextButton.setVisibility(View.VISIBLE);
                mDataBinding.nextButton.setText(R.string.next_step);
            }
        });
        mRootViewModel.getShowLoadingViewEvent().observe(this,bol->{
            // Every row is redrawn when loading ends, so status icons reflect states changed
            // during loading.
            toggleLoading(bol);
            if(!bol) mAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Every shown caller passes cancel as false. The call always writes mCurState as SELECT_ALL or
     * NORMAL, so calling it leaves LINK_DEVICE or COMPLETE.
     */
    private void updateTitleActionText(boolean isSelectAll, boolean cancel) {
        // mTitleBar may be null, and the state is still updated in that case.
        if (mTitleBar != null) {
            mTitleBar.setRightTitle(isSelectAll ? R.string.cancel : R.string.action_select_all);
            mTitleBar.getRightView().setVisibility(cancel ? View.GONE : View.VISIBLE);
        }
        mCurState = isSelectAll ? STATE_SELECT_ALL : STATE_NORMAL;
    }

    @Override
    public boolean onBackPressed() {
        LogUtils.d("mCurState == " + mCurState);
        // During linking, back is consumed and the activity closes only after the dialog is
        // confirmed. In any other state the page returns to NORMAL and the base handling decides.
        if(mCurState==STATE_LINK_DEVICE){
            MessageDialog.show((AppCompatActivity) requireActivity(),getString(R.string.dialog_batch_link_tips))
                    .setConfirmClickListener(dialog -> requireActivity().finish());
            return true;
        }
        mCurState=STATE_NORMAL;
        return super.onBackPressed();
    }

    @Override
    protected boolean enableToolbar() {
        return true;
    }

    @Override
    public void onRightClick(View view) {
        super.onRightClick(view);
        // Ignored while linking. From NORMAL it selects every row. From SELECT_ALL or COMPLETE it
        // clears every row, ending in NORMAL.
        if(mCurState==STATE_LINK_DEVICE) return;
        boolean isSelectAll = mCurState == STATE_NORMAL;
        mDataBinding.nextButton.setEnabled(isSelectAll);
        updateTitleActionText(isSelectAll,false);
        for (ProductScanDevice d: mAdapter.getData()){
            d.setSelected(isSelectAll);
        }
        // Rows go back to checkbox mode, which also leaves the status-icon view of COMPLETE.
        mAdapter.isLinkDevice=false;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Binds ProductScanDevice rows. isLinkDevice chooses between the selection checkbox and the
     * binding status icon for every row.
     */
    static class BleDeviceAdapter extends BaseQuickAdapter<ProductScanDevice, BaseViewHolder> {
        public BleDeviceAdapter() {
            super(R.layout.device_ble_list_item);
        }

        private boolean isLinkDevice=false;
        void notifyItemChanged(ProductScanDevice device) {
            // Maps the device to its current position in the data list and refreshes that one row.
            notifyItemChanged(getItemPosition(device));
        }
        /**
         * Besides collecting selected devices, this marks each of them WAITING, which changes
         * their state for the diff and the status icon.
         */
        ArrayList<ProductScanDevice> getSelectedDevice(){
            ArrayList<ProductScanDevice> devices=new ArrayList<>();
            for (ProductScanDevice d: getData()){
                if(d.isSelected()) {
                    d.setState(ProductScanDevice.STATE_WAITING);
                    devices.add(d);
                }
            }
            return devices;
        }
        /**
         * Stops at the first FAILED, FAILED_FINISH or RETRY row. An empty list gives false.
         */
        boolean hasFailedDevices() {
            boolean hasFailed = false;
            for (ProductScanDevice data : getData()) {
                if (data.getState() == ProductScanDevice.STATE_FAILED || data.getState() == ProductScanDevice.STATE_FAILED_FINISH || data.getState() == ProductScanDevice.STATE_RETRY) {
                    hasFailed = true;
                    break;
                }
            }
            return hasFailed;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, ProductScanDevice item) {
            // Falls back to the device name when the product name is empty.
            helper.setText(android.R.id.text1, TextUtils.isEmpty(item.getProductName()) ? item.getDeviceName() : item.getProductName());
            helper.setText(android.R.id.text2, "MAC: " + item.getMacAddress());

            AppCompatImageView icon = helper.getView(android.R.id.icon);
            // The tag holds the last icon URL loaded into this view, so rebinding a recycled view
            // with the same URL skips a new Glide load. A null URL or tag is compared by
            // TextUtils.equals.
            String tag = (String) icon.getTag();
            if (!TextUtils.equals(tag, item.getProductIcon())) {
                icon.setTag(item.getProductIcon());
                GlideApp.with(getContext())
                        .load(item.getProductIcon())
                        .placeholder(R.mipmap.ic_ble)
                        .fitCenter()
                        .into(icon);
            }
            int index = getItemPosition(item);
            // The divider is hidden on the last data row.
            helper.setVisible(R.id.line, index != getDefItemCount() - 1);
            // In link mode the checkbox is hidden. The per-row retry button is always hidden and
            // disabled.
            helper.setGone(R.id.ck_selector,isLinkDevice);
            helper.setGone(R.id.btn_retry, true);

            helper.setGone(R.id.ic_status,!isLinkDevice);
            helper.setEnabled(R.id.btn_retry, false);
            if (isLinkDevice) {
                // LOADING and WAITING share the progress drawable, and the three failure states
                // share the warning icon.
                switch (item.getState()) {
                    case ProductScanDevice.STATE_NORMAL:// 默认状态
                        helper.setGone(R.id.ic_status,false);
                        helper.setImageResource(R.id.ic_status, R.mipmap.ic_list_item_normal);
                        break;
                    case ProductScanDevice.STATE_LOADING:
                    case ProductScanDevice.STATE_WAITING:
                        helper.setGone(R.id.ic_status,false);
                        helper.setImageResource(R.id.ic_status, R.drawable.list_item_progress);
                        break;
                    case ProductScanDevice.STATE_FAILED:
                    case ProductScanDevice.STATE_RETRY:
                    case ProductScanDevice.STATE_FAILED_FINISH:// 失败
                        helper.setGone(R.id.ic_status,false);
                        helper.setImageResource(R.id.ic_status, R.drawable.svg_warning_gray);
                        break;
                    case ProductScanDevice.STATE_SUCCESS:// 成功
                        helper.setGone(R.id.ic_status,false);
                        helper.setImageResource(R.id.ic_status, R.drawable.svg_item_right);
                        break;
                }
            } else {
                // Outside link mode the checkbox's selected look mirrors the device's selected
                // flag.
                helper.getView(R.id.ck_selector).setSelected(item.isSelected());
            }
        }
    }

    static class DeviceDetailDiff extends DiffUtil.ItemCallback<ProductScanDevice> {

        @Override
        public boolean areItemsTheSame(@NonNull ProductScanDevice oldItem, @NonNull ProductScanDevice newItem) {
            // Any exception while reading MAC addresses is logged and the pair is treated as
            // different items.
            try {
                return TextUtils.equals(oldItem.getMacAddress(), newItem.getMacAddress());
            } catch (Exception e) {
                LogUtils.i(e.getMessage());
                return false;
            }
        }

        @Override
        public boolean areContentsTheSame(@NonNull ProductScanDevice oldItem, @NonNull ProductScanDevice newItem) {
            // Only state is compared, so a row is rebound by the diff only when its binding state
            // differs.
            return oldItem.getState() == newItem.getState();
        }
    }
}
