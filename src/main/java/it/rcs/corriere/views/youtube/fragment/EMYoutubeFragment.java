/*
 * Shows a YouTube thumbnail placeholder that starts an embedded player when tapped, and keeps only
 * one such player active across all instances. Tapping releases the player recorded in the static
 * currentYoutubePlaying, claims that slot, and puts a new player fragment in the container. Once
 * the player is initialised, it loads the video and reports fullscreen changes to a host listener
 * found in onAttach. release tears the player down and shows the placeholder again. If the player
 * is fullscreen, release first leaves fullscreen, and the fullscreen callback then finishes the
 * release. onDestroyView clears the static slot if it still points at this fragment.
 */
package it.rcs.corriere.views.youtube.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.interfaces.AsyncLoadInterface;

import it.rcs.corriere.R;

public class EMYoutubeFragment extends Fragment {

    public static final String TAG = "EMYoutubeFragment";

    /**
     * Shared by every instance: the fragment whose player was started most recently, or null.
     */
    protected static EMYoutubeFragment currentYoutubePlaying;

    private static final String ARG_ID_VIDEO = "idVideo";

    /**
     * Format pattern filled with the video id, e.g. "abc" gives ".../vi/abc/mqdefault.jpg".
     */
    public static final String YOUTUBE_IMAGE_URL = "http://img.youtube.com/vi/%s/mqdefault.jpg";

    protected FrameLayout mFrameLayout;
    protected YouTubePlayer mYouTubePlayer;
    protected String mIdVideo;
    protected ImageView mImagePlaceHolder;
    /**
     * Last fullscreen state reported by the player's fullscreen listener; release reads it to
     * choose between an immediate and a deferred teardown.
     */
    protected boolean mFullScreen;

    /**
     * Set by release when it has to leave fullscreen first, so the next fullscreen callback knows
     * to release the player.
     */
    protected boolean mRelasingFullscreenPlayer;
    protected View mPlaceHolderLayout;

    protected OnFullscreenYoutubeListener mListener;

    public static EMYoutubeFragment newInstance(String idVideo) {
        EMYoutubeFragment fragment = new EMYoutubeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ID_VIDEO, idVideo);
        fragment.setArguments(args);
        return fragment;
    }

    public EMYoutubeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mIdVideo = getArguments().getString(ARG_ID_VIDEO);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.em_youtube_fragment, container, false);
        mFrameLayout = (FrameLayout) view.findViewById(R.id.youtube_container);
        mImagePlaceHolder = (ImageView) view.findViewById(R.id.image_detail_youtube);
        mPlaceHolderLayout = view.findViewById(R.id.youtube_placeholder);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The player is created only on tap, never on view creation.
        mPlaceHolderLayout.setOnClickListener((v) -> {
            initVideo();
        });

        String urlImage = String.format(YOUTUBE_IMAGE_URL, mIdVideo);

        // Without a context the thumbnail is not requested and the placeholder keeps its layout
        // visibility.
        if (getContext() == null) return;

        UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(getContext(), urlImage, mImagePlaceHolder, new AsyncLoadInterface() {
            @Override
            public void onSuccess() {
                // The tap target is shown only when the thumbnail loads; on error it is hidden, so
                // the video cannot be started.
                mPlaceHolderLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError() {
                mPlaceHolderLayout.setVisibility(View.GONE);
            }
        });
    }

    private void initVideo() {
        // The previous player is released before this fragment claims the static slot, which keeps
        // at most one player active.
        if (EMYoutubeFragment.currentYoutubePlaying != null) {
            EMYoutubeFragment.currentYoutubePlaying.release();
        }
        EMYoutubeFragment.currentYoutubePlaying = this;
        mPlaceHolderLayout.setVisibility(View.GONE);
        YouTubePlayerSupportFragment youtube = YouTubePlayerSupportFragment.newInstance();
        // Replaces whatever is in the container, including a player left from an earlier tap, with
        // a fresh player fragment that is then initialised with the app's API key.
        getChildFragmentManager().beginTransaction().replace(R.id.youtube_container, youtube).commit();
        youtube.initialize(getString(R.string.youtube_api_key), new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
                // On a restored player none of this setup runs and mYouTubePlayer is not assigned.
                if (!wasRestored) {
                    mYouTubePlayer = player;

                    // Passing 0 clears every fullscreen control flag, so the player does none of
                    // its built-in fullscreen handling.
                    player.setFullscreenControlFlags(0);

                    player.loadVideo(mIdVideo);

                    player.setPlaybackEventListener(new YouTubePlayer.PlaybackEventListener() {
                        @Override
                        public void onPlaying() {
                            Log.d(TAG, "onPlaying: " + mIdVideo);
                        }

                        @Override
                        public void onPaused() {
                            Log.d(TAG, "onPaused: " + mIdVideo);
                        }

                        @Override
                        public void onStopped() {
                            Log.d(TAG, "onStopped: " + mIdVideo);
                        }

                        @Override
                        public void onBuffering(boolean b) {
                            Log.d(TAG, "onBuffering: " + mIdVideo + " - " + b);
                        }

                        @Override
                        public void onSeekTo(int i) {
                            Log.d(TAG, "onSeekTo: " + mIdVideo + " - " + i);
                        }
                    });

                    player.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
                        @Override
                        public void onLoading() {
                            Log.d(TAG, "onLoading: " + mIdVideo);
                        }

                        @Override
                        public void onLoaded(String s) {
                            Log.d(TAG, "onLoaded: " + mIdVideo);
                        }

                        @Override
                        public void onAdStarted() {
                            Log.d(TAG, "onAdStarted: " + mIdVideo);
                        }

                        @Override
                        public void onVideoStarted() {
                            Log.d(TAG, "onVideoStarted: " + mIdVideo);
                        }

                        @Override
                        public void onVideoEnded() {
                            Log.d(TAG, "onVideoEnded: " + mIdVideo);
                            // At the end of a video the fragment returns to the placeholder state,
                            // as if another player had been started.
                            release();
                        }

                        @Override
                        public void onError(YouTubePlayer.ErrorReason errorReason) {
                            Log.d(TAG, "onError: " + mIdVideo + " - reason: " + errorReason.toString());
                        }
                    });

                    player.setOnFullscreenListener((fullscreen) -> {
                        mFullScreen = fullscreen;
                        // Completes a deferred release: release() while fullscreen sets this flag
                        // and calls setFullscreen(false), this callback then arrives with
                        // fullscreen false, clears the flag, releases the player and nulls it, and
                        // the host is still told that fullscreen ended.
                        if (mRelasingFullscreenPlayer){
                            mRelasingFullscreenPlayer = false;
                            if (mYouTubePlayer != null) {
                                try {
                                    mYouTubePlayer.release();
                                    mYouTubePlayer = null;
                                } catch (IllegalStateException e) {
                                    Log.d(TAG, "Player is released: " + mIdVideo);
                                }
                            }
                        }
                        if (mListener != null) {
                            mListener.setYoutubeFullscreen(player, fullscreen);
                        }
                    });

                }
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
                Log.d(TAG, "Youtube Player View initialization failed");
            }
        });

    }

    /**
     * Notifies the host first, then releases the player now, or defers that to the fullscreen
     * callback if fullscreen is on. In both cases it empties the container and shows the
     * placeholder straight away.
     */
    private void release() {
        Log.d(TAG, "release: " + mIdVideo + " fullscreen: " + mFullScreen);
        mListener.releaseYoutubePlayer();
        if (mYouTubePlayer != null) {
            try {
                // A fullscreen player is not released here but only asked to leave fullscreen; the
                // release happens in the fullscreen listener once that change arrives.
                if (mFullScreen) {
                    mRelasingFullscreenPlayer = true;
                    mYouTubePlayer.setFullscreen(false);
                } else {
                    mYouTubePlayer.release();
                    mYouTubePlayer = null;
                }
            } catch (IllegalStateException e) {
                Log.d(TAG, "Player is released: " + mIdVideo);
            }
        }
        // Runs even when the player release is deferred, so the player's views leave the layout
        // immediately.
        mFrameLayout.removeAllViews();
        mPlaceHolderLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity takes priority over a parent fragment; if neither implements the interface,
        // mListener stays null.
        if (context instanceof OnFullscreenYoutubeListener) {
            mListener = (OnFullscreenYoutubeListener) context;
        } else if (getParentFragment() instanceof OnFullscreenYoutubeListener) {
            mListener = (OnFullscreenYoutubeListener) getParentFragment();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only this fragment's own entry is cleared, so a newer playing fragment keeps its slot
        // and the static field does not keep a destroyed view's fragment.
        if (EMYoutubeFragment.currentYoutubePlaying == this) {
            EMYoutubeFragment.currentYoutubePlaying = null;
        }
    }

    /**
     * Host callbacks: fullscreen changes come from the player's fullscreen listener, and
     * releaseYoutubePlayer is called at the start of each release.
     */
    public interface OnFullscreenYoutubeListener {
        void setYoutubeFullscreen(YouTubePlayer youTubePlayer, boolean fullscreen);
        void releaseYoutubePlayer();
    }

}
