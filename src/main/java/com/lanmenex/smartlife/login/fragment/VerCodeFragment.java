/*
 * Verification-code step of the register or forget-password flow, driven by the shared
 * RegisterOrForgetViewModel. The view model's count-down LiveData feeds onTimerTick, which
 * rebuilds the tip with the seconds left shown in a warning color. At zero or below, the tip's
 * suffix becomes a clickable link that calls sendVerCode again. The Next button is enabled only
 * after SeparateEditText reports the input finished, and any later change disables it again. The
 * entered code goes to onVerCodeNext.
 */
package com.lanmenex.smartlife.login.fragment;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.KeyboardUtils;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.common.mvvm.viewmodel.CommonViewModel;
import com.lanmenex.smartlife.common.widget.SeparateEditText;
import com.lanmenex.smartlife.login.R;
import com.lanmenex.smartlife.login.RegisterOrForgetViewModel;
import com.lanmenex.smartlife.login.databinding.LoginVerCodeFragmentBinding;

@Route(path = "/login/ver_code_fragment")
public class VerCodeFragment extends BaseMvvmFragment<CommonViewModel, LoginVerCodeFragmentBinding> {

    private RegisterOrForgetViewModel mRootViewModel;

    @Override
    protected int getContentLayoutId() {
        return R.layout.login_ver_code_fragment;
    }

    @Override
    protected boolean enableToolbar() {
        return true;
    }

    @Override
    protected void initViewObservable() {
        // mRootViewModel must already be assigned by initView when this runs; otherwise this call
        // throws.
        mRootViewModel.getCountDownEvent().observe(this, aLong -> onTimerTick(aLong));
    }

    @Override
    public void initView() {
        mRootViewModel = getRootViewModel(RegisterOrForgetViewModel.class);
       // The keyboard is shown as soon as the view is set up, and onDetach hides it again.
       KeyboardUtils.showSoftInput(mDataBinding.codeEdit);
       // Consume long clicks on the code field
       mDataBinding.codeEdit.setOnLongClickListener(new View.OnLongClickListener() {
           @Override
           public boolean onLongClick(View v) {
               return true;
           }
       });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        KeyboardUtils.hideSoftInput(mDataBinding.codeEdit);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume writes the view model's authCode back into the field, replacing whatever was
        // typed.
        mDataBinding.codeEdit.setText(mRootViewModel.authCode);
    }

    @Override
    public void initListener() {
        // Sends the field's full text; the button can only be enabled after onInputFinished has
        // fired.
        mDataBinding.btnNext.setOnClickListener(view -> mRootViewModel.onVerCodeNext(mDataBinding.codeEdit.getText().toString()));
        mDataBinding.codeEdit.setOnInputListener(new SeparateEditText.OnInputListener() {
            @Override
            public void onInputChanged(String code) {
                super.onInputChanged(code);
                // Any edit disables Next until onInputFinished fires again.
                mDataBinding.btnNext.setEnabled(false);
            }

            @Override
            public void onInputFinished(String content) {
                mDataBinding.btnNext.setEnabled(true);
            }
        });
    }

    /**
     * For example, 42500 ms shows "(42s)" because integer division drops the fraction, and only
     * that suffix is colored.
     */
    private void onTimerTick(long time) {
        // A value of zero or below ends the countdown display and switches to the resend link.
        if (time <= 0) {
            onTimerFinish();
            return;
        }

        String txtFirst = getString(R.string.login_ver_code_tips, mRootViewModel.userName);
        String s = "(" + (time / 1000) + "s)";
        txtFirst += s;

        SpannableString spannableString = new SpannableString(txtFirst);
        int c = ContextCompat.getColor(requireContext(), R.color.color_warn);
        ForegroundColorSpan span = new ForegroundColorSpan(c);
        // The span runs from the suffix start (total length minus suffix length) to the end of the
        // text.
        spannableString.setSpan(span, txtFirst.length() - s.length(), txtFirst.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        mDataBinding.sendTips.setText(spannableString);
    }

    private void onTimerFinish() {
        String txtFirst = getString(R.string.login_ver_code_tips, mRootViewModel.userName);
        String s = getString(R.string.login_reacquire);
        txtFirst += s;

        SpannableString spannableString = new SpannableString(txtFirst);
        int c = ContextCompat.getColor(requireContext(), R.color.colorAccent);
        ForegroundColorSpan span = new ForegroundColorSpan(c);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }

            @Override
            public void onClick(@NonNull View widget) {
                // The resend uses the userName kept in the view model instead of reading any
                // field.
                mRootViewModel.sendVerCode(mRootViewModel.userName, true);
            }
        };

        spannableString.setSpan(span, txtFirst.length() - s.length(), txtFirst.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan, txtFirst.length() - s.length(), txtFirst.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        mDataBinding.sendTips.setMovementMethod(LinkMovementMethod.getInstance());
        mDataBinding.sendTips.setText(spannableString);
    }

    @Override
    public boolean onBackPressed() {
        // A viewType of 3 returns false without involving the view model; every other value
        // delegates and returns true.
        if (mRootViewModel.viewType == 3) {
            return false;
        }
        mRootViewModel.onBackPressed();
        return true;
    }
}
