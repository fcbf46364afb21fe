package it.rcs.corriere.feature.articledetail.body

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.articleParagraphTitle
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.domain.article.model.ArticleBlock
import it.rcs.corriere.feature.articledetail.blocks.ArticleBlockCallbacks
import it.rcs.corriere.feature.articledetail.blocks.ArticleBlockRenderer
import it.rcs.corriere.feature.articledetail.blocks.ArticleBodyText
import it.rcs.corriere.feature.articledetail.util.isLiveUpdateStart
import it.rcs.corriere.feature.articledetail.util.liveUpdateContentOf

/**
 * One block of a live article. A block that opens a live update shows its time and date, its
 * title and its body; any other block renders as usual. [showDivider] draws a rule above the item.
 */
@Composable
internal fun LiveUpdateItem(
    showDivider: Boolean,
    block: ArticleBlock,
    callbacks: ArticleBlockCallbacks,
    linkColor: Color,
) {
    Column(Modifier.fillMaxWidth()) {
        if (showDivider) {
            HorizontalDivider(
                modifier = Modifier.padding(horizontal = Spacing.md, vertical = Spacing.sm),
                thickness = Spacing.dot,
                color = MaterialTheme.extendedColors.colorFiletti,
            )
        }
        if (block is ArticleBlock.TextHtml && isLiveUpdateStart(block)) {
            val content = remember(block) { liveUpdateContentOf(block) }
            val timeLine = listOf(content.time, content.date).filter { it.isNotBlank() }.joinToString(" · ")
            if (timeLine.isNotEmpty()) {
                Text(
                    text = timeLine,
                    style = MaterialTheme.typography.labelMedium,
                    color = MaterialTheme.extendedColors.colorAccent,
                    modifier = Modifier.padding(horizontal = Spacing.md, vertical = Spacing.xs),
                )
            }
            if (content.title.isNotBlank()) {
                Text(
                    text = content.title,
                    style = MaterialTheme.typography.articleParagraphTitle,
                    color = MaterialTheme.colorScheme.onBackground,
                    modifier = Modifier.padding(horizontal = Spacing.md, vertical = Spacing.xs),
                )
            }
            if (content.bodyHtml.isNotBlank()) {
                ArticleBodyText(
                    html = content.bodyHtml,
                    onLinkClick = callbacks.onLinkClick,
                    linkColor = linkColor,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        } else {
            ArticleBlockRenderer(
                block = block,
                callbacks = callbacks,
                linkColor = linkColor,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}
