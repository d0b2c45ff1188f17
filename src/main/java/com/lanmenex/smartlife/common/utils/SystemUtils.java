/*
 * Compares a simple class name with the top activity tracked by ActivityUtils. A missing top
 * activity or a null name gives false, and classes in different packages with the same simple name
 * both match.
 */
package com.lanmenex.smartlife.common.utils;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * 系统相关
 */
public class SystemUtils {

    /**
     * 栈顶 Activity 的类名 (简单名) 是否为 activityName
     */
    public static boolean isTopActivity(String activityName, Context context) {
        Activity top = ActivityUtils.getTopActivity();
        return top != null && activityName != null && activityName.equals(top.getClass().getSimpleName());
    }
}
