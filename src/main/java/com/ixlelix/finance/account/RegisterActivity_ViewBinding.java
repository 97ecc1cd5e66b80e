/*
 * Assigns RegisterActivity's six view fields from its layout, looking each id up under the source
 * view, and nulls them again in unbind. No click listeners are attached here; the activity wires
 * its own in initView.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the activity's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    target.phoneView = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'phoneView'", EditView.class);
    target.pwdView = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'pwdView'", EditView.class);
    target.codeView = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'codeView'", EditView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", TextView.class);
    target.dealTip = Utils.findRequiredViewAsType(source, R.id.deal_tip, "field 'dealTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind call fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.phoneView = null;
    target.pwdView = null;
    target.codeView = null;
    target.btn = null;
    target.dealTip = null;
  }
}
