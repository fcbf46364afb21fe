package com.ue.projects.framework.uecoreeditorial.holders.item_decorator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a line of the given color resource and height (px) after each decorated row: below it in
 * a VERTICAL list, to its right in a HORIZONTAL one. Subclasses pick the rows in isDecorated.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final int orientation;
    private final int dividerHeight;
    private final Paint paint = new Paint();

    public DividerItemDecoration(Context context, int orientation, int colorDividerResource, int dividerHeight) {
        this.orientation = orientation;
        this.dividerHeight = dividerHeight;
        // A missing color resource (0 or -1) leaves a transparent line that still takes its space.
        paint.setColor(colorDividerResource > 0 ? ContextCompat.getColor(context, colorDividerResource) : 0);
    }

    protected boolean isDecorated(View view, RecyclerView parent) {
        return true;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!isDecorated(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == VERTICAL) {
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!isDecorated(child, parent)) continue;
            if (orientation == VERTICAL) {
                canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + dividerHeight, paint);
            } else {
                canvas.drawRect(child.getRight(), child.getTop(), child.getRight() + dividerHeight, child.getBottom(), paint);
            }
        }
    }
}
