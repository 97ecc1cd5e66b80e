/*
 * Binds MoneyflowingwaterActivity's topBar, recyclerView and refreshLayout fields to the views
 * with the same ids, and sets them back to null on unbind.
 */
package com.ixlelix.finance.mineproject;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixlelix.finance.R;
import com.ixlelix.finance.view.TopBar;

public class MoneyflowingwaterActivity_ViewBinding implements Unbinder {
  private MoneyflowingwaterActivity target;

  /**
   * The single-argument form searches the activity's whole window, starting from its decor view.
   */
  @UiThread
  public MoneyflowingwaterActivity_ViewBinding(MoneyflowingwaterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoneyflowingwaterActivity_ViewBinding(MoneyflowingwaterActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the activity fails
    // at binding time instead of on first use of the field.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyflowingwaterActivity target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
