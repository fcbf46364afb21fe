/*
 * Keeps capture-free composable lambdas as object properties, so each is allocated once and
 * reused. Two feed the topic search field's placeholder text and icon. The rest render
 * `TopicDetailContent` with fixed states for previews. Those states come either from
 * `previewState()` or from a `TopicDetailState` given only a title and follow flags.
 */
package it.rcs.corriere.notifications.topicdetail

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import it.rcs.corriere.R

/**
 * Lambda `@Composable` senza cattura usate dal campo di ricerca e dai preview del dettaglio topic.
 */
internal object ComposableSingletonsTopicDetailContent {
    val searchFieldPlaceholder: @Composable () -> Unit = {
        Text(stringResource(R.string.topic_detail_search_placeholder))
    }

    /**
     * A null `contentDescription` marks the icon as decorative for accessibility services.
     */
    val searchFieldIcon: @Composable () -> Unit = {
        Icon(Icons.Outlined.Search, contentDescription = null)
    }

    val previewDefault: @Composable () -> Unit = {
        TopicDetailContent(previewState())
    }

    /**
     * Renders exactly the same state as `previewDefault`.
     */
    val previewSecond: @Composable () -> Unit = {
        TopicDetailContent(previewState())
    }

    /**
     * Fields not passed here take the `TopicDetailState` defaults.
     */
    val previewFollowed: @Composable () -> Unit = {
        TopicDetailContent(
            TopicDetailState(
                isFollowing = true,
                title = "Firme",
            ),
        )
    }

    /**
     * Only this preview sets `hasZeroFollowedTopics`, paired with an unfollowed topic.
     */
    val previewUnfollowed: @Composable () -> Unit = {
        TopicDetailContent(
            TopicDetailState(
                isFollowing = false,
                title = "Firme",
                hasZeroFollowedTopics = true,
            ),
        )
    }

    // Ricerca senza risultati
    val previewEmptySearch: @Composable () -> Unit = {
        TopicDetailContent(
            previewState().copy(
                searchQuery = "xyz",
                items = emptyList(),
            ),
        )
    }
}
