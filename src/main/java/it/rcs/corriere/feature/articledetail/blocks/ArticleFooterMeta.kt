package it.rcs.corriere.feature.articledetail.blocks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.articleFooterMeta
import it.rcs.corriere.feature.articledetail.R
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * The date tag exists in the tree only when a publication date is passed, so tests checking its
 * absence cover the null-date case.
 */
const val ARTICLE_COPYRIGHT_TEST_TAG = "article_copyright_label"
const val ARTICLE_DATE_LABEL_TEST_TAG = "article_date_label"

/**
 * Two-digit hour and minute on a 24-hour clock, used only for the update time, e.g. 9:05 in the
 * evening formats as "21:05".
 */
private val TIME_FORMATTER: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm", Locale.ITALIAN)

/**
 * Riga di metadati articolo mostrata a fine contenuto. Include sempre il copyright e, quando disponibili,
 * data di pubblicazione e ultimo aggiornamento.
 *
 * @param date momento di pubblicazione (opzionale)
 * @param updated ultimo aggiornamento (opzionale)
 */
@Composable
fun ArticleFooterMeta(
    date: LocalDateTime?,
    updated: LocalDateTime? = null,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = Spacing.md, vertical = Spacing.xs),
        verticalArrangement = Arrangement.spacedBy(Spacing.xs),
        horizontalAlignment = Alignment.Start,
    ) {
        // A null date hides the whole row, so any updated value is ignored too.
        if (date != null) {
            val dateLabel = formatDateRow(date, updated)
            Text(
                text = dateLabel,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag(ARTICLE_DATE_LABEL_TEST_TAG),
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.articleFooterMeta.withArticleMetrics(),
            )
        }
        val copyright = stringResource(R.string.article_detail_all_rights_reserved)
        Text(
            text = copyright,
            modifier = Modifier
                .fillMaxWidth()
                .testTag(ARTICLE_COPYRIGHT_TEST_TAG),
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.articleFooterMeta.withArticleMetrics(),
        )
    }
}

/**
 * Marked composable only because stringResource must be called inside composition.
 */
@Composable
private fun formatDateRow(date: LocalDateTime, updated: LocalDateTime?): String {
    val publishedPart = ARTICLE_DATE_FORMATTER.format(date)
    // An update equal to or earlier than publication is dropped; with both at 08:30 only the
    // published part is returned.
    if (updated == null || !updated.isAfter(date)) {
        return publishedPart
    }
    // The resource format receives two arguments in order, the update date and then its HH:mm
    // time, appended after a single space.
    return publishedPart + " " + stringResource(
        R.string.article_detail_last_update_format,
        ARTICLE_DATE_FORMATTER.format(updated),
        TIME_FORMATTER.format(updated),
    )
}

@PreviewLightDark
@Composable
private fun ArticleFooterMetaPublishedPreview() {
    CorriereTheme(false) {
        ArticleFooterMeta(
            date = LocalDateTime.of(2026, 5, 22, 8, 30),
            updated = null,
        )
    }
}

@PreviewLightDark
@Composable
private fun ArticleFooterMetaUpdatedPreview() {
    CorriereTheme(false) {
        ArticleFooterMeta(
            date = LocalDateTime.of(2026, 5, 21, 14, 0),
            updated = LocalDateTime.of(2026, 5, 22, 10, 15),
        )
    }
}

@PreviewLightDark
@Composable
private fun ArticleFooterMetaCopyrightOnlyPreview() {
    CorriereTheme(false) {
        ArticleFooterMeta(date = null, updated = null)
    }
}
