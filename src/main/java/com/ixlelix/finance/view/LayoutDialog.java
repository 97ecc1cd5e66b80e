/*
 * Wraps a plain Dialog whose whole content is the layout resource passed in, set at construction
 * with the given theme.
 */
package com.ixlelix.finance.view;

import android.app.Dialog;
import android.content.Context;

/**
 * 任意布局的dialog
 */
public class LayoutDialog extends Dialog {


    private int layoutId;

    public LayoutDialog(Context context, int theme, int layoutId) {
        super(context, theme);
        this.setContentView(layoutId);
        this.layoutId = layoutId;
    }

}
