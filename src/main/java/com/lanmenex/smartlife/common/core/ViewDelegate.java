/*
 * Keeps only a weak reference to the activity passed at construction, so it does not keep that
 * activity alive; onCreate has an empty body.
 */
package com.lanmenex.smartlife.common.core;

import android.app.Activity;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/***
 *<p>
 *  [Activity 透明代理类]
 * </p>
 */

public class ViewDelegate {

    /**
     * [针对Activity的透明代理类]
     */
    private WeakReference<Activity> mActivity;

    ViewDelegate(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    void onCreate(Bundle savedInstanceState) {
    }

}
