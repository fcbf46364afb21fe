/*
 * Removes repeated recommended articles, treating two as the same when their non-blank
 * recsArticleId or their url match; one function keeps the first occurrence within a list, and the
 * other drops articles whose id or url is in given sets.
 */
package it.rcs.corriere.core.domain.contentreco

private fun RecommendedArticle.getIdentityId(): String? {
    // Blank ids count as absent, so such articles can only match by url.
    return recsArticleId?.takeUnless { it.isBlank() }
}

private fun RecommendedArticle.matchesIdentity(ids: Set<String>, urls: Set<String>): Boolean {
    return getIdentityId()?.let { it in ids } == true || url in urls
}

fun List<RecommendedArticle>.distinctByArticleIdentity(): List<RecommendedArticle> {
    val ids = mutableSetOf<String>()
    val urls = mutableSetOf<String>()

    return filter { article ->
        val duplicate = article.matchesIdentity(ids, urls)

        if (!duplicate) {
            article.getIdentityId()?.let { ids.add(it) }
            urls.add(article.url)
        }

        !duplicate
    }
}

fun List<RecommendedArticle>.excludeArticleIdentities(
    excludedIds: Set<String>,
    excludedUrls: Set<String>
): List<RecommendedArticle> {
    return filterNot { it.matchesIdentity(excludedIds, excludedUrls) }
}
