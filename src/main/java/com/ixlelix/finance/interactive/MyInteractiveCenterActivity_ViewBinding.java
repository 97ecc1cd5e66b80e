/*
 * Assigns MyInteractiveCenterActivity's top bar, list and refresh layout from views found by id
 * and clears them on unbind. Without a root view the activity's window decor view is searched. A
 * missing id or a wrong view type makes the lookup throw. After one unbind, target is null and any
 * further call throws.
 */
package com.ixlelix.finance.interactive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixlelix.finance.R;
import com.ixlelix.finance.view.TopBar;

public class MyInteractiveCenterActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; a null here makes a repeat call throw.
   */
  private MyInteractiveCenterActivity target;

  @UiThread
  public MyInteractiveCenterActivity_ViewBinding(MyInteractiveCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInteractiveCenterActivity_ViewBinding(MyInteractiveCenterActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInteractiveCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so the guard above catches a second call.
    this.target = null;

    target.topBar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
