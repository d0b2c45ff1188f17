/*
 * Serves a list of fragments to a ViewPager. getItem and getCount read the position and the count
 * straight from the list the caller passes in. The message center also uses this adapter for its
 * two pages.
 */
package com.lanmenex.smartlife.user.share.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 分享页的两个页面: 我的分享 / 我接受的
 */
public class UserShareFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;

    public UserShareFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        // Only the page on screen is moved to resumed; the other pages stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // Keeps the caller's list itself, not a copy, so changes to that list change the pages
        // reported here.
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
