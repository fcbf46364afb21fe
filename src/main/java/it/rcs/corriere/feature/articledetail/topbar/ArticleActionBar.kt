/*
 * Draws a floating article-detail top bar as two light-themed pills placed side by side: a round
 * navigation button and a rounded pill of action buttons. ArticleActionBar picks the navigation
 * icon from the navigation depth, then hands the element list to ActionPill. ActionPill keeps only
 * the visible entries in their list order, and RenderActionIcon maps each entry's id to one button
 * composable. Clicks that have events are reported as ArticleDetailEvent values through the single
 * onEvent callback, so screen state such as isSaved and actionsEnabled stays with the caller. Test
 * tags on the row and on each button let UI tests find them.
 */
package it.rcs.corriere.feature.articledetail.topbar

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.domain.article.model.ArticleActionBarElement
import it.rcs.corriere.core.domain.article.model.ArticleActionBarElementId
import it.rcs.corriere.core.domain.article.model.ArticleDetailStructureConfig
import it.rcs.corriere.feature.articledetail.ArticleDetailEvent
import it.rcs.corriere.feature.articledetail.R

/**
 * Log tag used by the debug logging in the AI and comments button click handlers.
 */
private const val TAG = "ArticleActionBar"
private const val COMMENTS_BADGE_LABEL = "999+"

/**
 * Both pills share the surface color and PILL_SHADOW_ELEVATION; this 28dp radius only shapes the
 * action pill, since the navigation button uses CircleShape.
 */
private val PILL_CORNER_RADIUS = 28.dp
private val PILL_SHADOW_ELEVATION = 8.dp
private val PILL_HORIZONTAL_PADDING = Spacing.base
private val PILL_VERTICAL_PADDING = Spacing.xs
private val ACTION_GAP = Spacing.xs
private val NAV_PILL_GAP = Spacing.sm

/**
 * Icon size shared by the icons of the article-detail action row.
 */
private val ACTION_ICON_SIZE = 24.dp

/**
 * Floating action bar overlaid on the article-detail screen.
 *
 * It is made of two floating pills: a LEFT pill with the back / close icon, and a RIGHT
 * pill with the action row. The close icon replaces the back arrow at navigation depth
 * 1 or less.
 *
 * The bar is always rendered with the light [CorriereTheme].
 */
@Composable
fun ArticleActionBar(
    navigationDepth: Int,
    onEvent: (ArticleDetailEvent) -> Unit,
    modifier: Modifier = Modifier,
    isSaved: Boolean = false,
    actionsEnabled: Boolean = true,
    // Ordered, toggleable button config; only visible entries are rendered.
    elements: List<ArticleActionBarElement> = ArticleDetailStructureConfig.DEFAULT_ACTION_BAR_ELEMENTS,
) {
    // Forcing darkTheme = false means MaterialTheme.colorScheme.surface inside the bar always
    // resolves to the light scheme, even under a dark host, as ActionBarDarkHostPreview shows.
    CorriereTheme(darkTheme = false) {
        Row(
            modifier = modifier.testTag(ARTICLE_ACTION_BAR_TEST_TAG),
            horizontalArrangement = Arrangement.spacedBy(NAV_PILL_GAP),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Depth 1 or lower, including 0 or negative values, shows the close icon; depth 3
            // shows the back arrow. Both icons send the same BackClicked event, so only the glyph
            // and its label change.
            NavigationSurface(
                useCloseIcon = navigationDepth <= 1,
                onClick = { onEvent(ArticleDetailEvent.BackClicked) },
            )
            // ActionPill may emit nothing when no element is visible; the row then holds only the
            // navigation button, and spacedBy adds no trailing gap.
            ActionPill(
                elements = elements,
                isSaved = isSaved,
                actionsEnabled = actionsEnabled,
                onEvent = onEvent,
            )
        }
    }
}

@Composable
private fun NavigationSurface(useCloseIcon: Boolean, onClick: () -> Unit) {
    Surface(
        shape = CircleShape,
        color = MaterialTheme.colorScheme.surface,
        shadowElevation = PILL_SHADOW_ELEVATION,
    ) {
        // The back test tag sits on the IconButton, not on the Surface, so tests click the real
        // touch target.
        IconButton(
            onClick = onClick,
            modifier = Modifier.testTag(ARTICLE_ACTION_BAR_BACK_TEST_TAG),
        ) {
            Icon(
                imageVector = if (useCloseIcon) Icons.Filled.Close else Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = stringResource(
                    if (useCloseIcon) {
                        R.string.article_detail_close_content_description
                    } else {
                        R.string.article_detail_back_content_description
                    },
                ),
            )
        }
    }
}

@Composable
private fun ActionPill(
    onEvent: (ArticleDetailEvent) -> Unit,
    isSaved: Boolean,
    elements: List<ArticleActionBarElement>,
    actionsEnabled: Boolean,
) {
    // Only the visible buttons are rendered, in config order. Hiding every action hides
    // the whole pill.
    val visibleElements = remember(elements) { elements.filter { it.visible } }
    // Returning before the Surface is built means an all-hidden or empty list draws no empty
    // shadowed pill. remember is keyed on elements, so the filter runs again only when a list that
    // is not equal to the previous one arrives.
    if (visibleElements.isEmpty()) return

    Surface(
        shape = RoundedCornerShape(PILL_CORNER_RADIUS),
        color = MaterialTheme.colorScheme.surface,
        shadowElevation = PILL_SHADOW_ELEVATION,
    ) {
        Row(
            modifier = Modifier.padding(
                horizontal = PILL_HORIZONTAL_PADDING,
                vertical = PILL_VERTICAL_PADDING,
            ),
            horizontalArrangement = Arrangement.spacedBy(ACTION_GAP),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Entries are not de-duplicated: two elements with the same id render two identical
            // buttons that share one test tag.
            visibleElements.forEach { element ->
                RenderActionIcon(element.id, isSaved, actionsEnabled, onEvent)
            }
        }
    }
}

/** Renders one configured button. SAVE reflects [isSaved]; every button is enabled
 *  according to [actionsEnabled]. */
@Composable
private fun RenderActionIcon(
    id: ArticleActionBarElementId,
    isSaved: Boolean,
    actionsEnabled: Boolean,
    onEvent: (ArticleDetailEvent) -> Unit,
) {
    when (id) {
        // SaveClicked is sent whether or not the article is already saved; the receiver of the
        // event decides whether that means save or remove, and must pass the new isSaved back in
        // to flip the icon.
        ArticleActionBarElementId.SAVE -> SaveIconButton(
            isSaved = isSaved,
            enabled = actionsEnabled,
            onClick = { onEvent(ArticleDetailEvent.SaveClicked) },
        )
        // TEXT_SIZE and SHARE, like SAVE, forward a fixed event through onEvent, and
        // actionsEnabled = false disables them together with every other action.
        ArticleActionBarElementId.TEXT_SIZE -> TextSizeIconButton(
            enabled = actionsEnabled,
            onClick = { onEvent(ArticleDetailEvent.TextSizeClicked) },
        )
        ArticleActionBarElementId.AI -> AiIconButton(enabled = actionsEnabled)
        ArticleActionBarElementId.COMMENTS -> CommentsIconButton(enabled = actionsEnabled)
        ArticleActionBarElementId.SHARE -> ShareIconButton(
            enabled = actionsEnabled,
            onClick = { onEvent(ArticleDetailEvent.ShareClicked) },
        )
        // Unrecognised ids render nothing.
        ArticleActionBarElementId.UNKNOWN -> Unit
    }
}

/** Save slot. Icon and content description switch between the saved and not-saved
 *  variants based on [isSaved]. */
@Composable
private fun SaveIconButton(
    isSaved: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    IconButton(
        onClick = onClick,
        modifier = Modifier.testTag(ARTICLE_ACTION_BAR_SAVE_TEST_TAG),
        enabled = enabled,
    ) {
        // Both drawables and both strings come from the design-system module's R, written out in
        // full because the imported R here belongs to the article-detail feature module.
        Icon(
            painter = painterResource(
                if (isSaved) {
                    it.rcs.corriere.core.designsystem.R.drawable.ic_bookmark_added
                } else {
                    it.rcs.corriere.core.designsystem.R.drawable.icon_bookmark_add
                },
            ),
            contentDescription = stringResource(
                if (isSaved) {
                    it.rcs.corriere.core.designsystem.R.string.ds_cd_remove_article_bookmark
                } else {
                    it.rcs.corriere.core.designsystem.R.string.ds_cd_save_article
                },
            ),
            modifier = Modifier.size(ACTION_ICON_SIZE),
        )
    }
}

/** AI slot. Stub: the click only writes a debug log. */
@Composable
private fun AiIconButton(enabled: Boolean) {
    IconButton(
        onClick = { Log.d(TAG, "AI clicked — stub, not yet wired") },
        modifier = Modifier.testTag(ARTICLE_ACTION_BAR_AI_TEST_TAG),
        enabled = enabled,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_ai_signed_chat_bubble_outline),
            contentDescription = stringResource(R.string.article_action_bar_ai_cd),
            modifier = Modifier.size(ACTION_ICON_SIZE),
        )
    }
}

/**
 * Comments slot. Shows the comments icon with a badge carrying a fixed placeholder
 * count. Stub: the click only writes a debug log.
 */
@Composable
private fun CommentsIconButton(enabled: Boolean) {
    IconButton(
        onClick = { Log.d(TAG, "comments tapped (stub)") },
        modifier = Modifier.testTag(ARTICLE_ACTION_BAR_COMMENTS_TEST_TAG),
        enabled = enabled,
    ) {
        // TopEnd alignment puts the badge's starting point at the icon's upper-right corner before
        // the offset is applied.
        Box(contentAlignment = Alignment.TopEnd) {
            Icon(
                painter = painterResource(R.drawable.icon_mac_comments_xs),
                contentDescription = stringResource(R.string.article_action_bar_comments_cd),
                modifier = Modifier.size(20.dp),
            )
            // Modifier order sets the badge's look: a 1.5dp white ring drawn on the full 22dp
            // circle, then a 2dp inset, and then the error-colored fill clipped to an 18dp circle
            // inside it. The offset moves the badge 14dp to the right at draw time without
            // changing the measured size, so it reaches past the button's content box.
            Box(
                modifier = Modifier
                    .offset(x = 14.dp)
                    .size(22.dp)
                    .border(1.5.dp, Color.White, CircleShape)
                    .padding(2.dp)
                    .clip(CircleShape)
                    .background(MaterialTheme.colorScheme.error)
                    .padding(horizontal = 1.5.dp),
                contentAlignment = Alignment.Center,
            ) {
                // White 11sp text over the error fill, with only 1.5dp of side padding left inside
                // the 18dp circle for the label.
                Text(
                    text = COMMENTS_BADGE_LABEL,
                    color = Color.White,
                    fontSize = 11.sp,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
    }
}

/** Text-size slot. */
@Composable
private fun TextSizeIconButton(enabled: Boolean, onClick: () -> Unit) {
    IconButton(
        onClick = onClick,
        modifier = Modifier.testTag(ARTICLE_ACTION_BAR_TEXT_SIZE_TEST_TAG),
        enabled = enabled,
    ) {
        // Uses the shared 24dp ACTION_ICON_SIZE, while the comments and share icons are set to
        // 20dp directly.
        Icon(
            painter = painterResource(R.drawable.icon_hig_text_size_24),
            contentDescription = stringResource(R.string.article_action_bar_text_size_cd),
            modifier = Modifier.size(ACTION_ICON_SIZE),
        )
    }
}

/** Share slot. */
@Composable
private fun ShareIconButton(enabled: Boolean, onClick: () -> Unit) {
    // Passing content as a named argument works the same as the trailing-lambda form used by the
    // other buttons.
    IconButton(
        onClick = onClick,
        modifier = Modifier.testTag(ARTICLE_ACTION_BAR_SHARE_TEST_TAG),
        enabled = enabled,
        content = {
            Icon(
                painter = painterResource(R.drawable.icon_mac_share_xs),
                contentDescription = stringResource(R.string.article_action_bar_share_cd),
                modifier = Modifier.size(20.dp),
            )
        },
    )
}

/**
 * Internal visibility lets tests in the same module match these tags. The root tag is on the outer
 * Row and each other tag is on its IconButton.
 */
internal const val ARTICLE_ACTION_BAR_TEST_TAG = "article_action_bar"
internal const val ARTICLE_ACTION_BAR_BACK_TEST_TAG = "article_action_bar_back"
internal const val ARTICLE_ACTION_BAR_SAVE_TEST_TAG = "article_action_bar_save"
internal const val ARTICLE_ACTION_BAR_TEXT_SIZE_TEST_TAG = "article_action_bar_text_size"
internal const val ARTICLE_ACTION_BAR_SHARE_TEST_TAG = "article_action_bar_share"
internal const val ARTICLE_ACTION_BAR_AI_TEST_TAG = "article_action_bar_ai"
internal const val ARTICLE_ACTION_BAR_COMMENTS_TEST_TAG = "article_action_bar_comments"

@Preview
@Composable
private fun ActionBarFirstPreview() {
    CorriereTheme(darkTheme = false) {
        // Depth 1 with default arguments: the close icon, the not-saved bookmark, enabled actions
        // and DEFAULT_ACTION_BAR_ELEMENTS.
        ArticleActionBar(navigationDepth = 1, onEvent = {})
    }
}

@Preview
@Composable
private fun ActionBarDeepPreview() {
    CorriereTheme(darkTheme = false) {
        // Depth 3 is above 1, so this preview shows the back arrow instead of the close icon.
        ArticleActionBar(navigationDepth = 3, onEvent = {})
    }
}

@Preview
@Composable
private fun ActionBarSavedPreview() {
    CorriereTheme(darkTheme = false) {
        // isSaved = true switches the save slot to the added-bookmark drawable and the
        // remove-bookmark label.
        ArticleActionBar(navigationDepth = 1, isSaved = true, onEvent = {})
    }
}

/** Dark hosting: the bar is hosted in a dark theme, while it renders itself with the
 *  light theme. */
@Preview
@Composable
private fun ActionBarDarkHostPreview() {
    // The outer dark theme has no effect on the bar's colors, because ArticleActionBar wraps
    // itself in its own light CorriereTheme.
    CorriereTheme(darkTheme = true) {
        ArticleActionBar(navigationDepth = 1, onEvent = {})
    }
}
