/*
 * Abstract grid that shows a list of image URLs as square cells, three to a row, leaving loading
 * and clicks to subclasses. Cell size is only known after layout, so setUrlList just copies the
 * list until the first onLayout has recorded the width. After that, each list change posts
 * rebuildGrid. rebuildGrid removes all children, picks rows and columns, sets this view's height,
 * and positions each new child directly with layout() rather than through measuring. A single
 * image is handed to loadAndFitImage so the subclass can size it to the picture.
 */
package com.ixlelix.finance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlelix.finance.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

/**
 * 类描述: 可以显示一组图片的控件, 类似微信朋友圈
 */
public abstract class NineGridLayout extends ViewGroup {
    protected Context context;
    /**
     * Without showAll, at most this many cells are built.
     */
    private static final int MAX_DISPLAY =9;

    private int rows;
    private int columns;
    private float spacing = DEFAULT_SPACING;
    private boolean showAll = false;
    private static final float DEFAULT_SPACING = 3f;
    private List<String> urlList = new ArrayList<>();
    private int cellSize;

    private int layoutWidth;
    private boolean firstLayoutPending = true;

    public NineGridLayout(Context context) {
        super(context);
        init(context);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NineGridLayout);
        spacing = a.getDimension(R.styleable.NineGridLayout_spacing,  DEFAULT_SPACING);
        a.recycle();
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // The list is empty at construction, so the grid starts hidden until setUrlList gives it
        // items.
        if(countItems(urlList)==0){
            setVisibility(View.GONE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are never measured; their bounds come from explicit layout() calls made during
        // rebuildGrid.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutWidth = r - l;
        // Three cells share the width less two gaps: a width of 300 with spacing 3 gives (300 - 6)
        // / 3 = 98.
        cellSize = (int) ((layoutWidth - spacing * 2) / 3);
        // Only the first layout triggers a rebuild; later layouts just update the width and cell
        // size.
        if (firstLayoutPending) refresh();
        firstLayoutPending = false;
    }

    /**
     * 动态设置的时候需要设置间隙spacing
     */
    public void setSpacing(float spacing) {
        this.spacing = spacing;
    }

    /**
     * 设置是否显示所有的图片
     * @param showAll 默认false，超过9张会显示+,大于9张将固定显示9张
     */
    public void setIsShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    /**
     * 动态设置网格图片
     */
    public void setUrlList(List<String> urlList) {
        // An empty or null list hides the grid and leaves the previous list in place.
        if(countItems(urlList)==0){
            setVisibility(GONE);
            return;
        }else {
            setVisibility(VISIBLE);
        }
        this.urlList.clear();
        this.urlList.addAll(urlList);
        if (!firstLayoutPending) refresh();
    }

    /**
     * 更新布局（本方法会在必要时自动调用）
     */
    public void refresh() {
        // Posting defers the rebuild until after the current layout pass, so it runs with the
        // width onLayout just stored. TimerTask is used here only as a Runnable.
        post(new TimerTask() {
            @Override
            public void run() {
                rebuildGrid();
            }
        });
    }

    /**
     * 重新构造网格
     */
    private void rebuildGrid() {
        removeAllViews();
        int urlListSize = countItems(urlList);
        if(urlListSize>0){
            setVisibility(VISIBLE);
        }else {
            setVisibility(GONE);
        }
        // For one image, the grid takes one cell's height and the child gets one cell's bounds.
        // When loadAndFitImage returns false, the child is added without loadImage, leaving the
        // picture and its size to the subclass.
        if (urlListSize == 1) {
            final String url = urlList.get(0);
            RatioImageView imageView = createImageView(0, url);
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = cellSize;
            setLayoutParams(params);
            imageView.layout(0, 0, cellSize, cellSize);
            boolean loaded = loadAndFitImage(imageView, url, layoutWidth);
            if (loaded) {
                layoutChild(imageView,0,url,false);
            } else {
                addView(imageView);
            }
            return;
        }

        computeGridShape(urlListSize);
        updateHeight();
        // 一次有9个布局，多的就不添加
        for (int i = 0, len = countItems(urlList); i < len; i++) {
            final String url = urlList.get(i);
            if(!showAll) {
                if (i < 8) {
                    RatioImageView imageView = createImageView(i, url);
                    layoutChild(imageView, i, url, false);
                } else {
                    if (len > MAX_DISPLAY) {
                        RatioImageView imageView = createImageView(i, url);
                        layoutChild(imageView, i, url, true);
                        break;
                    } else {
                        RatioImageView imageView = createImageView(i, url);
                        layoutChild(imageView, i, url, false);
                    }
                }
            }else {
                RatioImageView imageView = createImageView(i, url);
                layoutChild(imageView, i, url, false);
            }
        }
    }

    private void updateHeight() {
        int singlePicSize = cellSize;
        ViewGroup.LayoutParams params = getLayoutParams();
        // Rows of cells plus the gaps between them: 3 rows of 98 with spacing 3 give 294 + 6 =
        // 300.
        params.height = (int) (singlePicSize * rows + spacing * (rows - 1));
        setLayoutParams(params);
    }

    /**
     * 新建一个RatioImageView，并设置点击回调
     */
    private RatioImageView createImageView(int index, String url) {
        RatioImageView imageView = new RatioImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(view -> onItemClick(index, url, urlList));
        return imageView;
    }

    /**
     * 对View设置布局
     * @param useMask 是否在该格上显示剩余图片数
     */
    private void layoutChild(RatioImageView view, int i, String url, boolean useMask) {
        // Recomputes the same cell size as onLayout. getPosition gives row and column, so with 2
        // columns index 3 lands at row 1, column 1, giving left = top = 101 for a 98-pixel cell.
        int singlePicSize =  (int) ((layoutWidth - spacing * 2) / 3);
        int[] position = getPosition(i);
        int left = (int) ((singlePicSize + spacing) * position[1]);
        int top = (int) ((singlePicSize + spacing) * position[0]);
        int right = left + singlePicSize;
        int bottom = top + singlePicSize;
        view.layout(left, top, right, bottom);
        addView(view);
        if (useMask) {
            // Counts what lies beyond the nine shown, so 12 URLs give +3.
            int overSize = countItems(urlList) - MAX_DISPLAY;
            if (overSize > 0){
                TextView textView = new TextView(context);
                textView.setText("+" + overSize);
                textView.setTextColor(Color.WHITE);
                // Half the cell minus one line's height measured at size 30 puts the label near
                // the middle of the cell. Alpha 120 of 255 lets the image show through the black
                // overlay.
                int paddingTop = singlePicSize / 2 - measureTextHeight(30);
                textView.setPadding(0,paddingTop,0,0);
                textView.setTextSize(30);
                textView.setGravity(Gravity.CENTER);
                textView.setBackgroundColor(Color.BLACK);
                textView.getBackground().setAlpha(120);//0~255透明度值
                textView.layout(left, top, right, bottom);
                addView(textView);
            }
        }
        // load the image here
        loadImage(view, url);
    }

    /**
     * Scans every row and column for the one whose row-major index is i. An index outside rows
     * times columns leaves row 0, column 0.
     */
    private int[] getPosition(int i) {
        int[] pos = new int[2];
        for (int x = 0; x < rows; x++) {
            for (int y = 0; y < columns; y++) {
                if (columns * x + y == i) {
                    pos[0] = x;
                    pos[1] = y;
                }
            }
        }
        return pos;
    }
    private int countItems(List<String> data) {
        return data == null || data.size() == 0 ? 0 : data.size();
    }

    /**
     *  计算行列数据
     * @param length 图片数量
     */
    private void computeGridShape(int length) {
        // 1 to 3 images make one row; 4 make 2 by 2; 5 or 6 make 2 by 3. Seven or more use 3
        // columns with 3 rows, or with showAll enough rows for all: 10 images give 10 / 3 = 3,
        // plus 1 for the remainder.
        if (length <= 3) {
            rows = 1;
            columns = length;
        } else if (length <= 6) {
            rows = 2;
            columns = 3;
            if (length == 4) columns = 2;
        } else {
            columns = 3;
            if(!showAll){
                rows = 3;
            }else {
                rows = length /3;
                if(length % 3 >0) rows++;
            }
        }
    }

    /**
     * 设置类布局
     */
    protected void setImageSize(RatioImageView view, int width, int height) {
        // Gives the child exact bounds at the origin and makes the whole grid as tall as the
        // image. Subclasses call it once a single image's size is known.
        view.setLayoutParams(new LayoutParams(width, height));
        view.layout(0, 0, width, height);
        ViewGroup.LayoutParams params = NineGridLayout.this.getLayoutParams();
        params.height = height;
        NineGridLayout.this.setLayoutParams(params);
    }

    /**
     * item被单击的时候调用, 很可能需要覆盖这个方法
     */
    protected abstract void onItemClick(int position, String url, List<String> urlList);

    /**
     * 加载图片的时候调用
     */
    protected abstract void loadImage(RatioImageView imageView, String url);

    /**
     * Load image and call setImageSize.
     * @return return true if loading completed and the image is ready to draw.
     */
    protected abstract boolean loadAndFitImage(RatioImageView imageView, String url, int imageSize);

    private int measureTextHeight(float textSize){

        Paint paint = new Paint();
        paint.setTextSize(textSize);

        Paint.FontMetrics fm = paint.getFontMetrics();
        // Line height is descent minus ascent, rounded up.
        int fontHeight = (int) Math.ceil(fm.descent - fm.ascent);
       return fontHeight;
    }
}
