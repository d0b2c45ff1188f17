/*
 * Lets the user pick a camera sound level on a seek bar in a dialog, with the current number shown
 * beside it. The static show() stores the starting level before doShow(), so onViewCreated can
 * seed both the bar and the label from it. Cancel and confirm each dismiss the dialog and then
 * notify their own listener. Confirm passes the bar's progress at the moment it is tapped.
 */
package com.lanmenex.smartlife.common.widget.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanmenex.smartlife.common.R;
import com.lanmenex.smartlife.common.widget.dialog.internal.AbsBaseDialog;

public class CameraSoundSettingDialog extends AbsBaseDialog<CameraSoundSettingDialog>{

    private OnCancelClickListener mCancelClickListener;
    private OnConfirmClickListener mConfirmClickListener;

    /**
     * Starting level. It is read only in onViewCreated, so changing it after the view exists has
     * no effect.
     */
    private int volume = 0;
    private SeekBar mSoundSetting;

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_sound_setting_dialog;
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView cancel = view.findViewById(R.id.tv_action_cancel);
        TextView confirm = view.findViewById(R.id.tv_action_confirm);
        mSoundSetting = view.findViewById(R.id.sb_sound_setting);
        TextView soundNum = view.findViewById(R.id.tv_sound_num);
        // SeekBar clamps the value to its range while the label shows the raw number. For example,
        // 150 on a bar whose max is 100 puts the thumb at the end, but the label reads 150 until
        // the bar is moved.
        mSoundSetting.setProgress(volume);
        soundNum.setText(String.valueOf(volume));
        cancel.setOnClickListener(view1 -> {
            dismiss();
            if (mCancelClickListener != null) {
                mCancelClickListener.onClick(CameraSoundSettingDialog.this);
            }
        });
        confirm.setOnClickListener(view1 -> {
            dismiss();
            if (mConfirmClickListener != null) {
                mConfirmClickListener.onClick(CameraSoundSettingDialog.this, mSoundSetting.getProgress());
            }
        });
        // The change listener is attached after the bar has been seeded, which is why the label
        // above is filled in by hand. From here on, the label follows both drags and programmatic
        // changes.
        mSoundSetting.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                soundNum.setText(String.valueOf(i));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    public static CameraSoundSettingDialog show(AppCompatActivity activity,int soundNum) {
        synchronized (CameraSoundSettingDialog.class) {
            CameraSoundSettingDialog dialog = new CameraSoundSettingDialog();
            // Must be set before doShow so that it is in place when onViewCreated reads it.
            dialog.volume = soundNum;
            dialog.doShow(activity);
            return dialog;
        }
    }

    /**
     * Listeners are read only when a button is tapped, so they may be attached to the dialog that
     * show() returns.
     */
    public CameraSoundSettingDialog setCancelClickListener(OnCancelClickListener cancelClickListener) {
        mCancelClickListener = cancelClickListener;
        return this;
    }

    public CameraSoundSettingDialog setConfirmClickListener(OnConfirmClickListener confirmClickListener) {
        mConfirmClickListener = confirmClickListener;
        return this;
    }

    public interface OnConfirmClickListener{
        void onClick(CameraSoundSettingDialog dialog,int soundNum);
    }

    public interface OnCancelClickListener{
        void onClick(CameraSoundSettingDialog dialog);
    }
}
