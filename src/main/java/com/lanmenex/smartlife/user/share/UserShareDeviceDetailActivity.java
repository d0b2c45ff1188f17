/*
 * Lists the accounts that one device or device group is shared with, and lets the owner remove an
 * account after confirming in a dialog. The id, the group flag and the account list come from
 * intent injection, and the list is shown as given. Each confirmed removal goes through
 * UserShareDeviceDetailViewModel, whose delete event takes the account out of the adapter. The
 * screen returns RESULT_OK when the last account is removed, or on back after any removal, so a
 * caller can reload. A tip line ends in a tappable link that opens the "/family/manager" route.
 */
package com.lanmenex.smartlife.user.share;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.utils.ResUtil;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.common.widget.recycleview.CommonDividerItemDecoration;
import com.lanmenex.smartlife.sdk.user.WCloudSharedAccountInfo;
import com.lanmenex.smartlife.user.R;
import com.lanmenex.smartlife.user.databinding.UserShareDeviceDetailActivityBinding;
import com.lanmenex.smartlife.user.share.adapter.UserMyShareDetailAdapter;

import java.util.List;

/**
 * 家庭共享用户列表
 */
@Route(path = "/user/share/device_detail")
public class UserShareDeviceDetailActivity extends BaseMvvmActivity<UserShareDeviceDetailViewModel, UserShareDeviceDetailActivityBinding> {

    String                                     deviceId;
    List<WCloudSharedAccountInfo>              sharedUserList;
    private final UserMyShareDetailAdapter     mAdapter = new UserMyShareDetailAdapter();
    /**
     * Decides which title is shown and whether the ViewModel calls the group delete or the device
     * delete.
     */
    boolean isGroup  = false;     // 是否为群组分享

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_share_device_detail_activity;
    }

    @Override
    public void initView() {
        mDataBinding.title.setText(isGroup ? R.string.user_device_group_share_with : R.string.user_device_share_with);
        String tipString1 = getString(R.string.user_share_my_accept_go_to_family_setting);
        String tipString2 = getString(R.string.family_manager);
        // The span range runs from tipString1.length() to the end, so it covers exactly
        // tipString2. For example, with lengths 10 and 4, characters 10 to 14 become the
        // clickable, accent-colored link.
        SpannableString spannableString = new SpannableString(tipString1 + tipString2);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View v) {
                ARouter.getInstance().build("/family/manager")
                       .navigation();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Turns off the default link underline, so only the accent color marks the link.
                ds.setUnderlineText(false);
            }
        }, tipString1.length(), tipString1.length() + tipString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)), tipString1.length(), tipString1.length() + tipString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        mDataBinding.userToFamilySetting.setMovementMethod(LinkMovementMethod.getInstance());
        mDataBinding.userToFamilySetting.setText(spannableString);
        mDataBinding.userToFamilySetting.setMovementMethod(LinkMovementMethod.getInstance());
        CommonDividerItemDecoration divider = new CommonDividerItemDecoration(getApplicationContext(), RecyclerView.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.user_share_list_divider));
        mDataBinding.userShareList.addItemDecoration(divider);
        mDataBinding.userShareList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    }

    @Override
    public void initListener() {
        // The item is read at click time, so the dialog's confirm acts on the account from this
        // exact row.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            WCloudSharedAccountInfo item = mAdapter.getItem(position);
            // Nothing is deleted unless the dialog's confirm button is pressed.
            MessageDialog.show(UserShareDeviceDetailActivity.this, R.string.family_room_delete_title, 0, R.string.confirm)
                    .setConfirmClickListener(dialog -> mViewModel.deleteShareDevice(isGroup, deviceId, item));
        });
    }

    @Override
    public void initData() {
        // The adapter is given its data first and only then attached to the RecyclerView, which
        // initView left without an adapter.
        mAdapter.setNewInstance(sharedUserList);
        mDataBinding.userShareList.setAdapter(mAdapter);
    }

    @Override
    protected void initViewObservable() {
        mViewModel.getShowLoadingViewEvent().observe(UserShareDeviceDetailActivity.this, UserShareDeviceDetailActivity.this::toggleLoading);
        mViewModel.getShowErrorViewEvent().observe(UserShareDeviceDetailActivity.this, errorBean -> ToastUtils.showShort(ResUtil.getErrorMessageByCode(getApplicationContext(), errorBean.code)));
        mViewModel.getDeleteEvent().observe(UserShareDeviceDetailActivity.this, new Observer<WCloudSharedAccountInfo>() {
            @Override
            public void onChanged(@Nullable WCloudSharedAccountInfo wCloudSharedAccountInfo) {
                // The event carries the removed account object, and adapter.remove looks up that
                // same object in its list.
                mAdapter.remove(wCloudSharedAccountInfo);
                mAdapter.notifyDataSetChanged();
                // When the last account is removed the screen closes with RESULT_OK, so a caller
                // that reloads on that result, as UserShareActivity does, refreshes.
                if (mAdapter.getItemCount() == 0) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The delete event is only posted after a successful removal. A non-null value therefore
        // means at least one account was removed, and the caller is told with RESULT_OK instead of
        // a normal back.
        if (mViewModel.getDeleteEvent().getValue() != null) {
            setResult(Activity.RESULT_OK);
            finish();
            return;
        }
        super.onBackPressed();
    }
}
