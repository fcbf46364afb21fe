/*
 * Wraps one styled AnnotatedString in a data class.
 */
package it.rcs.corriere.feature.articledetail.blocks

import androidx.compose.ui.text.AnnotatedString

data class ArticleHtmlParseResult(val text: AnnotatedString)
