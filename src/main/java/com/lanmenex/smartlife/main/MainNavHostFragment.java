package com.lanmenex.smartlife.main;

import androidx.annotation.NonNull;
import androidx.navigation.Navigator;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;

/**
 * Navigation host of the main screen (nav_host_fragment): its fragment destinations go through
 * MainTabFragmentNavigator.
 */
public class MainNavHostFragment extends NavHostFragment {

    @NonNull
    @Override
    protected Navigator<? extends FragmentNavigator.Destination> createFragmentNavigator() {
        // The host's own id serves as the container, so tab fragments are added to its view
        // through the child manager.
        return new MainTabFragmentNavigator(requireContext(), getChildFragmentManager(), getId());
    }
}
