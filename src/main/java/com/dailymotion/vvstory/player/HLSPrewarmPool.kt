/*
 * Keeps up to two muted, paused ExoPlayer instances, keyed by video id, that are already prepared
 * on a stream so playback can start from one that has begun loading. preload builds, prepares and
 * inserts a player after evicting and releasing the eldest entries; take removes one and hands it
 * out; releaseAll empties the pool. All three share one access-ordered map, and each player's
 * listener retries loading once with chunkless HLS preparation after a sample-queue mapping error.
 */
package com.dailymotion.vvstory.player

import android.content.Context
import android.util.Log
import androidx.media3.common.MediaItem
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
 * Pool LRU d'ExoPlayer pré-chargés (préparés, silencieux, sans Surface),
 * taille max 2.
 */
@UnstableApi
object HLSPrewarmPool {

    private const val TAG = "VVS-HLSPool"
    /**
     * Cap on held players; preload evicts while the size is at or above it, so at most two stay
     * prepared at once.
     */
    private const val MAX_SIZE = 2

    // accessOrder=true -> LRU : quand on accède, l'entrée passe en queue ; évincement
    // de la tête (la moins récente) en cas de dépassement.
    private val pool = LinkedHashMap<String, ExoPlayer>(MAX_SIZE + 1, 0.75f, true)

    fun preload(context: Context, videoId: String, hlsUrl: String) {
        // A duplicate id is ignored, and containsKey does not move the entry in the access order.
        if (pool.containsKey(videoId)) return
        // Example: with A then B held, preloading C removes and releases A, the eldest, and C is
        // later added after B.
        while (pool.size >= MAX_SIZE) {
            pool.remove(pool.keys.first())?.release()
        }
        // Any occurrence of .m3u8, even inside a query string, selects the HLS path.
        val isHls = hlsUrl.contains(".m3u8", ignoreCase = true)
        val mediaItemBuilder = MediaItem.Builder()
            .setUri(hlsUrl)
        if (isHls) {
            mediaItemBuilder.setMimeType("application/x-mpegURL")
        }
        val mediaItem = mediaItemBuilder.build()

        val selector = DefaultTrackSelector(context.applicationContext).apply {
            // Limits track selection to standard-definition video.
            setParameters(buildUponParameters().setMaxVideoSizeSd())
        }

        val warmPlayer = ExoPlayer.Builder(context.applicationContext)
            .setRenderersFactory(
                DefaultRenderersFactory(context.applicationContext)
                    .setEnableDecoderFallback(true)
            )
            .setTrackSelector(selector)
            .build()
            .apply {
                volume = 0f
                playWhenReady = false
            }

        // Assigned only after prepare, so the listener reaches the player through this reference.
        var warmPlayerRef: ExoPlayer? = null
        // Makes the retry happen once; a second mapping error falls through to the error log.
        var fallbackRetried = false
        warmPlayer.addListener(object : Player.Listener {
            override fun onPlayerError(error: PlaybackException) {
                // Matches on the cause's message text; with no cause the text is empty, so the
                // error is only logged.
                val msg = error.cause?.message.orEmpty()
                // Une seule nouvelle tentative, avec la préparation chunkless activée.
                if (!fallbackRetried && msg.contains("SampleQueueMappingException")) {
                    fallbackRetried = true
                    val retrySource = HlsMediaSource.Factory(DefaultHttpDataSource.Factory())
                        .setAllowChunklessPreparation(true)
                        .createMediaSource(mediaItem)
                    warmPlayerRef?.setMediaSource(retrySource)
                    warmPlayerRef?.prepare()
                    Log.d(TAG, "[$videoId] SampleQueueMappingException: retry with chunklessPrep=true")
                    return
                }
                Log.e(TAG, "[$videoId] Prewarmed player error: url=$hlsUrl code=${error.errorCode} msg=${error.message}", error)
            }
        })

        val mediaSource = if (isHls) {
            HlsMediaSource.Factory(DefaultHttpDataSource.Factory())
                .setAllowChunklessPreparation(false)
                .createMediaSource(mediaItem)
        } else {
            // URL non HLS : source générique (MP4 direct, etc.).
            DefaultMediaSourceFactory(context.applicationContext).createMediaSource(mediaItem)
        }

        warmPlayer.setMediaSource(mediaSource)
        warmPlayer.prepare()
        warmPlayerRef = warmPlayer
        // Inserting after prepare also places the id at the tail of the access order.
        pool[videoId] = warmPlayer
        Log.d(TAG, "Prewarming HLS: $videoId")
    }

    /**
     * Retire le player pré-chargé du pool et le renvoie.
     * Renvoie null si la vidéo n'a pas été pré-chargée.
     */
    fun take(videoId: String): ExoPlayer? {
        // Once removed, the pool no longer releases this player; releaseAll covers only entries
        // still held.
        val source = pool.remove(videoId)
        if (source != null) Log.d(TAG, "Pool HIT: $videoId")
        return source
    }

    /**
     * Players already handed out by take are not touched here.
     */
    fun releaseAll() {
        pool.values.forEach { it.release() }
        pool.clear()
    }
}
