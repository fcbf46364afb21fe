/*
 * The activity reads a title and an optional background color from its intent, then init either
 * reuses a fragment the fragment manager already holds under a tag or builds one from the intent
 * extras and attaches it. The activity registers itself as the fragment's listener, and its ad and
 * video callbacks only write debug log lines. onResume puts the window back into immersive full
 * screen each time the activity comes to the foreground.
 */
package com.ue.projects.framework.videos;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.ue.projects.framework.videos.ima.UEIMAVideoFragment;

import ue.project.framework.video.R;

/**
 * Full-screen activity that hosts a {@link UEVideoFragment} and logs its video and ad events.
 */
public class UEVideoActivity extends AppCompatActivity implements UEVideoFragment.UEVideoFragmentListener,
        UEIMAVideoFragment.UEVideoFragmentListener {

    private static final String TAG = "UEVideoActivity";
    /**
     * Fragment tag for recreating fragment when need.
     */
    protected static final String VIDEO_FRAGMENT_TAG = "video_fragment_tag";

    /**
     * Url video that maybe is live or straight.
     */
    public static final String ARG_URL_VIDEO = "url_video";

    /**
     * Url of the ads.
     */
    public static final String ARG_URL_ADS = "url_ads";

    /**
     * Url of the current news.
     */
    public static final String ARG_NEWS_URL = "url";

    /**
     * The section.
     */
    public static final String ARG_SECTION = "section";

    /**
     * Set the channel for the analytic.
     */
    public static final String ARG_CHANNEL = "channel";

    /**
     * The name of the site.
     */
    public static final String ARG_SITE = "site";

    /**
     * The publication date.
     */
    public static final String ARG_PUBLICATION_DATE = "publicationDate";

    public static final String ARG_ANALYTIC_LISTENER = "listener";

    /**
     * Hide header of controller
     */
    public static final String ARG_HIDE_TOP_CONTROLLER = "arg_hide_top_cont";

    public static final String ARG_FORCE_MEDIAPLAYER = "arg_force_mp";

    public static final String ARG_TITLE = "arg_title";

    public static final String ARG_BACKGROUND_COLOR = "arg_background_color";

    /**
     * Container for the fragment, found in onCreate; it stays null until then.
     */
    public FrameLayout videoFragment = null;

    /**
     * The title of activity or view.
     */
    protected String title;

    /**
     * Set in init, either to the fragment found by tag or to a newly built one.
     */
    protected UEVideoFragment mUeVideoFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        videoFragment = findViewById(R.id.video_fragment);
        if (getIntent() != null) {
            title = getIntent().getStringExtra(ARG_TITLE);
            if (!TextUtils.isEmpty(getIntent().getStringExtra(ARG_BACKGROUND_COLOR))) {
                RelativeLayout layRoot = findViewById(R.id.ueactivity_video);
                // Color.parseColor accepts forms such as #RRGGBB and throws
                // IllegalArgumentException for a string it cannot parse, which is not caught here.
                int backgroundColor = Color.parseColor(getIntent().getStringExtra(ARG_BACKGROUND_COLOR));
                // A fully transparent black value such as #00000000 parses to 0 and is skipped,
                // leaving the layout's own background.
                if (layRoot != null && backgroundColor != 0) {
                    layRoot.setBackgroundColor(backgroundColor);
                }
            }
        }
        // Must run after title is read, because getUeVideoFragment passes title to the new
        // fragment.
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, not only at creation, so the bars are hidden again whenever the
        // activity returns to the foreground.
        toggleStatatusBar();
    }

    private void toggleStatatusBar() {
        final Window window = getWindow();
        View decorView = window.getDecorView();

        // FORCE_NOT_FULLSCREEN is cleared first because it would conflict with the FULLSCREEN flag
        // added next.
        window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Hide the status bar and the navigation bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // With the sticky immersive flag, a swipe shows the bars only for a moment before they
        // hide again.
        uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);

        // The action bar is hidden as well while the status bar is hidden.
        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.hide();
        }
    }

    protected void init() {
        // After the activity is recreated, the fragment manager brings back the fragment under
        // this tag, so the lookup keeps a second copy from being added; only a newly built
        // fragment gets setUEVideoFragmentListener called here.
        mUeVideoFragment = (UEVideoFragment) getSupportFragmentManager().findFragmentByTag(VIDEO_FRAGMENT_TAG);
        final Intent intent = getIntent();
        if (intent != null && mUeVideoFragment == null) {
            mUeVideoFragment = getUeVideoFragment(intent);
            mUeVideoFragment.setUEVideoFragmentListener(this);
            // commitAllowingStateLoss lets the transaction go ahead even after state was saved, at
            // the cost that it may be lost on restore.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.video_fragment, mUeVideoFragment, VIDEO_FRAGMENT_TAG)
                    .commitAllowingStateLoss();
        }
    }

    public FrameLayout getVideoFragment() {
        return videoFragment;
    }

    /**
     * Instantiates a new UE video fragment.
     *
     * @param intent the intent
     */
    public UEVideoFragment getUeVideoFragment(Intent intent) {
        // Boolean extras that are absent default to false, the fourth argument is always true, and
        // the background color is passed on as the raw string from the intent.
        return UEVideoFragment.newInstance(intent.getStringExtra(ARG_URL_VIDEO), intent.getStringExtra(ARG_URL_ADS),
                title, true, intent.getBooleanExtra(ARG_FORCE_MEDIAPLAYER, false),
                intent.getBooleanExtra(ARG_HIDE_TOP_CONTROLLER, false),
                intent.getStringExtra(ARG_BACKGROUND_COLOR));
    }


    @Override
    public void onAdsStart(Ad streamManager) {
        if (streamManager != null) {
            // The ad duration is logged only when an ad object is supplied.
            Log.d(TAG, "onAdsStart() called with: duration = [" + streamManager.getDuration() + "]");
        }
    }

    @Override
    public void onAdsSkipped(Ad streamManager) {
        // This and the other ad and video callbacks below only log the event and change no state.
        Log.d(TAG, "onAdsSkipped() called");
    }

    @Override
    public void onAdsPause(Ad streamManager) {
        Log.d(TAG, "onAdsPause() called");
    }

    @Override
    public void onAdsCompleted(boolean isErrorFinish, Ad streamManager) {
        Log.d(TAG, "onAdsCompleted() called with: isErrorFinish = [" + isErrorFinish + "]");
    }

    @Override
    public void onAdsVideoClick(Ad streamManager) {
        Log.d(TAG, "onAdsVideoClick() called");
    }

    @Override
    public void onAdsError(int codeError, int extra) {
        Log.d(TAG, "onAdsError() called with: codeError = [" + codeError + "], extra = [" + extra + "]");
    }

    @Override
    public void onVideoPlay(int currentPosition) {
        Log.d(TAG, "onVideoPlay() called with: duration = [" + currentPosition + "]");
    }

    @Override
    public void onMilestone(String data, String metric) {
        Log.d(TAG, "onMilestone() called with: milestone = [" + data + "], seconds = [" + metric + "]");
    }

    @Override
    public void onVideoPause() {
        Log.d(TAG, "onVideoPause() called");
    }

    @Override
    public void onVideoCompleted(boolean isErrorFinish) {
        Log.d(TAG, "onVideoCompleted() called with: isErrorFinish = [" + isErrorFinish + "]");
    }

    @Override
    public void onVideoClick() {
        Log.d(TAG, "onVideoClick() called");
    }

    @Override
    public void onVideoError(int codeError, int extra) {
        Log.d(TAG, "onVideoError() called with: codeError = [" + codeError + "], extra = [" + extra + "]");
    }

    /**
     * Returns null, so no custom error view is supplied to the fragment.
     */
    @Override
    public View getVideoViewError() {
        return null;
    }
}
