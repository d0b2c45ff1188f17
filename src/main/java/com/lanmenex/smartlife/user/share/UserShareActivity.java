/*
 * Hosts a two-page ViewPager with the "my share" fragment and the "my accept" fragment. Two toggle
 * buttons are added to the title bar; each one switches the page and keeps exactly one button
 * selected. On start the activity asks UserShareViewModel to load shared and accepted devices at
 * once. It shows the ViewModel's loading state and turns each error code into a toast. When any
 * started activity returns RESULT_OK, the same load runs again so the data is refreshed.
 */
package com.lanmenex.smartlife.user.share;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.utils.ResUtil;
import com.lanmenex.smartlife.user.R;
import com.lanmenex.smartlife.user.databinding.UserShareActivityBinding;
import com.lanmenex.smartlife.user.share.adapter.UserShareFragmentPagerAdapter;
import com.lanmenex.smartlife.user.share.fragment.UserMyAcceptFragment;
import com.lanmenex.smartlife.user.share.fragment.UserMyShareFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享设置
 *
 */
@Route(path = "/user/share")
public class UserShareActivity extends BaseMvvmActivity<UserShareViewModel, UserShareActivityBinding> {

    /**
     * Set from the "nickName" intent extra by ARouter injection and read through getNickName. It
     * stays null when the extra is missing.
     */
    String nickName;
    private UserMyShareFragment              myShareFragment;
    private UserMyAcceptFragment             myAcceptFragment;
    private UserShareFragmentPagerAdapter    userShareFragmentPagerAdapter;
    /**
     * The order here fixes the page indexes: index 0 is the share fragment and index 1 is the
     * accept fragment. The title-bar listeners rely on this when they call setCurrentItem(0) and
     * setCurrentItem(1).
     */
    private List<Fragment>                   fragmentList = new ArrayList<>();

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_share_activity;
    }

    @Override
    public void initView() {
        myShareFragment  = new UserMyShareFragment();
        myAcceptFragment = new UserMyAcceptFragment();
        fragmentList.add(myShareFragment);
        fragmentList.add(myAcceptFragment);
        userShareFragmentPagerAdapter = new UserShareFragmentPagerAdapter(getSupportFragmentManager(),fragmentList);
        mDataBinding.fragmentContainerVp.setAdapter(userShareFragmentPagerAdapter);
        if (mTitleBar != null) {
            // The header is inflated with no parent, so its size and centering come only from the
            // explicit FrameLayout params below.
            View                    easyBtns = getLayoutInflater().inflate(R.layout.user_share_header_layout, null);
            FrameLayout.LayoutParams params  = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            mTitleBar.addView(easyBtns, params);
        }
    }

    @Override
    public void initListener() {
        // Guarded like initView, because the buttons live inside the title bar. The share button
        // starts selected to match page 0, which the pager shows first.
        if (mTitleBar != null) {
            mTitleBar.findViewById(R.id.user_my_share_btn).setSelected(true);
            mTitleBar.findViewById(R.id.user_my_accept_btn).setSelected(false);
            mTitleBar.findViewById(R.id.user_my_share_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDataBinding.fragmentContainerVp.setCurrentItem(0);
                    v.setSelected(true);
                    mTitleBar.findViewById(R.id.user_my_accept_btn).setSelected(false);

                }
            });
            mTitleBar.findViewById(R.id.user_my_accept_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDataBinding.fragmentContainerVp.setCurrentItem(1);
                    mTitleBar.findViewById(R.id.user_my_share_btn).setSelected(false);
                    v.setSelected(true);
                }
            });
        }
    }

    @Override
    public void initData() {
        // Also called from onActivityResult, which reloads both lists after a RESULT_OK.
        mViewModel.fetchMyShareAndAcceptDevices();
    }

    @Override
    protected void initViewObservable() {
        mViewModel.getShowLoadingViewEvent().observe(UserShareActivity.this, UserShareActivity.this::toggleLoading);
        // Each error is shown as a short toast, with its message looked up from the error code.
        mViewModel.getShowErrorViewEvent().observe(UserShareActivity.this, errorBean -> ToastUtils.showShort(ResUtil.getErrorMessageByCode(getApplicationContext(), errorBean.code)));
    }

    public String getNickName(){
        return nickName;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as RESULT_CANCELED from a plain back press, leaves the
        // current data as it is.
        if (resultCode == RESULT_OK){
            initData();
        }
    }
}
