/*
 * Renders the saved-articles screen in Compose previews, each wrapping SavedCollectionsContent in
 * the app theme with one fixed SavedCollectionsState. The previews cover the ALL tab empty and
 * with articles, and the MY_COLLECTIONS tab empty and with three collections. Each case comes in a
 * light and a dark variant, except MY_COLLECTIONS with data, which is light only. Article data
 * comes from previewArticleGroups at the bottom of the file, which two of the previews share.
 */
package it.rcs.corriere.feature.savedcollections

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.domain.saved.model.CollectionUiModel
import it.rcs.corriere.core.domain.saved.model.SavedArticleGroup
import it.rcs.corriere.core.domain.saved.model.SavedArticleMeta
import it.rcs.corriere.core.domain.saved.model.SavedArticleUiModel
import java.time.LocalDate

/**
 * Only the theme's darkTheme flag separates this preview from its dark twin below, so a change to
 * the state must be made in both to keep the pair comparable.
 */
@Preview(name = "Saved · All · Light", showBackground = true)
@Composable
private fun SavedCollectionsContentAllLightPreview() {
    CorriereTheme(darkTheme = false) {
        // Only the tab and its list are passed, so every other state field takes its constructor
        // default.
        SavedCollectionsContent(
            state = SavedCollectionsState(
                selectedTab = SavedCollectionsTab.ALL,
                articleGroups = emptyList(),
            ),
        )
    }
}

@Preview(name = "Saved · All · Dark", showBackground = true)
@Composable
private fun SavedCollectionsContentAllDarkPreview() {
    CorriereTheme(darkTheme = true) {
        SavedCollectionsContent(
            state = SavedCollectionsState(
                selectedTab = SavedCollectionsTab.ALL,
                articleGroups = emptyList(),
            ),
        )
    }
}

/**
 * Selecting MY_COLLECTIONS with an empty collections list shows how the tab renders when the user
 * has no collections.
 */
@Preview(name = "Saved · MyCollections empty · Light", showBackground = true)
@Composable
private fun SavedCollectionsContentMyCollectionsEmptyLightPreview() {
    CorriereTheme(darkTheme = false) {
        SavedCollectionsContent(
            state = SavedCollectionsState(
                selectedTab = SavedCollectionsTab.MY_COLLECTIONS,
                collections = emptyList(),
            ),
        )
    }
}

@Preview(name = "Saved · MyCollections empty · Dark", showBackground = true)
@Composable
private fun SavedCollectionsContentMyCollectionsEmptyDarkPreview() {
    CorriereTheme(darkTheme = true) {
        SavedCollectionsContent(
            state = SavedCollectionsState(
                selectedTab = SavedCollectionsTab.MY_COLLECTIONS,
                collections = emptyList(),
            ),
        )
    }
}

@Preview(name = "Saved · MyCollections with data · Light", showBackground = true)
@Composable
private fun SavedCollectionsContentMyCollectionsWithDataLightPreview() {
    CorriereTheme(darkTheme = false) {
        // The three collections have counts of 12, 5 and 1, so the layout can be checked with
        // two-digit, one-digit and singular counts.
        SavedCollectionsContent(
            state = SavedCollectionsState(
                selectedTab = SavedCollectionsTab.MY_COLLECTIONS,
                collections = listOf(
                    CollectionUiModel(id = "1", name = "Politica internazionale", bookmarksCount = 12),
                    CollectionUiModel(id = "2", name = "Economia", bookmarksCount = 5),
                    CollectionUiModel(id = "3", name = "Sport", bookmarksCount = 1),
                ),
            ),
        )
    }
}

/**
 * Uses the same tab as the empty ALL preview but with grouped articles, so the two previews can be
 * compared directly.
 */
@Preview(name = "Saved · All with articles · Light", showBackground = true)
@Composable
private fun SavedCollectionsContentAllWithArticlesLightPreview() {
    CorriereTheme(darkTheme = false) {
        SavedCollectionsContent(
            state = SavedCollectionsState(
                selectedTab = SavedCollectionsTab.ALL,
                articleGroups = previewArticleGroups(),
            ),
        )
    }
}

@Preview(name = "Saved · All with articles · Dark", showBackground = true)
@Composable
private fun SavedCollectionsContentAllWithArticlesDarkPreview() {
    CorriereTheme(darkTheme = true) {
        SavedCollectionsContent(
            state = SavedCollectionsState(
                selectedTab = SavedCollectionsTab.ALL,
                articleGroups = previewArticleGroups(),
            ),
        )
    }
}

/**
 * Builds a small list of preview article groups spread over two consecutive days.
 */
private fun previewArticleGroups(): List<SavedArticleGroup> {
    // A fixed date rather than the current one keeps the dates on screen the same on every render.
    val today = LocalDate.of(2026, 5, 12)
    // minusDays moves correctly across month and year boundaries, so the second group always falls
    // on the calendar day before the first.
    val yesterday = today.minusDays(1)
    // Groups are listed newest first, with two articles under today and one under yesterday. The
    // two today articles carry different meta kinds: one shows an author, the other reading
    // progress at 65 percent with 3 minutes left. Each article's date matches its group's date,
    // and the first title is very long so that text wrapping can be checked.
    return listOf(
        SavedArticleGroup(
            date = today,
            articles = listOf(
                SavedArticleUiModel(
                    "1",
                    "La crisi economica europea colpisce i mercati con nuovi minimi storici e gli analisti rivedono al ribasso le stime per il prossimo trimestre",
                    null,
                    "",
                    today,
                    false,
                    SavedArticleMeta.Author("Mario Rossi"),
                ),
                SavedArticleUiModel(
                    "2",
                    "Elezioni europee: i partiti si preparano alla campagna elettorale",
                    null,
                    "",
                    today,
                    true,
                    SavedArticleMeta.ReadingProgress(percent = 65, remainingMinutes = 3),
                ),
            ),
        ),
        SavedArticleGroup(
            date = yesterday,
            articles = listOf(
                SavedArticleUiModel(
                    "3",
                    "Intervista esclusiva: il ministro parla delle riforme in corso",
                    null,
                    "",
                    yesterday,
                    false,
                    SavedArticleMeta.Author("Lucia Bianchi"),
                ),
            ),
        ),
    )
}
