/*
 * Connects LoginActivity's view fields to the views in its layout and wires the forgot-password
 * and register clicks to goResetPwd and goRegister. The constructor looks each id up under a
 * source view and assigns the result to the matching field. unbind nulls those fields and detaches
 * the two click listeners, and it may run only once.
 */
package com.ixlelix.finance.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlelix.finance.R;
import com.ixlelix.finance.view.EditView;
import com.ixlelix.finance.view.TopBar;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View forgetView;

  private View registerView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the activity's decor view as the lookup root, so every id must be present in the
    // window's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when an id is missing or its view has the wrong type; the
    // description string names the field in that error.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.pwdLogin = Utils.findRequiredViewAsType(source, R.id.pwdLogin, "field 'pwdLogin'", TextView.class);
    target.codeLogin = Utils.findRequiredViewAsType(source, R.id.codeLogin, "field 'codeLogin'", TextView.class);
    target.phoneView = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'phoneView'", EditView.class);
    target.codeView = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'codeView'", EditView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", TextView.class);
    target.dealTip = Utils.findRequiredViewAsType(source, R.id.deal_tip, "field 'dealTip'", TextView.class);
    target.codeLoginMore = Utils.findRequiredView(source, R.id.more_codeLogin, "field 'codeLoginMore'");
    target.pwdLoginMore = Utils.findRequiredView(source, R.id.more_pwdLogin, "field 'pwdLoginMore'");
    view = Utils.findRequiredView(source, R.id.forgetPwd, "field 'fogetView' and method 'goResetPwd'");
    target.fogetView = Utils.castView(view, R.id.forgetPwd, "field 'fogetView'", TextView.class);
    // The raw view is kept so unbind can remove its click listener later.
    forgetView = view;
    // Butter Knife's debouncing listener drops a second click that arrives before the first has
    // finished being handled, so a fast double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goResetPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "field 'regView' and method 'goRegister'");
    target.regView = Utils.castView(view, R.id.register, "field 'regView'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goRegister();
      }
    });
    target.pwdView = Utils.findRequiredViewAsType(source, R.id.edit_pwd2, "field 'pwdView'", EditView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind call fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.logo = null;
    target.pwdLogin = null;
    target.codeLogin = null;
    target.phoneView = null;
    target.codeView = null;
    target.btn = null;
    target.dealTip = null;
    target.codeLoginMore = null;
    target.pwdLoginMore = null;
    target.fogetView = null;
    target.regView = null;
    target.pwdView = null;

    forgetView.setOnClickListener(null);
    forgetView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
