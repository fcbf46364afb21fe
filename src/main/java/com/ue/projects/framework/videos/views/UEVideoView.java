/*
 * Plays one URL on its own surface through a MediaPlayer. Callers set the URL and listeners, then
 * call createPreparePlayer, which makes a new player, wraps the three listeners so that prepare
 * and error also update goodState, and starts an asynchronous prepare. The stored listeners are
 * read when each event fires, so they can also be set after the call. The surface callbacks attach
 * the display when the surface appears and detach it when it goes, and createPreparePlayer
 * releases any earlier player first, so one player is held at a time.
 */
package com.ue.projects.framework.videos.views;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * A surface that plays one URL through an android MediaPlayer. The player is created and
 * prepared (asynchronously) by createPreparePlayer; isGoodState is true once it is prepared and
 * has not failed since.
 */
public class UEVideoView extends SurfaceView implements SurfaceHolder.Callback {

    private String videoUrl;
    private MediaPlayer mediaPlayer;
    /**
     * True only between a successful prepare and the next error, release or new player.
     */
    private boolean goodState;

    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;
    private MediaPlayer.OnErrorListener onErrorListener;

    public UEVideoView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public UEVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public boolean isGoodState() {
        return mediaPlayer != null && goodState;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public MediaPlayer.OnCompletionListener getOnCompletionListener() {
        return onCompletionListener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public MediaPlayer.OnErrorListener getOnErrorListener() {
        return onErrorListener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    /**
     * Releases any previous player, then creates one for the current URL and prepares it. The
     * error listener hears a URL the player can't open as (MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO).
     */
    public void createPreparePlayer() {
        releasePlayer();
        goodState = false;
        mediaPlayer = new MediaPlayer();
        // The surface may not exist yet; surfaceCreated attaches the display once it does.
        if (getHolder().getSurface() != null && getHolder().getSurface().isValid()) {
            mediaPlayer.setDisplay(getHolder());
        }
        mediaPlayer.setOnPreparedListener(mp -> {
            goodState = true;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(mp);
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mp);
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            goodState = false;
            // Returns true only when a listener handles the error; a false return makes
            // MediaPlayer call onCompletion as well.
            return onErrorListener != null && onErrorListener.onError(mp, what, extra);
        });
        try {
            mediaPlayer.setDataSource(videoUrl);
            // prepareAsync returns at once; goodState and onPreparedListener follow in the
            // prepared callback.
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException | NullPointerException e) {
            // Failures thrown while setting the source or starting the prepare go to the same
            // error listener as playback errors, with this player passed along.
            goodState = false;
            if (onErrorListener != null) {
                onErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            }
        }
    }

    public void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Cleared even when no player existed, so isGoodState reads false after any release.
        goodState = false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detaching keeps the player from drawing to a surface that is going away; surfaceCreated
        // attaches the next one.
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }
}
