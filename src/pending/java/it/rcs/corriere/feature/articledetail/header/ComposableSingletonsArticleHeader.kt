/*
 * Keeps composable lambdas as fields of one object, so each is built once and reused. Three of
 * them render ArticleHeader with a fixed logo flag and an empty click handler. The fourth draws
 * the header logo inside an animated-visibility scope.
 */
package it.rcs.corriere.feature.articledetail.header

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import it.rcs.corriere.core.designsystem.R

internal object `ComposableSingletons$ArticleHeaderKt` {
    /**
     * Logo hidden; the empty handler makes header actions do nothing when tapped.
     */
    internal val `lambda$1057748048`: @Composable () -> Unit = {
        ArticleHeader(
            shouldShowLogo = false,
            onHeaderActionClick = {},
        )
    }

    /**
     * Logo shown; the body matches the next field, so both render the same header.
     */
    internal val `lambda$1763068277`: @Composable () -> Unit = {
        ArticleHeader(
            shouldShowLogo = true,
            onHeaderActionClick = {},
        )
    }

    internal val `lambda$2097869584`: @Composable () -> Unit = {
        ArticleHeader(
            shouldShowLogo = true,
            onHeaderActionClick = {},
        )
    }

    /**
     * The AnimatedVisibilityScope receiver lets this serve as AnimatedVisibility content. Tinting
     * with onSurface makes the logo take the theme's on-surface color, and the test tag lets UI
     * tests find it.
     */
    internal val `lambda$945872677`: @Composable AnimatedVisibilityScope.() -> Unit =
        {
            Image(
                painter = painterResource(id = R.drawable.corriere_standard_logo),
                contentDescription = stringResource(
                    it.rcs.corriere.feature.articledetail.R.string.article_detail_header_logo_content_description,
                ),
                modifier = Modifier.testTag("article_header_logo"),
                colorFilter =
                    ColorFilter.tint(
                        MaterialTheme.colorScheme.onSurface,
                    ),
            )
        }
}
