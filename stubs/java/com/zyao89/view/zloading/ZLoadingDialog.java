package com.zyao89.view.zloading;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for ZLoading's dialog (the library is not served here), written from this project's
 * callers: a plain loading dialog, a spinner in the loading colour over the hint text.
 */
public class ZLoadingDialog {
    private final Context mContext;
    private int mLoadingColor = Color.GRAY;
    private String mHintText;
    private float mHintTextSize = 14;
    private int mHintTextColor = Color.GRAY;
    private Dialog mDialog;

    public ZLoadingDialog(Context context) {
        mContext = context;
    }

    /** Every kind shows the same spinner here. */
    public ZLoadingDialog setLoadingBuilder(Z_TYPE type) {
        // The type is ignored here; the library draws a different animation for each Z_TYPE, while
        // show in this stub always builds a plain ProgressBar.
        return this;
    }

    public ZLoadingDialog setLoadingColor(int color) {
        mLoadingColor = color;
        return this;
    }

    public ZLoadingDialog setHintText(String text) {
        mHintText = text;
        return this;
    }

    /** In sp. */
    public ZLoadingDialog setHintTextSize(float size) {
        mHintTextSize = size;
        return this;
    }

    public ZLoadingDialog setHintTextColor(int color) {
        mHintTextColor = color;
        return this;
    }

    public void show() {
        int padding = (int) (24 * mContext.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        ProgressBar spinner = new ProgressBar(mContext);
        spinner.setIndeterminateTintList(ColorStateList.valueOf(mLoadingColor));
        content.addView(spinner);
        TextView hint = new TextView(mContext);
        hint.setText(mHintText);
        hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, mHintTextSize);
        hint.setTextColor(mHintTextColor);
        content.addView(hint);
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(content);
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
