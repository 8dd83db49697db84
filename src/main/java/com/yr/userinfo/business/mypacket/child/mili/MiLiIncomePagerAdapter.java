/*
 * Pages a fixed, prebuilt list of BaseFragment instances. For each position it returns the stored
 * instance, and it uses that fragment's getTitle as the tab label.
 */
package com.yr.userinfo.business.mypacket.child.mili;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.yr.base.mvp.BaseFragment;

import java.util.List;

public class MiLiIncomePagerAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;

    public MiLiIncomePagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of failing.
        return null == fragments ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getTitle();
    }
}
