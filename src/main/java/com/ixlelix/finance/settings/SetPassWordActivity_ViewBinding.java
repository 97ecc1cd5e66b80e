/*
 * Connects a SetPassWordActivity to its top bar and to the two tappable views that lead to the
 * change and forget screens. Each view gets a debounced listener that calls the matching activity
 * method. The views are kept in fields only so unbind can detach the listeners, because the
 * activity holds no fields for them.
 */
package com.ixlelix.finance.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlelix.finance.R;
import com.ixlelix.finance.view.TopBar;

public class SetPassWordActivity_ViewBinding implements Unbinder {
  private SetPassWordActivity target;

  private View remberView;

  private View forgetView;

  @UiThread
  public SetPassWordActivity_ViewBinding(SetPassWordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPassWordActivity_ViewBinding(final SetPassWordActivity target, View source) {
    this.target = target;

    View view;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    // The description names only a method, because tv_rember is needed for its click and has no
    // activity field.
    view = Utils.findRequiredView(source, R.id.tv_rember, "method 'changeRember'");
    // Without this reference unbind could not reach the view to remove its listener.
    remberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeRember();
      }
    });
    // The local variable is reused for the second view after the first listener is attached.
    view = Utils.findRequiredView(source, R.id.tv_forget, "method 'changeForget'");
    forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeForget();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPassWordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;

    // Both listeners are removed, so taps after unbind no longer reach the activity.
    remberView.setOnClickListener(null);
    remberView = null;
    forgetView.setOnClickListener(null);
    forgetView = null;
  }
}
