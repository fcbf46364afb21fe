/*
 * Draws a fixed-height, fully rounded pill holding an icon and then a text label, and a click
 * anywhere on it calls onClick. The enabled flag controls both click handling and one alpha shared
 * by the icon and label colours, so a disabled pill stays visible but dimmed and inert.
 */
package it.rcs.corriere.feature.articledetail.blocks

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.buttonLabel
import it.rcs.corriere.core.designsystem.theme.CorriereFullShape
import it.rcs.corriere.core.designsystem.theme.extendedColors

/**
 * Used for both the icon and label tints when disabled; the background colour is never dimmed.
 */
private const val DISABLED_ALPHA = 0.4f
private val PILL_HEIGHT = 40.dp
private val PILL_ICON_SIZE = 20.dp

/**
 * Pillola orizzontale (icona + label azione):
 * sfondo `surfaceVariant` + forma full, icona in `colorSectionTitle`, label in
 * `colorAccent`. Da disabilitata, icona e label sono attenuate.
 */
@Composable
internal fun ArticleAccentPill(
    icon: ImageVector,
    label: String,
    contentDescription: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    testTag: String? = null,
) {
    // Example: with enabled false, alpha is 0.4, so both tints become copies of their theme
    // colours at 40% opacity.
    val alpha = if (enabled) 1f else DISABLED_ALPHA
    val tint = MaterialTheme.extendedColors.colorAccent.copy(alpha = alpha)
    val iconTint = MaterialTheme.extendedColors.colorSectionTitle.copy(alpha = alpha)
    // The caller's modifier comes first, and padding comes after background and clickable, so the
    // padded edges are still painted and still take clicks.
    val base =
        modifier
            .height(PILL_HEIGHT)
            .background(MaterialTheme.colorScheme.surfaceVariant, CorriereFullShape)
            .clickable(enabled = enabled, onClick = onClick)
            .padding(
                start = Spacing.sm,
                end = Spacing.md,
            )
    // The tag is added only when one is given; otherwise the chain is left unchanged.
    val withTag = if (testTag != null) base.testTag(testTag) else base
    Row(
        modifier = withTag,
        horizontalArrangement = Arrangement.spacedBy(Spacing.xs),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = icon,
            contentDescription = contentDescription,
            modifier = Modifier.size(PILL_ICON_SIZE),
            tint = iconTint,
        )
        Text(
            text = label,
            color = tint,
            style = MaterialTheme.typography.buttonLabel.withArticleMetrics(),
        )
    }
}
