package it.rcs.corriere.utils.recyclerview.decorator;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows a header view above the first item of a list: the first item is pushed down by the
 * header's height and the header is drawn in that space, so it scrolls with the list.
 */
public class RecyclerHeadersDecoration extends RecyclerView.ItemDecoration {

    private final View mHeaderView;

    public RecyclerHeadersDecoration(View headerView) {
        mHeaderView = headerView;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == 0) {
            measureHeader(parent);
            outRect.set(0, mHeaderView.getMeasuredHeight(), 0, 0);
        } else {
            outRect.setEmpty();
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == 0) {
                measureHeader(parent);
                c.save();
                c.translate(parent.getPaddingLeft(), child.getTop() - mHeaderView.getHeight());
                mHeaderView.draw(c);
                c.restore();
                break;
            }
        }
    }

    // The header is not attached to any parent, so it is measured and laid out here at the list's width.
    private void measureHeader(RecyclerView parent) {
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        if (mHeaderView.getLayoutParams() == null) {
            mHeaderView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        int widthSpec = View.MeasureSpec.makeMeasureSpec(Math.max(width, 0), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mHeaderView.measure(widthSpec, heightSpec);
        mHeaderView.layout(0, 0, mHeaderView.getMeasuredWidth(), mHeaderView.getMeasuredHeight());
    }
}
