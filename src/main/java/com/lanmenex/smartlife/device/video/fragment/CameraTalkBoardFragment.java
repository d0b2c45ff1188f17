/*
 * Talk panel for live view: its button starts talk through the activity's shared CameraViewModel,
 * and its selected state follows getIsTalk.
 */
package com.lanmenex.smartlife.device.video.fragment;

import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.databinding.DeviceCameraTalkBoardFragmentBinding;
import com.lanmenex.smartlife.device.video.CameraActivity;
import com.lanmenex.smartlife.device.video.CameraViewModel;

/**
 * 实时预览的对讲面板
 */
public class CameraTalkBoardFragment extends BaseMvvmFragment<CameraViewModel, DeviceCameraTalkBoardFragmentBinding> {

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_camera_talk_board_fragment;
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
        mDataBinding.ivTalk.setOnClickListener(v -> {
            // Talk starts only while the stream is playing, and the cast requires the host
            // activity to be a CameraActivity.
            if (!mViewModel.getIsPlaying()) return;
            mViewModel.initInter((CameraActivity) requireActivity());
        });
    }

    @Override
    public void initData() {
    }

    @Override
    protected void initViewObservable() {
        // Selected marks talk as active.
        mViewModel.getIsTalk().observe(this, talking -> mDataBinding.ivTalk.setSelected(talking));
    }
}
