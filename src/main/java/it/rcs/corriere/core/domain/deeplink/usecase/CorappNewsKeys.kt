package it.rcs.corriere.core.domain.deeplink.usecase

/**
 * `corappnews://` host/action token and path segment keys matched by [CorappNewsSchemeAdapter].
 */
internal object CorappNewsKeys {
    const val SCHEME = "corappnews"

    // Routes (matched lowercased).
    const val SERIES = "series"
    const val ARTICLE = "article"
    const val PODCAST = "podcast"
    const val HOMEPAGE = "homepage"
    const val VETRINA = "vetrina"
    const val NOTIFICATION = "notification"
    const val SECTION = "section"

    // `action` values (lowercased).
    const val ACTION_HOMEPAGE = "action=homepage"
}
