/*
 * Holds four stored composable lambdas, each rendering FramedCard once from the shared
 * PREVIEW_MODEL with vertical Spacing.md padding. The variants differ only in the model they pass
 * or in the appearance argument, so each one shows a single visual state of the card.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.designsystem.theme.Spacing

/**
 * Preview contents for [FramedCard], built on [PREVIEW_MODEL] with no-op callbacks.
 */
public object ComposableSingletonsFramedCard {

    /**
     * Renders the unmodified PREVIEW_MODEL with FramedCard's default appearance. lambdaC passes
     * exactly the same arguments.
     */
    internal val lambdaA: @Composable () -> Unit = @Composable {
        FramedCard(
            model = PREVIEW_MODEL,
            onTitleClick = { },
            onItemOverlayClick = { },
            onItemClick = { },
            onFeatureHotspotClick = { },
            boxModifier = Modifier.padding(vertical = Spacing.md),
        )
    }

    /**
     * copy keeps every other PREVIEW_MODEL field but sets subtitle to null and items to an empty
     * list, so this renders the card with neither.
     */
    internal val lambdaB: @Composable () -> Unit = @Composable {
        FramedCard(
            model = PREVIEW_MODEL.copy(subtitle = null, items = emptyList()),
            onTitleClick = { },
            onItemOverlayClick = { },
            onItemClick = { },
            onFeatureHotspotClick = { },
            boxModifier = Modifier.padding(vertical = Spacing.md),
        )
    }

    internal val lambdaC: @Composable () -> Unit = @Composable {
        FramedCard(
            model = PREVIEW_MODEL,
            onTitleClick = { },
            onItemOverlayClick = { },
            onItemClick = { },
            onFeatureHotspotClick = { },
            boxModifier = Modifier.padding(vertical = Spacing.md),
        )
    }

    /**
     * Adds FeedItemAppearance.OnDark; the other lambdas omit appearance and get FramedCard's
     * default.
     */
    internal val lambdaD: @Composable () -> Unit = @Composable {
        FramedCard(
            model = PREVIEW_MODEL,
            onTitleClick = { },
            onItemOverlayClick = { },
            onItemClick = { },
            onFeatureHotspotClick = { },
            boxModifier = Modifier.padding(vertical = Spacing.md),
            appearance = FeedItemAppearance.OnDark,
        )
    }
}
