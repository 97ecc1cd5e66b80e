/*
 * Wires ChangePayPwdActivity's topBar, three password fields and confirm view from the view tree,
 * and sends debounced taps on the confirm view to sure. sureView holds the raw view so unbind can
 * remove the click listener after clearing the activity fields. Clearing target makes a repeated
 * unbind throw.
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

public class ChangePayPwdActivity_ViewBinding implements Unbinder {
  private ChangePayPwdActivity target;

  private View sureView;

  @UiThread
  public ChangePayPwdActivity_ViewBinding(ChangePayPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePayPwdActivity_ViewBinding(final ChangePayPwdActivity target, View source) {
    this.target = target;

    View view;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_firsr_pwd, "field 'etOldPwd'", EditText.class);
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
    target.etAgainPwd = Utils.findRequiredViewAsType(source, R.id.et_again_pwd, "field 'etAgainPwd'", EditText.class);
    // The sure view is looked up once as a plain View and then cast to TextView for tvSure, so a
    // wrong type fails with a message that names that field.
    view = Utils.findRequiredView(source, R.id.sure, "field 'tvSure' and method 'sure'");
    target.tvSure = Utils.castView(view, R.id.sure, "field 'tvSure'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sure();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePayPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topBar = null;
    target.etOldPwd = null;
    target.etNewPwd = null;
    target.etAgainPwd = null;
    target.tvSure = null;

    // Removing the listener keeps a queued tap from calling sure on an activity whose fields are
    // already null.
    sureView.setOnClickListener(null);
    sureView = null;

    this.target = null;
  }
}
