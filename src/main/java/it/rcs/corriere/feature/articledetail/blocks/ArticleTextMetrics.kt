/*
 * Builds one shared text style for article text. Font padding is dropped, and extra line height is
 * centred around each line without trimming the first or last line.
 */
package it.rcs.corriere.feature.articledetail.blocks

import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.LineHeightStyle

internal fun TextStyle.withArticleMetrics(): TextStyle =
    copy(
        platformStyle = ArticlePlatformTextStyle,
        lineHeightStyle = ArticleLineHeightStyle,
    )

private val ArticlePlatformTextStyle = PlatformTextStyle(includeFontPadding = false)
private val ArticleLineHeightStyle = LineHeightStyle(
    alignment = LineHeightStyle.Alignment.Center,
    trim = LineHeightStyle.Trim.None,
)
