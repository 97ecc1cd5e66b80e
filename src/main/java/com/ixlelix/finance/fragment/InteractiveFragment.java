/*
 * Hosts a two-tab pager of InteractiveSecondFragment pages titled by tabTitles. A center icon
 * opens the user's interactive center when logged in and the login screen otherwise. The pager
 * adapter is rebuilt on each onResume and linked to the TabLayout, keeping the page that was
 * showing.
 */
package com.ixlelix.finance.fragment;

import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.ixlelix.finance.Application;
import com.ixlelix.finance.BaseFragment;
import com.ixlelix.finance.R;
import com.ixlelix.finance.account.LoginActivity;
import com.ixlelix.finance.interactive.InteractiveSecondFragment;
import com.ixlelix.finance.interactive.MyInteractiveCenterActivity;

public class InteractiveFragment extends BaseFragment {

    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.iv_center)
    ImageView ivCenter;

    /**
     * Its length sets the page count, and each entry titles the tab at the same index.
     */
    String[] tabTitles = new String[]{"动态","热门"};

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_interactive;
    }

    @Override
    protected void initData() {
        ivCenter.setOnClickListener(view->{
            // Login is checked at tap time, so a login made after the view was built still counts.
            if(Application.isLoggedIn()){
                startActivity(MyInteractiveCenterActivity.class);
            } else {
                startActivity(LoginActivity.class);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new adapter is set on every resume, on the page that was showing. FragmentPagerAdapter
        // finds existing pages in the child FragmentManager by position, so getItem may not run
        // again for them.
        int current = viewPager.getCurrentItem();
        InteractivePagerAdapter interactivePagerAdapter = new InteractivePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(interactivePagerAdapter);
        viewPager.setCurrentItem(current, false);
        // autoRefresh true makes the tabs rebuild their titles when the pager's adapter changes.
        tabLayout.setupWithViewPager(viewPager, true);
    }

    private class InteractivePagerAdapter extends FragmentPagerAdapter {

        public InteractivePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each new page is told its tab index through setPosition before it is returned.
            InteractiveSecondFragment fragment = new InteractiveSecondFragment();
            fragment.setPosition(position);
            return fragment;
        }

        @Override
        public int getCount() {
            return InteractiveFragment.this.tabTitles.length;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
