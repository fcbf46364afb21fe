package it.rcs.corriere.core.adv.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.adv.api.DisplayAdHandle

/**
 * Sticky band surface: the slot [outcome] drawn with the sticky placeholder inside
 * [StickyAdSlotChrome], whose close button calls [onDismiss].
 *
 * The ad sits at the bottom of the band when [isBottom], at the top otherwise.
 * A [floatingOverlay] band gets no size animation.
 */
@Composable
internal fun StickyAdSlotSurface(
    outcome: InFeedLoadOutcome,
    handle: DisplayAdHandle?,
    onDismiss: () -> Unit,
    isBottom: Boolean,
    modifier: Modifier = Modifier,
    floatingOverlay: Boolean = false,
) {
    StickyAdSlotChrome(
        outcome = outcome,
        onDismiss = onDismiss,
        modifier = modifier.fillMaxWidth(),
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = if (isBottom) Alignment.BottomCenter else Alignment.TopCenter,
        ) {
            AdSlotOutcomeSurface(
                outcome = outcome,
                handle = handle,
                placeholder = AdSlotPlaceholder.Sticky,
                isStickyMount = floatingOverlay,
            )
        }
    }
}
