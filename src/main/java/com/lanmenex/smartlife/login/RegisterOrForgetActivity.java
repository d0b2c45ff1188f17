/*
 * Runs a multi-step register, password-reset or account-deletion flow as a sequence of routed
 * fragments. The route's extras are copied into the view model before the base setup runs. In
 * deletion mode the register step is left out, and a verification code is requested for the stored
 * user name straight away. The activity reacts to the view model's error, loading, success and
 * deletion events. Success returns the user name to the caller, and deletion closes every other
 * activity and reopens login.
 */
package com.lanmenex.smartlife.login;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lanmenex.smartlife.common.mvvm.BaseFragmentsActivity;
import com.lanmenex.smartlife.common.utils.ResUtil;
import com.lanmenex.smartlife.common.utils.ToastExUtils;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.data.repository.data.AppDataRepository;
import com.lanmenex.smartlife.login.databinding.LoginRegisterActivityBinding;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/login/register_forget")
public class RegisterOrForgetActivity extends BaseFragmentsActivity<RegisterOrForgetViewModel, LoginRegisterActivityBinding> {

    /**
     * Stays 0 when the extra is missing, because the injector falls back to the field's own value.
     */
    @Autowired(name = "type")
    int type;
    @Autowired
    String userName;
    @Autowired
    String phoneCode;
    @Autowired
    boolean deleteAccount;

    @Override
    protected int getContentLayoutId() {
        return R.layout.login_register_activity;
    }

    @Override
    public void initView() {
        // Hands the routed values to the view model ahead of the base class's own setup.
        mViewModel.userName = userName;
        mViewModel.viewType = type;
        mViewModel.phoneCode = phoneCode;
        mViewModel.deleteAccount = deleteAccount;
        super.initView();
    }

    @Override
    protected List<Fragment> initFragments() {
        List<Fragment> fragmentList = new ArrayList<>();
        if (deleteAccount){
            // Uses the user name saved in the app's data repository, not the routed userName
            // extra.
            mViewModel.sendVerCode(AppDataRepository.getUserName());
        }else {
            Fragment registerFragment = (Fragment) ARouter.getInstance().build("/login/register_fragment").navigation();
            fragmentList.add(registerFragment);
        }
        Fragment verCodeFragment = (Fragment) ARouter.getInstance().build("/login/ver_code_fragment").navigation();
        fragmentList.add(verCodeFragment);
        Fragment passwordFragment = (Fragment) ARouter.getInstance().build("/login/password_fragment").navigation();
        fragmentList.add(passwordFragment);
        return fragmentList;
    }

    @Override
    protected void initViewObservable() {
        super.initViewObservable();
        this.mViewModel.getShowErrorViewEvent().observe(this, e -> {
            // 20311: account already registered, offered only while registering (type 0)
            if (e.code == 20311 && type == 0) {
                MessageDialog.show(this, R.string.account_is_register, 0, R.string.login_login)
                        .setConfirmClickListener(baseDialog -> {
                            Intent intent = new Intent();
                            intent.putExtra("name", mViewModel.userName);
                            setResult(RESULT_OK, intent);
                            finish();
                        });
            } else {
                // Code -2 already carries a ready message; any other code is turned into text
                // through ResUtil.
                ToastUtils.showShort(e.code == -2 ? e.message : ResUtil.getErrorMessageByCode(getApplicationContext(), e.code));
            }
        });
        this.mViewModel.getShowLoadingViewEvent().observe(this, this::toggleLoading);
        // Returns the name under the same "name" key as the already-registered dialog, so the
        // caller reads both cases the same way.
        this.mViewModel.getSuccessEvent().observe(this, s -> {
            Intent intent = new Intent();
            intent.putExtra("name", s);
            setResult(RESULT_OK, intent);
            finish();
        });

        // Only the value 1 shows the success toast, but any value closes the other activities and
        // opens login with reLogin set.
        this.mViewModel.getDeleteAccountEvent().observe(this, integer -> {
            if (integer == 1) {
                ToastExUtils.showCustomToast(0, getString(R.string.login_account_delete_success));
            }
            ActivityUtils.finishOtherActivities(this.getClass());
            ARouter.getInstance().build("/login/login")
                    .withBoolean("reLogin", true)
                    .navigation(this);
            finish();
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Clamps a negative index to 0, so with mCurIndex of -1 the first fragment receives the
        // result. An index past the fragment count falls back to the default handling.
        int position = Math.max(mCurIndex, 0);
        if (position < getFragmentCount()) {
            Fragment fragment = getFragment(position);
            fragment.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
