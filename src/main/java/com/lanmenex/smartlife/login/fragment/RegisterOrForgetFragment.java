/*
 * First step of the register or forget-password flow: it picks a country, collects the account and
 * asks the shared RegisterOrForgetViewModel to send a verification code. Two Country values are
 * tracked. mCountry drives the API server and the saved region, while mPhoneCountry drives only
 * the phone prefix. Picking a region also resets the prefix, but picking a prefix leaves the
 * region as it is. Both pickers open the same routed country screen, and onActivityResult tells
 * them apart by request code. changePhoneCode keeps the view model's phoneCode, the prefix button
 * and the account field's digit grouping in step.
 */
package com.lanmenex.smartlife.login.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.common.mvvm.viewmodel.CommonViewModel;
import com.lanmenex.smartlife.common.utils.AppLanguageUtils;
import com.lanmenex.smartlife.common.widget.SmartEditText;
import com.lanmenex.smartlife.data.repository.data.AppDataRepository;
import com.lanmenex.smartlife.login.R;
import com.lanmenex.smartlife.login.RegisterOrForgetViewModel;
import com.lanmenex.smartlife.login.data.Country;
import com.lanmenex.smartlife.login.databinding.LoginRegisterFragmentBinding;

@Route(path = "/login/register_fragment")
public class RegisterOrForgetFragment extends BaseMvvmFragment<CommonViewModel, LoginRegisterFragmentBinding> {

    /**
     * These are distinct request codes for the two country-picker launches; onActivityResult
     * treats any other code as a name result.
     */
    private static final int REQUEST_CODE_COUNTRY_REGION = 0x60;
    private static final int REQUEST_CODE_PHONE_CODE = 0x61;

    /**
     * Both fields start as the stored region in initData; mPhoneCountry can later differ from
     * mCountry once the prefix picker is used.
     */
    private Country mPhoneCountry;
    private Country mCountry;

    private RegisterOrForgetViewModel mRootViewModel;

    @Override
    protected int getContentLayoutId() {
        return R.layout.login_register_fragment;
    }

    @Override
    protected boolean enableToolbar() {
        return true;
    }

    @Override
    protected void initViewObservable() {

    }

    @Override
    public void initView() {
        mRootViewModel = getRootViewModel(RegisterOrForgetViewModel.class);
        mDataBinding.accountBox.btnCountry.setText(mRootViewModel.phoneCode);
        mDataBinding.accountBox.accountEdit.setClearDrawable(R.mipmap.ic_space_clear);
        // The 3-4-4 grouping is the default until changePhoneCode applies the grouping for the
        // actual prefix.
        mDataBinding.accountBox.accountEdit.setPattern(new int[]{3, 4, 4});
        mDataBinding.titleTips.setText(mRootViewModel.viewType == 0 ?
                R.string.login_register_title : R.string.login_forget_password);

        mDataBinding.setUserName(mRootViewModel.userName);
    }

    @Override
    public void initData() {
        // If the stored JSON yields null, both countries stay null and the prefix button keeps the
        // phoneCode set in initView.
        Country country = GsonUtils.fromJson(AppDataRepository.getCountryRegion(), Country.class);
        mPhoneCountry = mCountry = country;
        if (country != null) {
            mRootViewModel.changeAPIServer(country.getServerType());
            mDataBinding.tvCountryRegion.setText(mCountry.getI18NName(AppLanguageUtils.getCurrentLangMode().getLocale()));
            changePhoneCode(mCountry.getPhoneCode());
        }
    }

    @Override
    public void initListener() {
        // Passes the current region's code, or an empty string when no region is set.
        mDataBinding.llCountryRegion.setOnClickListener(view -> ARouter.getInstance().build("/login/country")
                .withString("countrycode", mCountry != null ? mCountry.getCountryCode() : "")
                .navigation(getActivity(), REQUEST_CODE_COUNTRY_REGION));

        // Only the account text is passed here; the prefix is held separately in the view model's
        // phoneCode.
        mDataBinding.btnNext.setOnClickListener(view -> mRootViewModel.sendVerCode(mDataBinding.accountBox.accountEdit.getTextEx()));

        mDataBinding.accountBox.btnCountry.setOnClickListener(view -> ARouter.getInstance().build("/login/country")
                .withString("countrycode", mPhoneCountry != null ? mPhoneCountry.getCountryCode() : "")
                .navigation(requireActivity(), REQUEST_CODE_PHONE_CODE));

        mDataBinding.accountBox.accountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Next requires a non-blank account, so input made only of spaces keeps it
                // disabled.
                mDataBinding.btnNext.setEnabled(!TextUtils.isEmpty(editable.toString().trim()));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that were not OK, or that carry no extras, are dropped before any branch runs.
        if (resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null) return;
        SmartEditText editText = mDataBinding.accountBox.accountEdit;
        if (requestCode == REQUEST_CODE_PHONE_CODE) {
            Bundle bundle = data.getBundleExtra("data");
            if (bundle != null) {
                Country country = (Country) bundle.getSerializable("country_region");
                // The field is replaced even when the bundle has no country; it then becomes null,
                // and the next prefix-picker launch sends an empty code.
                mPhoneCountry = country;
                if (country != null) changePhoneCode(country.getPhoneCode());
            }
        } else if (requestCode == REQUEST_CODE_COUNTRY_REGION) {
            Bundle bundle = data.getBundleExtra("data");
            if (bundle != null) {
                Country country = (Country) bundle.getSerializable("country_region");
                mCountry = country;
                if (country != null) {
                    // Picking a region switches the API server, relabels the region, resets the
                    // prefix to the region's code and persists the region JSON that initData reads
                    // next time.
                    mRootViewModel.changeAPIServer(country.getServerType());
                    mDataBinding.tvCountryRegion.setText(mCountry.getI18NName(AppLanguageUtils.getCurrentLangMode().getLocale()));
                    changePhoneCode(country.getPhoneCode());
                    AppDataRepository.saveCountryRegion(GsonUtils.toJson(mCountry));
                }
            }
        } else {
            // Any other request code fills the account field from the "name" extra.
            editText.setTextEx(data.getExtras().getString("name"));
        }
    }

    /**
     * For example, "+86" gives groups of 3, 4 and 4 (11 digits), while any other code such as "+1"
     * gives five groups of four.
     */
    private void changePhoneCode(String code) {
        SmartEditText editText = mDataBinding.accountBox.accountEdit;
        mRootViewModel.phoneCode = code;
        mDataBinding.accountBox.btnCountry.setText(code);
        // Mainland China numbers are grouped 3-4-4, others in blocks of four
        if (TextUtils.equals(code, "+86")) editText.setPattern(new int[]{3, 4, 4});
        else editText.setPattern(new int[]{4, 4, 4, 4, 4});

        // Setting the field to its own text reapplies the new grouping to digits already entered.
        editText.setTextEx(editText.getTextEx());
    }
}
