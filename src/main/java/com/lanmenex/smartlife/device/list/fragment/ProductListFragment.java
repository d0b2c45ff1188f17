/*
 * Shows the product catalogue for adding a device as a two-pane picker, and runs a Bluetooth scan
 * whose found devices appear in a dialog. Product categories from the shared DeviceListViewModel
 * fill the left list. Picking one loads its second-level categories into the three-column grid on
 * the right. Tapping a product routes to a pairing screen chosen from the product's pairing types.
 * Scan results arrive through the view model's found-device LiveData, which refreshes the dialog
 * from the view model's full device list. Confirming sends the chosen devices to batch
 * provisioning, and both confirm and cancel stop the scan and drop the dialog.
 */
package com.lanmenex.smartlife.device.list.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.talsarex.ble.mode.ProductScanDevice;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.common.mvvm.viewmodel.CommonViewModel;
import com.lanmenex.smartlife.common.utils.GlideApp;
import com.lanmenex.smartlife.common.utils.ResUtil;
import com.lanmenex.smartlife.data.entity.Product;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.data.ConfigurationParams;
import com.lanmenex.smartlife.device.databinding.DeviceProductListActivityBinding;
import com.lanmenex.smartlife.device.list.DeviceListViewModel;
import com.lanmenex.smartlife.device.widget.BleMeshFoundDialog;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

@Route(path = "/device/product_list")
public class ProductListFragment extends BaseMvvmFragment<CommonViewModel, DeviceProductListActivityBinding> {
    /**
     * The left adapter keeps the selected index, which both the click handler and the product-list
     * observer read to decide what the grid shows.
     */
    private final LeftMenuAdapter mLeftMenuAdapter = new LeftMenuAdapter();
    private final RightMenuAdapter mRightMenuAdapter = new RightMenuAdapter();
    private RxPermissions mRxPermissions;
    /**
     * Null whenever no dialog is active; clearBleDeviceDialog resets it so the next found device
     * builds a fresh dialog with new listeners.
     */
    private BleMeshFoundDialog mBleDeviceFoundDialog;
    /**
     * Shared view model obtained on attach; the product list, scan control and found-device events
     * all come from it, and every later callback uses it without a null check.
     */
    private DeviceListViewModel mRootViewModel;
    private ArrayList<Disposable> mDisposables = new ArrayList<>();
    private AtomicInteger mAtomicInteger = new AtomicInteger(0);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mRootViewModel = getRootViewModel(DeviceListViewModel.class);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_product_list_activity;
    }

    @Override
    public void initView() {
        // The loading page stays up until the view model's init-loading event delivers true.
        showLoadingPage();
        mDataBinding.menu.setLayoutManager(new LinearLayoutManager(SmartLifeApplication.getAppContext()));
        mDataBinding.menu.setAdapter(mLeftMenuAdapter);

        mDataBinding.list.setLayoutManager(new GridLayoutManager(SmartLifeApplication.getAppContext(), 3));
        getResources().getDimensionPixelOffset(R.dimen.dp_15);
        mDataBinding.list.setAdapter(mRightMenuAdapter);
        // The scan starts as soon as the views are set up, before any category is chosen.
        searchDevice();
    }


    private void searchDevice() {
        // Any earlier dialog is torn down first, which also stops the running scan, before the new
        // scan starts.
        if(mBleDeviceFoundDialog != null){
            clearBleDeviceDialog();
        }
        mRootViewModel.startScan();
    }

    private void createFoundDialog(ProductScanDevice productScanDevice){
        createBleDeviceDialog();
        // The dialog always gets a copy of the view model's whole device list, not just the device
        // that triggered the call, so repeated finds replace its contents rather than append.
        mBleDeviceFoundDialog.setNewInstance(new ArrayList<>(mRootViewModel.getBleDeviceList()));
        // show is called only while the dialog is hidden; later finds just refresh its list.
        if(!mBleDeviceFoundDialog.isShowing()){
            mBleDeviceFoundDialog.show((AppCompatActivity) getActivity());
        }
    }

    private void createBleDeviceDialog(){
        if(mBleDeviceFoundDialog == null){
            mBleDeviceFoundDialog = BleMeshFoundDialog.Companion.with();
            // Confirm passes the selected devices as HBLE to batch provisioning, then stops
            // scanning and discards the dialog; cancel only does the latter.
            mBleDeviceFoundDialog.setConfirmListener(devices -> {
                ARouter.getInstance().build("/device/batch_provision")
                        .withString("paringType", "HBLE")
                        .withParcelableArrayList("deviceList", new ArrayList<>(devices))
                        .navigation();
                clearBleDeviceDialog();
            });
            mBleDeviceFoundDialog.setCancelListener(shortDevices -> {
                clearBleDeviceDialog();
            });
        }
    }

    private void clearBleDeviceDialog(){
        if(mBleDeviceFoundDialog != null){
            // Empties the list, stops the scan, dismisses, then nulls the field; nulling lets
            // createBleDeviceDialog build a new instance next time.
            mBleDeviceFoundDialog.setNewInstance(new ArrayList<>());
            mRootViewModel.stopScan();
            mBleDeviceFoundDialog.dismiss();
            mBleDeviceFoundDialog = null;
        }
    }

    @Override
    public void initListener() {
        mLeftMenuAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Store the index first, then rebind every row so the previously selected label loses
            // its selected state.
            mLeftMenuAdapter.mSelectedPosition = position;
            mLeftMenuAdapter.notifyDataSetChanged();
            mRightMenuAdapter.setNewInstance(mLeftMenuAdapter.getItem(position).getSecondCategories());
            // Jump the grid back to its top so a newly chosen category is not shown part-way
            // scrolled.
            RecyclerView.LayoutManager manager = mDataBinding.list.getLayoutManager();
            if(manager instanceof GridLayoutManager){
                ((GridLayoutManager) manager).scrollToPositionWithOffset(0,0);
            }
        });
        mRootViewModel.getFoundBleDevice().observe(this, new Observer<ProductScanDevice>() {
            @Override
            public void onChanged(ProductScanDevice productScanDevice) {
                // Found devices raise the dialog only when fragment index 0 is current and the
                // suppress flag is not true; a null flag LiveData or a null value counts as not
                // suppressed.
                if(mRootViewModel.getCurrentFragment() == 0) {
                    if(mRootViewModel.getClearProAutoFoundDialog() != null && mRootViewModel.getClearProAutoFoundDialog().getValue() != null) {
                        if(mRootViewModel.getClearProAutoFoundDialog().getValue())
                            return;
                    }
                    createFoundDialog(productScanDevice);
                }
            }
        });
        mRightMenuAdapter.setOnItemClickListener((adapter, view, position) -> {
            Product.SecondCategory item = mRightMenuAdapter.getItem(position);
            if (item != null && !item.isHeader() && item.t != null) {
                // Pairing types are tried in order and the first recognised one decides the route.
                // The params object keeps the last type set, so when none match, the fallback
                // below receives the last listed type. For example, two unknown types go to
                // set_wifi carrying the second one. A null array reaches the fallback with no type
                // set here.
                String[] paringTypes = item.t.getParingType();
                ConfigurationParams configurationParams = new ConfigurationParams(item.t.getProductKey(),
                        item.t.getProductName(), item.t.getIcon());
                if (paringTypes != null)
                    for (String paringType : item.t.getParingType()) {
                        configurationParams.setParingType(paringType);
                        // Local BLE opens the BLE screen with key, icon and type as separate
                        // extras instead of the params object.
                        if ("LBLE".equalsIgnoreCase(paringType)) {
                            ARouter.getInstance()
                                    .build("/device/ble")
                                    .withString("productKey", item.t.getProductKey())
                                    .withString("icon", item.t.getIcon())
                                    .withString("paringType", paringType)
                                    .navigation();
                            return;
                        } else if ("AP".equalsIgnoreCase(paringType)
                                || "EZ".equalsIgnoreCase(paringType)
                                || "ZB".equalsIgnoreCase(paringType)) {
                            ARouter.getInstance()
                                    .build("/device/set_wifi")
                                    .withParcelable("param", configurationParams)
                                    .navigation();
                            return;
                        } else if ("HBLE".equalsIgnoreCase(paringType)) {
                            ARouter.getInstance()
                                    .build("/device/set_wifi")
                                    .withParcelable("param", configurationParams)
                                    .navigation();
                            return;
                        } else if ("BLE".equalsIgnoreCase(paringType)) {
                            // BLE ignores this product's key and name and opens the scan list with
                            // a fresh params object typed TKMESH.
                            ConfigurationParams params = new ConfigurationParams();
                            params.setParingType("TKMESH");
                            ARouter.getInstance()
                                    .build("/device/scan_ble_device_list")
                                    .withParcelable("param", params)
                                    .navigation();
                            return;
                        } else if ("ZBN".equalsIgnoreCase(paringType)) {
                            // ZBN products only show a toast and do not navigate.
                            ToastUtils.showShort(getString(R.string.device_zigbee_node_no_gw));
                            return;
                        }
                    }
                // Reached when the array is null or no listed type is recognised.
                ARouter.getInstance()
                        .build("/device/set_wifi")
                        .withParcelable("param", configurationParams)
                        .navigation();
            }
        });
    }

    @Override
    public void initData() {
        // Results arrive through getProductList, observed in initViewObservable.
        mRootViewModel.loadProductList();
    }

    static class RightMenuAdapter extends BaseSectionQuickAdapter<Product.SecondCategory, BaseViewHolder> {

        public RightMenuAdapter() {
            // The first layout is for section headers, the second for product cells; data starts
            // empty and is replaced through setNewInstance.
            super(R.layout.device_menu_header_layout, R.layout.device_menu_right_item_layout, null);
        }

        @Override
        protected void convertHeader(@NonNull BaseViewHolder helper, @NonNull Product.SecondCategory item) {
            helper.setText(android.R.id.text1, item.header);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, @Nullable Product.SecondCategory item) {
            helper.setText(android.R.id.title, item.t.getProductName());
            // The protocol is shown in parentheses, and the summary view is hidden when the
            // protocol is empty or null.
            helper.setText(android.R.id.summary, "(" + item.t.getProtocol() + ")");
            helper.setVisible(android.R.id.summary, !TextUtils.isEmpty(item.t.getProtocol()));
            GlideApp.with(helper.itemView)
                    .load(item.t.getIcon())
                    .placeholder(R.mipmap.ic_product_default)
                    .into((ImageView) helper.getView(android.R.id.icon));
        }
    }

    static class LeftMenuAdapter extends BaseQuickAdapter<Product, BaseViewHolder> {
        int mSelectedPosition = 0;

        public LeftMenuAdapter() {
            super(R.layout.device_menu_left_item_layout);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, Product item) {
            helper.setText(android.R.id.text1, item.getLabel());
            // Selection is matched by the item's adapter position, which relies on
            // mSelectedPosition being kept in range by the product-list observer.
            helper.itemView.setSelected(mSelectedPosition == this.getItemPosition(item));
        }
    }

    @Override
    protected void initViewObservable() {
        // A selection beyond the end of the reloaded list falls back to the first category; an
        // empty list leaves the grid empty.
        mRootViewModel.getProductList().observe(this, products -> {
            if (mLeftMenuAdapter.mSelectedPosition >= products.size()) {
                mLeftMenuAdapter.mSelectedPosition = 0;
            }
            mLeftMenuAdapter.setNewInstance(products);
            if (products.isEmpty()) {
                mRightMenuAdapter.setNewInstance(new ArrayList<>());
            } else {
                // Uses the kept selection, so reloading the list keeps the same category shown
                // when it still exists.
                mRightMenuAdapter.setNewInstance(products.get(mLeftMenuAdapter.mSelectedPosition).getSecondCategories());
            }
        });
        mRootViewModel.getShowInitLoadingViewEvent().observe(this, bLoad -> {
            // Only a true value hides the loading page; false is ignored.
            if (bLoad) {
                hideLoadingPage();
            }
        });
        // Errors are shown as a toast of the message mapped from the state's code.
        mRootViewModel.getShowErrorViewEvent().observe(this, viewState ->
                ToastUtils.showShort(
                        ResUtil.getErrorMessageByCode(
                                SmartLifeApplication.getAppContext(), viewState.code)));

        mRootViewModel.getClearProAutoFoundDialog().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Suppression dismisses a showing dialog but keeps the field set, so the scan is
                // not stopped and createFoundDialog reuses the same instance later.
                if (aBoolean) {
                    if (mBleDeviceFoundDialog != null && mBleDeviceFoundDialog.isShowing()){
                        mBleDeviceFoundDialog.dismiss();
                    }
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The scan listener survives a pause only while the found dialog is on screen; otherwise
        // it is removed.
        if (mBleDeviceFoundDialog == null || !mBleDeviceFoundDialog.isShowing()) {
            mRootViewModel.removeScanListener();
        }
    }

    @Override
    public void onDestroyView() {
        if (mRxPermissions != null) {
            mRxPermissions = null;
        }
        // The scan listener is removed and tracked subscriptions are disposed before the base
        // class tears down the view.
        mRootViewModel.removeScanListener();
        for (Disposable disposable : mDisposables) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        super.onDestroyView();
    }

}
