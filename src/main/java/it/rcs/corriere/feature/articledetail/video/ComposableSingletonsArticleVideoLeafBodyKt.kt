/*
 * Holds composable lambdas as properties of one object, so callers reuse the same instances
 * instead of building new lambdas. The spacers fit `LazyListScope.item` blocks, and the close icon
 * fits an icon-button slot.
 */
package it.rcs.corriere.feature.articledetail.video

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.feature.articledetail.R

/**
 * Stateless composable lambdas shared by the video leaf body: list spacer items and the
 * detach close icon.
 */
internal object ComposableSingletonsArticleVideoLeafBodyKt {
    /**
     * Adds an `Spacing.lg`-high gap as its own list item.
     */
    val largeSpacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(Spacing.lg))
    }

    /**
     * Same `Spacing.lg` height as `largeSpacerItem`, kept as a separate instance.
     */
    val secondLargeSpacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(Spacing.lg))
    }

    /**
     * Adds the taller `Spacing.xxl` gap.
     */
    val extraLargeSpacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(Spacing.xxl))
    }

    /**
     * The content description is resolved at composition from string resources, and the tint comes
     * from the extended theme colors.
     */
    val detachCloseIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = stringResource(R.string.article_detail_video_detach_content_description),
            tint = MaterialTheme.extendedColors.colorLight,
        )
    }
}
