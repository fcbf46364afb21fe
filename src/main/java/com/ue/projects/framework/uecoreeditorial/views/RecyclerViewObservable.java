/*
 * A RecyclerView that keeps its own vertical scroll total by adding up dy from onScrolled. It
 * reports each change to a listener in the same (l, t, oldl, oldt) shape as the other observable
 * views. It detects scroll end by polling that total every CHECK_TIME ms after a touch is released
 * or cancelled. setOnScrollRecyclerObservableEventListener stores the listener and builds the
 * polling Runnable; touches start polling only when a listener is set.
 */
package com.ue.projects.framework.uecoreeditorial.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewObservable extends RecyclerView{

    private static final int CHECK_TIME = 100;

    private OnScrollRecyclerObservableEventListener mListener;

    private Runnable scrollEndTask;
    private int lastPosition;
    /**
     * Sum of every dy since construction or the last setCurrentScroll; starts at 0.
     */
    private int currentScroll;


    public RecyclerViewObservable(Context context) {
        super(context);
    }

    public RecyclerViewObservable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewObservable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        currentScroll = 0;
    }

    public void setOnScrollRecyclerObservableEventListener(OnScrollRecyclerObservableEventListener listener){

        mListener = listener;
        // Scroll ends when two checks CHECK_TIME ms apart see the same total; otherwise the total
        // is recorded and checked again.
        scrollEndTask = new Runnable() {
            public void run() {
                int newPosition = currentScroll;
                if(lastPosition == newPosition) {
                    if(mListener != null)
                        mListener.onScrollEnd();
                } else {
                    lastPosition = currentScroll;
                    postDelayed(scrollEndTask, CHECK_TIME);
                }

            }
        };
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);

        if(mListener != null) {
            // Reported before the total is updated, so t is the new offset and oldt the previous
            // one; horizontal values are always 0. E.g. total 300 with dy 40 reports t 340 and
            // oldt 300.
            mListener.onScrollChanged(0, currentScroll + dy, 0, currentScroll);
        }

        currentScroll += dy;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action)
        {
            // start checking for the end of the scroll once the touch is released
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            {
                if(mListener != null)
                    startScrollCheckerTask();
            }
        }
        return super.onTouchEvent(ev);
    }

    private void startScrollCheckerTask() {
        // The baseline is the running total at release.
        lastPosition = currentScroll;
        postDelayed(scrollEndTask, CHECK_TIME);
    }

    public interface OnScrollRecyclerObservableEventListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
        void onScrollEnd();
    }

    public int getCurrentScroll() {
        return currentScroll;
    }

    /**
     * Replaces the running total that onScrolled adds to and that scroll-end polling compares.
     */
    public void setCurrentScroll(int currentScroll) {
        this.currentScroll = currentScroll;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }
}
