/*
 * Hosts two fragments, the auto-tender setup and the auto-tender records, under a two-tab
 * TabLayout linked to a ViewPager. initView creates both fragments, adds a divider between the
 * tabs and turns off paging on the CustomViewPager. It then attaches a pager adapter that serves
 * the fragments list by position, with titles from tabTitles.
 */
package com.ixlelix.finance.mineproject;

import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.ixlelix.finance.BaseActivity;
import com.ixlelix.finance.BaseFragment;
import com.ixlelix.finance.R;
import com.ixlelix.finance.util2.ScreenUtils;
import com.ixlelix.finance.view.CustomViewPager;
import com.ixlelix.finance.view.TopBar;

import java.util.ArrayList;
import java.util.List;

public class TenderActivity extends BaseActivity {
    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    CustomViewPager viewpager;

    private AutoTenderFragment autoTenderFragment;
    private TenderRecordFragment tenderRecordFragment;
    /**
     * Its length sets the page count, so it has to match the number of entries in fragments;
     * getItem fails for any position that fragments lacks.
     */
    String[] tabTitles = new String[]{"预约自动投标", "自动投标记录"};
    List<BaseFragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.tender_activty_layout;
    }

    @Override
    protected void initView() {
        autoTenderFragment = new AutoTenderFragment();
        tenderRecordFragment = new TenderRecordFragment();
        topBar.setTitle("自动投标")
                .setRightVisibility(View.VISIBLE)
                .setRightText(R.string.ruledescription)
                .setRightClickListener(v -> {
                });
        fragments.add(autoTenderFragment);
        fragments.add(tenderRecordFragment);

        // The first child of the TabLayout is cast to LinearLayout and used as the tab strip, so
        // the divider is drawn only between tabs and inset by 10dp.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.divider));
        linearLayout.setDividerPadding(ScreenUtils.dp2px(this, 10));
        viewpager.setPagingEnabled(false);
        // With autoRefresh true, the tabs are rebuilt from the adapter set on the next line and
        // from any later change to it.
        tabLayout.setupWithViewPager(viewpager, true);
        TenderPagerAdapter tenderPagerAdapter = new TenderPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(tenderPagerAdapter);
    }

    class TenderPagerAdapter extends FragmentPagerAdapter {
        public TenderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same instance each time; FragmentPagerAdapter asks only for a position
            // whose fragment it does not already hold.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
