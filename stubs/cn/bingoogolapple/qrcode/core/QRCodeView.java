/* Stand-in for the BGAQRCode-Android library (served by no registry): only the members this app calls. */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Color;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Scan view base. The camera is a device this stand-in does not drive: it shows a dark preview
 * area with the scan frame on top and keeps the camera/spot state. The flashlight is switched
 * through the system torch of the first camera that has a flash unit.
 */
public class QRCodeView extends RelativeLayout {

    public interface Delegate {
        /** Called with the decoded text of a scanned code. */
        void onScanQRCodeSuccess(String result);

        /** Called when the surroundings turn dark or bright. */
        void onCameraAmbientBrightnessChanged(boolean isDark);

        /** Called when the camera cannot be opened. */
        void onScanQRCodeOpenCameraError();
    }

    protected Delegate mDelegate;
    protected final ScanBoxView mScanBoxView;
    protected boolean mCameraStarted;
    protected boolean mSpotting;

    public QRCodeView(Context context) {
        this(context, null);
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        mScanBoxView = new ScanBoxView(context);
        addView(mScanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return mScanBoxView;
    }

    /** Starts the preview state; recognition waits for startSpot. */
    public void startCamera() {
        mCameraStarted = true;
    }

    /** Stops spotting and the preview state, and hides the scan frame. */
    public void stopCamera() {
        mSpotting = false;
        mCameraStarted = false;
        hiddenScanRect();
    }

    /** Starts the camera if needed, begins recognition and shows the scan frame. */
    public void startSpotAndShowRect() {
        if (!mCameraStarted) {
            startCamera();
        }
        mSpotting = true;
        showScanRect();
    }

    public void showScanRect() {
        mScanBoxView.setVisibility(View.VISIBLE);
    }

    private void hiddenScanRect() {
        mScanBoxView.setVisibility(View.GONE);
    }

    public void openFlashlight() {
        setTorch(true);
    }

    public void closeFlashlight() {
        setTorch(false);
    }

    /** Releases everything: camera state, flashlight and the delegate. */
    public void onDestroy() {
        stopCamera();
        closeFlashlight();
        mDelegate = null;
    }

    private void setTorch(boolean on) {
        CameraManager manager = (CameraManager) getContext().getSystemService(Context.CAMERA_SERVICE);
        if (manager == null) {
            return;
        }
        try {
            for (String id : manager.getCameraIdList()) {
                Boolean flash = manager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (Boolean.TRUE.equals(flash)) {
                    manager.setTorchMode(id, on);
                    return;
                }
            }
        } catch (CameraAccessException | RuntimeException e) {
            // no usable torch: the light simply stays as it is
        }
    }
}
