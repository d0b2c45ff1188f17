/*
 * Warning panel: its button opens the camera warning route for the device held by the shared
 * CameraViewModel's video view. Unlike the playback panel, which also passes the record, it passes
 * only the device id.
 */
package com.lanmenex.smartlife.device.video.fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.databinding.DeviceCameraWarnBoardFragmentBinding;
import com.lanmenex.smartlife.device.video.CameraViewModel;

/**
 * 实时预览的告警面板: 进入告警记录
 */
public class CameraWarnBoardFragment extends BaseMvvmFragment<CameraViewModel, DeviceCameraWarnBoardFragmentBinding> {

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_camera_warn_board_fragment;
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
        mDataBinding.tvWarnList.setOnClickListener(v -> {
            // Without a video view or a loaded record, the click does nothing.
            DeviceDetail detail = mViewModel.mVideoView == null ? null : mViewModel.mVideoView.getDeviceDetail();
            if (detail == null) return;
            ARouter.getInstance().build("/device/camera_warn")
                    .withString("deviceId", detail.getDeviceId())
                    .navigation();
        });
    }

    @Override
    public void initData() {
    }

    @Override
    protected void initViewObservable() {
    }
}
