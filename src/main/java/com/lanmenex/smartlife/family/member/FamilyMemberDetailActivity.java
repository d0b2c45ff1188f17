/*
 * Shows one family member of a given house and lets the user rename or remove that member unless
 * the member is the owner. The uId and houseId fields come from the route extras through the
 * injector, and initViewObservable uses them to observe the member row through the view model.
 * Each emission fills the nickname, account, avatar and role, and members of type 1 are shown as
 * owner with renaming and removal disabled or hidden. Rename and remove go to the view model,
 * whose loading and error events drive the indicator and toasts, and any delete result closes the
 * screen.
 */
package com.lanmenex.smartlife.family.member;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.utils.GlideApp;
import com.lanmenex.smartlife.common.utils.ResUtil;
import com.lanmenex.smartlife.common.utils.ToastExUtils;
import com.lanmenex.smartlife.common.widget.dialog.CommonEditDialog;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.family.R;
import com.lanmenex.smartlife.family.databinding.FamilyMemberDetailActivityBinding;

@Route(path = "/family/member_detail")
public class FamilyMemberDetailActivity extends BaseMvvmActivity<FamilyMemberDetailViewModel, FamilyMemberDetailActivityBinding> {
    private AppCompatImageView mAvatarView;
    /**
     * Filled from the "uId" extra; together with houseId it selects the member row.
     */
    String uId;

    /**
     * 当前所在家庭ID，关键字: houseId
     */
    int houseId;
    @Override
    protected int getContentLayoutId() {
        return R.layout.family_member_detail_activity;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
        // Removal first needs confirmation; the dialog is dismissed before the delete request
        // starts.
        mDataBinding.btnRemove.setOnClickListener(v -> new MessageDialog.Builder().
            setTitleText(getString(R.string.family_remove_member_title))
            .setMessageText(getString(R.string.family_remove_member_message))
            .setHideMessage(false)
            .setConfirmText(getString(R.string.family_remove_member_btn))
            .setSensitvie(true).build()
            .setConfirmClickListener(dialog -> {
                dialog.dismiss();
                mViewModel.deleteShareUser();
            }).show(this));

        // The edit dialog opens with the nickname currently shown, and the entered text goes to
        // the view model, which rejects empty input.
        mDataBinding.userNick.setOnClickListener(v -> CommonEditDialog.show(this,
            getString(R.string.family_member_desc),
            mDataBinding.userNick.getDetailText(),
            getString(R.string.family_member_desc_hint),
            true,
            cs -> mViewModel.updateShareMemberNickName(cs.toString())));
    }

    @Override
    protected void onDataBindingCreated() {
        super.onDataBindingCreated();
        // The avatar view is built in code and sized 34dp square through userHeader's extra layout
        // params, then set as that row's detail view; the member observer loads the icon into it.
        mAvatarView = new AppCompatImageView(getApplicationContext());
        final ViewGroup.LayoutParams layoutParams  = mDataBinding.userHeader.getExtraLayoutParams();
        layoutParams.width = SizeUtils.dp2px(34);
        layoutParams.height = SizeUtils.dp2px(34);
        mAvatarView.setLayoutParams(layoutParams);
        mDataBinding.userHeader.setCustomDetailView(mAvatarView);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initViewObservable() {
        // The row can be null, e.g. when no member matches; the shared nickname is shown when set,
        // otherwise the account nickname.
        mViewModel.getMemberById(uId, houseId).observe(this, detail -> {
            if (detail == null) return;
            final String nickName = TextUtils.isEmpty(detail.getShareNickName()) ? detail.getNickname() : detail.getShareNickName();
            mDataBinding.userNick.setDetail(nickName);
            mDataBinding.userAccount.setDetail(detail.getUsername());
            GlideApp.with(this).load(detail.getIcon()).placeholder(R.mipmap.ic_user_header_placeholder).circleCrop().into(mAvatarView);
            // Type 1 marks the owner, so the owner row gets the owner label, a disabled nickname
            // row with its extra view hidden, and no remove button.
            mDataBinding.userRoles.setDetail(detail.getType() == 1 ? R.string.family_owner : R.string.family_member);
            mDataBinding.userNick.setEnabled(detail.getType() != 1);
            mDataBinding.userNick.setExtraViewVisibility(detail.getType() == 1 ? View.GONE : View.VISIBLE);

            mDataBinding.btnRemove.setVisibility(detail.getType() == 1 ? View.GONE : View.VISIBLE);
        });

        mViewModel.getShowLoadingViewEvent().observe(this, this::toggleLoading);

        mViewModel.getShowErrorViewEvent().observe(this, state -> {
            if (state != null) {
                // A code of -2 shows the message as given (the view model uses it for an empty
                // nickname), other negative codes map the code to a message via ResUtil, and zero
                // or above shows a custom toast of the message.
                if (state.code < 0) {
                    if (state.code == -2) {
                        ToastUtils.showShort(state.message);
                    } else {
                        ToastUtils.showShort(ResUtil.getErrorMessageByCode(getApplicationContext(), state.code));
                    }
                } else {
                    ToastExUtils.showCustomToast(1, state.message);
                }
            }
        });
        // Any posted delete result closes the screen; the value itself is ignored.
        mViewModel.getDeleteResult().observe(this, o -> {
            finish();
        });
    }
}
