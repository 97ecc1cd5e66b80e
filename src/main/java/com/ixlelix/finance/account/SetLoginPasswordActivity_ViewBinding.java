/*
 * Binds SetLoginPasswordActivity's fields and routes clicks on the btn view to onLogin, then
 * undoes both on unbind via ButterKnife's Unbinder.
 */
package com.ixlelix.finance.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlelix.finance.R;
import com.ixlelix.finance.view.EditView;
import com.ixlelix.finance.view.TopBar;

public class SetLoginPasswordActivity_ViewBinding implements Unbinder {
  private SetLoginPasswordActivity target;

  private View btnView;

  @UiThread
  public SetLoginPasswordActivity_ViewBinding(SetLoginPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetLoginPasswordActivity_ViewBinding(final SetLoginPasswordActivity target,
      View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    target.pwdfirst = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'pwdfirst'", EditView.class);
    target.pwdagain = Utils.findRequiredViewAsType(source, R.id.edit_pwd_again, "field 'pwdagain'", EditView.class);
    View view;
    // One lookup serves both the field and the click handler; the view is kept in btnView so
    // unbind can detach the listener later.
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onLogin'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", TextView.class);
    btnView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread runs its
    // posted re-enable step, so a fast double tap calls onLogin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetLoginPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.pwdfirst = null;
    target.pwdagain = null;
    target.btn = null;

    // Removing the listener drops the view's hold on the anonymous listener, which captures the
    // activity.
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
