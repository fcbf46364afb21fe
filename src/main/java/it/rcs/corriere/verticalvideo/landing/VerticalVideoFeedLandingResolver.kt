package it.rcs.corriere.verticalvideo.landing

import android.util.Log
import it.rcs.corriere.core.domain.bootstrap.repository.BootstrapRepository
import it.rcs.corriere.verticalvideo.playlist.VerticalVideoPlaylistRepository
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withTimeoutOrNull

internal class VerticalVideoFeedLandingResolver(
  private val bootstrapRepository: BootstrapRepository,
  private val playlistRepository: VerticalVideoPlaylistRepository,
) {

  /**
   * Resolves the [VerticalVideoFeedLanding] for a Feed tap, or `null` when no playlist id
   * can be resolved (the tap is dropped).
   *
   * Resolution order for the playlist id: bootstrap
   * `vertical_video_config.playlistId` first, then the [fallbackPlaylistId] hint carried on the
   * tap event. When [dailymotionVideoId] is blank/null, or the id is not among the
   * playlist's first page of videos, the index falls back to `0` so the pager simply opens at the
   * feed's top item.
   */
  suspend fun resolve(
    dailymotionVideoId: String?,
    fallbackPlaylistId: String?,
  ): VerticalVideoFeedLanding? {
    val playlistId = resolvePlaylistId(fallbackPlaylistId) ?: run {
      Log.w(TAG, "vertical_video tap dropped — no playlist id in bootstrap config nor Video tab")
      return null
    }
    // No video to locate, so the network lookup is skipped entirely.
    if (dailymotionVideoId.isNullOrBlank()) {
      return VerticalVideoFeedLanding(playlistId = playlistId, startIndex = 0)
    }
    val index = lookupIndex(playlistId, dailymotionVideoId)
    return VerticalVideoFeedLanding(playlistId = playlistId, startIndex = index)
  }

  private suspend fun resolvePlaylistId(fallbackPlaylistId: String?): String? {
    // Bootstrap config first …
    val config = try {
      bootstrapRepository.getCachedMaster()?.verticalVideoConfig
    } catch (e: Throwable) {
      // Rethrow cancellation, because the Throwable catch would otherwise swallow it and keep a
      // cancelled coroutine running.
      if (e is CancellationException) throw e
      Log.w(TAG, "Failed to read vertical_video_config.playlistId", e)
      null
    }
    // A whitespace-only config id counts as missing, so the tap's fallback id still gets a chance.
    config?.playlistId?.trim()?.takeIf { it.isNotEmpty() }?.let { return it }

    // … then the tap-carried fallback id.
    return fallbackPlaylistId?.trim()?.takeIf { it.isNotEmpty() }
  }

  private suspend fun lookupIndex(playlistId: String, videoId: String): Int {
    // Null here means either a timeout after 3 s or a failed fetch; both open at index 0.
    val index = withTimeoutOrNull(LOOKUP_TIMEOUT_MS) {
      // Only page 1 is searched, so videos beyond the first 100 open at index 0.
      playlistRepository.fetchPage(playlistId, 1, LOOKUP_PAGE_SIZE)
        .getOrNull()
        ?.let { page -> page.videos.map { it.id }.distinct().indexOf(videoId) }
    }
    if (index == null) {
      Log.w(TAG, "vertical_video lookup failed or timed out for videoId=$videoId — opening at index 0")
      return 0
    }
    if (index < 0) {
      Log.w(TAG, "vertical_video videoId=$videoId not in the first $LOOKUP_PAGE_SIZE videos — opening at index 0")
      return 0
    }
    return index
  }

  companion object {
    private const val TAG: String = "VerticalVideoFeedLanding"
    const val LOOKUP_PAGE_SIZE: Int = 100
    const val LOOKUP_TIMEOUT_MS: Long = 3_000L
  }
}
