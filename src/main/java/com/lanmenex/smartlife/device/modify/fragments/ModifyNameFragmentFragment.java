/*
 * Lets the user rename a device. The edit box is prefilled from the shared ModifyViewModel, the
 * next button sends the edited text back to it, and the page closes itself when that view model
 * signals it is finished. The fragment keeps no state of its own beyond a reference to the
 * parent's view model, which it takes in onAttach. Errors the view model posts are shown as short
 * toasts.
 */
package com.lanmenex.smartlife.device.modify.fragments;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.text.InputFilter;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ToastUtils;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.common.mvvm.viewmodel.CommonViewModel;
import com.lanmenex.smartlife.common.utils.GlideApp;
import com.lanmenex.smartlife.common.utils.InputFilterUtils;
import com.lanmenex.smartlife.common.utils.ResUtil;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.databinding.DeviceConnectModifyNameFragmentBinding;
import com.lanmenex.smartlife.device.modify.ModifyViewModel;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceBasicInfo;

@Route(path = "/device/connect_modify_name")
public class ModifyNameFragmentFragment
        extends BaseMvvmFragment<CommonViewModel, DeviceConnectModifyNameFragmentBinding> {

    /**
     * Shared with the other modify steps through the hosting screen. It is set in onAttach, which
     * runs before the view exists, so it is ready for every view callback that uses it.
     */
    private ModifyViewModel mRootViewModel;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mRootViewModel = getRootViewModel(ModifyViewModel.class);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_connect_modify_name_fragment;
    }

    @Override
    public void initView() {
        setTitle(R.string.device_name);
    }

    @Override
    public void initListener() {
        // Emoji are stripped and input is capped at 20 characters. The length filter counts UTF-16
        // chars, so a 21st typed or pasted character is dropped.
        mDataBinding.deviceNameEdit.setFilters(new InputFilter[] {InputFilterUtils.emojiFilters(),
                new InputFilter.LengthFilter(20)});
        mDataBinding.btnNext
                .setOnClickListener(v -> {
                    // No empty-name check happens here; whatever the box holds goes straight to
                    // the view model.
                    String name = mDataBinding.deviceNameEdit.getTextEx();
                    mRootViewModel.modifyDeviceName(name);
                });
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initViewObservable() {
        mRootViewModel.getDeviceDetail().observe(this, deviceDetail -> {
            if (deviceDetail == null) return;
            GlideApp.with(this)
                    .load(deviceDetail.getIcon())
                    .placeholder(R.mipmap.ic_product_default)
                    .fitCenter()
                    .into(mDataBinding.topPanel.icon);
            // A non-null param's product name wins over the stored device name. Each new device
            // detail emission overwrites whatever the user has typed.
            mDataBinding.deviceNameEdit
                    .setTextEx(mRootViewModel.getParam() != null ?
                            mRootViewModel.getParam().getProductName() : deviceDetail.getName());
        });
        mRootViewModel.getShowErrorViewEvent()
                .observe(this, new Observer<ViewState.Error<?>>() {
                    @Override
                    public void onChanged(ViewState.Error<?> error) {
                        // Code -2 carries its own message text, which is shown as is; every other
                        // code is turned into a localized string by ResUtil.
                        if (error.code == -2) {
                            ToastUtils.showShort(error.message);
                            return;
                        }
                        ToastUtils.showShort(ResUtil.getErrorMessageByCode(getContext(), error.code));
                    }
                });
        // Any emission, even null, pops this page with a back press.
        mRootViewModel.getFinishLiveData().observe(this, this::finishPage);
    }

    private void finishPage(WCloudDeviceBasicInfo hardWareInfo) {
        requireActivity().onBackPressed();
    }

    @Override
    protected boolean enableToolbar() {
        return true;
    }
}
