/*
 * Plays a single video in a fragment and reports its progress. onViewCreated reads the arguments
 * bundle built by newInstance, sets the background, top bar and click handling, then calls
 * startVideo, which subclasses may override to put something before the content. startVideo uses
 * either an ExoPlayer or a UEVideoView, and both report through onPlaying, onPaused, onCompleted
 * and onError to the listener. While playing, a main-thread runnable polls the position each
 * second and reports each milestone once; onPause pauses playback, and onDestroyView stops the
 * polling and releases whichever player exists.
 */
package com.ue.projects.framework.videos;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.ue.projects.framework.videos.controller.UEControllerTopView;
import com.ue.projects.framework.videos.views.UEVideoView;

import java.util.HashSet;
import java.util.Set;

import ue.project.framework.video.R;

/**
 * Plays one video URL full size: through a Media3 ExoPlayer, or through the framework's
 * MediaPlayer view when the caller forces the media player. A top bar shows the title and a back
 * button; the listener hears play, pause, milestones (each quarter once), completion, clicks and
 * errors.
 */
public class UEVideoFragment extends Fragment {

    /**
     * Keys of the arguments bundle: buildArguments stores every newInstance parameter under them,
     * and the fragment reads them back through requireArguments, so the values survive the system
     * recreating the fragment.
     */
    protected static final String ARG_URL_VIDEO = "arg_url_video";
    protected static final String ARG_URL_ADS = "arg_url_ads";
    protected static final String ARG_TITLE = "arg_title";
    protected static final String ARG_AUTOPLAY = "arg_autoplay";
    protected static final String ARG_FORCE_MEDIAPLAYER = "arg_force_mp";
    protected static final String ARG_HIDE_TOP_CONTROLLER = "arg_hide_top_cont";
    protected static final String ARG_BACKGROUND_COLOR = "arg_background_color";

    private static final long PROGRESS_INTERVAL_MS = 1000;

    /**
     * Hears what the player does.
     */
    public interface UEVideoFragmentListener {
        void onVideoPlay(int currentPosition);

        void onMilestone(String data, String metric);

        void onVideoPause();

        void onVideoCompleted(boolean isErrorFinish);

        void onVideoClick();

        void onVideoError(int codeError, int extra);

        /**
         * The view shown over the player when it fails; null for none.
         */
        View getVideoViewError();
    }

    protected UEVideoFragmentListener mListener;
    protected FrameLayout mContainer;
    protected PlayerView mPlayerView;
    protected UEControllerTopView mControllerTopView;
    protected ExoPlayer mPlayer;
    protected UEVideoView mMediaPlayerView;

    /**
     * Milestones already sent; this class only adds to the set, so each of the three is reported
     * at most once for the fragment's life, even after seeking back.
     */
    private final Set<String> reportedMilestones = new HashSet<>();
    /**
     * Bound to the main looper, so polls run on the same thread as the fragment's lifecycle and
     * player callbacks.
     */
    private final Handler progressHandler = new Handler(Looper.getMainLooper());
    /**
     * Checks the milestone, then posts itself again one interval later; the loop runs until
     * removeCallbacks in onPaused, onCompleted or onDestroyView.
     */
    private final Runnable progressAction = new Runnable() {
        @Override
        public void run() {
            checkMilestone();
            progressHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public static UEVideoFragment newInstance(String urlVideo, String urlAds, String title, boolean autoPlay,
                                              boolean forceMediaPlayer, boolean hideTopController,
                                              String backgroundColor) {
        UEVideoFragment fragment = new UEVideoFragment();
        fragment.setArguments(buildArguments(urlVideo, urlAds, title, autoPlay, forceMediaPlayer,
                hideTopController, backgroundColor));
        return fragment;
    }

    /**
     * Protected so that a subclass's newInstance builds the same bundle that the getters here
     * read.
     */
    protected static Bundle buildArguments(String urlVideo, String urlAds, String title, boolean autoPlay,
                                           boolean forceMediaPlayer, boolean hideTopController,
                                           String backgroundColor) {
        Bundle args = new Bundle();
        args.putString(ARG_URL_VIDEO, urlVideo);
        args.putString(ARG_URL_ADS, urlAds);
        args.putString(ARG_TITLE, title);
        args.putBoolean(ARG_AUTOPLAY, autoPlay);
        args.putBoolean(ARG_FORCE_MEDIAPLAYER, forceMediaPlayer);
        args.putBoolean(ARG_HIDE_TOP_CONTROLLER, hideTopController);
        args.putString(ARG_BACKGROUND_COLOR, backgroundColor);
        return args;
    }

    public void setUEVideoFragmentListener(UEVideoFragmentListener listener) {
        mListener = listener;
    }

    /**
     * The quarter segment that a position closes: 25% closes "0-25", 50% "25-50", 75% "50-75";
     * null before 25% or while the duration is unknown. The last quarter is reported as completion.
     */
    public static String getMilestone(long positionMs, long durationMs) {
        // A negative duration covers ExoPlayer's C.TIME_UNSET while the length is unknown, and the
        // check also avoids dividing by zero.
        if (durationMs <= 0 || positionMs < 0) {
            return null;
        }
        // Integer percent, truncated: 30,000 ms of 120,000 ms gives 25 and so "0-25", while 29,999
        // ms gives 24 and null.
        long percent = positionMs * 100 / durationMs;
        // Checked from the top down, so only the highest segment reached is returned; a seek from
        // 20% to 80% between two polls yields "50-75" alone.
        if (percent >= 75) {
            return "50-75";
        } else if (percent >= 50) {
            return "25-50";
        } else if (percent >= 25) {
            return "0-25";
        }
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ue_video_fragment, container, false);
        mContainer = view.findViewById(R.id.ue_video_container);
        mPlayerView = view.findViewById(R.id.ue_video_player_view);
        mControllerTopView = view.findViewById(R.id.ue_video_controller_top);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = requireArguments();
        String backgroundColor = args.getString(ARG_BACKGROUND_COLOR);
        // An empty or absent colour keeps the layout's background; a non-empty string that
        // Color.parseColor cannot read throws IllegalArgumentException here.
        if (!TextUtils.isEmpty(backgroundColor)) {
            mContainer.setBackgroundColor(Color.parseColor(backgroundColor));
        }
        mControllerTopView.mTitle.setText(args.getString(ARG_TITLE));
        // Back goes through the activity's OnBackPressedDispatcher, so registered back callbacks
        // run just as they do for the system back.
        mControllerTopView.mBack.setOnClickListener(v -> requireActivity().getOnBackPressedDispatcher().onBackPressed());
        if (args.getBoolean(ARG_HIDE_TOP_CONTROLLER)) {
            mControllerTopView.hideInmediatly();
        } else {
            mControllerTopView.show();
        }
        mPlayerView.setOnClickListener(v -> {
            mControllerTopView.showControl();
            if (mListener != null) {
                mListener.onVideoClick();
            }
        });
        // Called last, once the views are wired, because startVideo uses mPlayerView and
        // mContainer and subclasses add views over them.
        startVideo();
    }

    protected String getUrlVideo() {
        return requireArguments().getString(ARG_URL_VIDEO);
    }

    protected String getUrlAds() {
        return requireArguments().getString(ARG_URL_ADS);
    }

    /**
     * Starts the content video; the IMA fragment calls it once the pre-roll is over.
     */
    protected void startVideo() {
        // This path returns before any ExoPlayer is built, so mPlayer stays null and the later
        // null checks send pause, milestones and release to the UEVideoView.
        if (requireArguments().getBoolean(ARG_FORCE_MEDIAPLAYER)) {
            startMediaPlayer();
            return;
        }
        // A second call reuses the existing player and only replaces its media item; the listener
        // and the view binding are set up once.
        if (mPlayer == null) {
            mPlayer = new ExoPlayer.Builder(requireContext()).build();
            mPlayer.addListener(new Player.Listener() {
                @Override
                public void onIsPlayingChanged(boolean isPlaying) {
                    if (isPlaying) {
                        onPlaying(mPlayer.getDuration());
                    } else if (mPlayer.getPlaybackState() == Player.STATE_READY) {
                        onPaused();
                    }
                }

                @Override
                public void onPlaybackStateChanged(int playbackState) {
                    if (playbackState == Player.STATE_ENDED) {
                        onCompleted(false);
                    }
                }

                @Override
                public void onPlayerError(@NonNull PlaybackException error) {
                    onError(error.errorCode, 0);
                }
            });
            mPlayerView.setPlayer(mPlayer);
        }
        // A null URL is passed as an empty string, because MediaItem.fromUri parses its argument
        // with Uri.parse, which rejects null.
        mPlayer.setMediaItem(MediaItem.fromUri(getUrlVideo() == null ? "" : getUrlVideo()));
        mPlayer.setPlayWhenReady(requireArguments().getBoolean(ARG_AUTOPLAY));
        mPlayer.prepare();
    }

    private void startMediaPlayer() {
        mPlayerView.setVisibility(View.GONE);
        mMediaPlayerView = new UEVideoView(requireContext());
        // Inserted at index 0, so it is drawn beneath the container's other children, such as the
        // top bar and any later error view.
        mContainer.addView(mMediaPlayerView, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mMediaPlayerView.setOnClickListener(v -> {
            mControllerTopView.showControl();
            if (mListener != null) {
                mListener.onVideoClick();
            }
        });
        // Only autoplay starts the player and reports onVideoPlay; otherwise nothing in this class
        // starts the prepared player.
        mMediaPlayerView.setOnPreparedListener(mp -> {
            if (requireArguments().getBoolean(ARG_AUTOPLAY)) {
                mp.start();
                onPlaying(mp.getDuration());
            }
        });
        mMediaPlayerView.setOnCompletionListener(mp -> onCompleted(false));
        mMediaPlayerView.setOnErrorListener((mp, what, extra) -> {
            onError(what, extra);
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener, and completion is reported once, as failed.
            return true;
        });
        mMediaPlayerView.setVideoUrl(getUrlVideo());
        mMediaPlayerView.createPreparePlayer();
    }

    private void onPlaying(long durationMs) {
        // Removing first keeps a repeated play event from starting a second polling loop; posting
        // at once checks the current position straight away.
        progressHandler.removeCallbacks(progressAction);
        progressHandler.post(progressAction);
        if (mListener != null) {
            // The listener receives the duration in whole seconds, clamped at zero: 125,400 ms
            // gives 125, and an unknown negative duration gives 0.
            mListener.onVideoPlay((int) (Math.max(durationMs, 0) / 1000));
        }
    }

    private void onPaused() {
        progressHandler.removeCallbacks(progressAction);
        if (mListener != null) {
            mListener.onVideoPause();
        }
    }

    private void onCompleted(boolean isErrorFinish) {
        progressHandler.removeCallbacks(progressAction);
        if (mListener != null) {
            mListener.onVideoCompleted(isErrorFinish);
        }
    }

    /**
     * Reports the error, puts the listener's error view (if any) over the player and ends the
     * video as failed.
     */
    private void onError(int codeError, int extra) {
        if (mListener != null) {
            mListener.onVideoError(codeError, extra);
            View errorView = mListener.getVideoViewError();
            // The parent check keeps a second error from adding the same view again, which addView
            // would reject for a child that already has a parent.
            if (errorView != null && errorView.getParent() == null) {
                mContainer.addView(errorView);
            }
        }
        onCompleted(true);
    }

    private void checkMilestone() {
        long positionMs;
        long durationMs;
        // The ExoPlayer takes precedence when it exists; the MediaPlayer is read only while
        // prepared and not failed, since position and duration are not valid before that.
        if (mPlayer != null) {
            positionMs = mPlayer.getCurrentPosition();
            durationMs = mPlayer.getDuration();
        } else if (mMediaPlayerView != null && mMediaPlayerView.isGoodState()) {
            MediaPlayer mediaPlayer = mMediaPlayerView.getMediaPlayer();
            positionMs = mediaPlayer.getCurrentPosition();
            durationMs = mediaPlayer.getDuration();
        } else {
            return;
        }
        String milestone = getMilestone(positionMs, durationMs);
        // Set.add returns false for a milestone already sent, which limits each one to a single
        // report; the metric is the position in whole seconds.
        if (milestone != null && reportedMilestones.add(milestone) && mListener != null) {
            mListener.onMilestone(milestone, String.valueOf(positionMs / 1000));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // ExoPlayer's pause comes back through onIsPlayingChanged and so to onPaused; the
        // MediaPlayer has no such hook here, so that branch reports the pause itself.
        if (mPlayer != null) {
            mPlayer.pause();
        } else if (mMediaPlayerView != null && mMediaPlayerView.getMediaPlayer() != null
                && mMediaPlayerView.getMediaPlayer().isPlaying()) {
            mMediaPlayerView.getMediaPlayer().pause();
            onPaused();
        }
    }

    @Override
    public void onDestroyView() {
        // Stopped first, so that no poll runs against a player while it is being released.
        progressHandler.removeCallbacks(progressAction);
        if (mPlayer != null) {
            mPlayerView.setPlayer(null);
            mPlayer.release();
            mPlayer = null;
        }
        if (mMediaPlayerView != null) {
            mMediaPlayerView.releasePlayer();
            mMediaPlayerView = null;
        }
        super.onDestroyView();
    }
}
