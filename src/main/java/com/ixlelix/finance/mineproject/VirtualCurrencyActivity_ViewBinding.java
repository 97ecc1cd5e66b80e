/*
 * Wires VirtualCurrencyActivity's six fields to views in the window's decor view and routes clicks
 * on rl1 and rl2 to getDetail and getUse. Each listener is a DebouncingOnClickListener, which
 * drops repeat clicks that arrive before it re-enables itself on the main thread. unbind clears
 * the fields and detaches both listeners; calling it twice throws IllegalStateException.
 */
package com.ixlelix.finance.mineproject;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlelix.finance.R;
import com.ixlelix.finance.view.TopBar;

public class VirtualCurrencyActivity_ViewBinding implements Unbinder {
  private VirtualCurrencyActivity target;

  /**
   * Kept so unbind can remove the click listeners set on these views.
   */
  private View detailView;
  private View useView;

  @UiThread
  public VirtualCurrencyActivity_ViewBinding(VirtualCurrencyActivity target) {
    // With no root given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VirtualCurrencyActivity_ViewBinding(final VirtualCurrencyActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    target.tvKeyong = Utils.findRequiredViewAsType(source, R.id.tv_keyong, "field 'tvKeyong'", TextView.class);
    target.tvYiyong = Utils.findRequiredViewAsType(source, R.id.tv_yiyong, "field 'tvYiyong'", TextView.class);
    target.tvGuoqi = Utils.findRequiredViewAsType(source, R.id.tv_guoqi, "field 'tvGuoqi'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.rate = Utils.findRequiredViewAsType(source, R.id.rate, "field 'rate'", TextView.class);
    View view;
    // The error text names the method, so a missing rl1 view reports which binding failed.
    view = Utils.findRequiredView(source, R.id.rl1, "method 'getDetail'");
    detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl2, "method 'getUse'");
    useView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getUse();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VirtualCurrencyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.tvKeyong = null;
    target.tvYiyong = null;
    target.tvGuoqi = null;
    target.tvTotal = null;
    target.rate = null;

    // Removing the listeners stops clicks from reaching the activity after unbind.
    detailView.setOnClickListener(null);
    detailView = null;
    useView.setOnClickListener(null);
    useView = null;
  }
}
