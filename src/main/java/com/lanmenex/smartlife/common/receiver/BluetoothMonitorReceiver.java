/*
 * Turns three Bluetooth broadcasts into calls on one listener fixed at construction. Adapter state
 * changes go to onStateChange with the new and previous states. ACL connect and disconnect go to
 * onDeviceStateChange with true or false. Which of these actions arrive depends on the
 * IntentFilter the receiver is registered with.
 */
package com.lanmenex.smartlife.common.receiver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 蓝牙开关与设备连接状态广播, 转给 OnStateChangeListener
 * (ACTION_STATE_CHANGED / ACTION_ACL_CONNECTED / ACTION_ACL_DISCONNECTED)
 */
public class BluetoothMonitorReceiver extends BroadcastReceiver {

    public interface OnStateChangeListener {

        /**
         * 蓝牙开关状态, BluetoothAdapter.STATE_*
         */
        void onStateChange(int state, int previousState);

        /**
         * 设备连接或断开
         */
        void onDeviceStateChange(BluetoothDevice device, boolean isConnected);
    }

    private final OnStateChangeListener mListener;

    public BluetoothMonitorReceiver(OnStateChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A broadcast with no action, or a receiver built with a null listener, is dropped without
        // any callback.
        if (action == null || mListener == null) {
            return;
        }
        switch (action) {
            case BluetoothAdapter.ACTION_STATE_CHANGED:
                // A missing extra reads as BluetoothAdapter.ERROR, not as a real state value.
                mListener.onStateChange(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR),
                        intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, BluetoothAdapter.ERROR));
                break;
            case BluetoothDevice.ACTION_ACL_CONNECTED:
                // The device extra is passed on as read and can be null when the intent lacks it.
                mListener.onDeviceStateChange(intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE), true);
                break;
            case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                mListener.onDeviceStateChange(intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE), false);
                break;
            default:
                break;
        }
    }
}
