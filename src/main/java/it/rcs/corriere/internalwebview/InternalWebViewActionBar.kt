/*
 * Draws a floating bottom bar for the internal web view, with a circular navigation button and a
 * rounded share pill side by side, both on the theme surface colour with the same shadow. The
 * caller passes canGoBack, which only switches the navigation icon and its spoken label between a
 * back arrow and a close cross. The same onNavigate callback fires in both cases, so the caller
 * decides whether a tap means going back or closing. Test tags on the two buttons let UI tests
 * find and click them.
 */
package it.rcs.corriere.internalwebview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import it.rcs.corriere.R
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.CorriereTheme

internal const val INTERNAL_WEBVIEW_ACTION_BAR_TEST_TAG = "internal_webview_action_bar"
internal const val INTERNAL_WEBVIEW_ACTION_BAR_NAV_TEST_TAG = "internal_webview_action_bar_nav"
internal const val INTERNAL_WEBVIEW_ACTION_BAR_SHARE_TEST_TAG = "internal_webview_action_bar_share"

/**
 * Applies only to the share pill; the navigation button uses CircleShape instead.
 */
private val PILL_CORNER_RADIUS = 28.dp
/**
 * Shared by both surfaces so the two controls float at the same height.
 */
private val PILL_SHADOW_ELEVATION = 8.dp
private val NAV_PILL_GAP = Spacing.sm
private val PILL_HORIZONTAL_PADDING = Spacing.base
private val PILL_VERTICAL_PADDING = Spacing.xs

@Composable
internal fun InternalWebViewActionBar(
    canGoBack: Boolean,
    onNavigate: () -> Unit,
    onShare: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first and the navigation bar inset is added after it, which
    // keeps both buttons above the system navigation bar.
    Row(
        modifier = modifier.navigationBarsPadding(),
        horizontalArrangement = Arrangement.spacedBy(NAV_PILL_GAP),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Emitted first, so in a left-to-right layout the navigation button sits to the left of
        // the share pill, separated by NAV_PILL_GAP.
        NavigationSurface(
            canGoBack = canGoBack,
            onClick = onNavigate,
        )
        SharePill(onClick = onShare)
    }
}

@Composable
private fun NavigationSurface(
    canGoBack: Boolean,
    onClick: () -> Unit,
) {
    Surface(
        shape = CircleShape,
        color = MaterialTheme.colorScheme.surface,
        shadowElevation = PILL_SHADOW_ELEVATION,
    ) {
        // The tag is on the button rather than the surface, so a test click reaches the onClick
        // handler.
        IconButton(
            onClick = onClick,
            modifier = Modifier.testTag(INTERNAL_WEBVIEW_ACTION_BAR_NAV_TEST_TAG),
        ) {
            Icon(
                imageVector = if (canGoBack) {
                    Icons.AutoMirrored.Filled.ArrowBack
                } else {
                    Icons.Default.Close
                },
                contentDescription = stringResource(
                    if (canGoBack) {
                        R.string.internal_webview_back_content_description
                    } else {
                        R.string.internal_webview_close_content_description
                    },
                ),
            )
        }
    }
}

@Composable
private fun SharePill(onClick: () -> Unit) {
    Surface(
        shape = RoundedCornerShape(PILL_CORNER_RADIUS),
        color = MaterialTheme.colorScheme.surface,
        shadowElevation = PILL_SHADOW_ELEVATION,
    ) {
        // The padding is applied to the TextButton inside the Surface, so the pill's rounded
        // outline grows around the button.
        TextButton(
            onClick = onClick,
            modifier = Modifier
                .padding(horizontal = PILL_HORIZONTAL_PADDING, vertical = PILL_VERTICAL_PADDING)
                .testTag(INTERNAL_WEBVIEW_ACTION_BAR_SHARE_TEST_TAG),
        ) {
            Text(text = stringResource(R.string.internal_webview_share_action))
            Icon(
                imageVector = Icons.Default.Share,
                contentDescription = null,
            )
        }
    }
}

/**
 * With canGoBack false this preview shows the close cross.
 */
@Preview(showBackground = true)
@Composable
private fun InternalWebViewActionBarRootPreview() {
    CorriereTheme(false) {
        InternalWebViewActionBar(
            canGoBack = false,
            onNavigate = {},
            onShare = {},
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun InternalWebViewActionBarBackPreview() {
    CorriereTheme(false) {
        InternalWebViewActionBar(
            canGoBack = true,
            onNavigate = {},
            onShare = {},
        )
    }
}
