/*
 * Fills BindEmailActivity's view fields from the view tree and routes taps on the btn view to
 * submit through a DebouncingOnClickListener. btnView keeps the tapped view so unbind can detach
 * the listener after the activity fields are nulled. unbind then clears target, so a second call
 * throws.
 */
package com.ixlelix.finance.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlelix.finance.R;
import com.ixlelix.finance.view.TopBar;

public class BindEmailActivity_ViewBinding implements Unbinder {
  private BindEmailActivity target;

  private View btnView;

  @UiThread
  public BindEmailActivity_ViewBinding(BindEmailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindEmailActivity_ViewBinding(final BindEmailActivity target, View source) {
    this.target = target;

    View view;
    target.emailView = Utils.findRequiredViewAsType(source, R.id.email, "field 'emailView'", EditText.class);
    // A single lookup serves both the field and the click handler, which is why its error message
    // names both.
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'submit'");
    target.btn = view;
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindEmailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.emailView = null;
    target.btn = null;
    target.topBar = null;

    // Detaching the listener stops a late tap from calling submit on an activity whose fields are
    // already null.
    btnView.setOnClickListener(null);
    btnView = null;

    this.target = null;
  }
}
