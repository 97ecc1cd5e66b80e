/*
 * Shows six category tabs over a swipeable pager, each page a SocialFragment, plus a publish
 * button for logged-in users. initData links the TabLayout and pager and installs the adapter.
 * getItem gives each page its title, its tab index as category id and the position set through
 * setPosition. Because FragmentPagerAdapter keeps pages it has already built, a position set after
 * a page is created does not reach that page.
 */
package com.ixlelix.finance.interactive;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.ixlelix.finance.Application;
import com.ixlelix.finance.BaseFragment;
import com.ixlelix.finance.R;
import com.ixlelix.finance.account.LoginActivity;
import com.ixlelix.finance.view.CustomViewPager;

public class InteractiveSecondFragment extends BaseFragment {
    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    CustomViewPager viewPager;
    @BindView(R.id.iv_publish)
    ImageView ivPublish;

    TabPagerAdapter pagerAdapter;
    private int selectedTab;
    /**
     * Tab order is the page order; each tab's index is also its category id.
     */
    String[] tabTitles = new String[]{"所有", "平台新闻", "媒体报道", "平台公告", "理财交流", "建议反馈"};
    /**
     * Set from outside through setPosition and passed to every page as its type.
     */
    private int position;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_interactive_second;
    }

    @Override
    protected void initData() {
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        viewPager.setPagingEnabled(true);
        // With autoRefresh true the tabs follow adapter changes, so installing the adapter on the
        // next line fills them.
        tabLayout.setupWithViewPager(viewPager, true);
        viewPager.setAdapter(pagerAdapter);
        selectedTab = 0;

        ivPublish.setOnClickListener(v -> {
            if (Application.isLoggedIn()) {
                showPublishDialog();
            } else {
                // Users who are not logged in are sent to login without a toast.
                startActivity(LoginActivity.class);
            }
        });
    }

    /**
     * Both options open PublishActivity with a typePosition string, "4" or "5". They share one
     * Bundle, so the key is overwritten on each tap.
     */
    private void showPublishDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        Bundle bundle = new Bundle();
        View bottomSheet = LayoutInflater.from(getActivity()).inflate(R.layout.layout_bottom, null);
        dialog.setCancelable(true);
        dialog.setContentView(bottomSheet);
        dialog.show();

        bottomSheet.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        bottomSheet.findViewById(R.id.tv_money).setOnClickListener(v -> {
            bundle.putString("typePosition", "4");
            startActivity(PublishActivity.class, bundle);
            dialog.dismiss();
        });
        bottomSheet.findViewById(R.id.tv_advice).setOnClickListener(v -> {
            bundle.putString("typePosition", "5");
            startActivity(PublishActivity.class, bundle);
            dialog.dismiss();
        });
    }

    class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A new page is made only when the fragment manager holds none for this index, because
            // FragmentPagerAdapter calls getItem only in that case.
            SocialFragment fragment = new SocialFragment();
            fragment.setTitle(tabTitles[position]);
            fragment.setCategoryId(position);
            fragment.setType(InteractiveSecondFragment.this.position);
            return fragment;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }


}
