/*
 * Holds five stored composable samples that each render BulletedRelatedItem with fixed inputs.
 * They differ in which optional arguments are passed. Each value is built once, when the object is
 * first used, and can then be reused.
 */
package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.domain.feed.RelatedIconType

// Sample contents for BulletedRelatedItem.
internal object `ComposableSingletons$BulletedRelatedItemKt` {
    internal val `lambda$-378528877`: @Composable () -> Unit =
        @Composable {
            // Full variant with a title, a byline and an empty click handler.
            BulletedRelatedItem(title = "Il lungo inverno dell'economia europea", modifier = Modifier.padding(Spacing.md), byline = "Maria Rossi", onClick = {})
        }
    internal val `lambda$-1498059498`: @Composable () -> Unit =
        @Composable {
            // Minimal variant that passes only the title and the padding.
            BulletedRelatedItem(title = "La cronaca del giorno", modifier = Modifier.padding(Spacing.md))
        }
    internal val `lambda$-1124631222`: @Composable () -> Unit =
        @Composable {
            BulletedRelatedItem(title = "Notizie dal mondo", modifier = Modifier.padding(Spacing.md), byline = "Giulia Bianchi", onClick = {})
        }
    internal val `lambda$-1687427749`: @Composable () -> Unit =
        @Composable {
            // The title is null, so the heading text comes only from htmlTitle, which carries an
            // anchor markup string. No click handler is passed.
            BulletedRelatedItem(title = null, modifier = Modifier.padding(Spacing.md), htmlTitle = "<a href=\"https://example.com\">Psicodramma Juve, perde con la Fiorentina</a>", byline = "Luca Verdi")
        }
    /**
     * The rows are spaced by Spacing.md and follow the declaration order of the enum entries, so
     * adding a RelatedIconType entry adds a row here with no other change.
     */
    internal val `lambda$1628022201`: @Composable () -> Unit =
        @Composable {
            // One item for every icon variant.
            Column(modifier = Modifier.padding(Spacing.md), verticalArrangement = Arrangement.spacedBy(Spacing.md), content = {
                RelatedIconType.entries.forEach { iconType ->
                    BulletedRelatedItem(title = "Variante ${iconType.name}", icon = iconType)
                }
            })
        }
}
