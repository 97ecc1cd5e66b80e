/*
 * Shows a three-tab message centre: a TabLayout bound to a ViewPager whose adapter creates one
 * MessageFragment per title and passes the page position to that fragment as its message type.
 */
package com.ixlelix.finance.mineproject;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.ixlelix.finance.BaseActivity;
import com.ixlelix.finance.R;
import com.ixlelix.finance.view.TopBar;

/**
 * 消息中心: one MessageFragment a tab; types 0 and 1 are the user's news, 2 the personal messages.
 */
public class MessageCenterActivity extends BaseActivity {

    /**
     * The array's length sets the page count and its entries set the tab labels, so adding a title
     * adds a page whose type is its index.
     */
    private final String[] titles = new String[]{"我的通知", "平台新闻", "互动消息"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_center;
    }

    @Override
    protected void initView() {
        ((TopBar) findViewById(R.id.topBar)).setTitle(R.string.msg_center);
        ViewPager viewPager = findViewById(R.id.viewPager);
        // A limit equal to the title count keeps every other page alive, so switching tabs does
        // not destroy and rebuild a page's view.
        viewPager.setOffscreenPageLimit(titles.length);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Called only when the fragment manager holds no fragment for this position;
                // positions 0, 1 and 2 become the types.
                MessageFragment fragment = new MessageFragment();
                fragment.setMessageType(position);
                return fragment;
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
    }
}
