/*
 * Binds ForgetPwdActivity's four view fields to their layout ids and releases them again. The
 * one-argument constructor looks views up in the activity's decor view; unbind() nulls each field
 * and may be called only once.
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

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up the id under source and casts it, failing with the quoted
    // field name if the view is absent or of another type.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    target.phoneView = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'phoneView'", EditView.class);
    target.codeView = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'codeView'", EditView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // A second unbind finds target already null and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.phoneView = null;
    target.codeView = null;
    target.btn = null;
  }
}
