/*
 * Binds MyIconeActivity's six view fields, including the two earnings labels and the filter toggle
 * tv, to the views with the same ids. On unbind it sets all six back to null, so the activity
 * keeps no reference to those views.
 */
package com.ixlelix.finance.mineproject;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixlelix.finance.R;
import com.ixlelix.finance.view.TopBar;

public class MyIconeActivity_ViewBinding implements Unbinder {
  private MyIconeActivity target;

  /**
   * Without an explicit root, lookups start at the activity window's decor view, so the whole
   * content is searched.
   */
  @UiThread
  public MyIconeActivity_ViewBinding(MyIconeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyIconeActivity_ViewBinding(MyIconeActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes findRequiredViewAsType throw, with a message
    // that names the field, e.g. field 'tvEarnings'.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    target.tvEarnings = Utils.findRequiredViewAsType(source, R.id.tv_earnings, "field 'tvEarnings'", TextView.class);
    target.tvEarningsFuture = Utils.findRequiredViewAsType(source, R.id.tv_earnings_future, "field 'tvEarningsFuture'", TextView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIconeActivity target = this.target;
    // unbind works once: target is cleared before the fields, so a second call throws instead of
    // touching the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.tvEarnings = null;
    target.tvEarningsFuture = null;
    target.tv = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
