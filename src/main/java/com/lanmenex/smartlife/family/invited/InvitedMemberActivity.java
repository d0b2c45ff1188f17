/*
 * Invite screen for a house: the title bar's right action sends the typed account and the injected
 * houseId to the view model, which reports back through two observed events. A successful invite
 * shows a success toast, returns RESULT_OK to the caller and closes the screen. Any error view
 * state is shown as a toast, with its message resolved from its code.
 */
package com.lanmenex.smartlife.family.invited;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.utils.ResUtil;
import com.lanmenex.smartlife.common.utils.ToastExUtils;
import com.lanmenex.smartlife.family.R;
import com.lanmenex.smartlife.family.databinding.FamilyInvitedMamberActivityBinding;

@Route(path = "/family/invited_member")
public class InvitedMemberActivity extends BaseMvvmActivity<InvitedMemberViewModel, FamilyInvitedMamberActivityBinding> {

    /**
     * Set from the "houseId" extra when router injection runs on this activity.
     */
    @Autowired(name = "houseId")
    int houseId;

    @Override
    protected int getContentLayoutId() {
        return R.layout.family_invited_mamber_activity;
    }

    @Override
    public void initView() {
        mTitleBar.setRightTitle(R.string.common_action_invite);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    protected void initViewObservable() {
        mViewModel.getInvitedResult().observe(this, o -> {
            ToastExUtils.showCustomToast(0, getString(R.string.family_add_success));
            setResult(Activity.RESULT_OK);
            finish();
        });
        mViewModel.getShowErrorViewEvent().observe(this, viewState -> {
            if (viewState != null) {
                ToastExUtils.showCustomToast(1, ResUtil.getErrorMessageByCode(this, viewState.code, viewState.message));
            }
        });
    }

    @Override
    public void onRightClick(View view) {
        super.onRightClick(view);
        // Validation happens in the view model: an empty account yields an error event instead of
        // a request.
        mViewModel.shareHouse(houseId, mDataBinding.edit.getTextEx());
    }
}
