package com.lanmenex.smartlife.device.timer;

import android.app.Application;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;

/**
 * Model of the timer screens. Timers live on the device and travel over the SDK topic channel
 * (ControlDelegateService), which TimerViewModel drives itself, so this model holds nothing.
 */
public class TimerModel extends BaseModel {

    /**
     * Nothing to set up. The application only goes on to BaseModel.
     */
    public TimerModel(Application application) {
        super(application);
    }
}
