/*
 * Connects WithdrawalSucessActivity to its layout. The constructors fill topBar and tvType from
 * required views and attach a debounced click listener to the next view, which calls onFinish.
 * unbind works only once; it clears the fields and detaches that listener.
 */
package com.ixlelix.finance.charge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlelix.finance.R;
import com.ixlelix.finance.view.TopBar;

public class WithdrawalSucessActivity_ViewBinding implements Unbinder {
  private WithdrawalSucessActivity target;

  private View nextView;

  @UiThread
  public WithdrawalSucessActivity_ViewBinding(WithdrawalSucessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawalSucessActivity_ViewBinding(final WithdrawalSucessActivity target, View source) {
    this.target = target;

    View view;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onFinish'");
    // The view is kept so unbind can remove its listener, since that listener holds a reference to
    // the activity.
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFinish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawalSucessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.tvType = null;

    // Once the listener is removed, a click on the view no longer reaches onFinish on the unbound
    // activity.
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
