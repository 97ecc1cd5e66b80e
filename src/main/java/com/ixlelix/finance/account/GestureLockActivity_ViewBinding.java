/*
 * Binds GestureLockActivity's four view fields, including the library GestureLockView, to layout
 * ids and clears them on unbind. When no source view is given the lookup searches the decor view,
 * so the layout must already be set before binding.
 */
package com.ixlelix.finance.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wangnan.library.GestureLockView;
import com.ixlelix.finance.R;
import com.ixlelix.finance.view.TopBar;

public class GestureLockActivity_ViewBinding implements Unbinder {
  private GestureLockActivity target;

  @UiThread
  public GestureLockActivity_ViewBinding(GestureLockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GestureLockActivity_ViewBinding(GestureLockActivity target, View source) {
    this.target = target;

    target.tipView = Utils.findRequiredViewAsType(source, R.id.text_retry, "field 'tipView'", TextView.class);
    // The declared class must match the layout's widget, or the lookup fails with the quoted field
    // name.
    target.gestureLockView = Utils.findRequiredViewAsType(source, R.id.gestureView, "field 'gestureLockView'", GestureLockView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    target.forgetView = Utils.findRequiredViewAsType(source, R.id.forgetPwd, "field 'forgetView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GestureLockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call hits the check above.
    this.target = null;

    target.tipView = null;
    target.gestureLockView = null;
    target.topBar = null;
    target.forgetView = null;
  }
}
