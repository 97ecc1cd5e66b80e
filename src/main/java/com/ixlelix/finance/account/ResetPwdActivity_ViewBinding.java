/*
 * Binds ResetPwdActivity's four view fields to views found by id and clears them on unbind, under
 * ButterKnife's Unbinder contract.
 */
package com.ixlelix.finance.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlelix.finance.R;
import com.ixlelix.finance.view.EditView;
import com.ixlelix.finance.view.TopBar;

public class ResetPwdActivity_ViewBinding implements Unbinder {
  private ResetPwdActivity target;

  @UiThread
  public ResetPwdActivity_ViewBinding(ResetPwdActivity target) {
    // Searches the whole window decor view, so the activity's content must already be set or the
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPwdActivity_ViewBinding(ResetPwdActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    target.pwdView = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'pwdView'", EditView.class);
    target.pwdAgainView = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'pwdAgainView'", EditView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind throw instead of silently doing
    // nothing.
    this.target = null;

    target.topBar = null;
    target.pwdView = null;
    target.pwdAgainView = null;
    target.btn = null;
  }
}
