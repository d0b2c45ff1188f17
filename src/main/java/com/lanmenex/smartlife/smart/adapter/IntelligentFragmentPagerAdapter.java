/*
 * Drives a ViewPager2 from a fixed list of already-built fragments and a parallel array of tab
 * titles. createFragment returns the stored instance at a position, and getLabel maps a page
 * position to its title.
 */
package com.lanmenex.smartlife.smart.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class IntelligentFragmentPagerAdapter extends FragmentStateAdapter {


    private List<Fragment> mFragments;
    private String[] mTabTitleArray;

    public IntelligentFragmentPagerAdapter(@NonNull Fragment fragment, List<Fragment> fragments, String[] tabTitleArray) {
        super(fragment);
        this.mFragments = fragments;
        this.mTabTitleArray = tabTitleArray;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getItemCount() {
        return mFragments.size();
    }

    public String getLabel(int pos) {
        // The position wraps by the fragment count, e.g. with 2 fragments, pos 3 gives title index
        // 1. The title array needs at least as many entries as there are fragments.
        return mTabTitleArray[pos % mFragments.size()];
    }

}
