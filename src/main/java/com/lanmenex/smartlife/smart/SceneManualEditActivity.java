/*
 * Lets the user create or edit a manual scene, which is a name plus a list of device actions shown
 * in a RecyclerView. A non-empty "sceneId" extra puts the screen in edit mode: initData asks the
 * view model for the scene detail, and its observer swaps in the loaded action list and name.
 * Actions come back from the task picker and the feature editor through onActivityResult, are
 * merged into sceneActions, and are redrawn by refreshUI. isEditRecord records unsaved changes so
 * that back() can offer to save. When the scene or delete result arrives, the screen posts an
 * EventBus event, sets RESULT_OK and finishes.
 */
package com.lanmenex.smartlife.smart;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.core.util.Consumer;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.utils.ToastExUtils;
import com.lanmenex.smartlife.common.widget.dialog.CommonEditDialog;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneAction;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneDetailInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneInfo;
import com.lanmenex.smartlife.smart.adapter.SceneActionRulesAdapter;
import com.lanmenex.smartlife.smart.constant.DeviceFuncType;
import com.lanmenex.smartlife.smart.constant.SceneConditionType;
import com.lanmenex.smartlife.smart.constant.SceneTriggerMode;
import com.lanmenex.smartlife.smart.databinding.SmartManualDetailActivityBinding;
import com.lanmenex.smartlife.smart.dialog.CommonDialog;
import com.lanmenex.smartlife.smart.viewmodel.SceneManualEditViewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 1.手动场景新增
 * 2.手动场景编辑
 * 3.手动场景编辑内容未保存直接返回提示
 */
@Route(path = "/scene/manual_detail")
public class SceneManualEditActivity extends BaseMvvmActivity<SceneManualEditViewModel, SmartManualDetailActivityBinding>
        implements View.OnClickListener {
    /**
     * Working list of actions that is saved with the scene; the loaded detail's list replaces it
     * in edit mode, and the adapter is pointed at it from refreshUI.
     */
    private List<WCloudSceneAction> sceneActions = new ArrayList<>();
    private SceneActionRulesAdapter deviceActionAdapter;
    /**
     * Request code for the task picker; its result appends new actions.
     */
    public static final int ADD_MANUAL_SCENE_ACTION = 106;
    /**
     * Request code for the feature editor; its result replaces the action at the returned
     * position.
     */
    public static final int EDIT_MANUAL_SCENE_FEATURE = 107;
    private WCloudSceneDetailInfo detailInfo;
    /**
     * Set by a rename, an added, edited or removed action; while false, back() closes the screen
     * without asking.
     */
    private boolean isEditRecord = false;
    /**
     * Null or empty means create mode, otherwise update and delete use this id.
     */
    private String sceneId = null;

    /**
     * Built the first time it is needed and reused on later back presses.
     */
    private CommonDialog sceneSaveDialog;


    @Override
    protected int getContentLayoutId() {
        return R.layout.smart_manual_detail_activity;
    }

    /**
     * Both the system back key and the title bar's left button arrive here, so leaving with
     * unsaved edits always goes through the save prompt.
     */
    void back() {
        if (!isEditRecord) {
            finish();
            return;
        }
        if (sceneSaveDialog == null) {
            // An OK result tries to save, and the screen stays open if validation fails; any other
            // result discards the changes and finishes.
            sceneSaveDialog = new CommonDialog<>(getResources().getString(R.string.scene_save), "", 3, this,
                    (CommonDialog.DialogCallBack<String>) result -> {
                        if (TextUtils.equals(CommonDialog.DialogResult.OK.getValue(), result)) {
                            commitSceneData();
                        } else {
                            finish();
                        }
                    });
        }
        sceneSaveDialog.show(getSupportFragmentManager(), "scene_save");
    }

    /**
     * The same save path serves the Save button and the save prompt; an empty sceneId means the
     * scene is created, otherwise the loaded detail is updated.
     */
    void commitSceneData() {
        if (!checkValid()) return;
        if (TextUtils.isEmpty(sceneId)) {
            createScene();
        } else {
            updateScene();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Requires a non-empty name and at least one action, and shows a toast for the first rule that
     * fails.
     */
    private boolean checkValid() {
        if (TextUtils.isEmpty(mDataBinding.tvSceneName.getText().toString())) {
            ToastExUtils.showCustomToast(this, 2, R.string.scene_add_name_please);
            return false;
        }
        if (sceneActions == null || sceneActions.size() == 0) {
            ToastExUtils.showCustomToast(this, 2, R.string.scene_add_action_please);
            return false;
        }
        return true;
    }

    @Override
    public void initView() {
        // The presence of the id decides the title and whether the delete button is visible.
        sceneId = getIntent().getStringExtra("sceneId");
        if (!TextUtils.isEmpty(sceneId)) {
            setTitle(R.string.family_room_manager_modify);
            mDataBinding.tvSceneDelete.setVisibility(View.VISIBLE);
        } else {
            setTitle(R.string.family_menu_create);
            mDataBinding.tvSceneDelete.setVisibility(View.GONE);
        }
        // The right title acts as the Save button; onClick handles it by comparing view ids.
        mTitleBar.setRightTitle(R.string.common_save);
        mDataBinding.rvSceneTask.setLayoutManager(new LinearLayoutManager(this));
        deviceActionAdapter = new SceneActionRulesAdapter();
        deviceActionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Passes the list position so that the editor's result can be put back into the
                // same slot in onActivityResult.
                ARouter.getInstance()
                        .build("/scene/scene_feature")
                        .withInt("position", position)
                        .withSerializable("action", (Serializable) sceneActions.get(position))
                        .withInt("funcType", DeviceFuncType.ACTION.getValue())
                        .navigation(SceneManualEditActivity.this, EDIT_MANUAL_SCENE_FEATURE);
            }
        });//编辑自定义场景功能的执行动作

        deviceActionAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The removal waits until the user confirms, so the position is checked against
                // the current size before it is used.
                MessageDialog.show(SceneManualEditActivity.this, R.string.scene_ask_delete_task, 0, R.string.common_define)
                        .setConfirmClickListener(dialog -> {
                            if (position < sceneActions.size()) {
                                isEditRecord = true;
                                sceneActions.remove(position);
                                refreshUI();
                            }
                        });
                return true;
            }
        });
        mDataBinding.rvSceneTask.setAdapter(deviceActionAdapter);
    }

    @Override
    public void initListener() {
        mTitleBar.getTitleView().setOnClickListener(this);
        mDataBinding.clSceneName.setOnClickListener(this);
        mDataBinding.ivAddTask.setOnClickListener(this);
        mDataBinding.layoutAddAction.setOnClickListener(this);
        mTitleBar.getRightView().setOnClickListener(this);
        mDataBinding.tvSceneDelete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The name row is matched by reference and the other views by id.
        if (v == mDataBinding.clSceneName) {//场景名称编辑
            CommonEditDialog.show(this, getString(R.string.edit_name), mDataBinding.tvSceneName.getText().toString(),
                    getString(R.string.scene_edit_name), true, newName -> {
                        // A null or unchanged name leaves the name and the unsaved-changes flag
                        // untouched.
                        if (newName != null && !newName.equals(mDataBinding.tvSceneName.getText().toString())) {
                            isEditRecord = true;
                            mDataBinding.tvSceneName.setText(newName);
                        }
                    });
        } else if (v.getId() == R.id.iv_add_task || v.getId() == R.id.layout_add_action) {
            ARouter.getInstance().build("/scene/scene_task").navigation(this, ADD_MANUAL_SCENE_ACTION);
        } else if (v.getId() == mTitleBar.getRightView().getId()) {
            commitSceneData();
        } else if (v.getId() == R.id.tv_scene_delete) { //删除场景
            // Deletion also needs confirmation; its outcome arrives through getDeleteSceneResult.
            MessageDialog.show(SceneManualEditActivity.this, R.string.family_room_delete_title, 0, R.string.common_define).setConfirmClickListener(dialog -> deleteScene());
        }
    }

    @Override
    public void onLeftClick(View v) {
        back();
    }

    @Override
    public void initData() {
        // Only edit mode loads data; create mode starts with an empty list and name.
        if (!TextUtils.isEmpty(sceneId)) {
            fetchSceneDetail();
        }
    }

    @Override
    protected void initViewObservable() {
        mViewModel.getShowErrorViewEvent().observe(this, p -> {
            ToastExUtils.showCustomToast(1, p.message);
        });
        // Any emission counts as a finished save: a blank WCloudSceneInfo is posted so that other
        // screens refresh, then RESULT_OK is set and the screen closes.
        mViewModel.getScene().observe(this, o -> {
            EventBus.getDefault().post(new WCloudSceneInfo());
            setResult(RESULT_OK);
            finish();
        });
        // On success the loaded action list replaces sceneActions, and the name is overwritten
        // only when the server's name is non-empty.
        mViewModel.getSceneDetail().observe(this, detailInfoViewState -> detailInfoViewState.onSuccess(detailInfo -> {
            this.detailInfo = detailInfo;
            if (this.detailInfo != null) {
                sceneActions = this.detailInfo.getAction_list();
                if (!TextUtils.isEmpty(this.detailInfo.getScene_name()))
                    mDataBinding.tvSceneName.setText(this.detailInfo.getScene_name());
                refreshUI();
            }
        }).onError(e -> {
            ToastExUtils.showCustomToast(SceneManualEditActivity.this, 1, R.string.scene_load_data_fail);
        }));
        // Delete follows the same exit steps as a save; a failure only shows a toast and the
        // screen stays open.
        mViewModel.getDeleteSceneResult().observe(this, viewState -> viewState.onSuccess(o -> {
            EventBus.getDefault().post(new WCloudSceneInfo());
            setResult(RESULT_OK);
            finish();
        }).onError(e -> {
            ToastExUtils.showCustomToast(SceneManualEditActivity.this, 1, R.string.delete_tips);
        }));
        mViewModel.getShowLoadingViewEvent().observe(this, this::toggleLoading);
    }

    /**
     * Builds a fresh detail with fixed values: background "10", enabled 1, action_num of the ALL
     * condition type and the manual trigger mode, plus the current name and actions.
     */
    private void createScene() {
        showLoading();
        detailInfo = new WCloudSceneDetailInfo();
        detailInfo.setAction_list(sceneActions);  // 场景任务
        detailInfo.setBackground("10");
        detailInfo.setEnable(1);
        detailInfo.setAction_num(SceneConditionType.ALL.getType());
        detailInfo.setScene_name(mDataBinding.tvSceneName.getText().toString().trim());
        detailInfo.setType(SceneTriggerMode.TRIGGER_MANUAL.getValue());
        // The numeric house id is turned into a string by concatenation, so a house id of 12 is
        // sent as "12".
        detailInfo.setHouse_id(mViewModel.getHouseId() + "");
        mViewModel.createScene(detailInfo);
    }

    private void updateScene() {
        // Update needs the detail loaded by fetchSceneDetail; if that failed or has not returned,
        // the save is refused before any loading indicator appears.
        if (detailInfo == null) {
            ToastExUtils.showCustomToast(this, 1, R.string.scene_load_data_fail);
            return;
        }
        showLoading();
        detailInfo.setAction_list(sceneActions);  // 场景任务
        detailInfo.setBackground("10");
        detailInfo.setEnable(1);
        detailInfo.setAction_num(SceneConditionType.ALL.getType());
        detailInfo.setScene_name(mDataBinding.tvSceneName.getText().toString().trim());
        detailInfo.setType(SceneTriggerMode.TRIGGER_MANUAL.getValue());
        detailInfo.setHouse_id(mViewModel.getHouseId() + "");
        mViewModel.updateScene(detailInfo);
    }

    /**
     * 用家庭设备列表更新执行动作中设备的在线状态和房间名称
     */
    private void getDevicesInfo() {
        // For each action, every device in the house list with the same id and a non-empty online
        // value overwrites that action's online state and room name; with duplicate ids, the last
        // match wins.
        List<DeviceDetail> devices = mViewModel.getAllDeviceListByHouseId();
        if (devices == null || devices.size() <= 0 || sceneActions == null || sceneActions.size() <= 0) {
            return;
        }
        for (WCloudSceneAction action : sceneActions) {
            for (DeviceDetail d : devices) {
                if (TextUtils.equals(d.getDeviceId(), action.getDevice_id()) && !TextUtils.isEmpty(d.getOnline())) {
                    action.getDevice_info().setOnline(d.getOnline());
                    action.getDevice_info().setRoom_name(d.getRoomName());
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent is ignored whatever the result code, so backing out of the picker
        // changes nothing.
        if (data == null) {
            return;
        }
        if (requestCode == ADD_MANUAL_SCENE_ACTION) {//任务执行动作
            isEditRecord = true;
            List<WCloudSceneAction> actionList = (List<WCloudSceneAction>) data.getSerializableExtra("actionList");
            // Existing actions on the same device and property are dropped before the new ones are
            // appended. Example: [A:power, B:mode] plus picked [A:power] gives [B:mode, A:power],
            // so a replaced action moves to the end.
            removeDupProperty(actionList);
            sceneActions.addAll(actionList);
            refreshUI();
        } else if (requestCode == EDIT_MANUAL_SCENE_FEATURE) {//修改某个自定义场景的任务的某个执行动作
            isEditRecord = true;
            // The slot defaults to 0 when the extra is missing, and only the first returned action
            // is used.
            int position = data.getIntExtra("position", 0);
            List<WCloudSceneAction> actionList = (List<WCloudSceneAction>) data.getSerializableExtra("actionList");
            if (actionList == null || actionList.size() == 0) return;
            sceneActions.set(position, actionList.get(0));
            refreshUI();
        }
    }

    /**
     * Device details are refreshed first so that the list shows current online state, then the
     * empty-state layout or the list is shown.
     */
    private void refreshUI() {
        getDevicesInfo();
        if (sceneActions != null && sceneActions.size() > 0) {
            mDataBinding.layoutAddAction.setVisibility(View.GONE);
            mDataBinding.rvSceneTask.setVisibility(View.VISIBLE);
            // An empty adapter is given sceneActions as its data; otherwise it is only notified,
            // so in-place changes such as set and remove are redrawn.
            if (deviceActionAdapter.getData() == null || deviceActionAdapter.getData().size() == 0) {
                deviceActionAdapter.setNewInstance(sceneActions);
            } else {
                deviceActionAdapter.notifyDataSetChanged();
            }
        } else {
            mDataBinding.layoutAddAction.setVisibility(View.VISIBLE);
            mDataBinding.rvSceneTask.setVisibility(View.GONE);
        }
    }

    /**
     * 从当前sceneActions集合中去除与新增动作设备ID和功能点名称都相同的动作
     */
    private void removeDupProperty(List<WCloudSceneAction> targetActions) {
        // Removal goes through the iterator so that the list can shrink while it is walked, and
        // the break stops after the first match because each existing action can be removed only
        // once.
        for (Iterator<WCloudSceneAction> sit = sceneActions.iterator(); sit.hasNext(); ) {
            WCloudSceneAction action = sit.next();
            for (WCloudSceneAction a : targetActions) {
                if (TextUtils.equals(a.getDevice_id(), action.getDevice_id())
                        && TextUtils.equals(a.getProperty_name(), action.getProperty_name())) {
                    sit.remove();
                    break;
                }
            }
        }
    }

    /**
     * 获取场景详情
     */
    private void fetchSceneDetail() {
        // The result arrives in the getSceneDetail observer set up in initViewObservable.
        mViewModel.fetchSceneDetailInfo(sceneId);
    }

    private void deleteScene() {
        // Uses the id from the intent; the button that calls this is visible only in edit mode.
        mViewModel.deleteScene(sceneId);
    }
}
