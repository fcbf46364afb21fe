/*
 * Turns each AudioFeedEntry into its matching composable. AudioFeedEntryRenderer stacks the
 * rendered entry and an optional accent divider in a Column, and RenderEntry picks the composable
 * with a `when` on the entry's variant. Each branch builds a display model with `toModel` inside
 * `remember` and wraps AudioFeedItemCallbacks into lambdas that put the entry id before the child
 * id. The episode branches pass formatRelativeAvailability into the mapper; it formats
 * availability labels with Android plural resources and an Instant fixed when the model is built.
 * Header variants go through small private helpers, and a Header with a blank jsonUrl gets no
 * see-all arrow.
 */
package it.rcs.corriere.core.designsystem.components.audio

import android.content.res.Resources
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.atoms.CorriereSingleFilettoAccent
import it.rcs.corriere.core.designsystem.components.audio.placeholder.RenderUnknownAudioComponentPlaceholder
import it.rcs.corriere.core.designsystem.components.editorial.SectionHeader
import it.rcs.corriere.core.designsystem.components.editorial.model.SectionHeaderModel
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.feedHorizontal
import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry
import it.rcs.corriere.core.domain.feed.audio.usecase.RelativeAvailability
import it.rcs.corriere.core.domain.feed.audio.usecase.RelativeAvailabilityCalculator
import java.time.Instant

/**
 * Renders an [AudioFeedEntry] with the matching audio composable, resolving
 * its model through the corresponding `toModel(...)` mapper.
 *
 * When [AudioFeedEntry.showDivider] is set, an accent [HorizontalDivider]
 * is drawn after the rendered composable.
 *
 * Per-item actions are forwarded to [AudioFeedItemCallbacks].
 */
@Composable
fun AudioFeedEntryRenderer(
    entry: AudioFeedEntry,
    callbacks: AudioFeedItemCallbacks,
    modifier: Modifier = Modifier,
) {
    // The Column stacks the entry above its divider, with tags that UI tests can find.
    Column(
        modifier = modifier.testTag("audio-feed-entry-renderer-root"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The entry is emitted first so the divider, when present, always sits below it.
        RenderEntry(entry, callbacks)
        // The divider uses feed-horizontal insets and xl vertical spacing, so each divided entry
        // gains that extra gap beneath it.
        if (entry.showDivider) {
            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Spacing.feedHorizontal, vertical = Spacing.xl)
                    .testTag("audio-feed-entry-renderer-divider"),
                thickness = Spacing.dividerThicknessAccent,
                color = MaterialTheme.extendedColors.colorAccent,
            )
        }
    }
}

/**
 * There is one `when` branch per entry variant, and most of them build several callback lambdas,
 * which makes this method long and highly branched.
 */
@Suppress("LongMethod", "CyclomaticComplexMethod")
@Composable
private fun RenderEntry(
    entry: AudioFeedEntry,
    callbacks: AudioFeedItemCallbacks,
) {
    // One full-width modifier is built once and shared by every branch as its base modifier.
    val fillWidth = Modifier.fillMaxWidth()
    // Resources used by the episode branches to format relative
    // availability labels outside of a composable context.
    val localResources = LocalContext.current.resources
    // Each branch handles one variant. UnknownComponent renders a placeholder instead of failing.
    when (entry) {
        is AudioFeedEntry.Header ->
            RenderHeader(entry, callbacks, fillWidth)
        is AudioFeedEntry.HeaderSmall ->
            RenderHeaderSmall(entry, fillWidth)
        is AudioFeedEntry.SeparatorDouble ->
            RenderSeparatorDouble(fillWidth)
        is AudioFeedEntry.ListHorizontalBig -> {
            // The playback map is read into a local so it can serve as a `remember` key: a map
            // that is not equal to the previous one rebuilds the model.
            val playbackStateById = callbacks.playbackStateById
            // The model is rebuilt only when the entry or the playback map changes by equality.
            // Other recompositions reuse the cached model.
            val model = remember(entry, playbackStateById) {
                entry.toModel(
                    playbackStateById = callbacks.playbackStateById,
                    remainingFormat = callbacks.remainingLabelFormat,
                )
            }
            // Keyed on callbacks and entry, this lambda keeps the same instance across
            // recompositions. For example, child "c1" in entry "e1" calls onChildClick("e1",
            // "c1").
            val onChildClick = remember(callbacks, entry) {
                { childId: String -> callbacks.onChildClick(entry.id, childId) }
            }
            val onChildPlayClick = remember(callbacks, entry) {
                { childId: String -> callbacks.onChildPlayClick(entry.id, childId) }
            }
            // This lookup does not use the entry, so callbacks is its only key. It asks callbacks
            // directly whether a child id is playing.
            val isPlayingOverride = remember(callbacks) {
                { childId: String -> callbacks.isPlayingForId(childId) }
            }
            // The big carousel receives a play callback and a playing lookup. The small carousel
            // below receives neither.
            AudioCarouselBig(
                model = model,
                onChildClick = onChildClick,
                modifier = fillWidth,
                onChildPlayClick = onChildPlayClick,
                isPlayingForId = isPlayingOverride,
            )
        }
        is AudioFeedEntry.ListHorizontalSmall -> {
            val playbackStateById = callbacks.playbackStateById
            val model = remember(entry, playbackStateById) {
                entry.toModel(
                    playbackStateById = callbacks.playbackStateById,
                    remainingFormat = callbacks.remainingLabelFormat,
                )
            }
            val onChildClick = remember(callbacks, entry) {
                { childId: String -> callbacks.onChildClick(entry.id, childId) }
            }
            // Only child clicks are wired here, so this carousel gets no play, share or save
            // handlers.
            AudioCarouselSmall(
                model = model,
                onChildClick = onChildClick,
                modifier = fillWidth,
            )
        }
        is AudioFeedEntry.ListVertical -> {
            val playbackStateById = callbacks.playbackStateById
            val model = remember(entry, playbackStateById) {
                entry.toModel(
                    playbackStateById = callbacks.playbackStateById,
                    remainingFormat = callbacks.remainingLabelFormat,
                )
            }
            val onChildClick = remember(callbacks, entry) {
                { childId: String -> callbacks.onChildClick(entry.id, childId) }
            }
            // Play is forwarded with the entry id alone; the child id is ignored.
            val onPlayClick = remember(callbacks, entry) {
                { _: String -> callbacks.onPlayClick(entry.id) }
            }
            // A more-click fires two callbacks in order: the entry-level onMoreClick with the
            // entry id, then onChildMoreClick with both ids.
            val onMoreClick = remember(callbacks, entry) {
                { childId: String ->
                    callbacks.onMoreClick(entry.id)
                    callbacks.onChildMoreClick(entry.id, childId)
                }
            }
            val onShareClick = remember(callbacks, entry) {
                { childId: String -> callbacks.onChildShareClick(entry.id, childId) }
            }
            val onToggleSaveClick = remember(callbacks, entry) {
                { childId: String -> callbacks.onChildToggleSaveClick(entry.id, childId) }
            }
            // The saved and playing lookups depend only on callbacks, so they are recreated only
            // when the callbacks object changes.
            val isSavedOverride = remember(callbacks) {
                { childId: String -> callbacks.isSavedForId(childId) }
            }
            val isPlayingOverride = remember(callbacks) {
                { childId: String -> callbacks.isPlayingForId(childId) }
            }
            AudioVerticalSection(
                model = model,
                onChildClick = onChildClick,
                onPlayClick = onPlayClick,
                onMoreClick = onMoreClick,
                modifier = fillWidth,
                onShareClick = onShareClick,
                onToggleSaveClick = onToggleSaveClick,
                isSavedForId = isSavedOverride,
                isPlayingForId = isPlayingOverride,
            )
        }
        is AudioFeedEntry.ListVerticalEpisodes -> {
            val playbackStateById = callbacks.playbackStateById
            // Resources is an extra key because the availability labels are formatted from it. A
            // different Resources instance rebuilds the model.
            val model = remember(entry, playbackStateById, localResources) {
                // `now` is taken once per model build, so every episode in the list is measured
                // against the same instant. The labels do not advance with time until a key
                // changes.
                val now = Instant.now()
                entry.toModel(
                    playbackStateById = callbacks.playbackStateById,
                    remainingFormat = callbacks.remainingLabelFormat,
                    relativeAvailabilityFormat = { raw ->
                        formatRelativeAvailability(raw, localResources, now)
                    },
                )
            }
            // The episode click, play, more, share and save handlers follow the ListVertical
            // wiring, except that play here goes to onChildPlayClick with both ids.
            val onChildClick = remember(callbacks, entry) {
                { episodeId: String ->
                    callbacks.onChildClick(entry.id, episodeId)
                }
            }
            val onPlayClick = remember(callbacks, entry) {
                { episodeId: String ->
                    callbacks.onChildPlayClick(entry.id, episodeId)
                }
            }
            val onMoreClick = remember(callbacks, entry) {
                { episodeId: String ->
                    callbacks.onMoreClick(entry.id)
                    callbacks.onChildMoreClick(entry.id, episodeId)
                }
            }
            val onShareClick = remember(callbacks, entry) {
                { episodeId: String ->
                    callbacks.onChildShareClick(entry.id, episodeId)
                }
            }
            val onToggleSaveClick = remember(callbacks, entry) {
                { episodeId: String ->
                    callbacks.onChildToggleSaveClick(entry.id, episodeId)
                }
            }
            val isSavedOverride = remember(callbacks) {
                { episodeId: String -> callbacks.isSavedForId(episodeId) }
            }
            val isPlayingOverride = remember(callbacks) {
                { episodeId: String -> callbacks.isPlayingForId(episodeId) }
            }
            EpisodeListSection(
                model = model,
                onEpisodeClick = onChildClick,
                onPlayClick = onPlayClick,
                onMoreClick = onMoreClick,
                modifier = fillWidth,
                onShareClick = onShareClick,
                onToggleSaveClick = onToggleSaveClick,
                isSavedForId = isSavedOverride,
                isPlayingForId = isPlayingOverride,
            )
        }
        is AudioFeedEntry.SeriesEpisodes -> {
            val playbackStateById = callbacks.playbackStateById
            // This is the same model construction as ListVerticalEpisodes, with one fixed `now`
            // per build and Resources as a key.
            val model = remember(entry, playbackStateById, localResources) {
                val now = Instant.now()
                entry.toModel(
                    playbackStateById = callbacks.playbackStateById,
                    remainingFormat = callbacks.remainingLabelFormat,
                    relativeAvailabilityFormat = { raw ->
                        formatRelativeAvailability(raw, localResources, now)
                    },
                )
            }
            // showsEpisodeCount is read on every recomposition and passed straight through, with
            // no `remember`.
            val showsEpisodeCount = callbacks.showsEpisodeCount
            val onChildClick = remember(callbacks, entry) {
                { episodeId: String ->
                    callbacks.onChildClick(entry.id, episodeId)
                }
            }
            val onPlayClick = remember(callbacks, entry) {
                { episodeId: String ->
                    callbacks.onChildPlayClick(entry.id, episodeId)
                }
            }
            val onMoreClick = remember(callbacks, entry) {
                { episodeId: String ->
                    callbacks.onMoreClick(entry.id)
                    callbacks.onChildMoreClick(entry.id, episodeId)
                }
            }
            val onShareClick = remember(callbacks, entry) {
                { episodeId: String ->
                    callbacks.onChildShareClick(entry.id, episodeId)
                }
            }
            val onToggleSaveClick = remember(callbacks, entry) {
                { episodeId: String ->
                    callbacks.onChildToggleSaveClick(entry.id, episodeId)
                }
            }
            val isSavedOverride = remember(callbacks) {
                { episodeId: String -> callbacks.isSavedForId(episodeId) }
            }
            val isPlayingOverride = remember(callbacks) {
                { episodeId: String -> callbacks.isPlayingForId(episodeId) }
            }
            // Of all the sections, only this one takes showsEpisodeCount.
            SeriesEpisodesSection(
                model = model,
                onEpisodeClick = onChildClick,
                onPlayClick = onPlayClick,
                onMoreClick = onMoreClick,
                modifier = fillWidth,
                showsEpisodeCount = showsEpisodeCount,
                onShareClick = onShareClick,
                onToggleSaveClick = onToggleSaveClick,
                isSavedForId = isSavedOverride,
                isPlayingForId = isPlayingOverride,
            )
        }
        is AudioFeedEntry.SeriesHeader ->
            RenderSeriesHeader(entry, callbacks, fillWidth)
        is AudioFeedEntry.PodcastHeader ->
            RenderPodcastHeader(entry, callbacks, fillWidth)
        is AudioFeedEntry.PodcastDescription -> {
            // stringResource is read during composition. The pattern is also a `remember` key, so
            // a changed string rebuilds the model.
            val pattern = stringResource(R.string.ds_audio_episode_duration_minutes)
            val model = remember(entry, pattern) {
                // The mapper receives a formatter that calls String.format on the pattern with the
                // minutes value as its single argument.
                entry.toModel(
                    minutesLabelFormat = { pattern.format(it) },
                )
            }
            PodcastDescription(model = model, modifier = fillWidth)
        }
        is AudioFeedEntry.Partners -> {
            // Partners needs no callbacks or extra formatting, so the entry is the only key.
            val model = remember(entry) { entry.toModel() }
            Partners(model = model, modifier = fillWidth)
        }
        is AudioFeedEntry.UnknownComponent ->
            RenderUnknownAudioComponentPlaceholder(modifier = fillWidth)
    }
}

@Composable
private fun RenderHeader(
    header: AudioFeedEntry.Header,
    callbacks: AudioFeedItemCallbacks,
    modifier: Modifier,
) {
    // The arrow shows only when jsonUrl is non-null and contains a non-whitespace character. Null,
    // empty and all-space values yield a null handler, which hides the arrow.
    val effectiveOnSeeAllClick: (() -> Unit)? = if (header.jsonUrl.isNullOrBlank()) {
        null
    } else {
        // The handler passes only the header id; the jsonUrl itself is not forwarded.
        remember(callbacks, header) {
            { callbacks.onHeaderSeeAllClick(header.id) }
        }
    }
    AudioFeedHeader(
        title = header.title,
        onSeeAllClick = effectiveOnSeeAllClick,
        modifier = modifier,
    )
}

@Suppress("LongMethod")
@Composable
private fun AudioFeedHeader(
    title: String,
    onSeeAllClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    // The Row is at least as tall as the 48dp touch target, so the header keeps that height even
    // with a short title.
    Row(
        modifier = modifier
            .testTag("audio-feed-header-root")
            .fillMaxWidth()
            .padding(horizontal = Spacing.md)
            .defaultMinSize(minHeight = AUDIO_HEADER_MIN_TOUCH_TARGET),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the title all the width the arrow leaves, so a long title wraps instead
        // of pushing the arrow out of the row.
        Text(
            text = title,
            modifier = Modifier
                .weight(1f)
                .testTag("audio-feed-header-title"),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Black),
        )
        // A null handler removes the arrow entirely rather than showing a disabled one.
        if (onSeeAllClick != null) {
            AudioFeedHeaderSeeAllArrow(onClick = onSeeAllClick)
        }
    }
}

@Composable
private fun AudioFeedHeaderSeeAllArrow(
    onClick: () -> Unit,
) {
    // clickable wraps the min-size modifier, so the whole box of at least 48dp responds to touch.
    // Role.Button tells accessibility services that it acts as a button.
    Box(
        modifier = Modifier
            .testTag("audio-feed-header-see-all")
            .clickable(role = Role.Button, onClick = onClick)
            .defaultMinSize(
                minWidth = AUDIO_HEADER_MIN_TOUCH_TARGET,
                minHeight = AUDIO_HEADER_MIN_TOUCH_TARGET,
            ),
        contentAlignment = Alignment.Center,
    ) {
        // The content description comes from a string resource, so screen readers announce the
        // arrow's purpose. The AutoMirrored icon flips in right-to-left layouts.
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowForward,
            contentDescription = stringResource(R.string.audio_header_see_all_content_description),
            modifier = Modifier.size(AUDIO_HEADER_ARROW_SIZE),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

/**
 * 48dp is the widely used Material minimum for a touch target. It serves as both the header's
 * minimum height and the arrow box's minimum size.
 */
private val AUDIO_HEADER_MIN_TOUCH_TARGET = 48.dp
/**
 * A 24dp icon centred in a 48dp box leaves 12dp of touch margin on each side.
 */
private val AUDIO_HEADER_ARROW_SIZE = 24.dp

@Composable
private fun RenderHeaderSmall(
    small: AudioFeedEntry.HeaderSmall,
    modifier: Modifier,
) {
    // The model depends only on the title, so it is rebuilt when the title changes.
    val model = remember(small.title) { SectionHeaderModel(title = small.title) }
    // This header gets xl top padding and no bottom divider.
    SectionHeader(
        model = model,
        // Header clicks are ignored.
        onHotTopicClick = remember { { _: String -> } },
        modifier = modifier.padding(top = Spacing.xl),
        showBottomDivider = false,
    )
}

@Composable
private fun RenderSeparatorDouble(modifier: Modifier) {
    // A single accent rule with md horizontal and xl vertical padding.
    CorriereSingleFilettoAccent(modifier = modifier.padding(horizontal = Spacing.md, vertical = Spacing.xl))
}

@Composable
private fun RenderSeriesHeader(
    header: AudioFeedEntry.SeriesHeader,
    callbacks: AudioFeedItemCallbacks,
    modifier: Modifier,
) {
    // Only the model is cached here. The follow state and isPlaying are read from callbacks on
    // every recomposition, so they reflect the current state.
    val model = remember(header) { header.toModel() }
    // Share and play pass only the header id to the entry-level callbacks.
    val onShareClick = remember(callbacks, header) {
        { callbacks.onShareClick(header.id) }
    }
    val onPlayClick = remember(callbacks, header) {
        { callbacks.onPlayClick(header.id) }
    }
    SeriesHeader(
        model = model,
        onShareClick = onShareClick,
        onPlayClick = onPlayClick,
        modifier = modifier,
        follow = callbacks.podcastFollow(),
        onFollowClick = callbacks.onPodcastFollowClick,
        isPlaying = callbacks.isSeriesPlaying(header.id),
    )
}

@Composable
private fun RenderPodcastHeader(
    header: AudioFeedEntry.PodcastHeader,
    callbacks: AudioFeedItemCallbacks,
    modifier: Modifier,
) {
    // The model is cached per header, while the saved, follow and playing values below are read
    // fresh on each recomposition.
    val model = remember(header) { header.toModel() }
    val isSaved = callbacks.isSavedForId(header.id)
    // The podcast and series headers read follow state from the same podcastFollow() and
    // onPodcastFollowClick members.
    val followPillData = callbacks.podcastFollow()
    val onPodcastFollowClick = callbacks.onPodcastFollowClick
    val isPlaying = callbacks.isPlayingForId(header.id)
    // Play, share and save each pass only the header id. The lambdas are keyed on callbacks and
    // header so their instances stay stable.
    val onPlayClick = remember(callbacks, header) {
        { callbacks.onPlayClick(header.id) }
    }
    val onShareClick = remember(callbacks, header) {
        { callbacks.onShareClick(header.id) }
    }
    val onSaveClick = remember(callbacks, header) {
        { callbacks.onSaveClick(header.id) }
    }
    PodcastHeader(
        model = model,
        onPlayClick = onPlayClick,
        onShareClick = onShareClick,
        onSaveClick = onSaveClick,
        modifier = modifier,
        follow = followPillData,
        onFollowClick = onPodcastFollowClick,
        isSaved = isSaved,
        isPlaying = isPlaying,
    )
}

/**
 * Formats [raw] as a localized relative availability label, or returns
 * [raw] unchanged when no relative unit can be resolved from it.
 */
private fun formatRelativeAvailability(
    raw: String,
    resources: Resources,
    now: Instant,
): String {
    // The elvis operator returns the raw text early whenever the calculator gives no unit for it.
    val unit = RelativeAvailabilityCalculator.relativeUnitOf(raw, now)
        ?: return raw
    // The unit's subtype selects the plural resource; its amount is used next.
    val pluralId = pluralResFor(unit)
    // The amount serves both as the quantity that picks the plural form and as the format
    // argument. For example, Hours with amount 3 picks the entry for quantity 3 and inserts 3.
    return resources.getQuantityString(pluralId, unit.amount, unit.amount)
}

/**
 * This is a `when` expression with no else branch, so the compiler requires every
 * RelativeAvailability subtype to appear here. A new subtype will not compile until it is mapped
 * to a plural resource.
 */
private fun pluralResFor(unit: RelativeAvailability): Int = when (unit) {
    is RelativeAvailability.Seconds -> R.plurals.ds_audio_available_relative_seconds
    is RelativeAvailability.Minutes -> R.plurals.ds_audio_available_relative_minutes
    is RelativeAvailability.Hours -> R.plurals.ds_audio_available_relative_hours
    is RelativeAvailability.Days -> R.plurals.ds_audio_available_relative_days
    is RelativeAvailability.Weeks -> R.plurals.ds_audio_available_relative_weeks
    is RelativeAvailability.Months -> R.plurals.ds_audio_available_relative_months
    is RelativeAvailability.Years -> R.plurals.ds_audio_available_relative_years
}
