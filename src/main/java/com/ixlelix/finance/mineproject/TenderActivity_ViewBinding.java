/*
 * Binds TenderActivity's topBar, tabLayout and viewpager fields to their views by id, and sets
 * them back to null on unbind.
 */
package com.ixlelix.finance.mineproject;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlelix.finance.R;
import com.ixlelix.finance.view.CustomViewPager;
import com.ixlelix.finance.view.TopBar;

public class TenderActivity_ViewBinding implements Unbinder {
  private TenderActivity target;

  /**
   * Uses the activity window's decor view as the root for every lookup.
   */
  @UiThread
  public TenderActivity_ViewBinding(TenderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TenderActivity_ViewBinding(TenderActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    // The field is named viewpager but bound to R.id.viewPager; the lookup throws if that view is
    // missing or is not a CustomViewPager.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewpager'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TenderActivity target = this.target;
    // A second unbind throws, since target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.tabLayout = null;
    target.viewpager = null;
  }
}
