/*
 * Shows the signed-in user's profile screen and sends edits through UserCenterViewModel. Tapping
 * the header opens a take-picture or album menu, and the file path the photo helper delivers feeds
 * updateUserAvatar. Tapping the nickname opens an edit dialog whose text feeds updateUserNickName.
 * Each UserDetail from queryUserInfo fills the nickname, account and avatar views and refreshes
 * the nickName field that pre-fills the dialog. On the "cn_tst" channel, repeated taps on the
 * account item turn on a panel dev mode saved as the "RN_DEV" preference; mPhotoObtainHelper and
 * mAvatarView are created in initView, so the listeners and lifecycle callbacks rely on it having
 * run first.
 */
package com.lanmenex.smartlife.user.center;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.blankj.utilcode.util.MetaDataUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.utils.ImageUtil;
import com.lanmenex.smartlife.common.utils.PhotoObtainHelper;
import com.lanmenex.smartlife.common.utils.ResUtil;
import com.lanmenex.smartlife.common.widget.dialog.BottomMenuDialog;
import com.lanmenex.smartlife.common.widget.dialog.CommonEditDialog;
import com.lanmenex.smartlife.data.database.entity.UserDetail;
import com.lanmenex.smartlife.data.repository.data.SPUtils;
import com.lanmenex.smartlife.user.R;
import com.lanmenex.smartlife.user.databinding.UserCenterActivityBinding;

@Route(path = "/user/center")
public class UserCenterActivity extends BaseMvvmActivity<UserCenterViewModel, UserCenterActivityBinding> {
    /**
     * Avatar image built in code and placed in the header row's detail slot; the user-info
     * observer loads the icon into it.
     */
    private AppCompatImageView mAvatarView;


    private PhotoObtainHelper  mPhotoObtainHelper;

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_center_activity;
    }

    @Override
    public void initView() {

        mAvatarView = new AppCompatImageView(getApplicationContext());
        mPhotoObtainHelper = PhotoObtainHelper.with(this);
        // Takes the header item's extra-view layout params and sets them to 34dp square before
        // giving them to the avatar view.
        ViewGroup.LayoutParams layoutParams = mDataBinding.userHeader.getExtraLayoutParams();
        layoutParams.width = SizeUtils.dp2px(34);
        layoutParams.height = SizeUtils.dp2px(34);
        mAvatarView.setLayoutParams(layoutParams);
        mDataBinding.userHeader.setCustomDetailView(mAvatarView);
        // Each file path the helper delivers, whether from camera or album, starts an avatar
        // upload; the observer is tied to this activity's lifecycle.
        mPhotoObtainHelper.bindFilePath().observe(this, path -> mViewModel.updateUserAvatar(path));
        mDataBinding.userAccount.setExtraViewVisibility(View.INVISIBLE);
        String channel = MetaDataUtils.getMetaDataInApp("channel");
        boolean showRNDev = SPUtils.get().getBoolean("RN_DEV");
        // The dev-mode unlock is wired only on the "cn_tst" channel, where a saved RN_DEV of true
        // shows the switch again at start; on any other channel the dev row is hidden.
        if (TextUtils.equals("cn_tst", channel)) {
            mDataBinding.userAccount.setOnClickListener(v -> {
                openRNDevModel();
            });
            if(showRNDev){
                showRNDevItem();
            }
        } else {
            mDataBinding.rnDev.setVisibility(View.GONE);
        }
    }

    /**
     * Disables the account item so its taps stop counting, shows the dev row, and creates its
     * switch on the first call only; later calls just check the existing switch again.
     */
    private void showRNDevItem(){
        mDataBinding.userAccount.setEnabled(false);
        mDataBinding.rnDev.setVisibility(View.VISIBLE);
        View switchView = mDataBinding.rnDev.getCustomDetailView();
        if (switchView == null) {
            SwitchCompat switchCompat = new SwitchCompat(this);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            switchCompat.setLayoutParams(layoutParams);
            // Checked is set before the listener is attached, so building the switch does not fire
            // it; switching it off later clears RN_DEV, hides the row and enables the account item
            // again.
            switchCompat.setChecked(true);
            switchCompat.setTextOff("off");
            switchCompat.setTextOn("on");
            switchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (!isChecked) {
                    mDataBinding.userAccount.setEnabled(true);
                    SPUtils.get().putBoolean("RN_DEV", false);
                    mDataBinding.rnDev.setVisibility(View.GONE);
                }
            });
            mDataBinding.rnDev.setCustomDetailView(switchCompat);
        } else if(switchView instanceof SwitchCompat){
            ((SwitchCompat)switchView).setChecked(true);
        }
    }

    private long lastClickTimes = 0;
    private int mClickCount = 0;
    private int CLICK_COUNT_MAX = 10;

    // Rapid taps on the account item unlock the panel dev mode; a pause of a second or more resets the count.
    private void openRNDevModel() {
        long clickTime = System.currentTimeMillis();
        // A gap of 1000 ms or more clears the state and that tap is not counted, so the next tap
        // starts a new run as the first; example: ten taps each under a second apart toast 5 down
        // to 1 remaining on taps 5 to 9, and tap 10 gives count 0, which saves RN_DEV and shows
        // the switch.
        if (lastClickTimes != 0 && clickTime - lastClickTimes >= 1000) {
            lastClickTimes = 0;
            mClickCount = 0;
            return;
        } else {
            lastClickTimes = clickTime;
        }
        mClickCount++;
        if (mClickCount <= CLICK_COUNT_MAX) {
            int count = CLICK_COUNT_MAX - mClickCount;
            if (count < 6 && count > 0) {
                ToastUtils.showShort("再点击" + count + "次进入面板开发模式");
            }
            if (count <= 0) {
                SPUtils.get().putBoolean("RN_DEV", true);
                showRNDevItem();
            }
        } else {
            // A tap past CLICK_COUNT_MAX only disables the account item.
            mDataBinding.userAccount.setEnabled(false);
        }
    }

    @Override
    public void initData() {

    }

    /**
     * Package-private so the generated injector in this package can assign it straight from the
     * launch Intent extra.
     */
    @Autowired
    String nickName;

    @Override
    public void initListener() {
        mDataBinding.userHeader.setOnClickListener(v -> {
            // The chosen menu index goes straight to obtain, so the order of the two menu strings
            // decides which photo source is used.
            new BottomMenuDialog.Builder().setMenuData(getString(R.string.user_take_pictures), getString(R.string.user_select_from_album))
                    .setItemClickListener((String msg, int index) -> mPhotoObtainHelper.obtain(index)).build().show(this);
        });
        // The dialog opens with the current nickName; the ViewModel rejects empty text before any
        // request is sent.
        mDataBinding.userNick.setOnClickListener(v -> CommonEditDialog.show(this, getResources()
                        .getString(R.string.user_modify_nick), nickName, getResources()
                        .getString(R.string.user_modify_nick_hint), true,
                (CharSequence charSequence) -> mViewModel.updateUserNickName(charSequence.toString())));
    }

    @Override
    protected void initViewObservable() {
        mViewModel.getShowLoadingViewEvent().observe(this, this::toggleLoading);
        mViewModel.getShowErrorViewEvent().observe(this, state -> {
            // Code -2 is what the ViewModel posts for a local check with a ready-made message;
            // other codes are turned into text by ResUtil.
            if (state.code == -2) {
                ToastUtils.showShort(state.message);
            } else {
                ToastUtils.showShort(ResUtil.getErrorMessageByCode(getApplicationContext(), state.code));
            }
        });
        // Success callbacks in the ViewModel do nothing, so edited values appear on screen only
        // when this LiveData emits again.
        mViewModel.queryUserInfo().observe(this, new Observer<UserDetail>() {
            @Override
            public void onChanged(UserDetail userDetail) {
                nickName = userDetail.getNickName();
                mDataBinding.userNick.setDetail(userDetail.getNickName());
                mDataBinding.userAccount.setDetail(userDetail.getAccountName());
                ImageUtil.loadAvator(mAvatarView, userDetail.getIcon());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on so the helper can turn a camera or album result into the file path
        // observed in initView.
        mPhotoObtainHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPhotoObtainHelper.onDestroy();
    }
}
