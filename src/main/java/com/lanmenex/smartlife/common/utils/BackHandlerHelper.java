/*
 * Offers a back press to fragments from the top down. The two public entry points choose the
 * activity's or a fragment's manager, and the private loop asks each visible OnBackPressListener
 * until one consumes the press.
 */
package com.lanmenex.smartlife.common.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.lanmenex.smartlife.common.core.OnBackPressListener;

import java.util.List;

/**
 * 返回键分发: 先交给可见的子 Fragment (实现 OnBackPressListener) 处理
 */
public class BackHandlerHelper {

    /**
     * @return true 表示返回事件已被某个 Fragment 消费
     */
    public static boolean handleBackPress(FragmentActivity activity) {
        return handleBackPress(activity.getSupportFragmentManager());
    }

    public static boolean handleBackPress(Fragment fragment) {
        return handleBackPress(fragment.getChildFragmentManager());
    }

    /**
     * Only the manager's direct fragments are asked here. A parent can pass the press further down
     * by calling handleBackPress(this) from its own onBackPressed. An empty list gives false.
     */
    private static boolean handleBackPress(FragmentManager manager) {
        List<Fragment> fragments = manager.getFragments();
        // 后添加的在上层, 先询问
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment child = fragments.get(i);
            if (child.isVisible() && child instanceof OnBackPressListener
                    && ((OnBackPressListener) child).onBackPressed()) {
                return true;
            }
        }
        return false;
    }
}
