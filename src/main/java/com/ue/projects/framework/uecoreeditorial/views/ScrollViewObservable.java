/*
 * A ScrollView that passes each scroll change to a listener and lets the listener block scrollTo
 * calls. After a touch is released or cancelled, it polls getScrollY every CHECK_TIME ms until two
 * readings match, then calls onScrollEnd once. The listener and the polling Runnable are set
 * together, and polling starts only when a listener is set. lastPosition holds the previous
 * reading and is shared by the start method and the Runnable.
 */
package com.ue.projects.framework.uecoreeditorial.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewObservable extends ScrollView {

    private static final int CHECK_TIME = 100;

    private OnScrollViewObservableEventListener mListener;

    private Runnable scrollEndTask;
    private int lastPosition;

    public ScrollViewObservable(Context context) {
        super(context);
    }

    public ScrollViewObservable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewObservable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollViewObservable(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    public void setOnScrollViewObservableEventListener(OnScrollViewObservableEventListener listener){
        mListener = listener;
        // E.g. scrollY 200 at release, 350 after 100 ms, then 350 again calls onScrollEnd on the
        // second check.
        scrollEndTask = new Runnable() {
            public void run() {
                int newPosition = getScrollY();
                if(lastPosition == newPosition){
                    if (mListener != null) {
                        mListener.onScrollEnd();
                    }
                } else {
                    lastPosition = getScrollY();
                    postDelayed(scrollEndTask, CHECK_TIME);
                }

            }
        };
    }

    @Override
    public void scrollTo(int x, int y) {
        // scrollTo calls on this view are dropped while the listener reports scrolling as
        // disabled; with no listener they always go through.
        if (mListener != null && !mListener.isScrollEnabled()) {
            return;
        }
        super.scrollTo(x, y);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Forwarded after super so the listener sees the updated scroll position.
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
        return super.onTouchEvent(ev);
    }

    private void startScrollCheckerTask() {
        // The baseline is scrollY at release; the first check runs CHECK_TIME ms later.
        lastPosition = getScrollY();
        postDelayed(scrollEndTask, CHECK_TIME);
    }

    public interface OnScrollViewObservableEventListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
        /**
         * Checked on every scrollTo call made on this view.
         */
        boolean isScrollEnabled();
        void onScrollEnd();
    }
}
