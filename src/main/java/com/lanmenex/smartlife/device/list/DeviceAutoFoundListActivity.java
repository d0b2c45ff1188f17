/*
 * Shows BLE devices found by an automatic scan as a two-column grid over a blurred backdrop that
 * DeviceListActivity stored beforehand. initView seeds the list with the injected scanDevice, and
 * initData starts the timed scan in the view model. Each newly resolved device fires the LiveData
 * observer, which swaps in the view model's whole list. The add button opens batch provisioning
 * with the current list; the back paths only close the screen. Both kinds of exit post
 * AutoScanBackEvent and finish with a bottom-slide animation, and onDestroy recycles the backdrop
 * and clears the stored copy.
 */
package com.lanmenex.smartlife.device.list;

import android.graphics.Bitmap;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talsarex.ble.mode.ProductScanDevice;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.utils.GlideApp;
import com.lanmenex.smartlife.data.repository.data.AppDataRepository;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.databinding.DeviceAutoFoundListActivityBinding;
import com.lanmenex.smartlife.device.event.AutoScanBackEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/device/auto_found_list")
public class DeviceAutoFoundListActivity extends BaseMvvmActivity<DeviceAutoFoundListViewModel, DeviceAutoFoundListActivityBinding> {

    private DeviceAdapter adapter;
    /**
     * Filled from the "scanDevice" intent extra by the generated ARouter injector.
     */
    @Autowired()
    ProductScanDevice scanDevice;

    /**
     * Backing list for the adapter. After the first scan result it is the view model's own list
     * object, not a copy, so clears and adds made there show up here.
     */
    List<ProductScanDevice> scanDeviceList;

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_auto_found_list_activity;
    }

    @Override
    public void initView() {
        try {
            // The blurred backdrop is stored as Base64 PNG text by DeviceListActivity; decode
            // failures are swallowed so the screen still opens without a backdrop.
            blurBitmap = ImageUtils.bytes2Bitmap(EncodeUtils.base64Decode(AppDataRepository.getBlurView()));
            if (blurBitmap != null && !blurBitmap.isRecycled()) {
                mDataBinding.ivBlurview.setImageBitmap(blurBitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mDataBinding.aniDeviceAutoFound.setMinFrame(45);
        mDataBinding.aniDeviceAutoFound.playAnimation();
        initRecycleListView();
        adapter = new DeviceAdapter();
        mDataBinding.list.setAdapter(adapter);
        scanDeviceList = new ArrayList<>();
        // Until the scan reports anything, the grid shows just the device this screen was opened
        // with.
        scanDeviceList.add(scanDevice);
        adapter.setNewInstance(scanDeviceList);
        mDataBinding.tvFoundDevicesCount.setText(getString(R.string.ble_mesh_found_count, scanDeviceList.size()));
    }

    private void initRecycleListView() {
        mDataBinding.list.setLayoutManager(new GridLayoutManager(this, 2));
        // The same dp_8 offset is used for start and end padding; top and bottom stay 0.
        int spanCount = getResources().getDimensionPixelOffset(R.dimen.dp_8);
        mDataBinding.list.setPaddingRelative(spanCount, 0, spanCount, 0);
    }

    @Override
    protected void initViewObservable() {
        // The emitted device is ignored and the whole list is re-read instead, because postValue
        // can merge quick successive posts and deliver only the last one.
        mViewModel.getFoundBleDevice().observe(this, productDevice -> addFoundDeviceList(mViewModel.getBleDeviceList()));
        mDataBinding.tvAdd.setOnClickListener(v -> {
            // The cast holds because scanDeviceList is only ever assigned ArrayList instances: the
            // one created in initView or the view model's list.
            ARouter.getInstance().build("/device/batch_provision").withString("paringType", "HBLE").withParcelableArrayList("deviceList", (ArrayList<? extends Parcelable>) scanDeviceList).navigation();
            EventBus.getDefault().post(new AutoScanBackEvent());
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        // back() posts AutoScanBackEvent, so subscribers hear of a back-key exit the same way as
        // of the on-screen back button.
        super.onBackPressed();
        back();
    }

    @Override
    public void finish() {
        super.finish();
        // Every exit path goes through finish, so the bottom-dialog exit animation applies to the
        // back button, the back key and the add button alike.
        overridePendingTransition(R.anim.dialog_bottom_enter, R.anim.dialog_bottom_exit);
    }

    @Override
    public void initListener() {
        mDataBinding.llBack.setOnClickListener(v -> back());
    }


    private void back() {
        EventBus.getDefault().post(new AutoScanBackEvent());
        finish();
    }

    @Override
    public void initData() {
        mViewModel.startScanWithTime();
    }

    /**
     * Replaces rather than merges the list, so the initially injected device stays shown only if
     * the scan resolves it too; the count label follows the new size.
     */
    public void addFoundDeviceList(List<ProductScanDevice> set) {
        scanDeviceList = set;
        mDataBinding.tvFoundDevicesCount.setText(getString(R.string.ble_mesh_found_count, scanDeviceList.size()));
        adapter.setNewInstance(scanDeviceList);
        adapter.notifyDataSetChanged();
    }
    /**
     * Decoded backdrop owned by this screen.
     */
    Bitmap blurBitmap;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycled here because the bitmap was decoded only for this screen.
        if (blurBitmap != null) {
            blurBitmap.recycle();
        }
        mDataBinding.aniDeviceAutoFound.cancelAnimation();
        mDataBinding.aniDeviceAutoFound.clearAnimation();
        // Clearing the stored Base64 text stops a later visit from showing this visit's backdrop.
        AppDataRepository.saveBlurView("");
    }

    @Override
    protected boolean enableToolbar() {
        return false;
    }

    private static class DeviceAdapter extends BaseQuickAdapter<ProductScanDevice, BaseViewHolder> {

        public DeviceAdapter() {
            super(R.layout.device_auto_found_item);
        }


        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, ProductScanDevice item) {
            baseViewHolder.setText(R.id.tv_device_name, item.getProductName());
            // Shows the MAC address, or the mesh address as text when the MAC is empty.
            baseViewHolder.setText(R.id.tv_device_mac,
                    TextUtils.isEmpty(item.getMacAddress()) ? item.getMeshAddress() + "" : item.getMacAddress()
            );
            // Glide shows the generic mesh device icon until the product icon loads.
            GlideApp.with(baseViewHolder.itemView)
                    .load(item.getProductIcon())
                    .placeholder(R.mipmap.ic_ble_mesh_device)
                    .into((ImageView) baseViewHolder.getView(R.id.iv_device_icon));
        }
    }
}
