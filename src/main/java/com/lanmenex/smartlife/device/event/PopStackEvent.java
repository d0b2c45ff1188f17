/*
 * Immutable event whose single int tells subscribers how far to unwind the screen stack. The
 * private constructor means instances come only from the three factory methods, each fixing one
 * @State value. DeviceListActivity finishes itself only for ALL.
 */
package com.lanmenex.smartlife.device.event;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PopStackEvent {

    /**
     * Source retention makes this a lint check only; at runtime the state is a plain int.
     */
    @IntDef({ALL, POP_TO_WIFI, POP_TO_MODE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {}

    public static final int ALL = 0;

    public static final int POP_TO_WIFI = 1;

    public static final int POP_TO_MODE = 2;


    @State
    private final int mPopState;

    private PopStackEvent(@State int popState) {
        this.mPopState = popState;
    }

    public @State int getPopState() {
        return mPopState;
    }

    public static PopStackEvent closeAll() {
        return new PopStackEvent(ALL);
    }
    public static PopStackEvent popToWifi() {
        return new PopStackEvent(POP_TO_WIFI);
    }

    public static PopStackEvent popToMode() {
        return new PopStackEvent(POP_TO_MODE);
    }

}
