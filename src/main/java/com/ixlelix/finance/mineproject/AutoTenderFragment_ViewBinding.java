/*
 * Looks up each of AutoTenderFragment's nine annotated views inside the root view it is given,
 * assigns them to the fragment's fields, and nulls them again on unbind. There is only a
 * constructor that takes an explicit source, so the caller must pass the fragment's inflated view.
 * Click handling is set up in the fragment itself, so this class stores no views and clears no
 * listeners.
 */
package com.ixlelix.finance.mineproject;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlelix.finance.R;

public class AutoTenderFragment_ViewBinding implements Unbinder {
  private AutoTenderFragment target;

  @UiThread
  public AutoTenderFragment_ViewBinding(AutoTenderFragment target, View source) {
    this.target = target;

    // Each lookup is required; a missing id or a mismatched type throws, and the quoted text names
    // the field.
    target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.llChooseTime = Utils.findRequiredViewAsType(source, R.id.ll_choose_time, "field 'llChooseTime'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivAuto = Utils.findRequiredViewAsType(source, R.id.iv_auto, "field 'ivAuto'", ImageView.class);
    target.etHigh = Utils.findRequiredViewAsType(source, R.id.et_high, "field 'etHigh'", EditText.class);
    target.etLow = Utils.findRequiredViewAsType(source, R.id.et_low, "field 'etLow'", EditText.class);
    target.ivViturl = Utils.findRequiredViewAsType(source, R.id.iv_viturl, "field 'ivViturl'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoTenderFragment target = this.target;
    // target is nulled on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the fragment's references to views that belonged to the released
    // layout.
    target.llAll = null;
    target.tvSave = null;
    target.tvCancel = null;
    target.llChooseTime = null;
    target.tvTime = null;
    target.ivAuto = null;
    target.etHigh = null;
    target.etLow = null;
    target.ivViturl = null;
  }
}
