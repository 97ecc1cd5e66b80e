/*
 * An ImageView that draws with rounded corners by rendering itself into an offscreen bitmap and
 * erasing the four corner regions before copying the result to the real canvas. init reads the X
 * and Y radii and prepares two paints: a mask paint in DST_OUT mode that clears whatever it
 * covers, and a plain paint for the final copy. Each draw pass allocates a view-sized bitmap, lets
 * ImageView draw into it, cuts one corner shape per corner method and then recycles the bitmap.
 */
package com.ixlelix.finance.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.ixlelix.finance.R;

@SuppressLint("AppCompatCustomView")
public class XCRoundRectImageView extends ImageView {
    /**
     * DST_OUT paint: pixels under its shapes become transparent, whatever colour the paint holds.
     */
    private Paint maskPaint;
    private Paint bitmapPaint;

    /** 圆角矩形X方向半径 **/
    private int radiusX = 20;
    /** 圆角矩形y方向半径 **/
    private int radiusY = 20;

    public XCRoundRectImageView(Context context) {
        super(context);
        init(context, null);
    }

    public XCRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public XCRoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        // XML attributes are read as pixel sizes, and a missing one keeps the unscaled 20; without
        // attrs the 20 is multiplied by screen density and truncated to int, so density 1.5 gives
        // 30.
        if (attrs != null) {
            // roundWidth supplies the X radius and roundHeight the Y radius.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView);
            radiusX = a.getDimensionPixelSize(R.styleable.RoundAngleImageView_roundWidth, radiusX);
            radiusY = a.getDimensionPixelSize(R.styleable.RoundAngleImageView_roundHeight, radiusY);
            a.recycle();

        } else {
            final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            final float density = metrics.density;
            radiusX *= density;
            radiusY *= density;
        }

        // 初始化遮罩画笔
        maskPaint = new Paint();
        maskPaint.setColor(Color.WHITE);
        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        // 初始化bitmap的画笔
        bitmapPaint = new Paint();
        bitmapPaint.setXfermode(null);
    }

    @Override
    public void draw(Canvas canvas) {
        // 创建一个和该View一样大小的bitmap
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // The content is drawn into bitmapCanvas rather than canvas, so the mask erases only the
        // view's own pixels and not whatever is already beneath it.
        Canvas bitmapCanvas = new Canvas(bitmap);

        // 将内容画在bitmap上面
        super.draw(bitmapCanvas);

        // 画左上角的透明区域
        drawTopLeftCorner(bitmapCanvas);
        // 画左下角的透明区域
        drawBottomLeftCorner(bitmapCanvas);
        // 画右上角的透明区域
        drawTopRightCorner(bitmapCanvas);
        // 画右下角的透明区域
        drawBottomRightCorner(bitmapCanvas);

        // 将上面创建的bitmap画到画布上面
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);

        bitmap.recycle();
    }

    /**
     * 右下角透明区域的绘制
     */
    private void drawBottomRightCorner(Canvas canvas) {
        // Each corner path runs from one end of the arc along two edges through the corner point,
        // then arcTo curves back; the closed shape is the sliver between the corner and the curve.
        // For a 100x80 view with radius 20 it starts at (80,80), goes to (100,80) and (100,60),
        // then sweeps the oval (60,40,100,80) from 0 to 90 degrees back to (80,80).
        Path path = new Path();
        // 画到“角”的起点
        path.moveTo(getWidth() - radiusX, getHeight());
        // 画到直角点
        path.lineTo(getWidth(), getHeight());
        // 画到“角”的终点
        path.lineTo(getWidth(), getHeight() - radiusY);

        // 画弧线
        RectF rect = new RectF(getWidth() - radiusX * 2, getHeight() - radiusY * 2, getWidth(), getHeight());
        path.arcTo(rect, 0, 90);

        // 最后，当然是把这条path给填充起来啦
        path.close();

        // 开始画
        canvas.drawPath(path, maskPaint);
    }

    /**
     * 右上角透明区域的绘制
     */
    private void drawTopRightCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth(), radiusY);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() - radiusX, 0);

        RectF rect = new RectF(getWidth() - radiusX * 2, 0, getWidth(), 0 + radiusY * 2);
        path.arcTo(rect, -90, 90); // from -90 to 0

        path.close();
        canvas.drawPath(path, maskPaint);
    }

    /**
     * 画左下角的矩形
     */
    private void drawBottomLeftCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, getHeight() - radiusY);
        path.lineTo(0, getHeight());
        path.lineTo(radiusX, getHeight());

        RectF rect = new RectF(0, getHeight() - radiusY * 2, 0 + radiusX * 2, getHeight());
        path.arcTo(rect, 90, 90); // from 90 to 180

        path.close();
        canvas.drawPath(path, maskPaint);
    }

    /**
     * 画左上角的透明区域
     */
    private void drawTopLeftCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, radiusY);
        path.lineTo(0, 0);
        path.lineTo(radiusX, 0);
        RectF rect = new RectF(0, 0, 0 + radiusX * 2, 0 + radiusY * 2);

        // Starting at -90 and sweeping -90 runs counterclockwise from the top of the oval at
        // (radiusX,0) to its left point at (0,radiusY).
        path.arcTo(rect, -90, -90);

        path.close();
        canvas.drawPath(path, maskPaint);
    }


}
