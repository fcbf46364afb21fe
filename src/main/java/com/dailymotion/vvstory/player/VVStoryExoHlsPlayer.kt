/*
 * Plays a video URL with Media3 ExoPlayer as a VVStoryPlaybackEngine. create() builds a player
 * capped at SD resolution, muted and not auto-playing, and draws it into the given TextureView. It
 * then picks an HLS source for ".m3u8" URLs or a default source otherwise, and prepares it. A
 * second listener retries playback once with chunkless HLS preparation when the error cause
 * mentions SampleQueueMappingException. adoptPrewarmed() takes over an existing player instead,
 * and release() removes the listeners it tracked and releases the player.
 */
package com.dailymotion.vvstory.player

import android.content.Context
import android.view.TextureView
import androidx.annotation.OptIn
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector

/**
 * Player Media3 qui lit un flux HLS Dailymotion.
 *
 * Lifecycle ownership :
 * - constructor : enregistre l'URL HLS (pas encore de player/surface)
 * - create(textureView, listener) : instancie ExoPlayer.Builder, applique le media source,
 *   prepare(), trackSelector SD, surface video ; playWhenReady=false
 * - release() : détache les listeners et libère ExoPlayer
 */
class VVStoryExoHlsPlayer(
  private val context: Context,
  private val hlsUrl: String
) : VVStoryPlaybackEngine {

  private var trackSelector: androidx.media3.exoplayer.trackselection.DefaultTrackSelector? = null

  /**
   * Readable from outside but only assigned here; it is non-null between create() or
   * adoptPrewarmed() and release().
   */
  override var player: ExoPlayer? = null
    private set

  private var listenerRef: Player.Listener? = null

  private var retryListenerRef: Player.Listener? = null

  /**
   * Limits the fallback to one attempt per instance; release() does not reset it.
   */
  private var hasRetried = false

  @OptIn(UnstableApi::class)
  override fun create(textureView: TextureView, playerListener: Player.Listener) {
    // Cap video à 480p SD
    val trackSelector = DefaultTrackSelector(context).apply {
      // buildUponParameters starts from the selector's current parameters, so only the video size
      // limit changes.
      setParameters(buildUponParameters().setMaxVideoSizeSd())
    }
    this.trackSelector = trackSelector

    val audioAttributes = AudioAttributes.Builder()
      .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
      .setUsage(C.USAGE_MEDIA)
      .build()

    val mediaItem = MediaItem.Builder()
      .setUri(hlsUrl)
      .apply { if (hlsUrl.contains(".m3u8", ignoreCase = true)) setMimeType(MimeTypes.APPLICATION_M3U8) }
      .build()

    val player = ExoPlayer.Builder(context)
      .setRenderersFactory(DefaultRenderersFactory(context).setEnableDecoderFallback(true))
      .setTrackSelector(trackSelector)
      .setAudioAttributes(audioAttributes, /* handleAudioFocus= */ true)
      .build()
      .also { exo ->
        exo.setVideoTextureView(textureView)
        exo.repeatMode = Player.REPEAT_MODE_OFF
        // After prepare() the player buffers, but nothing is heard or played until the caller
        // raises the volume and sets playWhenReady.
        exo.volume = 0f  // muté par défaut
        exo.playWhenReady = false
      }

    player.addListener(playerListener)
    // Une seule relance, en chunkless preparation, si l'erreur vient d'un SampleQueueMappingException.
    val retryListener = object : Player.Listener {
      override fun onPlayerError(error: PlaybackException) {
        val cause = error.cause
        // A null cause becomes an empty message, which never matches, so no retry happens.
        val msg = cause?.message ?: ""
        if (!hasRetried && msg.contains("SampleQueueMappingException")) {
          hasRetried = true
          // Rebuilds an HLS source from the same mediaItem with chunkless preparation turned on.
          // Because play() follows, this path starts playback even though create() left
          // playWhenReady false.
          val hlsSourceWithFallback = HlsMediaSource.Factory(DefaultHttpDataSource.Factory())
            .setAllowChunklessPreparation(true)
            .createMediaSource(mediaItem)
          // Goes through the field, so after release() has nulled it these calls are skipped.
          this@VVStoryExoHlsPlayer.player?.setMediaSource(hlsSourceWithFallback)
          this@VVStoryExoHlsPlayer.player?.prepare()
          this@VVStoryExoHlsPlayer.player?.play()
        }
      }
    }
    // Added after playerListener, so the caller's listener sees an error before the retry logic
    // reacts.
    player.addListener(retryListener)
    retryListenerRef = retryListener
    this.player = player
    this.listenerRef = playerListener

    // MediaSource : HLS si l'URL contient .m3u8, sinon DASH/Progressive auto via DefaultMediaSourceFactory
    val mediaSource = if (hlsUrl.contains(".m3u8", ignoreCase = true)) {
      HlsMediaSource.Factory(DefaultHttpDataSource.Factory())
        .setAllowChunklessPreparation(false)
        .createMediaSource(mediaItem)
    } else {
      DefaultMediaSourceFactory(context).createMediaSource(mediaItem)
    }
    // The media source is set only after both listeners are attached, so errors during preparation
    // reach them.
    player.setMediaSource(mediaSource)
    player.prepare()
  }

  /** Adopte un ExoPlayer déjà préparé. */
  @OptIn(UnstableApi::class)
  fun adoptPrewarmed(exoPlayer: ExoPlayer, textureView: TextureView, playerListener: Player.Listener) {
    // An adopted player gets neither the SD track selector nor the retry listener; its volume and
    // playWhenReady stay as the caller configured them.
    this.player = exoPlayer
    exoPlayer.setVideoTextureView(textureView)
    exoPlayer.addListener(playerListener)
    this.listenerRef = playerListener
  }

  override fun release() {
    val exo = player
    val l = listenerRef
    // Only listeners registered by this class are removed; others the adopted player may carry
    // stay attached.
    if (exo != null && l != null) exo.removeListener(l)
    retryListenerRef?.let { exo?.removeListener(it) }
    exo?.release()
    // Clearing the fields makes a second release() call a no-op.
    player = null
    listenerRef = null
    retryListenerRef = null
    trackSelector = null
  }
}
