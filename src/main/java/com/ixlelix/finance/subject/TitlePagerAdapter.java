/*
 * Pager adapter whose page count and page titles both come from the titles array, one page per
 * string, indexed by position.
 */
package com.ixlelix.finance.subject;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class TitlePagerAdapter extends PagerAdapter {

    private final String[] titles;

    public TitlePagerAdapter(String[] titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Pages are matched by identity, so the object returned for a page must be its View
        // itself.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
