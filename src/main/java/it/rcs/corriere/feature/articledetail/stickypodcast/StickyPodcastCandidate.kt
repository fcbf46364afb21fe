package it.rcs.corriere.feature.articledetail.stickypodcast

import it.rcs.corriere.core.domain.article.model.ArticleBlock
import it.rcs.corriere.core.domain.article.model.ArticleCardsEntry
import it.rcs.corriere.core.domain.article.model.ArticleLeaf
import it.rcs.corriere.core.domain.article.model.AudioArticle
import it.rcs.corriere.feature.articledetail.util.isGalleryLeaf
import it.rcs.corriere.feature.articledetail.util.isWebViewLeaf

/**
 * Il podcast che la mini‑barra sticky può promuovere per questo articolo: il primo blocco
 * [ArticleBlock.Podcast] eleggibile, letto dalle card (template `cards`) o dai [ArticleLeaf.blocks].
 *
 * Un slot `podcast` senza [AudioArticle.mediaUrl] o senza titolo non produce mai il candidato.
 * Pagine WebView e gallery → null.
 */
internal fun ArticleLeaf.stickyPodcastCandidate(): AudioArticle? {
    // WebView pages are checked first, so they yield null under either template.
    if (isWebViewLeaf(this)) return null
    val podcastBlocks: Sequence<ArticleBlock> = if (template == "cards") {
        // Template `cards`: i blocchi stanno dentro le singole card.
        (cardsEntries ?: emptyList())
            .asSequence()
            .filterIsInstance<ArticleCardsEntry.Card>()
            .flatMap { it.card.blocks.asSequence() }
    } else {
        // The gallery check runs only outside the `cards` template, so a `cards` gallery still
        // scans its cards.
        if (isGalleryLeaf(this)) return null // Gallery: nessun candidato
        blocks.asSequence()
    }
    // Lazy: the search stops at the first eligible podcast, and ineligible ones before it are
    // skipped.
    return podcastBlocks
        .filterIsInstance<ArticleBlock.Podcast>()
        .map { it.audio }
        .firstOrNull { it.isStickyPodcastEligible() }
}

/** Eleggibilità minima per la barra: `mediaUrl` e titolo non vuoti. */
private fun AudioArticle.isStickyPodcastEligible(): Boolean =
    !mediaUrl.isNullOrBlank() && !title.isNullOrBlank()
