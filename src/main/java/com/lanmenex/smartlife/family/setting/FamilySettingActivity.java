/*
 * Shows one house's settings (name, address, room and device counts, members) and lets the user
 * delete or leave the house. initData asks the view model to fetch the house's rooms and devices,
 * while the observers in initViewObservable render database-backed LiveData for the house detail,
 * device count and member list, plus loading, error and delete events. isMaster is refreshed on
 * each non-null house-detail emission. It gates the editable rows, member and room navigation, the
 * row arrows and the add-member footer. Any screen opened for a result that returns RESULT_OK
 * triggers another fetch through initData.
 */
package com.lanmenex.smartlife.family.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.utils.GlideApp;
import com.lanmenex.smartlife.common.utils.ResUtil;
import com.lanmenex.smartlife.common.utils.ToastExUtils;
import com.lanmenex.smartlife.common.widget.dialog.BottomListDialogV2;
import com.lanmenex.smartlife.common.widget.dialog.CommonEditDialog;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.common.widget.recycleview.CommonDividerItemDecoration;
import com.lanmenex.smartlife.data.database.entity.MemberDetail;
import com.lanmenex.smartlife.family.R;
import com.lanmenex.smartlife.family.databinding.FamilySettingActivityBinding;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/family/setting")
public class FamilySettingActivity extends BaseMvvmActivity<FamilySettingViewModel, FamilySettingActivityBinding> {
    /**
     * INVITE_REQUEST is used both for the member-detail screen and the add-account screen;
     * onActivityResult does not distinguish request codes.
     */
    static final int INVITE_REQUEST = 98;
    static final int SCAN_REQUEST = 99;
    // Injected from the "id" intent extra
    int houseId;

    private final MemberAdapter mAdapter = new MemberAdapter();
    /**
     * False until the first non-null house detail arrives, so taps before that are treated as
     * coming from a non-admin.
     */
    private boolean isMaster;
    /**
     * Built lazily by createInviteItems and reused for every invite dialog; each pair is an icon
     * resource and a title resource.
     */
    private List<Pair<Integer, Integer>> inviteItems;


    @Override
    protected int getContentLayoutId() {
        return R.layout.family_setting_activity;
    }

    @Override
    public void initView() {
        // The loading page stays up until the view model posts the initial-loading event from the
        // fetch's completion in loadHouseDetail.
        showLoadingPage();

        final CommonDividerItemDecoration itemDecoration = new CommonDividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.family_change_list_divider));
        mDataBinding.familyMemberList.addItemDecoration(itemDecoration);
        mDataBinding.familyMemberList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mDataBinding.familyMemberList.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        // The entered name goes to the view model, which posts an error instead of saving when it
        // is empty.
        mDataBinding.familyName.setOnClickListener(v -> CommonEditDialog.show(
                this,
                getString(R.string.family_name_modify),
                mDataBinding.familyName.getDetailText(),
                getString(R.string.family_name_input_hint),
                true,
                charSequence -> mViewModel.modifyHouseName(charSequence.toString())
        ));

        mDataBinding.familyDelete.setOnClickListener(v -> {
            // Admins see delete wording and other members see exit wording, but confirming calls
            // the same deleteHouse in both cases.
            final String title = getString(R.string.family_delete_title, getString(isMaster ? R.string.family_delete : R.string.family_exit));
            new MessageDialog.Builder()
                    .setTitleText(title)
                    .setMessageText(getString(R.string.family_delete_message))
                    .setHideMessage(false)
                    .setSensitvie(true)
                    .setConfirmText(getString(isMaster ? R.string.family_btn_delete_text : R.string.family_btn_exit_text))
                    .build()
                    .setConfirmClickListener(dialog -> {
                        dialog.dismiss();
                        // On success the view model posts to the delete-result LiveData, whose
                        // observer finishes this activity.
                        mViewModel.deleteHouse(houseId);
                    })
                    .show(this);
        });

        // The address is checked with RegexUtil.isName in the view model; a failing value produces
        // an error toast with the 20-character hint.
        mDataBinding.familyLocate.setOnClickListener(v -> CommonEditDialog.show(this,
                getString(R.string.family_input_address),
                mDataBinding.familyLocate.getDetailText(),
                getString(R.string.common_input_20_hint),
                true,
                charSequence -> mViewModel.modifyHouseAddress(charSequence.toString())
        ));

        // Only admins can open a member's detail page; a RESULT_OK return from it reloads the
        // data.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!isMaster) return; // 非管理员没权限编辑用户
            final MemberDetail memberDetail = mAdapter.getItem(position);
            ARouter.getInstance().build("/family/member_detail")
                    .withString("uId", memberDetail.getUId())
                    .withInt("houseId", memberDetail.getHouseId())
                    .navigation(this, INVITE_REQUEST);
        });

        mDataBinding.familyRoomCount.setOnClickListener(v -> {
            if (!isMaster) return;// 非管理员没权限编辑房间
            ARouter.getInstance().build("/room/manager").withInt("houseId", houseId).navigation();
        });
    }

    @Override
    public void initData() {
        mViewModel.loadHouseDetail(houseId);
    }

    @Override
    protected void initViewObservable() {
        // The view model caches this LiveData on the first call, so the houseId passed here fixes
        // which house the rename and address edits act on.
        mViewModel.getHouseDetail(houseId).observe(this, houseDetail -> {
            if (houseDetail == null) return;
            isMaster = houseDetail.isMaster();
            mDataBinding.familyName.setDetail(houseDetail.getName());
            mDataBinding.familyName.setEnabled(isMaster);
            mDataBinding.familyName.setExtraViewVisibility(isMaster ? View.VISIBLE : View.GONE);
            mDataBinding.familyLocate.setDetail(houseDetail.getAddress());
            mDataBinding.familyLocate.setEnabled(isMaster);
            mDataBinding.familyLocate.setExtraViewVisibility(isMaster ? View.VISIBLE : View.GONE);
            mDataBinding.familyRoomCount.setEnabled(isMaster);
            // The plural quantity is 2 for more than one room and 1 otherwise, while the real
            // count is the format argument; for example, 0 rooms picks the singular form formatted
            // with 0.
            mDataBinding.familyRoomCount.setDetail(getResources().getQuantityString(R.plurals.count_room, houseDetail.getRoomNum() > 1 ? 2 : 1, houseDetail.getRoomNum()));
            mDataBinding.familyRoomCount.setExtraViewVisibility(isMaster ? View.VISIBLE : View.GONE);
            // For admins the extra view is INVISIBLE, so it keeps its space and lines up with the
            // other rows; for others it is GONE.
            mDataBinding.familyDeviceCount.setExtraViewVisibility(isMaster ? View.INVISIBLE : View.GONE);
            mDataBinding.familyDelete.setText(isMaster ? R.string.family_delete : R.string.family_exit);
            // A house whose label is "default" has its delete/exit button hidden.
            mDataBinding.familyDelete.setVisibility(TextUtils.equals(houseDetail.getLabel(), "default") ? View.GONE : View.VISIBLE); // 默认家庭不可删除

            // Runs on every emission, but addFooterView adds the footer only once and only for
            // admins.
            addFooterView(isMaster);
        });

        // Uses the same plural rule as the room count: more than one device selects quantity 2,
        // otherwise quantity 1.
        mViewModel.getDeviceCount(houseId).observe(this, integer -> mDataBinding.familyDeviceCount.setDetail(getResources().getQuantityString(R.plurals.count_device, integer > 1 ? 2 : 1, integer)));

        // Each emission from the member query replaces the adapter's whole list.
        mViewModel.loadAllMember(houseId).observe(this, mAdapter::setNewInstance);

        // 监听各种界面内部事件
        mViewModel.getShowLoadingViewEvent().observe(this, this::toggleLoading);
        // Any delete result value closes the screen.
        mViewModel.getHouseDeleteResult().observe(this, o -> finish());
        mViewModel.getShowInitLoadingViewEvent().observe(this, aBoolean -> hideLoadingPage());
        // For error 20509 a custom toast of type 2 is shown; if ResUtil has a resource for the
        // code, the message is formatted with the current house name. All other codes use a short
        // standard toast.
        mViewModel.getShowErrorViewEvent().observe(this, error -> {
            if (error.code == 20509) {
                final int resId = ResUtil.getErrorMessageResId(error.code);
                if (resId != 0) {
                    ToastExUtils.showCustomToast(2, getString(resId, mDataBinding.familyName.getDetailText()));
                } else {
                    ToastExUtils.showCustomToast(2, ResUtil.getErrorMessageByCode(getApplicationContext(), error.code));
                }
            } else {
                ToastUtils.showShort(ResUtil.getErrorMessageByCode(getApplicationContext(), error.code));
            }
        });
    }

    private void addFooterView(boolean isAdmin) {
        // The hasFooterLayout check keeps repeated house-detail emissions from stacking several
        // footers.
        if (isAdmin && !mAdapter.hasFooterLayout()) {
            final View footerView = LayoutInflater.from(this).inflate(R.layout.family_add_member_footer, null);
            footerView.findViewById(R.id.btn_add).setOnClickListener(v -> showInviteDialog());
            mAdapter.addFooterView(footerView);
        }
    }

    private void showInviteDialog() {
        BottomListDialogV2.with(getString(R.string.family_add_member), new InviteAdapter())
                .setData(createInviteItems())
                .setLayoutManager(new GridLayoutManager(getApplicationContext(), 2))
                .setOnItemClickListener((dialog, adapter, item, position) -> {
                    // Positions follow createInviteItems: 1 is the account entry and opens the
                    // invite screen, while 0 is the QR entry and opens the scanner. The dialog is
                    // dismissed after either choice.
                    if (position == 1) {
                        // 添加账号
                        ARouter.getInstance().build("/family/invited_member").withInt("houseId", houseId).navigation(this, INVITE_REQUEST);
                    } else {
                        // 扫描二维码
                        ARouter.getInstance().build("/scan/index").navigation(this, SCAN_REQUEST);
                    }
                    dialog.dismiss();
                    return null;
                }).show(this);
    }

    /**
     * Item order here defines the position mapping used in showInviteDialog, so reordering the
     * list changes which screen each entry opens.
     */
    private synchronized List<Pair<Integer, Integer>> createInviteItems() {
        if (inviteItems == null) {
            inviteItems = new ArrayList<>();
            inviteItems.add(Pair.create(R.mipmap.ic_invite_qr, R.string.family_scan_add_member));
            inviteItems.add(Pair.create(R.mipmap.ic_invite_account, R.string.family_account_add_member));
        }
        return inviteItems;
    }

    private void deleteTips() {
        MessageDialog.show(this, R.string.family_delete_limit_title, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked; on RESULT_OK the rooms and devices are fetched again,
        // and the database-backed LiveData observers redraw.
        if (resultCode == RESULT_OK) initData();
    }

    /**
     * Declared non-static so convert can read the activity's isMaster when binding rows.
     */
    class MemberAdapter extends BaseQuickAdapter<MemberDetail, BaseViewHolder> {

        public MemberAdapter() {
            super(R.layout.family_setting_list_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, MemberDetail item) {
            // The shared nickname is shown when it is non-empty; otherwise the account nickname is
            // used.
            holder.setText(android.R.id.title, TextUtils.isEmpty(item.getShareNickName()) ? item.getNickname() : item.getShareNickName());
            holder.setText(android.R.id.summary, item.getMobile());
            // The owner badge shows only for members whose type is 1.
            holder.setVisible(R.id.family_owner, item.getType() == 1);

            GlideApp.with(holder.itemView)
                    .load(item.getIcon())
                    .circleCrop()
                    .placeholder(R.mipmap.ic_user_header_placeholder)
                    .into((ImageView) holder.getView(android.R.id.icon));
            // Admins see the arrow, matching the click guard that lets only admins open member
            // details.
            holder.setGone(R.id.arrow_right, !isMaster);
        }
    }


    /**
     * Binds each invite pair, using the second value as the title string resource and the first as
     * the icon.
     */
    static class InviteAdapter extends BaseQuickAdapter<Pair<Integer, Integer>, BaseViewHolder> {

        public InviteAdapter() {
            super(R.layout.family_setting_invite_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, Pair<Integer, Integer> item) {
            helper.setText(android.R.id.title, item.second);
            helper.setImageResource(android.R.id.icon, item.first);
        }
    }
}
