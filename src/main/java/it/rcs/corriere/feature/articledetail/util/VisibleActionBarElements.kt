package it.rcs.corriere.feature.articledetail.util

import it.rcs.corriere.core.domain.article.model.ArticleActionBarElement
import it.rcs.corriere.core.domain.article.model.ArticleActionBarElementId
import it.rcs.corriere.core.domain.article.model.ArticleLeaf

/** Articles without a native block body (`html`/`blocks`) render in a WebView, so Android has no in-app text to scale. */
fun supportsInAppTextSize(leaf: ArticleLeaf?, featureEnabled: Boolean): Boolean =
    featureEnabled && leaf != null && !isWebViewLeaf(leaf)

/**
 * Parent-configured action-bar buttons to show; text size is dropped when the open leaf cannot scale
 * text in-app (WebView-rendered bodies).
 */
fun visibleActionBarElements(
    elements: List<ArticleActionBarElement>,
    leaf: ArticleLeaf?,
    featureEnabled: Boolean,
): List<ArticleActionBarElement> =
    visibleActionBarElements(elements, supportsInAppTextSize(leaf, featureEnabled))

/** Same filtering as [visibleActionBarElements], for call sites that do not keep a full [ArticleLeaf]. */
fun visibleActionBarElements(
    elements: List<ArticleActionBarElement>,
    supportsTextSize: Boolean,
): List<ArticleActionBarElement> =
    if (supportsTextSize) elements else elements.filterNot { it.id == ArticleActionBarElementId.TEXT_SIZE }
