/*
 * Binds BindEmailResultActivity's tvTime to the view with the tv_time id, searching the decor view
 * when only the activity is given. unbind clears that field and the target, and throws if it is
 * called a second time.
 */
package com.ixlelix.finance.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlelix.finance.R;

public class BindEmailResultActivity_ViewBinding implements Unbinder {
  private BindEmailResultActivity target;

  @UiThread
  public BindEmailResultActivity_ViewBinding(BindEmailResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindEmailResultActivity_ViewBinding(BindEmailResultActivity target, View source) {
    this.target = target;

    // A missing or wrongly typed view fails here, with a message that names tvTime.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindEmailResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTime = null;

    this.target = null;
  }
}
