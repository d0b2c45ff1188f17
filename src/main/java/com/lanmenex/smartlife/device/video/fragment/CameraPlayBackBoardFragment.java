/*
 * Playback panel: its button opens the camera playback route with the device record taken from the
 * shared view model's video view, passing both the whole record and its id. The view model comes
 * from the activity, so the record is whatever the live screen has loaded.
 */
package com.lanmenex.smartlife.device.video.fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.databinding.DeviceCameraPlayBackBoardFragmentBinding;
import com.lanmenex.smartlife.device.video.CameraViewModel;

/**
 * 实时预览的回放面板: 进入摄像机回放
 */
public class CameraPlayBackBoardFragment extends BaseMvvmFragment<CameraViewModel, DeviceCameraPlayBackBoardFragmentBinding> {

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_camera_play_back_board_fragment;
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
        mDataBinding.tvPlayBack.setOnClickListener(v -> {
            // Either a missing video view or a missing record turns the click into a no-op,
            // because the live screen may not have loaded the device yet.
            DeviceDetail detail = mViewModel.mVideoView == null ? null : mViewModel.mVideoView.getDeviceDetail();
            if (detail == null) return;
            ARouter.getInstance().build("/device/camera_playback")
                    .withSerializable("deviceDetail", detail)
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
