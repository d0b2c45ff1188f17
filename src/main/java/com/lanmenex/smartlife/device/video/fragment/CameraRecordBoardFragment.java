/*
 * Record panel for live view: its buttons start or stop recording and take a screenshot through
 * the activity's shared CameraViewModel, while its observers mirror the recording state, the
 * elapsed time and the result toast. CameraRecordBean carries a finished recording's result from
 * the view model to this panel.
 */
package com.lanmenex.smartlife.device.video.fragment;

import com.blankj.utilcode.util.ToastUtils;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.databinding.DeviceCameraRecordBoardFragmentBinding;
import com.lanmenex.smartlife.device.video.CameraActivity;
import com.lanmenex.smartlife.device.video.CameraViewModel;

/**
 * 实时预览的录像面板: 录像, 截图, 录像时长
 */
public class CameraRecordBoardFragment extends BaseMvvmFragment<CameraViewModel, DeviceCameraRecordBoardFragmentBinding> {

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_camera_record_board_fragment;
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
        mDataBinding.ivRecord.setOnClickListener(v -> {
            if (!mViewModel.getIsPlaying()) return;
            // Recording needs a playing stream, and the cast requires the host activity to be a
            // CameraActivity.
            mViewModel.videoRecording((CameraActivity) requireActivity());
        });
        mDataBinding.ivScreenshot.setOnClickListener(v -> mViewModel.mVideoPlayer.screenshot(false));
    }

    @Override
    public void initData() {
    }

    @Override
    protected void initViewObservable() {
        // The record icon's selected state follows the recording flag.
        mViewModel.getIsRecording().observe(this, recording -> mDataBinding.ivRecord.setSelected(recording));
        mViewModel.getRecordCallbackTime().observe(this, time -> mDataBinding.tvRecordTime.setText(time));
        mViewModel.getCameraRecord().observe(this, bean -> {
            // Any result clears the elapsed time. Code 1 shows the saved message; any other code
            // shows the returned message.
            mDataBinding.tvRecordTime.setText("");
            ToastUtils.showShort(bean.getCode() == 1 ? getString(R.string.camera_record_saved) : bean.getMsg());
        });
    }

    /**
     * 录像结果: code 1 成功(msg 为文件路径), 其他为失败码(msg 为原因)
     */
    public static class CameraRecordBean {
        /**
         * 1 means success; any other value is the player's failure code.
         */
        private int code;
        private String msg;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
