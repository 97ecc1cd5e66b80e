/*
 * Builds an input row in code: an EditText filling the width and a TextView on the right. Four
 * standard layout attributes configure them, and then chainable setters forward straight to the
 * two children.
 */
package com.ixlelix.finance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlelix.finance.R;

/**
 * 输入框: 一个带提示的EditText, 右侧可有文字或图标, 可点击
 * 布局里的 android:hint, android:inputType, android:maxLength 给输入框, android:text 给右侧文字
 */
public class EditView extends LinearLayout {

    private EditText editText;
    private TextView rightView;

    public EditView(Context context) {
        this(context, null);
    }

    public EditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The background is removed so the row's own background shows through, and single-line
        // mode keeps the input on one line.
        editText = new EditText(context);
        editText.setBackground(null);
        editText.setSingleLine();
        editText.setTextSize(15);
        // Width 0 with weight 1 makes the field take all the width the right view leaves.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightView = new TextView(context);
        rightView.setTextColor(getResources().getColor(R.color.enable));
        // The padding is in raw pixels, so the tap area changes with screen density.
        rightView.setPadding(20, 10, 20, 10);
        addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The values are read by their place in this array (0 text, 1 hint, 2 maxLength, 3
        // inputType); obtainStyledAttributes needs the ids in ascending order, which this order
        // keeps, so a new attribute must go in its sorted place.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text,
                android.R.attr.hint, android.R.attr.maxLength, android.R.attr.inputType});
        rightView.setText(a.getText(0));
        editText.setHint(a.getText(1));
        // The hasValue checks keep an absent attribute from applying a length limit of 0 or input
        // type 0.
        if (a.hasValue(2)) setMaxLength(a.getInt(2, 0));
        if (a.hasValue(3)) setInputType(a.getInt(3, 0));
        a.recycle();
    }

    public EditView setHint(int resId) {
        editText.setHint(resId);
        return this;
    }

    public EditView setMaxLength(int length) {
        // Replaces every filter on the field, not just an earlier length limit.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        return this;
    }

    public EditView setOnRightClickListener(OnClickListener listener) {
        rightView.setOnClickListener(listener);
        return this;
    }

    public EditView setRightText(String text) {
        rightView.setText(text);
        return this;
    }

    public String getRightText() {
        return rightView.getText().toString();
    }

    public EditView setRightDrawable(int resId) {
        // The icon is drawn at the right end of the right TextView, after its text.
        rightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        return this;
    }

    public EditView setInputType(int type) {
        editText.setInputType(type);
        return this;
    }

    public EditView setText(String text) {
        editText.setText(text);
        return this;
    }

    public Editable getText() {
        // Returns the field's live Editable, so later typing changes the returned object.
        return editText.getText();
    }

    public EditView addTextWatcher(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
        return this;
    }
}
