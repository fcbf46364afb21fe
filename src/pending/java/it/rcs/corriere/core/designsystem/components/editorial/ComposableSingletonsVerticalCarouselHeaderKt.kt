/*
 * Holds fixed composable lambdas that render VerticalCarouselHeader in three states, each paired
 * with a preview lambda that passes it to PreviewSurface as content. The states are a title alone,
 * no title and no action text, and a title plus action text holding an HTML anchor. Every click
 * callback is an empty lambda, so taps do nothing here.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composable

internal object ComposableSingletonsVerticalCarouselHeaderKt {
    val videoHeaderContent: @Composable (() -> Unit) = {
        VerticalCarouselHeader(
            title = "Video",
            actionText = null,
            onActionClick = {},
            onHtmlLinkClick = {},
        )
    }

    val videoHeaderPreview: @Composable (() -> Unit) = {
        PreviewSurface(content = videoHeaderContent)
    }

    /**
     * Both title and actionText are null, giving the header with no text supplied at all.
     */
    val emptyHeaderContent: @Composable (() -> Unit) = {
        VerticalCarouselHeader(
            title = null,
            actionText = null,
            onActionClick = {},
            onHtmlLinkClick = {},
        )
    }

    val emptyHeaderPreview: @Composable (() -> Unit) = {
        PreviewSurface(content = emptyHeaderContent)
    }

    /**
     * This is the only state with non-null actionText, and it is markup rather than plain text.
     */
    val linkHeaderContent: @Composable (() -> Unit) = {
        VerticalCarouselHeader(
            title = "I video del giorno",
            actionText = """<a href="https://video.newsportal.example">I video</a> del giorno""",
            onActionClick = {},
            onHtmlLinkClick = {},
        )
    }

    val linkHeaderPreview: @Composable (() -> Unit) = {
        PreviewSurface(content = linkHeaderContent)
    }
}
