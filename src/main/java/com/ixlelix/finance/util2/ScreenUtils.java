/*
 * Converts between dp, sp and pixels, reads screen size and rotation, sets the activity's
 * orientation, and shows or hides the soft keyboard. Density values are cached in static fields.
 * initDensity fills them from the first context's display metrics, and getScreenWidth and
 * getScreenHeight refresh them on every call. Delayed keyboard actions all go through one Handler.
 */
package com.ixlelix.finance.util2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class ScreenUtils {
    /**
     * A Handler built with no Looper uses the Looper of the thread that loads this class, so
     * delayed keyboard work runs on that thread. That thread must have a Looper, or class
     * initialization fails.
     */
    private static final Handler mainHandler = new Handler();
    private static float density = 0;
    private static float scaledDensity = 0;

    private static void initDensity(Context c) {
        // Metrics are read only while either cached value is still 0, so later calls skip the
        // lookup and keep the first context's values.
        if (density <= 0 || scaledDensity <= 0) {
            DisplayMetrics dm = c.getResources().getDisplayMetrics();
            density = dm.density;
            scaledDensity = dm.scaledDensity;
            LogUtil.error("density=" + density + ",scaledDensity=" + scaledDensity);
        }
    }

    public static float getDensity(Context c){
        initDensity(c);
        return density;
    }

    public static float getScaledDensity(Context c){
        initDensity(c);
        return scaledDensity;
    }

    public static int getScreenWidth(Context c) {
        int screenWidth = 0;
        DisplayMetrics dm = c.getResources().getDisplayMetrics();
        // This refreshes the shared density cache as a side effect, so conversions after this call
        // use this context's metrics.
        density = dm.density;
        scaledDensity = dm.scaledDensity;
        screenWidth = dm.widthPixels;
        return screenWidth;
    }

    public static int getScreenHeight(Context c) {
        int screenHeight = 0;
        DisplayMetrics dm = c.getResources().getDisplayMetrics();
        density = dm.density;
        scaledDensity = dm.scaledDensity;
        screenHeight = dm.heightPixels;
        return screenHeight;
    }

    /**
     * Converts density independent pixels to device specific pixels.
     * 根据设备的dpi将dip换算为px，这样来最大限度的适配不同dpi或分辨率的设备。
     */
    public static int dp2px(Context c, int dp) {
        if (density <= 0) {
            initDensity(c);
        }
        // Adding 0.5 away from zero before the int cast rounds half away from zero. For example,
        // 3dp at density 1.5 gives 4.5 + 0.5 = 5, and -3dp gives -5.
        return (int)((dp >= 0 ? 1 : -1) * 0.5f + dp * density);
    }

    /**
     * Converts density independent pixels to device specific pixels.
     * 根据设备的dpi将dip换算为px，这样来最大限度的适配不同dpi或分辨率的设备。
     */
    public static float dp2pxFloat(Context c, float dp) {
        if (density <= 0) {
            initDensity(c);
        }
        return (dp >= 0 ? 1 : -1) * 0.5f + dp * density;
    }

    public static int px2dp(Context c, int px) {
        if (density <= 0) {
            initDensity(c);
        }
        // Same rounding, but dividing by density; for example, 5px at density 2 gives 2.5 + 0.5 =
        // 3.
        return (int)((px >= 0 ? 1 : -1) * 0.5f + px / density);
    }

    /**
     * 根据设备的字体缩放将sp换算为px，这样来最大限度的适配不同dpi或分辨率的设备。
     */
    public static int sp2px(Context c, int sp) {
        if (scaledDensity <= 0) {
            initDensity(c);
        }
        // scaledDensity includes the user's font scale, so the same sp value yields more pixels
        // when larger text is chosen.
        return (int)((sp >= 0 ? 1 : -1) * 0.5f + sp * scaledDensity);
    }
    /**
     * 根据设备的字体缩放将sp换算为px，这样来最大限度的适配不同dpi或分辨率的设备。
     */
    public static float sp2pxFloat(Context c, float sp) {
        if (scaledDensity <= 0) {
            initDensity(c);
        }
        return (sp >= 0 ? 1 : -1) * 0.5f + sp * scaledDensity;
    }

    public static int px2sp(Context c, int px) {
        if (scaledDensity <= 0) {
            initDensity(c);
        }
        return (int)((px >= 0 ? 1 : -1) * 0.5f + px / scaledDensity);
    }

    public static int getRotationDegrees(Activity a) {
        final int rotation = a.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        // A rotation value outside the four Surface constants leaves degrees at 0.
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        return degrees;
    }

    public static void setOrientationFromDisplay(Activity a) {
        int rotation = getRotationDegrees(a);
        setOrientation(a, rotation);
    }

    /**
     * Set the activity's orientation
     * <p/>
     * Portrait: 0 or 180 degrees
     * Landscape: 90 or 270 degrees
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static void setOrientation(Activity a, int degrees) {
        int orientation;
        // Any degree value other than 90, 180 or 270, including negatives, falls back to portrait.
        switch (degrees) {
            case 90:
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            case 180:
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                break;
            case 270:
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                break;
            default:
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        a.setRequestedOrientation(orientation);
    }

    public static boolean isAutoRotateOn(Context context) {
        // Reads the system auto-rotate setting; a missing value defaults to 0, which reports off.
        return (Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) != 0);
    }
    
    public static void showSoftInput(View v) {
        // Only an EditText gets focus and a visible cursor first; other views go to the input
        // method as they are.
        if ( v instanceof EditText) {
            v.requestFocus();
            ((EditText) v).setCursorVisible(true);
        }
        final InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, 0);
    }

    public static void hideSoftInput(View v) {
        final InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view's window token tells which window's keyboard to hide; a view not attached to a
        // window has a null token.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
    
    public static void showSoftInputDelayed(final View v, long delay) {
        // Posts to the shared Handler after delay milliseconds. The view is held until then, and
        // no method here cancels the post.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftInput(v);
			}
        }, delay);
    }

    public static void hideSoftInputDelayed(final View v, long delay) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideSoftInput(v);
			}
        }, delay);
    }

    public static int getWidthByRatio(Resources res, double ratio){
        // A null Resources or a ratio outside 0 to 1 gives 0. Otherwise the width is rounded up;
        // for example, 1080 px at 0.333 gives 359.64, so 360.
        if(res == null || ratio < 0 || ratio > 1) return 0;

        DisplayMetrics metrics = res.getDisplayMetrics();
        return (int)Math.ceil(metrics.widthPixels * ratio);
    }

}
