/*
 * Lets the user pick a trigger for an automation: a timer, or a function of one of the devices the
 * view model returns for the house. Tapping a device builds a WCloudSceneCondtion from it and
 * opens the feature screen for a result, while the timer row opens the timer screen for a result.
 * When either screen comes back with RESULT_OK, its Intent goes to this screen's caller and this
 * screen closes. The weather and location rows open nothing.
 */
package com.lanmenex.smartlife.smart;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.utils.ToastExUtils;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneCondtion;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneDeviceInfo;
import com.lanmenex.smartlife.smart.adapter.SceneDeviceListAdapter;
import com.lanmenex.smartlife.smart.constant.DeviceFuncType;
import com.lanmenex.smartlife.smart.databinding.SmartConditionSettingActivityBinding;
import com.lanmenex.smartlife.smart.viewmodel.SceneTaskSettingViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择自动化的触发条件：定时，或家庭中某个设备的功能；选好的条件原样返回给调用方
 */
@Route(path = "/scene/scene_condition")
public class SceneConditionSettingActivity extends BaseMvvmActivity<SceneTaskSettingViewModel, SmartConditionSettingActivityBinding>
        implements View.OnClickListener {

    /**
     * 定时条件 / 设备条件
     */
    public static final int CONDITION_TIMER = 108;
    /**
     * Both constants are request codes passed to navigation, so onActivityResult can tell which
     * screen answered.
     */
    public static final int CONDITION_DEVICE = 109;
    private SceneDeviceListAdapter deviceListAdapter;
    /**
     * Starts empty and is replaced in initData; the click handler reads the tapped item from it by
     * position.
     */
    private List<DeviceDetail> deviceDetails = new ArrayList<>();

    @Override
    protected int getContentLayoutId() {
        return R.layout.smart_condition_setting_activity;
    }

    @Override
    public void initView() {
        mTitleBar.setTitle(R.string.smart_select_condition);
        mDataBinding.rvDevices.setLayoutManager(new LinearLayoutManager(this));
        deviceListAdapter = new SceneDeviceListAdapter();
        // The position indexes deviceDetails, the list initData gives the adapter, so the two must
        // stay the same list for the right device to be picked.
        deviceListAdapter.setOnItemClickListener((adapter, view, position) -> {
            DeviceDetail device = deviceDetails.get(position);
            // A null entry opens nothing and builds no condition.
            if (device == null) {
                return;
            }
            WCloudSceneCondtion condition = new WCloudSceneCondtion();
            condition.setProduct_key(device.getProductKey());
            condition.setType(1);
            condition.setName(device.getName());
            condition.setDevice_id(device.getDeviceId());
            WCloudSceneDeviceInfo deviceInfo = new WCloudSceneDeviceInfo();
            deviceInfo.setDevice_icon(device.getIcon());
            deviceInfo.setDevice_name(device.getName());
            // Appending "" turns a null room name into the text "null" instead of passing null on.
            deviceInfo.setRoom_name(device.getRoomName() + "");
            condition.setDevice_info(deviceInfo);
            // The feature screen gets the condition, the CONDITION function type and addCondition
            // set to true; its answer comes back under CONDITION_DEVICE.
            ARouter.getInstance().build("/scene/scene_feature")
                    .withSerializable("condition", condition)
                    .withInt("funcType", DeviceFuncType.CONDITION.getValue())
                    .withBoolean("addCondition", true)
                    .navigation(SceneConditionSettingActivity.this, CONDITION_DEVICE);
        });
        mDataBinding.rvDevices.setAdapter(deviceListAdapter);
    }

    @Override
    public void initListener() {
        // All three rows share onClick, which tells them apart by view id.
        mDataBinding.llTimer.setOnClickListener(this);
        mDataBinding.llWeather.setOnClickListener(this);
        mDataBinding.llLocation.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_timer) {
            // The timer screen's answer comes back through onActivityResult under CONDITION_TIMER.
            ARouter.getInstance().build("/scene/scene_timer").navigation(this, CONDITION_TIMER);
        } else if (view.getId() == R.id.ll_weather || view.getId() == R.id.ll_location) {
            // Weather and location only show a short toast.
            ToastUtils.showShort(getString(R.string.pls_waiting));
        }
    }

    @Override
    public void initData() {
        // Loaded once here. A null or empty result shows the empty view and hides both the list
        // and its card.
        deviceDetails = mViewModel.getAllDeviceListByHouseId();
        if (deviceDetails != null && deviceDetails.size() > 0) {
            mDataBinding.llDataEmpty.setVisibility(View.GONE);
            mDataBinding.rvDevices.setVisibility(View.VISIBLE);
            mDataBinding.cardviewBgDevices.setVisibility(View.VISIBLE);
            // From here on, taps on the adapter read the device from deviceDetails at the tapped
            // position.
            deviceListAdapter.setNewInstance(deviceDetails);
        } else {
            mDataBinding.llDataEmpty.setVisibility(View.VISIBLE);
            mDataBinding.rvDevices.setVisibility(View.GONE);
            mDataBinding.cardviewBgDevices.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViewObservable() {
        // Loading events toggle the loading overlay, and error events show a custom toast with the
        // error's message.
        mViewModel.getShowLoadingViewEvent().observe(this, this::toggleLoading);
        mViewModel.getShowErrorViewEvent().observe(this, error -> ToastExUtils.showCustomToast(1, error.message));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The timer or feature screen's result goes to the caller unchanged.
        if ((requestCode == CONDITION_TIMER || requestCode == CONDITION_DEVICE) && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            // Only RESULT_OK closes this screen, so backing out of a child screen leaves this one
            // open for another choice.
            finish();
        }
    }
}
