/*
 * Paints nine dots in a 3x3 grid on every draw and colours those whose digit appears in the
 * current gesture string.
 */
package com.ixlelix.finance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 手势密码缩略图: 3x3的小点, 画过的点用给定颜色
 */
public class GestureThumbView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int normalColor = Color.LTGRAY;
    private int gestureColor;
    /**
     * Characters '0' to '8' mark the drawn dots; order, repeats and any other characters do not
     * change the picture. It must not be null, since onDraw calls indexOf on it.
     */
    private String gesture = "";

    public GestureThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNormalColor(int color) {
        normalColor = color;
        invalidate();
    }

    /**
     * ids: 画过的点的序号(0-8)
     */
    public void drawGesture(String ids, int color) {
        gesture = ids;
        gestureColor = color;
        invalidate();
    }

    public void clearGesture() {
        gesture = "";
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Three equal cells span the smaller side; dot i sits at column i % 3 and row i / 3, so i
        // = 5 is centred at (2.5 cell, 1.5 cell) with radius cell / 4.
        float cell = Math.min(getWidth(), getHeight()) / 3f;
        for (int i = 0; i < 9; i++) {
            paint.setColor(gesture.indexOf((char) ('0' + i)) >= 0 ? gestureColor : normalColor);
            canvas.drawCircle(cell * (i % 3 + 0.5f), cell * (i / 3 + 0.5f), cell / 4, paint);
        }
    }
}
