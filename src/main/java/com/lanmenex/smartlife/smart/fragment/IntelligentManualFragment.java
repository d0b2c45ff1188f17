/*
 * Shows the house's manual scenes in two lists, recommended scenes in a two-column grid and custom
 * scenes in a single column, both filled from the scene-list LiveData of IntelligentViewModel.
 * Tapping a scene opens its detail page through an ARouter route. Tapping execute stores the scene
 * id and asks the view model for the scene detail. The detail observer then either runs the scene
 * directly or first lists the scene's offline devices in a dialog whose confirm button runs it.
 * mRootViewModel is set in onAttach, and every click handler and observer below depends on it.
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.common.mvvm.viewmodel.CommonViewModel;
import com.lanmenex.smartlife.common.mvvm.viewmodel.ViewModelFactory;
import com.lanmenex.smartlife.common.utils.ToastExUtils;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.SceneDetail;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneAction;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneDetailInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneDeviceInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneListInfo;
import com.lanmenex.smartlife.smart.R;
import com.lanmenex.smartlife.smart.SceneManualEditActivity;
import com.lanmenex.smartlife.smart.adapter.IntelligentManualListAdapter;
import com.lanmenex.smartlife.smart.constant.SceneTriggerMode;
import com.lanmenex.smartlife.smart.databinding.SmartIntelligentManualBinding;
import com.lanmenex.smartlife.smart.dialog.SceneDeviceOfflineDialog;
import com.lanmenex.smartlife.smart.viewmodel.IntelligentViewModel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class IntelligentManualFragment extends BaseMvvmFragment<CommonViewModel, SmartIntelligentManualBinding> {


    /**
     * Obtained in onAttach and used by every click handler and observer in this fragment for
     * fetching, caching and executing scenes.
     */
    private IntelligentViewModel mRootViewModel;
    private IntelligentManualListAdapter customizeAdapter;
    private IntelligentManualListAdapter recommendAdapter;
    /**
     * Rebuilt on each successful scene-list update and handed to recommendAdapter in refreshData.
     */
    private List<WCloudSceneInfo> recommendList = new ArrayList<>();
    /**
     * Rebuilt on each successful scene-list update and handed to customizeAdapter in refreshData.
     */
    private List<WCloudSceneInfo> customList = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Looked up with the application-scoped factory so the observers in initViewObservable
        // have a non-null view model.
        mRootViewModel = getRootViewModel(ViewModelFactory.getInstance(requireActivity().getApplication()), IntelligentViewModel.class);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.smart_intelligent_manual;
    }

    @Override
    public void initView() {
        mDataBinding.rvRecommendSceneList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mDataBinding.rvCustomizeSceneList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Both adapters share one listener, so taps in either list go through the same navigation
        // and execution path.
        recommendAdapter = new IntelligentManualListAdapter(getContext(), onItemClickListener);
        customizeAdapter = new IntelligentManualListAdapter(getContext(), onItemClickListener);
        mDataBinding.rvRecommendSceneList.setAdapter(recommendAdapter);
        mDataBinding.rvCustomizeSceneList.setAdapter(customizeAdapter);

    }

    @Override
    public void initListener() {
        // Both add buttons, the one in the list header and the one in the empty view, open the
        // same editor with request code 101.
        mDataBinding.tvCustomizeSceneAdd.setOnClickListener(view -> startActivityForResult(new Intent(getActivity(), SceneManualEditActivity.class), 101));
        mDataBinding.tvSceneAdd.setOnClickListener(view -> startActivityForResult(new Intent(getActivity(), SceneManualEditActivity.class), 101));
    }


    /**
     * Set by onExecute and read later by executeScene, after the detail has arrived or the offline
     * dialog is confirmed. A second execute tap before then replaces the id that will run.
     */
    String currentSceneId;
    IntelligentManualListAdapter.OnItemClickListener onItemClickListener = new IntelligentManualListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(WCloudSceneInfo info) {
            if (info != null) {
                // With no network, navigation is blocked only when a cached detail exists and its
                // action list string is empty. With no cached record, sceneDetail is null and the
                // detail page still opens.
                if (!NetworkUtils.isConnected()) {//当前手机没有联网
                    SceneDetail sceneDetail = mRootViewModel.loadDBSceneDetail(info.getTask_id());
                    if (sceneDetail != null && TextUtils.isEmpty(sceneDetail.getActionList())) {
                        MessageDialog.show((AppCompatActivity) requireActivity(), R.string.common_not_network_dialog_text, true, false);
                        return;
                    }
                }
                ARouter.getInstance().build("/scene/manual_detail").withString("sceneId", info.getTask_id())
                        .navigation();
            }


        }

        @Override
        public void onExecute(WCloudSceneInfo info) {

            // Execution needs the network, so the method returns before currentSceneId is changed
            // or a detail is requested.
            if (!NetworkUtils.isConnected()) {//当前手机没有联网
                MessageDialog.show((AppCompatActivity) requireActivity(), com.lanmenex.smartlife.common.R.string.common_not_network_dialog_text, true, false);

                return;
            }
            currentSceneId = info.getTask_id();

            mRootViewModel.fetchSceneDetailInfo(currentSceneId);


        }

    };

    @Override
    protected void initViewObservable() {
        // Toast type 0 is used for success and type 1 for failure.
        mRootViewModel.getSceneExecute().observe(this, objectViewState -> objectViewState.onSuccess(o -> ToastExUtils.showCustomToast(0, getString(R.string.scene_execute_success))).onError((Consumer<ViewState.Error<Object>>) errorViewState ->
                ToastExUtils.showCustomToast(1, getString(R.string.scene_execute_fail))));

        mRootViewModel.getShowErrorViewEvent().observe(this, errorViewState -> {

        });
        // Handles the detail requested by onExecute and decides whether the scene can run straight
        // away or needs the offline-device dialog first.
        mRootViewModel.getSceneDetail().observe(this, wCloudSceneDetailInfoViewState -> wCloudSceneDetailInfoViewState.onSuccess((Consumer<WCloudSceneDetailInfo>) wCloudSceneDetailInfo -> {
            if (wCloudSceneDetailInfo == null) {
                return;
            }
            List<WCloudSceneAction> sceneActionList = wCloudSceneDetailInfo.getAction_list();
            // Keeps one action per device id so each device is checked and listed once. If the
            // result is null or empty, nothing below runs, so the scene is neither executed nor
            // shown in a dialog.
            sceneActionList = removeDuplicateDevice(sceneActionList);
            if (sceneActionList != null && sceneActionList.size() > 0) {
                List<DeviceDetail> allDevices = mRootViewModel.getAllDeviceListByHouseId();
                List<WCloudSceneDeviceInfo> nonlineSceneDeviceInfos = new ArrayList<>();
                for (WCloudSceneAction action : sceneActionList) {
                    for (DeviceDetail deviceDetail : allDevices) {
                        // A device counts as offline when its online field is anything other than
                        // "1". Actions whose device is not in the house's device list are never
                        // counted, and break stops at the first matching device.
                        if (TextUtils.equals(deviceDetail.getDeviceId(), action.getDevice_id()) && !TextUtils.equals(deviceDetail.getOnline(), "1")) {
                            // Updates the action's own device_info object, copying the product
                            // key, room name and online state from the local device record so the
                            // dialog can show them.
                            WCloudSceneDeviceInfo deviceInfo = action.getDevice_info();
                            deviceInfo.setProductKey(action.getProduct_key());
                            deviceInfo.setRoom_name(deviceDetail.getRoomName());
                            deviceInfo.setOnline(deviceDetail.getOnline());
                            nonlineSceneDeviceInfos.add(deviceInfo);
                            break;
                        }
                    }
                }

                // With every device online, the scene runs without asking the user.
                if (nonlineSceneDeviceInfos.size() == 0) {
                    executeScene();
                    return;
                }
                // The dialog is built once and reused, and later runs only swap in the new offline
                // list. Its callback calls executeScene, which reads currentSceneId when the user
                // confirms.
                if (offlineDialog == null) {
                    offlineDialog = new SceneDeviceOfflineDialog(nonlineSceneDeviceInfos, getContext(),
                            new SceneDeviceOfflineDialog.DialogExecuteCallBack() {
                                @Override
                                public void onExecute() {
                                    executeScene();

                                }
                            });
                } else {
                    offlineDialog.setmSceneDeviceInfos(nonlineSceneDeviceInfos);
                }
                LogUtils.d("hahaha");
                offlineDialog.show((AppCompatActivity) getActivity());
            }

        }).onError((Consumer<ViewState.Error<WCloudSceneDetailInfo>>) wCloudSceneDetailInfoError ->

                //获取详情失败，直接执行场景
                executeScene()));


        LogUtils.d(mRootViewModel.hashCode());


        // Splits each scene-list update into the recommended and custom lists and redraws the
        // screen.
        mRootViewModel.getSceneList().observe(this, new Observer<ViewState<WCloudSceneListInfo>>() {
            @Override
            public void onChanged(ViewState<WCloudSceneListInfo> wCloudSceneListInfoViewState) {
                if (wCloudSceneListInfoViewState == null) {
                    return;
                }
                wCloudSceneListInfoViewState.onSuccess(new Consumer<WCloudSceneListInfo>() {
                    @Override
                    public void accept(WCloudSceneListInfo wCloudSceneListInfo) {
                        // Both lists are cleared first so an update replaces the old content
                        // instead of adding to it. Scenes whose type matches neither manual mode
                        // are dropped.
                        recommendList.clear();
                        customList.clear();
                        if (wCloudSceneListInfo != null && wCloudSceneListInfo.getScene_list() != null) {
                            for (WCloudSceneInfo sceneInfo : wCloudSceneListInfo.getScene_list()) {
                                if (sceneInfo.getType() == SceneTriggerMode.TRIGGER_MANUAL_RECOMMEND.getValue()) {
                                    recommendList.add(sceneInfo);
                                } else if (sceneInfo.getType() == SceneTriggerMode.TRIGGER_MANUAL.getValue()) {
                                    customList.add(sceneInfo);

                                }
                            }
                        }
                        // A non-null argument marks success, so an empty result shows the no-data
                        // text together with the add button.
                        refreshData(new ArrayList<>());
                    }
                });
                // On error, refreshData gets null, so the empty view shows the pull-to-refresh
                // failure text and hides the add button. The lists are not cleared here, so if
                // earlier data exists it stays on screen.
                if (wCloudSceneListInfoViewState instanceof ViewState.Error) {
                    refreshData(null);
                }
            }
        });


    }


    SceneDeviceOfflineDialog offlineDialog;

    /**
     * dataList serves only as a success (non-null) or failure (null) flag. The content itself
     * always comes from recommendList and customList.
     */
    public void refreshData(List<WCloudSceneInfo> dataList) {
        if (recommendList.size() == 0 && customList.size() == 0) {
            mDataBinding.tvDataTips.setText(dataList == null ? R.string.data_fail_pull_refresh : R.string.scene_no_data);
            mDataBinding.tvSceneAdd.setVisibility(dataList == null ? View.GONE : View.VISIBLE);
            mDataBinding.tvRecommendScene.setVisibility(View.GONE);
            mDataBinding.rvRecommendSceneList.setVisibility(View.GONE);
            mDataBinding.tvCustomizeScene.setVisibility(View.GONE);
            mDataBinding.rvCustomizeSceneList.setVisibility(View.GONE);
            mDataBinding.llEmptyView.setVisibility(View.VISIBLE);
            mDataBinding.llCustomizeScene.setVisibility(View.GONE);
        } else {
            mDataBinding.llEmptyView.setVisibility(View.GONE);
            mDataBinding.tvRecommendScene.setVisibility(recommendList.size() == 0 ? View.GONE : View.VISIBLE);
            mDataBinding.rvRecommendSceneList.setVisibility(recommendList.size() == 0 ? View.GONE : View.VISIBLE);
            // This branch runs only when at least one list has items. For example, with 3
            // recommended and 0 custom scenes, the grid is shown, the custom header stays visible,
            // the custom RecyclerView is hidden and llCustomizeScene is shown in its place.
            mDataBinding.llCustomizeScene.setVisibility(customList.size() == 0 ? View.VISIBLE : View.GONE);
            mDataBinding.tvCustomizeScene.setVisibility(View.VISIBLE);
            mDataBinding.rvCustomizeSceneList.setVisibility(customList.size() == 0 ? View.GONE : View.VISIBLE);
            recommendAdapter.refreshData(recommendList);
            customizeAdapter.refreshData(customList);
        }
    }

    /**
     * Runs whichever scene id onExecute stored most recently.
     */
    private void executeScene() {
        mRootViewModel.executeScene(currentSceneId);

    }

    /**
     * The TreeSet compares only device ids, so a later action with an id already present is not
     * added. The first action per device is kept, and the result is sorted by device id, so
     * actions for B, A, B come back as A followed by the first B.
     */
    private static List<WCloudSceneAction> removeDuplicateDevice(List<WCloudSceneAction> sceneActions) {
        if (sceneActions == null) {
            return null;
        }
        Set<WCloudSceneAction> set = new TreeSet<>(new Comparator<WCloudSceneAction>() {
            @Override
            public int compare(WCloudSceneAction o1, WCloudSceneAction o2) {


                return o1.getDevice_id().compareTo(o2.getDevice_id());
            }
        });
        set.addAll(sceneActions);
        return new ArrayList<>(set);

    }

    /**
     * Follows the same rule as removeDuplicateDevice but for device-info entries, keeping the
     * first entry per device id and sorting by device id.
     */
    private static List<WCloudSceneDeviceInfo> removeDuplicateDeviceCategory(List<WCloudSceneDeviceInfo> sceneDeviceInfos) {
        if (sceneDeviceInfos == null) {
            return null;
        }
        Set<WCloudSceneDeviceInfo> set = new TreeSet<>(new Comparator<WCloudSceneDeviceInfo>() {
            @Override
            public int compare(WCloudSceneDeviceInfo o1, WCloudSceneDeviceInfo o2) {


                return o1.getDevice_id().compareTo(o2.getDevice_id());
            }
        });
        set.addAll(sceneDeviceInfos);
        return new ArrayList<>(set);

    }

    /**
     * Left empty because the scene data reaches this fragment only through the observers set up in
     * initViewObservable.
     */
    @Override
    public void initData() {
    }


}
