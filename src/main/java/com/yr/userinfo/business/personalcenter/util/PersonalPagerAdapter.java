/*
 * Feeds a ViewPager from a fixed list of fragments and a parallel array of titles: getCount takes
 * the page count from the list, and each page index reads the same slot of both.
 */
package com.yr.userinfo.business.personalcenter.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The tabs of a user's profile page: the fragments and their titles, in the same order.
 */
public class PersonalPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final String[] titles;

    /**
     * The list and array are kept by reference. titles needs at least one entry per fragment, or
     * getPageTitle throws ArrayIndexOutOfBoundsException on the last pages.
     */
    public PersonalPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
