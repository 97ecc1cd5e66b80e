/*
 * A title bar that inflates view_top into itself and offers chained setters for the title text, a
 * back icon, a right-hand text and a right-hand image. Every constructor runs init, which inflates
 * the layout, binds the four child views through ButterKnife and makes the back icon finish the
 * hosting Activity by default. Setters that attach a listener also make their view visible.
 */
package com.ixlelix.finance.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlelix.finance.R;

/**
 * 顶部标题栏
 */
public class TopBar extends FrameLayout {

  public TopBar(@NonNull Context context) {
    super(context);
    init();
  }

  public TopBar(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public TopBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  /**
   * Filled by ButterKnife.bind in init; null until then.
   */
  @BindView(R.id.text)
  TextView textView;
  @BindView(R.id.back)
  ImageView backView;//返回按钮
  @BindView(R.id.rightImg)
  TextView rightView;
  @BindView(R.id.iv_right)
  ImageView ivRight;

  private void init() {
    // Inflation must come before ButterKnife.bind, since the binding looks these ids up among the
    // children added here.
    LayoutInflater.from(getContext()).inflate(R.layout.view_top, this, true);
    ButterKnife.bind(this);
    // The default back action casts the context to Activity, so the bar needs an Activity context
    // unless setBackClickListener replaces this listener.
    backView.setOnClickListener(v -> ((Activity) getContext()).finish());

  }

  public TopBar setBackClickListener(View.OnClickListener listener) {
    backView.setOnClickListener(listener);
    backView.setVisibility(VISIBLE);
    return this;
  }

  public TopBar setRightClickListener(View.OnClickListener listener) {
    rightView.setOnClickListener(listener);
    rightView.setVisibility(VISIBLE);
    return this;
  }

  public TopBar setBackVisibility(int visibility) {
    backView.setVisibility(visibility);
    return this;
  }

  public TopBar setRightVisibility(int visibility) {
    rightView.setVisibility(visibility);
    return this;
  }

  public TopBar setTitle(String text) {
    textView.setText(text);
    return this;
  }

  public TopBar setTitle(int textId) {
    textView.setText(textId);
    return this;
  }

  public TopBar setRightText(int textId) {
    rightView.setText(textId);
    return this;
  }

  public TopBar setRightImage(int visibility, int imageId) {
    ivRight.setVisibility(visibility);
    ivRight.setImageResource(imageId);
    return this;
  }

  public TopBar setRightImageClickListener(View.OnClickListener listener) {
    ivRight.setVisibility(VISIBLE);
    ivRight.setOnClickListener(listener);
    return this;
  }

}
