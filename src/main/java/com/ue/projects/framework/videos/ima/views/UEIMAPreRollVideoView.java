/*
 * Plays interactive media ads in the inherited video view and reports its state to the ad SDK
 * through VideoAdPlayer. loadAd sets the ad's URL and prepares the player. On the first load it
 * also wraps the view's prepared, completion and error listeners, so every registered callback
 * hears loaded, ended and error events. playAd, pauseAd and stopAd act on the view's MediaPlayer
 * only when it is in a fitting state. The adPaused flag they share decides whether a start is
 * reported as play or resume, and getAdProgress and isPlaying read the same player.
 */
package com.ue.projects.framework.videos.ima.views;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;

import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.ue.projects.framework.videos.views.UEPreRollVideoView;

import java.util.ArrayList;

public class UEIMAPreRollVideoView extends UEPreRollVideoView implements VideoAdPlayer {

	/*
     * @vars
     */
    private final static String TAG = UEIMAPreRollVideoView.class.getSimpleName();
    
    /**
     * Callbacks are told in the order they were added; adding one twice makes it hear each event
     * twice, and removeCallback drops only the first match.
     */
    private final ArrayList<VideoAdPlayer.VideoAdPlayerCallback> adCallbacks = new ArrayList<VideoAdPlayer.VideoAdPlayerCallback>();

    /**
     * The ad last loaded, which the callbacks are told about, and whether pauseAd paused it.
     */
    private AdMediaInfo adMediaInfo;
    private boolean adPaused;
    
    /*
     * @constructors
     */
    public UEIMAPreRollVideoView(Context context) {
		super(context);
	}

    public UEIMAPreRollVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    public UEIMAPreRollVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public UEIMAPreRollVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}
    
    /*
     * @override
     * @see com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer#loadAd(com.google.ads.interactivemedia.v3.api.player.AdMediaInfo, com.google.ads.interactivemedia.v3.api.AdPodInfo)
     */
	@Override
	public void loadAd(AdMediaInfo adMediaInfo, AdPodInfo adPodInfo) {
		// adMediaInfo is set below and never cleared, so these listeners are installed once per
		// view; the lambdas read the field when an event fires, so they always name the ad loaded
		// most recently.
		if (this.adMediaInfo == null) {
			// On the first ad, the callbacks start hearing that the player is prepared, has ended or
			// failed; the end and error listeners the player had hear it after them.
			final MediaPlayer.OnCompletionListener onCompletionListener = getUeVideoView().getOnCompletionListener();
			final MediaPlayer.OnErrorListener onErrorListener = getUeVideoView().getOnErrorListener();
			// The prepared listener replaces any earlier one rather than chaining it, unlike the
			// completion and error listeners below.
			getUeVideoView().setOnPreparedListener(mp -> {
				for (VideoAdPlayer.VideoAdPlayerCallback callback : adCallbacks) {
					callback.onLoaded(this.adMediaInfo);
				}
			});
			getUeVideoView().setOnCompletionListener(mp -> {
				for (VideoAdPlayer.VideoAdPlayerCallback callback : adCallbacks) {
					callback.onEnded(this.adMediaInfo);
				}
				if (onCompletionListener != null) {
					onCompletionListener.onCompletion(mp);
				}
			});
			getUeVideoView().setOnErrorListener((mp, what, extra) -> {
				for (VideoAdPlayer.VideoAdPlayerCallback callback : adCallbacks) {
					callback.onError(this.adMediaInfo);
				}
				// The error counts as handled only if the wrapped listener exists and itself
				// returns true.
				return onErrorListener != null && onErrorListener.onError(mp, what, extra);
			});
		}
		this.adMediaInfo = adMediaInfo;
		// A freshly loaded ad is not paused, so its first playAd reports onPlay, not onResume.
		adPaused = false;
		getUeVideoView().setVideoUrl(adMediaInfo.getUrl());
		getUeVideoView().createPreparePlayer();
	}

    /*
     * @override
     * @see com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer#playAd(com.google.ads.interactivemedia.v3.api.player.AdMediaInfo)
     */
	@Override
	public void playAd(AdMediaInfo adMediaInfo) {
		Log.d(TAG, "["+TAG+"][playAd]Init");
		MediaPlayer mediaPlayer = getUeVideoView().getMediaPlayer();
		// With no player, or one not in a good state, nothing starts and no callback is told.
		if (mediaPlayer != null && getUeVideoView().isGoodState()){
			mediaPlayer.start();
			for (VideoAdPlayer.VideoAdPlayerCallback callback : adCallbacks) {
				// adPaused is cleared only after the loop, so every callback gets the same event;
				// for example, pauseAd then playAd sends onResume to each, and a later playAd
				// without a pause sends onPlay.
				if (adPaused) {
					callback.onResume(adMediaInfo);
				} else {
					callback.onPlay(adMediaInfo);
				}
			}
			adPaused = false;
		}
	}

	/*
	 * @override
	 * @see com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer#pauseAd(com.google.ads.interactivemedia.v3.api.player.AdMediaInfo)
	 */
	@Override
	public void pauseAd(AdMediaInfo adMediaInfo) {
		MediaPlayer mediaPlayer = getUeVideoView().getMediaPlayer();
		// A player that is not playing is left alone, so a second pauseAd sends no second onPause.
		if (mediaPlayer != null && mediaPlayer.isPlaying()){
			mediaPlayer.pause();
			adPaused = true;
			for (VideoAdPlayer.VideoAdPlayerCallback callback : adCallbacks) {
				callback.onPause(adMediaInfo);
			}
		}
	}

	/*
	 * @override
	 * @see com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer#stopAd(com.google.ads.interactivemedia.v3.api.player.AdMediaInfo)
	 */
	@Override
	public void stopAd(AdMediaInfo adMediaInfo) {
		MediaPlayer mediaPlayer = getUeVideoView().getMediaPlayer();
		// Only a playing player is stopped; a paused one is left as is, no callback is told and
		// adPaused keeps its value.
		if (mediaPlayer != null && mediaPlayer.isPlaying()){
			mediaPlayer.stop();
		}
	}

	/*
	 * @override
	 * @see com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer#release()
	 */
	@Override
	public void release() {
		// Also drops the view's reference, so no later call reaches the released player.
		getUeVideoView().releasePlayer();
	}

	/*
	 * @override
	 * @see com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer#addCallback(com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer.VideoAdPlayerCallback)
	 */
	@Override
	public void addCallback(VideoAdPlayer.VideoAdPlayerCallback videoAdPlayerCallback) {
        adCallbacks.add(videoAdPlayerCallback);
	}

	/*
	 * @override
	 * @see com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer#removeCallback(com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer.VideoAdPlayerCallback)
	 */
	@Override
	public void removeCallback(VideoAdPlayer.VideoAdPlayerCallback videoAdPlayerCallback) {
        adCallbacks.remove(videoAdPlayerCallback);
	}
	
	/*
	 * @override
	 * @see com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer#getAdProgress()
	 */
	@Override
	public VideoProgressUpdate getAdProgress() {
		MediaPlayer mediaPlayer = getUeVideoView().getMediaPlayer();
		// No player, or a player that is not playing, gives null. A duration of zero or less, or
		// any exception from the player, gives VIDEO_TIME_NOT_READY. Example: at 3000 ms into a
		// 15000 ms ad, the update carries 3000 and 15000.
		if (mediaPlayer != null){
	    	try {
	    		if (mediaPlayer.isPlaying()) {
			      int duration = mediaPlayer.getDuration();
			      return duration <= 0 ? VideoProgressUpdate.VIDEO_TIME_NOT_READY :
			          new VideoProgressUpdate(mediaPlayer.getCurrentPosition(), duration);
			    } else {
			      return null;
			    }
	    	} catch (Exception ignored) {
	    		return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
	    	}
		} else {
			return null;
		}
	}

	@Override
	public int getVolume() {
		// The volume is reported as 0 whatever the player's level.
		return 0;
	}

	public boolean isPlaying() {
		boolean play = false;
		MediaPlayer mediaPlayer = getUeVideoView().getMediaPlayer();
		// False when the view has no player.
		if (mediaPlayer != null){
			play = mediaPlayer.isPlaying();
		}
		return play;
	}



}
