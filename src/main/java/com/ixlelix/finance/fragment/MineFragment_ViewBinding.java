/*
 * Finds every view the MineFragment uses in the given root view and assigns it to the matching
 * fragment field. The login and register views also get click listeners that call goLogin and
 * goRegister. Those two views are kept in fields of their own so unbind can remove the listeners.
 * unbind nulls every fragment field, detaches both listeners and may run only once. It throws if
 * called again.
 */
package com.ixlelix.finance.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixlelix.finance.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private MineFragment target;

  /**
   * Kept only so unbind can remove the click listener that holds the fragment.
   */
  private View loginButton;

  /**
   * Same role as loginButton, for the register view.
   */
  private View registerButton;

  /**
   * Every lookup is required: a missing id or wrong view type throws, and the quoted field text
   * appears in that message.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.question = Utils.findRequiredViewAsType(source, R.id.questionnaire, "field 'question'", ImageView.class);
    // Both panels are bound as plain View because the fragment only toggles their visibility.
    target.unLoginView = Utils.findRequiredView(source, R.id.view_un_login, "field 'unLoginView'");
    target.loginView = Utils.findRequiredView(source, R.id.view_login, "field 'loginView'");
    target.amountTitle = Utils.findRequiredViewAsType(source, R.id.amount_title, "field 'amountTitle'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.borrow = Utils.findRequiredViewAsType(source, R.id.borrow, "field 'borrow'", TextView.class);
    target.incomeYesterday = Utils.findRequiredViewAsType(source, R.id.income_yesterday, "field 'incomeYesterday'", TextView.class);
    target.incomeTotal = Utils.findRequiredViewAsType(source, R.id.income_total, "field 'incomeTotal'", TextView.class);
    target.charge = Utils.findRequiredViewAsType(source, R.id.charge, "field 'charge'", TextView.class);
    target.withDraw = Utils.findRequiredViewAsType(source, R.id.withdraw, "field 'withDraw'", TextView.class);
    target.amountHistory = Utils.findRequiredViewAsType(source, R.id.amount_history, "field 'amountHistory'", TextView.class);
    target.myIncome = Utils.findRequiredViewAsType(source, R.id.my_income, "field 'myIncome'", TextView.class);
    target.autoBid = Utils.findRequiredViewAsType(source, R.id.auto_bid, "field 'autoBid'", TextView.class);
    target.investment = Utils.findRequiredViewAsType(source, R.id.investment, "field 'investment'", TextView.class);
    target.investmentHistory = Utils.findRequiredViewAsType(source, R.id.investment_history, "field 'investmentHistory'", TextView.class);
    target.amountInfo = Utils.findRequiredViewAsType(source, R.id.amount_info, "field 'amountInfo'", TextView.class);
    target.coin = Utils.findRequiredViewAsType(source, R.id.coin, "field 'coin'", TextView.class);
    target.setting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'setting'", TextView.class);
    target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", TextView.class);
    target.assessment = Utils.findRequiredViewAsType(source, R.id.assessment, "field 'assessment'", TextView.class);
    target.help = Utils.findRequiredViewAsType(source, R.id.help, "field 'help'", TextView.class);
    // The view is looked up once, then cast for the field and reused for the listener, so the
    // field and the listener share one instance.
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'goLogin'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", TextView.class);
    loginButton = view;
    // Butterknife's debouncing listener drops repeated clicks that come in quick succession, so a
    // double tap opens LoginActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'goRegister'");
    target.register = Utils.castView(view, R.id.register, "field 'register'", TextView.class);
    registerButton = view;
    // Same debouncing wiring as the login view, routing clicks to goRegister.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goRegister();
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
    target.redbag = Utils.findRequiredViewAsType(source, R.id.redbag, "field 'redbag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second call finds target null and throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every injected field so the fragment keeps no reference to a destroyed view tree.
    target.question = null;
    target.unLoginView = null;
    target.loginView = null;
    target.amountTitle = null;
    target.amount = null;
    target.borrow = null;
    target.incomeYesterday = null;
    target.incomeTotal = null;
    target.charge = null;
    target.withDraw = null;
    target.amountHistory = null;
    target.myIncome = null;
    target.autoBid = null;
    target.investment = null;
    target.investmentHistory = null;
    target.amountInfo = null;
    target.coin = null;
    target.setting = null;
    target.msg = null;
    target.assessment = null;
    target.help = null;
    target.login = null;
    target.register = null;
    target.refreshLayout = null;
    target.redbag = null;

    // The anonymous listeners capture the fragment, so clearing them stops the views from keeping
    // it reachable. The button fields are nulled afterwards.
    loginButton.setOnClickListener(null);
    loginButton = null;
    registerButton.setOnClickListener(null);
    registerButton = null;
  }
}
