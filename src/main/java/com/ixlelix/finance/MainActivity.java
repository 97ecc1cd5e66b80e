/*
 * Drives the bottom tab bar. Checking a radio button maps it to its position in the group, and the
 * fragment for that position is shown. Fragments are created on first use and kept in pages. A
 * switch hides the current fragment and shows or adds the chosen one, so each fragment keeps its
 * state between switches.
 */
package com.ixlelix.finance;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.ixlelix.finance.fragment.FinanceFragment;
import com.ixlelix.finance.fragment.FirstPageFragment;
import com.ixlelix.finance.fragment.InteractiveFragment;
import com.ixlelix.finance.fragment.MineFragment;

/**
 * The main screen: a bottom bar of four tabs, home, products, community and account, each showing its fragment.
 */
public class MainActivity extends BaseActivity {

    private RadioGroup tabs;

    private final Fragment[] pages = new Fragment[4];
    private Fragment current;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        tabs = findViewById(R.id.main_tabs);
        // The checked button's position among the group's children is used as the page index, so
        // the buttons must sit directly in the group, in page order.
        tabs.setOnCheckedChangeListener((group, checkedId) -> showPage(tabs.indexOfChild(findViewById(checkedId))));
        // Checking the home button fires the listener above, which adds the first page.
        tabs.check(R.id.tab_home);
    }

    private Fragment createPage(int index) {
        switch (index) {
            case 0:
                return new FirstPageFragment();
            case 1:
                return new FinanceFragment();
            case 2:
                return new InteractiveFragment();
            default:
                return new MineFragment();
        }
    }

    /**
     * index must be 0 to 3, the four slots of pages; the slot is filled lazily the first time its
     * page is shown.
     */
    private void showPage(int index) {
        if (pages[index] == null) {
            pages[index] = createPage(index);
        }
        Fragment page = pages[index];
        if (page == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        if (page.isAdded()) {
            transaction.show(page);
        } else {
            transaction.add(R.id.main_content, page);
        }
        transaction.commitAllowingStateLoss();
        current = page;
    }

    /** Switches to the products tab. */
    public void showFinancePage() {
        tabs.check(R.id.tab_finance);
    }
}
