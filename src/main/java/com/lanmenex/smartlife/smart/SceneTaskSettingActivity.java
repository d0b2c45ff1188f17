/*
 * Shows the device list the view model returns so the user can pick one as a scene task, then
 * hands the finished task back to whoever opened this screen. initData either fills the adapter
 * with that list or shows the empty layout. Tapping a device builds an action from its fields and
 * opens the feature screen for a result under TASK_SET. An OK result from there is passed on
 * unchanged as this screen's own result, and the screen closes. The manual and automatic trigger
 * labels only show a wait notice.
 */
package com.lanmenex.smartlife.smart;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.utils.ToastExUtils;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneAction;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneDeviceInfo;
import com.lanmenex.smartlife.smart.adapter.SceneDeviceListAdapter;
import com.lanmenex.smartlife.smart.constant.DeviceFuncType;
import com.lanmenex.smartlife.smart.databinding.SmartTaskSettingActivityBinding;
import com.lanmenex.smartlife.smart.viewmodel.SceneTaskSettingViewModel;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/scene/scene_task")
public class SceneTaskSettingActivity extends BaseMvvmActivity<SceneTaskSettingViewModel, SmartTaskSettingActivityBinding>
        implements View.OnClickListener {


    /**
     * 设备task操作
     */
    public static final int TASK_SET = 102;
    private SceneDeviceListAdapter deviceListAdapter;
    /**
     * Holds the same list instance that initData gives the adapter, so a row's click position
     * indexes straight into it; it starts empty and is replaced in initData.
     */
    private List<DeviceDetail> deviceDetails = new ArrayList<>();
    /**
     * Filled from the trigger-mode string array in initView; entries 0 and 1 label the manual and
     * automatic options, so the array needs at least two entries.
     */
    private String[] sceneTypeArray;


    @Override
    protected int getContentLayoutId() {
        return R.layout.smart_task_setting_activity;
    }

    @Override
    public void onClick(View view) {
        // Both trigger-mode labels only show a wait notice; a tap on the title view closes the
        // screen.
        if (view.getId() == R.id.tv_scene_manual) {
            ToastUtils.showShort(getString(R.string.pls_waiting));
        } else if (view.getId() == R.id.tv_scene_auto) {
            ToastUtils.showShort(getString(R.string.pls_waiting));
        } else if (view.getId() == mTitleBar.getTitleView().getId()) {
            finish();
        }
    }

    @Override
    public void initView() {
        sceneTypeArray = getResources().getStringArray(R.array.array_scene_trigger_mode);
        mTitleBar.setTitle(R.string.scene_setting_task);
        mDataBinding.tvSceneManual.setText(sceneTypeArray[0]);
        mDataBinding.tvSceneAuto.setText(sceneTypeArray[1]);

        mDataBinding.rvDevices.setLayoutManager(new LinearLayoutManager(this));
        deviceListAdapter = new SceneDeviceListAdapter();
        deviceListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The position lines up with deviceDetails because initData passes this same list
                // to the adapter.
                DeviceDetail device = deviceDetails.get(position);
                if (device == null) {
                    return;
                }
                // The action carries the device's product key, id and name with type 1. It also
                // holds a nested device info with icon, name and room name for display on the next
                // screen.
                WCloudSceneAction action = new WCloudSceneAction();
                action.setProduct_key(device.getProductKey());
                action.setType(1);
                action.setName(device.getName());
                action.setDevice_id(device.getDeviceId());
                WCloudSceneDeviceInfo deviceInfo = new WCloudSceneDeviceInfo();
                deviceInfo.setDevice_icon(device.getIcon());
                deviceInfo.setDevice_name(device.getName());
                deviceInfo.setRoom_name(device.getRoomName() + "");
                action.setDevice_info(deviceInfo);
                // Opens the feature screen in action mode with addAction set, for a result under
                // TASK_SET that onActivityResult relays.
                ARouter.getInstance().build("/scene/scene_feature")
                        .withSerializable("action", action)
                        .withInt("funcType", DeviceFuncType.ACTION.getValue())
                        .withBoolean("addAction", true)
                        .navigation(SceneTaskSettingActivity.this, TASK_SET);
            }
        });
        mDataBinding.rvDevices.setAdapter(deviceListAdapter);
    }

    @Override
    public void initListener() {
        mTitleBar.getTitleView().setOnClickListener(this);
        mDataBinding.tvSceneManual.setOnClickListener(this);
        mDataBinding.tvSceneAuto.setOnClickListener(this);
    }

    @Override
    public void initData() {
        deviceDetails = mViewModel.getAllDeviceListByHouseId();
        // A null or empty list leaves the adapter without data and shows the empty layout in place
        // of the device card.
        if (deviceDetails != null && deviceDetails.size() > 0) {
            mDataBinding.llDataEmpty.setVisibility(View.GONE);
            mDataBinding.rvDevices.setVisibility(View.VISIBLE);
            mDataBinding.cardviewBgDevices.setVisibility(View.VISIBLE);
            deviceListAdapter.setNewInstance(deviceDetails);
        } else {
            mDataBinding.llDataEmpty.setVisibility(View.VISIBLE);
            mDataBinding.rvDevices.setVisibility(View.GONE);
            mDataBinding.cardviewBgDevices.setVisibility(View.GONE);
        }
    }


    @Override
    protected void initViewObservable() {

        // Loading events switch the loading indicator on or off; each error event shows a custom
        // toast carrying the error's message.
        mViewModel.getShowLoadingViewEvent().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                toggleLoading(aBoolean);
            }
        });

        mViewModel.getShowErrorViewEvent().observe(this, new Observer<ViewState.Error<?>>() {
            @Override
            public void onChanged(ViewState.Error<?> error) {
                ToastExUtils.showCustomToast(1, error.message);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for TASK_SET is passed on, with the same Intent, to this screen's
        // caller. Any other result leaves this screen open so another device can be picked.
        if (requestCode == TASK_SET && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }
}
