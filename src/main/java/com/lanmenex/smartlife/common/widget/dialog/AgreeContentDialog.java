/*
 * Shows a dialog with two links and two buttons. The links open the user agreement and the privacy
 * policy in an in-app web route. The buttons close the dialog and report OK or CANCEL to the
 * listener given to the constructor. Page URLs are built at tap time from the session's current
 * system settings, so nothing is read until a link is tapped.
 */
package com.lanmenex.smartlife.common.widget.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;
import com.lanmenex.smartlife.common.R;
import com.lanmenex.smartlife.common.widget.dialog.internal.AbsBaseDialog;
import com.lanmenex.smartlife.sdk.WCloudSessionManager;
import com.lanmenex.smartlife.sdk.WCloudSystemSettings;
import com.lanmenex.smartlife.sdk.utils.WCloudSystemUtils;

public class AgreeContentDialog extends AbsBaseDialog<AgreeContentDialog> {
    private OnClickListener mClickListener;

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_agree_content_dialog;
    }


    public AgreeContentDialog(OnClickListener listener) {
        this.mClickListener = listener;
    }

    @Override
    protected void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        TextView mTvConfirm = v.findViewById(R.id.tv_agree);
        TextView mTvCancel = v.findViewById(R.id.tv_cancel);

        TextView userAgreement = v.findViewById(R.id.user_agreement);
        TextView privacyPolicy = v.findViewById(R.id.privacy_policy);

        // Settings are read on each tap, and the tap does nothing if the session has none yet. The
        // URL is base + "/user_agreement/" + appId + a language suffix, so app id 42 with Chinese
        // selected gives base/user_agreement/42_zh_CN.html. Every other language gets the _en.html
        // page.
        userAgreement.setOnClickListener(view -> {
            WCloudSystemSettings systemSettings = WCloudSessionManager.sharedInstance().systemSettings;
            if (systemSettings == null) {
                return;
            }
            String baseUrl = WCloudSystemUtils.policyServiceBaseUrl(systemSettings);
            String language = systemSettings.languageType == WCloudSystemSettings.ArgLanguageType.ArgLanguageType_CN ? "_zh_CN.html" : "_en.html";
            ARouter.getInstance().build("/main/h5").withString("title", StringUtils.getString(R.string.user_agreement))
                    .withString("url", baseUrl + "/user_agreement/" + systemSettings.appId + language).navigation();
        });

        // This uses the same URL scheme as the user agreement link, but under the /privacy_policy/
        // path and with the privacy policy title.
        privacyPolicy.setOnClickListener(view -> {
            WCloudSystemSettings systemSettings = WCloudSessionManager.sharedInstance().systemSettings;
            if (systemSettings == null) {
                return;
            }
            String baseUrl = WCloudSystemUtils.policyServiceBaseUrl(systemSettings);
            String language = systemSettings.languageType == WCloudSystemSettings.ArgLanguageType.ArgLanguageType_CN ? "_zh_CN.html" : "_en.html";
            ARouter.getInstance().build("/main/h5").withString("title", StringUtils.getString(R.string.user_privacy_policy))
                    .withString("url", baseUrl + "/privacy_policy/" + systemSettings.appId + language).navigation();
        });

        // The dialog is dismissed before the listener runs. With a null listener the tap only
        // closes it.
        mTvCancel.setOnClickListener(view -> {
            dismiss();
            if (mClickListener != null) {
                mClickListener.onClick(DialogResult.CANCEL);
            }
        });

        // The agree button follows the same order as cancel: it dismisses first, then reports OK
        // if a listener was given.
        mTvConfirm.setOnClickListener(view -> {
            dismiss();
            if (mClickListener != null) {
                mClickListener.onClick(DialogResult.OK);
            }
        });
    }

    /**
     * The inherited isCancelable flag is cleared before handing off to doShow, so this dialog is
     * always shown with that flag false, whatever it held before.
     */
    public void show(AppCompatActivity activity) {
        this.isCancelable = false;
        doShow(activity);
    }

    public interface OnClickListener {
        void onClick(DialogResult result);
    }


    /**
     * OK is reported by the agree button and CANCEL by the cancel button.
     */
    public enum DialogResult {
        OK,
        CANCEL
    }
}
