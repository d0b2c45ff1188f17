/*
 * Runs the binding flow for one device and shows its progress as three steps. Route injection
 * supplies param and bluetoothDevice. For prototype 7 with BLE switched off, initView first asks
 * the user to enable Bluetooth; otherwise it calls the view model's connect at once. After the
 * user enables Bluetooth, onActivityResult calls connect. initViewObservable passes param to the
 * view model, then maps bind state to the step views, success to the connect-modify page, errors
 * to toasts, and the countdown to text. Step messages go to a hidden log list that repeated
 * title-bar taps reveal.
 */
package com.lanmenex.smartlife.device.configuration;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talsarex.ble.utils.BleUtils;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.service.BleDeviceConnector;
import com.lanmenex.smartlife.common.utils.ResUtil;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.data.ConfigurationParams;
import com.lanmenex.smartlife.device.data.ConfigurationState;
import com.lanmenex.smartlife.device.databinding.DeviceConnectActivityBinding;
import com.lanmenex.smartlife.device.event.PopStackEvent;
import com.lanmenex.smartlife.device.widget.DeviceConnectStateView;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/device/connect")
public class ConfigurationActivity extends BaseMvvmActivity<ConfigurationViewModel, DeviceConnectActivityBinding>{
    /**
     * Request code that onActivityResult matches to resume connecting after the system prompt to
     * enable Bluetooth.
     */
    private static final int REQUEST_CODE_OPEN_BLE = 0x10;
    private LogcatAdapter mLogcatAdapter;
    private RecyclerView mLogcatList;
    /**
     * Tap count and the time of the previous title-bar tap, used together to reveal the log list.
     */
    private int mClickCount = 0;
    private long mLastClickTimes = 0;
    ConfigurationParams param;
    BluetoothDevice bluetoothDevice;

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_connect_activity;
    }

    @Override
    public void initView() {
        if (param != null && param.getPrototype() == 7
                && !BleUtils.isBleEnabled()) {
            // The confirm button asks BleDeviceConnector to open the Bluetooth enable request for
            // this activity. On this path connect is called only from onActivityResult.
            MessageDialog.show(this, R.string.open_ble, 0, R.string.to_open)
                    .setConfirmClickListener(dialog ->
                        BleDeviceConnector.getInstance().enableForActivity(this, REQUEST_CODE_OPEN_BLE)
                    );
        } else {
            mViewModel.connect(bluetoothDevice);
        }
    }

    @Override
    public void initListener() {
        if (mTitleBar != null) {
            // Repeated quick taps on the title bar reveal the configuration log
            mTitleBar.setOnClickListener(v -> {
                // Example: taps less than a second apart raise mClickCount to 5, and every later
                // tap calls showLogcat. A pause longer than a second clears the stored time and
                // ignores that tap, but mClickCount is not reset. The tap after that starts the
                // timing again.
                if (mLastClickTimes != 0 && System.currentTimeMillis() - mLastClickTimes > 1000) {
                    mLastClickTimes = 0;
                    return;
                }
                mLastClickTimes = System.currentTimeMillis();
                if (mClickCount < 5) {
                    mClickCount ++;
                } else {
                    showLogcat();
                }
            });
        }
    }

    @Override
    protected void onDataBindingCreated() {
        super.onDataBindingCreated();
        // Registers the view model's notify listener as soon as the binding exists.
        mViewModel.registerNotifyListener();
    }

    @Override
    protected void initViewObservable() {
        // Hands the route's param to the view model. It may be null if the extra was missing.
        mViewModel.setParams(param);
        mViewModel.getBindState().observe(this, data -> {
            updateStateView(data);
        });
        // On success, the same param and the new device id are forwarded to the connect-modify
        // page. This activity then closes, so back does not return to the progress screen.
        mViewModel.getBindResult().observe(this, data -> {
            LogUtils.d("绑定成功");
            ARouter.getInstance().build("/device/connect_modify")
                    .withString("deviceId", data.getDeviceId())
                    .withParcelable("param", param)
                    .navigation();
            finish();
        });

        mViewModel.getShowErrorViewEvent().observe(this, data -> {
            // Converts the error code into a localized message. The screen's layout is left as it
            // is.
            ToastUtils.showShort(ResUtil.getErrorMessageByCode(getApplicationContext(), data.code));
        });
        mViewModel.getTimeOutCount().observe(this, data -> {
            // Shows each countdown value in seconds; for example, 30 becomes "30S".
            mDataBinding.countDownText.setText(data + "S");
        });
        mViewModel.getLogcatEvent().observe(this, data -> {
            LogUtils.d("step msg", data);
            // Every message is logged, but a message is added to the list only after showLogcat
            // has created the adapter. Earlier messages are not kept.
            if (mLogcatAdapter != null && !TextUtils.isEmpty(data)) {
                mLogcatAdapter.addData(data);
            }
        });
    }

    @Override
    public void initData() {

    }

    private void updateStateView(ConfigurationState data) {
        // An index from 0 to 2 picks the active step. Steps before it show success, steps after it
        // reset to default, and the active step takes the reported state. Any other index leaves
        // all three unchanged.
        switch (data.getIndex()) {
            case 0:
                mDataBinding.step0.setState(data.getState()).setActive(true);
                mDataBinding.step1.setState(DeviceConnectStateView.DEFAULT).setActive(false);
                mDataBinding.step2.setState(DeviceConnectStateView.DEFAULT).setActive(false);
                break;
            case 1:
                mDataBinding.step0.setState(DeviceConnectStateView.SUCCESS).setActive(false);
                mDataBinding.step1.setState(data.getState()).setActive(true);
                mDataBinding.step2.setState(DeviceConnectStateView.DEFAULT).setActive(false);
                break;
            case 2:
                mDataBinding.step0.setState(DeviceConnectStateView.SUCCESS).setActive(false);
                mDataBinding.step1.setState(DeviceConnectStateView.SUCCESS).setActive(false);
                mDataBinding.step2.setState(data.getState()).setActive(true);
                break;
        }
        if (data.isFailure()) {
            mDataBinding.connectLayout.setVisibility(View.GONE);
            mDataBinding.title.setText(R.string.device_connect_fail);
            // getViewStub() is non-null only until the stub is inflated. The failure layout and
            // its listeners are therefore set up once, even if several failure states arrive.
            if (mDataBinding.failLayout.getViewStub() != null) {
                View view = mDataBinding.failLayout.getViewStub().inflate();
                view.findViewById(R.id.btn_retry).setOnClickListener(v -> {
                    // Retry posts the popToWifi event before closing, while the change button only
                    // closes.
                    EventBus.getDefault().post(PopStackEvent.popToWifi());
                    finish();
                });
                view.findViewById(R.id.btn_change).setOnClickListener(v -> finish());
            }
        }
    }

    private void showLogcat() {
        // Returns at once if the list already exists, so later taps do not inflate it again.
        if (mLogcatList != null) {
            return;
        }
        ViewStub viewStub = mDataBinding.logcatLayout.getViewStub();
        if (viewStub != null) {
            View view = viewStub.inflate();
            mLogcatList = view.findViewById(android.R.id.list);
            // If the inflated layout has no list view, no adapter is created and log messages
            // continue to be dropped.
            if (mLogcatList == null) {
                return;
            }
            mLogcatList.setLayoutManager(new LinearLayoutManager(this));
            mLogcatAdapter = new LogcatAdapter();
            mLogcatList.setAdapter(mLogcatAdapter);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed enable resumes the flow. If the request is refused, connect is not
        // called.
        if (requestCode == REQUEST_CODE_OPEN_BLE && resultCode == RESULT_OK) {
            mViewModel.connect(bluetoothDevice);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows each log message as one text row, in the order addData appends them.
     */
    static class LogcatAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public LogcatAdapter() {
            super(R.layout.device_logcat_item);
        }
        @Override
        protected void convert(@NonNull BaseViewHolder holder, String s) {
            holder.setText(android.R.id.text1, s);
        }
    }
}
