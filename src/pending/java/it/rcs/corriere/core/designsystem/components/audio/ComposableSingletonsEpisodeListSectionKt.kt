/*
 * Supplies preview content for the episode list. Both section previews render PREVIEW_MODEL
 * unchanged. The three item previews each copy the first episode and swap in one PlayState, so
 * every play state can be viewed on its own.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.runtime.Composable
import it.rcs.corriere.core.designsystem.components.audio.model.PlayState

/**
 * Contenuti di anteprima per EpisodeListSection ed EpisodeListItem,
 * con callback vuote.
 */

internal val EpisodeListSectionPreview: @Composable () -> Unit = {
    EpisodeListSection(model = PREVIEW_MODEL, {}, {}, {})
}

/**
 * This is the same call as the first section preview, with its arguments split across lines. The
 * three empty lambdas are passed by position after model.
 */
internal val EpisodeListSectionPreview2: @Composable () -> Unit = {
    EpisodeListSection(
        model = PREVIEW_MODEL,
        {},
        {},
        {}
    )
}

/**
 * Clearing label and isLocked and using NotStarted(null) gives the plainest item. first() throws
 * if PREVIEW_MODEL has no episodes.
 */
internal val EpisodeListItemNotStartedPreview: @Composable () -> Unit = {
    val model = PREVIEW_MODEL.episodes.first().copy(
        label = null,
        isLocked = false,
        playState = PlayState.NotStarted(null)
    )
    EpisodeListItem(model = model, {}, {}, {})
}

/**
 * InProgress pairs a description text with 0.7f, and the episode's other fields keep their
 * original values.
 */
internal val EpisodeListItemInProgressPreview: @Composable () -> Unit = {
    val model = PREVIEW_MODEL.episodes.first().copy(
        playState = PlayState.InProgress(description = "4 min. rimanenti", 0.7f)
    )
    EpisodeListItem(model = model, {}, {}, {})
}

/**
 * Finished is referenced without arguments, so it carries no description or value.
 */
internal val EpisodeListItemFinishedPreview: @Composable () -> Unit = {
    val model = PREVIEW_MODEL.episodes.first().copy(
        playState = PlayState.Finished
    )
    EpisodeListItem(model = model, {}, {}, {})
}
