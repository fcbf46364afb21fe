/*
 * Captures an ArticleImageModel, its content description and a click callback. It renders
 * VerticalPodcastThumbnail with them on each invocation, so the thumbnail can be passed as a
 * composable slot that takes no arguments.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composable
import it.rcs.corriere.core.designsystem.components.editorial.model.ArticleImageModel

private class VerticalPodcastThumbnailLambda(
    private val model: ArticleImageModel,
    private val contentDescription: String,
    private val onClick: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        VerticalPodcastThumbnail(
            model = model,
            contentDescription = contentDescription,
            onClick = onClick,
        )
    }
}
