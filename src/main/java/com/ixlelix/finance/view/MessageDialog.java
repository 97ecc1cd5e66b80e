/*
 * Builds a custom alert with a title, an optional message and a row of buttons, through chained
 * setters that each return the same instance. The constructor shows the dialog at once and swaps
 * its window content for the item_alertdialog layout, keeping handles to the title, message and
 * button container. Callers then set text and add buttons on the live dialog, and each added
 * button dismisses it before running its own listener.
 */
package com.ixlelix.finance.view;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlelix.finance.R;

/**
 * 弹出dialog
 */
public class MessageDialog {

    private AlertDialog dialog;
    private TextView titleView, messageView;
    private LinearLayout buttonContainer;
    Context context;

    public interface ButtonClickListener {
        void onClick(View v);
    }

    public MessageDialog(Context context) {
        this.context = context;
        dialog = new AlertDialog.Builder(context).create();
        // Shown before the window content is set, so that AlertDialog has already installed its
        // own layout during show and this layout replaces it instead of being overwritten.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.item_alertdialog);
        titleView = window.findViewById(R.id.title);
        messageView = window.findViewById(R.id.message);
        buttonContainer = window.findViewById(R.id.buttonLayout);

    }

    public MessageDialog setTitle(int res) {
        // Title setters hide the message view, so setMessage must be called after setTitle for a
        // message to appear.
        messageView.setVisibility(View.GONE);
        titleView.setText(res);
        return this;
    }

    public MessageDialog setMessageTextSize(float size) {
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    public MessageDialog setTitleTextSize(float size) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    public MessageDialog setTitleColor(int color) {
        titleView.setTextColor(color);
        return this;
    }


    public MessageDialog setTitle(String title) {
        messageView.setVisibility(View.GONE);
        titleView.setText(title);
        return this;
    }

    public MessageDialog setMessage(int res) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(res);
        return this;
    }

    public MessageDialog setMessage(String msg) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(msg);
        return this;
    }

    public MessageDialog setMessageStyle(int gravity, float size, int color) {
        messageView.setGravity(gravity);
        // The size goes through TextView.setTextSize(float), so it is read as sp, the same unit as
        // setMessageTextSize.
        messageView.setTextSize(size);
        messageView.setTextColor(color);
        return this;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public MessageDialog addButton(String text, final ButtonClickListener listener) {
        Button button = new Button(context);
        // Zero width with weight 1 gives every button an equal share of the row, so two buttons
        // each take half of it.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        button.setLayoutParams(params);

        button.setBackgroundColor(Color.WHITE);
        button.setText(text);
        button.setTextColor(Color.parseColor("#FFA400"));
        button.setTextSize(16);
        button.setOnClickListener(v -> {
            // The dialog is dismissed before the listener runs, and still dismissed when the
            // listener is null.
            dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
        buttonContainer.addView(button);
        return this;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public MessageDialog insertButton(String text, final ButtonClickListener listener) {
        Button button = new Button(context);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        button.setLayoutParams(params);

        button.setBackgroundColor(Color.WHITE);
        button.setText(text);
        button.setTextColor(Color.parseColor("#FFA400"));
        button.setTextSize(16);
        button.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
        // A non-empty row gets the new button at index 1, right after the first child: with
        // buttons A and B, inserting C gives A, C, B. An empty row simply appends it.
        if (buttonContainer.getChildCount() > 0) {
            button.setLayoutParams(params);
            buttonContainer.addView(button, 1);
        } else {
            button.setLayoutParams(params);
            buttonContainer.addView(button);
        }
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
    }


}
