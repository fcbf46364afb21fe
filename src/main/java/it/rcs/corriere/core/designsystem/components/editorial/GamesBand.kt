/*
 * Renders a games band: an optional header above a horizontal carousel of image cards, each of
 * which hands its action URL to the caller's onGameClick. GamesBand draws nothing for an empty
 * item list, picks its background from the model style and the theme's darkness, and gives each
 * item to the private GameCard. Cards without a non-blank action URL are still shown but do not
 * respond to taps. Two previews render one sample model in light and dark themes.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview

import it.rcs.corriere.core.designsystem.components.editorial.model.GameItemModel
import it.rcs.corriere.core.designsystem.components.editorial.model.GamesBandModel
import it.rcs.corriere.core.designsystem.image.CorriereAsyncImage
import it.rcs.corriere.core.designsystem.molecules.HorizontalCardCarousel
import it.rcs.corriere.core.designsystem.molecules.SectionTitleWithAction
import it.rcs.corriere.core.designsystem.theme.CarouselCardWidth
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.feedHorizontal
import it.rcs.corriere.core.designsystem.theme.isDark
import it.rcs.corriere.core.designsystem.theme.toBackgroundColor

/**
 * GamesBand: vertical stack with optional header and horizontal games carousel.
 */
@Composable
fun GamesBand(
    model: GamesBandModel,
    onGameClick: (actionUrl: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // With no items the band emits no layout at all, not even its header or background.
    if (model.items.isEmpty()) return

    // Null when the model has no style, which leaves the band transparent below.
    val bg = model.style?.toBackgroundColor(MaterialTheme.isDark)

    // The caller's modifier comes first in the chain, so any padding it adds sits outside the
    // background, which then covers only the inner area.
    Column(
        modifier = modifier
            .testTag("games-band-root")
            .fillMaxWidth()
            .background(bg ?: Color.Transparent)
            .padding(vertical = Spacing.md),
        verticalArrangement = Arrangement.spacedBy(Spacing.md),
        horizontalAlignment = Alignment.Start,
    ) {
        // A null, empty or whitespace-only title hides the header entirely instead of showing a
        // blank row.
        model.title?.takeIf { it.isNotBlank() }?.let { title ->
            SectionTitleWithAction(
                title = title,
                modifier = Modifier
                    .padding(horizontal = Spacing.feedHorizontal)
                    .testTag("games-band-header"),
            )
        }

        // Items are keyed by their id.
        HorizontalCardCarousel(
            items = model.items,
            itemSpacing = Spacing.md,
            itemKey = { it.id },
        ) { item ->
            GameCard(item = item, onClick = onGameClick)
        }
    }
}

/**
 * Draws one fixed-width, clipped image whose click handling depends on whether the item has a
 * usable action URL.
 */
@Composable
private fun GameCard(
    item: GameItemModel,
    onClick: (String) -> Unit,
) {
    // Blank URLs count as missing, so a card is clickable only when there is a real value to pass
    // to onClick.
    val actionUrl = item.actionUrl?.takeIf { it.isNotBlank() }

    // The clip comes before clickable, so the click area follows the rounded shape.
    CorriereAsyncImage(
        imageUrl = item.imageUrl,
        contentDescription = item.imageContentDescription,
        modifier = Modifier
            .width(CarouselCardWidth.GamesPromo)
            .clip(MaterialTheme.shapes.medium)
            .then(
                if (actionUrl != null) Modifier.clickable { onClick(actionUrl) } else Modifier,
            )
            .testTag("games-band-card"),
        aspectRatio = GamesBandDefaults.CardAspectRatio,
    )
}

// ── Preview ──────────────────────────────────────────────────────────────────

private val PREVIEW_MODEL = GamesBandModel(
    id  = "games-band-preview",
    title = "Giochi del Quotidiano",
    items = listOf(
        GameItemModel("game-1", "", "Cruciverba di oggi",   "https://games.example/giochi/cruciverba"),
        GameItemModel("game-2", "", "Sudoku Premium",       "https://games.example/giochi/sudoku"),
        GameItemModel("game-3", "", "Schiacciasette",       "https://games.example/giochi/schiacciasette"),
        GameItemModel("game-4", "", "Bridge settimanale",   "https://games.example/giochi/bridge"),
    ),
)

/**
 * In both previews the caller's padding insets the band, showing the spacing around it.
 */
@Preview(name = "GamesBand Light", showBackground = true)
@Composable
private fun GamesBandLightPreview() = CorriereTheme(darkTheme = false) {
    GamesBand(
        model = PREVIEW_MODEL,
        onGameClick = {},
        modifier = Modifier.fillMaxWidth().padding(Spacing.md),
    )
}

@Preview(name = "GamesBand Dark", showBackground = true)
@Composable
private fun GamesBandDarkPreview() = CorriereTheme(darkTheme = true) {
    GamesBand(
        model = PREVIEW_MODEL,
        onGameClick = {},
        modifier = Modifier.fillMaxWidth().padding(Spacing.md),
    )
}
