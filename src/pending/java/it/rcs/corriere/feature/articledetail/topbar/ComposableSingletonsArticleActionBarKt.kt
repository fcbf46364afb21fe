/*
 * Holds composable lambdas for the article action bar's icons, a comment-count badge and
 * ArticleActionBar calls, each created once as a property of this object and reused on every call.
 * The badge is built in layers: `lambda-1867520741` puts `lambda529197475` (a Badge showing the
 * text from `lambda-1695003696`) over the chat icon from `lambda-973900831`.
 */
package it.rcs.corriere.feature.articledetail.topbar

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Chat
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import it.rcs.corriere.core.designsystem.R as DesignSystemR
import it.rcs.corriere.feature.articledetail.R

/** Shared composable lambdas used by the article action bar and its previews. */
@Suppress("ktlint:standard:function-naming")
object ComposableSingletonsArticleActionBarKt {
    /**
     * This is the only icon here given an explicit size, ACTION_ICON_SIZE, because it comes from a
     * design-system drawable rather than a Material vector.
     */
    internal val `lambda-5848907`: @Composable () -> Unit = {
        Icon(
            painterResource(DesignSystemR.drawable.ic_text_size),
            stringResource(R.string.article_action_text_size_content_description),
            Modifier.size(ACTION_ICON_SIZE),
        )
    }
    internal val `lambda-458586972`: @Composable () -> Unit = {
        Icon(Icons.Filled.Share, stringResource(R.string.article_detail_share_content_description))
    }
    internal val `lambda-822324889`: @Composable () -> Unit = {
        Icon(Icons.Filled.AutoAwesome, stringResource(R.string.article_detail_ai_content_description))
    }
    /**
     * ArticleActionBar is called with 1 here, 2 in `lambda-1380988850`, and Modifier plus true in
     * `lambda-1290259597`.
     */
    internal val `lambda-204342998`: @Composable () -> Unit = {
        ArticleActionBar(1, {})
    }
    /**
     * A fixed "999+" label, shown inside the badge.
     */
    internal val `lambda-1695003696`: @Composable RowScope.() -> Unit = {
        Text("999+")
    }
    internal val `lambda-1380988850`: @Composable () -> Unit = {
        ArticleActionBar(2, {})
    }
    internal val `lambda-1290259597`: @Composable () -> Unit = {
        ArticleActionBar(1, {}, Modifier, true)
    }
    /**
     * This can reference properties declared further down because the lambda body reads them only
     * when it is composed, after the object has been initialized.
     */
    internal val `lambda-1867520741`: @Composable () -> Unit = {
        BadgedBox(badge = `lambda529197475`, content = `lambda-973900831`)
    }
    internal val `lambda-1099164996`: @Composable () -> Unit = {
        ArticleActionBar(1, {})
    }
    internal val `lambda529197475`: @Composable BoxScope.() -> Unit = {
        Badge(content = `lambda-1695003696`)
    }
    internal val `lambda-973900831`: @Composable BoxScope.() -> Unit = {
        Icon(
            Icons.AutoMirrored.Outlined.Chat,
            stringResource(R.string.article_detail_comments_content_description),
        )
    }
}
