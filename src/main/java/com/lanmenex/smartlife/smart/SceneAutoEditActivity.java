/*
 * Drives a screen for creating or editing an automatic scene: a named rule with a list of
 * conditions, a list of actions, an all-or-any condition mode and an enabled switch. A scene ID in
 * the launch intent switches to edit mode. In edit mode, initData asks the view model for the
 * stored detail, and its observer fills the fields and lists; without an ID, a fresh detail object
 * is built locally. Conditions and actions are added or edited on other routed screens, whose
 * results come back through onActivityResult, are merged into the two lists and are shown via
 * refreshUI. Saving runs checkValid, then createScene or updateScene; a save or delete result from
 * the view model posts a scene event on EventBus, sets RESULT_OK and closes the screen.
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
import com.lanmenex.smartlife.common.widget.dialog.BottomListDialogV2;
import com.lanmenex.smartlife.common.widget.dialog.CommonEditDialog;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneAction;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneCondtion;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneDetailInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneInfo;
import com.lanmenex.smartlife.smart.adapter.SceneActionRulesAdapter;
import com.lanmenex.smartlife.smart.adapter.SceneConditionRulesAdapter;
import com.lanmenex.smartlife.smart.constant.DeviceFuncType;
import com.lanmenex.smartlife.smart.constant.SceneConditionType;
import com.lanmenex.smartlife.smart.constant.SceneTriggerMode;
import com.lanmenex.smartlife.smart.databinding.SmartAutoDetailActivityBinding;
import com.lanmenex.smartlife.smart.dialog.CommonDialog;
import com.lanmenex.smartlife.smart.viewmodel.SceneAutoEditViewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Reachable through ARouter at this path; callers may pass a string extra "sceneId" to open an
 * existing scene.
 */
@Route(path = "/scene/auto_detail")
public class SceneAutoEditActivity extends BaseMvvmActivity<SceneAutoEditViewModel, SmartAutoDetailActivityBinding> implements View.OnClickListener{

    public final String TAG = getClass().getSimpleName();
    /**
     * Request codes for the three routed sub-screens; onActivityResult tells the results apart by
     * these values, so each must stay distinct.
     */
    public static final int ADD_SCENE_CONDITION = 103;
    public static final int ADD_SCENE_ACTION = 104;
    public static final int EDIT_SCENE_FEATURE = 105;
    /**
     * Working copies shown by the two adapters; after a successful load they are replaced by the
     * loaded detail's own lists, and every save copies them back into detailInfo.
     */
    private List<WCloudSceneCondtion> sceneCondtions = new ArrayList<>();
    private List<WCloudSceneAction> sceneActions = new ArrayList<>();
    /**
     * Labels from array_condition_type; index 0 stands for the ALL mode and index 1 for ANY, as
     * showConditionTypeDialog and the load observer map them.
     */
    private String[] conditionTypeArray;
    private SceneConditionRulesAdapter deviceConditionAdapter;
    private SceneActionRulesAdapter deviceActionAdapter;
    private CommonDialog sceneSaveDialog;
    /**
     * Scene being built or edited. It is created in initView for a new scene but stays null in
     * edit mode until the detail load succeeds, which is why checkValid refuses to save while it
     * is null.
     */
    private WCloudSceneDetailInfo detailInfo;
    private String sceneId;    //从场景列表传过来的ID，判断是添加还是修改
    /**
     * Set by an add, edit, delete or rename; back only asks whether to save when it is true.
     */
    private boolean isEditRecord = false;

    /**
     * Handles the three sub-screen results and ignores cancels and empty intents. Every accepted
     * result marks the record as edited, even one that later returns early.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != data && resultCode == RESULT_OK) {
            isEditRecord = true;
            if (requestCode == ADD_SCENE_CONDITION) {
                List<WCloudSceneCondtion> list = (List<WCloudSceneCondtion>) data.getSerializableExtra("conditionList");
                // Timer conditions (type 2) are appended as they are; other conditions first drop
                // any existing condition on the same device and property, so re-adding one
                // replaces it instead of duplicating it. Only the first returned item's type is
                // checked, so the whole list follows it.
                if (list.get(0).getType() != 2) { //非定时设备场景
                    removeDupProperty(DeviceFuncType.CONDITION.getValue(), list, null);
                }

                sceneCondtions.addAll(list);
                refreshUI(DeviceFuncType.CONDITION.getValue());

            } else if (requestCode == ADD_SCENE_ACTION) {
                List<WCloudSceneAction> list = (List<WCloudSceneAction>) data.getSerializableExtra("actionList");
                // Same replacement rule for actions: an existing action for device D and property
                // P is removed before the new D/P action is appended, so it moves to the end of
                // the list.
                removeDupProperty(DeviceFuncType.ACTION.getValue(), null, list);
                sceneActions.addAll(list);
                refreshUI(DeviceFuncType.ACTION.getValue());
            } else if (requestCode == EDIT_SCENE_FEATURE) {
                // The edit screen echoes back the funcType and position it was opened with;
                // defaults of 0 apply if they are missing.
                int funcType = data.getIntExtra("funcType", 0);
                int position = data.getIntExtra("position", 0);
                if (funcType == DeviceFuncType.CONDITION.getValue()) {
                    List<WCloudSceneCondtion> list = (List<WCloudSceneCondtion>) data.getSerializableExtra("conditionList");
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    // Replaces in place so the item keeps its position; only the first returned
                    // item is used.
                    sceneCondtions.set(position, list.get(0));
                    detailInfo.setCondition_list(sceneCondtions);
                    refreshUI(DeviceFuncType.CONDITION.getValue());

                } else if (funcType == DeviceFuncType.ACTION.getValue()) {
                    List<WCloudSceneAction> list = (List<WCloudSceneAction>) data.getSerializableExtra("actionList");
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    sceneActions.set(position, list.get(0));
                    detailInfo.setAction_list(sceneActions);
                    refreshUI(DeviceFuncType.ACTION.getValue());
                }
            }
        }
    }

    /**
     * 去掉重复的属性
     */
    private void removeDupProperty(int funcType, List<WCloudSceneCondtion> conditions, List<WCloudSceneAction> actions) {
        // Removes from the working list every existing entry whose device ID and property name
        // both match an entry in the incoming list; TextUtils.equals treats two nulls as equal.
        // Only the list named by funcType is used, and the other argument is passed as null.
        // Example: existing [A/power, A/brightness, B/power] with incoming [A/power] leaves
        // [A/brightness, B/power].
        if (funcType == DeviceFuncType.ACTION.getValue()) { //场景执行
            if (actions == null) {
                return;
            }
            // The Iterator allows removal while walking; the inner break stops after the first
            // match because the entry is already gone.
            Iterator<WCloudSceneAction> iter = sceneActions.iterator();
            while (iter.hasNext()) {
                WCloudSceneAction action = iter.next();
                for (WCloudSceneAction item : actions) {
                    if (TextUtils.equals(action.getDevice_id(), item.getDevice_id()) &&
                            TextUtils.equals(action.getProperty_name(), item.getProperty_name())) {
                        iter.remove();
                        break;
                    }
                }
            }
        } else if (funcType == DeviceFuncType.CONDITION.getValue()) { //场景条件
            if (conditions == null) {
                return;
            }
            Iterator<WCloudSceneCondtion> iterator = sceneCondtions.iterator();
            while (iterator.hasNext()) {
                WCloudSceneCondtion condtion = iterator.next();
                for (WCloudSceneCondtion item : conditions) {
                    if (TextUtils.equals(condtion.getDevice_id(), item.getDevice_id()) &&
                            TextUtils.equals(condtion.getProperty_name(), item.getProperty_name())) {
                        iterator.remove();
                        break;
                    }
                }
            }
        }

    }

    /**
     * Refreshes one section, or both when funcType is -1 as used after a load. Device room and
     * online info is merged into the items first so the adapters show current values. An empty
     * list shows the add placeholder in place of the RecyclerView.
     */
    private void refreshUI(int funcType) {
        getDevicesInfo();
        //刷新Condition UI
        if (funcType == DeviceFuncType.CONDITION.getValue() || funcType == -1) {
            if (sceneCondtions != null && sceneCondtions.size() > 0) {
                mDataBinding.layoutAddCondition.setVisibility(View.GONE);
                mDataBinding.rvSceneCondition.setVisibility(View.VISIBLE);
                // The adapter is handed the list itself on first fill; later changes to that same
                // list then need only a notify.
                if (null == deviceConditionAdapter.getData() || deviceConditionAdapter.getData().size() == 0) {
                    deviceConditionAdapter.setNewInstance(sceneCondtions);
                } else {
                    deviceConditionAdapter.notifyDataSetChanged();
                }
            } else {
                mDataBinding.layoutAddCondition.setVisibility(View.VISIBLE);
                mDataBinding.rvSceneCondition.setVisibility(View.GONE);
            }
        }
        //刷新Action UI
        if (funcType == DeviceFuncType.ACTION.getValue() || funcType == -1) {
            if (sceneActions != null && sceneActions.size() > 0) {
                mDataBinding.layoutAddAction.setVisibility(View.GONE);
                mDataBinding.rvSceneTask.setVisibility(View.VISIBLE);
                if (null == deviceActionAdapter.getData() || deviceActionAdapter.getData().size() == 0) {
                    deviceActionAdapter.setNewInstance(sceneActions);
                } else {
                    deviceActionAdapter.notifyDataSetChanged();
                }
            } else {
                mDataBinding.layoutAddAction.setVisibility(View.VISIBLE);
                mDataBinding.rvSceneTask.setVisibility(View.GONE);
            }
        }

    }
    //查询所有设备的room信息和oline信息
    private void getDevicesInfo() {
        // Looks up the house's devices through the view model; with none, items keep whatever
        // online and room values they already carry.
        List<DeviceDetail> devicesList = mViewModel.getAllDeviceListByHouseId();
        if (devicesList == null || devicesList.size() <= 0) {
            return;
        }
        if (sceneCondtions != null && sceneCondtions.size() > 0) {
            for (WCloudSceneCondtion item : sceneCondtions) {
                for (DeviceDetail detail : devicesList) {
                    if (TextUtils.equals(detail.getDeviceId(), item.getDevice_id())) {
                        // A device row is copied only when its online value is non-empty. For
                        // conditions the first such match wins and the search stops; for actions
                        // the loop goes on, so the last matching row's values stay.
                        if (!TextUtils.isEmpty(detail.getOnline())) {
                            item.getDevice_info().setOnline(detail.getOnline());
                            item.getDevice_info().setRoom_name(detail.getRoomName());
                            break;
                        }
                    }
                }
            }
        }
        if (sceneActions != null && sceneActions.size() > 0) {
            for (WCloudSceneAction item : sceneActions) {
                for (DeviceDetail detail : devicesList) {
                    if (TextUtils.equals(detail.getDeviceId(), item.getDevice_id())) {
                        if (!TextUtils.isEmpty(detail.getOnline())) {
                            item.getDevice_info().setOnline(detail.getOnline());
                            item.getDevice_info().setRoom_name(detail.getRoomName());
                        }
                    }
                }
            }
        }
    }

    /**
     * Shared by the system back key and the title bar's left button. With no edits it closes at
     * once. Otherwise it offers to save: confirm runs the full commit path, so a failed check
     * leaves the screen open, while cancel discards the edits.
     */
    void back() {
        if (!isEditRecord) {
            finish();
            return;
        }
        MessageDialog.show(this, R.string.scene_save, R.string.cancel, R.string.common_define)
                .setConfirmClickListener(v ->
                    commitSceneData()
                ).setCancelClickListener(v -> finish());
    }

    /**
     * Checks in this order: a name, at least one condition, at least one action, a loaded detail,
     * then the timer rule; the first failure shows a toast and stops. Toast type 2 is used for
     * missing input and 1 for the load failure.
     */
    private boolean checkValid() {
        if(TextUtils.isEmpty(mDataBinding.tvSceneName.getText().toString())) {
            ToastExUtils.showCustomToast(this, 2, R.string.scene_add_name_please);
            return false;
        }

        if (sceneCondtions == null || sceneCondtions.size() == 0) {
            ToastExUtils.showCustomToast(this, 2, R.string.scene_add_condition_please);
            return false;
        }

        if (sceneActions == null || sceneActions.size() == 0) {
            ToastExUtils.showCustomToast(this, 2, R.string.scene_add_action_please);
            return false;
        }
        if (null == detailInfo) {
            ToastExUtils.showCustomToast(this, 1, R.string.scene_load_data_fail);
            return false;
        }
        // In ALL mode more than one timer condition is refused. Example: conditions [timer, timer,
        // device] give a count of 2, so a dialog is shown and the save stops; confirming switches
        // the mode to ANY and the label to index 1, and the user must press save again.
        if (detailInfo.getAction_num() == SceneConditionType.ALL.getType()) {
            //判断定时条件是否存在多个, 如果存在多个，必须选择只执行其中一个
            int mum = 0;
            for (WCloudSceneCondtion item : sceneCondtions) {
                if (item.getType() == 2) {
                    mum++;
                }
            }
            if (mum > 1) {
                MessageDialog.show(this, R.string.scene_multi_timer_tips, R.string.cancel, R.string.confirm)
                        .setConfirmClickListener(v -> {
                            detailInfo.setAction_num(SceneConditionType.ANY.getType());
                            mDataBinding.tvConditionType.setText(conditionTypeArray[1]);
                        });
                return false;
            }
        }

        return true;
    }

    /**
     * Used only when there is no sceneId. If detailInfo is still null it is built as in initView,
     * defaulting to ALL mode. Enable is stored as 1 for on and 2 for off, type is fixed to the
     * automatic trigger mode, and the house ID is sent as a string.
     */
    private void createScene() {
        showLoading();
        if (null == detailInfo) {
            detailInfo = new WCloudSceneDetailInfo();
            detailInfo.setAction_num(SceneConditionType.ALL.getType());
        }
        detailInfo.setCondition_list(sceneCondtions);
        detailInfo.setAction_list(sceneActions);
        detailInfo.setBackground("10");
        detailInfo.setEnable(mDataBinding.switchSceneEnable.isChecked() ? 1 : 2);
        detailInfo.setScene_name(mDataBinding.tvSceneName.getText().toString());
        detailInfo.setType(SceneTriggerMode.TRIGGER_AUTO.getValue());
        detailInfo.setHouse_id("" + mViewModel.getHouseId());
        mViewModel.createScene(detailInfo);
    }

    /**
     * Fills the same fields as createScene on the loaded detail, so fields not set here keep their
     * loaded values, and asks the view model to update instead of create.
     */
    private void updateScene() {
        showLoading();
        // Only reached when sceneId is set, and this relies on detailInfo having been loaded by
        // fetchSceneDetail first. If the load failed, checkValid stops the save before this point.
        detailInfo.setCondition_list(sceneCondtions);
        detailInfo.setAction_list(sceneActions);
        detailInfo.setBackground("10");
        detailInfo.setEnable(mDataBinding.switchSceneEnable.isChecked() ? 1 : 2);
        detailInfo.setScene_name(mDataBinding.tvSceneName.getText().toString());
        detailInfo.setType(SceneTriggerMode.TRIGGER_AUTO.getValue());
        detailInfo.setHouse_id("" + mViewModel.getHouseId());
        mViewModel.updateScene(detailInfo);
    }

    /**
     * The result arrives asynchronously on getSceneDetail, observed in initViewObservable.
     */
    private void fetchSceneDetail() {
        mViewModel.fetchSceneDetailInfo(sceneId);
    }

    /**
     * The outcome comes back on getDeleteSceneResult.
     */
    private void deleteScene() {
        mViewModel.deleteScene(sceneId);
    }

    /**
     * The title bar's right button, labelled save in initView, commits directly without the
     * back-path prompt.
     */
    @Override
    public void onRightClick(View v) {
        commitSceneData();

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.smart_auto_detail_activity;
    }

    @Override
    public void initView() {
        // Read first because the title, the delete button and whether detailInfo is created here
        // all depend on it. Edit mode leaves the mode label empty until the load observer fills
        // it.
        sceneId = getIntent().getStringExtra("sceneId");
        conditionTypeArray = getResources().getStringArray(R.array.array_condition_type);
        if (!TextUtils.isEmpty(sceneId)) {
            setTitle(R.string.family_room_manager_modify);
            mDataBinding.tvSceneDelete.setVisibility(View.VISIBLE);
        } else {
            setTitle(R.string.family_menu_create);
            mDataBinding.tvSceneDelete.setVisibility(View.GONE);
            detailInfo = new WCloudSceneDetailInfo();
            detailInfo.setAction_num(SceneConditionType.ALL.getType());
            mDataBinding.tvConditionType.setText(conditionTypeArray[0]);
        }


        // Both lists share one pattern: a tap opens an edit screen for result EDIT_SCENE_FEATURE,
        // carrying position and funcType, and a long press asks to delete.
        mTitleBar.setRightTitle(R.string.common_save);
        mDataBinding.rvSceneCondition.setLayoutManager(new LinearLayoutManager(this));
        deviceConditionAdapter = new SceneConditionRulesAdapter();
        deviceConditionAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Timer conditions open the timer screen and all others the feature screen; both
            // return through the EDIT_SCENE_FEATURE branch of onActivityResult, which uses the
            // echoed position to replace the item.
            if (sceneCondtions.get(position).getType() == 2) { //定时条件
                ARouter.getInstance().build("/scene/scene_timer")
                        .withInt("position", position)
                        .withSerializable("condition", sceneCondtions.get(position))
                        .withInt("funcType", DeviceFuncType.CONDITION.getValue())
                        .navigation(this, EDIT_SCENE_FEATURE);
            } else {
                ARouter.getInstance().build("/scene/scene_feature")
                        .withInt("position", position)
                        .withSerializable("condition", sceneCondtions.get(position))
                        .withInt("funcType", DeviceFuncType.CONDITION.getValue())
                        .navigation(this, EDIT_SCENE_FEATURE);
            }

        });

        deviceConditionAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            MessageDialog.show(this, R.string.scene_ask_delete_condition, 0, R.string.common_define).setConfirmClickListener(v -> {
                // The bounds check runs at confirm time, since the list may have shrunk while the
                // dialog was open.
                if (position < sceneCondtions.size()) {
                    isEditRecord = true;
                    sceneCondtions.remove(position);
                    detailInfo.setCondition_list(sceneCondtions);
                    refreshUI(DeviceFuncType.CONDITION.getValue());
                }
            });
            // Returning true consumes the long press.
            return true;
        });
        mDataBinding.rvSceneCondition.setAdapter(deviceConditionAdapter);

        mDataBinding.rvSceneTask.setLayoutManager(new LinearLayoutManager(this));
        deviceActionAdapter = new SceneActionRulesAdapter();
        deviceActionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Actions have no timer case, so every action opens the feature screen; the cast
                // matches the Serializable parameter of withSerializable.
                ARouter.getInstance().build("/scene/scene_feature")
                        .withInt("position", position)
                        .withSerializable("action", (Serializable) sceneActions.get(position))
                        .withInt("funcType", DeviceFuncType.ACTION.getValue())
                        .navigation(SceneAutoEditActivity.this, EDIT_SCENE_FEATURE);
            }
        });

        deviceActionAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                MessageDialog.show(SceneAutoEditActivity.this, R.string.scene_ask_delete_task, 0, R.string.common_define).setConfirmClickListener(v -> {
                    if (position < sceneActions.size()) {
                        isEditRecord = true;
                        sceneActions.remove(position);
                        detailInfo.setAction_list(sceneActions);
                        refreshUI(DeviceFuncType.ACTION.getValue());
                    }
                });
                return true;
            }
        });
        mDataBinding.rvSceneTask.setAdapter(deviceActionAdapter);

    }

    /**
     * 选择触发条件
     */
    void showConditionTypeDialog() {
        // The binder marks the row of the current mode as selected, row 1 for ANY and row 0
        // otherwise, and hides the divider under the last row.
        BottomListDialogV2.<String>with(getString(R.string.smart_select_condition), (adapter, holder, item, position) -> {
            holder.setText(android.R.id.title, item);
            if (detailInfo.getAction_num() == SceneConditionType.ANY.getType()) {
                holder.itemView.setSelected(position == 1);
            } else {
                holder.itemView.setSelected(position == 0);
            }
            holder.setVisible(R.id.line, position != adapter.getItemCount() - 1);
            return null;
        }).setData(Arrays.asList(conditionTypeArray))
                .setOnItemClickListener((dialog, adapter, item, position) -> {
                    // Picking row 1 stores ANY and any other row stores ALL, and the shown label
                    // uses the same index. This choice does not set isEditRecord.
                    if (detailInfo == null) {
                        detailInfo = new WCloudSceneDetailInfo();
                    }
                    detailInfo.setAction_num(position == 1 ? SceneConditionType.ANY.getType() : SceneConditionType.ALL.getType());
                    mDataBinding.tvConditionType.setText(conditionTypeArray[position]);
                    dialog.dismiss();
                    return null;
                }).show(this);
    }

    @Override
    public void initListener() {
        // All these clicks go to onClick, which tells the views apart.
        mDataBinding.clSceneName.setOnClickListener(this);
        mDataBinding.ivAddCondition.setOnClickListener(this);
        mDataBinding.layoutAddCondition.setOnClickListener(this);
        mDataBinding.ivAddTask.setOnClickListener(this);
        mDataBinding.layoutAddAction.setOnClickListener(this);
        mDataBinding.llConditionType.setOnClickListener(this);
        mDataBinding.tvSceneDelete.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Only edit mode loads from the server; create mode already has its detail from initView.
        if (!TextUtils.isEmpty(sceneId)) {
            fetchSceneDetail();
        }
    }

    @Override
    protected void initViewObservable() {

        // General view-model errors are shown as type 1 toasts.
        mViewModel.getShowErrorViewEvent().observe(this, errorInfo -> {
            ToastExUtils.showCustomToast(1, errorInfo.message);
        });

        // Any value here is taken as a finished save: a new WCloudSceneInfo is posted on EventBus,
        // and the screen returns RESULT_OK and closes.
        mViewModel.getScene().observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                EventBus.getDefault().post(new WCloudSceneInfo());
                setResult(RESULT_OK);
                finish();
            }
        });


        mViewModel.getSceneDetail().observe(this, new Observer<ViewState<WCloudSceneDetailInfo>>() {
            @Override
            public void onChanged(ViewState<WCloudSceneDetailInfo> wCloudSceneDetailInfoViewState) {
                wCloudSceneDetailInfoViewState.onSuccess(new Consumer<WCloudSceneDetailInfo>() {
                    @Override
                    public void accept(WCloudSceneDetailInfo wCloudSceneDetailInfo) {
                        // The loaded detail replaces the local one and its lists become the
                        // working lists, so later edits change them directly.
                        detailInfo = wCloudSceneDetailInfo;

                        if (detailInfo != null) {
                            sceneCondtions = detailInfo.getCondition_list();
                            sceneActions = detailInfo.getAction_list();
                            if (!TextUtils.isEmpty(detailInfo.getScene_name()))
                                mDataBinding.tvSceneName.setText(detailInfo.getScene_name());
                            // Any action_num other than ANY shows the ALL label; an enable value
                            // of 1 turns the switch on.
                            mDataBinding.tvConditionType.setText(detailInfo.getAction_num() == SceneConditionType.ANY.getType() ? conditionTypeArray[1] : conditionTypeArray[0]);
                            mDataBinding.switchSceneEnable.setChecked(detailInfo.getEnable() == 1);
                            // -1 refreshes both sections and fills in device info.
                            refreshUI(-1);
                        }
                    }
                }).onError(new Consumer<ViewState.Error<WCloudSceneDetailInfo>>() {
                    @Override
                    public void accept(ViewState.Error<WCloudSceneDetailInfo> wCloudSceneDetailInfoError) {
                        // On failure detailInfo stays null, so checkValid blocks saving.
                        ToastExUtils.showCustomToast(SceneAutoEditActivity.this,1,R.string.scene_load_data_fail);
                    }
                });
            }
        });

        mViewModel.getDeleteSceneResult().observe(this, new Observer<ViewState<Object>>() {
            @Override
            public void onChanged(ViewState<Object> objectViewState) {
                objectViewState.onSuccess(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        // A successful delete closes the screen the same way as a save.
                        EventBus.getDefault().post(new WCloudSceneInfo());
                        setResult(RESULT_OK);
                        finish();
                    }
                }).onError(new Consumer<ViewState.Error<Object>>() {
                    @Override
                    public void accept(ViewState.Error<Object> objectError) {
                        ToastExUtils.showCustomToast(SceneAutoEditActivity.this, 1, R.string.delete_tips);
                    }
                });

            }
        });

        // Drives the loading indicator that createScene and updateScene show.
        mViewModel.getShowLoadingViewEvent().observe(this, loading -> toggleLoading(loading));

    }

    /**
     * 保存场景
     */
    void commitSceneData() {
        // Create or update is chosen by sceneId alone, matching the mode picked in initView.
        if (!checkValid()) {
            return;
        }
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

    @Override
    public void onClick(View view) {
        // The name dialog marks an edit only when a non-null name differs from the shown one.
        if (view == mDataBinding.clSceneName) {
            CommonEditDialog.show(this, getString(R.string.edit_name),
                    mDataBinding.tvSceneName.getText().toString(),
                    getString(R.string.scene_edit_name),
                    true,
                    name -> {
                        if (null != name && !name.equals(mDataBinding.tvSceneName.getText().toString())) {
                            isEditRecord = true;
                            mDataBinding.tvSceneName.setText(name);
                        }
                    });
        } else if (view.getId() == R.id.iv_add_condition || view.getId() == R.id.layout_add_condition) {
            // Both the icon and the empty placeholder open the add screens; results come back with
            // ADD_SCENE_CONDITION or ADD_SCENE_ACTION.
            ARouter.getInstance().build("/scene/scene_condition").navigation(this, ADD_SCENE_CONDITION);
        } else if (view.getId() == R.id.iv_add_task || view.getId() == R.id.layout_add_action) {
            ARouter.getInstance().build("/scene/scene_task").navigation(this, ADD_SCENE_ACTION);
        } else if (view.getId() == R.id.ll_condition_type) {
            showConditionTypeDialog();
        } else if (view.getId() == R.id.tv_scene_delete) {
            // Deletion needs a confirm, and the button is shown only in edit mode, where sceneId
            // is set.
            MessageDialog.show(SceneAutoEditActivity.this, R.string.family_room_delete_title, 0, R.string.common_define).setConfirmClickListener(v -> deleteScene());
        }
    }

    /**
     * Title bar back goes through the same prompt as the system back key.
     */
    @Override
    public void onLeftClick(View v) {
        back();
    }
}
