/*
 * Connects a SetPwdSucessActivity to its top bar and bind-card text view. It attaches no
 * listeners, so unbind only nulls the two fields and throws on a second call.
 */
package com.ixlelix.finance.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlelix.finance.R;
import com.ixlelix.finance.view.TopBar;

public class SetPwdSucessActivity_ViewBinding implements Unbinder {
  private SetPwdSucessActivity target;

  @UiThread
  public SetPwdSucessActivity_ViewBinding(SetPwdSucessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPwdSucessActivity_ViewBinding(SetPwdSucessActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    // The click on this view is set by the activity itself, so no listener is attached here.
    target.tvBindCard = Utils.findRequiredViewAsType(source, R.id.tv_bind_card, "field 'tvBindCard'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPwdSucessActivity target = this.target;
    // Clearing target before nulling the fields means a repeated unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.tvBindCard = null;
  }
}
