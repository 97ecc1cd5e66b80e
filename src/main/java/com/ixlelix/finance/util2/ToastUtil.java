/*
 * Shows toasts on the main thread and builds simple alert dialogs. The toast methods post to a
 * Handler on the main Looper, so any thread can call them. They reuse one static Toast, built on
 * first use from a custom layout (showToast) or from Toast.makeText (showSimpleToast), and later
 * calls only replace its text. Whichever kind is built first is the one reused afterwards. The
 * dialog helpers build AlertDialogs whose negative button is labelled "确定".
 */
package com.ixlelix.finance.util2;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlelix.finance.Application;
import com.ixlelix.finance.R;

public final class ToastUtil {

  private static Toast toast = null;
  /**
   * Bound to the main Looper, so posted Runnables run on the UI thread.
   */
  private static Handler handler = new Handler(Looper.getMainLooper());
  private static TextView toastMessage;
  private static ImageView toastImage;

  /**
   * The synchronized modifier covers only the post; the toast fields are touched inside run on the
   * main thread.
   */
  private synchronized static void showToast(final String msg) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        // The first call inflates the custom layout and caches its text and image views; the image
        // view is cached but not set here.
        if (toast == null) {
          toast = new Toast(Application.getContext());
          toast.setDuration(Toast.LENGTH_SHORT);
          View toastlayout = LayoutInflater.from(Application.getContext()).inflate(R.layout.custom_toast_layout, null);
          toastMessage = toastlayout.findViewById(R.id.toast_msg);
          toastImage = toastlayout.findViewById(R.id.toast_img);
          toast.setView(toastlayout);
          toastMessage.setText(msg);
        } else {
          toastMessage.setText(msg);
        }
        // Showing the reused toast displays it again with the new text.
        toast.show();
      }
    });
  }

  private synchronized static void showToast(final int resId) {
    // Resolves the resource string, then delegates to the String overload.
    showToast(Application.getContext().getString(resId));
  }


  private synchronized static void showSimpleToast(final String msg) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (toast == null) {
          // Simple toasts use LENGTH_LONG, while custom ones use LENGTH_SHORT.
          toast = Toast.makeText(Application.getContext(), msg, Toast.LENGTH_LONG);
        } else {
          toast.setText(msg);
        }
        toast.show();
      }
    });
  }

  private synchronized static void showSimpleToast(final int resId) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (toast == null) {
          toast = Toast.makeText(Application.getContext(), resId, Toast.LENGTH_LONG);
        } else {
          // Reuses the existing toast and sets text from the resource id.
          toast.setText(resId);
        }
        toast.show();
      }
    });
  }


  private static void showAlert(Context context, String message) {
    // The only button dismisses the dialog.
    new AlertDialog.Builder(context).setMessage(message).setNegativeButton("确定", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    }).create().show();
  }

  private static void showAlert(Context context, int message) {
    new AlertDialog.Builder(context).setMessage(message).setNegativeButton("确定", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    }).create().show();
  }

  private static void showConfirmDialog(Context context, String message, DialogInterface.OnClickListener onClickListener) {
    // The caller's listener goes on the negative "确定" button, and the positive "取消" button only
    // dismisses.
    new AlertDialog.Builder(context).setMessage(message).setNegativeButton("确定", onClickListener).setPositiveButton("取消", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    }).create().show();
  }

  private static void showDialog(Context context, String message, boolean cancelable, DialogInterface.OnClickListener onClickListener) {
    // cancelable controls dismissal by back press or outside touch; the single button runs the
    // caller's listener.
    new AlertDialog.Builder(context).setMessage(message).setCancelable(cancelable).setNegativeButton("确定", onClickListener).create().show();
  }
}
