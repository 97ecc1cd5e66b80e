/*
 * Connects a PayActivity to its inflated views and undoes that connection. The constructor looks
 * up each required view by id, stores it in the activity's fields, and attaches debounced click
 * listeners that call onPayClick and onProtocolClick. unbind clears those fields and listeners.
 * The views holding listeners are kept in private fields so unbind can detach them after the
 * activity's references are gone. The binding must be created after the activity's layout is in
 * place, and unbind may run only once; a second call throws IllegalStateException.
 */
package com.ixlelix.finance.subject;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlelix.finance.R;
import com.ixlelix.finance.view.TopBar;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  private View protocolView;

  private View btnView;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // Searches the window's whole decor view, so any id in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'name'", TextView.class);
    target.lilv = Utils.findRequiredViewAsType(source, R.id.annualized_return, "field 'lilv'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.shouYi = Utils.findRequiredViewAsType(source, R.id.shouyi, "field 'shouYi'", TextView.class);
    target.yue = Utils.findRequiredViewAsType(source, R.id.yue, "field 'yue'", TextView.class);
    target.coin = Utils.findRequiredViewAsType(source, R.id.coin, "field 'coin'", TextView.class);
    target.pay = Utils.findRequiredViewAsType(source, R.id.pay, "field 'pay'", TextView.class);
    target.ivOpen = Utils.findRequiredViewAsType(source, R.id.iv_open, "field 'ivOpen'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onPayClick'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", TextView.class);
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayClick();
      }
    });
    target.rlPay = Utils.findRequiredViewAsType(source, R.id.rl_pay, "field 'rlPay'", RelativeLayout.class);
    target.tvChoose = Utils.findRequiredViewAsType(source, R.id.tv_choose, "field 'tvChoose'", TextView.class);
    // The protocol view gets only a click handler and no activity field, so its View is kept
    // solely for unbind.
    view = Utils.findRequiredView(source, R.id.protocol, "method 'onProtocolClick'");
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProtocolClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail fast at the check above instead of
    // touching a detached activity.
    this.target = null;

    target.topBar = null;
    target.name = null;
    target.lilv = null;
    target.duration = null;
    target.amount = null;
    target.shouYi = null;
    target.yue = null;
    target.coin = null;
    target.pay = null;
    target.ivOpen = null;
    target.btn = null;
    target.rlPay = null;
    target.tvChoose = null;

    btnView.setOnClickListener(null);
    btnView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;
  }
}
