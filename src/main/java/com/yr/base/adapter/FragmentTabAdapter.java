/*
 * Feeds a list of BaseFragment pages to a pager: each position maps directly to that list index,
 * and the tab title comes from that fragment's getTitle.
 */
package com.yr.base.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.yr.base.mvp.BaseFragment;

import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> pages;

    public FragmentTabAdapter(FragmentManager fm, List<BaseFragment> list) {
        super(fm);
        pages = list;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        // A null list reports zero pages, so the pager has no position to ask getItem or
        // getPageTitle for.
        return pages == null ? 0 : pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).getTitle();
    }
}
