/*
 * Connects TenderRecordFragment's refresh layout and list fields to views found in the given root,
 * and clears them on unbind. The constructor fails if either required view is missing or of
 * another type; calling unbind a second time throws IllegalStateException.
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

public class TenderRecordFragment_ViewBinding implements Unbinder {
  private TenderRecordFragment target;

  @UiThread
  public TenderRecordFragment_ViewBinding(TenderRecordFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TenderRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind hits the check above.
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
