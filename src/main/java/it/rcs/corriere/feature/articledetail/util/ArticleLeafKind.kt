/*
 * Classifies a leaf as web view when productType or template is "webview", or as a gallery when
 * its template is "gallery" and it has an image block; a null leaf is neither.
 */
package it.rcs.corriere.feature.articledetail.util

import it.rcs.corriere.core.domain.article.model.ArticleBlock
import it.rcs.corriere.core.domain.article.model.ArticleLeaf

private const val ARTICLE_TYPE_WEBVIEW = "webview"

fun isWebViewLeaf(leaf: ArticleLeaf?): Boolean =
    leaf?.productType == ARTICLE_TYPE_WEBVIEW ||
        leaf?.template == ARTICLE_TYPE_WEBVIEW

fun isGalleryLeaf(leaf: ArticleLeaf?): Boolean =
    leaf?.template == "gallery" &&
        leaf.blocks.any { it is ArticleBlock.Image }
