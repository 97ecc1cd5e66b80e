/*
 * Looks up the fourteen views that FirstPageFragment declares with BindView and assigns them to
 * its fields. It attaches no listeners; the fragment sets those in initData. unbind nulls the same
 * fields and clears target, so a second call throws IllegalStateException.
 */
package com.ixlelix.finance.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlelix.finance.R;
import com.ixlelix.finance.view.ImageCycleView;

public class FirstPageFragment_ViewBinding implements Unbinder {
  private FirstPageFragment target;

  @UiThread
  public FirstPageFragment_ViewBinding(FirstPageFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is of the wrong type, so a
    // layout missing one of these ids fails here and not later on a null field.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ImageCycleView.class);
    target.textswitch = Utils.findRequiredViewAsType(source, R.id.textswitch, "field 'textswitch'", TextSwitcher.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.rate = Utils.findRequiredViewAsType(source, R.id.rate, "field 'rate'", TextView.class);
    target.ivDetail = Utils.findRequiredViewAsType(source, R.id.iv_detail, "field 'ivDetail'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.tvGuide = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'tvGuide'", TextView.class);
    target.tvAbout = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'tvAbout'", TextView.class);
    target.tvCricle = Utils.findRequiredViewAsType(source, R.id.tv_cricle, "field 'tvCricle'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.rl1 = Utils.findRequiredViewAsType(source, R.id.rl1, "field 'rl1'", RelativeLayout.class);
    target.rl2 = Utils.findRequiredViewAsType(source, R.id.rl2, "field 'rl2'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstPageFragment target = this.target;
    // target doubles as the bound flag, so null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the fragment's onResume and onPause skip banner through their null
    // checks.
    target.banner = null;
    target.textswitch = null;
    target.recyclerView = null;
    target.scrollView = null;
    target.rate = null;
    target.ivDetail = null;
    target.tvContent = null;
    target.tvMore = null;
    target.tvGuide = null;
    target.tvAbout = null;
    target.tvCricle = null;
    target.iv = null;
    target.rl1 = null;
    target.rl2 = null;
  }
}
