/*
 * Shows a square QR code that encodes the account name and nickname received as routing extras.
 * initData asks the view model for the bitmap, and the observer puts it into the image view.
 */
package com.lanmenex.smartlife.user.qrcode;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.user.R;
import com.lanmenex.smartlife.user.databinding.UserQrActivityBinding;

// 二维码分享首页
@Route(path = "/user/qr_code")
public class UserQrCodeActivity extends BaseMvvmActivity<UserQrCodeViewModel, UserQrActivityBinding> {
    String nickName;

    String accountName;

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_qr_activity;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // The same pixel size is used for both width and height, which gives a square code.
        int bitmapWH = getResources().getDimensionPixelSize(R.dimen.dp_220);
        mViewModel.createQRCodeBitmap(getShareContent(accountName, nickName), bitmapWH, bitmapWH);
    }

    @Override
    protected void initViewObservable() {
        mViewModel.getQrCodeBitMap().observe(this, bitmap -> mDataBinding.qtCodeImg.setImageBitmap(bitmap));
    }

    @Override
    public void initListener() {

    }

    /**
     * 生成二维码的内容，
     * 格式如下
     * "{}:{}##{}##"
     * 客户端类型:用户账号名字##昵称##
     *
     */
    private String getShareContent(String accountName, String nickName) {
        // For account "user1" and nickname "Tom" this gives the prefix followed by
        // ":user1##Tom##". A null field is concatenated as the text "null".
        return "WCloud_ShareHouse"+":"+accountName+"##"+nickName+"##";
    }

}
