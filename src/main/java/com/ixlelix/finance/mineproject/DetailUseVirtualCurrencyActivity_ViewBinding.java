/*
 * Binds DetailUseVirtualCurrencyActivity's three annotated views by id, either from the activity's
 * decor view or from a root view passed in, and clears them on unbind. Each lookup is required, so
 * a missing id or a wrong type throws with the field's name. Because the first unbind nulls
 * target, a second call throws IllegalStateException.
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

public class DetailUseVirtualCurrencyActivity_ViewBinding implements Unbinder {
  private DetailUseVirtualCurrencyActivity target;

  @UiThread
  public DetailUseVirtualCurrencyActivity_ViewBinding(DetailUseVirtualCurrencyActivity target) {
    // The decor view is the window's root, so the content view must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailUseVirtualCurrencyActivity_ViewBinding(DetailUseVirtualCurrencyActivity target,
      View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailUseVirtualCurrencyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
