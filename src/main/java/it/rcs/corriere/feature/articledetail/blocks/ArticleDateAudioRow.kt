/*
 * Lays out one full-width row: the article date on the left, formatted by ARTICLE_DATE_FORMATTER,
 * and, only when an audio item is given, a pill on the right. The pill's icon and description
 * switch on isPlaying, and a tap passes that audio to onAudioPlayClick. The date sits in a
 * selection container that takes the width the pill leaves free. It gains extra top padding when
 * there is no pill. Three previews show the paused, playing and no-audio states.
 */
package it.rcs.corriere.feature.articledetail.blocks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.designsystem.components.CorriereSelectionContainer
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.textscale.CorriereTextTokens
import it.rcs.corriere.core.designsystem.theme.textscale.bodyMediumFixed
import it.rcs.corriere.core.designsystem.theme.textscale.style
import it.rcs.corriere.core.domain.article.model.AudioArticle
import it.rcs.corriere.feature.articledetail.R

import java.time.LocalDateTime

/**
 * Riga con la data a sinistra e, se presente, la pillola audio (play/pausa con durata) a destra.
 */
@Composable
fun ArticleDateAudioRow(
    date: LocalDateTime,
    audio: AudioArticle?,
    isPlaying: Boolean = false,
    onAudioPlayClick: (AudioArticle) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // SpaceBetween together with the date's weight keeps the pill at its natural width against the
    // right padding edge.
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .padding(horizontal = Spacing.md)
                .testTag(ARTICLE_DATE_AUDIO_ROW_TEST_TAG),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A weight of 1f gives the date all width not used by the pill, so with no audio it spans
        // the whole padded row.
        CorriereSelectionContainer(modifier = Modifier.weight(weight = 1f)) {
            // For example, 3 March 2026 at 10:20 renders as "3 marzo 2026", because the pattern
            // drops the time of day.
            val dateText = ARTICLE_DATE_FORMATTER.format(date)
            val dateStyle =
                CorriereTextTokens
                    .bodyMediumFixed
                    .style()
                    .withArticleMetrics()
            // Without the audio pill the date is nudged down to keep the row's visual alignment.
            val topPadding = if (audio == null) DATE_NO_AUDIO_TOP_PADDING else 0.dp
            Text(
                modifier = Modifier.padding(top = topPadding),
                text = dateText,
                style = dateStyle,
                color = MaterialTheme.colorScheme.onBackground,
            )
        }

        // The pill is composed only for non-null audio, and the smart cast lets audio be passed on
        // as non-null.
        if (audio != null) {
            // The description names the action a tap would perform, so it reads "pause" while
            // playing and "play" otherwise, matching the icon chosen below.
            val descriptionId =
                if (isPlaying) {
                    R.string.article_detail_audio_pause_content_description
                } else {
                    R.string.article_detail_audio_play_content_description
                }

            val icon =
                if (isPlaying) Icons.Filled.Pause else Icons.Filled.PlayArrow

            // A null duration becomes an empty label, so the pill still appears and shows only its
            // icon.
            val audioLabel = audio.durationLabel ?: ""
            val description = stringResource(id = descriptionId)

            // Keying remember on audio and the callback reuses one lambda across recompositions
            // while both stay equal; a new audio or callback builds a fresh one.
            ArticleAccentPill(
                icon = icon,
                label = audioLabel,
                contentDescription = description,
                onClick =
                    remember(key1 = audio, key2 = onAudioPlayClick) {
                        { onAudioPlayClick(audio) }
                    },
                testTag = ARTICLE_AUDIO_PLAY_TEST_TAG,
            )
        }
    }
}

/**
 * Applied only in the no-audio case.
 */
private val DATE_NO_AUDIO_TOP_PADDING = 10.dp

/**
 * Public so UI tests can locate the pill and the row.
 */
const val ARTICLE_AUDIO_PLAY_TEST_TAG = "article_audio_play"
const val ARTICLE_DATE_AUDIO_ROW_TEST_TAG = "article_date_audio_row"

/**
 * Sample audio shared by every preview, built with positional arguments.
 */
private val PREVIEW_AUDIO =
    AudioArticle(
        "audio-1",
        "Giorno per giorno",
        "Anna Bianchi",
        "https://audio.example/giorno-per-giorno.mp3",
        "13:50",
        "",
    )

/**
 * The literal date parts in the preview would otherwise be flagged as magic numbers.
 */
@Suppress("MagicNumber")
@Preview
@Composable
private fun ArticleDateAudioRowPreview() =
    CorriereTheme(false) {
        ArticleDateAudioRow(
            date = LocalDateTime.of(2026, 3, 3, 10, 20),
            audio = PREVIEW_AUDIO,
        )
    }

@Suppress("MagicNumber")
@Preview
@Composable
private fun ArticleDateAudioRowPlayingPreview() =
    CorriereTheme(false) {
        ArticleDateAudioRow(
            date = LocalDateTime.of(2026, 3, 3, 10, 20),
            audio = PREVIEW_AUDIO,
            isPlaying = true,
        )
    }

@Suppress("MagicNumber")
@Preview
@Composable
private fun ArticleDateAudioRowNoAudioPreview() =
    CorriereTheme(false) {
        ArticleDateAudioRow(
            date = LocalDateTime.of(2026, 3, 3, 10, 20),
            audio = null,
        )
    }
