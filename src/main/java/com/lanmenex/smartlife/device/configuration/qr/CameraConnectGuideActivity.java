/*
 * Guides camera pairing by QR code. The screen is set to full brightness and the view model is
 * asked to build a QR code from the Wi-Fi name and password in param. The observed bitmap is shown
 * both as a thumbnail and in a full-screen view that fades in on tap and fades out on a second
 * tap. Next marks param with prototype 6 and opens the connect screen with it. A tips list opens
 * in a bottom dialog, and a PopStackEvent with state 0 or 1 closes the screen.
 */
package com.lanmenex.smartlife.device.configuration.qr;

import android.graphics.Bitmap;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.common.annotation.BindEventBus;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.utils.ResUtil;
import com.lanmenex.smartlife.common.widget.dialog.BottomListDialog;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.data.ConfigurationParams;
import com.lanmenex.smartlife.device.databinding.DeviceQrConnectGuideBinding;
import com.lanmenex.smartlife.device.event.PopStackEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/device/qr_guide")
@BindEventBus
public class CameraConnectGuideActivity extends BaseMvvmActivity<CameraConnectGuideViewModel, DeviceQrConnectGuideBinding> {

    /**
     * Filled from the intent extra by the injector; when it is null, no QR code is built and Next
     * does nothing.
     */
    @Autowired(name = "param")
    ConfigurationParams param;

    /**
     * The dialog and its adapter are created on the first tips tap and reused after that.
     */
    BottomListDialog dialog;
    private TipsAdapter mAdapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_qr_connect_guide;
    }

    @Override
    public void initView() {
        setLight(255);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mDataBinding.fullQrCode.getLayoutParams();
        // Sets the full-screen QR view's height to the app screen width.
        params.height = ScreenUtils.getAppScreenWidth();
        mDataBinding.fullQrCode.setLayoutParams(params);
    }

    @Override
    public void initListener() {
        mDataBinding.btnNotSoundTips.setOnClickListener(v -> showTipsAdapter());
        mDataBinding.icon.setOnClickListener(v -> {
            // Expands only once a bitmap exists; before the QR code is ready, the tap is ignored.
            Bitmap bitmap = mViewModel.getQrCodeBitmap().getValue();
            if (bitmap != null) {
                mDataBinding.fullScreen.setVisibility(View.VISIBLE);
                AlphaAnimation animation = new AlphaAnimation(0f, 1.0f);
                animation.setDuration(300);
                mDataBinding.fullScreen.startAnimation(animation);
            }
        });

        mDataBinding.fullScreen.setOnClickListener(v -> {
            // The view is hidden right away and the fade-out is played on it.
            v.setVisibility(View.GONE);
            AlphaAnimation animation = new AlphaAnimation(1.0f, 0f);
            animation.setDuration(300);
            v.startAnimation(animation);
        });

        mDataBinding.btnNext.setOnClickListener(v -> {
            if (param == null) {
                return;
            }
            // Changes the shared param object itself before it is passed to the connect screen.
            param.setPrototype(6);
            ARouter.getInstance().build("/device/connect")
                    .withParcelable("param", param)
                    .navigation();
        });

    }

    @Override
    public void initData() {
        if (param != null) {
            // Requests 1000 dp on each side in pixels, so a density of 3 gives a 3000 by 3000
            // pixel QR code.
            int width = SizeUtils.dp2px(1000);
            int height = SizeUtils.dp2px(1000);
            mViewModel.createQrCode(param.getWifiName(), param.getWifiPassword(), width, height);
        }
    }

    /**
     * 观察二维码和错误事件
     */
    @Override
    protected void initViewObservable() {
        mViewModel.getQrCodeBitmap().observe(this, bitmap -> {
            if (bitmap != null) {
                mDataBinding.icon.setImageBitmap(bitmap);
                mDataBinding.fullQrCode.setImageBitmap(bitmap);
            }
        });

        mViewModel.getShowErrorViewEvent().observe(this, errorEvent -> {
            // Maps the error code to a message and shows it as a short toast.
            ToastUtils.showShort(ResUtil.getErrorMessageByCode(getApplicationContext(), errorEvent.code));
        });
    }

    private void showTipsAdapter() {
        if (mAdapter == null) {
            mAdapter = new TipsAdapter();
        }
        if (dialog == null) {
            // The first call builds the dialog with its title and the tips array; later calls show
            // the same instance again.
            dialog = BottomListDialog.show(this, R.string.device_qr_guide_title, getResources().getStringArray(R.array.device_qr_guide_tips), mAdapter);
        } else {
            dialog.show(this);
        }
    }

    private void setLight(int light) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Scales 0–255 to the 0–1 brightness range, so 255 gives 1.0 and 0 gives 0.
        lp.screenBrightness = light * (1f / 255f);
        getWindow().setAttributes(lp);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PopStackEvent event) {
        // Only pop states 0 and 1 close this screen; events are handled on the main thread.
        if (event != null && (event.getPopState() == 0 || event.getPopState() == 1)) {
            finish();
        }
    }

    /**
     * Binds each tip string to android.R.id.title in the tips row layout.
     */
    static class TipsAdapter extends BottomListDialog.ListItemAdapter<String> {

        public TipsAdapter() {
            super(R.layout.device_qr_tips_list_item);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, String s) {
            holder.setText(android.R.id.title, s);
        }
    }
}
