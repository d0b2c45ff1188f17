/*
 * Shows the automatic scenes from the shared scene list in two sections: a two-column grid of
 * recommended scenes and a single-column list of custom ones. The scene-list observer splits each
 * successful result by trigger type into recommendList and customList. refreshData then decides
 * from those two fields which headers, lists and empty view are visible. Clicks and switch toggles
 * from both adapters go through one listener that checks connectivity first. A toggle records its
 * scene in currentSceneInfo so that the enable result later posted by the view model can be
 * written back to it.
 */
package com.lanmenex.smartlife.smart.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Consumer;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.NetworkUtils;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.common.mvvm.viewmodel.CommonViewModel;
import com.lanmenex.smartlife.common.mvvm.viewmodel.ViewModelFactory;
import com.lanmenex.smartlife.common.utils.ToastExUtils;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.entity.SceneDetail;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneListInfo;
import com.lanmenex.smartlife.smart.R;
import com.lanmenex.smartlife.smart.SceneAutoEditActivity;
import com.lanmenex.smartlife.smart.adapter.IntelligenAutoListAdapter;
import com.lanmenex.smartlife.smart.constant.SceneTriggerMode;
import com.lanmenex.smartlife.smart.databinding.SmartIntelligentAutoBinding;
import com.lanmenex.smartlife.smart.viewmodel.IntelligentViewModel;

import java.util.ArrayList;
import java.util.List;

public class IntelligentAutoFragment extends BaseMvvmFragment<CommonViewModel, SmartIntelligentAutoBinding> {

    /**
     * Cleared and refilled on every successful fetch; refreshData reads these fields, not its
     * argument, to decide what to show.
     */
    private List<WCloudSceneInfo> recommendList = new ArrayList<>();

    private List<WCloudSceneInfo> customList = new ArrayList<>();

    private IntelligentViewModel mRootViewModel;

    private IntelligenAutoListAdapter recommendAdapter;

    private IntelligenAutoListAdapter customizeAdapter;

    /**
     * Scene whose switch was toggled last; enableScene and the enable-result observer both act on
     * it, so only the most recent toggle is tracked.
     */
    private WCloudSceneInfo currentSceneInfo;
    IntelligenAutoListAdapter adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before the fragment's view is created, so the view model is available to
        // the click listener and the observers registered later.
        mRootViewModel = getRootViewModel(ViewModelFactory.getInstance(requireActivity().getApplication()), IntelligentViewModel.class);
    }

    @Override
    public void initView() {

        // Both adapters share itemClickListener, which is already non-null here because field
        // initializers run when the fragment is constructed, before initView.
        mDataBinding.rvRecommendSceneList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mDataBinding.rvCustomizeSceneList.setLayoutManager(new LinearLayoutManager(getContext()));

        recommendAdapter = new IntelligenAutoListAdapter(getContext(), itemClickListener);
        customizeAdapter = new IntelligenAutoListAdapter(getContext(), itemClickListener);

        mDataBinding.rvRecommendSceneList.setAdapter(recommendAdapter);
        mDataBinding.rvCustomizeSceneList.setAdapter(customizeAdapter);
    }

    public IntelligenAutoListAdapter.OnItemClickListener itemClickListener = new IntelligenAutoListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(WCloudSceneInfo item) {
            // The cached scene detail in the local database decides whether the page can open
            // offline: with no connection and an empty cached action list a dialog is shown
            // instead. When online, the page opens whatever the cache holds.
            SceneDetail sceneDetail = mRootViewModel.loadDBSceneDetail(item.getTask_id());
            if (!NetworkUtils.isConnected() && TextUtils.isEmpty(sceneDetail.getActionList())) {
                MessageDialog.show((AppCompatActivity) requireActivity(), R.string.common_not_network_dialog_text, true, false);
                return;
            }
            mRootViewModel.enterDetailPage(item);
        }

        @Override
        public void onSwitch(WCloudSceneInfo item, int enable) {
            // Unlike a click, a toggle is refused whenever there is no connection, even if the
            // scene is cached.
            if (!NetworkUtils.isConnected()) {
                MessageDialog.show((AppCompatActivity) requireActivity(), com.lanmenex.smartlife.common.R.string.common_not_network_dialog_text, true, false);
                return;
            }
            // Must be set before enableScene, which reads the task id from it, and before the
            // result reaches the getScene observer.
            currentSceneInfo = item;
            enableScene(enable);
        }
    };

    @Override
    public void initListener() {

        mDataBinding.tvCustomizeSceneAdd.setOnClickListener(view -> {
            // Both add buttons open the automatic-scene editor with the parent fragment's
            // ADD_AUTO_SCENE request code.
            startActivityForResult(new Intent(getActivity(), SceneAutoEditActivity.class), IntelligentFragment.ADD_AUTO_SCENE);
        });
        mDataBinding.tvSceneAdd.setOnClickListener(view -> {
            startActivityForResult(new Intent(getActivity(), SceneAutoEditActivity.class), IntelligentFragment.ADD_AUTO_SCENE);
        });
    }

    @Override
    public void initData() {


    }


    private void enableScene(int enable) {
        // Precondition: currentSceneInfo is non-null; onSwitch, the only caller, sets it first.
        String sceneId = currentSceneInfo.getTask_id();
        mRootViewModel.enableScene(sceneId, enable);
    }


    // A null list means the scene list could not be fetched
    public void refreshData(List<WCloudSceneInfo> list) {

        // With both lists empty, a failed fetch (null) shows the pull-to-refresh failure text and
        // hides the add button, while an empty success shows the no-data text and the add button.
        if (recommendList.size() == 0 && customList.size() == 0) {
            mDataBinding.tvDataTips.setText(list == null ? R.string.data_fail_pull_refresh : R.string.scene_no_data);
            mDataBinding.tvSceneAdd.setVisibility(list == null ? View.GONE : View.VISIBLE);
            mDataBinding.tvRecommendScene.setVisibility(View.GONE);
            mDataBinding.rvRecommendSceneList.setVisibility(View.GONE);
            mDataBinding.tvCustomizeScene.setVisibility(View.GONE);
            mDataBinding.rvCustomizeSceneList.setVisibility(View.GONE);

            mDataBinding.llEmptyView.setVisibility(View.VISIBLE);
            mDataBinding.llCustomizeScene.setVisibility(View.GONE);
        } else {
            // Example: 3 recommended and 0 custom scenes show the recommend header and grid and
            // the custom header, show llCustomizeScene, and hide the custom list; llCustomizeScene
            // is visible only when the custom list is empty.
            mDataBinding.llEmptyView.setVisibility(View.GONE);

            mDataBinding.tvRecommendScene.setVisibility(recommendList.size() == 0 ? View.GONE : View.VISIBLE);
            mDataBinding.rvRecommendSceneList.setVisibility(recommendList.size() == 0 ? View.GONE : View.VISIBLE);

            mDataBinding.llCustomizeScene.setVisibility(customList.size() == 0 ? View.VISIBLE : View.GONE);
            mDataBinding.tvCustomizeScene.setVisibility(View.VISIBLE);
            mDataBinding.rvCustomizeSceneList.setVisibility(customList.size() == 0 ? View.GONE : View.VISIBLE);

            recommendAdapter.refreshData(recommendList);
            customizeAdapter.refreshData(customList);
        }

    }

    @Override
    protected void initViewObservable() {
        // Each enable result is applied to the last switched scene. A result that arrives before
        // any switch finds currentSceneInfo null and is ignored.
        mRootViewModel.getScene().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer enable) {
                if (currentSceneInfo == null) return;
                currentSceneInfo.setEnable(enable);
                ToastExUtils.showCustomToast(requireActivity(), 0, enable == 1 ? R.string.scene_enable : R.string.scene_disabled);
            }
        });

        mRootViewModel.getShowErrorViewEvent().observe(this, new Observer<ViewState.Error<?>>() {
            @Override
            public void onChanged(ViewState.Error<?> error) {
                // Every error event, whatever its cause, gets the same execute-failure toast.
                ToastExUtils.showCustomToast(requireActivity(), 1, R.string.scene_execute_fail);
            }
        });

        mRootViewModel.getSceneList().observe(this, new Observer<ViewState<WCloudSceneListInfo>>() {
            @Override
            public void onChanged(ViewState<WCloudSceneListInfo> state) {
                if (state == null) return;

                state.onSuccess(new Consumer<WCloudSceneListInfo>() {
                    @Override
                    public void accept(WCloudSceneListInfo wCloudSceneListInfo) {
                        // Both lists are cleared before filling, so scenes missing from the new
                        // result disappear; items whose type matches neither automatic mode are
                        // dropped.
                        recommendList.clear();
                        customList.clear();

                        if (wCloudSceneListInfo != null && wCloudSceneListInfo.getScene_list() != null) {
                            for (WCloudSceneInfo item : wCloudSceneListInfo.getScene_list()) {
                                if (item.getType() == SceneTriggerMode.TRIGGER_AUTO_RECOMMEND.getValue()) {
                                    recommendList.add(item);
                                } else if (item.getType() == SceneTriggerMode.TRIGGER_AUTO.getValue()) {
                                    customList.add(item);
                                }
                            }
                        }
                        // An empty non-null list marks success for refreshData, which then reads
                        // the freshly filled fields.
                        refreshData(new ArrayList<>());
                    }
                });

                // The fields are not cleared on error, so a failure after an earlier success keeps
                // the old scenes visible; the failure text appears only when both lists are empty.
                if (state instanceof ViewState.Error) {
                    refreshData(null);
                }
            }
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.smart_intelligent_auto;
    }
}
