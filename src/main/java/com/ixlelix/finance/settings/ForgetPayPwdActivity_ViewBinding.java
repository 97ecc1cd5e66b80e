/*
 * Fills ForgetPayPwdActivity's five view fields by id from the view tree, searching the decor view
 * when only the activity is passed. unbind nulls those fields and the target. No click listeners
 * are set here, because the activity attaches its own in initView.
 */
package com.ixlelix.finance.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlelix.finance.R;
import com.ixlelix.finance.view.TopBar;

public class ForgetPayPwdActivity_ViewBinding implements Unbinder {
  private ForgetPayPwdActivity target;

  @UiThread
  public ForgetPayPwdActivity_ViewBinding(ForgetPayPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPayPwdActivity_ViewBinding(ForgetPayPwdActivity target, View source) {
    this.target = target;

    // Each call throws, naming the field, when its id is absent or the view has a different type.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.codeView = Utils.findRequiredViewAsType(source, R.id.codeView, "field 'codeView'", EditText.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPayPwdActivity target = this.target;
    // This null check makes a second unbind throw rather than pass unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topBar = null;
    target.tvPhone = null;
    target.codeView = null;
    target.tvCode = null;
    target.next = null;

    this.target = null;
  }
}
