/*
 * Pan panel for live view: a menu item click sends its position as the ptz_control value for the
 * device held by the shared video view. It borrows the activity's CameraViewModel through
 * getRootViewModel, so the activity must set mVideoView before any click.
 */
package com.lanmenex.smartlife.device.video.fragment;

import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.databinding.DeviceCameraPanBoardFragmentBinding;
import com.lanmenex.smartlife.device.video.CameraViewModel;

/**
 * 实时预览的云台面板: 方向键的序号作为 ptz_control 发给摄像机
 */
public class CameraPanBoardFragment extends BaseMvvmFragment<CameraViewModel, DeviceCameraPanBoardFragmentBinding> {

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_camera_pan_board_fragment;
    }

    @Override
    protected CameraViewModel createViewModel() {
        return getRootViewModel(CameraViewModel.class);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
        mDataBinding.rcPan.setOnMenuItemClickListener(position -> {
            // Clicks made before the device record reaches the video view do nothing.
            if (mViewModel.mVideoView.getDeviceDetail() == null) return;
            mViewModel.controlDevice(mViewModel.mVideoView.getDeviceDetail(), "ptz_control", position);
        });
    }

    @Override
    public void initData() {
    }

    @Override
    protected void initViewObservable() {
    }
}
