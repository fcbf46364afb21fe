/*
 * A RecyclerView that, after drawing its rows, paints a bitmap of the current section header
 * pinned at the top, and reports scroll direction to an optional listener from touch events.
 * Pinning works only with a LinearLayoutManager and a SectionableRecyclerAdapter: the adapter says
 * which positions are sections and supplies the view of the section before a position. That view
 * is rendered into a drawing-cache bitmap, which is kept with its position across frames until the
 * section changes, and setAdapter clears it. onTouchEvent picks the direction by comparing the
 * first visible position, the first child's top and the finger's vertical travel with stored
 * values.
 */
package com.ue.projects.framework.uecollections.recyclers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecollections.adapters.SectionableRecyclerAdapter;

public class SectionableRecyclerView extends RecyclerView {
    /**
     * Header image drawn over the list; it is rebuilt only when the pinned section changes or the
     * bitmap is missing or recycled.
     */
    private Bitmap lastHeaderBitmap;
    /**
     * Adapter position of the section held in lastHeaderBitmap, or -1 when nothing is pinned.
     */
    private int lastHeaderPaintedPosition = -1;
    /**
     * First visible position and first child's top seen at the last reported scroll; both stay -1
     * until the first touch with a listener set.
     */
    private int lastFirstPosition = -1;
    private int lastFirstElementOffset = -1;
    private Paint paint;
    /**
     * Y of the touch used as the baseline for finger-travel checks; null between gestures.
     */
    private Float downY;
    private SectionableListViewListener listener;

    public SectionableRecyclerView(Context context) {
        super(context);
        init();
    }

    public SectionableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SectionableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Shared by all constructors; this paint is used for every header bitmap draw in dispatchDraw.
     */
    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Positions cached for the old adapter mean nothing for the new one, so the bitmap is
        // dropped and the pinned position reset, which makes dispatchDraw rebuild the header.
        if (lastHeaderBitmap != null) lastHeaderBitmap.recycle();
        lastHeaderBitmap = null;
        lastHeaderPaintedPosition = -1;
        super.setAdapter(adapter);
    }

    // Draws the current section header pinned on top of the list
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the pinned header lands on top of them.
        super.dispatchDraw(canvas);
        if (!(getLayoutManager() instanceof LinearLayoutManager)) return;
        int firstVisiblePosition = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        if (!(getAdapter() instanceof SectionableRecyclerAdapter)) return;
        SectionableRecyclerAdapter sectionAdapter = (SectionableRecyclerAdapter) getAdapter();

        // First case: a new section row is itself first on screen, so its own rendered row is
        // captured instead of asking the adapter.
        if (sectionAdapter.isSection(firstVisiblePosition) && firstVisiblePosition != lastHeaderPaintedPosition) {
            View firstView = getChildAt(0);
            if (firstView == null) return;
            firstView.setDrawingCacheEnabled(true);
            firstView.destroyDrawingCache();
            firstView.buildDrawingCache();
            lastHeaderBitmap = firstView.getDrawingCache();

            lastHeaderPaintedPosition = firstVisiblePosition;
            int offset=0;
            int firstViewTop = getChildAt(0).getTop();
            // While the row sits below the top the image follows it; once its top goes negative
            // the image stays at y 0, which gives the pinned effect.
            if (firstViewTop >= 0) {
                offset = firstViewTop;
            }
            canvas.drawBitmap(lastHeaderBitmap, getPaddingLeft(), offset, paint);
        } else if (firstVisiblePosition < lastHeaderPaintedPosition || lastHeaderPaintedPosition == -1
                || lastHeaderBitmap == null || lastHeaderBitmap.isRecycled()) {
            // Second case: scrolled back above the pinned section, nothing pinned yet, or no
            // usable bitmap, so the header is rebuilt from the adapter's preceding section.
            int firstVisibleTop=0;
            // If the next row is a section, its top tells how far the pinned header must be pushed
            // up.
            if (sectionAdapter.isSection(firstVisiblePosition + 1) && getChildAt(1) != null)
                firstVisibleTop = getChildAt(1).getTop();
            View sectionView = sectionAdapter.getPreviousSectionView(firstVisiblePosition, this);

            int lastTmpHeaderPaintPos = sectionAdapter.getPreviousSectionPosition(firstVisiblePosition);
            // A negative previous-section position keeps the old value.
            lastHeaderPaintedPosition = (lastTmpHeaderPaintPos < 0) ? lastHeaderPaintedPosition : lastTmpHeaderPaintPos;

            if (sectionView != null) {
                sectionView.setLayoutParams(
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT));
                sectionView.setDrawingCacheEnabled(true);
                // The view is not attached to the list, so it is measured and laid out here at the
                // list's inner width with its natural height.
                sectionView.measure(
                        MeasureSpec.makeMeasureSpec(getWidth() - getPaddingRight() - getPaddingLeft(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                sectionView.layout(0, 0,
                        sectionView.getMeasuredWidth(),
                        sectionView.getMeasuredHeight());
                sectionView.destroyDrawingCache();
                sectionView.buildDrawingCache();
                lastHeaderBitmap = sectionView.getDrawingCache();

                int headerViewCrop = firstVisibleTop;
                // Crop is the header height minus the next section's top: with a 60px header and
                // the next section at top 40, the top 20px are cut and the remaining 40px are
                // drawn at y 0, so the incoming section seems to push the header up. A top of 0,
                // or of at least the height, leaves the full header.
                headerViewCrop = ((headerViewCrop != 0) ? lastHeaderBitmap.getHeight() - headerViewCrop : headerViewCrop);
                headerViewCrop = ((headerViewCrop < 0) ? 0 : headerViewCrop);
                canvas.drawBitmap(lastHeaderBitmap,
                        new Rect(0, headerViewCrop, lastHeaderBitmap.getWidth(), lastHeaderBitmap.getHeight()),
                        new Rect(getPaddingLeft(),
                                0,
                                getPaddingLeft() + lastHeaderBitmap.getWidth(),
                                lastHeaderBitmap.getHeight() - headerViewCrop),
                        paint);
            } else {
                // No preceding section: nothing is pinned and the state resets.
                lastHeaderBitmap = null;
                lastHeaderPaintedPosition = -1;
            }

        } else if (lastHeaderBitmap != null && !lastHeaderBitmap.isRecycled()) {

            // Third case: the cached bitmap is valid and is rebuilt only when the section above
            // the first visible row has changed.
            if (sectionAdapter.getPreviousSectionPosition(firstVisiblePosition) != lastHeaderPaintedPosition) {
                View sectionView = sectionAdapter.getPreviousSectionView(firstVisiblePosition, this);

                int lastTmpHeaderPaintPos = sectionAdapter.getPreviousSectionPosition(firstVisiblePosition);
                lastHeaderPaintedPosition = (lastTmpHeaderPaintPos < 0) ? lastHeaderPaintedPosition : lastTmpHeaderPaintPos;

                if (sectionView != null) {
                    sectionView.setLayoutParams(
                            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT));
                    sectionView.setDrawingCacheEnabled(true);
                    sectionView.measure(
                            MeasureSpec.makeMeasureSpec(getWidth() - getPaddingRight() - getPaddingLeft(), MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    sectionView.layout(0, 0,
                            sectionView.getMeasuredWidth(),
                            sectionView.getMeasuredHeight());
                    sectionView.destroyDrawingCache();
                    sectionView.buildDrawingCache();
                    lastHeaderBitmap = sectionView.getDrawingCache();
                }
            }

            // Find the next section header overlapping the pinned header, if any
            int headerViewCrop = 0;
            // Walks visible children from the top until one is a different section (its top
            // becomes the crop input and childrenContinue stays true) or a child reaches below the
            // header's height (childrenContinue becomes false).
            int numChildren = 0;
            boolean childrenContinue = true;
            while (childrenContinue) {
                int position = firstVisiblePosition + numChildren;
                if (sectionAdapter.isSection(position) && position != lastHeaderPaintedPosition) {
                    headerViewCrop = getChildAt(numChildren).getTop();
                    break;
                }
                if (getChildAt(numChildren).getBottom() >= lastHeaderBitmap.getHeight()) {
                    childrenContinue = false;
                    continue;
                }
                numChildren++;
            }

            // Zero means the first child ended the walk: either it is a new section, and the
            // header is drawn offset by its top when that is positive, or it covers the header,
            // which is then drawn at 0.
            if (numChildren == 0) {
                int offset = 0;
                if (headerViewCrop >= 0) {
                    offset = headerViewCrop;
                }
                canvas.drawBitmap(lastHeaderBitmap, getPaddingLeft(), offset, paint);
            } else {
                // A section found further down pushes the header up as in the second case: a 60px
                // header and a section top of 45 give a crop of 15. If the walk stopped without
                // finding one, the crop stays 0 and the full header is drawn.
                headerViewCrop = (headerViewCrop != 0 || childrenContinue) ? lastHeaderBitmap.getHeight() - headerViewCrop : headerViewCrop;
                headerViewCrop = (headerViewCrop < 0) ? 0 : headerViewCrop;
                canvas.drawBitmap(lastHeaderBitmap,
                        new Rect(0, headerViewCrop, lastHeaderBitmap.getWidth(), lastHeaderBitmap.getHeight()),
                        new Rect(getPaddingLeft(),
                                0,
                                getPaddingLeft() + lastHeaderBitmap.getWidth(),
                                lastHeaderBitmap.getHeight() - headerViewCrop),
                        paint);
            }
        }
    }

    /**
     * Replaces any previous listener; null turns off direction tracking in onTouchEvent.
     */
    public void setListener(SectionableListViewListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Direction tracking runs only with a listener and a LinearLayoutManager; the event always
        // goes on to the superclass.
        if(listener != null) {
            if(!(getLayoutManager() instanceof LinearLayoutManager)) return super.onTouchEvent(event);
            int firstVisiblePosition = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
            int lastVisiblePosition = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();

            View view = getChildAt(0);
            if (view == null) return super.onTouchEvent(event);
            int top = view.getTop();

            // The first call seeds the baseline, so this event cannot report a scroll from stale
            // values.
            if (lastFirstElementOffset == -1 && lastFirstPosition == -1) {
                lastFirstPosition = firstVisiblePosition;
                lastFirstElementOffset = top;
            }

            // downY is set on down and cleared on up, and the first move sets it when the down was
            // missed.
            if (event.getAction() == MotionEvent.ACTION_DOWN){
                downY = event.getY();
            } else if(event.getAction() == MotionEvent.ACTION_UP){
                downY = null;
            } else if(event.getAction() == MotionEvent.ACTION_MOVE){
                if(downY == null){
                    downY = event.getY();
                }
            }

            // A changed first position reports direction: a higher position means the content
            // moved toward the end, reported as false, and a lower one reports true; both
            // baselines then reset.
            if (firstVisiblePosition != lastFirstPosition) {
                if (firstVisiblePosition > lastFirstPosition) {
                    listener.onScroll(false);
                } else {
                    listener.onScroll(true);
                }
                lastFirstElementOffset = top;
                lastFirstPosition = firstVisiblePosition;
            } else if(Math.abs(top - lastFirstElementOffset) > 10){
                if (top > lastFirstElementOffset) {
                    listener.onScroll(true);
                } else {
                    listener.onScroll(false);
                }
                lastFirstElementOffset = top;
            } else {
                // At the end of the list the positions no longer change, so use the finger movement
                if(lastVisiblePosition == getAdapter().getItemCount() - 1) {
                    // Finger travel up of more than 10px from downY reports false, and travel down
                    // reports true; the baseline then moves, so each further 10px can report
                    // again.
                    if(downY != null){
                        if(downY - event.getY() > 10){
                            listener.onScroll(false);
                            downY = event.getY();
                        } else if(downY - event.getY() < -10){
                            listener.onScroll(true);
                            downY = event.getY();
                        }
                    }
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Receives the scroll direction from onTouchEvent: true when the list moves toward its start,
     * false when it moves toward its end.
     */
    public interface SectionableListViewListener{
        void onScroll(boolean show);
    }
}
