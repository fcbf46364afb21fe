/*
 * Opens the Dailymotion player screen when remote config allows native video. Each call starts a
 * coroutine on the main dispatcher, reads the cached bootstrap master on the IO dispatcher, picks
 * the live or on-demand player ID from its video player config, builds an Intent with the injected
 * factory, fills in extras and starts the Activity. The public method returns before any of this
 * finishes, and each stop path logs rather than throws. Dispatchers, intent factory and loggers
 * are constructor parameters with Android defaults, so callers can replace them.
 */
package it.rcs.corriere.video

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import it.rcs.corriere.core.common.video.VideoPlayerLauncher
import it.rcs.corriere.core.domain.bootstrap.repository.BootstrapRepository
import it.rcs.corriere.feature.videoplayer.DailyMotionPlayerActivity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AppVideoPlayerLauncherImpl(
    internal val bootstrapRepository: BootstrapRepository,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main.immediate,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val intentFactory: (Context) -> Intent = { context ->
        Intent(context, DailyMotionPlayerActivity::class.java)
    },
    private val logWarning: (String) -> Unit = { message ->
        Log.w(TAG, message)
    },
    private val logError: (String, Throwable?) -> Unit = { message, throwable ->
        Log.e(TAG, message, throwable)
    },
) : VideoPlayerLauncher {

    // SupervisorJob keeps one failed launch coroutine from cancelling the scope, so later launches
    // still run; the scope is never cancelled here.
    private val launcherScope = CoroutineScope(SupervisorJob() + mainDispatcher)

    override fun launchDailyMotionPlayer(context: Context, videoId: String, isLive: Boolean, contentUrl: String, isHomePage: Boolean, adUnit: String?, title: String?, editorialDurationSeconds: Long?, provider: String?, format: String?, pageName: String?, feed: String?, channel: String?, isLiveContent: Boolean?, section: String?) {
        launcherScope.launch {
            // Only the cached master is read, so a cache miss yields null and ends the launch
            // below instead of waiting on a fetch.
            val config = withContext(ioDispatcher) {
                bootstrapRepository.getCachedMaster()?.videoPlayerConfig
            }

            // A missing master, missing player config and a disabled flag are all treated alike:
            // warn and skip.
            if (config == null || !config.videoNativeEnabled) {
                logWarning("Native video playback is disabled by remote config, skipping launch")
                return@launch
            }

            // For example, isLive = true uses dailyMotionPlayerIdLive even if dailyMotionPlayerId
            // is set; there is no fallback between the two.
            val playerId = if (isLive) {
                config.dailyMotionPlayerIdLive
            } else {
                config.dailyMotionPlayerId
            }

            // Null, empty and whitespace-only IDs all stop here, so the player ID extra is never
            // blank.
            if (playerId.isNullOrBlank()) {
                logError("No Dailymotion player ID configured, cannot launch player", null)
                return@launch
            }

            val intent = intentFactory(context).apply {
                applyVideoExtras(
                    playerId = playerId,
                    videoId = videoId,
                    isLive = isLive,
                    contentUrl = contentUrl,
                    isHomePage = isHomePage,
                    adUnit = adUnit,
                    title = title,
                    editorialDurationSeconds = editorialDurationSeconds,
                    provider = provider,
                    format = format,
                    pageName = pageName,
                    feed = feed,
                    channel = channel,
                    isLiveContent = isLiveContent,
                    section = section
                )
                // Starting an Activity from a non-Activity context requires a new task
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }

            // startActivity can throw, for example when no Activity matches the Intent; the error
            // is logged and the coroutine ends normally.
            runCatching {
                context.startActivity(intent)
            }.onFailure { throwable ->
                logError("Failed to start DailyMotion player Activity", throwable)
            }
        }
    }

    // Video ID, live flag, content URL, home-page flag and player ID are always written; the other
    // values are written only when non-null, and text values only when not blank, so the receiver
    // finds absent keys rather than empty strings.
    private fun Intent.applyVideoExtras(playerId: String?, videoId: String, isLive: Boolean, contentUrl: String, isHomePage: Boolean, adUnit: String?, title: String?, editorialDurationSeconds: Long?, provider: String?, format: String?, pageName: String?, feed: String?, channel: String?, isLiveContent: Boolean?, section: String?) {
        putExtra("extra_video_id", videoId)
        putExtra("extra_is_live", isLive)
        putExtra("extra_content_url", contentUrl)
        putExtra("extra_is_home_page", isHomePage)
        putExtra("extra_player_id", playerId)
        if (!adUnit.isNullOrBlank()) putExtra("extra_ad_unit", adUnit)
        if (!title.isNullOrBlank()) putExtra("extra_title", title)
        if (editorialDurationSeconds != null) putExtra("extra_editorial_duration_seconds", editorialDurationSeconds)
        if (!provider.isNullOrBlank()) putExtra("extra_provider", provider)
        if (!format.isNullOrBlank()) putExtra("extra_format", format)
        if (!pageName.isNullOrBlank()) putExtra("extra_page_name", pageName)
        if (!feed.isNullOrBlank()) putExtra("extra_feed", feed)
        if (!channel.isNullOrBlank()) putExtra("extra_channel", channel)
        if (isLiveContent != null) putExtra("extra_is_live_content", isLiveContent)
        if (!section.isNullOrBlank()) putExtra("extra_section", section)
    }

    private companion object {
        /**
         * Log tag used by the default warning and error loggers.
         */
        const val TAG = "AppVideoPlayerLauncher"
    }

}
