/*
 * Binds the views of a MoneyChargeActivity to its fields. The constructors look up each view by id
 * under a root view and store it in the activity, and unbind later clears those fields, once only.
 * Construction must happen after the activity's layout is set, because every lookup is required
 * and fails if an id is missing or has the wrong type.
 */
package com.ixlelix.finance.charge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlelix.finance.R;
import com.ixlelix.finance.view.TopBar;

public class MoneyChargeActivity_ViewBinding implements Unbinder {
  private MoneyChargeActivity target;

  @UiThread
  public MoneyChargeActivity_ViewBinding(MoneyChargeActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoneyChargeActivity_ViewBinding(MoneyChargeActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    target.tvSpareMoney = Utils.findRequiredViewAsType(source, R.id.tv_spare_money, "field 'tvSpareMoney'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.tvAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'tvAllMoney'", TextView.class);
    target.tvFactMoney = Utils.findRequiredViewAsType(source, R.id.tv_fact_money, "field 'tvFactMoney'", TextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.tvChoose = Utils.findRequiredViewAsType(source, R.id.tv_choose, "field 'tvChoose'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyChargeActivity target = this.target;
    // A second unbind call fails here, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.tvSpareMoney = null;
    target.etMoney = null;
    target.tvAllMoney = null;
    target.tvFactMoney = null;
    target.tvNext = null;
    target.tvChoose = null;
  }
}
