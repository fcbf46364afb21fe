/*
 * Renders a feed section listing audio episodes. EpisodeListSection walks the model's episodes in
 * order and emits one EpisodeListItem per episode, with dividers between items; each callback is
 * bound to that episode's id. Each item places a cover beside a text column whose labels depend on
 * availability and numbering. EpisodeActionsRow chooses a play pill, progress pill or finished
 * badge from PlayState and keeps the More menu's open flag in its own remembered state. Saved and
 * playing flags come from caller lambdas evaluated per id rather than from the model, and preview
 * functions render sample data in light and dark themes.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.atoms.CorriereActionIconButton
import it.rcs.corriere.core.designsystem.atoms.CorrierePlayPillButton
import it.rcs.corriere.core.designsystem.atoms.PlayPillButtonDefaults
import it.rcs.corriere.core.designsystem.atoms.PlayPillVariant
import it.rcs.corriere.core.designsystem.atoms.surfaceActionButtonBorder
import it.rcs.corriere.core.designsystem.components.audio.model.EpisodeItemModel
import it.rcs.corriere.core.designsystem.components.audio.model.EpisodeListModel
import it.rcs.corriere.core.designsystem.components.audio.model.EpisodeNumberDisplay
import it.rcs.corriere.core.designsystem.components.audio.model.PlayState
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.feedHorizontal
import it.rcs.corriere.core.designsystem.theme.textscale.CorriereTextTokens
import it.rcs.corriere.core.designsystem.theme.textscale.bodySmallFixed
import it.rcs.corriere.core.designsystem.theme.textscale.style
import it.rcs.corriere.core.designsystem.util.clickableIf
import it.rcs.corriere.core.designsystem.util.rememberHapticClick

/**
 * Sezione feed: stack verticale di voci episodio separate da [HorizontalDivider].
 * Non mostra nulla se la lista episodi è vuota.
 *
 * Ordine verticale voce (colonna accanto alla cover):
 * [EpisodeAvailableRelativeLabel] -> titolo e autore -> info numerazione (badge o data) ->
 * avviso "non disponibile" ([EpisodeUnavailableLabel]) -> rigo azioni ([EpisodeActionsRow]).
 *
 * - Non iniziata: [CorrierePlayPillButton] con la durata episodio.
 * - In corso: [InProgressPill] (cerchio play + barra di avanzamento + etichetta rimanente).
 * - Concluso: etichetta statica [FinishedBadge].
 * - More: apre [AudioItemOptionsMenu] con le azioni Condividi / Salva.
 *
 * @param model dati feed e ordine episodi
 * @param isSavedForId `true` se l'episodio risulta salvato
 * @param isPlayingForId `true` se l'episodio sta effettivamente riproducendo; pilota l'icona Play/Pause
 *   della pillola play. Di default `{ false }` (tutti in pausa).
 */
@Composable
fun EpisodeListSection(
    model: EpisodeListModel,
    onEpisodeClick: (episodeId: String) -> Unit,
    onPlayClick: (episodeId: String) -> Unit,
    onMoreClick: (episodeId: String) -> Unit,
    modifier: Modifier = Modifier,
    onShareClick: (episodeId: String) -> Unit = {},
    onToggleSaveClick: (episodeId: String) -> Unit = {},
    isSavedForId: (episodeId: String) -> Boolean = { false },
    isPlayingForId: (episodeId: String) -> Boolean = { false },
) {
    // Returning before the Column is emitted means an empty list produces no layout node at all,
    // so neither the modifier nor the "episode-list-section-root" tag is present in that case.
    if (model.episodes.isEmpty()) return
    Column(
        modifier = modifier
            .testTag("episode-list-section-root")
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Spacing.xl), // gap tra elementi
    ) {
        // Each lambda captures episode.id, so a tap reports the id of its own row. isSavedForId
        // and isPlayingForId run during composition once per episode on every recomposition, so
        // they should be cheap and read observable state for the row to update when playback or
        // saved status changes.
        model.episodes.forEachIndexed { index, episode ->
            EpisodeListItem(
                model = episode,
                onClick = { onEpisodeClick(episode.id) },
                onPlayClick = { onPlayClick(episode.id) },
                onMoreClick = { onMoreClick(episode.id) },
                onShareClick = { onShareClick(episode.id) },
                onToggleSaveClick = { onToggleSaveClick(episode.id) },
                isSaved = isSavedForId(episode.id),
                isPlaying = isPlayingForId(episode.id),
            )
            // Dividers go only between items: with 3 episodes lastIndex is 2, so dividers follow
            // indices 0 and 1 (two in total), and a single episode gets none. Because the divider
            // is a child of the spacedBy Column, the Spacing.xl gap appears on both sides of it.
            if (index < model.episodes.lastIndex) {
                HorizontalDivider(
                    modifier = Modifier
                        .padding(horizontal = Spacing.feedHorizontal)
                        .testTag("episode-list-section-separator"),
                    thickness = Spacing.dividerThickness,
                    color = MaterialTheme.extendedColors.colorFiletti,
                )
            }
        }
    }
}

/**
 * Una voce della lista episodi: cover a sinistra e, accanto, una colonna con data di
 * disponibilità, titolo e autore, info numerazione (solo `Badge`/`Date`), avviso di non
 * disponibilità e rigo azioni. La voce è cliccabile solo se l'episodio è disponibile.
 */
@Composable
fun EpisodeListItem(
    model: EpisodeItemModel,
    onClick: () -> Unit,
    onPlayClick: () -> Unit,
    onMoreClick: () -> Unit,
    modifier: Modifier = Modifier,
    onShareClick: () -> Unit = {},
    onToggleSaveClick: () -> Unit = {},
    isSaved: Boolean = false,
    isPlaying: Boolean = false,
) {
    // Padding comes before clickableIf, so the touch area covers the padded content and not the
    // feedHorizontal margins. When isAvailable is false the row ignores taps, but the More button
    // inside keeps its own click handler.
    Row(
        modifier = modifier
            .testTag("episode-list-section-item")
            .fillMaxWidth()
            .padding(horizontal = Spacing.feedHorizontal)
            .clickableIf(model.isAvailable, onClick),
        horizontalArrangement = Arrangement.spacedBy(Spacing.md),
        verticalAlignment = Alignment.Top,
    ) {
        // The cover has the fixed EpisodeListDefaults.CoverSize and is measured first, so the text
        // column gets whatever width is left after the Spacing.md gap.
        AudioCarouselThumbnail(
            imageUrl = model.imageUrl,
            contentDescription = stringResource(R.string.ds_audio_cd_episode_cover),
            size = EpisodeListDefaults.CoverSize,
        )
        Column(
            modifier = Modifier.fillMaxWidth(), // testo occupa tutta la larghezza rimanente
            verticalArrangement = Arrangement.spacedBy(Spacing.base),
            horizontalAlignment = Alignment.Start,
        ) {
            // This label and EpisodeUnavailableLabel test opposite values of isAvailable, so at
            // most one of them appears. A label that emits nothing adds no child and therefore no
            // Spacing.base gap to the column.
            EpisodeAvailableRelativeLabel(model = model)
            // The title is capped at two lines, and the author sits Spacing.xs below it.
            AudioTitleAndSignature(
                title = model.title,
                author = model.author,
                signatureGap = Spacing.xs, // gap titolo / autore
                titleMaxLines = 2,
            )
            // Badge and Date each add one text line here, while None adds nothing.
            EpisodeNumberDisplayLabel(display = model.numberDisplay)
            EpisodeUnavailableLabel(model = model)
            // playState and availability come from the model, while isSaved and isPlaying are the
            // values the caller resolved for this id.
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
 * Info numerazione mostrata come testo sotto il titolo: [EpisodeNumberDisplay.Badge] -> etichetta
 * del numero episodio, [EpisodeNumberDisplay.Date] -> stringa già formattata,
 * [EpisodeNumberDisplay.None] -> nulla. Niente tap.
 */
@Composable
private fun EpisodeNumberDisplayLabel(display: EpisodeNumberDisplay) {
    // Badge passes its number as the format argument of the string resource (Badge("6") supplies
    // "6"). Date text is shown exactly as received, and None emits nothing.
    when (display) {
        is EpisodeNumberDisplay.Badge -> EpisodeNumberText(
            text = stringResource(R.string.ds_audio_episode_number_badge, display.number),
            testTag = "episode-list-section-number-badge",
        )
        is EpisodeNumberDisplay.Date -> EpisodeNumberText(
            text = display.text,
            testTag = "episode-list-section-number-date",
        )
        EpisodeNumberDisplay.None -> Unit
    }
}

/** Testo della numerazione. */
@Composable
private fun EpisodeNumberText(text: String, testTag: String) {
    // Both numbering cases share this style and color, so they look identical and differ only by
    // test tag.
    Text(
        text = text,
        modifier = Modifier.testTag(testTag),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = CorriereTextTokens.bodySmallFixed.style(),
    )
}

/**
 * Data di disponibilità dell'episodio, mostrata solo se l'episodio è **disponibile**, la data non
 * è vuota e non c'è numerazione ([EpisodeNumberDisplay.None]). Testo semplice in
 * `colorAccent` con `bodySmallFixed` + `SemiBold`.
 * Esclusa reciprocamente con [EpisodeUnavailableLabel].
 */
@Composable
private fun EpisodeAvailableRelativeLabel(model: EpisodeItemModel) {
    // Unavailable episodes never show the availability date, because EpisodeUnavailableLabel
    // occupies that case.
    if (!model.isAvailable) return
    // con badge o data di numerazione l'informazione resta sotto al titolo e non viene replicata qui
    val relative = model.availableFromDate
    // isNullOrBlank treats whitespace-only text like null. For example, "Ieri" with None is shown,
    // while the same date with Badge("6") or Date(...) is hidden because numbering already fills
    // the slot under the title.
    if (relative.isNullOrBlank() || model.numberDisplay !is EpisodeNumberDisplay.None) return
    // copy keeps the fixed body-small scale and overrides only the weight.
    Text(
        text = relative,
        modifier = Modifier.testTag("episode-list-section-available-from"),
        color = MaterialTheme.extendedColors.colorAccent,
        style = CorriereTextTokens.bodySmallFixed.style().copy(fontWeight = FontWeight.SemiBold),
    )
}

/**
 * Avviso "episodio non disponibile", mostrato solo se l'episodio non è disponibile.
 * Mutualmente esclusivo con [EpisodeAvailableRelativeLabel].
 */
@Composable
private fun EpisodeUnavailableLabel(model: EpisodeItemModel) {
    // The inverse of the check in EpisodeAvailableRelativeLabel, which keeps the two labels
    // exclusive.
    if (model.isAvailable) return
    // The error color and the generic resource string are the only signal of unavailability, since
    // the play pill is also hidden for these episodes.
    Text(
        text = stringResource(R.string.ds_audio_unavailable),
        modifier = Modifier.testTag("episode-list-section-unavailable"),
        color = MaterialTheme.colorScheme.error,
        style = MaterialTheme.typography.bodySmall,
    )
}

/**
 * Rigo azioni: pillola play (se disponibile), spazio flessibile e More.
 *
 * - Disponibile -> pillola da [PlayState]; indisponibile -> nessuna pillola (solo More).
 * - More: sempre tappabile.
 */
@Composable
fun EpisodeActionsRow(
    playState: PlayState,
    isAvailable: Boolean,
    onPlayClick: () -> Unit,
    onMoreClick: () -> Unit,
    onShareClick: () -> Unit = {},
    onToggleSaveClick: () -> Unit = {},
    isSaved: Boolean = false,
    isPlaying: Boolean = false,
) {
    // Stato di apertura del menu More.
    var menuExpanded by remember { mutableStateOf(false) }
    // Haptic sull'avvio playback dell'episodio.
    val onPlayHaptic = rememberHapticClick(HapticFeedbackType.Confirm, onPlayClick)
    // The Spacer's weight(1f) absorbs all leftover width, so More stays at the right end whether a
    // pill is shown or not. When unavailable, the row holds only the Spacer and the More box.
    Row(
        modifier = Modifier
            .testTag("episode-list-section-actions")
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(Spacing.sm),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Pillola play/progress solo se disponibile.
        if (isAvailable) {
            // Both interactive pills receive onPlayHaptic, so play taps in NotStarted and
            // InProgress go through the Confirm haptic wrapper of onPlayClick. In NotStarted, a
            // null duration becomes an empty label via orEmpty, and isPlaying drives the pill's
            // Play/Pause icon.
            when (playState) {
                is PlayState.NotStarted -> CorrierePlayPillButton(
                    playState.duration.orEmpty(),
                    Modifier.testTag("episode-list-section-play-button"),
                    PlayPillVariant.SurfaceBordered,
                    isPlaying,
                    false,
                    onPlayHaptic,
                )
                is PlayState.InProgress -> InProgressPill(
                    remainingLabel = playState.remainingLabel,
                    progress = playState.progress,
                    onPlayClick = onPlayHaptic,
                    isPlaying = isPlaying,
                    // nel rigo della lista il cerchio play è senza bordo
                    showBorder = false,
                )
                // Finished has no play callback in this row; the badge is plain text.
                PlayState.Finished -> FinishedBadge()
            }
        }
        // Spazio flessibile: spinge More all'estremità destra.
        Spacer(modifier = Modifier.weight(1f))
        // The Box anchors the options menu to the More button. A tap calls onMoreClick first and
        // then opens the menu, so the caller is notified on every open, and the flag is set back
        // to false only through onDismissRequest. The button uses SurfaceBorderedHeight so it
        // matches the pill height.
        Box {
            // More: icona `MoreHoriz` con altezza `surfaceBordered`.
            CorriereActionIconButton(
                onClick = {
                    onMoreClick()
                    menuExpanded = true
                },
                painter = rememberVectorPainter(Icons.Filled.MoreHoriz),
                contentDescription = stringResource(R.string.ds_audio_cd_more),
                modifier = Modifier.testTag("episode-list-section-more-button"),
                size = PlayPillButtonDefaults.SurfaceBorderedHeight,
                border = null,
            )
            // Menu opzioni (Condividi / Salva) ancorato al pulsante More.
            AudioItemOptionsMenu(
                expanded = menuExpanded,
                onDismissRequest = { menuExpanded = false },
                onShareClick = onShareClick,
                onToggleSaveClick = onToggleSaveClick,
                isSaved = isSaved,
            )
        }
    }
}

/**
 * Stato "in corso": pulsante circolare [CorriereActionIconButton] (icona Play / Pausa secondo
 * [isPlaying]) + colonna con l'etichetta del tempo rimanente sopra la barra di avanzamento
 * [LinearProgressIndicator]. Il bordo del pulsante è presente solo se [showBorder].
 */
@Composable
fun InProgressPill(
    remainingLabel: String,
    progress: Float,
    onPlayClick: () -> Unit,
    isPlaying: Boolean = false,
    showBorder: Boolean = true,
) {
    // A circular play button sits beside a fixed-size column holding the remaining-time label and
    // the progress bar.
    Row(
        modifier = Modifier.testTag("episode-list-section-in-progress"),
        horizontalArrangement = Arrangement.spacedBy(Spacing.sm),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Icon and content description both switch on isPlaying, so accessibility text always
        // matches the glyph. The tag matches the NotStarted pill's
        // "episode-list-section-play-button", so one tag finds the play control in either state. A
        // border is drawn only when showBorder is true; it defaults to true, and the list row
        // passes false.
        CorriereActionIconButton(
            onClick = onPlayClick,
            painter = rememberVectorPainter(
                if (isPlaying) Icons.Filled.Pause else Icons.Filled.PlayArrow,
            ),
            contentDescription = stringResource(
                if (isPlaying) R.string.ds_player_cd_pause else R.string.ds_player_cd_play,
            ),
            modifier = Modifier.testTag("episode-list-section-play-button"),
            size = PlayPillButtonDefaults.SurfaceBorderedHeight,
            iconSize = PlayPillButtonDefaults.SurfaceBorderedGlyphIconSize,
            border = if (showBorder) surfaceActionButtonBorder() else null,
        )
        // Fixed width and height with SpaceBetween keep the label at the top and the bar at the
        // bottom regardless of label length. A long label is cut to one line with an ellipsis
        // instead of widening the column.
        Column(
            modifier = Modifier
                .width(EpisodeListDefaults.ProgressColumnWidth)
                .height(EpisodeListDefaults.ProgressColumnHeight),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = remainingLabel,
                modifier = Modifier.testTag("episode-list-section-remaining-label"),
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.labelSmall,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // Progress is clamped before drawing: 0.42 fills 42%, 1.3 becomes 1, and -0.1 becomes
            // 0. The clip rounds the bar's ends, gapSize separates the filled part from the track,
            // and the empty drawStopIndicator suppresses the end marker.
            LinearProgressIndicator(
                progress = { progress.coerceIn(0f, 1f) },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(EpisodeListDefaults.ProgressBarHeight)
                    .clip(RoundedCornerShape(EpisodeListDefaults.ProgressBarCornerRadius))
                    .testTag("episode-list-section-progress-bar"),
                color = MaterialTheme.extendedColors.colorAccent,
                trackColor = MaterialTheme.colorScheme.outlineVariant,
                gapSize = EpisodeListDefaults.ProgressGap,
                drawStopIndicator = {},
            )
        }
    }
}

/**
 * Etichetta statica mostrata quando l'episodio è concluso.
 * Non è un pulsante: serve solo come marcatore.
 */
@Composable
fun FinishedBadge() {
    // The text is static, with no click handler or state, so a finished episode shows only this
    // label to the left of More.
    Text(
        text = stringResource(R.string.ds_audio_finished_label),
        modifier = Modifier.testTag("episode-list-section-finished-badge"),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.SemiBold),
    )
}

/** Dati di esempio per le preview. */
private val PREVIEW_MODEL = EpisodeListModel(
    "episode-list",
    episodes = listOf(
        // episodio disponibile con badge numero episodio
        EpisodeItemModel(
            "e1",
            "Agentic AI",
            null,
            "Nome Cognome",
            "Episodio 6",
            "6",
            "13:50",
            null,
            true,
            true,
            "tecnologia",
            EpisodeNumberDisplay.Badge("6"),
        ),
        // episodio con data al posto del numero
        EpisodeItemModel(
            "e2",
            "La rassegna del giorno",
            null,
            "Nome Cognome",
            "01 LUG 2026",
            null,
            "13:50",
            null,
            true,
            false,
            "tecnologia",
            EpisodeNumberDisplay.Date("01 LUG 2026"),
        ),
    ),
)

/**
 * Light preview of both sample episodes. e1 shows the number badge and e2 shows its date in the
 * numbering slot, and because neither has None numbering, the availability-date label is hidden
 * for both. The background comes from the modifier because this preview sets no showBackground.
 */
@Preview(name = "EpisodeListSection · Light")
@Composable
private fun EpisodeListSectionLightPreview() {
    CorriereTheme(darkTheme = false) {
        EpisodeListSection(
            model = PREVIEW_MODEL,
            onEpisodeClick = {},
            onPlayClick = {},
            onMoreClick = {},
            modifier = Modifier.background(MaterialTheme.colorScheme.background),
        )
    }
}

/**
 * Dark-theme counterpart of the light preview, using the same sample model and background
 * modifier.
 */
@Preview(name = "EpisodeListSection · Dark", showBackground = true)
@Composable
private fun EpisodeListSectionDarkPreview() {
    CorriereTheme(darkTheme = true) {
        EpisodeListSection(
            model = PREVIEW_MODEL,
            onEpisodeClick = {},
            onPlayClick = {},
            onMoreClick = {},
            modifier = Modifier.background(MaterialTheme.colorScheme.background),
        )
    }
}

/**
 * With isAvailable false, this preview shows the unavailable warning and no availability date. No
 * play pill appears even though playState is NotStarted, the row ignores taps, and only More
 * remains in the actions row.
 */
@Preview(name = "Voce · Non disponibile", showBackground = true, widthDp = 361)
@Composable
private fun EpisodeListItemUnavailablePreview() {
    CorriereTheme(darkTheme = false) {
        EpisodeListItem(
            model = EpisodeItemModel(
                id = "e2",
                title = "La rassegna del giorno",
                playState = PlayState.NotStarted(duration = "18:21"),
                availableFromDate = "01 LUG 2026",
                durationFormatted = "13:50",
                isAvailable = false,
                imageUrl = null, author = null, episodeNumberLabel = null, episodeNumberValue = null, showSeparator = false, category = null,
            ),
            onClick = {},
            onPlayClick = {},
            onMoreClick = {},
            modifier = Modifier.background(MaterialTheme.colorScheme.background),
        )
    }
}

/**
 * Shows the InProgress pill with a bar about 42% filled and the "8 min rimanenti" label. The
 * circle shows the Play icon because isPlaying keeps its false default.
 */
@Preview(name = "Voce · In corso", showBackground = true, widthDp = 361)
@Composable
private fun EpisodeListItemInProgressPreview() {
    CorriereTheme(darkTheme = false) {
        EpisodeListItem(
            model = EpisodeItemModel(
                id = "e3",
                title = "Podcast del mattino",
                playState = PlayState.InProgress(progress = 0.42f, remainingLabel = "8 min rimanenti"),
                availableFromDate = "Ieri",
                durationFormatted = "08:30",
                isAvailable = true,
                imageUrl = null, author = null, episodeNumberLabel = null, episodeNumberValue = null, showSeparator = false, category = null,
            ),
            onClick = {},
            onPlayClick = {},
            onMoreClick = {},
            modifier = Modifier.background(MaterialTheme.colorScheme.background),
        )
    }
}

/**
 * Finished state: FinishedBadge takes the pill's place, and More still sits at the right end.
 */
@Preview(name = "Voce · Concluso", showBackground = true, widthDp = 361)
@Composable
private fun EpisodeListItemFinishedPreview() {
    CorriereTheme(darkTheme = false) {
        EpisodeListItem(
            model = EpisodeItemModel(
                id = "e4",
                title = "Dal Piave alle grandi guerre",
                playState = PlayState.Finished,
                availableFromDate = "01 LUG 2026",
                durationFormatted = "19:00",
                isAvailable = true,
                imageUrl = null, author = null, episodeNumberLabel = null, episodeNumberValue = null, showSeparator = false, category = null,
            ),
            onClick = {},
            onPlayClick = {},
            onMoreClick = {},
            modifier = Modifier.background(MaterialTheme.colorScheme.background),
        )
    }
}
