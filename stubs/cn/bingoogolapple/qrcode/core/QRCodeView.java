/* Stand-in for the BGAQRCode-Android library (served by no registry): only the members this app calls. */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Scan view base. It opens the back camera and, while spotting, hands each preview frame (NV21) to
 * processData; the preview itself is not drawn (a dark area with the scan frame on top). The
 * flashlight is switched through the system torch of the first camera that has a flash unit.
 */
public class QRCodeView extends RelativeLayout implements Camera.PreviewCallback {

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
    protected Camera mCamera;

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

    /** Opens the back camera and starts its preview; recognition waits for startSpot. No camera: the delegate hears so. */
    public void startCamera() {
        if (mCamera != null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras() && mCamera == null; id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                try {
                    mCamera = Camera.open(id);
                    mCamera.setPreviewCallback(this);
                    mCamera.startPreview();
                } catch (RuntimeException e) {
                    mCamera = null;
                }
            }
        }
        mCameraStarted = mCamera != null;
        if (mCamera == null && mDelegate != null) {
            mDelegate.onScanQRCodeOpenCameraError();
        }
    }

    /** Stops spotting, releases the camera and hides the scan frame. */
    public void stopCamera() {
        mSpotting = false;
        mCameraStarted = false;
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        hiddenScanRect();
    }

    /** While spotting, a frame whose code decodes ends spotting and goes to the delegate. */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The library also measures ambient brightness from the preview frames and reports it
        // through onCameraAmbientBrightnessChanged. Nothing here does, so that delegate method is
        // never called in this stub.
        if (!mSpotting || mDelegate == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        String result = processData(data, size.width, size.height);
        if (result != null) {
            mSpotting = false;
            mDelegate.onScanQRCodeSuccess(result);
        }
    }

    /** The text of the code in an NV21 frame, or null; the decoding flavour implements it. */
    protected String processData(byte[] data, int width, int height) {
        // Every frame gives null here, so nothing is recognised unless a subclass overrides this
        // method. In the library, QRCodeView is abstract and its decoding subclasses supply this
        // step.
        return null;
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
