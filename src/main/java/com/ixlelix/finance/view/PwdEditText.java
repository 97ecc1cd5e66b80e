/*
 * Draws a six-box code entry over an EditText: each typed character shows only as a black dot in
 * the next box. A listener receives the text once six characters are present.
 */
package com.ixlelix.finance.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class PwdEditText extends EditText {
    private final int dotSpacing = 5;
    private final int dotPadding = 5;
    private final int dotCount =6;
    private int viewWidth;
    private int viewHeight;
    private Paint fillPaint;
    private Paint strokePaint;
    private Rect dotRect;
    private int inputLength;
    private Context context;
    private InputFinishListener finishListener;

    public PwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint = new Paint();
        fillPaint.setColor(Color.BLACK);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.LTGRAY);
        strokePaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewWidth = this.getWidth();
        viewHeight = this.getHeight();
        //绘制背景
        Paint paint =new Paint();
        paint.setColor(Color.WHITE);
        canvas.drawRect(0,0,viewWidth,viewHeight,paint);
        //绘制边框
        int dotLength = (viewWidth - (dotCount-1)*dotSpacing)/dotCount;
        for(int i=0;i<dotCount;i++){
            dotRect = new Rect(i*(dotLength+dotSpacing),2,i*(dotLength+dotSpacing)+dotLength,viewHeight-2);
            canvas.drawRect(dotRect,strokePaint);
        }
        //绘制黑点
        for(int j =0;j<inputLength;j++){
            // A radius-5 dot at the centre of box j.
            canvas.drawCircle((dotLength/2)+(j*(dotLength+dotSpacing)),viewHeight/2,5,fillPaint);
        }
    }
    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter){
        super.onTextChanged(text,start,lengthBefore,lengthAfter);
        inputLength = text.toString().length();
        invalidate();
        // Fires on every change that leaves exactly six characters, not only the first time. The
        // null check covers text changes before a listener is set.
        if(inputLength==dotCount && finishListener !=null){
            finishListener.onInputFinish(text.toString());
        }
    }
    public void setOnInputFinishListener(InputFinishListener listener){
        finishListener = listener;
    }

    /**
     * 回调接口
     */
    public interface InputFinishListener{
        void onInputFinish(String pwdString);
    }
}
