/*
 * Hosts camera playback with a card pane and a cloud pane, switched by two buttons inflated into
 * the title bar. initView adds the header and the card pane, initListener wires the buttons and
 * back handling, and panes are hidden and shown rather than replaced, so each keeps its state once
 * added. getCameraDeviceId and getDeviceDetail expose the intent values ARouter injects, and
 * setTitleBarVisibleOrGone hides the bar for landscape. Audio focus is requested on resume and
 * released on destroy.
 */
package com.lanmenex.smartlife.device.video;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.blankj.utilcode.util.LogUtils;
import com.hjq.bar.TitleBar;
import com.huawei.secure.android.common.util.LogsUtil;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.utils.BackHandlerHelper;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.databinding.DevicePlayBackActivityBinding;
import com.lanmenex.smartlife.device.utils.AudioFocusManager;
import com.lanmenex.smartlife.device.video.adapter.CameraPlayBackFragmentPagerAdapter;
import com.lanmenex.smartlife.device.video.fragment.CameraCardPlayBackFragment;
import com.lanmenex.smartlife.device.video.fragment.CameraCloudPlayBackFragment;
import com.lanmenex.smartlife.device.video.fragment.CameraPlayBackBoardFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 摄像机的回放Activity
 */
@Route(path = "/device/camera_playback")
public class CameraPlayBackActivity extends BaseMvvmActivity<CameraPlayBackViewModel, DevicePlayBackActivityBinding> {


    private CameraPlayBackFragmentPagerAdapter mAdapter;
    private Button mBtnCardBack;
    private Button mBtnCloudBack;
    private Fragment mCameraCardPlayBackFragment;
    private Fragment mCameraCloudPlayBackFragment;
    /**
     * Pane now shown; addOrShowFragment hides it before showing another.
     */
    private Fragment mCurrentFragment;

    /**
     * Filled by the generated ARouter injector, which writes the field directly, so it must stay
     * non-private.
     */
    @Autowired
    DeviceDetail deviceDetail;

    @Autowired
    String deviceId;
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_play_back_activity;
    }

    @Override
    protected boolean enableToolbar() {
        return false;
    }

    @Override
    protected void initViewObservable() {
    }

    @Override
    public void initView() {
        if (mDataBinding.toolBar instanceof TitleBar) {
            mTitleBar = mDataBinding.toolBar;
        }
        // The header and every button listener need mTitleBar; if it stays null, no tab buttons
        // appear and initListener does nothing.
        if (mTitleBar != null) {
            View view = getLayoutInflater().inflate(R.layout.device_play_back_header_layout, null);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            mTitleBar.addView(view, lp);

        }

        initTab();

    }


    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // The card button starts selected because initTab shows the card pane first.
        if (mTitleBar != null) {
            mTitleBar.findViewById(R.id.btn_card_back).setSelected(true);
            mTitleBar.findViewById(R.id.btn_cloud_back).setSelected(false);

            mTitleBar.findViewById(R.id.btn_card_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCameraCardPlayBackFragment == null) {
                        mCameraCardPlayBackFragment = new CameraPlayBackBoardFragment();
                    }

                    // Returns early when this pane is already current, so repeated clicks change
                    // only the selection state.
                    addOrShowFragment(getSupportFragmentManager().beginTransaction(), mCameraCardPlayBackFragment);
                    v.setSelected(true);
                    mTitleBar.findViewById(R.id.btn_cloud_back).setSelected(false);
                }
            });

            mTitleBar.findViewById(R.id.btn_cloud_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Created on the first click and reused afterwards, keeping its state between
                    // switches.
                    if (mCameraCloudPlayBackFragment == null) {
                        mCameraCloudPlayBackFragment = new CameraCloudPlayBackFragment();
                    }
                    addOrShowFragment(getSupportFragmentManager().beginTransaction(), mCameraCloudPlayBackFragment);
                    v.setSelected(true);
                    mTitleBar.findViewById(R.id.btn_card_back).setSelected(false);
                }
            });

            mTitleBar.getLeftView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    LogsUtil.d("test ===", "回放后退");

                    // The title back arrow takes the same path as system back: fragments get the
                    // first chance to consume it.
                    if (!BackHandlerHelper.handleBackPress(CameraPlayBackActivity.this)) {

                        finish();
                    }
                }
            });
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 如果监听系统返回事件,让没有处理的 Fragment 执行默认的操作
     */
    @Override
    public void onBackPressed() {
        if (!BackHandlerHelper.handleBackPress(this)) {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new manager is made on each resume and focus is requested with empty callbacks; the
        // returned code is only logged.
        audioFocusManager = new AudioFocusManager();
        if (audioFocusManager != null) {
            int b = audioFocusManager.requestTheAudioFocus(new AudioFocusManager.AudioListener() {

                @Override
                public void start() {

                }

                @Override
                public void pause() {


                }
            });
            LogUtils.d("audioManager" + b);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that comes without a prior resume.
        if (audioFocusManager != null) {
            audioFocusManager.releaseTheAudioFocus();
            audioFocusManager = null;
        }
    }

    public String getCameraDeviceId() {
        return deviceId;
    }

    public DeviceDetail getDeviceDetail() {
        return deviceDetail;
    }

    /**
     * Adds the card pane only if not yet added and makes it current; addOrShowFragment hides
     * mCurrentFragment, so it must be set before any switch.
     */
    private void initTab() {
        if (mCameraCardPlayBackFragment == null) {
            mCameraCardPlayBackFragment = new CameraCardPlayBackFragment();
        }
        if (!mCameraCardPlayBackFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, mCameraCardPlayBackFragment).commit();
            mCurrentFragment = mCameraCardPlayBackFragment;
        }

    }

    public void setTitleBarVisibleOrGone(boolean isLandscape) {
        if (mTitleBar != null) {
            mTitleBar.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
        }
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mDataBinding.flContainer.getLayoutParams();
        // In landscape the bar is gone and the container's top margin drops to 0; in portrait the
        // margin returns to the dp_60 dimension, leaving room for the bar.
        lp.topMargin = isLandscape ? 0 : getResources().getDimensionPixelOffset(R.dimen.dp_60);
        mDataBinding.flContainer.setLayoutParams(lp);

    }

    public int getToolBarId() {
        return mDataBinding.toolBar.getId();
    }

    /**
     * Switching to the current pane does nothing. Otherwise one committed transaction hides the
     * current pane and either adds the target to fl_container the first time or just shows it, and
     * the target becomes current.
     */
    private void addOrShowFragment(FragmentTransaction transaction, Fragment targetFragment) {
        if (mCurrentFragment != null) {
            if (mCurrentFragment == targetFragment) {
                return;
            }
        }
        if (!targetFragment.isAdded()) {
            transaction.hide(mCurrentFragment).add(R.id.fl_container, targetFragment).commit();
        } else {
            transaction.hide(mCurrentFragment).show(targetFragment).commit();
        }

        mCurrentFragment = targetFragment;
    }

    /**
     * Created in onResume, released and nulled in onDestroy.
     */
    private AudioFocusManager audioFocusManager;
}
