/*
 * Declares file-private constants for the article detail view model: a log tag, a fallback
 * tracking page name, a cap of three content reco cards, tracking keys under the cor. prefix and
 * the text values they take.
 */
package it.rcs.corriere.feature.articledetail

private const val TAG = "ArticleDetailVM"

private const val TRACKING_PAGE_NAME_ARTICLE_FALLBACK = "COR/articolo"

private const val MAX_CONTENT_RECO_CARDS = 3

/** Marker value for "no body block reached yet". */
private const val NO_BODY_BLOCK_REACHED = -1

/**
 * These are the two trigger labels for an ad page view.
 */
private const val ADV_PAGE_VIEW_TRIGGER_RETURN = "return"
private const val ADV_PAGE_VIEW_TRIGGER_VISIT = "visit"

/**
 * Boolean-like fields are stored as text, as true/false or as si/no.
 */
private const val FLAG_TRUE = "true"
private const val FLAG_FALSE = "false"
private const val VALUE_SI = "si"
private const val VALUE_NO = "no"

private const val KEY_CONTENT_TYPE = "cor.content_type"
private const val KEY_CONTENT_ID = "cor.content_id"
private const val KEY_PAGE_TYPE = "cor.pagetype"
private const val KEY_CONTENT_TITLE = "cor.title"

private const val KEY_CONTENT_CATEGORY = "cor.content_category"
private const val KEY_CONTENT_PUBLICATION_DATE = "cor.pubblication_date"
private const val KEY_CONTENT_SIGNATURE = "cor.signature"
private const val SIGNATURE_PREFIX_DI = "di "
private const val KEY_PREMIUM_CONTENT = "cor.premium_content"
private const val KEY_PREMIUM_WALL = "cor.premium_wall"
private const val KEY_CONTAINS_PODCAST = "cor.contains_podcast"

/** Debounce before a reading-progress update is written to storage. */
private const val READING_PROGRESS_WRITE_DEBOUNCE_MS = 1_000L
