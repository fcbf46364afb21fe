// Stand-in for the Melsadex inRead SDK (tv.melsadex.*, public part the tree lacks): not served on Maven Central;
// an inRead ad view; the ad server can't be reached, so a load reports "no fill" and the view
// stays empty.
package tv.melsadex.sdk.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class InReadAdView extends FrameLayout {
    public enum State {
        IDLE,
        LOADING,
        FAILED,
        CLEANED
    }

    private MelsadexListener listener;
    private int pid;
    private ViewGroup adContainerView;
    private State state = State.IDLE;

    public InReadAdView(Context context) {
        super(context);
    }

    public InReadAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InReadAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(MelsadexListener listener) {
        this.listener = listener;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getPid() {
        return pid;
    }

    public void setAdContainerView(ViewGroup adContainerView) {
        this.adContainerView = adContainerView;
    }

    public State getState() {
        return state;
    }

    public void load(AdSettings settings) {
        state = State.LOADING;
        post(new Runnable() {
            @Override
            public void run() {
                if (state != State.LOADING) return;
                state = State.FAILED;
                if (listener != null) {
                    listener.onAdFailedToLoad(new AdFailedReason(AdFailedReason.NO_FILL, "No ad (stand-in)"));
                }
            }
        });
    }

    public void clean() {
        state = State.CLEANED;
        listener = null;
        adContainerView = null;
        removeAllViews();
    }
}
