/*
 * Turns a Wi-Fi name and password into a QR code bitmap that the view observes through LiveData.
 * createQrCode packs both values into a two-key JSON object and renders it with QRCodeUtil, then
 * posts either the bitmap or an error state. onCleared recycles the bitmap that was last
 * delivered.
 */
package com.lanmenex.smartlife.device.configuration.qr;

import android.app.Application;
import android.graphics.Bitmap;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanmenex.smartlife.common.mvvm.model.CommonModel;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.common.utils.QRCodeUtil;
import com.lanmenex.smartlife.data.ViewState;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the QR code a camera reads to join the Wi-Fi network: the SSID and password as JSON.
 */
public class CameraConnectGuideViewModel extends BaseViewModel<CommonModel> {

    /**
     * Only this class writes it; the view gets it read-only through getQrCodeBitmap.
     */
    private final MutableLiveData<Bitmap> mQrCodeBitmap = new MutableLiveData<>();

    public CameraConnectGuideViewModel(Application application, CommonModel model) {
        super(application, model);
    }

    public LiveData<Bitmap> getQrCodeBitmap() {
        return mQrCodeBitmap;
    }

    /**
     * Uses postValue, so it may be called off the main thread; width and height go to QRCodeUtil
     * unchanged.
     */
    public void createQrCode(String wifiName, String wifiPassword, int width, int height) {
        JSONObject content = new JSONObject();
        try {
            // Null becomes an empty string so both keys are always present, e.g. name Home with a
            // null password gives {"s":"Home","p":""}.
            content.put("s", wifiName == null ? "" : wifiName);
            content.put("p", wifiPassword == null ? "" : wifiPassword);
        } catch (JSONException e) {
            // The view gets error code -1 with the exception message, and no bitmap is built.
            getShowErrorViewEvent().postValue(ViewState.ofError(-1, e.getMessage()));
            return;
        }
        Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(content.toString(), width, height);
        // A null result also reports -1, and any bitmap posted earlier stays in the LiveData.
        if (bitmap == null) {
            getShowErrorViewEvent().postValue(ViewState.ofError(-1, "qr code not created"));
            return;
        }
        mQrCodeBitmap.postValue(bitmap);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        Bitmap bitmap = mQrCodeBitmap.getValue();
        // The isRecycled check skips a bitmap that has already been freed.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
