/*
 * A ListView that passes every scroll change to a listener. After a touch is released or
 * cancelled, it polls the scroll offset every CHECK_TIME ms until the offset stops changing, then
 * calls onScrollEnd once. setOnListViewObservableEventListener sets the listener and the polling
 * Runnable together. Polling starts only when a listener exists, so the Runnable is created before
 * it is posted. lastPosition holds the offset from the previous check and is shared by the start
 * method and the Runnable.
 */
package com.ue.projects.framework.uecoreeditorial.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class ListViewObservable extends ListView {

    /**
     * Polling interval in milliseconds.
     */
    private static final int CHECK_TIME = 100;

    private OnListViewObservableEventListener mListener;

    private Runnable scrollEndTask;
    private int lastPosition;

    public ListViewObservable(Context context) {
        super(context);
    }

    public ListViewObservable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewObservable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ListViewObservable(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    public void setOnListViewObservableEventListener(OnListViewObservableEventListener listener){
        mListener = listener;
        // Polls every 100 ms after release and calls onScrollEnd once the list's scroll offset is
        // equal on two consecutive checks. Setting a new listener replaces this task.
        scrollEndTask = new Runnable() {
            public void run() {
                int newPosition = computeVerticalScrollOffset();   //ListView
                if(lastPosition == newPosition) {
                    if(mListener != null)
                        mListener.onScrollEnd();
                } else {
                    // Storing the new offset and checking again keeps polling through a fling;
                    // e.g. offsets 400 at release, then 520, then 520 end on the second check.
                    lastPosition = computeVerticalScrollOffset();
                    postDelayed(scrollEndTask, CHECK_TIME);
                }

            }
        };
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Super runs first so the view's scroll state is updated before the listener sees it.
        super.onScrollChanged(l, t, oldl, oldt);

        if(mListener != null)
            mListener.onScrollChanged(l, t, oldl, oldt);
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
        // The event always reaches ListView, so normal scrolling and clicks keep working.
        return super.onTouchEvent(ev);
    }

    /**
     * The baseline is the offset at release; the first check runs CHECK_TIME ms later.
     */
    private void startScrollCheckerTask() {
        //ListView
        lastPosition = computeVerticalScrollOffset();
        postDelayed(scrollEndTask, CHECK_TIME);
    }

    public interface OnListViewObservableEventListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
        void onScrollEnd();
    }
}
