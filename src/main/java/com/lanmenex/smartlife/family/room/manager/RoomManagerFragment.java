/*
 * Shows the current house's rooms in a vertical list where rows can be reordered by dragging and a
 * room can be deleted from its row. Room data and commands go through RoomManagerViewModel: its
 * room list LiveData fills the adapter, a confirmed delete calls deleteRoomById, and
 * modifyRoomOrder hands the adapter's current order back to it. initView must set mRootViewModel
 * before initViewObservable runs, or no observers are registered. An empty or missing room list
 * closes the screen.
 */
package com.lanmenex.smartlife.family.room.manager;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.common.mvvm.viewmodel.CommonViewModel;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.common.widget.recycleview.CommonDividerItemDecoration;
import com.lanmenex.smartlife.data.database.entity.RoomAndDeviceList;
import com.lanmenex.smartlife.family.R;
import com.lanmenex.smartlife.family.databinding.FamilyRoomManagerFragmentBinding;

@Route(path = "/room/manager_fragment")
public class RoomManagerFragment extends BaseMvvmFragment<CommonViewModel, FamilyRoomManagerFragmentBinding> {

    /**
     * Created with the fragment and kept for its lifetime; its data list is what is shown and also
     * the order that modifyRoomOrder sends.
     */
    private final ItemDragAdapter mAdapter = new ItemDragAdapter();
    private RoomManagerViewModel mRootViewModel;


    @Override
    protected int getContentLayoutId() {
        return R.layout.family_room_manager_fragment;
    }

    @Override
    public void initView() {
        mRootViewModel = getRootViewModel(RoomManagerViewModel.class);

        mDataBinding.list.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Rows are separated by a divider drawn from the family room divider drawable instead of
        // the default one.
        final CommonDividerItemDecoration dividerItemDecoration = new CommonDividerItemDecoration(requireContext(),
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.family_room_manager_divider));
        mDataBinding.list.addItemDecoration(dividerItemDecoration);

        // Dragging is enabled and the listener is set before the adapter is attached; the
        // draggable module moves items within mAdapter's data as rows are dragged, so getData
        // reflects the new order.
        mAdapter.getDraggableModule().setDragEnabled(true);
        mAdapter.getDraggableModule().setOnItemDragListener(listener);
        mDataBinding.list.setAdapter(mAdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // Fires only for child views registered in ItemDragAdapter, which is the delete button of
        // a row.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            RoomAndDeviceList item = mAdapter.getItem(position);
            // Only rooms without devices may be deleted
            if (item.deviceDetailList == null || item.deviceDetailList.isEmpty()) {
                // setCancelable(false) keeps a tap outside or a back press from closing this
                // dialog; the room is deleted only from the confirm listener.
                new MessageDialog.Builder()
                        .setTitleText(getString(R.string.family_room_delete_title))
                        .setSensitvie(true)
                        .setCancelable(false)
                        .setConfirmText(getString(R.string.family_btn_delete_text))
                        .build()
                        .setConfirmClickListener(dialog -> {
                            dialog.dismiss();
                            // The item chosen when the dialog opened is deleted, even if the list
                            // changed while the dialog was open.
                            mRootViewModel.deleteRoomById(item);
                        })
                        .show((AppCompatActivity) requireActivity());
                // Returning here keeps the tips dialog below from also showing.
                return;
            }

            // A room that still has devices is not deleted; a message naming the room is shown
            // instead, e.g. a room named Kitchen with two devices gets the delete-room tips text
            // formatted with Kitchen.
            MessageDialog.show((AppCompatActivity) requireActivity(), getString(R.string.family_delete_room_tips,
                    item.roomDetail.getName()), true);
        });
    }

    @Override
    protected void initViewObservable() {
        LogUtils.e(mRootViewModel);
        // If mRootViewModel is still null, no observer is registered and the list stays empty.
        if (mRootViewModel == null) {
            return;
        }

        // getOrderRoomList returns a new LiveData from the model on each call, so this observer is
        // tied to that one instance for the fragment's lifecycle.
        mRootViewModel.getOrderRoomList().observe(this, roomAndDeviceLists -> {
            // When the house has no rooms left, for example after deleting the last one, the
            // screen is left by a back press instead of showing an empty list.
            if (roomAndDeviceLists == null || roomAndDeviceLists.isEmpty()) {
                requireActivity().onBackPressed();
                return;
            }
            // setNewInstance replaces the adapter's data with the emitted list, discarding any
            // drag order not yet sent.
            mAdapter.setNewInstance(roomAndDeviceLists);
        });

        mRootViewModel.getDeleteEvent().observe(this, item -> {

        });
    }


    /**
     * Sends the rows in their current on-screen order; the result is posted to the view model's
     * roomOrder LiveData, not returned here.
     */
    public void modifyRoomOrder() {
        mRootViewModel.modifyRoomOrder(mAdapter.getData());
    }

    /**
     * Binds each RoomAndDeviceList to one row and implements DraggableModule so getDraggableModule
     * is available.
     */
    static class ItemDragAdapter extends BaseQuickAdapter<RoomAndDeviceList, BaseViewHolder> implements DraggableModule {

        public ItemDragAdapter() {
            super(R.layout.family_room_drag_list_item);
            // Registers the delete button so its taps reach the fragment's child click listener
            // with the row position.
            addChildClickViewIds(R.id.item_delete);
        }

        @Override
        protected void convert(BaseViewHolder helper, RoomAndDeviceList item) {
            // The device count picks the plural form: sizes above 1 use quantity 2 and anything
            // else quantity 1, so 0 and 1 device share the singular form while the real count is
            // still the format argument, e.g. size 3 formats the plural form with 3.
            final int size = item.deviceDetailList.size();
            helper.setText(android.R.id.title, item.roomDetail.getName());
            helper.setText(android.R.id.summary, helper.itemView.getContext().getResources()
                    .getQuantityString(R.plurals.count_device, size > 1 ? 2 : 1, size));

        }

    }

    /**
     * Gives visual feedback while a row is dragged; it does not itself store the new order.
     */
    OnItemDragListener listener = new OnItemDragListener() {
        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            Log.d(TAG, "drag start");
            final BaseViewHolder holder = ((BaseViewHolder) viewHolder);

            int startColor = Color.WHITE;
            int endColor = Color.rgb(245, 245, 245);
            // ValueAnimator.ofArgb exists only from API 21, so older devices skip the highlight
            // and the background stays unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Fades the row from white to light grey over 300 ms, setting the animated colour
                // on each frame.
                ValueAnimator v = ValueAnimator.ofArgb(startColor, endColor);
                v.addUpdateListener(animation -> holder.itemView.setBackgroundColor((Integer) animation.getAnimatedValue()));
                v.setDuration(300);
                v.start();
            }
        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder viewHolder, int pos, RecyclerView.ViewHolder viewHolder1, int pos1) {
            // Only logs the adapter positions of the dragged row and the row it moved over.
            Log.d(TAG, "move from: " + viewHolder.getAdapterPosition() + " to: " + viewHolder1.getAdapterPosition());
        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
            Log.d(TAG, "drag end");
            final BaseViewHolder holder = ((BaseViewHolder) viewHolder);

            int startColor = Color.rgb(245, 245, 245);
            int endColor = Color.WHITE;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ValueAnimator v = ValueAnimator.ofArgb(startColor, endColor);
                v.addUpdateListener(animation -> holder.itemView.setBackgroundColor(Color.TRANSPARENT));
                v.setDuration(300);
                v.start();
            }
        }
    };
}
