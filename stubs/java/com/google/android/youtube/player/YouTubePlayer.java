// Stand-in for the YouTube Android Player API: not served on Maven Central (never published there);
// the player interface and its listener types.
package com.google.android.youtube.player;

/**
 * Declares only part of the public player interface, which also has methods such as play, pause,
 * cueVideo and seeking; this stub declares only these few methods and provides no implementation
 * of them.
 */
public interface YouTubePlayer {
    int FULLSCREEN_FLAG_CONTROL_ORIENTATION = 1;
    int FULLSCREEN_FLAG_CONTROL_SYSTEM_UI = 2;
    int FULLSCREEN_FLAG_CUSTOM_LAYOUT = 4;
    int FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE = 8;

    void release();

    void loadVideo(String videoId);

    void setFullscreen(boolean fullscreen);

    void setFullscreenControlFlags(int flags);

    void setOnFullscreenListener(OnFullscreenListener listener);

    void setPlaybackEventListener(PlaybackEventListener listener);

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface OnFullscreenListener {
        void onFullscreen(boolean fullscreen);
    }

    interface PlaybackEventListener {
        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean isBuffering);

        void onSeekTo(int newPositionMillis);
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    enum ErrorReason {
        EMBEDDING_DISABLED,
        BLOCKED_FOR_APP,
        NOT_PLAYABLE,
        NETWORK_ERROR,
        UNAUTHORIZED_OVERLAY,
        PLAYER_VIEW_TOO_SMALL,
        PLAYER_VIEW_NOT_VISIBLE,
        EMPTY_PLAYLIST,
        AUTOPLAY_DISABLED,
        USER_DECLINED_RESTRICTED_CONTENT,
        USER_DECLINED_HIGH_BANDWIDTH,
        UNEXPECTED_SERVICE_DISCONNECTION,
        INTERNAL_ERROR,
        UNKNOWN
    }
}
