/*
 * Converts label DTOs to ArticleLabel by branching on the wire type. Functional labels resolve a
 * style slug through functionalStyleByKey, image labels keep their imageUrl, and text or unknown
 * types become plain text labels. Every branch decodes HTML entities in the text, and unrecognised
 * input falls back with a warning instead of failing.
 */
package it.rcs.corriere.core.data.feed.parser.mappers.common

import android.util.Log

import it.rcs.corriere.core.domain.feed.ArticleLabel
import it.rcs.corriere.core.domain.feed.ArticleLabelStyleDomain
import it.rcs.corriere.core.domain.feed.ArticleLabelType
import it.rcs.corriere.core.domain.text.decodeHtmlEntities
import it.rcs.corriere.core.network.feed.dto.supporting.LabelDto

private const val TAG = "FeedLabelMapping"

/**
 * Only the image branch copies imageUrl and only the functional branch sets a style; the other
 * fields are left to ArticleLabel's defaults.
 */
fun LabelDto.toDomain(): ArticleLabel = when (type) {
    LabelTypeKey.FUNCTIONAL -> mapFunctionalLabel()
    LabelTypeKey.IMAGE -> ArticleLabel(
        type = ArticleLabelType.IMAGE,
        text = text.decodeHtmlEntities(),
        imageUrl = imageUrl,
    )
    LabelTypeKey.TEXT -> ArticleLabel(
        type = ArticleLabelType.TEXT,
        text = text.decodeHtmlEntities(),
    )
    else -> {
        // An unknown type such as "video" still yields a TEXT label, so the item keeps its text
        // instead of being dropped.
        Log.w(TAG, "Unknown label type '$type' — falling back to TEXT")
        ArticleLabel(
            type = ArticleLabelType.TEXT,
            text = text.decodeHtmlEntities(),
        )
    }
}

// Resolves the functional-label `style` slug to its domain style; missing or unknown
// slugs fall back to BREAKING.
private fun LabelDto.mapFunctionalLabel(): ArticleLabel {
    val schemaStyle = style
    val domainStyle = when {
        // The match is exact: "live" maps to LIVE, but "Live" or "live " is unknown and becomes
        // BREAKING.
        schemaStyle != null -> functionalStyleByKey[schemaStyle] ?: run {
            Log.w(TAG, "Unknown functional label style '$schemaStyle' — falling back to BREAKING")
            ArticleLabelStyleDomain.BREAKING
        }
        else -> {
            Log.w(TAG, "Functional label missing 'style' field — falling back to BREAKING")
            ArticleLabelStyleDomain.BREAKING
        }
    }
    return ArticleLabel(
        type = ArticleLabelType.FUNCTIONAL,
        text = text.decodeHtmlEntities(),
        style = domainStyle,
    )
}

private val functionalStyleByKey: Map<String, ArticleLabelStyleDomain> = mapOf(
    FunctionalStyleKey.BREAKING to ArticleLabelStyleDomain.BREAKING,
    FunctionalStyleKey.IN_AGGIORNAMENTO to ArticleLabelStyleDomain.IN_AGGIORNAMENTO,
    FunctionalStyleKey.ULTIM_ORA to ArticleLabelStyleDomain.ULTIM_ORA,
    FunctionalStyleKey.ESCLUSIVO to ArticleLabelStyleDomain.ESCLUSIVO,
    FunctionalStyleKey.INTERVISTA_ESCLUSIVA to ArticleLabelStyleDomain.INTERVISTA_ESCLUSIVA,
    FunctionalStyleKey.ESCLUSIVO_ABBONATI to ArticleLabelStyleDomain.ESCLUSIVO_ABBONATI,
    FunctionalStyleKey.LIVE to ArticleLabelStyleDomain.LIVE,
)
