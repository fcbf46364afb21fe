/*
 * Holds three parameterless composable values that each render HeroCardNoImage from PREVIEW_MODEL
 * with empty callbacks and vertical padding of Spacing.md. They differ only in the item's tags and
 * in the appearance passed to the card.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.designsystem.theme.Spacing

object ComposableSingletonsHeroCardNoImage {
    /**
     * Base case: the unmodified PREVIEW_MODEL, with appearance left to HeroCardNoImage's default.
     */
    internal val lambda667500077: @Composable () -> Unit = {
        HeroCardNoImage(
            item = PREVIEW_MODEL,
            onItemTapped = remember { {} },
            onContentTypeTapped = remember { {} },
            onAuthorsTapped = remember { {} },
            onTagTapped = remember { {} },
            modifier = Modifier
                .padding(vertical = Spacing.md),
        )
    }

    /**
     * Same card for an item whose tags list is emptied through copy, with every other field of
     * PREVIEW_MODEL kept.
     */
    internal val lambda1259539026: @Composable () -> Unit = {
        HeroCardNoImage(
            item = PREVIEW_MODEL.copy(tags = emptyList()),
            onItemTapped = remember { {} },
            onContentTypeTapped = remember { {} },
            onAuthorsTapped = remember { {} },
            onTagTapped = remember { {} },
            modifier = Modifier
                .padding(vertical = Spacing.md),
        )
    }

    /**
     * Same as the base case, but with FeedItemAppearance.OnDark passed as the appearance.
     */
    internal val lambda927704951: @Composable () -> Unit = {
        HeroCardNoImage(
            item = PREVIEW_MODEL,
            appearance = FeedItemAppearance.OnDark,
            onItemTapped = remember { {} },
            onContentTypeTapped = remember { {} },
            onAuthorsTapped = remember { {} },
            onTagTapped = remember { {} },
            modifier = Modifier
                .padding(vertical = Spacing.md),
        )
    }
}
