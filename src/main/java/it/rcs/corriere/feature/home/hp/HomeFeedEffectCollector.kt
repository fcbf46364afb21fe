/*
 * Maps each one-shot Home feed effect emitted into this collector to a single UI action: a
 * snackbar, a navigation callback, the video player launcher or a save-sheet callback. It keeps no
 * state, and effects are handled one at a time in emission order because collection suspends on
 * each emit. A showing snackbar therefore delays all later effects until it is dismissed or times
 * out.
 */
package it.rcs.corriere.feature.home.hp

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import it.rcs.corriere.core.common.video.VideoPlayerLauncher
import it.rcs.corriere.core.domain.article.model.AudioArticle
import it.rcs.corriere.core.domain.feed.model.ArticleNavigationTarget
import kotlinx.coroutines.flow.FlowCollector

/**
 * Routes one-shot Home side effects to the UI callbacks.
 */
internal class HomeFeedEffectCollector(
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
    private val onNavigateFromFeed: (ArticleNavigationTarget, List<String>) -> Unit,
    private val videoPlayerLauncher: VideoPlayerLauncher,
    private val onBookmarkClicked: (String) -> Unit,
    private val onBookmarkForRemovalClicked: (String) -> Unit,
    private val onPlayAudio: (AudioArticle) -> Unit,
    private val onNavigateToVerticalVideo: (videoId: String, contentUrl: String) -> Unit,
    private val onNavigateToContinueReadingHistory: () -> Unit,
) : FlowCollector<HomeFeedEffect> {

    /**
     * Flow.collect calls this once per emitted effect, on the collecting coroutine.
     */
    override suspend fun emit(value: HomeFeedEffect) {
        // Null context URLs become an empty list, and a null vertical video id or content url
        // becomes an empty string, so the callbacks never receive null.
        when (value) {
            is HomeFeedEffect.ShowSnackbar ->
                snackbarHostState.showSnackbar(context.getString(value.messageResId))

            is HomeFeedEffect.NavigateFromFeed ->
                onNavigateFromFeed(value.target, value.contextUrls.orEmpty())

            is HomeFeedEffect.NavigateToVideoPlayer ->
                videoPlayerLauncher.launchDailyMotionPlayer(
                    context = context,
                    videoId = value.videoId,
                    isLive = value.isLive,
                    contentUrl = value.contentUrl,
                    isHomePage = value.isHomePage,
                    adUnit = value.adUnit,
                    title = value.title,
                    editorialDurationSeconds = value.editorialDurationSeconds,
                    provider = value.provider,
                    format = value.format,
                    pageName = value.pageName,
                    feed = value.feed,
                    channel = value.channel,
                    isLiveContent = value.isLiveContent,
                    section = value.section,
                )

            is HomeFeedEffect.OpenSaveSheet ->
                onBookmarkClicked(value.articleId)

            is HomeFeedEffect.OpenSaveSheetForRemoval ->
                onBookmarkForRemovalClicked(value.articleId)

            is HomeFeedEffect.PlayAudio ->
                onPlayAudio(value.audio)

            is HomeFeedEffect.NavigateToVerticalVideo ->
                onNavigateToVerticalVideo(value.videoId.orEmpty(), value.contentUrl.orEmpty())

            // This branch matches by equality, not by type, because this effect is referenced as a
            // single value rather than as a class.
            HomeFeedEffect.NavigateToContinueReadingHistory ->
                onNavigateToContinueReadingHistory()
        }
    }
}
