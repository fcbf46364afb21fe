/*
 * Renders a vertical list of audio items from a section model. Series children become rows with a
 * thumbnail, title and author, and an optional description. Episode children become rows with a
 * thumbnail, title and author, and an actions row. AudioVerticalSection is the only public entry
 * point: it binds each child's id into the caller's id-based callbacks and asks isSavedForId and
 * isPlayingForId for each episode's flags, so the private rows hold no state of their own. Fixed
 * preview models at the end render the section in light and dark themes, and also outside the
 * theme, all with empty callbacks.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.core.designsystem.components.audio.model.AudioCarouselChildModel
import it.rcs.corriere.core.designsystem.components.audio.model.AudioVerticalSectionModel
import it.rcs.corriere.core.designsystem.components.audio.model.PlayState
import it.rcs.corriere.core.designsystem.components.audio.model.coverContentDescription
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.audioSeriesDescription
import it.rcs.corriere.core.designsystem.theme.feedHorizontal

/** "Audio feed" vertical section: one row per series or episode child; nothing is drawn when empty. */
@Composable
fun AudioVerticalSection(
    model: AudioVerticalSectionModel,
    onChildClick: (String) -> Unit,
    onPlayClick: (String) -> Unit,
    onMoreClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    onShareClick: (String) -> Unit = {},
    onToggleSaveClick: (String) -> Unit = {},
    isSavedForId: (String) -> Boolean = { _ -> false },
    isPlayingForId: (String) -> Boolean = { _ -> false },
) {
    // Returning before the Column means an empty list emits no node at all, so the root test tag
    // and its spacing are absent rather than shown as an empty column; tests that look for the tag
    // must allow for this.
    if (model.children.isEmpty()) return
    Column(
        modifier = modifier
            .testTag("audio-vertical-section-root")
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Spacing.xl),
    ) {
        // Children are drawn in list order with no key. Each lambda captures child.id, so the
        // shared callbacks learn which row fired: tapping play on "e2" calls onPlayClick("e2").
        // isSavedForId and isPlayingForId run during composition for every episode, so their
        // answers are only picked up again when this section recomposes.
        model.children.forEach { child ->
            when (child) {
                is AudioCarouselChildModel.Series -> SeriesRow(
                    model = child,
                    onClick = { onChildClick(child.id) },
                )

                is AudioCarouselChildModel.Episode -> EpisodeRow(
                    model = child,
                    onRowClick = { onChildClick(child.id) },
                    onPlayClick = { onPlayClick(child.id) },
                    onMoreClick = { onMoreClick(child.id) },
                    onShareClick = { onShareClick(child.id) },
                    onToggleSaveClick = { onToggleSaveClick(child.id) },
                    isSaved = isSavedForId(child.id),
                    isPlaying = isPlayingForId(child.id),
                )
            }
        }
    }
}

/**
 * Series rows have no play, share or save controls; the whole row is a single click target that
 * reports the series id through onChildClick.
 */
@Composable
private fun SeriesRow(
    model: AudioCarouselChildModel.Series,
    onClick: () -> Unit,
) {
    // padding is applied before clickable, so the horizontal feed padding lies outside the touch
    // area and only the inner content responds to taps.
    Row(
        modifier = Modifier
            .testTag("audio-vertical-section-series-row")
            .fillMaxWidth()
            .padding(horizontal = Spacing.feedHorizontal)
            .clickable(onClick = onClick),
        horizontalArrangement = Arrangement.spacedBy(Spacing.md),
        verticalAlignment = Alignment.Top,
    ) {
        // The series thumbnail uses AudioCarouselDefaults.VerticalThumbSize, while episode rows
        // use EpisodeListDefaults.CoverSize, so the two row kinds can differ in cover size.
        AudioCarouselThumbnail(
            imageUrl = model.imageUrl,
            contentDescription = model.coverContentDescription(),
            size = AudioCarouselDefaults.VerticalThumbSize,
        )
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(Spacing.base),
            horizontalAlignment = Alignment.Start,
        ) {
            AudioTitleAndSignature(
                title = model.title,
                author = model.author,
                signatureGap = Spacing.xs,
            )
            // SeriesDescription decides for itself whether to draw anything, so a missing
            // description leaves only the title and signature in this Column.
            SeriesDescription(description = model.description)
        }
    }
}

/**
 * Null, empty or whitespace-only text emits nothing, so the Column adds no extra spacedBy gap
 * under the signature; preview series "s2", with description = null, exercises this path.
 */
@Composable
private fun SeriesDescription(description: String?) {
    if (description.isNullOrBlank()) return
    Text(
        text = description,
        modifier = Modifier
            .testTag("audio-vertical-section-series-description")
            .fillMaxWidth(),
        style = MaterialTheme.typography.audioSeriesDescription,
        color = MaterialTheme.colorScheme.onBackground,
    )
}

/**
 * Row clicks and action clicks arrive as separate no-argument lambdas already bound to the episode
 * id. isPlaying defaults to false, but AudioVerticalSection always passes the result of
 * isPlayingForId.
 */
@Composable
private fun EpisodeRow(
    model: AudioCarouselChildModel.Episode,
    onRowClick: () -> Unit,
    onPlayClick: () -> Unit,
    onMoreClick: () -> Unit,
    onShareClick: () -> Unit,
    onToggleSaveClick: () -> Unit,
    isSaved: Boolean,
    isPlaying: Boolean = false,
) {
    Row(
        modifier = Modifier
            .testTag("audio-vertical-section-episode-row")
            .fillMaxWidth()
            .padding(horizontal = Spacing.feedHorizontal)
            .clickable(onClick = onRowClick),
        horizontalArrangement = Arrangement.spacedBy(Spacing.md),
        verticalAlignment = Alignment.Top,
    ) {
        AudioCarouselThumbnail(
            imageUrl = model.imageUrl,
            contentDescription = model.coverContentDescription(),
            size = EpisodeListDefaults.CoverSize,
        )
        // The Column uses a tighter Spacing.sm gap than the Spacing.base used in series rows,
        // sitting between the signature and the actions row.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(Spacing.sm),
            horizontalAlignment = Alignment.Start,
        ) {
            AudioTitleAndSignature(
                title = model.title,
                author = model.author,
                signatureGap = Spacing.xs,
            )
            // playState and isAvailable come from the model, while isSaved and isPlaying come from
            // the caller's lookups, so saved and playing status can change without building a new
            // model.
            EpisodeActionsRow(
                playState = model.playState,
                isAvailable = model.isAvailable,
                onPlayClick = onPlayClick,
                onMoreClick = onMoreClick,
                onShareClick = onShareClick,
                onToggleSaveClick = onToggleSaveClick,
                isSaved = isSaved,
                isPlaying = isPlaying,
            )
        }
    }
}

/**
 * The first series has a description and the second has null, so this model covers both branches
 * of SeriesDescription.
 */
private val PREVIEW_SERIES_MODEL =
    AudioVerticalSectionModel(
        id = "vertical-section",
        children =
            listOf(
                AudioCarouselChildModel.Series(
                    "s1",
                    "18 secondi",
                    null,
                    "Giulia Neri",
                    description = "Strage di Linate: 18 secondi, 118 vittime, la verità sul lungo processo",
                ),
                AudioCarouselChildModel.Series(
                    "s2",
                    "AI nostri giorni",
                    null,
                    "Marta Bianchi",
                    description = null,
                ),
            ),
    )

/**
 * The three episodes cover PlayState.InProgress with progress 0.7f, PlayState.Finished, and, for
 * "e3", the constructor's default playState because that argument is left out.
 */
private val PREVIEW_EPISODES_MODEL =
    AudioVerticalSectionModel(
        id = "vertical-episodes",
        children =
            listOf(
                AudioCarouselChildModel.Episode(
                    "e1",
                    "La frana di Niscemi. Iran nel mirino. Pronti (o quasi)...",
                    null,
                    "Nome Cognome",
                    null,
                    null,
                    "13:50",
                    null,
                    playState = PlayState.InProgress(remainingLabel = "4 min. rimanenti", progress = 0.7f),
                ),
                AudioCarouselChildModel.Episode(
                    "e2",
                    "L'Ice in Italia. La Spagna apre ai migranti. Khaby...",
                    null,
                    "Nome Cognome",
                    null,
                    null,
                    "13:50",
                    null,
                    playState = PlayState.Finished,
                ),
                AudioCarouselChildModel.Episode(
                    "e3",
                    "L'accordo Ue-India. Il nuovo dei stupri. La...",
                    null,
                    "Nome Cognome",
                    null,
                    null,
                    "13:50",
                    null,
                ),
            ),
    )

/**
 * Wrapping the section in CorriereTheme gives the theme's typography and colors to MaterialTheme
 * lookups such as audioSeriesDescription and onBackground.
 */
@Preview(name = "AudioVerticalSection — series (light)", showBackground = true)
@Composable
private fun AudioVerticalSectionSeriesLightPreview() {
    CorriereTheme(darkTheme = false) {
        Box(modifier = Modifier.padding(vertical = Spacing.base)) {
            AudioVerticalSection(
                model = PREVIEW_SERIES_MODEL,
                onChildClick = {},
                onPlayClick = {},
                onMoreClick = {},
            )
        }
    }
}

@Preview(name = "AudioVerticalSection — episodes (light)", showBackground = true)
@Composable
private fun AudioVerticalSectionEpisodesLightPreview() {
    CorriereTheme(darkTheme = false) {
        Box(modifier = Modifier.padding(vertical = Spacing.base)) {
            AudioVerticalSection(
                model = PREVIEW_EPISODES_MODEL,
                onChildClick = {},
                onPlayClick = {},
                onMoreClick = {},
            )
        }
    }
}

/**
 * Besides setting darkTheme = true, this preview sets an explicit backgroundColor on the preview
 * surface, which the light previews leave at its default.
 */
@Preview(name = "AudioVerticalSection — episodes (dark)", showBackground = true, backgroundColor = 0xFF121212)
@Composable
private fun AudioVerticalSectionEpisodesDarkPreview() {
    CorriereTheme(darkTheme = true) {
        Box(modifier = Modifier.padding(vertical = Spacing.base)) {
            AudioVerticalSection(
                model = PREVIEW_EPISODES_MODEL,
                onChildClick = {},
                onPlayClick = {},
                onMoreClick = {},
            )
        }
    }
}

/**
 * Previews di AudioVerticalSection: variante Series e due varianti Episodes,
 * tutte con callback vuote.
 */
@Preview(name = "AudioVerticalSection - Series (347:8765, 3 cards, showBadge=true)", showBackground = true)
@Composable
private fun AudioVerticalSectionSeriesPreview() {
    // Unlike the previews above, these three call the section without CorriereTheme or outer
    // padding, and they rely on the default no-op onShareClick, onToggleSaveClick and the
    // false-returning lookups.
    AudioVerticalSection(
        model = PREVIEW_SERIES_MODEL,
        onMoreClick = {},
        onPlayClick = {},
        onChildClick = {},
    )
}

@Preview(name = "AudioVerticalSection - Episodes Detail (310:9253, 5 cards, showBadge=true)", showBackground = true)
@Composable
private fun AudioVerticalSectionEpisodesPreview() {
    AudioVerticalSection(
        model = PREVIEW_EPISODES_MODEL,
        onMoreClick = {},
        onPlayClick = {},
        onChildClick = {},
    )
}

@Preview(name = "AudioVerticalSection - Episodes compact (310:9004, showBadge=true)", showBackground = true)
@Composable
private fun AudioVerticalSectionEpisodesPreview2() {
    // Stessa istanza del modello "Episodes" della preview precedente.
    AudioVerticalSection(
        model = PREVIEW_EPISODES_MODEL,
        onMoreClick = {},
        onPlayClick = {},
        onChildClick = {},
    )
}
