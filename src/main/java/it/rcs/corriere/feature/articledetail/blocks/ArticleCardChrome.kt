/*
 * Shared visual chrome for article-detail blocks: a rounded, bordered, elevated card surface, a
 * padded wrapper that stacks content in it, a centered header row with an optional divider, and a
 * circular bookmark toggle button. ArticleChromeCard wraps ArticleElevatedCardSurface and lays its
 * content in a padded Column, so callers pass only the block body. The header and bookmark button
 * are separate composables, placed by callers inside that content. No state is held here; the
 * bookmark button only reflects isBookmarked and forwards clicks.
 */
package it.rcs.corriere.feature.articledetail.blocks

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ReadMore
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.theme.Spacing

/**
 * Card geometry shared by ArticleElevatedCardSurface: corner radius, border width and resting
 * elevation.
 */
val CardCornerRadius = 24.dp
val CardBorderWidth = 1.dp
val CardElevation = 8.dp

/**
 * Header icon is 20 dp; the bookmark icon is also 20 dp, centred in a 40 dp circular button.
 */
val HeaderIconSize = 20.dp
val BookmarkButtonSize = 40.dp
val BookmarkIconSize = 20.dp

/** Card elevata neutra: bordo 1 dp + elevation 8 dp. */
@Composable
internal fun ArticleElevatedCardSurface(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Width is always forced to fill the parent, appended after the caller's modifier. The surface
    // colour with onBackground content and an outlineVariant border keep the card neutral rather
    // than tinted by the primary colour.
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(CardCornerRadius),
        colors =
            CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surface,
                contentColor = MaterialTheme.colorScheme.onBackground,
            ),
        elevation =
            CardDefaults.cardElevation(
                defaultElevation = CardElevation,
            ),
        border =
            BorderStroke(
                width = CardBorderWidth,
                color = MaterialTheme.colorScheme.outlineVariant,
            ),
        content = content,
    )
}

/**
 * Two modifiers are kept apart: modifier goes to the outer Box, which fills the width and adds
 * Spacing.md on all sides, while cardModifier reaches only the card itself, so callers can style
 * the card without changing the outer margin.
 */
@Composable
internal fun ArticleChromeCard(
    modifier: Modifier = Modifier,
    cardModifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    Box(
        modifier =
            modifier
                .fillMaxWidth()
                .padding(horizontal = Spacing.md, vertical = Spacing.md),
        contentAlignment = Alignment.TopStart,
    ) {
        ArticleElevatedCardSurface(
            modifier = cardModifier,
        ) {
            // Inner Spacing.md padding, plus the same gap between each child of content, so blocks
            // need no spacing of their own.
            Column(
                modifier = Modifier.padding(Spacing.md),
                verticalArrangement = Arrangement.spacedBy(Spacing.md),
            ) {
                content()
            }
        }
    }
}

/**
 * Header opzionale (icona + label + divider).
 */
@Composable
internal fun ArticleCardHeader(
    labelResId: Int,
    modifier: Modifier = Modifier,
    icon: ImageVector = Icons.AutoMirrored.Filled.ReadMore,
    showDivider: Boolean = true,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Spacing.sm),
    ) {
        // Because the row fills the width and spacedBy uses CenterHorizontally, the icon and label
        // are centred as a group with Spacing.base between them, not aligned to the start.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement =
                Arrangement.spacedBy(
                    space = Spacing.base,
                    alignment = Alignment.CenterHorizontally,
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // contentDescription is null because the icon is decorative; the label beside it gives
            // the text.
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(HeaderIconSize),
                tint = MaterialTheme.colorScheme.onBackground,
            )
            // Bold is applied to a copy of labelLarge first, then withArticleMetrics runs on that
            // result.
            Text(
                text = stringResource(labelResId),
                style =
                    MaterialTheme.typography.labelLarge
                        .copy(fontWeight = FontWeight.Bold)
                        .withArticleMetrics(),
                color = MaterialTheme.colorScheme.onBackground,
            )
        }
        // With showDivider false, only the icon and label row is drawn, with no Spacing.sm gap
        // left below it.
        if (showDivider) {
            HorizontalDivider(
                color = MaterialTheme.colorScheme.outlineVariant,
            )
        }
    }
}

/**
 * IconButton di salvataggio della card.
 */
@Composable
internal fun ArticleCardBookmarkButton(
    isBookmarked: Boolean,
    onClick: () -> Unit,
    testTag: String,
    modifier: Modifier = Modifier,
) {
    // Size comes before background, so the surfaceVariant circle is exactly 40 dp. The explicit
    // Button role and the caller-supplied testTag let tests find each card's button separately.
    IconButton(
        onClick = onClick,
        modifier =
            modifier
                .size(BookmarkButtonSize)
                .background(color = MaterialTheme.colorScheme.surfaceVariant, shape = CircleShape)
                .semantics { role = Role.Button }
                .testTag(testTag),
        colors =
            IconButtonDefaults.iconButtonColors(
                contentColor = MaterialTheme.colorScheme.onBackground,
            ),
    ) {
        // Drawable and description switch together on isBookmarked: when true, the added icon
        // shows and the description names removal, so it states what a click will do next.
        Icon(
            painter =
                painterResource(
                    if (isBookmarked) R.drawable.ic_bookmark_added else R.drawable.icon_bookmark_add,
                ),
            contentDescription =
                stringResource(
                    if (isBookmarked) {
                        R.string.ds_cd_remove_article_bookmark
                    } else {
                        R.string.ds_cd_save_article
                    },
                ),
            modifier = Modifier.size(BookmarkIconSize),
        )
    }
}
