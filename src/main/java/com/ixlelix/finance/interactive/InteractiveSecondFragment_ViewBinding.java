/*
 * Assigns InteractiveSecondFragment's tab layout, pager and publish icon from a root view and
 * clears them on unbind. The only constructor takes that root explicitly, so the caller passes the
 * fragment's inflated view. Each lookup throws if the id is absent or of another type.
 */
package com.ixlelix.finance.interactive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlelix.finance.R;
import com.ixlelix.finance.view.CustomViewPager;

public class InteractiveSecondFragment_ViewBinding implements Unbinder {
  private InteractiveSecondFragment target;

  @UiThread
  public InteractiveSecondFragment_ViewBinding(InteractiveSecondFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", CustomViewPager.class);
    target.ivPublish = Utils.findRequiredViewAsType(source, R.id.iv_publish, "field 'ivPublish'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InteractiveSecondFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw instead of clearing again.
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.ivPublish = null;
  }
}
