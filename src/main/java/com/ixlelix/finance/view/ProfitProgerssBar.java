/*
 * Builds three children in code; setData colours them and splits the width left after the fixed
 * label between bar and value by weight.
 */
package com.ixlelix.finance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlelix.finance.util2.ScreenUtils;

/**
 * One income bar: a label, a coloured bar taking the given percent of the row beside the label,
 * and the value after the bar in the bar's colour.
 */
public class ProfitProgerssBar extends LinearLayout {

    private TextView label;
    private View bar;
    private TextView value;

    public ProfitProgerssBar(Context context) {
        super(context);
        init();
    }

    public ProfitProgerssBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The label is a fixed 80 dp, while bar and value start with width 0 and no weight, so they
     * take no space until setData.
     */
    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        label = new TextView(getContext());
        addView(label, new LayoutParams(ScreenUtils.dp2px(getContext(), 80), LayoutParams.WRAP_CONTENT));
        bar = new View(getContext());
        addView(bar, new LayoutParams(0, ScreenUtils.dp2px(getContext(), 16)));
        value = new TextView(getContext());
        value.setPadding(ScreenUtils.dp2px(getContext(), 6), 0, 0, 0);
        addView(value, new LayoutParams(0, LayoutParams.WRAP_CONTENT));
    }

    /**
     * percent is meant to lie from 0 to 100: with 30 the bar gets 30 and the value 70 weight parts
     * of the remaining width, so the value text starts right where the bar ends.
     */
    public void setData(String labelText, String valueText, int percent, int color) {
        label.setText(labelText);
        value.setText(valueText);
        value.setTextColor(color);
        bar.setBackgroundColor(color);
        ((LayoutParams) bar.getLayoutParams()).weight = percent;
        ((LayoutParams) value.getLayoutParams()).weight = 100 - percent;
        // Changing weights inside the existing LayoutParams does not start a layout pass by
        // itself, so one is requested here.
        requestLayout();
    }
}
