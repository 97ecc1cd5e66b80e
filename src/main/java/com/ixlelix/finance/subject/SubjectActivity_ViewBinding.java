/*
 * Connects a SubjectActivity to its views and undoes that connection. The constructor resolves
 * each required id from the given root, assigns the activity's fields, and routes debounced clicks
 * on btn to btnClick. unbind nulls those fields and removes the listener. btn is the only view
 * with a handler, so only it is kept in a private field for unbind. The layout must already be
 * set, because a missing or wrongly typed view throws during binding, and unbind may run only
 * once; a repeated call throws IllegalStateException.
 */
package com.ixlelix.finance.subject;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlelix.finance.R;
import com.ixlelix.finance.view.TopBar;
import com.ixlelix.finance.view.pullToLoadMore.MyWebView;

public class SubjectActivity_ViewBinding implements Unbinder {
  private SubjectActivity target;

  private View btnView;

  @UiThread
  public SubjectActivity_ViewBinding(SubjectActivity target) {
    // Uses the window's decor view as the root, covering the whole content tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubjectActivity_ViewBinding(final SubjectActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, hence the combined description used
    // in a not-found error.
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'btnClick'");
    // castView checks that the found view is a TextView before assigning it.
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", TextView.class);
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick();
      }
    });
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.rate = Utils.findRequiredViewAsType(source, R.id.rate, "field 'rate'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.progressText = Utils.findRequiredViewAsType(source, R.id.progress_text, "field 'progressText'", TextView.class);
    target.remain = Utils.findRequiredViewAsType(source, R.id.remain, "field 'remain'", TextView.class);
    target.repayment = Utils.findRequiredViewAsType(source, R.id.repayment, "field 'repayment'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.productType = Utils.findRequiredViewAsType(source, R.id.product_type, "field 'productType'", TextView.class);
    target.secureRate = Utils.findRequiredViewAsType(source, R.id.product_secure_rate, "field 'secureRate'", ImageView.class);
    target.returnTime = Utils.findRequiredViewAsType(source, R.id.return_time, "field 'returnTime'", TextView.class);
    // The view is cast to MyWebView, so the element with this id has to be a MyWebView or a
    // subclass of it.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", MyWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before its fields, so a second call stops at the check above.
    this.target = null;

    target.btn = null;
    target.topBar = null;
    target.name = null;
    target.rate = null;
    target.progressBar = null;
    target.progressText = null;
    target.remain = null;
    target.repayment = null;
    target.duration = null;
    target.productName = null;
    target.productType = null;
    target.secureRate = null;
    target.returnTime = null;
    target.webView = null;

    btnView.setOnClickListener(null);
    btnView = null;
  }
}
