/*
 * Settings screen that switches the app language, logs out, and opens account security, the user
 * agreement and the privacy policy. Language choices come from AppLanguageUtils in a bottom sheet;
 * picking a different language writes it to the session settings and the app locale, then
 * relaunches the app. Logout is confirmed in a dialog and run by UserSettingsViewModel, whose
 * logout event tears down BLE scanning and the activity stack before routing to login. The policy
 * pages are built from the session's system settings and opened in the shared H5 route.
 */
package com.lanmenex.smartlife.user.settings;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talsarex.ble.scan.ScanManager;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.service.BleDeviceConnector;
import com.lanmenex.smartlife.common.utils.AppLanguageUtils;
import com.lanmenex.smartlife.common.utils.ResUtil;
import com.lanmenex.smartlife.common.widget.dialog.BottomListDialog;
import com.lanmenex.smartlife.common.widget.dialog.BottomListDialogV2;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.sdk.WCloudSessionManager;
import com.lanmenex.smartlife.sdk.WCloudSystemSettings;
import com.lanmenex.smartlife.sdk.utils.WCloudSystemUtils;
import com.lanmenex.smartlife.user.R;
import com.lanmenex.smartlife.user.databinding.UserSettingsActivityBinding;

/**
 * 设置页面
 */
@Route(path = "/user/settings")
public class UserSettingsActivity extends BaseMvvmActivity<UserSettingsViewModel, UserSettingsActivityBinding> {
    @Override
    protected int getContentLayoutId() {
        return R.layout.user_settings_activity;
    }

    @Override
    protected void initViewObservable() {
        // Device teardown runs before any navigation; other activities are finished next, then
        // login is opened with reLogin set, and finishing this activity last leaves login as the
        // remaining screen.
        mViewModel.getLogoutEvent().observe(this, data -> {
            BleDeviceConnector.Companion.getInstance().stopScan().closeAll();
            ScanManager.getInstance().clearWebProductMap();
            ActivityUtils.finishOtherActivities(UserSettingsActivity.class);
            ARouter.getInstance().build("/login/login")
                    .withBoolean("reLogin", true)
                    .navigation(this);
            finish();
        });
        mViewModel.getShowLoadingViewEvent().observe(this, this::toggleLoading);
    }

    @Override
    public void initView() {
        // With no stored app language the detail label keeps its layout default; the same guard in
        // showSwitchLangDialog makes the language row do nothing.
        if (TextUtils.isEmpty(AppLanguageUtils.getAppLanguage())) return;
        AppLanguageUtils.LangModel curLang = AppLanguageUtils.getCurrentLangMode();
        if (curLang != null && !TextUtils.isEmpty(curLang.getName())) {
            mDataBinding.langChoose.setDetail(curLang.getName());
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        mDataBinding.langChoose.setOnClickListener(v -> {
            showSwitchLangDialog();
        });
        mDataBinding.userLogout.setOnClickListener(v -> {
            // Confirming only calls the view model; leaving the screen happens later, when the
            // logout event fires.
            MessageDialog.show(this, R.string.logout_tips, 0, R.string.logout)
                    .setSensitive(true)
                    .setConfirmClickListener(dialog -> mViewModel.logout());
        });
        mDataBinding.btnAccountSecurity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/user/account_security").navigation();
            }
        });
        mDataBinding.userAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WCloudSystemSettings systemSettings = WCloudSessionManager.sharedInstance().systemSettings;
                if (systemSettings == null) return;
                // Builds base + /user_agreement/ + appId + locale suffix; with appId "a1" and the
                // CN language type the URL ends in /user_agreement/a1_zh_CN.html, and every other
                // language type gets the _en.html page. A null settings object makes the tap do
                // nothing.
                String urlString = WCloudSystemUtils.policyServiceBaseUrl(systemSettings)
                        + "/user_agreement/" + systemSettings.appId
                        + (systemSettings.languageType == WCloudSystemSettings.ArgLanguageType.ArgLanguageType_CN
                        ? "_zh_CN.html" : "_en.html");
                ARouter.getInstance().build("/main/h5")
                        .withString("title", getString(R.string.user_agreement))
                        .withString("url", urlString)
                        .navigation();
            }
        });
        mDataBinding.privatePrivacy.setOnClickListener(v -> {
            WCloudSystemSettings systemSettings = WCloudSessionManager.sharedInstance().systemSettings;
            if (systemSettings == null) return;
            // Same URL scheme as the user agreement, but under /privacy_policy/.
            String urlString = WCloudSystemUtils.policyServiceBaseUrl(systemSettings)
                    + "/privacy_policy/" + systemSettings.appId
                    + (systemSettings.languageType == WCloudSystemSettings.ArgLanguageType.ArgLanguageType_CN
                    ? "_zh_CN.html" : "_en.html");

            ARouter.getInstance().build("/main/h5")
                    .withString("title", getString(R.string.user_privacy_policy))
                    .withString("url", urlString)
                    .navigation();
        });
    }

    private void showSwitchLangDialog() {
        if (TextUtils.isEmpty(AppLanguageUtils.getAppLanguage())) {
            return;
        }
        // The binder rereads the current language for each bound row, marks the row selected when
        // its locale matches, and hides the divider only on the last row, where position equals
        // the item count minus one.
        BottomListDialogV2.<AppLanguageUtils.LangModel>with(getString(R.string.lang_choose), (adapter, helper, item, position) -> {
                    AppLanguageUtils.LangModel curLang = AppLanguageUtils.getCurrentLangMode();
                    helper.setText(android.R.id.title, item.getName());
                    helper.itemView.setSelected(curLang != null && ResUtil.equalsLocale(item.getLocale(), curLang.getLocale()));
                    helper.setVisible(R.id.line, position != adapter.getItemCount() - 1);
                    return null;
                }).setMaxHeight(SizeUtils.dp2px(350))
                .setData(AppLanguageUtils.createLangList())
                .setOnItemClickListener((dialog, adapter, item, position) -> {
                    AppLanguageUtils.LangModel currentLangMode = AppLanguageUtils.getCurrentLangMode();
                    // Tapping an item with the current language type changes nothing; when no
                    // current language resolves, any pick is applied.
                    if (currentLangMode == null || item.getLanguageType() != currentLangMode.getLanguageType()) {
                        // The session's language type is updated too; the agreement and privacy
                        // URLs read it to choose their suffix.
                        WCloudSessionManager.sharedInstance().getSystemSettings().languageType = item.getLanguageType();
                        AppLanguageUtils.changeAppLanguage(this, item.getLanguageType().getValue());
                        // The locale is applied to both this activity and the application context
                        // before the relaunch.
                        AppLanguageUtils.changeAppLanguage(SmartLifeApplication.getAppContext(), item.getLanguageType().getValue());
                        // relaunchApp kills the process when its flag is true, which here holds on
                        // releases newer than Android N (API 24).
                        AppUtils.relaunchApp(Build.VERSION.SDK_INT > Build.VERSION_CODES.N);
                    }
                    // The dialog is dismissed whether or not the language changed.
                    dialog.dismiss();
                    return null;
                }).show(this);
    }

    static class SwitchLangAdapter extends BottomListDialog.ListItemAdapter<AppLanguageUtils.LangModel> {

        AppLanguageUtils.LangModel mCurLang;

        public SwitchLangAdapter() {
            super(R.layout.user_lang_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, AppLanguageUtils.LangModel item) {
            helper.setText(R.id.tv_lang, item.getName());
            helper.itemView.setSelected(mCurLang != null && ResUtil.equalsLocale(item.getLocale(), mCurLang.getLocale()));
        }
    }

}
