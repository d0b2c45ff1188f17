package com.lanmenex.smartlife.device.modify;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.common.mvvm.BaseFragmentsActivity;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.data.ConfigurationParams;
import com.lanmenex.smartlife.device.databinding.DeviceFragmentActivityBinding;
import com.lanmenex.smartlife.device.event.PopStackEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * After pairing: choose the new device's room, then give it a name. Closing it ends the whole add
 * device flow.
 */
@Route(path = "/device/connect_modify")
public class ModifyActivity extends BaseFragmentsActivity<ModifyViewModel, DeviceFragmentActivityBinding> {

    /**
     * ARouter fills both fields from route extras with the same names. A missing extra leaves the
     * field null, and that null reaches the view model.
     */
    @Autowired
    String deviceId;

    @Autowired
    ConfigurationParams param;

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_fragment_activity;
    }

    @Override
    protected void onDataBindingCreated() {
        super.onDataBindingCreated();
        // The view model receives the values only once the binding exists.
        mViewModel.deviceId = deviceId;
        mViewModel.setParams(param);
    }

    @Override
    protected List<Fragment> initFragments() {
        // 0 is the room page and 1 the name page, which a chosen room or next moves to.
        List<Fragment> fragments = new ArrayList<>();
        // The cast requires both routes to resolve to Fragments. The page order is fixed by the
        // order of adding.
        fragments.add((Fragment) ARouter.getInstance().build("/device/connect_modify_room").navigation());
        fragments.add((Fragment) ARouter.getInstance().build("/device/connect_modify_name").navigation());
        return fragments;
    }

    @Override
    public void finish() {
        // Posted before super.finish, so the other add-flow screens close as well, whether this
        // closes by back or by a call to finish.
        EventBus.getDefault().post(PopStackEvent.closeAll());
        super.finish();
    }
}
