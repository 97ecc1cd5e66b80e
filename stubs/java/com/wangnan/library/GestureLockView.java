package com.wangnan.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.wangnan.library.listener.OnGestureLockListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for GestureLockView (the library is not served here), written from this project's
 * callers: a square 3x3 grid of dots; the user draws a path over them with one finger, and the
 * listener hears the dots drawn (see OnGestureLockListener). Dots show the normal image, drawn
 * ones the pressed image, or the error image while showErrorStatus lasts. The path stays until
 * clearView, the end of showErrorStatus, or the next gesture.
 */
public class GestureLockView extends View {
    private final List<Integer> mPath = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable mClear = this::clearView;
    private OnGestureLockListener mListener;
    private Drawable mNormalImage;
    private Drawable mPressImage;
    private Drawable mErrorImage;
    private boolean mError;
    private boolean mDrawing;
    private float mFingerX;
    private float mFingerY;

    public GestureLockView(Context context) {
        this(context, null);
    }

    public GestureLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setNormalImageResource(int resId) {
        mNormalImage = getContext().getDrawable(resId);
        invalidate();
    }

    public void setPressImageResource(int resId) {
        mPressImage = getContext().getDrawable(resId);
        invalidate();
    }

    public void setErrorImageResource(int resId) {
        mErrorImage = getContext().getDrawable(resId);
        invalidate();
    }

    public void setGestureLockListener(OnGestureLockListener listener) {
        mListener = listener;
    }

    /** Shows the drawn dots as wrong for millis, then clears the grid. */
    public void showErrorStatus(long millis) {
        mError = true;
        invalidate();
        removeCallbacks(mClear);
        postDelayed(mClear, millis);
    }

    public void clearView() {
        removeCallbacks(mClear);
        mPath.clear();
        mError = false;
        mDrawing = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int side = width > 0 && height > 0 ? Math.min(width, height) : Math.max(width, height);
        setMeasuredDimension(side, side);
    }

    private float centerX(int index) {
        return getWidth() * (index % 3 * 2 + 1) / 6f;
    }

    private float centerY(int index) {
        return getHeight() * (index / 3 * 2 + 1) / 6f;
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 10f;
    }

    private String code() {
        StringBuilder code = new StringBuilder();
        for (int index : mPath) {
            code.append(index);
        }
        return code.toString();
    }

    /** Adds the dot under (x, y), if any and not drawn yet. */
    private void reach(float x, float y) {
        for (int i = 0; i < 9; i++) {
            if (!mPath.contains(i) && Math.hypot(x - centerX(i), y - centerY(i)) <= radius() * 1.5) {
                mPath.add(i);
                if (mListener != null) {
                    mListener.onProgress(code());
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mFingerX = event.getX();
        mFingerY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearView();
                mDrawing = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mListener != null) {
                    mListener.onStarted();
                }
                reach(mFingerX, mFingerY);
                break;
            case MotionEvent.ACTION_MOVE:
                reach(mFingerX, mFingerY);
                break;
            case MotionEvent.ACTION_UP:
                if (mDrawing && !mPath.isEmpty() && mListener != null) {
                    mDrawing = false;
                    mListener.onComplete(code());
                }
                mDrawing = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                mDrawing = false;
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(mError ? Color.RED : Color.parseColor("#FFA400"));
        for (int i = 1; i < mPath.size(); i++) {
            canvas.drawLine(centerX(mPath.get(i - 1)), centerY(mPath.get(i - 1)),
                    centerX(mPath.get(i)), centerY(mPath.get(i)), mPaint);
        }
        if (mDrawing && !mPath.isEmpty()) {
            int last = mPath.get(mPath.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), mFingerX, mFingerY, mPaint);
        }
        int r = (int) radius();
        for (int i = 0; i < 9; i++) {
            Drawable image = !mPath.contains(i) ? mNormalImage : mError ? mErrorImage : mPressImage;
            if (image != null) {
                image.setBounds((int) centerX(i) - r, (int) centerY(i) - r, (int) centerX(i) + r, (int) centerY(i) + r);
                image.draw(canvas);
            } else {
                mPaint.setColor(Color.GRAY);
                canvas.drawCircle(centerX(i), centerY(i), r, mPaint);
            }
        }
    }
}
