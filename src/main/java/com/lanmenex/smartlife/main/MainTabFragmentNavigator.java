package com.lanmenex.smartlife.main;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;
import androidx.navigation.fragment.FragmentNavigator;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fragment navigator of the main screen's tabs: each tab's fragment is made once (from the ARouter
 * path the navigation graph gives as the destination's label) and then only shown or hidden, so a
 * tab keeps its state when the user comes back to it. A tab whose route is not found stays empty.
 */
@Navigator.Name("fragment")
public class MainTabFragmentNavigator extends FragmentNavigator {

    private final FragmentManager mManager;
    private final int mContainerId;

    public MainTabFragmentNavigator(@NonNull Context context, @NonNull FragmentManager manager, int containerId) {
        super(context, manager, containerId);
        mManager = manager;
        mContainerId = containerId;
    }

    @Nullable
    @Override
    public NavDestination navigate(@NonNull Destination destination, @Nullable Bundle args,
                                   @Nullable NavOptions navOptions, @Nullable Navigator.Extras navigatorExtras) {
        // A commit after state is saved would throw. The navigation is dropped, and null leaves
        // the back stack as it was.
        if (mManager.isStateSaved()) {
            return null;
        }
        if (args == null && mManager.getPrimaryNavigationFragment() == null) {
            // the graph's start: MainActivity's tab row selects Home right after, with its args (deviceId, isSysNoticeOpen)
            return destination;
        }
        // The tag is the destination id, so a tab's fragment is found again on later visits and
        // after the manager restores state.
        String tag = String.valueOf(destination.getId());
        FragmentTransaction transaction = mManager.beginTransaction();
        // The tab on screen is hidden, not removed, so it keeps its views and state.
        Fragment current = mManager.getPrimaryNavigationFragment();
        if (current != null) {
            transaction.hide(current);
        }
        Fragment fragment = mManager.findFragmentByTag(tag);
        if (fragment == null) {
            // The label holds the ARouter path. Args are applied only when the fragment is
            // created; later visits with other args reuse it as it is.
            fragment = (Fragment) ARouter.getInstance().build(String.valueOf(destination.getLabel())).with(args).navigation();
            if (fragment != null) {
                transaction.add(mContainerId, fragment, tag);
            }
        } else {
            transaction.show(fragment);
        }
        // If the route gave no fragment, this clears the primary fragment, so the next navigate
        // has nothing to hide.
        transaction.setPrimaryNavigationFragment(fragment);
        transaction.setReorderingAllowed(true);
        // commitNow, so getPrimaryNavigationFragment already returns the new tab when navigate
        // returns.
        transaction.commitNow();
        // The destination is returned even when no fragment was added.
        return destination;
    }

    /** 当前显示的 tab fragment */
    @Nullable
    public Fragment getPrimaryNavigationFragment() {
        return mManager.getPrimaryNavigationFragment();
    }
}
