/*
 * Runs the account-and-password sign-in screen. It restores the saved country region, which also
 * switches the API server through the view model, and routes to the country, register and
 * forgot-password screens. The login button is enabled only while both fields hold text. Results
 * from other screens return through onActivityResult, either as a new country region, which is
 * saved and applied, or as an account name for the account field. The view model reports loading,
 * errors and success through observed events; success either opens the main screen or just closes
 * this one.
 */
package com.lanmenex.smartlife.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.utils.AppLanguageUtils;
import com.lanmenex.smartlife.common.utils.ResUtil;
import com.lanmenex.smartlife.common.widget.SmartEditText;
import com.lanmenex.smartlife.common.widget.dialog.AgreeContentDialog;
import com.lanmenex.smartlife.data.repository.data.AppDataRepository;
import com.lanmenex.smartlife.login.data.Country;
import com.lanmenex.smartlife.login.databinding.LoginActivityBinding;
import com.lanmenex.smartlife.sdk.WCloudSystemSettings;

import java.util.List;

@Route(path = "/login/login")
public class LoginActivity extends BaseMvvmActivity<LoginViewModel, LoginActivityBinding> {

    /**
     * Filled from the intent by the ARouter injector; it picks the slide direction used when
     * entering the main screen.
     */
    @Autowired(name = "reLogin")
    boolean reLogin = false;

    /**
     * Also injected; when false, a successful login only finishes this screen without opening the
     * main screen.
     */
    @Autowired(name = "toMain")
    boolean toMain = true;

    private static final int REQUEST_CODE_COUNTRY_REGION = 96; // 选择国家区域
    private static final int REQUEST_CODE_PHONE_CODE = 97; // 选择国家区号
    private static final int REQUEST_CODE_REGISTER = 98;  // 注册页
    private static final int REQUEST_CODE_FORGET = 99;  // 忘记密码页

    /**
     * Currently selected country region. While it is null, the navigation extras below fall back
     * to empty strings.
     */
    private Country mCountry;

    @Override
    protected int getContentLayoutId() {
        return R.layout.login_activity;
    }

    @Override
    protected boolean enableToolbar() {
        return false;
    }


    @Override
    public void initView() {
        mRootView.setFitsSystemWindows(false);
        mDataBinding.accountBox.accountEdit.setPattern(new int[]{3, 4, 4});
        mDataBinding.accountBox.btnCountry.setVisibility(View.GONE);
        // Prefills the account field through the binding's userName variable.
        mDataBinding.setUserName(mViewModel.getUserName());
        showAgreeContentDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so that a region saved earlier, including by onActivityResult,
        // which Android runs before onResume, is applied. A stored value that yields null leaves
        // mCountry null and the server unchanged.
        mCountry = GsonUtils.fromJson(AppDataRepository.getCountryRegion(), Country.class);
        setCountryRegion(mCountry);
    }

    @Override
    public void initListener() {
        // 选择国家区域
        mDataBinding.llCountryRegion.setOnClickListener(v -> ARouter.getInstance()
                .build("/login/country")
                .withString("countrycode", mCountry != null ? mCountry.getCountryCode() : "")
                .navigation(LoginActivity.this, REQUEST_CODE_COUNTRY_REGION));
        // 注册
        mDataBinding.btnRegister.setOnClickListener(v -> ARouter.getInstance()
                .build("/login/register_forget")
                .withInt("type", 0)
                .withString("phoneCode", mCountry != null ? mCountry.getPhoneCode() : "")
                .navigation(LoginActivity.this, REQUEST_CODE_REGISTER));
        // 忘记密码
        mDataBinding.btnForgetPassword.setOnClickListener(v -> ARouter.getInstance()
                .build("/login/register_forget")
                .withInt("type", 1)
                .withString("userName", mDataBinding.accountBox.accountEdit.getTextEx())
                .withString("phoneCode", mCountry != null ? mCountry.getPhoneCode() : "")
                .navigation(LoginActivity.this, REQUEST_CODE_FORGET));
        // 登录
        mDataBinding.btnLogin.setOnClickListener(v -> login());
        // 选择国家
        mDataBinding.accountBox.btnCountry.setOnClickListener(v -> ARouter.getInstance()
                .build("/login/country")
                .withString("countrycode", mCountry != null ? mCountry.getCountryCode() : "")
                .navigation(LoginActivity.this, REQUEST_CODE_PHONE_CODE));
        // 键盘enter事件
        mDataBinding.passwordEdit.setOnKeyListener((v, keyCode, event) -> {
            // Only the key-up of Enter triggers login, so one press calls it once; returning true
            // consumes the event.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                login();
                return true;
            }
            return false;
        });
        inputContentListener();
    }

    private void login() {
        // Passes both fields' getTextEx values to the view model, which reports the outcome
        // through the events observed in initViewObservable.
        mViewModel.login(mDataBinding.accountBox.accountEdit.getTextEx(), mDataBinding.passwordEdit.getTextEx());
    }

    private void inputContentListener() {
        mDataBinding.accountBox.accountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String userName = s.toString();
                String password = mDataBinding.passwordEdit.getTextEx();
                // Each watcher rechecks both fields, so the button is enabled only while both are
                // non-empty; for example, clearing the password disables it even when an account
                // is entered.
                mDataBinding.btnLogin.setEnabled(!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password));
            }
        });
        mDataBinding.passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String password = s.toString();
                String userName = mDataBinding.accountBox.accountEdit.getTextEx();
                mDataBinding.btnLogin.setEnabled(!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password));
            }
        });
    }

    @Override
    public void initData() {
        // A default region is chosen only when none has been saved yet.
        Country country = GsonUtils.fromJson(AppDataRepository.getCountryRegion(), Country.class);
        if (country == null ) initCountryRegion();
    }

    private void setCountryRegion(Country region) {
        mCountry = region;
        if (mCountry != null ) {
            // Selecting a region switches the API server to that region's server type before the
            // label is updated.
            mViewModel.changeAPIServer(mCountry.getServerType());
            mDataBinding.tvCountryRegion.setText(mCountry.getI18NName(AppLanguageUtils.getCurrentLangMode().getLocale()));
        }
    }

    private void initCountryRegion() {
        List<Country> countryList = mViewModel.loadCountries();
        AppLanguageUtils.LangModel current = AppLanguageUtils.getCurrentLangMode();
        if (current == null) return;
        // Chinese language mode selects country code "42", and any other mode selects "203". If
        // that code is not in the loaded list, nothing is set or saved.
        String countryCode = current.getLanguageType() == WCloudSystemSettings.ArgLanguageType.ArgLanguageType_CN ? "42" : "203";
        for (Country region : countryList) {
            if (TextUtils.equals(region.getCountryCode(), countryCode)) {
                setCountryRegion(region);
                AppDataRepository.saveCountryRegion(GsonUtils.toJson(region));
                break;
            }
        }
    }

    @Override
    protected void initViewObservable() {
        mViewModel.getShowLoadingViewEvent().observe(this, this::toggleLoading);
        mViewModel.getShowErrorViewEvent().observe(this, error -> {
            // Error codes 20302 and -3 show the fixed mismatch message, -2 shows the message
            // carried by the error, and any other code is translated through ResUtil.
            if (error.code == 20302 || error.code == -3) { // 账号密码不正确
                ToastUtils.showShort(R.string.user_login_account_pwd_not_match);
            }else if (error.code == -2){
                ToastUtils.showShort(error.message);
            } else {
                ToastUtils.showShort(ResUtil.getErrorMessageByCode(getApplicationContext(), error.code));
            }
        });
        mViewModel.getEnterApp().observe(this, this::enterApp);
    }

    private void enterApp(Object o) {
        if (toMain) {
            // Other activities are finished first and this one at the end, so afterwards only the
            // newly opened main screen remains.
            ActivityUtils.finishOtherActivities(getClass());
            LogUtils.d("跳转到首页。。。", reLogin);
            // With reLogin, the main screen slides in from the left and this one out to the right;
            // otherwise the directions are reversed.
            ActivityOptionsCompat compat = ActivityOptionsCompat.makeCustomAnimation(getApplicationContext(),
                    reLogin? R.anim.slide_in_left: R.anim.slide_in_right,
                    reLogin? R.anim.slide_out_right: R.anim.slide_out_left);
            ARouter.getInstance()
                    .build("/main/index")
                    .withOptionsCompat(compat)
                    .navigation();
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back closes every activity instead of returning to a previous screen.
        ActivityUtils.finishAllActivities();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that is cancelled, has no intent or carries no extras is ignored.
        if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            SmartEditText tvPhone = mDataBinding.accountBox.accountEdit;
            if (requestCode == REQUEST_CODE_COUNTRY_REGION) {
                Bundle bundle = data.getBundleExtra("data");
                if (bundle != null) {
                    mCountry = (Country) bundle.getSerializable("country_region");
                    if (mCountry != null ) {
                        AppDataRepository.saveCountryRegion(GsonUtils.toJson(mCountry));
                        setCountryRegion(mCountry);
                    }
                }
            } else {
                // Every other request code, including phone code, register and forgot password,
                // returns an account name in the "name" extra, which replaces the account field's
                // text.
                tvPhone.setTextEx(data.getExtras().getString("name"));
            }
        }
    }

    private void showAgreeContentDialog() {
        // agreeUserProtocol is a static application flag, so the dialog appears only while it is
        // false. Cancelling closes all activities through onBackPressed, and agreeing sets the
        // flag.
        if (!SmartLifeApplication.agreeUserProtocol) {
            AgreeContentDialog agreeContentDialog = new AgreeContentDialog(result -> {
                if (result == AgreeContentDialog.DialogResult.CANCEL) onBackPressed();
                else SmartLifeApplication.agreeUserProtocol = true;
            });
            agreeContentDialog.show(this);
        }
    }
}
