package com.wx.wheelview.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.List;

/**
 * Stand-in for WheelView (the library is not served here), written from this project's callers:
 * a pick list that shows wheelSize rows with the picked one in the middle. Scrolling stops on a
 * row and picks it, and a tap on a row picks it; getCurrentPosition tells the picked item. Blank
 * rows above and below let the first and last items reach the middle.
 */
public class WheelView<T> extends ListView {

    /**
     * Only Holo exists in this stub; the library's Skin also offers Common and None.
     */
    public enum Skin {
        /** Lines above and below the picked row, in the style's holoBorderColor. */
        Holo
    }

    /**
     * Holds only the border colour and the two text sizes; the library's style also has settings
     * for background and text colours, alpha and zoom.
     */
    public static class WheelViewStyle {
        public int holoBorderColor = Color.LTGRAY;
        /** Text sizes in sp for the rows' texts, the picked one and the others; 0 keeps the row's. */
        public int textSize;
        public int selectedTextSize;
    }

    private BaseWheelAdapter<T> mWheelAdapter;
    private List<T> mData;
    private Skin mSkin;
    private WheelViewStyle mStyle = new WheelViewStyle();
    private int mWheelSize = 3;
    private int mItemHeight;
    private int mSelection;
    private final Paint mLinePaint = new Paint();

    private final BaseAdapter mRows = new BaseAdapter() {
        @Override
        public int getCount() {
            return mWheelAdapter == null ? 0 : mWheelAdapter.getCount() + mWheelSize - 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            int item = position - mWheelSize / 2;
            return item >= 0 && item < mWheelAdapter.getCount() ? 1 : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int item = position - mWheelSize / 2;
            View row = getItemViewType(position) == 1
                    ? mWheelAdapter.getView(item, convertView, parent)
                    : convertView != null ? convertView : new View(getContext());
            ViewGroup.LayoutParams params = row.getLayoutParams();
            if (params == null || params.height != mItemHeight) {
                row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mItemHeight));
            }
            styleRow(row, item == mSelection);
            return row;
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setDividerHeight(0);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        setOnItemClickListener((parent, view, position, id) -> setSelection(position - mWheelSize / 2));
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    setSelection(rowInMiddle());
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (getChildCount() > 0) {
                    mSelection = rowInMiddle();
                    for (int i = 0; i < getChildCount(); i++) {
                        styleRow(getChildAt(i), firstVisibleItem + i - mWheelSize / 2 == mSelection);
                    }
                }
            }
        });
        setAdapter(mRows);
    }

    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        mWheelAdapter = adapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                mItemHeight = 0;
                mRows.notifyDataSetChanged();
            }
        });
        if (mData != null) {
            adapter.setData(mData);
        }
        mRows.notifyDataSetChanged();
    }

    public void setWheelData(List<T> data) {
        mData = data;
        if (mWheelAdapter != null) {
            mWheelAdapter.setData(data);
        }
    }

    public void setSkin(Skin skin) {
        mSkin = skin;
        invalidate();
    }

    public void setStyle(WheelViewStyle style) {
        mStyle = style;
        mRows.notifyDataSetChanged();
    }

    /** The number of rows shown, odd so that one sits in the middle. */
    public void setWheelSize(int wheelSize) {
        mWheelSize = wheelSize;
        mItemHeight = 0;
        mRows.notifyDataSetChanged();
    }

    public int getCurrentPosition() {
        return clamp(mSelection);
    }

    /** Puts the item at position (0 for the first) in the middle. */
    @Override
    public void setSelection(int position) {
        mSelection = clamp(position);
        super.setSelection(mSelection);
    }

    private int clamp(int position) {
        int count = mWheelAdapter == null ? 0 : mWheelAdapter.getCount();
        return Math.max(0, Math.min(position, count - 1));
    }

    /** The item whose row is nearest the middle: the first row shown is the middle's item. */
    private int rowInMiddle() {
        View first = getChildAt(0);
        int position = getFirstVisiblePosition();
        if (first != null && -first.getTop() > first.getHeight() / 2) {
            position++;
        }
        return clamp(position);
    }

    private void styleRow(View row, boolean picked) {
        int size = picked ? mStyle.selectedTextSize : mStyle.textSize;
        if (size <= 0) {
            return;
        }
        if (row instanceof TextView) {
            ((TextView) row).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        } else if (row instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
                styleRow(((ViewGroup) row).getChildAt(i), picked);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mItemHeight == 0) {
            // Rows take the height of the first item's row with the picked text size.
            mItemHeight = (int) (40 * getResources().getDisplayMetrics().density);
            if (mWheelAdapter != null && mWheelAdapter.getCount() > 0) {
                View row = mWheelAdapter.getView(0, null, this);
                styleRow(row, true);
                row.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                if (row.getMeasuredHeight() > 0) {
                    mItemHeight = row.getMeasuredHeight();
                }
            }
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mItemHeight * mWheelSize, MeasureSpec.EXACTLY));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mSkin == Skin.Holo) {
            mLinePaint.setColor(mStyle.holoBorderColor);
            int top = mItemHeight * (mWheelSize / 2);
            canvas.drawLine(0, top, getWidth(), top, mLinePaint);
            canvas.drawLine(0, top + mItemHeight, getWidth(), top + mItemHeight, mLinePaint);
        }
    }
}
