/*
 * Implements the IMA VideoAdPlayer interface by forwarding to an ImaVideoAdPlayer owner, whose
 * fields it reads and writes directly instead of keeping state of its own. loadAd records the ad
 * media and passes the pod position and total to the owner's content listener. pauseAd saves the
 * VideoView position for resuming. pauseAd, stopAd and release cancel and drop the progress timer.
 * release also frees the MediaPlayer and resets the owner's playback fields, while progress and
 * volume queries read back from the owner.
 */
package com.dailymotion.player.android.sdk.ads.ima;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.VideoView;

import com.dailymotion.player.android.sdk.ads.AdDebugLog;
import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

import java.util.Timer;

public final class ImaVideoAdPlayerAdapter implements VideoAdPlayer {

  public final ImaVideoAdPlayer owner;

  public ImaVideoAdPlayerAdapter(ImaVideoAdPlayer owner) {
    this.owner = owner;
  }

  @Override
  public void playAd(AdMediaInfo adMediaInfo) {
    owner.playAd(adMediaInfo);
  }

  @Override
  public void loadAd(AdMediaInfo adMediaInfo, AdPodInfo adPodInfo) {
    owner.adMediaInfo = adMediaInfo;
    // The listener is told about the pod only when both the pod info and the content listener are
    // present; a null pod info still stores the media info.
    if (adPodInfo != null) {
      AdPodListener listener = owner.contentListener;
      if (listener != null) {
        listener.onAdPodInfo(adPodInfo.getAdPosition(), adPodInfo.getTotalAds());
      }
    }
  }

  @Override
  public void pauseAd(AdMediaInfo adMediaInfo) {
    // Without a VideoView nothing happens here: no resume position is saved and the progress timer
    // keeps running.
    VideoView videoView = owner.videoView;
    if (videoView != null) {
      owner.resumePosition = videoView.getCurrentPosition();
      AdDebugLog log = AdDebugLog.INSTANCE;
      log.log("pauseAd at " + owner.resumePosition);
      log.log("stopAdTracking");
      Timer timer = owner.progressTimer;
      if (timer != null) {
        timer.cancel();
      }
      // A cancelled java.util.Timer cannot schedule new tasks, so the reference is cleared rather
      // than kept.
      owner.progressTimer = null;
    }
  }

  @Override
  public void stopAd(AdMediaInfo adMediaInfo) {
    AdDebugLog log = AdDebugLog.INSTANCE;
    log.log("stopAd");
    log.log("stopAdTracking");
    Timer timer = owner.progressTimer;
    if (timer != null) {
      timer.cancel();
    }
    owner.progressTimer = null;
  }

  @Override
  public void release() {
    AdDebugLog.INSTANCE.log("release");
    Timer timer = owner.progressTimer;
    if (timer != null) {
      timer.cancel();
    }
    owner.progressTimer = null;
    MediaPlayer mediaPlayer = owner.mediaPlayer;
    if (mediaPlayer != null) {
      mediaPlayer.release();
    }
    // Clearing the reference after releasing keeps a second release call from releasing the same
    // MediaPlayer again.
    owner.mediaPlayer = null;
    owner.prepared = false;
    owner.duration = 0;
    owner.resumePosition = 0;
    owner.adMediaInfo = null;
  }

  @Override
  public void addCallback(VideoAdPlayerCallback videoAdPlayerCallback) {
    // Null callbacks are ignored in both add and remove.
    if (videoAdPlayerCallback != null) {
      owner.callbacks.add(videoAdPlayerCallback);
    }
  }

  @Override
  public void removeCallback(VideoAdPlayerCallback videoAdPlayerCallback) {
    if (videoAdPlayerCallback != null) {
      owner.callbacks.remove(videoAdPlayerCallback);
    }
  }

  @Override
  public VideoProgressUpdate getAdProgress() {
    if (owner != null) {
      return owner.getProgressUpdate();
    }
    return new VideoProgressUpdate(0L, 0L);
  }

  @Override
  public int getVolume() {
    if (owner != null) {
      AudioManager audioManager = owner.audioManager;
      if (audioManager == null) {
        return 0;
      }
      // Scales the music stream volume to 0–100 in integer math, multiplying first to keep
      // precision; for example, volume 7 of max 15 gives 700 / 15 = 46.
      return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100
          / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }
    return 0;
  }

}
