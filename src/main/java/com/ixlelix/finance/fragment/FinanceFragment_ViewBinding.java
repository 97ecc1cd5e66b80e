/*
 * Wires FinanceFragment to its layout. The constructor looks up each annotated view by id, stores
 * it in the fragment's fields, and attaches one debouncing click listener per sort tab that
 * forwards to onSortClick. The four tab views are kept here so unbind can detach their listeners.
 * unbind then nulls every field it set, and a second call throws because target is already
 * cleared.
 */
package com.ixlelix.finance.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixlelix.finance.R;
import com.ixlelix.finance.view.TopBar;

public class FinanceFragment_ViewBinding implements Unbinder {
  private FinanceFragment target;

  private View sortDefaultView;

  private View sortPeriodsView;

  private View sortReturnView;

  private View sortRemainView;

  @UiThread
  public FinanceFragment_ViewBinding(FinanceFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType and findRequiredView throw if the id is absent from source or the
    // view has the wrong type. The quoted text names the field or method in that error.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    target.textDefault = Utils.findRequiredViewAsType(source, R.id.text_default, "field 'textDefault'", TextView.class);
    target.textRemain = Utils.findRequiredViewAsType(source, R.id.sort_text_remain, "field 'textRemain'", TextView.class);
    target.textReturn = Utils.findRequiredViewAsType(source, R.id.sort_text_return, "field 'textReturn'", TextView.class);
    target.textPeriods = Utils.findRequiredViewAsType(source, R.id.sort_text_periods, "field 'textPeriods'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.sort_default, "method 'onSortClick'");
    sortDefaultView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, so a quick
    // double tap does not toggle the sort twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSortClick(p0);
      }
    });
    // The other three tabs follow the same pattern. All of them share onSortClick, which tells
    // them apart by view id.
    view = Utils.findRequiredView(source, R.id.sort_periods, "method 'onSortClick'");
    sortPeriodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSortClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_return, "method 'onSortClick'");
    sortReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSortClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_remain, "method 'onSortClick'");
    sortRemainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSortClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FinanceFragment target = this.target;
    // target doubles as the bound flag, so null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.textDefault = null;
    target.textRemain = null;
    target.textReturn = null;
    target.textPeriods = null;
    target.refreshLayout = null;
    target.recyclerView = null;

    // Listeners are removed before the references are dropped, so the tab views stop calling into
    // the fragment.
    sortDefaultView.setOnClickListener(null);
    sortDefaultView = null;
    sortPeriodsView.setOnClickListener(null);
    sortPeriodsView = null;
    sortReturnView.setOnClickListener(null);
    sortReturnView = null;
    sortRemainView.setOnClickListener(null);
    sortRemainView = null;
  }
}
