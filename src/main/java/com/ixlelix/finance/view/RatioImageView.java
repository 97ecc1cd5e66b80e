/*
 * An image view that can force its height from its width by a ratio, and that darkens its picture
 * while pressed.
 */
package com.ixlelix.finance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ixlelix.finance.R;

/**
 * 类描述: 可以设置固定比例的图片
 */

public class RatioImageView extends AppCompatImageView {
    private float ratio = 0;
    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        ratio = a.getFloat(R.styleable.RatioImageView_ratio,0f);
        a.recycle();
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRatio(float ratio){
        this.ratio = ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int newWidthMeasureSpec ;
        int newHeightMeasureSpec ;
        // With a ratio, the height is the width divided by it, measured exactly: width 300 and
        // ratio 1.5 give 200. A ratio of 0, the default, leaves measuring unchanged.
        if(ratio != 0){
            newHeightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width/ratio),MeasureSpec.EXACTLY);
            newWidthMeasureSpec = widthMeasureSpec;
        }else {
            newWidthMeasureSpec = widthMeasureSpec;
            newHeightMeasureSpec = heightMeasureSpec;
        }
        super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN :
                Drawable drawable = getDrawable();
                if(drawable !=null){
                    // mutate keeps the gray tint from reaching other drawables that share this
                    // one's state. UP or CANCEL removes the tint again.
                    drawable.mutate().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Drawable drawable1 = getDrawable();
                if(drawable1 !=null){
                    drawable1.mutate().clearColorFilter();
                }
                break;
        }
        // The event still goes to the superclass, so clicks and press handling work as usual.
        return super.onTouchEvent(event);
    }


}
