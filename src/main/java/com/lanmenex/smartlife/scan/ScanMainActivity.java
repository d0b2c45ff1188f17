/*
 * Runs the QR scan screen at route "/scan/index". The camera preview starts shortly after each
 * resume and stops on each stop, and codes come either from the live camera or from a gallery
 * picture decoded off the main thread. Both paths end in onScanQRCodeSuccess, which picks a view
 * model action by the code's prefix. View model events then either show a toast and finish with
 * RESULT_OK, or open "/main/index". The screen also listens to the shared ReactNativeManager to
 * show a download progress dialog, and removes that listener on destroy.
 */
package com.lanmenex.smartlife.scan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.react.PackageInfo;
import com.lanmenex.smartlife.common.react.ReactNativeManager;
import com.lanmenex.smartlife.common.utils.ResUtil;
import com.lanmenex.smartlife.common.utils.ToastExUtils;
import com.lanmenex.smartlife.common.widget.dialog.DownloadProgressDialog;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.scan.databinding.ScanMainActivityBinding;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

@Route(path = "/scan/index")
public class ScanMainActivity extends BaseMvvmActivity<ScanMainViewModel, ScanMainActivityBinding>
        implements QRCodeView.Delegate {

    private DownloadProgressDialog mProgressDialog;
    private RxPermissions mRxPermissions;
    private MessageDialog mMessageDialog;

    /**
     * Tracks the torch state locally; each tap of the light button flips it and then opens or
     * closes the flashlight to match.
     */
    private Boolean flashlightIsOpen = Boolean.FALSE;

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        super.onCreated(savedInstanceState);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.scan_main_activity;
    }

    private boolean isScanPaused = false;
    /**
     * Holds every gallery decode subscription so onDestroy can dispose the ones still running.
     */
    private ArrayList<Disposable> mDisposables = new ArrayList<>();
    private AtomicInteger mAtomicInteger = new AtomicInteger(0);

    @Override
    public void initView() {
        mRootView.setFitsSystemWindows(false);
        // Widens the scan frame to the full screen width in pixels.
        mDataBinding.zXingView.getScanBoxView().setRectWidth(ScreenUtils.getScreenWidth());
        // Camera results and camera errors come back through this activity's Delegate methods.
        mDataBinding.zXingView.setDelegate(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        mDataBinding.aivScanLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flashlightIsOpen = !flashlightIsOpen;
                if (flashlightIsOpen) {
                    mDataBinding.zXingView.openFlashlight(); // 打开手电筒，需要相机权限
                } else {
                    mDataBinding.zXingView.closeFlashlight(); // 关闭手电筒
                }
            }
        });
        mDataBinding.aivScanPics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 2 marks the gallery pick, and onActivityResult decodes only results
                // that carry this code.
                startActivityForResult(intent, 2);
            }
        });
        mDataBinding.aivScanBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The manager is shared, so this replaces any listener set earlier; onDestroy clears it
        // again.
        ReactNativeManager.getInstance().setResultListener(new ReactNativeManager.SimpleResultListener() {
            @Override
            public void onError(PackageInfo info, int errcode, String errmsg) {
                // Failures while offline show no toast.
                if (!NetworkUtils.isConnected()) {
                    return;
                }
                ToastExUtils.showCustomToast(1, getString(R.string.execute_fail));
            }

            @Override
            public void onProgress(PackageInfo packageInfo, long max, long progress, int percent) {
                LogUtils.d("下载进度", percent);
                // The dialog is created on the first progress report of a download, not when the
                // download starts.
                if (mProgressDialog == null) {
                    mProgressDialog = DownloadProgressDialog.Companion.show(ScanMainActivity.this);
                }

                if (mProgressDialog.isShowing()) {
                    // Negative percentages leave the bar unchanged.
                    if (percent >= 0) {
                        mProgressDialog.setProgress(percent);
                    }
                }
            }

            @Override
            public void onSuccess(PackageInfo packageInfo) {
                super.onSuccess(packageInfo);
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                // Clearing the reference lets the next download create a fresh dialog in
                // onProgress.
                mProgressDialog = null;
            }

            @Override
            public void onComplete(PackageInfo packageInfo) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                mProgressDialog = null;
            }
        });
    }

    @Override
    protected boolean enableToolbar() {
        return false;
    }

    @Override
    protected void initViewObservable() {
        mViewModel.getSuccessEvent().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Other event values are ignored, and the screen stays open.
                if (s.equals(mViewModel.SHARE_SUCCESS)) {
                    ToastExUtils.showCustomToast(0,
                            getString(R.string.device_share_success));
                    setResult(Activity.RESULT_OK);
                    ScanMainActivity.this.finish();
                } else if (s.equals(mViewModel.INVITE_SUCCESS)) {
                    ToastExUtils.showCustomToast(0,
                            getString(R.string.family_add_success));
                    setResult(Activity.RESULT_OK);
                    ScanMainActivity.this.finish();
                }
            }
        });
        mViewModel.getShowErrorViewEvent().observe(this,
                error -> ToastUtils.showShort(ResUtil.getErrorMessageByCode(getApplicationContext(), error.code)));
        mViewModel.getAddVirtualSuccessEvent().observe(this, o -> {
            // After a virtual device is added, the user is taken to the main screen and this
            // screen closes.
            ARouter.getInstance().build("/main/index").navigation();
            finish();
        });
    }

    private void startScan() {
        // A permission dialog left over from a camera error is closed first, so returning from the
        // settings screen resumes a clear preview.
        if (mMessageDialog != null && mMessageDialog.isShowing()) {
            mMessageDialog.dismiss();
            mMessageDialog = null;
        }
        mDataBinding.zXingView.startCamera(); // 打开后置摄像头开始预览，但是并未开始识别
        // Starts recognition and shows the scan frame; results then arrive in onScanQRCodeSuccess.
        mDataBinding.zXingView.startSpotAndShowRect();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Scanning is posted to the preview view with a 50 ms delay instead of starting inside
        // onResume itself.
        mDataBinding.zXingView.postDelayed(ScanMainActivity.this::startScan, 50);
    }

    private void showErrorMsg() {
        ToastExUtils.showCustomToast(this, 2, R.string.scan_invalidate_message);
        // Scanning restarts after the toast so the user can try another code.
        startScan();
    }

    @SuppressLint("CheckResult")
    private void decodeBitmap(Uri data) {
        // Loading and decoding run on a new thread, and the text is delivered on the main thread.
        // A missing bitmap, an unreadable code and any thrown error all become "", which
        // onScanQRCodeSuccess treats as invalid and answers with showErrorMsg.
        Disposable disposable = Observable.just(data).map(uri -> MediaStore.Images.Media.getBitmap(getContentResolver(), uri)).
                map(bitmap -> {
                    if (bitmap == null) {
                        return "";
                    }
                    String qRCode = QRCodeDecoder.syncDecodeQRCode(bitmap);
                    if (qRCode == null) {
                        qRCode = "";
                    }
                    return qRCode;
                }).subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).
                doOnSubscribe(disposable1 -> showLoading()).
                onErrorReturn(e -> "").doFinally(() -> {
                    hideLoading();
                    isScanPaused = false;
                }).doOnError(throwable -> showErrorMsg()).doAfterNext(s -> onScanQRCodeSuccess(s)).subscribe();
        mDisposables.add(disposable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result from any request, including the gallery pick, only shows a cancel
        // toast.
        if (resultCode == Activity.RESULT_CANCELED) {
            ToastUtils.showShort(getResources().getString(R.string.cancel));
            return;
        }
        if (requestCode == 2 && data != null) {
            // The scan frame is shown again before the picked image is decoded.
            mDataBinding.zXingView.showScanRect();
            decodeBitmap(data.getData());
        }
    }

    @Override
    protected void onStop() {
        // The camera is released on every stop and restarted by onResume.
        mDataBinding.zXingView.stopCamera(); // 关闭摄像头预览，并且隐藏扫描框
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mDataBinding.zXingView.onDestroy();
        // Disposing pending decodes keeps their callbacks from touching this destroyed activity.
        for (Disposable disposable : mDisposables) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        mMessageDialog = null;
        // The shared manager must not keep a listener that refers to this activity.
        ReactNativeManager.getInstance().setResultListener(null);
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    public String getAccountName(String qrText) {
        // Returns the text between the first ':' and the first "##". For
        // "WCloud_ShareHouse:abc##x", the colon is at 17 and "##" is at 21, so substring(18, 21)
        // gives "abc". The caller checks the prefix and "##" before calling.
        int left = qrText.indexOf(":");
        int right = qrText.indexOf("##");
        return qrText.substring(left + 1, right);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // Every result vibrates for 200 ms, even an empty one that ends in an error toast.
        vibrate();
        LogUtils.d(result);
        // Dispatch is by prefix; a non-empty code with none of these prefixes is ignored without a
        // message.
        if (!TextUtils.isEmpty(result)) {
            if (result.startsWith("WCloud_ShareHouse:")) {
                // A house code without "##" has no end marker for the account name, so it is
                // rejected here.
                if (!result.contains("##")) {
                    showErrorMsg();
                    return;
                }
                mViewModel.shareHouse(getAccountName(result));
            } else if (result.startsWith("device##") || result.startsWith("group##")) {
                mViewModel.shareDeviceByShareCode(result);
            } else if (result.startsWith("add_virtual_device##")) {
                mViewModel.addVirtualDeviceByShareCode(getVirtualDeviceShareCode(result));
            } else if (result.startsWith("product_panel_experience##")) {
                mViewModel.panelExperience(result);
            }
        } else {
            showErrorMsg();
        }
    }

    private String getVirtualDeviceShareCode(String scanResult) {
        return !TextUtils.isEmpty(scanResult) ?
                scanResult.substring(scanResult.indexOf("add_virtual_device##")) :
                scanResult;
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        Log.d("BrightnessChanged ===", String.valueOf(isDark));
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.d("OpenCameraError ===", "onScanQRCodeOpenCameraError");
        // A failure to open the camera is handled as a missing camera permission.
        showPermissionDialog();
    }

    private void showPermissionDialog() {
        mMessageDialog = MessageDialog.show(this,
                getString(R.string.permission_tips,
                        getString(R.string.camera)), "", getString(R.string.action_to_settings))
                .setConfirmClickListener(dialog -> AppUtils.launchAppDetailsSettings())
                .setCancelClickListener(dialog -> finish());
    }
}
