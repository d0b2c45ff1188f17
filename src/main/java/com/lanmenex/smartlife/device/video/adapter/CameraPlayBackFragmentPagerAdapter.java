/*
 * Serves a fixed list of fragments as pager pages in list order; the page count is the list size,
 * and position indexes the list directly.
 */
package com.lanmenex.smartlife.device.video.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 回放页的Fragment分页适配器: SD卡回放与云端回放
 */
public class CameraPlayBackFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;

    public CameraPlayBackFragmentPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments) {
        // Only the visible page is moved to resumed; the other pages stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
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
