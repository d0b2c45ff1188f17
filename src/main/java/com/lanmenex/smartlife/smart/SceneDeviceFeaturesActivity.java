/*
 * Lets the user pick device features and values for one smart-scene condition or action, and hands
 * the edited entries back to the calling screen. initView reads the mode and index from the
 * Intent. initData then builds the working list for that mode and asks the ViewModel for the
 * product's features, which arrive in the getFeatureList observer. Tapping a feature opens either
 * an option list (data types 1 and 3) or a range dialog (data type 2). The chosen value is written
 * into the list entry whose property name matches the feature's slug, or into a new entry that
 * copies the device fields from the entry passed in. The next-step button returns both lists as
 * the activity result.
 */
package com.lanmenex.smartlife.smart;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.utils.ToastExUtils;
import com.lanmenex.smartlife.common.widget.dialog.BottomListDialogV2;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.sdk.product.entity.WCloudDeviceFeatureInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudDeviceFeatureRangeInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneAction;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneCondtion;
import com.lanmenex.smartlife.smart.adapter.SceneDeviceFeaturesAdapter;
import com.lanmenex.smartlife.smart.constant.DeviceFuncType;
import com.lanmenex.smartlife.smart.constant.SceneConditionMatchRule;
import com.lanmenex.smartlife.smart.databinding.SmartDeviceFeaturesActivityBinding;
import com.lanmenex.smartlife.smart.dialog.DevicePropertyRangeDialog;
import com.lanmenex.smartlife.smart.dialog.DevicePropertyRangeDialog.ScenePropertyRulesInfo;
import com.lanmenex.smartlife.smart.viewmodel.SceneDeviceFeaturesViewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * desc: 设备功能选择页面
 */
@Route(path = "/scene/scene_feature")
public class SceneDeviceFeaturesActivity extends BaseMvvmActivity<SceneDeviceFeaturesViewModel, SmartDeviceFeaturesActivityBinding> {

    /**
     * This initial value is replaced in initView by the "funcType" extra, which defaults to 1.
     * Every branch in this class compares it against DeviceFuncType.CONDITION or ACTION.
     */
    private int funcType = DeviceFuncType.CONDITION.getValue(); //判断是事件还是动作
    /**
     * Product key of the entry passed in. It is the only device identifier sent with the feature
     * request, and it is null when no entry was supplied.
     */
    private String deviceType; //设备类型

    /**
     * Entry received under the "action" extra. New actions copy product key, name, device id and
     * device info from it, so in action mode it must be non-null before a new feature is chosen.
     */
    private WCloudSceneAction sceneAction; //动作信息
    /**
     * Entry received under the "condition" extra. In condition mode it plays the same template
     * role for new conditions.
     */
    private WCloudSceneCondtion sceneCondtion; //事件信息
    /**
     * Created only in action mode, so it stays null in condition mode. Each entry is matched to a
     * feature by property_name equal to the feature slug.
     */
    private List<WCloudSceneAction> sceneActionList; //动作列表
    /**
     * Created only in condition mode, so it stays null in action mode. Matching works the same way
     * as for the action list.
     */
    private List<WCloudSceneCondtion> sceneCondtionList; //事件列表

    /**
     * Read from the "position" extra with a default of 0. It is never changed here and is returned
     * unchanged in the result.
     */
    private int position; //动作、事件条件列表的下标
    /**
     * Backs the adapter. Click positions index straight into it, so it must be the same list last
     * given to setNewInstance.
     */
    private List<WCloudDeviceFeatureInfo> deviceFeatureInfos;
    private SceneDeviceFeaturesAdapter deviceFeaturesAdapter;
    /**
     * Cached range dialog. It is reused while its title equals the tapped feature's name.
     */
    DevicePropertyRangeDialog devicePropertyRangeDialog;

    /**
     * Only the list for the current mode is checked. The && binds tighter than ||, so in condition
     * mode an empty condition list blocks, and in action mode an empty action list blocks.
     */
    @Override
    public void onRightClick(View v) {
        if (funcType == DeviceFuncType.CONDITION.getValue() && sceneCondtionList.size() == 0
                || funcType == DeviceFuncType.ACTION.getValue() && sceneActionList.size() == 0) {
            ToastUtils.showShort(getString(R.string.scene_next_no_feature));
            return;
        }
        Intent intent = new Intent();
        // Both single entries and both lists are sent whatever the mode. The list for the other
        // mode is null here.
        intent.putExtra("condition", sceneCondtion);
        intent.putExtra("action", sceneAction);
        intent.putExtra("position", position);
        intent.putExtra("funcType", funcType);
        intent.putExtra("actionList", (Serializable) sceneActionList);
        intent.putExtra("conditionList", (Serializable) sceneCondtionList);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void initView() {
        // Must run before initData, because initData and the feature request branch on funcType.
        funcType = getIntent().getIntExtra("funcType", 1);
        position = getIntent().getIntExtra("position", 0);
        mTitleBar.setTitle(R.string.select_device_function);
        mTitleBar.setRightTitle(R.string.next_step);
        mDataBinding.rvFeatures.setLayoutManager(new LinearLayoutManager(this));
        deviceFeaturesAdapter = new SceneDeviceFeaturesAdapter();
        // The click handler's position parameter shadows the position field. Inside it, position
        // is the adapter row and not the scene list index.
        deviceFeaturesAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                WCloudDeviceFeatureInfo deviceinfo = deviceFeatureInfos.get(position);
                // Data types 1 and 3 go to the option dialog and type 2 goes to the range dialog.
                // Other types do nothing.
                if (deviceinfo.getData_type() == 1 || deviceinfo.getData_type() == 3) {
                    // yval holds the display label, a scene_describe value and not its key, of the
                    // value already chosen for this feature. showFeaturesDialog highlights the row
                    // whose label equals it, and an empty string highlights nothing.
                    String yval = "";
                    if (deviceFeatureInfos != null && deviceFeatureInfos.size() > 0) {
                        if (funcType == DeviceFuncType.CONDITION.getValue()) {
                            // For conditions, the first entry with a matching slug decides, and
                            // both loops stop at the first hit.
                            for (WCloudSceneCondtion condtion : sceneCondtionList) {
                                if (TextUtils.equals(condtion.getProperty_name(), deviceinfo.getSlug())) {
                                    Map<String, String> map = deviceinfo.getScene_describe();
                                    for (Map.Entry<String, String> entry : map.entrySet()) {
                                        if (TextUtils.equals(entry.getKey(), condtion.getProperty_value())) {
                                            yval = entry.getValue();
                                            break;
                                        }
                                    }
                                    break;
                                }
                            }
                        } else if (funcType == DeviceFuncType.ACTION.getValue()) {
                            // Unlike the condition branch, these loops do not break, so when
                            // several actions or map keys match, the last match sets yval.
                            for (WCloudSceneAction action : sceneActionList) {
                                if (TextUtils.equals(action.getProperty_name(), deviceinfo.getSlug())) {
                                    Map<String, String> map = deviceinfo.getScene_describe();
                                    for (Map.Entry<String, String> entry : map.entrySet()) {
                                        if (TextUtils.equals(entry.getKey(), action.getProperty_value())) {
                                            yval = entry.getValue();
                                        }
                                    }
                                }
                            }
                        }
                    }
                    showFeaturesDialog(position, yval);
                } else if (deviceinfo.getData_type() == 2) {
                    WCloudDeviceFeatureRangeInfo rangeInfo = deviceinfo.getFeatureRangeInfo();
                    // Starts empty. If no list entry matches, its property value stays empty and
                    // the default block below fills it in.
                    ScenePropertyRulesInfo propertyRulesInfo = new ScenePropertyRulesInfo();
                    if (funcType == DeviceFuncType.CONDITION.getValue() && sceneCondtionList.size() > 0) { //条件-事件选择
                        // Each matching condition replaces propertyRulesInfo, so the last match in
                        // list order is what the dialog is preset with.
                        for (WCloudSceneCondtion condtion : sceneCondtionList) {
                            if (TextUtils.equals(condtion.getProperty_name(), deviceinfo.getSlug())) {
                                propertyRulesInfo = new ScenePropertyRulesInfo();
                                propertyRulesInfo.setConditionMatchRules(condtion.getMatch_rule());
                                propertyRulesInfo.setProperty_value(condtion.getProperty_value());
                                propertyRulesInfo.setProperty_type(condtion.getProperty_type());
                                propertyRulesInfo.setProperty_name(condtion.getProperty_name());
                                propertyRulesInfo.setExpand(deviceinfo.getExpand());
                                propertyRulesInfo.setName(deviceinfo.getName());
                            }
                        }
                    } else if (funcType == DeviceFuncType.ACTION.getValue() && sceneActionList.size() > 0) { //动作-执行选择
                        for (WCloudSceneAction action : sceneActionList) {
                            if (TextUtils.equals(action.getProperty_name(), deviceinfo.getSlug())) {
                                propertyRulesInfo = new ScenePropertyRulesInfo();
                                // Actions carry no match rule of their own, so the dialog is
                                // always preset with equality.
                                propertyRulesInfo.setConditionMatchRules(SceneConditionMatchRule.EQ.getValue());
                                propertyRulesInfo.setProperty_value(action.getProperty_value());
                                propertyRulesInfo.setProperty_type(action.getProperty_type());
                                propertyRulesInfo.setProperty_name(action.getProperty_name());
                                propertyRulesInfo.setExpand(deviceinfo.getExpand());
                                propertyRulesInfo.setName(deviceinfo.getName());
                            }
                        }
                    }
                    // This also applies when a matching entry exists but its value is empty. For
                    // example, if the range minimum is "0", the dialog opens at 0 with the
                    // equality rule, and property_type is taken from the feature's data type,
                    // which is 2 here.
                    if (TextUtils.isEmpty(propertyRulesInfo.getProperty_value())) { //动作和条件都无法找到就默认选择值域最小值，操作符为等于
                        propertyRulesInfo.setConditionMatchRules(SceneConditionMatchRule.EQ.getValue());
                        propertyRulesInfo.setProperty_value(rangeInfo.getMin()); //默认值
                        propertyRulesInfo.setProperty_name(deviceinfo.getSlug());
                        propertyRulesInfo.setName(deviceinfo.getName());
                        propertyRulesInfo.setProperty_type(deviceinfo.getData_type());
                        propertyRulesInfo.setExpand(deviceinfo.getExpand());
                    }
                    // If a dialog for a feature with the same name is cached, that dialog is
                    // returned and the rules and range built above are not used.
                    DevicePropertyRangeDialog dialog = getPropertyRangeInfoDialog(position, propertyRulesInfo, rangeInfo);
                    if (dialog == null) return;
                    dialog.show(SceneDeviceFeaturesActivity.this);
                }
            }
        });
        mDataBinding.rvFeatures.setAdapter(deviceFeaturesAdapter);
    }

    @Override
    public void initData() {
        //智能设备功能获取
        if (funcType == DeviceFuncType.ACTION.getValue()) { //执行
            // The action extra may be absent. deviceType then stays null and no entry is added.
            sceneAction = (WCloudSceneAction) getIntent().getSerializableExtra("action");
            deviceType = sceneAction == null ? null : sceneAction.getProduct_key();
            sceneActionList = new ArrayList<>();
            // With "addAction" true, the passed action serves only as a template, and the list
            // starts empty until a feature is chosen.
            if (sceneAction != null && !getIntent().getBooleanExtra("addAction", false)) {
                sceneActionList.add(sceneAction);
            }
        } else {
            sceneCondtion = (WCloudSceneCondtion) getIntent().getSerializableExtra("condition");
            deviceType = sceneCondtion == null ? null : sceneCondtion.getProduct_key();
            sceneCondtionList = new ArrayList<>();
            // The same rule applies to conditions with the "addCondition" extra.
            if (sceneCondtion != null && !getIntent().getBooleanExtra("addCondition", false)) {
                sceneCondtionList.add(sceneCondtion);
            }
        }
        // The result arrives asynchronously through the getFeatureList observer set up in
        // initViewObservable.
        getDeviceFeaturesInfo();
    }

    /**
     * 获取设备功能/属性数据
     */
    private void getDeviceFeaturesInfo() {
        // Converts the int mode back to its enum. The ViewModel then loads condition or action
        // features for the product key.
        mViewModel.fetchProductConditionFeatures(DeviceFuncType.getByValue(funcType), deviceType);
    }

    //decimal,单选(enum),bool单选(enum)
    private WCloudDeviceFeatureInfo getFeaturePropertyDesp(WCloudDeviceFeatureInfo deviceinfo) {
        // Fills in the row text for a feature that already has a value, when the page is editing
        // one existing entry. It changes and returns the same object. For range features the text
        // is the rule's description, then the value, then the unit.
        if (deviceinfo.getData_type() == 2) {
            // Any exception here, such as missing range info or a missing template entry, is
            // printed and leaves desp unchanged, so the row still shows.
            try {
                if (funcType == DeviceFuncType.ACTION.getValue()) { //执行
                    deviceinfo.setDesp(SceneConditionMatchRule.EQ.getDesp(SceneDeviceFeaturesActivity.this) +
                            sceneAction.getProperty_value() + deviceinfo.getFeatureRangeInfo().getUnit());
                } else { //条件
                    // Conditions use their stored match rule description, while actions always use
                    // the equality description.
                    deviceinfo.setDesp(SceneConditionMatchRule.getByValue(sceneCondtion.getMatch_rule()).getDesp(SceneDeviceFeaturesActivity.this) +
                            sceneCondtion.getProperty_value() + deviceinfo.getFeatureRangeInfo().getUnit());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (deviceinfo.getData_type() == 1 || deviceinfo.getData_type() == 3) { //enum类型,bool单选(enum)
            // For option features the stored value is a scene_describe key, and the matching label
            // becomes the row text. If no key matches, desp is left as it was.
            String value = funcType == DeviceFuncType.ACTION.getValue() ? sceneAction.getProperty_value() : sceneCondtion.getProperty_value();
            Map<String, String> map = deviceinfo.getScene_describe();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (TextUtils.equals(entry.getKey(), value)) {
                    deviceinfo.setDesp("" + entry.getValue());
                    break;
                }
            }
        }
        return deviceinfo;
    }

    /**
     * Shows the feature's scene_describe entries as a bottom list. Each row shows the label, and
     * choosing a row stores the key.
     */
    public void showFeaturesDialog(int clickPosition, String yval) {
        WCloudDeviceFeatureInfo info = deviceFeatureInfos.get(clickPosition);
        if (info == null) return;

        // Copies the entries into a list so the dialog can index them. Row order follows the map's
        // iteration order.
        List<Map.Entry<String, String>> list = new ArrayList<>();
        Map<String, String> scene_describe = info.getScene_describe();
        for (Map.Entry<String, String> entry : scene_describe.entrySet()) {
            list.add(entry);
        }

        BottomListDialogV2.<Map.Entry<String, String>>with(info.getName(), (adapter, holder, value, pos) -> {
            holder.setText(android.R.id.title, value.getValue());
            holder.itemView.setSelected(TextUtils.equals(yval, value.getValue()));
            // Hides the divider on the last row only.
            holder.setVisible(R.id.line, pos != adapter.getItemCount() - 1);
            return null;
        }).setData(list).setOnItemClickListener((dialog, adapter, item, position) -> {
            // Updates the visible row text at once, before the scene entry is found or created.
            info.setDesp(item.getValue());
            deviceFeaturesAdapter.notifyDataSetChanged();
            if (info != null) {
                if (funcType == DeviceFuncType.ACTION.getValue()) { //执行
                    // This local variable shadows the field. this.sceneAction below still means
                    // the activity field, because a lambda's this is the enclosing activity.
                    WCloudSceneAction sceneAction = null;
                    for (WCloudSceneAction action : sceneActionList) {
                        if (TextUtils.equals(action.getProperty_name(), info.getSlug())) {
                            sceneAction = action;
                            break;
                        }
                    }
                    // No action targets this feature yet, so a new one copies the device identity
                    // from the template action and is appended. Its type is fixed at 1.
                    if (sceneAction == null) {
                        sceneAction = new WCloudSceneAction();
                        sceneAction.setProduct_key(this.sceneAction.getProduct_key());
                        sceneAction.setType(1);
                        sceneAction.setName(this.sceneAction.getName());
                        sceneAction.setDevice_id(this.sceneAction.getDevice_id());
                        sceneAction.setDevice_info(this.sceneAction.getDevice_info()); //设备关联信息
                        sceneActionList.add(sceneAction);
                    }
                    // The stored name reads "feature:label", while property_value keeps the
                    // scene_describe key. For example, choosing key "1" with label "On" on feature
                    // "Power" gives name "Power:On" and value "1".
                    sceneAction.setName(info.getName() + ":" + item.getValue());
                    sceneAction.setExpand(info.getExpand());
                    sceneAction.setProperty_name_label(info.getName());
                    sceneAction.setProperty_name(info.getSlug());
                    sceneAction.setProperty_type(info.getData_type());
                    sceneAction.setProperty_value(item.getKey());
                } else {
                    WCloudSceneCondtion condtion = null;
                    for (WCloudSceneCondtion cond : sceneCondtionList) {
                        if (TextUtils.equals(cond.getProperty_name(), info.getSlug())) {
                            condtion = cond;
                            break;
                        }
                    }
                    // A new condition copies the device identity from the template condition and
                    // starts with the "eq" rule and type 1.
                    if (condtion == null) {
                        condtion = new WCloudSceneCondtion();
                        condtion.setProduct_key(this.sceneCondtion.getProduct_key());
                        condtion.setType(1);
                        condtion.setMatch_rule("eq");
                        condtion.setName(sceneCondtion.getName());
                        condtion.setDevice_id(sceneCondtion.getDevice_id());
                        condtion.setDevice_info(sceneCondtion.getDevice_info()); //设备关联信息
                        sceneCondtionList.add(condtion);
                    }
                    condtion.setName(info.getName() + ":" + item.getValue());
                    condtion.setProperty_name_label(info.getName());
                    condtion.setProperty_name(info.getSlug());
                    condtion.setProperty_type(info.getData_type());
                    condtion.setProperty_value(item.getKey());
                }
            }
            dialog.dismiss();
            return null;
        }).show(this);
    }

    /**
     * Returns the range dialog for the feature at this row, or null if the row's item is null. The
     * dialog is cached in devicePropertyRangeDialog, so opening a feature with another name
     * replaces it.
     */
    public DevicePropertyRangeDialog getPropertyRangeInfoDialog(int position, ScenePropertyRulesInfo rulesinfo, WCloudDeviceFeatureRangeInfo rangeInfo) {
        WCloudDeviceFeatureInfo deviceinfo = deviceFeatureInfos.get(position);
        if (deviceinfo == null) return null;

        // Reuse is keyed only on the dialog title matching the feature name. A reused dialog keeps
        // the rules and range it was first built with, and its callback still captures the
        // original deviceinfo and rangeInfo.
        if (devicePropertyRangeDialog != null && TextUtils.equals(devicePropertyRangeDialog.title, deviceinfo.getName())) {
            return devicePropertyRangeDialog;
        }
        devicePropertyRangeDialog = new DevicePropertyRangeDialog(SceneDeviceFeaturesActivity.this, funcType, deviceinfo.getName(), rulesinfo, rangeInfo,
                new DevicePropertyRangeDialog.DialogCallback<ScenePropertyRulesInfo>() { //对返回显示的处理
                    @Override
                    public void onDialogCallback(ScenePropertyRulesInfo propertyRulesInfo) {
                        // A null result is ignored, so the row and lists stay unchanged.
                        if (propertyRulesInfo != null) {
                            deviceinfo.setDesp(SceneConditionMatchRule.getByValue(propertyRulesInfo.getConditionMatchRules()).getDesp(SceneDeviceFeaturesActivity.this)
                                    + propertyRulesInfo.getProperty_value() + rangeInfo.getUnit());
                            deviceFeaturesAdapter.notifyDataSetChanged();
                            // The callback runs only after the row text is updated. It then writes
                            // the confirmed value into the scene list.
                            propertyRangeCallbackValueSet(funcType, propertyRulesInfo, rangeInfo);
                        }
                    }
                });
        return devicePropertyRangeDialog;
    }

    //数据选择后的回显处理
    private void propertyRangeCallbackValueSet(int funcType, ScenePropertyRulesInfo propertyRulesInfo,
                                               WCloudDeviceFeatureRangeInfo rangeInfo) {
        if (funcType == DeviceFuncType.ACTION.getValue()) { //执行
            WCloudSceneAction sceneAction = null;
            for (WCloudSceneAction action : sceneActionList) {
                if (TextUtils.equals(action.getProperty_name(), propertyRulesInfo.getProperty_name())) {
                    sceneAction = action;
                    break;
                }
            }

            // A new action copies its type from the template action, while the option path above
            // sets type 1.
            if (sceneAction == null) {
                sceneAction = new WCloudSceneAction();
                sceneAction.setProduct_key(this.sceneAction.getProduct_key());
                sceneAction.setType(this.sceneAction.getType());
                sceneAction.setName(this.sceneAction.getName());
                sceneAction.setDevice_id(this.sceneAction.getDevice_id());
                sceneAction.setDevice_info(this.sceneAction.getDevice_info()); //设备关联信息
                sceneActionList.add(sceneAction);
            }

            // Action names always use the equality description. For example, feature "Temp", value
            // "26" and unit "°C" give "Temp:" plus the equality text plus "26°C".
            sceneAction.setName(propertyRulesInfo.getName() + ":"
                    + SceneConditionMatchRule.EQ.getDesp(this) + propertyRulesInfo.getProperty_value() + rangeInfo.getUnit());
            sceneAction.setProperty_name_label(propertyRulesInfo.getName());
            sceneAction.setProperty_name(propertyRulesInfo.getProperty_name());
            sceneAction.setProperty_type(propertyRulesInfo.getProperty_type());
            sceneAction.setProperty_value(propertyRulesInfo.getProperty_value());
            sceneAction.setExpand(propertyRulesInfo.getExpand());
        } else {
            WCloudSceneCondtion condtion = null;
            for (WCloudSceneCondtion cond : sceneCondtionList) {
                if (TextUtils.equals(cond.getProperty_name(), propertyRulesInfo.getProperty_name())) {
                    condtion = cond;
                    break;
                }
            }

            if (condtion == null) {
                condtion = new WCloudSceneCondtion();
                condtion.setProduct_key(this.sceneCondtion.getProduct_key());
                condtion.setType(1);
                condtion.setMatch_rule("eq");
                condtion.setName(this.sceneCondtion.getName());
                condtion.setDevice_id(this.sceneCondtion.getDevice_id());
                condtion.setDevice_info(this.sceneCondtion.getDevice_info()); //设备关联信息
                sceneCondtionList.add(condtion);
            }
            // Condition names use the chosen rule's description, and the rule itself is saved in
            // match_rule below, which overrides the "eq" default of a new condition.
            condtion.setName(propertyRulesInfo.getName() + ":"
                    + SceneConditionMatchRule.getByValue(propertyRulesInfo.getConditionMatchRules()).getDesp(this)
                    + propertyRulesInfo.getProperty_value() + rangeInfo.getUnit());
            condtion.setProperty_name_label(propertyRulesInfo.getName());
            condtion.setProperty_name(propertyRulesInfo.getProperty_name());
            condtion.setProperty_type(propertyRulesInfo.getProperty_type());
            condtion.setProperty_value(propertyRulesInfo.getProperty_value());
            condtion.setMatch_rule(propertyRulesInfo.getConditionMatchRules());
        }
    }

    /*******************************************************************************
     *                                  view listener                              *
     ******************************************************************************/

    @Override
    public void initListener() {

    }

    @Override
    protected void initViewObservable() {
        //显示Loading对话框
        mViewModel.getShowLoadingViewEvent().observe(this, this::toggleLoading);
        //显示错误提示
        mViewModel.getShowErrorViewEvent().observe(this, error -> ToastExUtils.showCustomToast(1, error.message));
        // When a condition or action with a property name is being edited, only the feature with
        // the matching slug is shown, with its current value filled in. Otherwise the whole list
        // is shown.
        mViewModel.getFeatureList().observe(this, infolist -> {
            if (infolist != null && infolist.size() > 0) {
                if (funcType == DeviceFuncType.CONDITION.getValue()) { //智能设备事件功能
                    WCloudDeviceFeatureInfo deviceinfo = null;
                    if (sceneCondtion != null && !TextUtils.isEmpty(sceneCondtion.getProperty_name())) {
                        for (WCloudDeviceFeatureInfo info : infolist) {
                            if (TextUtils.equals(sceneCondtion.getProperty_name(), info.getSlug())) {
                                deviceinfo = info;
                                break;
                            }
                        }
                        // If no feature slug matches, deviceFeatureInfos keeps its previous value,
                        // which is null on the first load, and the empty state below is shown.
                        if (deviceinfo != null) {
                            deviceFeatureInfos = new ArrayList<>();
                            deviceFeatureInfos.add(getFeaturePropertyDesp(deviceinfo));
                        }
                    } else {
                        deviceFeatureInfos = infolist;
                    }
                } else if (funcType == DeviceFuncType.ACTION.getValue()) { //智能设备动作功能
                    WCloudDeviceFeatureInfo deviceinfo = null;
                    if (sceneAction != null && !TextUtils.isEmpty(sceneAction.getProperty_name())) {
                        for (WCloudDeviceFeatureInfo info : infolist) {
                            if (TextUtils.equals(sceneAction.getProperty_name(), info.getSlug())) {
                                deviceinfo = info;
                                break;
                            }
                        }
                        if (deviceinfo != null) {
                            deviceFeatureInfos = new ArrayList<>();
                            deviceFeatureInfos.add(getFeaturePropertyDesp(deviceinfo));
                        }
                    } else {
                        deviceFeatureInfos = infolist;
                    }
                }
            }
            // The empty state also disables the next-step button, so nothing can be returned from
            // an empty list.
            if (infolist == null || infolist.size() == 0
                    || deviceFeatureInfos == null || deviceFeatureInfos.size() == 0) { //智能设备功能为空
                mTitleBar.getRightView().setEnabled(false);
                mDataBinding.llDataEmpty.setVisibility(View.VISIBLE);
                mDataBinding.rvFeatures.setVisibility(View.GONE);
                mDataBinding.cardviewBgDevices.setVisibility(View.GONE);
            } else {
                mDataBinding.rvFeatures.setVisibility(View.VISIBLE);
                mDataBinding.cardviewBgDevices.setVisibility(View.VISIBLE);
                mDataBinding.llDataEmpty.setVisibility(View.GONE);
                // Gives the adapter the same list that click positions index into, which keeps
                // rows and deviceFeatureInfos aligned.
                deviceFeaturesAdapter.setNewInstance(deviceFeatureInfos);
            }
        });
    }

    @Override
    protected int getContentLayoutId() {
        // This layout supplies rvFeatures, llDataEmpty and cardviewBgDevices, which the
        // feature-list observer switches between.
        return R.layout.smart_device_features_activity;
    }

}
