/*
 * Connects a ResetLoginPwdActivity to the views in a view tree and disconnects it again. The
 * constructor looks up the top bar, the three password EditTexts and the button by id and stores
 * them in the activity's fields. It also sends debounced button clicks to onBtnClick. unbind may
 * run only once: it nulls those fields and detaches the click listener.
 */
package com.ixlelix.finance.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlelix.finance.R;
import com.ixlelix.finance.view.TopBar;

public class ResetLoginPwdActivity_ViewBinding implements Unbinder {
  private ResetLoginPwdActivity target;

  /**
   * Kept so that unbind can still detach the listener after the activity's btn field has been set
   * to null.
   */
  private View btnView;

  @UiThread
  public ResetLoginPwdActivity_ViewBinding(ResetLoginPwdActivity target) {
    // The window's decor view is the root, so every id is searched for across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetLoginPwdActivity_ViewBinding(final ResetLoginPwdActivity target, View source) {
    this.target = target;

    View view;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    target.firstView = Utils.findRequiredViewAsType(source, R.id.pwd_first, "field 'firstView'", EditText.class);
    target.secondView = Utils.findRequiredViewAsType(source, R.id.pwd_second, "field 'secondView'", EditText.class);
    target.oldView = Utils.findRequiredViewAsType(source, R.id.pwd_old, "field 'oldView'", EditText.class);
    // This one lookup serves both the btn field and the click listener, and the description string
    // names both for the error message.
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onBtnClick'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", TextView.class);
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetLoginPwdActivity target = this.target;
    // A second unbind call fails here instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.firstView = null;
    target.secondView = null;
    target.oldView = null;
    target.btn = null;

    btnView.setOnClickListener(null);
    btnView = null;
  }
}
