/*
 * Reserves a gap after each row in getItemOffsets and paints the drawable into that gap in onDraw;
 * both use the same size, fixed at construction.
 */
package com.ixlelix.finance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider between the rows of a list: a drawable resource (its own height or width), or a plain
 * colour of a given thickness in pixels.
 */
public class ColorDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Compared only with LinearLayoutManager.VERTICAL, so any other value is treated as
     * horizontal.
     */
    private final int orientation;
    private final Drawable divider;
    private final int size;

    public ColorDividerItemDecoration(Context context, int orientation, int drawableRes) {
        this.orientation = orientation;
        divider = ContextCompat.getDrawable(context, drawableRes);
        // A drawable with no intrinsic size reports -1 here, so plain colours belong in the other
        // constructor.
        size = orientation == LinearLayoutManager.VERTICAL
                ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
    }

    public ColorDividerItemDecoration(Context context, int orientation, int heightPx, int color) {
        this.orientation = orientation;
        divider = new ColorDrawable(color);
        size = heightPx;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Vertical lists get the gap below each row and horizontal lists get it to the right;
            // the last row gets one too.
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Fills exactly the reserved gap: with size 2, a child whose bottom is at 200 gets
                // a divider from 200 to 202 across its width.
                divider.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size);
            } else {
                divider.setBounds(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom());
            }
            divider.draw(c);
        }
    }
}
