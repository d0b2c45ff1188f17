/*
 * Lets the user name a new family and choose which default rooms to create with it, then sends
 * both to FamilyNewViewModel. The name travels from an edit dialog into the title view, and room
 * choices live in the adapter's selectStatus array. The save button on the title bar reads both
 * when it is pressed. The view model answers through LiveData: a created house closes the screen
 * with RESULT_OK, loading events toggle a spinner, and errors become toasts.
 */
package com.lanmenex.smartlife.family.news;

import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.utils.ResUtil;
import com.lanmenex.smartlife.common.widget.dialog.CommonEditDialog;
import com.lanmenex.smartlife.common.widget.recycleview.CommonDividerItemDecoration;
import com.lanmenex.smartlife.family.R;
import com.lanmenex.smartlife.family.databinding.FamilyNewActivityBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Route(path = "/family/create")
public class FamilyNewActivity extends BaseMvvmActivity<FamilyNewViewModel, FamilyNewActivityBinding> {

	private RoomAdapter mAdapter = new RoomAdapter();

	@Override
	protected int getContentLayoutId() {
		return R.layout.family_new_activity;
	}

	@Override
	public void initView() {
		final CommonDividerItemDecoration itemDecoration = new CommonDividerItemDecoration(getApplicationContext(), 1);
		itemDecoration.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.family_change_list_divider));
		mDataBinding.list.addItemDecoration(itemDecoration);
		mDataBinding.list.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
		mDataBinding.list.setAdapter(mAdapter);
		if (mTitleBar != null) {
			mTitleBar.setRightTitle(R.string.family_menu_save);
			// Save starts disabled because no name has been entered yet; the dialog callback below
			// is what enables it.
			mTitleBar.getRightView().setEnabled(false);
		}
	}

	@Override
	public void initListener() {
		mDataBinding.btnCreate.setOnClickListener(v -> CommonEditDialog.show(this, getString(R.string.family_name_modify),
				mDataBinding.title.getText().toString(), getString(R.string.family_name_input_hint), true, name -> {
					mDataBinding.title.setText(name);
					if (mTitleBar != null) {
						// Save follows the latest dialog result: a non-empty name enables it and
						// an empty one disables it again.
						mTitleBar.getRightView().setEnabled(!TextUtils.isEmpty(name));
					}
				}));
		mAdapter.setOnItemClickListener((adapter, view, position) -> {
			// Tapping a room flips its flag. SparseBooleanArray returns false for an unset key, so
			// a position that was never seeded counts as unselected and becomes selected. The
			// whole list is redrawn so convert re-reads every flag.
			final boolean isSelected = mAdapter.selectStatus.get(position);
			mAdapter.selectStatus.put(position, !isSelected);
			mAdapter.notifyDataSetChanged();
		});
	}

	@Override
	public void initData() {
		// Every default room starts selected. With three names in the array, positions 0 to 2 are
		// set to true before setNewInstance, so the first bind already sees them.
		final String[] defaultRoomList = getResources().getStringArray(R.array.family_room_list);
		for (int i = 0, length = defaultRoomList.length; i < length; i++) {
			mAdapter.selectStatus.put(i, true);
		}
		mAdapter.setNewInstance(Arrays.asList(defaultRoomList));
	}

	@Override
	protected void initViewObservable() {
		mViewModel.getHouseCreateResult().observe(this, args -> {
			setResult(RESULT_OK);
			finish();
		});
		mViewModel.getShowLoadingViewEvent().observe(this, this::toggleLoading);
		mViewModel.getShowErrorViewEvent().observe(this, errorEvent -> {
			// Code -2 is what FamilyNewViewModel posts for an empty name, and its message is
			// already display text; any other code is turned into a string by ResUtil.
			if (errorEvent.code == -2) {
				ToastUtils.showShort(errorEvent.message);
				return;
			}
			ToastUtils.showShort(ResUtil.getErrorMessageByCode(getApplicationContext(), errorEvent.code));
		});
	}

	@Override
	public void onRightClick(View view) {
		super.onRightClick(view);
		mViewModel.createFamily(mDataBinding.title.getText().toString(), mAdapter.getSelectedList());
	}

	/**
	 * Shows room names and keeps one selection flag per adapter position, separate from the data
	 * list, so a flag belongs to a position and not to a name.
	 */
	static class RoomAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
		/**
		 * 用户选中位置的状态
		 */
		SparseBooleanArray selectStatus = new SparseBooleanArray();

		public RoomAdapter() {
			super(R.layout.family_room_list_item);
		}

		/**
		 * Walks the data positions and keeps the names whose flag is true. For example, flags
		 * true, false, true over three rooms give the first and third names; if no flag is set,
		 * the result is an empty list.
		 */
		List<String> getSelectedList() {
			final List<String> roomArray = new ArrayList<>();
			for (int i = 0, length = getDefItemCount(); i < length; i++) {
				if (selectStatus.get(i)) {
					roomArray.add(getItem(i));
				}
			}
			return roomArray;
		}

		@Override
		protected void convert(BaseViewHolder holder, String s) {
			holder.setText(android.R.id.text1, s);
			// The row's selected state comes from the flag at the position that getItemPosition
			// finds for this string.
			holder.itemView.setSelected(selectStatus.get(getItemPosition(s)));
		}
	}
}
