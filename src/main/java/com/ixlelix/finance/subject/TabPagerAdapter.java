/*
 * Supplies a ViewPager with fragments from the list given at construction. getItem returns the
 * fragment at a position and getCount returns the list size, so positions run from 0 to size minus
 * 1.
 */
package com.ixlelix.finance.subject;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private Context context;
    private List<String> titles;

    public TabPagerAdapter(FragmentManager fm, Context context, List<Fragment> fragments) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}
