/*
 * Keeps a section header pinned to the top of the list and reports scroll direction to an optional
 * listener. After the children are drawn, dispatchDraw acts only when the adapter, used directly
 * or inside a HeaderViewListAdapter, is a SectionableAdapter. It asks that adapter which positions
 * are sections and for the view of the section before the first visible row, turns that view into
 * a drawing-cache bitmap and paints it over the top of the list, cut so that an incoming header
 * pushes it up. The bitmap and its adapter position persist across frames in lastHeaderBitmap and
 * lastHeaderPaintedPosition, and setAdapter clears them. onTouchEvent compares the first visible
 * position and the first child's top with values saved on earlier events to pick a direction.
 */
package com.ue.projects.framework.uecollections.lists;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ue.projects.framework.uecollections.adapters.SectionableAdapter;

public class SectionableListView extends ListView
{
    /**
     * Receives onScroll(false) when the list moves toward later rows (the first visible position
     * grows, the first child's top drops, or the finger moves up while the last row shows), and
     * onScroll(true) for the opposite movement.
     */
    public interface SectionableListViewListener
    {
        public void onScroll(boolean up);
    }
    
    /**
     * Null by default; while it is null, onTouchEvent skips all direction tracking and only
     * forwards the event.
     */
    private SectionableListViewListener listener;
    
    /**
     * Bitmap taken from a header view's getDrawingCache; null when no header is pinned or after
     * setAdapter.
     */
    private Bitmap lastHeaderBitmap;
    /**
     * Adapter position of the section held in lastHeaderBitmap, counted after list header views
     * are subtracted; -1 means nothing is cached, which sends dispatchDraw to the branch that
     * loads the header from the adapter.
     */
    private int lastHeaderPaintedPosition = -1;
    private Paint paint;

    /**
     * Y of the touch at the start of the gesture, or where a direction was last reported while the
     * last row was visible; null after ACTION_UP until the next DOWN or MOVE.
     */
    private Float downY;
    
    /**
     * First visible position and first child's top at the last direction report; both -1 means no
     * baseline yet, and the first touch that finds a child fills them in.
     */
    private int lastFirstPosition = -1;
    private int lastFirstElementOffset = -1;
    
    public SectionableListView(Context context)
    {
        super(context);
        
        init();
    }
    
    public SectionableListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        
        init();
    }
    
    public SectionableListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        
        init();
    }
    
    /**
     * Called by each constructor so the paint used in dispatchDraw exists before the first frame.
     */
    private void init()
    {
        this.paint = new Paint();
        
        this.paint.setAntiAlias(true);
        this.paint.setFilterBitmap(true);
        this.paint.setDither(true);
    }
    
    @Override
    public void setAdapter(ListAdapter adapter)
    {
        // The cached bitmap belongs to the old adapter's header view, so it is recycled and the
        // position reset to -1; the next dispatchDraw then loads the header again from the new
        // adapter.
        if(this.lastHeaderBitmap != null)
        {
            this.lastHeaderBitmap.recycle();
        }
        
        this.lastHeaderBitmap = null;
        this.lastHeaderPaintedPosition = -1;
        
        super.setAdapter(adapter);
    }
    
    /**
     * Runs on every frame. The same three cases appear for wrapped and plain adapters: the first
     * visible row is itself a new section, a cached header can be reused or refreshed, or nothing
     * usable is cached and the header is loaded from the adapter.
     */
    @Override
    protected void dispatchDraw(Canvas canvas)
    {
        // Children are drawn first so the pinned header bitmap lands on top of them.
        super.dispatchDraw(canvas);
        
        int firstVisiblePosition = this.getFirstVisiblePosition();
        if(this.getAdapter() instanceof HeaderViewListAdapter)
        {
            // getFirstVisiblePosition counts header views added to the list, while the wrapped
            // adapter is indexed without them; with 2 header views and position 5 first visible,
            // the adapter is asked about 3.
            firstVisiblePosition -= this.getHeaderViewsCount();
            // A wrapped adapter that is not a SectionableAdapter gets no pinned header.
            if(!(((HeaderViewListAdapter)this.getAdapter()).getWrappedAdapter() instanceof SectionableAdapter))
            {
                return;
            }
            
            SectionableAdapter sAdapter = (SectionableAdapter)((HeaderViewListAdapter)this.getAdapter()).getWrappedAdapter();
            
            // The first row is a section header other than the cached one, so its own on-screen
            // view becomes the pinned bitmap.
            if(sAdapter.isSection(firstVisiblePosition) && firstVisiblePosition != this.lastHeaderPaintedPosition/*it is not the same header as before*/)
            {
                // Child 0 is the view of the first visible row; if it is null, nothing is drawn
                // this frame and the cache is left as it was.
                View header = this.getChildAt(0);
                if(header != null)
                {
                    // get the drawing cache every time, because header view is not recycled
                    header.setDrawingCacheEnabled(true);
                    // Destroying before building makes the cache show the view's current content
                    // rather than an earlier capture.
                    header.destroyDrawingCache();
                    header.buildDrawingCache();
                    
                    
                    this.lastHeaderBitmap = header.getDrawingCache();
                    this.lastHeaderPaintedPosition = firstVisiblePosition;
                    
                    // position to the real top
                    int yTo = 0;
                    // A row partly scrolled above the top has a negative top; the header is then
                    // drawn at 0 so it stays whole, otherwise at the row's own top, so a top of 12
                    // draws at y 12.
                    if(this.getChildAt(0).getTop() >= 0)
                    {
                        yTo = this.getChildAt(0).getTop();
                    }

                    canvas.drawBitmap(this.lastHeaderBitmap, this.getPaddingLeft(), yTo, this.paint);
                    // The header is painted, so the remaining branches must not run this frame.
                    return;
                }
            }
            else
            {
                // Reuse path: a bitmap that is not recycled exists for a section at or before the
                // first visible row.
                if(firstVisiblePosition >= this.lastHeaderPaintedPosition && this.lastHeaderPaintedPosition != -1 && this.lastHeaderBitmap != null && !this.lastHeaderBitmap.isRecycled())
                {
                    // The first visible row now belongs to a different section than the cached
                    // one, as after a fling past several sections, so the header view is fetched
                    // again.
                    if(sAdapter.getPreviousSectionPosition(firstVisiblePosition) != this.lastHeaderPaintedPosition)
                    {
                        // header must be updated
                        View previousHeader = sAdapter.getPreviousSectionView(firstVisiblePosition, this);
                        int previousHeaderPosition = sAdapter.getPreviousSectionPosition(firstVisiblePosition);
                        // A negative previous position leaves the old cached position in place
                        // rather than storing -1.
                        this.lastHeaderPaintedPosition = previousHeaderPosition < 0 ? this.lastHeaderPaintedPosition : previousHeaderPosition;
                        
                        if(previousHeader != null)
                        {
                            // The adapter's view is not attached to this list, so it gets
                            // wrap-content params, is measured to the list's inner width and any
                            // height, and is laid out at the origin; a 480-pixel list with 16
                            // pixels of padding each side measures it at exactly 448. Without a
                            // layout the view has no size to draw into its cache.
                            previousHeader.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                            previousHeader.setDrawingCacheEnabled(true);
                            
                            previousHeader.measure(
                                    MeasureSpec.makeMeasureSpec(this.getWidth() - this.getPaddingRight() - this.getPaddingLeft(), MeasureSpec.EXACTLY), 
                                    MeasureSpec.makeMeasureSpec(0,  MeasureSpec.UNSPECIFIED));
                            
                            previousHeader.layout(0, 0, previousHeader.getMeasuredWidth(), previousHeader.getMeasuredHeight());
                            
                            previousHeader.destroyDrawingCache();
                            previousHeader.buildDrawingCache();
                            
                            this.lastHeaderBitmap = previousHeader.getDrawingCache();
                        }
                    }
                    
                    // Scans children from the top for either another section header or the first
                    // child whose bottom reaches the bitmap's height; the result decides how much
                    // of the header is cut off.
                    int childWithHeaderOffset = 0;
                    boolean recalculateMax = true;
                    int realTopPosition = 0;
                    while(recalculateMax)
                    {
                        // Another section's header is in reach: its top is where the incoming
                        // header starts, and the loop ends with recalculateMax still true.
                        if(sAdapter.isSection(firstVisiblePosition + childWithHeaderOffset) && (firstVisiblePosition + childWithHeaderOffset) != this.lastHeaderPaintedPosition)
                        {
                            realTopPosition = this.getChildAt(childWithHeaderOffset).getTop();
                            break;
                        }
                        else if(this.getChildAt(childWithHeaderOffset).getBottom() >= this.lastHeaderBitmap.getHeight())
                        {
                            // This child reaches below the pinned header, so no incoming header
                            // overlaps it; a realTopPosition of 0 means the whole bitmap is drawn.
                            recalculateMax = false;
                            realTopPosition = 0;
                        }
                        else
                        {
                            childWithHeaderOffset++;
                        }
                    }
                    
                    // Offset 0 means the first child settled the scan, so the bitmap is drawn
                    // whole at the top, or at that child's top when that top is not negative.
                    if(childWithHeaderOffset == 0)
                    {
                        // draw the header at the top of the first child
                        int yTo = 0;
                        if(realTopPosition >= 0)
                        {
                            yTo = realTopPosition;
                        }
                        
                        canvas.drawBitmap(this.lastHeaderBitmap, this.getPaddingLeft(), yTo, this.paint);
                    }
                    else
                    {
                        // offset the drawing when the next header pushes this one up
                        if(realTopPosition != 0 || recalculateMax)
                        {
                            // This runs only when the scan stopped at an incoming header, and the
                            // value becomes the number of bitmap rows to hide. A 60-pixel bitmap
                            // with the next header's top at 40 gives 20, so rows 20 to 60 are
                            // drawn into 0 to 40 and the pinned header ends where the next one
                            // begins.
                            realTopPosition = this.lastHeaderBitmap.getHeight() - realTopPosition;
                        }
                        
                        // A next header lower than the bitmap's height makes the value negative;
                        // clamping to 0 draws the bitmap whole.
                        if(realTopPosition < 0)
                        {
                            realTopPosition = 0;
                        }
                        
                        // Source and destination have the same size, so the cut header is copied
                        // without scaling, shifted right by the left padding.
                        Rect src = new Rect(0, realTopPosition, this.lastHeaderBitmap.getWidth(), this.lastHeaderBitmap.getHeight());
                        Rect dst = new Rect(this.getPaddingLeft(), 0, this.lastHeaderBitmap.getWidth() + this.getPaddingLeft(), this.lastHeaderBitmap.getHeight() - realTopPosition);
                        canvas.drawBitmap(this.lastHeaderBitmap, src, dst, this.paint);
                    }
                }
                else
                {
                    // no usable cached header, it must be loaded
                    int realTopPosition = 0;
                    // take the top of the next visible child when it is a section header
                    if(sAdapter.isSection(firstVisiblePosition + 1) && this.getChildAt(1) != null)
                    {
                        // Top of the second visible row when it is a section; it tells how far
                        // that header has pushed into the one being loaded.
                        realTopPosition = this.getChildAt(1).getTop();
                    }
                    
                    // header must be updated
                    View previousHeader = sAdapter.getPreviousSectionView(firstVisiblePosition, this);
                    // A negative previous position keeps the old position, and a null view is
                    // handled below by clearing the cache.
                    int previousHeaderPosition = sAdapter.getPreviousSectionPosition(firstVisiblePosition);
                    this.lastHeaderPaintedPosition = previousHeaderPosition < 0 ? this.lastHeaderPaintedPosition : previousHeaderPosition;
                    
                    if(previousHeader != null)
                    {
                        previousHeader.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                        previousHeader.setDrawingCacheEnabled(true);
                        
                        previousHeader.measure(
                                MeasureSpec.makeMeasureSpec(this.getWidth() - this.getPaddingRight() - this.getPaddingLeft(), MeasureSpec.EXACTLY), 
                                MeasureSpec.makeMeasureSpec(0,  MeasureSpec.UNSPECIFIED));
                        
                        previousHeader.layout(0, 0, previousHeader.getMeasuredWidth(), previousHeader.getMeasuredHeight());
                        
                        previousHeader.destroyDrawingCache();
                        previousHeader.buildDrawingCache();
                        
                        this.lastHeaderBitmap = previousHeader.getDrawingCache();
                        
                        // if real top position is different from 0, offset the drawing
                        // (next header view over the last header)
                        if(realTopPosition != 0)
                        {
                            // A 60-pixel bitmap with the next header's top at 45 hides the top 15
                            // rows; a top of 0 skips this and draws the bitmap whole.
                            realTopPosition = this.lastHeaderBitmap.getHeight() - realTopPosition;
                        }
                        
                        if(realTopPosition < 0)
                        {
                            realTopPosition = 0;
                        }
                        
                        Rect src = new Rect(0, realTopPosition, this.lastHeaderBitmap.getWidth(), this.lastHeaderBitmap.getHeight());
                        Rect dst = new Rect(this.getPaddingLeft(), 0, this.lastHeaderBitmap.getWidth() + this.getPaddingLeft(), this.lastHeaderBitmap.getHeight() - realTopPosition);
                        canvas.drawBitmap(this.lastHeaderBitmap, src, dst, this.paint);
                    }
                    else
                    {
                        // No view came back for an earlier section, so the cache is cleared and no
                        // header is drawn; the next frame tries again.
                        this.lastHeaderBitmap = null;
                        this.lastHeaderPaintedPosition = -1;
                    }
                }
            }
        }
        else
        {
            // Plain adapter path: the same three cases as the wrapped path, with list positions
            // used directly since no header views need subtracting.
            if(!(this.getAdapter() instanceof SectionableAdapter))
            {
                return;
            }
            
            SectionableAdapter sAdapter = (SectionableAdapter)this.getAdapter();
            
            // As in the wrapped path, a new section in the first row is captured from child 0.
            if(sAdapter.isSection(firstVisiblePosition) && firstVisiblePosition != this.lastHeaderPaintedPosition)
            {
                View header = this.getChildAt(0);
                if(header != null)
                {
                    // get the drawing cache every time, because header view is not recycled
                    header.setDrawingCacheEnabled(true);
                    header.destroyDrawingCache();
                    header.buildDrawingCache();
                    
                    
                    this.lastHeaderBitmap = header.getDrawingCache();
                    this.lastHeaderPaintedPosition = firstVisiblePosition;
                    
                    // position to the real top
                    int yTo = 0;
                    if(this.getChildAt(0).getTop() >= 0)
                    {
                        yTo = this.getChildAt(0).getTop();
                    }

                    canvas.drawBitmap(this.lastHeaderBitmap, this.getPaddingLeft(), yTo, this.paint);
                    return;
                }
            }
            else
            {
                if(firstVisiblePosition >= this.lastHeaderPaintedPosition && this.lastHeaderPaintedPosition != -1 && this.lastHeaderBitmap != null && !this.lastHeaderBitmap.isRecycled())
                {
                    // Refreshes the bitmap when the first row's section differs from the cached
                    // one, as in the wrapped path.
                    if(sAdapter.getPreviousSectionPosition(firstVisiblePosition) != this.lastHeaderPaintedPosition)
                    {
                        // header must be updated
                        View previousHeader = sAdapter.getPreviousSectionView(firstVisiblePosition, this);
                        int previousHeaderPosition = sAdapter.getPreviousSectionPosition(firstVisiblePosition);
                        this.lastHeaderPaintedPosition = previousHeaderPosition < 0 ? this.lastHeaderPaintedPosition : previousHeaderPosition;
                        
                        if(previousHeader != null)
                        {
                            previousHeader.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                            previousHeader.setDrawingCacheEnabled(true);
                            
                            previousHeader.measure(
                                    MeasureSpec.makeMeasureSpec(this.getWidth() - this.getPaddingRight() - this.getPaddingLeft(), MeasureSpec.EXACTLY), 
                                    MeasureSpec.makeMeasureSpec(0,  MeasureSpec.UNSPECIFIED));
                            
                            previousHeader.layout(0, 0, previousHeader.getMeasuredWidth(), previousHeader.getMeasuredHeight());
                            
                            previousHeader.destroyDrawingCache();
                            previousHeader.buildDrawingCache();
                            
                            this.lastHeaderBitmap = previousHeader.getDrawingCache();
                        }
                    }
                    
                    // Same scan as the wrapped path: stop at an incoming section header or at a
                    // child reaching below the bitmap.
                    int childWithHeaderOffset = 0;
                    boolean recalculateMax = true;
                    int realTopPosition = 0;
                    while(recalculateMax)
                    {
                        if(sAdapter.isSection(firstVisiblePosition + childWithHeaderOffset) && (firstVisiblePosition + childWithHeaderOffset) != this.lastHeaderPaintedPosition)
                        {
                            realTopPosition = this.getChildAt(childWithHeaderOffset).getTop();
                            break;
                        }
                        else if(this.getChildAt(childWithHeaderOffset).getBottom() >= this.lastHeaderBitmap.getHeight())
                        {
                            recalculateMax = false;
                            realTopPosition = 0;
                        }
                        else
                        {
                            childWithHeaderOffset++;
                        }
                    }
                    
                    if(childWithHeaderOffset == 0)
                    {
                        // draw the header at the top of the first child
                        int yTo = 0;
                        if(realTopPosition >= 0)
                        {
                            yTo = realTopPosition;
                        }
                        
                        canvas.drawBitmap(this.lastHeaderBitmap, this.getPaddingLeft(), yTo, this.paint);
                    }
                    else
                    {
                        // offset the drawing when the next header pushes this one up
                        if(realTopPosition != 0 || recalculateMax)
                        {
                            // Rows of the bitmap hidden by the incoming header, as in the wrapped
                            // path.
                            realTopPosition = this.lastHeaderBitmap.getHeight() - realTopPosition;
                        }
                        
                        if(realTopPosition < 0)
                        {
                            realTopPosition = 0;
                        }
                        
                        Rect src = new Rect(0, realTopPosition, this.lastHeaderBitmap.getWidth(), this.lastHeaderBitmap.getHeight());
                        Rect dst = new Rect(this.getPaddingLeft(), 0, this.lastHeaderBitmap.getWidth() + this.getPaddingLeft(), this.lastHeaderBitmap.getHeight() - realTopPosition);
                        canvas.drawBitmap(this.lastHeaderBitmap, src, dst, this.paint);
                    }
                }
                else
                {
                    // no usable cached header, it must be loaded
                    int realTopPosition = 0;
                    // take the top of the next visible child when it is a section header
                    if(sAdapter.isSection(firstVisiblePosition + 1) && this.getChildAt(1) != null)
                    {
                        // Top of the second visible row when it is a section, used to cut the
                        // newly loaded header.
                        realTopPosition = this.getChildAt(1).getTop();
                    }
                    
                    // header must be updated
                    View previousHeader = sAdapter.getPreviousSectionView(firstVisiblePosition, this);
                    int previousHeaderPosition = sAdapter.getPreviousSectionPosition(firstVisiblePosition);
                    this.lastHeaderPaintedPosition = previousHeaderPosition < 0 ? this.lastHeaderPaintedPosition : previousHeaderPosition;
                    
                    if(previousHeader != null)
                    {
                        previousHeader.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                        previousHeader.setDrawingCacheEnabled(true);
                        
                        previousHeader.measure(
                                MeasureSpec.makeMeasureSpec(this.getWidth() - this.getPaddingRight() - this.getPaddingLeft(), MeasureSpec.EXACTLY), 
                                MeasureSpec.makeMeasureSpec(0,  MeasureSpec.UNSPECIFIED));
                        
                        previousHeader.layout(0, 0, previousHeader.getMeasuredWidth(), previousHeader.getMeasuredHeight());
                        
                        previousHeader.destroyDrawingCache();
                        previousHeader.buildDrawingCache();
                        
                        this.lastHeaderBitmap = previousHeader.getDrawingCache();
                        
                        // if real top position is different from 0, offset the drawing
                        // (next header view over the last header)
                        if(realTopPosition != 0)
                        {
                            // Same cut as the wrapped path: bitmap height minus the next header's
                            // top.
                            realTopPosition = this.lastHeaderBitmap.getHeight() - realTopPosition;
                        }
                        
                        if(realTopPosition < 0)
                        {
                            realTopPosition = 0;
                        }
                        
                        Rect src = new Rect(0, realTopPosition, this.lastHeaderBitmap.getWidth(), this.lastHeaderBitmap.getHeight());
                        Rect dst = new Rect(this.getPaddingLeft(), 0, this.lastHeaderBitmap.getWidth() + this.getPaddingLeft(), this.lastHeaderBitmap.getHeight() - realTopPosition);
                        canvas.drawBitmap(this.lastHeaderBitmap, src, dst, this.paint);
                    }
                    else
                    {
                        // No view came back for an earlier section, so nothing is pinned until a
                        // later frame finds one.
                        this.lastHeaderBitmap = null;
                        this.lastHeaderPaintedPosition = -1;
                    }
                }
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null stops direction tracking.
     */
    public void setListener(SectionableListViewListener listener)
    {
        this.listener = listener;
    }

    /**
     * Watches every touch event without consuming it and reports scroll direction to the listener.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        if(this.listener != null)
        {
            View v = this.getChildAt(0);
            int firstVisiblePosition = this.getFirstVisiblePosition();
            // Without a first child there is no offset to compare, so the event is only forwarded.
            if(v == null)
            {
                return super.onTouchEvent(ev);
            }
            int top = v.getTop();
            
            // First tracked event: it sets the baseline, so no direction is reported until
            // something changes.
            if(this.lastFirstElementOffset == -1 && this.lastFirstPosition == -1)
            {
                this.lastFirstPosition = firstVisiblePosition;
                this.lastFirstElementOffset = top;
            }
            
            if(ev.getAction() == MotionEvent.ACTION_DOWN)
            {
                this.downY = ev.getY();
            }
            else if(ev.getAction() == MotionEvent.ACTION_UP)
            {
                this.downY = null;
            }
            else if(ev.getAction() == MotionEvent.ACTION_MOVE)
            {
                // A MOVE with no recorded Y, as after an UP cleared downY, starts the finger
                // baseline here.
                if(this.downY == null)
                {
                    this.downY = ev.getY();
                }
            }
            
            // A change of first visible row decides the direction by position alone and resets
            // both baselines.
            if(firstVisiblePosition != this.lastFirstPosition)
            {
                if(firstVisiblePosition > this.lastFirstPosition)
                {
                    // moved down
                    this.listener.onScroll(false);
                }
                else
                {
                    // moved up
                    this.listener.onScroll(true);
                }
                
                this.lastFirstElementOffset = top;
                this.lastFirstPosition = firstVisiblePosition;
            }
            else
            {
                // Same first row: only a change of its top by more than 10 pixels counts; a top
                // moving from -20 to -35 reports onScroll(false) and -35 becomes the new baseline.
                if(Math.abs(top - this.lastFirstElementOffset) > 10)
                {
                    // moved more than 10 pixels
                    if(top > this.lastFirstElementOffset)
                    {
                        this.listener.onScroll(true);
                    }
                    else
                    {
                        this.listener.onScroll(false);
                    }
                    this.lastFirstElementOffset = top;
                }
                else if(this.getLastVisiblePosition() == this.getCount() -1)
                {
                    // The top moved 10 pixels or less and the last row is visible, so the list may
                    // not scroll further; the finger's travel since downY decides instead.
                    if(this.downY != null)
                    {
                        float currentY = ev.getY();
                        // With downY 300 and the finger at 285 the difference is 15, so
                        // onScroll(false) is reported and downY becomes 285, making the next
                        // report need another 10 pixels.
                        if(this.downY - currentY > 10)
                        {
                            this.listener.onScroll(false);
                            this.downY = ev.getY();
                        }
                        else if(this.downY - currentY < -10)
                        {
                            this.listener.onScroll(true);
                            this.downY = ev.getY();
                        }
                    }
                }
            }
        }
        
        // The event always reaches ListView, so scrolling itself does not depend on the tracking.
        return super.onTouchEvent(ev);
    }
}
