/*
 * Screen routed at /room/manager. It gets houseId by injection and copies it into the view model
 * that it shares with RoomManagerFragment. It places one fragment instance in the container and
 * opens a naming dialog for new rooms. The title bar's right button is forwarded to the fragment's
 * modifyRoomOrder. Loading, error and room-order events from the view model drive a loading view,
 * toasts and closing the screen.
 */
package com.lanmenex.smartlife.family.room.manager;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.utils.ResUtil;
import com.lanmenex.smartlife.common.widget.dialog.CommonEditDialog;
import com.lanmenex.smartlife.family.R;
import com.lanmenex.smartlife.family.databinding.FamilyRoomManagerActivityBinding;

/**
 * Room management of one house: hosts RoomManagerFragment (delete, drag to reorder), adds a room by
 * name, and saves the room order from the title bar's right button.
 */
@Route(path = "/room/manager")
public class RoomManagerActivity extends BaseMvvmActivity<RoomManagerViewModel, FamilyRoomManagerActivityBinding> {

    /**
     * Injected by ARouter under the key houseId. ARouter requires the field to be non-private.
     */
    @Autowired(name = "houseId")
    int houseId;

    /**
     * One instance is kept for the activity's life, so onRightClick reaches the same fragment that
     * initView put in the container.
     */
    private final RoomManagerFragment mFragment = new RoomManagerFragment();

    @Override
    protected int getContentLayoutId() {
        return R.layout.family_room_manager_activity;
    }

    @Override
    protected void onDataBindingCreated() {
        super.onDataBindingCreated();
        // The fragment shares this view model and reads the house from it.
        mViewModel.houseId = houseId;
    }

    @Override
    public void initView() {
        setTitle(R.string.family_room_manager);
        mTitleBar.setRightTitle(R.string.family_menu_save);
        // replace leaves R.id.container holding only this fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, mFragment).commit();
    }

    @Override
    public void initListener() {
        // The dialog opens with an empty initial text. Its callback passes the entered name to
        // createNewRoom as a String.
        mDataBinding.btnAddRoom.setOnClickListener(v -> CommonEditDialog.show(this, getString(R.string.family_room_create),
                "", getString(R.string.room_name_hint), true, name -> mViewModel.createNewRoom(name.toString())));
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initViewObservable() {
        mViewModel.getShowLoadingViewEvent().observe(this, this::toggleLoading);
        // Error code -2 carries its own message and is shown as is. Any other code is turned into
        // text through ResUtil.
        mViewModel.getShowErrorViewEvent().observe(this, error -> ToastUtils.showShort(error.code == -2
                ? error.message : ResUtil.getErrorMessageByCode(getApplicationContext(), error.code)));
        // A successful save closes the screen. A failure only shows a toast, and the screen stays
        // open.
        mViewModel.getRoomOrder().observe(this, state -> state.onSuccess(o -> finish())
                .onError(error -> ToastUtils.showShort(ResUtil.getErrorMessageByCode(getApplicationContext(), error.code))));
    }

    @Override
    public void onRightClick(View view) {
        super.onRightClick(view);
        // The base handling runs first, then the fragment acts on the current list order.
        mFragment.modifyRoomOrder();
    }
}
