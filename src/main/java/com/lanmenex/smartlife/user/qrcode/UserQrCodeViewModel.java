/*
 * Generates a QR code bitmap when asked and publishes it once through a single-shot event, which
 * is exposed read-only as LiveData. The last bitmap is recycled when the view model is cleared.
 */
package com.lanmenex.smartlife.user.qrcode;

import android.app.Application;
import android.graphics.Bitmap;

import androidx.lifecycle.LiveData;

import com.lanmenex.smartlife.common.event.SingleLiveEvent;
import com.lanmenex.smartlife.common.mvvm.model.CommonModel;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.common.utils.QRCodeUtil;

public class UserQrCodeViewModel extends BaseViewModel<CommonModel> {

    private SingleLiveEvent<Bitmap> mBitmapSingleLiveEvent = new SingleLiveEvent<>();
    private LiveData<Bitmap> mQrCodeBitMap = mBitmapSingleLiveEvent;
    public UserQrCodeViewModel(Application application, CommonModel model) {
        super(application, model);
    }

    public LiveData<Bitmap> getQrCodeBitMap(){
        return mQrCodeBitMap;
    }

    public void createQRCodeBitmap(String content, int width, int height) {
        Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(content, width, height);
        // postValue delivers on the main thread, so the observer may receive the bitmap after this
        // method returns.
        mBitmapSingleLiveEvent.postValue(bitmap);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Only the latest posted bitmap is recycled, and only if it is still set and not already
        // recycled.
        if (mQrCodeBitMap.getValue() != null && !mQrCodeBitMap.getValue().isRecycled()) {
            mQrCodeBitMap.getValue().recycle();
        }
    }
}
