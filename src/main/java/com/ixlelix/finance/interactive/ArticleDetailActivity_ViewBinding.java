/*
 * Assigns ArticleDetailActivity's annotated view fields from views found by id and clears them
 * again. The one-argument constructor searches the activity's window decor view, and the
 * two-argument one searches any root it is given. Each lookup fails if the id is absent or the
 * view has another type. unbind works once per instance.
 */
package com.ixlelix.finance.interactive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixlelix.finance.R;
import com.ixlelix.finance.view.TopBar;

public class ArticleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  private ArticleDetailActivity target;

  @UiThread
  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the error raised when the view cannot be found or cast.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
    target.rlText = Utils.findRequiredViewAsType(source, R.id.rl_text, "field 'rlText'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a second unbind throws instead of running again.
    this.target = null;

    target.topBar = null;
    target.etContent = null;
    target.tvNumber = null;
    target.ivShare = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.rlText = null;
  }
}
