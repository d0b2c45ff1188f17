/*
 * Profile tab showing the account name, nickname, avatar and app version, with entries for scan,
 * skills, feedback and the message center. The header is filled only by the observer of the view
 * model's user-detail LiveData. onResume starts a profile fetch unless the loading flag is already
 * true. Scanning asks for storage and camera permissions, and each request's subscription is kept
 * until onDestroyView disposes it. A sticky WCloudUpgradeInfo event marks the version row when the
 * server's version code is higher than the local one.
 */
package com.lanmenex.smartlife.user.mine;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.lanmenex.smartlife.common.annotation.BindEventBus;
import com.lanmenex.smartlife.common.event.CheckUpgradeEvent;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.common.utils.ImageUtil;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.data.database.entity.UserDetail;
import com.lanmenex.smartlife.sdk.common.entity.WCloudUpgradeInfo;
import com.lanmenex.smartlife.user.R;
import com.lanmenex.smartlife.user.databinding.UserMineFragmentBinding;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
@Route(path = "/user/mine")
public class UserMineFragment extends BaseMvvmFragment<UserMineViewModel, UserMineFragmentBinding> {

    /**
     * Created again on each scan tap from the host activity, and cleared in onDestroyView.
     */
    private RxPermissions mRxPermissions;

    /**
     * Every scan tap adds one subscription; onDestroyView disposes the ones still active, but the
     * list itself is not emptied.
     */
    private ArrayList<Disposable> mDisposables = new ArrayList<>();
    /**
     * Counts the granted permissions within a single request, and is reset to 0 on each tap.
     */
    private AtomicInteger mAtomicInteger = new AtomicInteger(0);

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_mine_fragment;
    }

    @Override
    public void initView() {
        mDataBinding.setViewModel(mViewModel);
        String versionName = AppUtils.getAppVersionName();
        mDataBinding.userAppVersion.setDetail("V" + versionName);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // region 扫一扫
        mDataBinding.userScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermissionFromCamera();
            }
        });
        // endregion

        mDataBinding.userAppVersion.setOnClickListener(v -> EventBus.getDefault().post(new CheckUpgradeEvent()));

        // region 查看技能
        mDataBinding.userSkill.setOnClickListener(v -> {
            // When offline, a dialog is shown and openSkill is not called.
            if (!NetworkUtils.isConnected()) {
                MessageDialog.show((AppCompatActivity) requireActivity(), R.string.common_not_network_dialog_text, true, false);
                return;
            }
            mViewModel.openSkill();
        });
        // endregion

        mDataBinding.userFeedback.setOnClickListener(v -> {
            ARouter.getInstance().build("/user/feedback").navigation();
        });

        // region 消息中心
        mDataBinding.userMessageCenter.setOnClickListener(v -> {
            ARouter.getInstance().build("/user/message_center").navigation();
        });
        // endregion

    }

    @Override
    public void onResume() {
        super.onResume();
        Boolean isShowLoading = mViewModel.getShowLoadingViewEvent().getValue();
        LogUtils.d(isShowLoading);
        // A null value counts as not loading, so the fetch is skipped only while the flag is TRUE,
        // which avoids a second request during a fetch already in progress.
        if (isShowLoading == null || isShowLoading == Boolean.FALSE) {
            mViewModel.fetchUserProfile();
        }
    }

    @Override
    protected void initViewObservable() {
        mViewModel.queryUserInfo().observe(this, new Observer<UserDetail>() {
            @Override
            public void onChanged(UserDetail userDetail) {
                // With no user detail stored, the header keeps whatever it already shows.
                if (userDetail == null) {
                    return;
                }
                mDataBinding.userHeaderContent.userAccountName.setText(userDetail.getAccountName());
                mDataBinding.userHeaderContent.userNickName.setText(userDetail.getNickName());
                ImageUtil.load(mDataBinding.userHeaderContent.userHeader,
                        R.mipmap.ic_default_header, userDetail.getIcon());
            }
        });
    }

    // region 打开相机权限申请 请求权限回调

    /**
     * 打开相机权限申请
     */
    private void requestPermissionFromCamera() {
        // Reset so that grants from an earlier tap do not count toward this request.
        mAtomicInteger.set(0);
        mRxPermissions = new RxPermissions(requireActivity());
        addDisposable(mRxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(permission -> { // will emit 3 Permission objects
                    // requestEach emits once per permission. Example: when all three are granted
                    // the count reaches 3 and the scanner opens; if the camera is denied the count
                    // stops at 2 and nothing opens.
                    if (permission.granted && mAtomicInteger.incrementAndGet() == 3) {
                        ARouter.getInstance().build("/scan/index").navigation();
                        return;
                    }
                    // Only a permanent denial, meaning denied with no rationale to show, gets a
                    // reaction, and only for CAMERA: a dialog that opens the app's settings page.
                    // A storage denial gets no dialog.
                    if (!permission.granted && !permission.shouldShowRequestPermissionRationale) {
                        if (TextUtils.equals(Manifest.permission.CAMERA, permission.name)) {
                            MessageDialog.show((AppCompatActivity) requireActivity(),
                                    getString(R.string.permission_tips,
                                            getString(R.string.camera)),
                                    "", getString(R.string.action_to_settings)).setConfirmClickListener(dialog -> {
                                AppUtils.launchAppDetailsSettings();
                            });
                        }
                    }
                }));
    }
// endregion

    private void addDisposable(Disposable disposable) {
        mDisposables.add(disposable);
    }

    @Override
    protected boolean enableToolbar() {
        return false;
    }

    @Override
    public void onDestroyView() {
        if (mRxPermissions != null) {
            mRxPermissions = null;
        }
        // Disposing stops any permission callback that is still pending, so none reaches the
        // fragment after its view is gone.
        for (Disposable disposable : mDisposables) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        super.onDestroyView();
    }

    @Override
    protected boolean isImmersion() {
        return true;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(WCloudUpgradeInfo upgradeInfo) {
        if (upgradeInfo == null) return;
        // The sticky event is removed once handled, so later registrations do not receive it
        // again.
        EventBus.getDefault().removeStickyEvent(upgradeInfo);
        int localVersionCode = AppUtils.getAppVersionCode();
        // Example: server 12 and local 11 enable the row and show the extra view and the red dot;
        // equal codes disable the row, set the extra view to INVISIBLE so it keeps its space, and
        // set the dot to GONE.
        mDataBinding.userAppVersion.setEnabled(upgradeInfo.getVersionCode() > localVersionCode);
        mDataBinding.userAppVersion.setExtraViewVisibility(upgradeInfo.getVersionCode() > localVersionCode ? View.VISIBLE : View.INVISIBLE);
        mDataBinding.userAppVersion.setRedDotViewVisibility(upgradeInfo.getVersionCode() > localVersionCode ? View.VISIBLE : View.GONE);
    }

}
