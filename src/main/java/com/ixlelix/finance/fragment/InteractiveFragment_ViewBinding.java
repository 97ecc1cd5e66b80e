/*
 * Finds the tab layout, center image and view pager inside the given root view and stores them in
 * the InteractiveFragment's fields. unbind nulls them again and may be called only once per
 * binding.
 */
package com.ixlelix.finance.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlelix.finance.R;

public class InteractiveFragment_ViewBinding implements Unbinder {
  private InteractiveFragment target;

  @UiThread
  public InteractiveFragment_ViewBinding(InteractiveFragment target, View source) {
    this.target = target;

    // Butterknife throws if the id is absent or the view has another type; the quoted field name
    // is used in that error message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.ivCenter = Utils.findRequiredViewAsType(source, R.id.iv_center, "field 'ivCenter'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InteractiveFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding instance is cleared
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.ivCenter = null;
    target.viewPager = null;
  }
}
