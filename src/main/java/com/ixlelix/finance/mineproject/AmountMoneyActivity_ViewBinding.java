/*
 * Connects AmountMoneyActivity's annotated fields and click methods to views in its layout, and
 * undoes that on unbind. The one-argument constructor searches the activity's decor view, so the
 * content view must already be set when it runs. Every lookup is required: a missing id or a view
 * of the wrong type throws, and the message names the field or method. The two clickable views are
 * kept in fields so that unbind can detach their listeners.
 */
package com.ixlelix.finance.mineproject;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlelix.finance.R;
import com.ixlelix.finance.view.TopBar;

public class AmountMoneyActivity_ViewBinding implements Unbinder {
  private AmountMoneyActivity target;

  private View topUpView;

  private View payView;

  @UiThread
  public AmountMoneyActivity_ViewBinding(AmountMoneyActivity target) {
    // The decor view is the root of the whole window, so any id in the activity's content can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AmountMoneyActivity_ViewBinding(final AmountMoneyActivity target, View source) {
    this.target = target;

    View view;
    // If the id is absent or the view is not a TopBar, this throws and the quoted text names the
    // field that failed.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvYishou = Utils.findRequiredViewAsType(source, R.id.tv_yishou, "field 'tvYishou'", TextView.class);
    target.tvInsert = Utils.findRequiredViewAsType(source, R.id.tv_insert, "field 'tvInsert'", TextView.class);
    target.tvDaishou = Utils.findRequiredViewAsType(source, R.id.tv_daishou, "field 'tvDaishou'", TextView.class);
    target.tvDaishouInsert = Utils.findRequiredViewAsType(source, R.id.tv_daishou_insert, "field 'tvDaishouInsert'", TextView.class);
    // The lookup text names the handler method rather than a field, so an error message points at
    // topClick.
    view = Utils.findRequiredView(source, R.id.tv_top_up, "method 'topClick'");
    topUpView = view;
    // DebouncingOnClickListener filters rapid repeat taps, so a quick double tap does not open
    // ChargeActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.topClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'onPay'");
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AmountMoneyActivity target = this.target;
    // target is cleared before anything else, so a second call to unbind throws here instead of
    // touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.tvAccount = null;
    target.tvBalance = null;
    target.tvTotal = null;
    target.tvYishou = null;
    target.tvInsert = null;
    target.tvDaishou = null;
    target.tvDaishouInsert = null;

    // Removing the listeners matters because each one holds a reference to target; nulling the
    // view fields also releases the views themselves.
    topUpView.setOnClickListener(null);
    topUpView = null;
    payView.setOnClickListener(null);
    payView = null;
  }
}
