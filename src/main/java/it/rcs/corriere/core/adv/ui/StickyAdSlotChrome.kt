/*
 * Wraps a sticky ad slot in a Box and lays a fading close button over its top-end corner. Whether
 * the button shows depends only on the load outcome passed in. The caller owns dismissal: a tap
 * only invokes onDismiss, so removing the slot must happen upstream. Three previews cover the
 * pending, loaded and no-fill cases.
 */
package it.rcs.corriere.core.adv.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.adv.R
import it.rcs.corriere.core.domain.adv.config.AdvSize

/**
 * Decorator opt-in per slot sticky (top/bottom) con bottone di chiusura.
 *
 * Il bottone appare quando [outcome] è [InFeedLoadOutcome.Loaded] oppure,
 * se [showCloseWhilePending] è `true`, anche quando è [InFeedLoadOutcome.Pending].
 * In ogni altro stato non è renderizzato.
 */
@Composable
public fun StickyAdSlotChrome(
    outcome: InFeedLoadOutcome,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    showCloseWhilePending: Boolean = true,
    content: @Composable () -> Unit,
) {
    // Content is composed first so that the close button, added later in the same Box, is drawn on
    // top of the ad.
    Box(modifier = modifier) {
        content()
        val showClose =
            when (outcome) {
                is InFeedLoadOutcome.Loaded -> true
                // Pending is matched by equality and Loaded by type, since Loaded carries
                // sizeServed; any other outcome, such as NoFill, hides the button.
                InFeedLoadOutcome.Pending -> showCloseWhilePending
                else -> false
            }
        // Fading the button in and out avoids a sudden pop when the outcome changes, and align
        // pins it to the Box's top-end corner, over the ad.
        AnimatedVisibility(
            visible = showClose,
            modifier = Modifier.align(Alignment.TopEnd),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            StickyCloseButton(onDismiss = onDismiss)
        }
    }
}

/** Min tap target per WCAG / Material (48dp). */
private val StickyCloseTouchTargetSize: Dp = 48.dp
/**
 * Icon and insets fit inside the 48dp minimum target: 8dp inset plus 24dp icon is 32dp per axis,
 * so the touch area stays 48x48 and the icon sits in its top-end corner.
 */
private val StickyCloseIconSize: Dp = 24.dp
private val StickyCloseTopInset: Dp = 8.dp
private val StickyCloseEndInset: Dp = 8.dp

/**
 * Bottone X per chiudere uno slot sticky: `Image` dentro un `Box` cliccabile.
 */
@Composable
private fun StickyCloseButton(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Capture della stringa localizzata in scope `@Composable`, mai dentro `semantics {}`.
    val closeLabel = stringResource(R.string.adv_dismiss_content_description)
    // The label sits on the clickable Box, which forms the single accessible button; the Image
    // below has a null description so the label is not announced twice.
    Box(
        modifier = modifier
            .sizeIn(minWidth = StickyCloseTouchTargetSize, minHeight = StickyCloseTouchTargetSize)
            .clickable(
                role = Role.Button,
                onClick = onDismiss,
            )
            .semantics { contentDescription = closeLabel },
        contentAlignment = Alignment.TopEnd,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_adv_dismiss),
            contentDescription = null,
            modifier = Modifier
                .padding(top = StickyCloseTopInset, end = StickyCloseEndInset)
                .size(StickyCloseIconSize),
        )
    }
}

/**
 * Pending still shows the button here because showCloseWhilePending defaults to true.
 */
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
private fun StickyAdSlotChromePendingPreview() {
    StickyAdSlotChrome(
        outcome = InFeedLoadOutcome.Pending,
        onDismiss = {},
        content = {
            CorriereAdSlot(
                adUnitId = "in_feed_article_inline_top",
                sizes = listOf(AdvSize.Fluid),
            )
        },
    )
}

/**
 * A Loaded outcome shows the button whatever showCloseWhilePending is.
 */
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
private fun StickyAdSlotChromeLoadedPreview() {
    StickyAdSlotChrome(
        outcome = InFeedLoadOutcome.Loaded(sizeServed = AdvSize.Fixed(widthDp = 320, heightDp = 50)),
        onDismiss = {},
        content = {
            CorriereAdSlot(
                adUnitId = "in_feed_article_inline_top",
                sizes = listOf(AdvSize.Fixed(widthDp = 320, heightDp = 50)),
            )
        },
    )
}

/**
 * NoFill falls into the else branch, so only the ad content is drawn.
 */
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
private fun StickyAdSlotChromeNoFillPreview() {
    StickyAdSlotChrome(
        outcome = InFeedLoadOutcome.NoFill,
        onDismiss = {},
        content = {
            CorriereAdSlot(
                adUnitId = "in_feed_article_inline_top",
                sizes = listOf(AdvSize.Fluid),
            )
        },
    )
}
