package com.jaeger.ninegridimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Stand-in for NineGridImageView (the library is not served here), written from this project's
 * callers: lays the first nine items of its data in square cells, three to a row, each cell an
 * image view from the adapter; a tap on a cell goes to the adapter with its index.
 */
public class NineGridImageView<T> extends ViewGroup {
    private static final int MAX_SIZE = 9;
    private static final int COLUMNS = 3;
    private final int mGap;
    private NineGridImageViewAdapter<T> mAdapter;
    private List<T> mImgDataList;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The gap is a fixed 4dp and attrs go only to ViewGroup, while the library reads its gap,
        // style and single-image size from xml attributes.
        mGap = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        mAdapter = adapter;
    }

    public void setImagesData(List<T> list) {
        mImgDataList = list;
        int size = list == null ? 0 : Math.min(list.size(), MAX_SIZE);
        if (getChildCount() > size) {
            removeViews(size, getChildCount() - size);
        }
        for (int i = getChildCount(); i < size; i++) {
            ImageView imageView = mAdapter.generateImageView(getContext());
            final int index = i;
            imageView.setOnClickListener(v -> mAdapter.onItemImageClick(getContext(), index, mImgDataList));
            addView(imageView);
        }
        for (int i = 0; i < size; i++) {
            mAdapter.onDisplayImage(getContext(), (ImageView) getChildAt(i), list.get(i));
        }
        requestLayout();
    }

    private int cellSize(int width) {
        return (width - getPaddingLeft() - getPaddingRight() - mGap * (COLUMNS - 1)) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = Math.max(0, cellSize(width));
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * mGap;
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + mGap);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + mGap);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
