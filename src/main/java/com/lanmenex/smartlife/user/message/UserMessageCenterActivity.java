/*
 * Hosts the message center as a two-page ViewPager: camera alarm messages and other notices. Two
 * buttons inflated into the centre of the title bar pick the page. initView fills the page list,
 * hands it to the adapter and adds the header. initListener then looks the buttons up inside the
 * title bar, so it depends on that header being attached. The title bar's right text opens push
 * settings, and the view model's loading and error events drive the spinner and a toast.
 */
package com.lanmenex.smartlife.user.message;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.utils.ResUtil;
import com.lanmenex.smartlife.user.R;
import com.lanmenex.smartlife.user.databinding.UserMessageCenterActivityBinding;
import com.lanmenex.smartlife.user.message.fragment.UserCameraMessageFragment;
import com.lanmenex.smartlife.user.message.fragment.UserOtherMessageFragment;
import com.lanmenex.smartlife.user.share.adapter.UserShareFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心: 摄像头告警 / 其他通知 两页, 右上角进入推送设置
 */
@Route(path = "/user/message_center")
public class UserMessageCenterActivity extends BaseMvvmActivity<UserMessageCenterViewModel, UserMessageCenterActivityBinding> {

    /**
     * The adapter keeps this same list, so positions and the page count are read straight from it.
     */
    private final List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_message_center_activity;
    }

    @Override
    public void initView() {
        // 第 0 页摄像头告警, 第 1 页其他通知
        fragmentList.add(new UserCameraMessageFragment());
        fragmentList.add(new UserOtherMessageFragment());
        // The adapter resumes only the visible page. The other page stays started but not resumed.
        mDataBinding.fragmentContainerVp.setAdapter(new UserShareFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        // Without a title bar, no header or settings entry is added, and initListener skips its
        // wiring as well.
        if (mTitleBar != null) {
            // The header is inflated with no parent, so the FrameLayout params below set its size
            // and centre it in the title bar.
            View header = getLayoutInflater().inflate(R.layout.user_message_center_header_layout, null);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            mTitleBar.addView(header, params);
            mTitleBar.setRightTitle(R.string.user_message_center_settings);
        }
    }

    @Override
    public void initListener() {
        if (mTitleBar != null) {
            // These views exist only once the header from initView is attached. Otherwise
            // findViewById returns null and the calls below throw.
            View cameraBtn = mTitleBar.findViewById(R.id.user_camera_message_btn);
            View otherBtn = mTitleBar.findViewById(R.id.user_other_message_btn);
            // The camera button starts out selected, which matches the pager's default current
            // item 0.
            cameraBtn.setSelected(true);
            cameraBtn.setOnClickListener(v -> {
                mDataBinding.fragmentContainerVp.setCurrentItem(0);
                v.setSelected(true);
                otherBtn.setSelected(false);
            });
            otherBtn.setOnClickListener(v -> {
                mDataBinding.fragmentContainerVp.setCurrentItem(1);
                cameraBtn.setSelected(false);
                v.setSelected(true);
            });
        }
    }

    @Override
    public void onRightClick(View v) {
        // This path is the one UserMessageCenterSettingsActivity is registered under.
        ARouter.getInstance().build("/user/message_center/settings").navigation();
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initViewObservable() {
        mViewModel.getShowLoadingViewEvent().observe(this, this::toggleLoading);
        // The toast text is looked up from the error code, not taken from the error's own message.
        mViewModel.getShowErrorViewEvent().observe(this, error -> ToastUtils.showShort(ResUtil.getErrorMessageByCode(getApplicationContext(), error.code)));
    }
}
