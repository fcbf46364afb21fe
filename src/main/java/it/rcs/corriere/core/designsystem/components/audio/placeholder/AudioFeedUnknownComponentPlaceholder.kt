/*
 * Draws an empty, full-width box of fixed height filled with the theme's surfaceVariant color and
 * tagged for UI tests; it has no content or input handling.
 */
package it.rcs.corriere.core.designsystem.components.audio.placeholder

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

@Composable
fun RenderUnknownAudioComponentPlaceholder(
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first in the chain, so padding passed in sits outside the
    // painted background and the tag.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(UnknownAudioPlaceholderHeight)
            .background(color = MaterialTheme.colorScheme.surfaceVariant)
            .testTag(
                AudioFeedUnknownComponentPlaceholderTestTags.Root,
            ),
    )
}

/**
 * A fixed height is needed because the box has no children to give it size.
 */
private val UnknownAudioPlaceholderHeight = 80.dp
