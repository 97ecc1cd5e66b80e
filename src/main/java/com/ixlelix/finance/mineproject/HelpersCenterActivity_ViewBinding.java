/*
 * ButterKnife view binding for HelpersCenterActivity. The constructors look up each required view
 * by id under the given root and assign it to the matching field of the activity. unbind clears
 * those fields and drops the reference to the activity. A binding can be unbound only once; a
 * second unbind throws.
 */
package com.ixlelix.finance.mineproject;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlelix.finance.R;
import com.ixlelix.finance.view.TopBar;

public class HelpersCenterActivity_ViewBinding implements Unbinder {
  private HelpersCenterActivity target;

  @UiThread
  public HelpersCenterActivity_ViewBinding(HelpersCenterActivity target) {
    // With no root given, the window's decor view is searched, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpersCenterActivity_ViewBinding(HelpersCenterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted field name appears in that error message.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    target.llCall = Utils.findRequiredViewAsType(source, R.id.ll_call, "field 'llCall'", LinearLayout.class);
    target.rlRegistered = Utils.findRequiredViewAsType(source, R.id.rl_registered, "field 'rlRegistered'", RelativeLayout.class);
    target.rlChongzhi = Utils.findRequiredViewAsType(source, R.id.rl_chongzhi, "field 'rlChongzhi'", RelativeLayout.class);
    target.rlBiao = Utils.findRequiredViewAsType(source, R.id.rl_biao, "field 'rlBiao'", RelativeLayout.class);
    target.rlHuikuan = Utils.findRequiredViewAsType(source, R.id.rl_huikuan, "field 'rlHuikuan'", RelativeLayout.class);
    target.rlActivity = Utils.findRequiredViewAsType(source, R.id.rl_activity, "field 'rlActivity'", RelativeLayout.class);
    target.rlZhuanrang = Utils.findRequiredViewAsType(source, R.id.rl_zhuanrang, "field 'rlZhuanrang'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpersCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later call hit the check above.
    this.target = null;

    target.topBar = null;
    target.llCall = null;
    target.rlRegistered = null;
    target.rlChongzhi = null;
    target.rlBiao = null;
    target.rlHuikuan = null;
    target.rlActivity = null;
    target.rlZhuanrang = null;
  }
}
